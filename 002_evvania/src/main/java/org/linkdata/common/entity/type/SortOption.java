package org.linkdata.common.entity.type;

/**
 * 一覧のソート項目.
 * <p>
 * {@link #getOption()} is the sort key that accessors and the API take; it is also the value of
 * the {@code sort} request parameter.
 */
public enum SortOption {

	/** 人気順 */
	POPULARITY("popularity"),
	/** 日付順(新しい順) */
	DATE("updateDate"),
	/** 直近のイベント順 */
	SOON_EVENT("eventDate"),
	/** アプリ数順(地域一覧) */
	APPLICATION("applicationCount"),
	/** データ数順(地域一覧) */
	WORK("workCount"),
	/** ダウンロード数順(地域一覧) */
	DOWNLOAD("downloadCount");

	private final String option;

	private SortOption(String option) {
		this.option = option;
	}

	/**
	 * ソートキーを返す.
	 *
	 * @return ソートキー
	 */
	public String getOption() {
		return option;
	}

	/**
	 * 文字列に対応するソート項目を返す.
	 * Matches the option or the constant name, ignoring case and surrounding blanks.
	 *
	 * @param value ソートキーまたは定数名
	 * @return ソート項目. null or unknown input gives null
	 */
	public static SortOption getValue(String value) {
		if (value == null) {
			return null;
		}
		String key = value.trim();
		for (SortOption sortOption : values()) {
			if (sortOption.option.equalsIgnoreCase(key) || sortOption.name().equalsIgnoreCase(key)) {
				return sortOption;
			}
		}
		return null;
	}

	/**
	 * ソートキーに対応するソート項目を返す.
	 *
	 * @param option ソートキー
	 * @return ソート項目. Never null: null, blank or unknown input gives POPULARITY
	 */
	public static SortOption getSortOptionByOption(String option) {
		SortOption sortOption = getValue(option);
		return sortOption != null ? sortOption : POPULARITY;
	}
}
