package jp.evvania.util;

import javax.servlet.http.Cookie;

import org.apache.struts2.ServletActionContext;

/**
 * クッキー操作のユーティリティ
 * 
 */
public final class CookieUtil {

	/**
	 * クッキーの有効期間（秒）: 1年
	 */
	private static final int MAX_AGE = 60 * 60 * 24 * 365;

	private CookieUtil() {
	}

	/**
	 * 現在のレスポンスにクッキーを追加する。
	 * The cookie holds a saved preference, so it is kept for the whole site and for a year.
	 * 
	 * @param key クッキー名
	 * @param value 値
	 */
	public static void setCookie(String key, String value) {
		Cookie cookie = new Cookie(key, value);
		cookie.setPath("/");
		cookie.setMaxAge(MAX_AGE);
		ServletActionContext.getResponse().addCookie(cookie);
	}
}
