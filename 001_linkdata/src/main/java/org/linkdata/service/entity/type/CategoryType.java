package org.linkdata.service.entity.type;

/**
 * アイデアのカテゴリ
 */
public enum CategoryType {
	/** アプリ */
	APP,
	/** データ */
	DATA,
	/** アイデア */
	IDEA,
	/** 課題 */
	ISSUE,
	/** 組織 */
	ORGANIZATION,
	/** イベント */
	EVENT,
	/** 助成 */
	GRANT;
}
