package jp.almero.database.linkdata.validator.util;

import org.apache.xerces.util.XMLChar;

/**
 * LinkDataToolのユーティリティ
 */
public class LinkDataToolUtil {

	/**
	 * NCName（XMLの接頭辞やローカル名になれる名前）か否か.
	 * @param name 名前
	 * @return NCNameならtrue
	 */
	public static boolean isValidNcname(String name) {
		return name != null && XMLChar.isValidNCName(name);
	}

	/**
	 * サービスのプロパティURI (prefix + "property/" + workId + "#" + name) からワークIDを取り出す.
	 * @param uri プロパティURI
	 * @return ワークID. 他のURIなら空文字（nullは返さない）
	 */
	public static String getWorkIdFromPropertyUri(String uri) {
		String base = LinkDataToolConstants.getInstance().getLinkdataUrlPrefix() + "property/";
		if (uri == null || !uri.startsWith(base)) {
			return "";
		}
		int end = uri.indexOf('#', base.length());
		String workId = end < 0 ? "" : uri.substring(base.length(), end);
		return workId.indexOf('/') < 0 ? workId : "";
	}
}
