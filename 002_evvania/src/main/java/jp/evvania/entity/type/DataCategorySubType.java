/*
 * Maps four event and grant sub-categories to lowercase hyphenated values and looks them up by
 * value.
 */
package jp.evvania.entity.type;

/**
 * ページカテゴリのタイプを定義
 * 
 */
public enum DataCategorySubType {

	PAST_EVENT("past-event"),
	
	SOON_EVENT("soon-event"),
	
	PAST_GRANT("past-grant"),
	
	SOON_GRANT("soon-grant"),

	;

	private String value;

	private DataCategorySubType(String key) {
		this.value = key;
	}

	/**
	 * カテゴリタイプを返す。
	 * 
	 * @return カテゴリタイプ
	 */
	public String getValue() {
		return value;
	}

	/**
	 * カテゴリタイプを返す。
	 * 
	 * @param value カテゴリタイプ
	 * @return カテゴリタイプ 
	 */
	public static DataCategorySubType getByValue(String value) {
		for (DataCategorySubType type : values()) {
			// Both sides are trimmed and case is ignored, so " Past-Event " gives PAST_EVENT; no
			// match returns null.
			if (type.getValue().trim().equalsIgnoreCase(value.trim())) {
				return type;
			}
		}

		return null;
	}

}
