package jp.evvania.entity.type;

/**
 * URLパラメータ
 * 
 */
public enum ActionUtilParam {

	/**
	 * ページ言語
	 */
	PAGE_LANG("pageLang"),
	;
	
	/**
	 * URLパラメータ
	 */
	String param;
	
	/**
	 * コンストラクタ
	 * @param param URLパラメータ
	 */
	private ActionUtilParam(String param) {
		this.param = param;
	}

	/**
	 * URLパラメータを取得する。
	 * 
	 * @return URLパラメータ
	 */
	public String getParam() {
		// For PAGE_LANG this returns "pageLang".
		return this.param;
	}

}
