/*
 * Collects one map point, with subject, latitude and longitude as text, plus any number of
 * property and value pairs, and turns them into a JSON object. Setters fill the point, and
 * addProperty appends in call order. toJson reads everything at call time, so properties added
 * afterwards appear only in later calls.
 */
package jp.evvania.entity.result;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 地図の1地点と、指定された属性の値
 * 
 */
public class GoogleMapEntry {

	private String subject;
	private String latitude;
	private String longitude;
	/**
	 * Final and never null; it keeps insertion order and accepts duplicates.
	 */
	private final List<SubjectProperty> properties = new ArrayList<SubjectProperty>();

	/**
	 * 属性を追加する。
	 * 
	 * @param subjectProperty 属性
	 */
	public void addProperty(SubjectProperty subjectProperty) {
		properties.add(subjectProperty);
	}

	/**
	 * JSONに変換する。
	 * 
	 * @return {"subject", "latitude", "longitude", "properties": [{"property", "value"}]}
	 */
	public JSONObject toJson() {
		// The JSON array follows the order of the addProperty calls.
		JSONArray propertyArray = new JSONArray();
		for (SubjectProperty subjectProperty : properties) {
			JSONObject propertyObj = new JSONObject();
			propertyObj.put("property", subjectProperty.getProperty());
			propertyObj.put("value", subjectProperty.getValue());
			propertyArray.add(propertyObj);
		}

		JSONObject json = new JSONObject();
		json.put("subject", subject);
		json.put("latitude", latitude);
		json.put("longitude", longitude);
		json.put("properties", propertyArray);
		return json;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
