package jp.evvania.util;

import com.opensymphony.xwork2.ActionContext;

import java.util.Locale;

import jp.evvania.entity.type.ActionUtilParam;
import jp.evvania.entity.type.Language;

import org.apache.commons.lang3.StringUtils;

public final class ActionUtil {

	private ActionUtil() {
	}

	public static Language getDefaultLanguage() {
		return Language.getDefault();
	}

	/**
	 * Falls back to the default language when no page language is stored or its code is empty.
	 */
	public static Language getPreferedLanguage() {
		Language language = getPageLanguage();
		if (language == null || StringUtils.isEmpty(language.getCode())) {
			language = Language.getDefault();
		}
		return language;
	}

	public static String getPreferedLanguageCode() {
		return getPreferedLanguage().getCode();
	}

	public static void setLocale(Language language) {
		ActionContext.getContext().setLocale(new Locale(language.getCode()));
	}
	
	/**
	 * Reads the per-action ActionContext, so this is null unless setPageLanguage ran earlier in
	 * the same context, and null outside a request (a scheduled task has no ActionContext).
	 */
	public static Language getPageLanguage() {
		return (Language) get(ActionUtilParam.PAGE_LANG.getParam());
	}

	public static void setPageLanguage(Language language) {
		put(ActionUtilParam.PAGE_LANG.getParam(), language);
	}


	private static void put(String key, Object obj) {
		ActionContext.getContext().put(key, obj);
	}

	private static Object get(String key) {
		return ActionContext.getContext() != null ? ActionContext.getContext().get(key) : null;
	}

}
