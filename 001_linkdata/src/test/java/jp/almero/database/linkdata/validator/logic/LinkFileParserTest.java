/*
 * Feeds rows straight to a LinkFileParser, built for file s.xls and work id rdf1s450i. It then
 * checks the returned LinkFile together with the parser's reports, flattened to "code line column"
 * strings. The tests cover property name resolution, link counting per target namespace, and a
 * file with no #property row.
 */
package jp.almero.database.linkdata.validator.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.almero.database.linkdata.validator.logicalObject.LinkDataToolResource;
import jp.almero.database.linkdata.validator.logicalObject.LinkFile;
import jp.almero.database.linkdata.validator.logicalObject.ValidityReport.Report;
import jp.almero.database.linkdata.validator.util.LinkDataToolConstants;

import org.junit.Test;

public class LinkFileParserTest {

	private static final String P = LinkDataToolConstants.getInstance().getLinkdataUrlPrefix();

	/**
	 * JUnit builds a fresh test instance for each test, so reports never carry over between tests.
	 */
	private final LinkFileParser parser = new LinkFileParser("s.xls", "rdf1s450i");

	private LinkFile parse(String[]... rows) {
		return parser.parse(new ArrayList<String[]>(Arrays.asList(rows)));
	}

	private List<String> reports() {
		List<String> reports = new ArrayList<String>();
		for (Report report : parser.getReports()) {
			reports.add(report.getCode() + " " + report.getLineNumber() + " " + report.getColumnNumber());
		}
		return reports;
	}

	@Test
	public void propertyNamesResolveThroughDeclaredPrefixesOrTheWorkNamespace() {
		// Five names are resolved. A bare name goes to the work namespace, and geo:lat uses the
		// declared prefix. A full URI under that namespace gets the qname geo:long. ex:x has an
		// undeclared prefix, and 1abc starts with a digit.
		LinkFile linkFile = parse(new String[] {"#namespace", "geo", "http://www.w3.org/2003/01/geo/wgs84_pos#"},
				new String[] {"#property", "名称", "geo:lat", "http://www.w3.org/2003/01/geo/wgs84_pos#long", "ex:x", "1abc"});
		String[] uris = new String[5];
		String[] qnames = new String[5];
		for (int i = 0; i < 5; i++) {
			uris[i] = linkFile.getPropertyList().get(i).getUri();
			qnames[i] = linkFile.getPropertyList().get(i).getQname();
		}
		String geo = "http://www.w3.org/2003/01/geo/wgs84_pos#";
		assertEquals(Arrays.asList(P + "property/rdf1s450i#名称", geo + "lat", geo + "long", null, null), Arrays.asList(uris));
		assertEquals(Arrays.asList("rdf1s450i:名称", "geo:lat", "geo:long", null, null), Arrays.asList(qnames));
		assertEquals(P + "property/rdf1s450i#", linkFile.getForcingNsMap().get("rdf1s450i"));
		// Undeclared prefix and a name that is no NCName, at the #property line.
		assertEquals(Arrays.asList("E003 2 5", "E003 2 6"), reports());
		assertFalse(linkFile.isValidated());
	}

	@Test
	public void linksCountPerTargetNamespaceAndAMissingSubjectIsOnlyAWarning() {
		LinkFile linkFile = parse(new String[] {"#property", "近隣", "page"},
				new String[] {"#object_type", "rdfs:Resource", "rdfs:Resource"},
				new String[] {"A", "B", "http://ex.org/a"},
				new String[] {"B", "A", "http://ex.org/b"},
				new String[] {"C", "Z"});
		Map<String, Integer> graph = new TreeMap<String, Integer>();
		graph.put(P + "resource/rdf1s450i#", 2);
		graph.put("http://ex.org/", 2);
		assertEquals(graph, linkFile.getGraphMap());
		// Z is the value in row 5, column 2, counted one-based.
		assertEquals(Arrays.asList("W005 5 2"), reports());
		assertEquals(3, linkFile.getSubjectUriMap().size());
		// The link to the missing subject stays a value of C.
		LinkDataToolResource link = linkFile.getSubjectPropertyResourceListMap().get(P + "resource/rdf1s450i#C")
				.get(P + "property/rdf1s450i#近隣").get(0);
		assertEquals(P + "resource/rdf1s450i#Z", link.getUri());
		assertFalse(link.isLiteral());
	}

	@Test
	public void aFileWithoutAPropertyRowIsInvalid() {
		// E002 is tied to no cell, so its line and column are both 0.
		assertNull(parse(new String[] {"#license", "x"}).getPropertyList());
		assertEquals(Arrays.asList("E002 0 0"), reports());
	}
}
