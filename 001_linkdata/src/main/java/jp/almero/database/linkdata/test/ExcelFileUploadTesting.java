/*
 * Runs the spreadsheet upload check for one local .xls file under a fixed work id. It opens the
 * spreadsheet and looks up four work files (user, meta, template and graph) through FileAccessor,
 * then validates the upload. Only when validation passes does it generate those files and print
 * the subject count, link count and license. It then prints every error and warning report. main
 * calls exec once per listed name and ends the JVM.
 */
package jp.almero.database.linkdata.test;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.almero.database.linkdata.validator.UploadValidator;
import jp.almero.database.linkdata.validator.logicalObject.UploadFileInformation;
import jp.almero.database.linkdata.validator.logicalObject.ValidityReport;

import org.linkdata.service.accessor.file.FileAccessor;
import org.linkdata.service.entity.file.WorkFile;
import org.linkdata.service.entity.type.FileType;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ExcelFileUploadTesting {

	public void exec(String fileName) {
		long workId = 450;
		String workIdStr = "rdf1s450i";
		// The Spring context is built from applicationContext.xml before any FileAccessor lookup,
		// and the context object is not kept.
		new ClassPathXmlApplicationContext(
				"applicationContext.xml");

		InputStream mountainLinkInputStream = null;
		WorkFile mountainUserWorkFile = null;
		WorkFile mountainMetaWorkFile = null;
		WorkFile mountainTemplateWorkFile = null;
		WorkFile mountainGraphWorkFile = null;

		try {
			String filePrefix = fileName;

			String path = "/media/testuser/24998163-86c2-4434-898e-b462417fcce5/my-data/temp/";
			// The argument is a name prefix, so "hkd_mori_hinan" opens path + "hkd_mori_hinan.xls"
			// and names the outputs hkd_mori_hinan.txt, hkd_mori_hinan_meta.txt,
			// hkd_mori_hinan_template.txt and hkd_mori_hinan_graph.txt.
			mountainLinkInputStream = new FileInputStream(path + filePrefix + ".xls");

			mountainUserWorkFile = FileAccessor.getWorkFile(workId, filePrefix + ".txt", FileType.USER);
			mountainMetaWorkFile = FileAccessor.getWorkFile(workId, filePrefix + "_meta.txt", FileType.META);
			mountainTemplateWorkFile = FileAccessor.getWorkFile(workId, filePrefix + "_template.txt", FileType.TEMPLATE);
			mountainGraphWorkFile = FileAccessor.getWorkFile(workId, filePrefix + "_graph.txt", FileType.GRAPH);



		// create() is called on all four work files here, before validation has run, and this
		// information object holds the same input stream that validateUploadFile reads next.
		UploadFileInformation mountainLinkUploadFileInfo = new UploadFileInformation(
				filePrefix + ".xls", "after-name", "http://test.org",
				mountainLinkInputStream, mountainUserWorkFile.create(),
				mountainMetaWorkFile.create(),
				mountainTemplateWorkFile.create(),
				mountainGraphWorkFile.create(), workIdStr);

		UploadValidator mountainLinkValidator = new UploadValidator();
		// Validation comes first; createFiles runs only when the report says valid, and its
		// reports are merged into this same report.
		ValidityReport mountainLinkValidityReport = mountainLinkValidator
				.validateUploadFile(filePrefix + ".xls",
						mountainLinkInputStream, true);

		System.out.println("tableName: "
				+ mountainLinkValidityReport.getFileName());

		if (mountainLinkValidityReport.isValid()) {
			mountainLinkValidityReport.addReports(mountainLinkValidator
					.createFiles(mountainLinkUploadFileInfo, true));

			System.out.println("validSubjectNum: "
					+ mountainLinkValidityReport.getValidSubjectNum()
					+ ", validLinkNum: "
					+ mountainLinkValidityReport.getValidLinkNum());
			System.out.println("license: " + mountainLinkValidityReport.getLicense());
		}

		// Reports print whether or not validation passed, each as "<ERROR> " or "<WARNING> "
		// followed by file, line - column: code ... description.
		if (mountainLinkValidityReport.getReportList() != null) {
			for (int i = 0; i < mountainLinkValidityReport.getReportList()
					.size(); i++) {
				ValidityReport.Report report = mountainLinkValidityReport
						.getReportList().get(i);

				if (report.isError()) {
					System.out.print("<ERROR> ");
				} else {
					System.out.print("<WARNING> ");
				}

				System.out.println(report.getFileName() + " "
						+ report.getLineNumber() + " - "
						+ report.getColumnNumber() + ": "
						+ report.getCode() + " ... "
						+ report.getDescription());
			}
		}

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally covers both success and the caught exceptions; the null check
			// handles the case where the file could not be opened.
			if (mountainLinkInputStream != null) {
				try {
					mountainLinkInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void main(String[] args) {
		ExcelFileUploadTesting test = new ExcelFileUploadTesting();
		String[] fileNames = new String[] {
			"hkd_mori_hinan"
		};
		for(String fileName : fileNames) {
			test.exec(fileName);
		}
		System.out.println("FINISHED");
        // After every name is processed and FINISHED is printed, the JVM exits with status 0.
        System.exit(0);	}
}
