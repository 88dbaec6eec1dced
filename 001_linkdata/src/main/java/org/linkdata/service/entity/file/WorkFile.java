package org.linkdata.service.entity.file;

import java.io.File;
import java.io.IOException;

/**
 * ワークのファイル（ワークID、ファイル名、種類、バージョンで決まる一つのファイル）
 */
public class WorkFile {

	/** 実ファイル */
	private final File file;

	public WorkFile(File file) {
		this.file = file;
	}

	/**
	 * 書き込めるように親フォルダを作る. The file itself appears only when it is written.
	 * @return 実ファイル
	 * @throws IOException フォルダが作れない場合
	 */
	public File create() throws IOException {
		File dir = file.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create folder " + dir);
		}
		return file;
	}

	public File getFile() {
		return file;
	}
}
