/*
 * One point of a map file: a name, coordinates kept as text, and its label and value properties.
 * Serializing it needs the actual properties list to be serializable.
 */
package org.linkdata.common.api.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 地図ファイルの地点
 */
public class ApiMapPoint implements Serializable {

	/**
	 * Fixed so stored copies read back while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 地点名 */
	private String name;
	/** 緯度（文字列のまま） */
	private String latitude;
	/** 経度（文字列のまま） */
	private String longitude;
	/** 地点のプロパティ */
	private List<ApiMapPointProperty> properties;

	public String getName() {
		return name;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public List<ApiMapPointProperty> getProperties() {
		return properties;
	}
}
