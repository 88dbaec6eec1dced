/*
 * A tag reduced to its id, the only column that TagAccessor reads.
 */
package org.linkdata.service.entity.db;

/**
 * タグ（都市に一つ）
 */
public class Tag {

	/** タグID */
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
