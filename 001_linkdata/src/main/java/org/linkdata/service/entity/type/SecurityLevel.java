package org.linkdata.service.entity.type;

/**
 * 公開範囲
 */
public enum SecurityLevel {
	/** 公開 */
	PUBLIC;
}
