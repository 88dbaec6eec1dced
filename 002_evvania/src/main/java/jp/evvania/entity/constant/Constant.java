/*
 * Application-wide constants: the character set, the cookie name for switching language, display
 * limits for lists, tips and the news feed, a session key, key names and status values for JSON
 * results, and separator strings.
 */
package jp.evvania.entity.constant;

/**
 * 定数クラス
 *
 */
public final class Constant {

	/** キャラクタセット */
	public static final String ENCODING						= "UTF-8";

	/** Cookie 言語切り替えパラメータ */
	public static final String COOKIE_LANGUAGE_PARAM		= "cdLang";

	/** 列挙データ表示上限 */
	public static final int LIST_COUNT						= 50;

	/** 列挙データ表示上限(チップ) */
	public static final int TERM_LIST_COUNT					= 10;

	/** ニュースフィード件数上限 */
	public static final int NEWS_FEED_SIZE					= 10;

	/** セッション */
	public static final String SESSION_FILE_NAME			= "fileName";


	/**
	 * Key names (status, json, msg) and the two status values, success and error, used when
	 * building JSON results.
	 */
	public static final class Json {
		public static final String RESULT_STATUS			= "status";
		public static final String RESULT_JSON				= "json";
		public static final String SUCCESS					= "success";
		public static final String ERROR					= "error";
		public static final String MESSAGE					= "msg";
	}


	/**
	 * システム文字列の区切り文字
	 *
	 */
	public static final class Seperator {
		/**
		 * Each separator is a one-character String rather than a char, so it can be passed
		 * straight to String methods such as split or join.
		 */
		public static final String COMMA					= ",";
		public static final String SLASH					= "/";
		public static final String UNDERSCORE				= "_";
		public static final String SPACE					= " ";
		public static final String GREATER_THAN				= ">";
		public static final String LESS_THAN				= "<";
	}
}
