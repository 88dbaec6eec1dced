/*
 * Builds a JSON object holding an English and a Japanese name under the Language.Code keys, or its
 * serialised text.
 */
package jp.evvania.util;

import jp.evvania.entity.type.Language;

import net.sf.json.JSONObject;

public final class JsonUtil {

	public static JSONObject getNameJson(String nameEn, String nameJa) {
		JSONObject result = new JSONObject();
		result.put(Language.Code.EN.getValue(), nameEn);
		result.put(Language.Code.JA.getValue(), nameJa);
		return result;
	}

	public static String getNameString(String nameEn, String nameJa) {
		return getNameJson(nameEn, nameJa).toString();
	}
}
