/*
 * A property name and its value, both text, for one map subject; GoogleMapEntry.toJson writes them
 * under the property and value keys.
 */
package jp.evvania.entity.result;

/**
 * 地図の主題の属性とその値
 * 
 */
public class SubjectProperty {

	/**
	 * 属性名
	 */
	private String property;

	/**
	 * 値
	 */
	private String value;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
