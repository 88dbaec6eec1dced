/*
 * Collects the result of validating one uploaded file: counts of valid subjects and links, a
 * license, and the error and warning reports. Reports arrive in batches through addReports and are
 * kept in arrival order. isValid scans them and fails on the first error, so a report with only
 * warnings is still valid.
 */
package jp.almero.database.linkdata.validator.logicalObject;

import java.util.ArrayList;
import java.util.List;

/**
 * アップロードされたファイルの検証結果
 */
public class ValidityReport {

	/** ファイル名 */
	private final String fileName;
	/** 有効なSubjectの数 */
	private int validSubjectNum;
	/** 有効なリンクの数 */
	private int validLinkNum;
	/** ライセンス */
	private String license;
	/** エラーと警告のリスト (null until the first report, as the callers expect) */
	private List<Report> reportList;

	public ValidityReport(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * 有効か否か.
	 * @return エラーが一つもなければtrue
	 */
	public boolean isValid() {
		// The list stays null until a non-empty batch is added, so a null list means nothing was
		// reported and the result is valid.
		if (reportList != null) {
			for (Report report : reportList) {
				if (report.isError()) {
					return false;
				}
			}
		}
		return true;
	}

	public int getValidSubjectNum() {
		return validSubjectNum;
	}

	public void setValidSubjectNum(int validSubjectNum) {
		this.validSubjectNum = validSubjectNum;
	}

	public int getValidLinkNum() {
		return validLinkNum;
	}

	public void setValidLinkNum(int validLinkNum) {
		this.validLinkNum = validLinkNum;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	/**
	 * This returns the internal list itself, or null when nothing was reported. Anything a caller
	 * adds to the list changes what isValid returns.
	 */
	public List<Report> getReportList() {
		return reportList;
	}

	/**
	 * 報告を順に追加する.
	 * @param reports 報告のリスト（nullなら何もしない）
	 */
	public void addReports(List<Report> reports) {
		// Returning early for an empty batch keeps the list null, so callers only ever see null or
		// a non-empty list.
		if (reports == null || reports.isEmpty()) {
			return;
		}
		if (reportList == null) {
			reportList = new ArrayList<Report>();
		}
		// Batches are appended after the earlier ones and duplicates are kept. For example, adding
		// [W1] and then [E1, W1] gives [W1, E1, W1].
		reportList.addAll(reports);
	}

	/**
	 * エラーまたは警告の一件
	 */
	public static class Report {
		/** ファイル名 */
		private final String fileName;
		/** 行番号（1から。行に依らなければ0） */
		private final int lineNumber;
		/** 列番号（A列が1。列に依らなければ0） */
		private final int columnNumber;
		/** コード (E... error, W... warning) */
		private final String code;
		/** 説明 */
		private final String description;
		/** エラーならtrue、警告ならfalse */
		private final boolean error;

		/**
		 * isValid reads only the error flag, never the code. A report built with an E code and
		 * error set to false therefore counts as a warning.
		 */
		public Report(String fileName, int lineNumber, int columnNumber, String code, String description, boolean error) {
			this.fileName = fileName;
			this.lineNumber = lineNumber;
			this.columnNumber = columnNumber;
			this.code = code;
			this.description = description;
			this.error = error;
		}

		public String getFileName() {
			return fileName;
		}

		public int getLineNumber() {
			return lineNumber;
		}

		public int getColumnNumber() {
			return columnNumber;
		}

		public String getCode() {
			return code;
		}

		public String getDescription() {
			return description;
		}

		public boolean isError() {
			return error;
		}
	}
}
