package org.linkdata.service.entity.type;

/**
 * エンティティの種類（どのサービスのものか）
 */
public enum SystemEntityType {
	/** ワーク */
	WORK,
	/** アプリ */
	APP,
	/** アイデア */
	IDEA,
	/** ユーザー */
	USER;
}
