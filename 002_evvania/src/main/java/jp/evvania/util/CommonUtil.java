/*
 * Converts names between a URL form, where spaces become underscores, and a display form, where
 * underscores become spaces. Null, empty or whitespace-only input gives an empty string.
 */
package jp.evvania.util;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * サービス内全ての共通の処理を集めたクラス.
 * 
 */
public final class CommonUtil {

	private static final Logger LOGGER = Logger.getLogger(CommonUtil.class);

	public static String convertNameToUrlMode(String name) {
		String result = "";
		if(StringUtils.isNotBlank(name)){
			result = name.replaceAll(" ", "_");
		}
		return result;
	}

	public static String convertNameToNormalMode(String name) {
		String result = "";
		if(StringUtils.isNotBlank(name)){
			result = name.replaceAll("_", " ");
		}
		return result;
	}
}
