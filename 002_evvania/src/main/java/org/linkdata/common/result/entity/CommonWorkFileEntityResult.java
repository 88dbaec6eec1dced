/*
 * Holds one work file for display: its type, the name shown to users, and the stored name that the
 * map point lookup takes as its fileName.
 */
package org.linkdata.common.result.entity;

import org.linkdata.service.entity.type.FileType;

/**
 * データ(作品)のファイルの表示用結果.
 */
public class CommonWorkFileEntityResult {

	/** ファイルタイプ */
	private FileType fileType;
	/** 表示用ファイル名 */
	private String fileName;
	/** 保存ファイル名(地図ポイントAPIに渡す名前) */
	private String fileResource;

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileResource() {
		return fileResource;
	}

	public void setFileResource(String fileResource) {
		this.fileResource = fileResource;
	}
}
