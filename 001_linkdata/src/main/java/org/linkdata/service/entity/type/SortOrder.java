package org.linkdata.service.entity.type;

/**
 * 並び順
 */
public enum SortOrder {
	/** 昇順 */
	ASCENDING,
	/** 降順 */
	DESCENDING;
}
