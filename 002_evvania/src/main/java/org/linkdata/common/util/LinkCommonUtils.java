package org.linkdata.common.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHeaders;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 共通ユーティリティ.
 */
public final class LinkCommonUtils {

	/** 実行環境を指定するシステムプロパティ */
	private static final String ENV_PROPERTY = "linkdata.env";
	/** 実行環境の既定値 */
	private static final String DEFAULT_ENV = "local";

	/** Shared by all requests; a connection goes back to the pool when its response body is read or closed. */
	private static final CloseableHttpClient HTTP_CLIENT = HttpClients.createDefault();

	private LinkCommonUtils() {
	}

	/**
	 * GETリクエストをBasic認証付きで実行する.
	 * <p>
	 * The response is returned unconsumed: the caller reads its entity and closes the content
	 * stream, which frees the connection.
	 *
	 * @param url URL
	 * @param username ユーザー名 (no Authorization header when null)
	 * @param password パスワード
	 * @return the response of a 2xx status, never null
	 * @throws IOException on a bad URL or a failed request; {@link HttpResponseException} (with
	 *             the status code) for any other status
	 */
	public static HttpResponse executeHttpCommand(String url, String username, String password) throws IOException {
		HttpGet request;
		try {
			request = new HttpGet(url);
		} catch (IllegalArgumentException e) {
			throw new IOException("Invalid URL: " + url, e);
		}
		if (username != null) {
			String credentials = username + ":" + StringUtils.defaultString(password);
			request.setHeader(HttpHeaders.AUTHORIZATION,
					"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}
		HttpResponse response = HTTP_CLIENT.execute(request);
		int status = response.getStatusLine().getStatusCode();
		if (status < 200 || status >= 300) {
			EntityUtils.consumeQuietly(response.getEntity());
			throw new HttpResponseException(status, "GET " + url + " returned " + response.getStatusLine());
		}
		return response;
	}

	/**
	 * URLエンコードされた値を復元する.
	 *
	 * @param value 値
	 * @param charset 文字コード
	 * @return decoded value; malformed input comes back unchanged
	 */
	public static String getDecodedValue(String value, String charset) {
		if (value == null) {
			return null;
		}
		try {
			return URLDecoder.decode(value, charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Unsupported charset: " + charset, e);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	/**
	 * URLのパス部分用に値をエンコードする (a space becomes %20).
	 *
	 * @param value 値
	 * @param charset 文字コード
	 * @return encoded value
	 */
	public static String getEncodeValue(String value, String charset) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, charset).replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Unsupported charset: " + charset, e);
		}
	}

	/**
	 * 実行環境の設定ファイルパスを返す: {@code dir/baseName.<env>.ext}, where env is the system
	 * property "linkdata.env", "local" by default.
	 *
	 * @param dir フォルダ
	 * @param baseName ファイル名
	 * @param ext 拡張子
	 * @return 設定ファイルパス
	 */
	public static String getConfigFilePath(String dir, String baseName, String ext) {
		String env = System.getProperty(ENV_PROPERTY);
		if (StringUtils.isBlank(env)) {
			env = DEFAULT_ENV;
		}
		return dir + "/" + baseName + "." + env.trim() + "." + ext;
	}
}
