/*
 * One property of an entry: a row id and the property's URI, for which PropertyMapping rows may
 * propose a different URI.
 */
package org.linkdata.service.entity.db;

/**
 * プロパティ説明
 */
public class PropertyDescription {

	/** ID */
	private long id;
	/** プロパティのURI */
	private String property;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}
}
