package jp.evvania.entity.api;

/**
 * 位置検索の条件（緯度・経度・距離）
 * <p>
 * Values are kept as text, since they go straight into request parameters.
 */
public class GeoCode {

	private final String latitude;
	private final String longitude;

	/**
	 * 検索距離（メートル）
	 */
	private final String distance;

	public GeoCode(String latitude, String longitude, String distance) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.distance = distance;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getDistance() {
		return distance;
	}
}
