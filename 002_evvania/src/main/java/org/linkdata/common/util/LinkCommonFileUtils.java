package org.linkdata.common.util;

/**
 * ファイル名ユーティリティ.
 */
public final class LinkCommonFileUtils {

	private LinkCommonFileUtils() {
	}

	/**
	 * 拡張子を取り除く: "shops.kml" gives "shops"; a name without a dot is returned as it is.
	 *
	 * @param fileName ファイル名
	 * @return 拡張子なしのファイル名. null for null
	 */
	public static String removeExtention(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? fileName : fileName.substring(0, dot);
	}
}
