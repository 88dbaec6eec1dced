/*
 * Keeps one ServletContext in a static field, set through setServletContext; the path getters read
 * it, so it must be set before they are called.
 */
package jp.evvania.util;

import javax.servlet.ServletContext;

public final class ServletUtil {

	private static ServletContext servletContext = null;

	public static ServletContext getServletcontext() {
		return servletContext;
	}

	public static String getRealPath() {
		return servletContext.getRealPath("/");
	}

	public static String getContextPath() {
		return servletContext.getContextPath();
	}

	public static void setServletContext(ServletContext servletContext) {
		ServletUtil.servletContext = servletContext;
	}

}
