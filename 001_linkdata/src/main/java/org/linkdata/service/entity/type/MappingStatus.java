package org.linkdata.service.entity.type;

/**
 * プロパティマッピングの状態
 */
public enum MappingStatus {
	/** 承認済み */
	ACCEPT,
	/** 却下 */
	REJECT;
}
