/*
 * Runs the converter on a tab-separated sheet for work 450, written into a temporary work folder,
 * then reads back the outputs and checks them. Turtle, RDF/XML and RDF/JSON must hold the same
 * triples, the HTML and both Excel files must show the sheet's cells, and the KML must carry
 * placemarks. An in-memory H2 database holds one accepted mapping for the entry named mapped.html,
 * so the version 2 outputs of base "mapped" change while those of base "s" do not. The file root
 * is set before every test because building a work file path throws while it is unset.
 */
package jp.almero.database.linkdata.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;

import jp.almero.database.linkdata.validator.logic.LinkFileParser;
import jp.almero.database.linkdata.validator.logic.PropertyMappingInformationManager;
import jp.almero.database.linkdata.validator.logicalObject.ConvertFileInformation;
import jp.almero.database.linkdata.validator.logicalObject.LinkFile;
import jp.almero.database.linkdata.validator.util.LinkDataToolConstants;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.linkdata.service.accessor.db.DataSourceHolder;
import org.linkdata.service.accessor.file.FileAccessor;
import org.linkdata.service.entity.file.WorkFile;
import org.linkdata.service.entity.type.FileType;
import org.linkdata.service.entity.type.FileVersion;

/** The conversion job as the driver calls it: the validated text of work 450 in, every output out. */
public class RdfConverterTest {

	/**
	 * Prefix of every property and resource URI that the converter creates; expected URIs are
	 * built from it instead of a fixed host.
	 */
	private static final String P = LinkDataToolConstants.getInstance().getLinkdataUrlPrefix();
	private static final String GEO = "http://www.w3.org/2003/01/geo/wgs84_pos#";
	/**
	 * Header lines start with #; the first data row fills every column and points 近隣 at the second
	 * row's subject, and the angle brackets in its name test escaping in the HTML.
	 */
	private static final String SHEET = "#file_name\t森町避難所\n#license\thttp://creativecommons.org/licenses/by/2.1/jp/\n"
			+ "#namespace\tgeo\t" + GEO + "\n#property\t名称\tgeo:lat\tgeo:long\t近隣\n"
			+ "#object_type\t\txsd:double\txsd:double\trdfs:Resource\n#lang\tja\n"
			+ "公民館\t森町<公民館>\t42.1075\t140.5763\t小学校\n小学校\t森小学校\n";
	/**
	 * Twelve slots in the order that ConvertFileInformation takes them: the validated text, then
	 * Turtle, RDF/XML and RDF/JSON each as version 1 then 2, then HTML, KML in version 1 and 2,
	 * and the two Excel files.
	 */
	private static final FileType[] TYPES = {FileType.USER, FileType.TURTLE, FileType.TURTLE, FileType.XML, FileType.XML,
		FileType.JSON, FileType.JSON, FileType.HTML, FileType.KML, FileType.KML, FileType.USER_EXCEL, FileType.TEMPLATE_EXCEL};

	/**
	 * Each test gets a fresh folder, so files left by one test never show up in another test's
	 * counts.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void setUpDatabase() throws SQLException {
		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// so these rows stay available to every test.
		ds.setURL("jdbc:h2:mem:rdfconverter;DB_CLOSE_DELAY=-1");
		new DataSourceHolder().setDataSource(ds);
		try (Connection connection = ds.getConnection(); Statement statement = connection.createStatement()) {
			// Entry 1 ties work 450 to mapped.html, the HTML name of base "mapped", so only that
			// base finds a description; base "s" finds none.
			statement.execute("INSERT INTO property_description_entry (id, work_id, file_name) VALUES (1, 450, 'mapped.html')");
			try (PreparedStatement description = connection.prepareStatement("INSERT INTO property_description (id, entry_id, property) VALUES (1, 1, ?)")) {
				// This URI must exactly match the one the converter creates for column 名称 of work
				// 450, or the mapping is never found.
				description.setString(1, P + "property/rdf1s450i#名称");
				description.execute();
			}
			statement.execute("INSERT INTO property_mapping (id, description_id, mapping, status, update_date) VALUES "
					+ "(1, 1, 'http://schema.org/name', 'ACCEPT', TIMESTAMP '2020-01-01 00:00:00')");
		}
	}

	@Before
	public void setUpWorkFiles() {
		// The root is a static field in FileAccessor, so each test points it at its own temporary
		// folder before any paths are built.
		new FileAccessor().setRootPath(folder.getRoot().getPath());
	}

	private static ConvertFileInformation info(String base) {
		WorkFile[] files = new WorkFile[TYPES.length];
		for (int i = 0; i < files.length; i++) {
			// Slots 2, 4, 6 and 9 are the version 2 Turtle, RDF/XML, RDF/JSON and KML.
			files[i] = FileAccessor.getWorkFile(450, base, TYPES[i], i == 2 || i == 4 || i == 6 || i == 9 ? FileVersion.TWO : FileVersion.ONE);
		}
		// The last argument is the formal id of work 450, the same as Utils.getWorkId(450).
		return new ConvertFileInformation(base, files[0], files[1], files[2], files[3], files[4], files[5], files[6], files[7],
				files[8], files[9], files[10], files[11], "rdf1s450i");
	}

	private static void convert(String base, String validatedText) throws IOException {
		// create makes the work folder first; only the validated text is written here, and every
		// other file is left for the converter to write.
		Files.writeString(FileAccessor.getWorkFile(450, base, FileType.USER, FileVersion.ONE).create().toPath(), validatedText);
		new RdfConverter().convertValidatedFile(Arrays.asList(info(base)));
	}

	private File file(String path) {
		return new File(folder.getRoot(), "rdf1s450i/" + path);
	}

	private String read(String path) throws IOException {
		return Files.readString(file(path).toPath());
	}

	/**
	 * Parses an output with Jena in the given syntax, so the checks compare triples rather than
	 * text layout.
	 */
	private Model model(String path, String lang) throws IOException {
		Model model = ModelFactory.createDefaultModel();
		try (InputStream in = new FileInputStream(file(path))) {
			return model.read(in, null, lang);
		}
	}

	@Test
	public void validatedTextBecomesEveryOutput() throws IOException {
		convert("s", SHEET);
		// Eight version 1 files: the validated text, .ttl, .rdf, .json, .html, .kml, .xls and
		// _template.xls; the isFile filter leaves out the v2 folder.
		assertEquals(8, file("").listFiles(File::isFile).length);
		// Four version 2 files: Turtle, RDF/XML, RDF/JSON and KML.
		assertEquals(4, file("v2").list().length);

		Model turtle = model("s.ttl", "TURTLE");
		// Subjects become resources under the work's namespace, for example 公民館 becomes P +
		// "resource/rdf1s450i#公民館".
		Resource hall = turtle.createResource(P + "resource/rdf1s450i#公民館");
		assertTrue(turtle.contains(hall, RDFS.label, "公民館"));
		assertTrue(turtle.contains(hall, turtle.createProperty(P + "property/rdf1s450i#名称"), "森町<公民館>", "ja"));
		// The xsd:double in #object_type turns the value into a typed literal, not a plain string.
		assertTrue(turtle.contains(hall, turtle.createProperty(GEO + "lat"), turtle.createTypedLiteral("42.1075", XSDDatatype.XSDdouble)));
		// An rdfs:Resource column gives a link to the other row's resource rather than a literal.
		assertTrue(turtle.contains(hall, turtle.createProperty(P + "property/rdf1s450i#近隣"), turtle.createResource(P + "resource/rdf1s450i#小学校")));
		// Two labels, five values and the licence.
		assertEquals(8, turtle.size());
		// isIsomorphicWith compares whole graphs, so all three syntaxes must carry the same
		// triples.
		assertTrue(turtle.isIsomorphicWith(model("s.rdf", "RDF/XML")));
		assertTrue(turtle.isIsomorphicWith(model("s.json", "RDF/JSON")));
		// No mapping in the database: version 2 holds the same triples.
		assertTrue(turtle.isIsomorphicWith(model("v2/s.ttl", "TURTLE")));

		String html = read("s.html");
		assertTrue(html.contains("<title>森町避難所</title>"));
		// The text cell is HTML-escaped, while the numbers appear just as they are written in the
		// sheet.
		assertTrue(html.contains("<td>森町&lt;公民館&gt;</td><td>42.1075</td><td>140.5763</td>"));
		// The second row's subject is shown as link text, followed by its name in the next cell.
		assertTrue(html.contains(">小学校</a></td><td>森小学校</td>"));
		try (HSSFWorkbook user = new HSSFWorkbook(new FileInputStream(file("s.xls")));
				HSSFWorkbook template = new HSSFWorkbook(new FileInputStream(file("s_template.xls")))) {
			// getRow is zero-based, so the data starts on the seventh row, after six rows, the
			// same number as the # lines in SHEET.
			assertEquals("森町<公民館>", user.getSheetAt(0).getRow(6).getCell(1).getStringCellValue());
			// getLastRowNum is zero-based, so the template has six rows and stops before the first
			// data row.
			assertEquals(5, template.getSheetAt(0).getLastRowNum());
		}
	}

	@Test
	public void versionTwoUsesTheLatestAcceptedMapping() throws IOException {
		convert("mapped", SHEET);
		String name = P + "property/rdf1s450i#名称";
		for (String version : new String[] {"", "v2/"}) {
			for (Model model : new Model[] {model(version + "mapped.ttl", "TURTLE"), model(version + "mapped.rdf", "RDF/XML")}) {
				// For each syntax, version 1 keeps the created 名称 property and version 2 has only
				// the accepted mapping.
				assertEquals(version.isEmpty(), model.contains(null, model.createProperty(name)));
				assertEquals(!version.isEmpty(), model.contains(null, model.createProperty("http://schema.org/name")));
			}
		}
		// The KML Data element is named with the mapped URI, while displayName keeps the original
		// column header.
		assertTrue(read("v2/mapped.kml").contains("<Data name=\"http://schema.org/name\"><displayName>名称</displayName>"));
	}

	@Test
	public void placemarkOnlyForSubjectsWithBothCoordinatesLongitudeFirst() throws IOException {
		// A has both coordinates, B has a latitude that is not a number, and C has no values, so
		// only A should get a placemark.
		convert("s", "#property\t緯度\t経度\nA\t42.1\t140.5\nB\t不明\t140.6\nC\n");
		String kml = read("s.kml");
		// split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
		// counts every tag: one tag gives two pieces.
		assertEquals(1, kml.split("<Placemark>", -1).length - 1);
		assertTrue(kml.contains("<name>A</name>"));
		// KML lists the longitude before the latitude.
		assertTrue(kml.contains("<coordinates>140.5,42.1</coordinates>"));
	}

	@Test
	public void missingValidatedFileWritesNothingAndTheNextEntryIsConverted() throws IOException {
		Files.writeString(FileAccessor.getWorkFile(450, "s", FileType.USER, FileVersion.ONE).create().toPath(), SHEET);
		// The missing entry comes first, so this shows that its failure does not stop the next
		// entry from being converted.
		new RdfConverter().convertValidatedFile(Arrays.asList(info("gone"), info("s")));
		for (File dir : new File[] {file(""), file("v2")}) {
			for (String name : dir.list()) {
				// The file name is the assertion message, so a failure shows which file was left
				// behind.
				assertFalse(name, name.startsWith("gone"));
			}
		}
		assertTrue(file("s.ttl").isFile());
	}

	@Test
	public void mappedNamespaceIsALiteralPrefix() {
		// Parses a one-column sheet straight from string arrays, without running the converter.
		LinkFile linkFile = new LinkFileParser("s.txt", "rdf1s450i").parse(Arrays.asList(new String[][] {{"#property", "p"}}));
		new PropertyMappingInformationManager().setMappedProperty(linkFile,
				Collections.singletonMap(P + "property/rdf1s450i#p", "http://example.org/a+(b/name"));
		// The namespace gets the generated prefix l.0, and the local part is what follows the last
		// slash.
		assertEquals("l.0:name", linkFile.getPropertyList().get(0).getLatestMappedForcingQname());
		assertEquals("http://example.org/a+(b/", linkFile.getForcingNsMap().get("l.0"));
	}
}
