package jp.evvania.entity.result.common;

import net.sf.json.JSONObject;

/**
 * 環境毎の辞書情報を定義するクラス
 * 
 */
public final class Dictionary {
	
	/**
	 * 辞書JSONオブジェクト
	 */
	private static JSONObject dictionary = new JSONObject();
	
	/**
	 * 辞書を追加する。
	 * 
	 * @param key キー
	 * @param value 値
	 */
	public static void add(String key, String value) {
		// The dictionary is static and shared by every caller. Adding an existing key replaces its
		// value.
		dictionary.put(key, value);
	}
	
	/**
	 * JSON用に辞書のキーを生成する。
	 * 
	 * @param key キー
	 * @return 生成されたキー
	 */
	public static String genKey(String key) {
		// The dot is escaped because replaceAll takes a regular expression. For example, "a.b.c"
		// becomes "a_b_c".
		return key.replaceAll("\\.", "_");
	}

	/**
	 * 辞書を取得する。
	 * 
	 * @return 辞書JSONオブジェクト
	 */
	public static String getDictionary() {
		// Returns a serialized snapshot, so later additions are not reflected in a string already
		// returned.
		return dictionary.toString();
	}
	
}
