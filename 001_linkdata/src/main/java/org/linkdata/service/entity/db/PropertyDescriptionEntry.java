/*
 * Only the entry's id, which property_description rows point to through entry_id.
 */
package org.linkdata.service.entity.db;

/**
 * プロパティ説明のエントリ（ワークの一つのファイル）
 */
public class PropertyDescriptionEntry {

	/** ID */
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
