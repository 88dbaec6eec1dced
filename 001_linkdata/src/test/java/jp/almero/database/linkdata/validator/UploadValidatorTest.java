/*
 * Runs the spreadsheet upload end to end. Rows become an in-memory .xls workbook, one
 * UploadValidator validates it, and createFiles then writes the data, meta, template and graph
 * files into a temporary folder. A valid sheet is checked for its counts and exact file contents.
 * Text in an xsd:double column must give one error at its cell and write nothing.
 */
package jp.almero.database.linkdata.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import jp.almero.database.linkdata.validator.logicalObject.UploadFileInformation;
import jp.almero.database.linkdata.validator.logicalObject.ValidityReport;
import jp.almero.database.linkdata.validator.util.LinkDataToolConstants;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The upload job as the driver joins it: one stream, validateUploadFile, then createFiles. */
public class UploadValidatorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Five header rows are followed by two data rows. A Double latitude becomes a numeric cell and
	 * a String becomes a text cell, at row index 5, column index 2.
	 */
	private static Object[][] sheet(Object latitude) {
		return new Object[][] {
			{"#file_name", "森町避難所"},
			{"#license", "http://creativecommons.org/licenses/by/2.1/jp/"},
			{"#namespace", "geo", "http://www.w3.org/2003/01/geo/wgs84_pos#"},
			{"#property", "名称", "geo:lat", "近隣"},
			{"#object_type", "", "xsd:double", "rdfs:Resource"},
			{"公民館", "森町\t公民館", latitude, "小学校"},
			{"小学校", "森小学校", 42.11},
		};
	}

	/**
	 * Only Double and String cells are handled; any other value fails the String cast with a
	 * ClassCastException.
	 */
	private static byte[] xls(Object[][] rows) throws IOException {
		try (HSSFWorkbook workbook = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = workbook.createSheet();
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < rows[r].length; c++) {
					if (rows[r][c] instanceof Double) {
						row.createCell(c).setCellValue((Double) rows[r][c]);
					} else {
						row.createCell(c).setCellValue((String) rows[r][c]);
					}
				}
			}
			workbook.write(out);
			return out.toByteArray();
		}
	}

	/**
	 * Filled by upload in the order data, meta, template, graph; read(int) indexes into it, so
	 * upload must run before read.
	 */
	private File[] files;

	private List<ValidityReport.Report> upload(byte[] bytes, ValidityReport[] result) {
		String dir = folder.getRoot().getPath() + "/";
		files = new File[] {new File(dir + "s.txt"), new File(dir + "s_meta.txt"), new File(dir + "s_template.txt"), new File(dir + "s_graph.txt")};
		InputStream in = new ByteArrayInputStream(bytes);
		UploadFileInformation info = new UploadFileInformation("s.xls", "after-name", "http://test.org", in,
				files[0], files[1], files[2], files[3], "rdf1s450i");
		UploadValidator validator = new UploadValidator();
		result[0] = validator.validateUploadFile("s.xls", in, true);
		return validator.createFiles(info, true);
	}

	private String read(int file) throws IOException {
		return new String(Files.readAllBytes(files[file].toPath()), "UTF-8");
	}

	@Test
	public void validSheetWritesTheFourFiles() throws IOException {
		ValidityReport[] report = new ValidityReport[1];
		assertTrue(upload(xls(sheet(42.1075)), report).isEmpty());
		assertTrue(report[0].isValid());
		assertEquals(2, report[0].getValidSubjectNum());
		assertEquals(1, report[0].getValidLinkNum());
		assertEquals("http://creativecommons.org/licenses/by/2.1/jp/", report[0].getLicense());

		// Resources of the work live under the link data prefix, then resource/, the work id
		// rdf1s450i and #.
		String resourceNs = LinkDataToolConstants.getInstance().getLinkdataUrlPrefix() + "resource/rdf1s450i#";
		// One graph line holds the target namespace, a tab and the link count, here the single 近隣
		// link from 公民館 to 小学校.
		assertEquals(resourceNs + "\t1\n", read(3));
		// The sheet's title stays; the upload's source URL fills the empty Download From.
		assertEquals("#file_name\t森町避難所\t\tDownload From\thttp://test.org\n"
				+ "#license\thttp://creativecommons.org/licenses/by/2.1/jp/\n", read(1));
		assertTrue(read(2).endsWith("#object_type\t\txsd:double\trdfs:Resource\n"));
		assertFalse(read(2).contains("公民館"));
		// A cell holding a tab is quoted so it stays one field, and the numeric latitude is
		// written as 42.1075.
		assertTrue(read(0).contains("\n公民館\t\"森町\t公民館\"\t42.1075\t小学校\n"));
	}

	@Test
	public void valueInvalidForItsDatatypeIsAnErrorAtItsCellAndWritesNothing() throws IOException {
		ValidityReport[] report = new ValidityReport[1];
		List<ValidityReport.Report> createReports = upload(xls(sheet("北緯42度")), report);
		assertFalse(report[0].isValid());
		assertEquals(1, report[0].getReportList().size());
		ValidityReport.Report error = report[0].getReportList().get(0);
		assertEquals("E007 6 3", error.getCode() + " " + error.getLineNumber() + " " + error.getColumnNumber());
		assertTrue(createReports.get(0).isError());
		// A failed validation leaves none of the four files in the folder.
		for (File file : files) {
			assertFalse(file.exists());
		}
	}
}
