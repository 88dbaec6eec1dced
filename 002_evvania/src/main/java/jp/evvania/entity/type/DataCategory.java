package jp.evvania.entity.type;

/**
 * データカテゴリ
 *  
 */
public enum DataCategory {
	
	 /**
	 * 公開されたデータ
	 */
	DATA("data"),
	/**
	 * ユーザーの要望（課題）
	 */
	ISSUE("issue"),
	/**
	 * データ利用の上開発したアプリケーション
	 */
	APPLICATION("app"),
	/**
	 * 投稿者
	 */
	CONTRIBUTOR("contributor"),
	/**
	 * アイデア
	 */
	IDEA("idea"),	
	/**
	 * 公的団体
	 */
	ORGANIZATION("organization"),
	/**
	 *イベント
	 */
	EVENT("event"),
	/**
	 *助成金
	 */
	GRANT("grant"),
	
	;
	
	private String value;
	
	private DataCategory(String value) {
		this.value = value;
	}
	
	/**
	 * カテゴリタイプを返す
	 * 
	 * @param category カテゴリタイプ
	 * @return カテゴリタイプ
	 */
	public static DataCategory getDataCategory(String category) {
		for (DataCategory dc : DataCategory.values()) {
			// This matches the constant name, not the value. "application" finds APPLICATION,
			// while "app" does not. Unknown or null input returns null.
			if (dc.name().equalsIgnoreCase(category)) {
				return dc;
			}
		}
		return null;
	}

	/**
	 * カテゴリタイプを返す。
	 * 
	 * @param value カテゴリタイプ
	 * @return カテゴリタイプ
	 */
	public static DataCategory getDataCategoryByValue(String value) {
		for (DataCategory dc : DataCategory.values()) {
			// This matches the value, so "app" finds APPLICATION. Unknown or null input returns
			// null.
			if (dc.getValue().equalsIgnoreCase(value)) {
				return dc;
			}
		}
		return null;
	}
	
	/**
	 * カテゴリタイプを返す。
	 * 
	 * @return カテゴリタイプ
	 */
	public String getValue(){
		return this.value;
	}
}
