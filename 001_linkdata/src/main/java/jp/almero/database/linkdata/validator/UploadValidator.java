package jp.almero.database.linkdata.validator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.almero.database.linkdata.validator.logic.LinkFileParser;
import jp.almero.database.linkdata.validator.logicalObject.LinkFile;
import jp.almero.database.linkdata.validator.logicalObject.UploadFileInformation;
import jp.almero.database.linkdata.validator.logicalObject.ValidityReport;
import jp.almero.database.linkdata.validator.logicalObject.ValidityReport.Report;

import org.apache.commons.lang3.StringUtils;

/**
 * アップロードされたシートを検証し、ワークファイル（チェック済ファイル、メタデータ、テンプレート、グラフ）を作る
 */
public class UploadValidator {

	/** 検証時のワークID (validation does not know the work; createFiles parses again with the real one) */
	private static final String UNKNOWN_WORK_ID = "_";
	/** メタデータのファイルに入るヘッダ行 */
	private static final List<String> META_KEYS = Arrays.asList(LinkFileParser.FILE_NAME, LinkFileParser.META_LANG,
			LinkFileParser.ATTRIBUTION_NAME, LinkFileParser.ATTRIBUTION_URL, LinkFileParser.LICENSE);

	/** 検証したファイル名 */
	private String fileName;
	/** 検証したファイルの内容 (kept: the stream it came from is at its end afterwards) */
	private byte[] content;

	/**
	 * アップロードされたファイルを検証する. The stream is read to its end and not closed.
	 * @param fileName ファイル名(拡張子あり)
	 * @param in ファイルの内容
	 * @param isExcel .xlsならtrue、タブ区切りのテキストならfalse
	 * @return 検証結果
	 */
	public ValidityReport validateUploadFile(String fileName, InputStream in, boolean isExcel) {
		this.fileName = fileName;
		this.content = readAll(in);
		ValidityReport validityReport = new ValidityReport(fileName);
		LinkFileParser parser = new LinkFileParser(fileName, UNKNOWN_WORK_ID);
		List<String[]> rows = parser.read(content, isExcel);
		if (rows != null) {
			LinkFile linkFile = parser.parse(rows);
			validityReport.setValidSubjectNum(linkFile.getSubjectUriMap() == null ? 0 : linkFile.getSubjectUriMap().size());
			int linkNum = 0;
			if (linkFile.getGraphMap() != null) {
				for (int count : linkFile.getGraphMap().values()) {
					linkNum += count;
				}
			}
			validityReport.setValidLinkNum(linkNum);
			validityReport.setLicense(linkFile.getLicense());
		}
		validityReport.addReports(parser.getReports());
		return validityReport;
	}

	/**
	 * 有効なシートからワークファイルを作る. Nothing is written when the sheet has an error.
	 * @param info アップロードの情報
	 * @param isExcel .xlsならtrue、タブ区切りのテキストならfalse
	 * @return エラーの報告（なければ空）
	 */
	public List<Report> createFiles(UploadFileInformation info, boolean isExcel) {
		// The caller may have handed this stream to validateUploadFile already; then the kept bytes
		// stand in for it.
		byte[] bytes = content != null && info.getFileName().equals(fileName) ? content : readAll(info.getInputStream());
		LinkFileParser parser = new LinkFileParser(info.getFileName(), info.getWorkId());
		List<String[]> rows = parser.read(bytes, isExcel);
		if (rows == null) {
			return parser.getReports();
		}
		fillFileNameRow(rows, info);
		LinkFile linkFile = parser.parse(rows);
		if (parser.hasError()) {
			return parser.getReports();
		}

		List<String[]> metaRows = new ArrayList<String[]>();
		List<String[]> templateRows = new ArrayList<String[]>();
		for (String[] row : rows) {
			String key = LinkFileParser.getKey(row);
			if (key != null) {
				templateRows.add(row);
				if (META_KEYS.contains(key)) {
					metaRows.add(row);
				}
			}
		}
		StringBuilder graph = new StringBuilder();
		if (linkFile.getGraphMap() != null) {
			for (Map.Entry<String, Integer> entry : linkFile.getGraphMap().entrySet()) {
				graph.append(entry.getKey()).append('\t').append(entry.getValue()).append('\n');
			}
		}
		List<Report> reports = new ArrayList<Report>();
		write(info.getUserFile(), LinkFileParser.toText(rows), reports);
		write(info.getMetaFile(), LinkFileParser.toText(metaRows), reports);
		write(info.getTemplateFile(), LinkFileParser.toText(templateRows), reports);
		write(info.getGraphFile(), graph.toString(), reports);
		return reports;
	}

	/**
	 * The sheet's own title (B) and Download From URL (E) of #file_name win; the upload's display name
	 * and source URL fill them when blank.
	 */
	private static void fillFileNameRow(List<String[]> rows, UploadFileInformation info) {
		int index = 0;
		while (index < rows.size() && !LinkFileParser.FILE_NAME.equals(LinkFileParser.getKey(rows.get(index)))) {
			index++;
		}
		String[] found = index < rows.size() ? rows.get(index) : new String[] {LinkFileParser.FILE_NAME};
		String[] row = Arrays.copyOf(found, Math.max(5, found.length));
		boolean filled = false;
		if (StringUtils.isBlank(row[1]) && StringUtils.isNotBlank(info.getDisplayName())) {
			row[1] = info.getDisplayName();
			filled = true;
		}
		if (StringUtils.isBlank(row[4]) && StringUtils.isNotBlank(info.getSourceUrl())) {
			row[3] = LinkFileParser.DOWNLOAD_FROM;
			row[4] = info.getSourceUrl();
			filled = true;
		}
		if (!filled) {
			return;
		}
		int length = 0;
		for (int i = 0; i < row.length; i++) {
			row[i] = StringUtils.defaultString(row[i]);
			length = row[i].isEmpty() ? length : i + 1;
		}
		row = Arrays.copyOf(row, length);
		if (index < rows.size()) {
			rows.set(index, row);
		} else {
			rows.add(0, row);
		}
	}

	private static byte[] readAll(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			return in.readAllBytes();
		} catch (IOException e) {
			return null;
		}
	}

	private static void write(File file, String text, List<Report> reports) {
		try {
			Files.writeString(file.toPath(), text);
		} catch (IOException e) {
			reports.add(new Report(file.getName(), 0, 0, "E900", "the work file could not be written: " + e, true));
		}
	}
}
