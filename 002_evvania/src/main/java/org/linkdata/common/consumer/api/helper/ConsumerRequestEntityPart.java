package org.linkdata.common.consumer.api.helper;

/**
 * APIに取得を依頼するエンティティの項目. Sent by name in the "parts" query parameter.
 */
public enum ConsumerRequestEntityPart {
	/** ワーク名 */
	WORK_NAME,
	/** ワーク説明 */
	WORK_DESCRIPTION,
	/** ワークのKMLファイル */
	WORK_FILES_KML,
	/** アプリ名 */
	APP_NAME,
	/** アプリ説明 */
	APP_DESCRIPTION,
	/** アイデア名 */
	IDEA_NAME,
	/** アイデア説明 */
	IDEA_DESCRIPTION,
	/** アイデアのカテゴリ */
	IDEA_CATEGORY_TAGS,
	/** 作成者・スポンサーの名前 */
	USER_NAME,
	/** 作成者・スポンサーの説明 */
	USER_DESCRIPTION,
	/** スポンサーのタイトル */
	SPONSOR_TITLE;
}
