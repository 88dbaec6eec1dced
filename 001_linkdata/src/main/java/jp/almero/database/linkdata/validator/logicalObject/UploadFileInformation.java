/*
 * Immutable holder for one upload: the uploaded file's name, display name, source URL and content
 * stream, together with the work files made from it and the work ID. The constructor sets every
 * field once and the getters only read them.
 */
package jp.almero.database.linkdata.validator.logicalObject;

import java.io.File;
import java.io.InputStream;

/**
 * アップロードに関する情報（元のファイルと、書き出すワークファイル）
 */
public class UploadFileInformation {

	/** アップロードされたファイル名(拡張子あり) */
	private final String fileName;
	/** 表示名 (the title written when the sheet's #file_name has none) */
	private final String displayName;
	/** 提供元URL (the Download From URL written when the sheet has none) */
	private final String sourceUrl;
	/** アップロードされたファイルの内容 */
	private final InputStream inputStream;
	/** チェック済ファイル */
	private final File userFile;
	/** メタデータのファイル */
	private final File metaFile;
	/** テンプレートのファイル */
	private final File templateFile;
	/** グラフのファイル */
	private final File graphFile;
	/** ワークID（WorkFileのファイル名ID） */
	private final String workId;

	/**
	 * The four File arguments sit side by side with the same type, so swapping two of them still
	 * compiles and only shows up as the wrong file being used.
	 */
	public UploadFileInformation(String fileName, String displayName, String sourceUrl, InputStream inputStream,
			File userFile, File metaFile, File templateFile, File graphFile, String workId) {
		this.fileName = fileName;
		this.displayName = displayName;
		this.sourceUrl = sourceUrl;
		// The stream is stored as given and is neither read nor closed here. Once one caller reads
		// it, every other holder of this object gets a stream that has already been used.
		this.inputStream = inputStream;
		this.userFile = userFile;
		this.metaFile = metaFile;
		this.templateFile = templateFile;
		this.graphFile = graphFile;
		this.workId = workId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public File getUserFile() {
		return userFile;
	}

	public File getMetaFile() {
		return metaFile;
	}

	public File getTemplateFile() {
		return templateFile;
	}

	public File getGraphFile() {
		return graphFile;
	}

	public String getWorkId() {
		return workId;
	}
}
