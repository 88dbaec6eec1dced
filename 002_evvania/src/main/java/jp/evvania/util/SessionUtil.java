/*
 * Stores a Locale built from a language code in the current request's HTTP session under the Tiles
 * locale attribute key.
 */
package jp.evvania.util;

import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

public final class SessionUtil {

	public static void setTilesLocale(String langCode) {
		getSession().setAttribute("org.apache.tiles.LOCALE", new Locale(langCode));
	}

	private static HttpSession getSession() {
		return ServletActionContext.getRequest().getSession();
	}

}
