package org.linkdata.common.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * URLユーティリティ.
 */
public final class LinkCommonUrlUtils {

	private LinkCommonUrlUtils() {
	}

	/**
	 * 正しいhttp(s)の絶対URLかを判定する.
	 *
	 * @param url URL
	 * @return true for a well-formed http or https URL with a host
	 */
	public static boolean isValidUrl(String url) {
		if (url == null) {
			return false;
		}
		try {
			URI uri = new URI(url);
			String scheme = uri.getScheme();
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null;
		} catch (URISyntaxException e) {
			return false;
		}
	}
}
