/*
 * One file of a work: its FileType, the name shown to users and the stored resource name,
 * read-only and null until filled by field access.
 */
package org.linkdata.common.api.entity;

import org.linkdata.service.entity.type.FileType;

/**
 * ワークファイル
 */
public class ApiWorkFile {

	/** ファイルタイプ */
	private FileType fileType;
	/** 表示ファイル名（例: 避難所.kml） */
	private String fileName;
	/** 保存ファイル名（例: hkd_mori_hinan.kml） */
	private String fileResource;

	public FileType getFileType() {
		return fileType;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileResource() {
		return fileResource;
	}
}
