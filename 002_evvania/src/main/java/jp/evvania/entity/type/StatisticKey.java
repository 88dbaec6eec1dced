package jp.evvania.entity.type;

/**
 * 統計処理のキー
 *
 */
public enum StatisticKey {
	
	/**
	 * 件数更新
	 */
	UPDATE_WORK_COUNT,
	
	/**
	 * 地域一覧更新
	 */
	UPDATE_REGION_LIST,
	
	/**
	 * 都道府県一覧更新
	 */
	UPDATE_PREFECTURE_LIST,
	
	/**
	 * 市区町村一覧更新
	 */
	UPDATE_CITY_LIST,
	
	/**
	 * 全国一覧更新
	 */
	UPDATE_ALL_AREA_LIST,
	
	;
	
	/**
	 * 指定文字列から対応するEnum定数を取得する。
	 * @param key 指定文字列
	 * @return 対応するEnum定数
	 */
	public static StatisticKey getValue(String key) {
		
		for (StatisticKey k : values()) {
			// This matches the constant name ignoring case. Unknown or null keys return null.
			if (k.toString().equalsIgnoreCase(key)) {
				return k;
			}
		}
		
		return null;
	}

}
