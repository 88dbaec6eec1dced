package org.linkdata.service.accessor.file;

import java.io.File;

import org.linkdata.service.entity.file.WorkFile;
import org.linkdata.service.entity.type.FileType;
import org.linkdata.service.entity.type.FileVersion;
import org.linkdata.service.util.Utils;

/**
 * ワークファイルの置き場所: &lt;root&gt;/&lt;正式ワークID&gt;/[v2/]&lt;ファイル名&gt;.
 * The root folder is a setting that the Spring context hands in (applicationContext.xml).
 */
public class FileAccessor {

	/** ワークファイルのルートフォルダ */
	private static File root;

	/**
	 * ルートフォルダ (set once by the Spring context).
	 * @param rootPath ルートフォルダ
	 */
	public void setRootPath(String rootPath) {
		root = new File(rootPath);
	}

	/**
	 * ファイル名をそのまま使うワークファイル（バージョン1）.
	 * @param workId ワークID
	 * @param fileName 拡張子付きファイル名 (hkd_mori_hinan_meta.txt)
	 * @param type ファイルの種類
	 * @return ワークファイル
	 */
	public static WorkFile getWorkFile(long workId, String fileName, FileType type) {
		return new WorkFile(new File(getFolder(workId, FileVersion.ONE), fileName));
	}

	/**
	 * 種類とバージョンから名前を決めるワークファイル.
	 * @param workId ワークID
	 * @param fileName 拡張子なしのファイル名 (hkd_mori_hinan)
	 * @param type ファイルの種類
	 * @param version バージョン
	 * @return ワークファイル
	 */
	public static WorkFile getWorkFile(long workId, String fileName, FileType type, FileVersion version) {
		return new WorkFile(new File(getFolder(workId, version), fileName + getSuffix(type)));
	}

	private static File getFolder(long workId, FileVersion version) {
		if (root == null) {
			throw new IllegalStateException("the work file root is not set: load applicationContext.xml first");
		}
		File folder = new File(root, Utils.getWorkId(workId));
		return version == FileVersion.TWO ? new File(folder, "v2") : folder;
	}

	private static String getSuffix(FileType type) {
		switch (type) {
		case META:
			return "_meta.txt";
		case TEMPLATE:
			return "_template.txt";
		case GRAPH:
			return "_graph.txt";
		case TURTLE:
			return ".ttl";
		case XML:
			return ".rdf";
		case JSON:
			return ".json";
		case HTML:
			return ".html";
		case KML:
			return ".kml";
		case USER_EXCEL:
			return ".xls";
		case TEMPLATE_EXCEL:
			return "_template.xls";
		default:
			return ".txt";
		}
	}
}
