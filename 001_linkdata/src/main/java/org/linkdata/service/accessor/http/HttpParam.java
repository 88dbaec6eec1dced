package org.linkdata.service.accessor.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * HTTPリクエストのパラメータ
 */
public class HttpParam {

	/** パラメータ (in the order added) */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * パラメータを追加する. A null value leaves the parameter out of the query string.
	 * @param name 名前
	 * @param value 値
	 */
	public void addParam(String name, String value) {
		params.put(name, value);
	}

	/**
	 * クエリ文字列 ("a=1&amp;b=x+y"), names and values URL-encoded in UTF-8.
	 * @return クエリ文字列
	 */
	public String toQueryString() {
		StringJoiner query = new StringJoiner("&");
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (param.getValue() != null) {
				query.add(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8) + "="
						+ URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
			}
		}
		return query.toString();
	}
}
