package org.linkdata.service.entity.type;

/**
 * ファイルバージョン（リンクデータガイドのバージョン）
 */
public enum FileVersion {
	/** リンクデータガイドVer1対応 */
	ONE,
	/** リンクデータガイドVer2対応 */
	TWO;
}
