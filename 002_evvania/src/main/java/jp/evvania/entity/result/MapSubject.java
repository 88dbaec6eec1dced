package jp.evvania.entity.result;

/**
 * 地図に表示する主題（地点）
 * <p>
 * Coordinates are kept as the text the map point holds, so they can be matched exactly.
 */
public class MapSubject {

	private String subjectName;
	private String latitude;
	private String longitude;

	/**
	 * 属性値の要約
	 */
	private String summery;

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getSummery() {
		return summery;
	}

	public void setSummery(String summery) {
		this.summery = summery;
	}
}
