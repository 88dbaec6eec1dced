package org.linkdata.common.api.entity;

import java.util.List;

/**
 * ワーク
 */
public class ApiWork extends ApiEntity {

	/** ダウンロード数 */
	private int downloadCount;
	/** ワークファイル (only the KML files, and only when WORK_FILES_KML was asked) */
	private List<ApiWorkFile> workFiles;

	public int getDownloadCount() {
		return downloadCount;
	}

	public List<ApiWorkFile> getWorkFiles() {
		return workFiles;
	}
}
