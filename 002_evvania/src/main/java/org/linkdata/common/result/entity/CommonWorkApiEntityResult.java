/*
 * Extends the shared entity result with a download count for works; an unset count reads 0.
 */
package org.linkdata.common.result.entity;

/**
 * データ(作品)の表示用結果.
 */
public class CommonWorkApiEntityResult extends CommonApiEntityResult {

	private static final long serialVersionUID = 1934528213580337005L;

	/** ダウンロード数 */
	private int downloadCount;

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}
}
