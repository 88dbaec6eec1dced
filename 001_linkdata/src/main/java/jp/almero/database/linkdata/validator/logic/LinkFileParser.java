/*
 * Turns an uploaded or converted sheet into a LinkFile plus a list of reports. read gives rows
 * from an .xls workbook or tab-separated text. parse then reads the header rows (metadata and
 * namespaces, then the property columns with their object type, language and context), mints every
 * subject, and only afterwards reads each data row's values, so a link can be checked against
 * subjects on later lines. Every problem goes into the instance's report list, where a code
 * starting with E is an error and any other is a warning. Because hasError, getReports and
 * getTitle read that shared state, one parser serves one file. toText writes rows back in the form
 * readText reads.
 */
package jp.almero.database.linkdata.validator.logic;

import com.hp.hpl.jena.datatypes.RDFDatatype;
import com.hp.hpl.jena.datatypes.TypeMapper;
import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.almero.database.linkdata.validator.logicalObject.LinkDataToolResource;
import jp.almero.database.linkdata.validator.logicalObject.LinkFile;
import jp.almero.database.linkdata.validator.logicalObject.LinkFile.ContextType;
import jp.almero.database.linkdata.validator.logicalObject.ValidityReport.Report;
import jp.almero.database.linkdata.validator.util.LinkDataToolConstants;
import jp.almero.database.linkdata.validator.util.LinkDataToolUtil;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * シートの行を検証してLinkFileにする（アップロードと変換で共通）.
 * A row is the trimmed cells of one line, trailing blanks dropped; row i of the list is line i + 1,
 * blank lines included. Rows whose column A starts with '#' are headers; the others are data rows:
 * the subject in column A and one value per property.
 */
public class LinkFileParser {

	/**
	 * Keys are compared with the lowercased column A from getKey, so these stay lowercase and
	 * "#File_Name" in a sheet still matches.
	 */
	public static final String FILE_NAME = "#file_name";
	public static final String META_LANG = "#meta_lang";
	public static final String ATTRIBUTION_NAME = "#attribution_name";
	public static final String ATTRIBUTION_URL = "#attribution_url";
	public static final String LICENSE = "#license";
	public static final String NAMESPACE = "#namespace";
	public static final String PROPERTY = "#property";
	public static final String OBJECT_TYPE = "#object_type";
	public static final String LANG = "#lang";
	public static final String CONTEXT = "#context";
	/** #file_name行のD列の見出し（E列がURL） */
	public static final String DOWNLOAD_FROM = "Download From";
	/**
	 * An object type equal to this, in any case, makes a column hold links instead of literals.
	 */
	private static final String RDFS_RESOURCE = "rdfs:Resource";

	/** 報告に書くファイル名 */
	private final String fileName;
	/** ワークID（プロパティとリソースの名前空間に使う） */
	private final String workId;
	/** エラーと警告 */
	private final List<Report> reports = new ArrayList<Report>();
	/** #file_name行の表題 */
	private String title;

	/**
	 * workId goes into the property and resource namespaces and is the forced prefix of the
	 * property namespace.
	 */
	public LinkFileParser(String fileName, String workId) {
		this.fileName = fileName;
		this.workId = workId;
	}

	/**
	 * ファイルの内容を行にする.
	 * @param bytes .xls（最初のシート）またはタブ区切りのUTF-8テキスト
	 * @param isExcel .xlsならtrue
	 * @return 行のリスト. 読めないか空ならnull (and an E001 report)
	 */
	public List<String[]> read(byte[] bytes, boolean isExcel) {
		// A null array means the file could not be read; the caller learns this only from the null
		// return and the E001 report.
		if (bytes == null) {
			report(0, 0, "E001", "the file could not be read");
			return null;
		}
		try {
			List<String[]> rows = isExcel ? readExcel(bytes) : readText(bytes);
			// A line that is blank after trimming has length 0; the file counts as empty only when
			// every row is so.
			for (String[] row : rows) {
				if (row.length > 0) {
					return rows;
				}
			}
			report(0, 0, "E001", "the file is empty");
		} catch (IOException | RuntimeException e) {
			// POI reports a file that is no .xls workbook (an .xlsx too) with unchecked exceptions.
			report(0, 0, "E001", "the file is not a readable " + (isExcel ? ".xls workbook" : "text") + ": " + e.getMessage());
		}
		return null;
	}

	/**
	 * 行を検証してLinkFileにする. The reports collect in getReports(); the LinkFile is marked validated
	 * when none is an error.
	 * @param rows 行のリスト
	 * @return LinkFile
	 */
	public LinkFile parse(List<String[]> rows) {
		LinkDataToolConstants constants = LinkDataToolConstants.getInstance();
		// With workId w1, plain property names go to prefix + "property/w1#" and plain subjects to
		// prefix + "resource/w1#".
		String propertyNs = constants.getLinkdataUrlPrefix() + "property/" + workId + "#";
		String resourceNs = constants.getLinkdataUrlPrefix() + "resource/" + workId + "#";
		LinkFile linkFile = new LinkFile();
		linkFile.setFileName(fileName);
		// The work ID is forced as the prefix of its own property namespace, so "w1:name" resolves
		// even without a #namespace row.
		linkFile.addForcingNsMap(workId, propertyNs);
		Map<String, Integer> headerLines = parseHeaders(linkFile, rows);
		String[] propertyRow = getHeaderRow(rows, headerLines, PROPERTY);
		if (propertyRow == null || propertyRow.length < 2) {
			report(getLine(headerLines, PROPERTY), 0, "E002", "no #property row naming a property");
			return linkFile;
		}
		parseProperties(linkFile, rows, headerLines, propertyNs);

		// Subjects first, so that links can be checked against all of them.
		LinkDataToolResource[] subjects = new LinkDataToolResource[rows.size()];
		for (int i = 0; i < rows.size(); i++) {
			String[] row = rows.get(i);
			// Blank lines and header rows are skipped, while i still counts them, so i + 1 stays
			// the line number.
			if (row.length == 0 || getKey(row) != null) {
				continue;
			}
			// trimRow keeps inner empty cells, so a row with values but an empty column A reaches
			// here.
			if (row[0].length() == 0) {
				report(i + 1, 1, "E010", "a row has values but no subject");
				continue;
			}
			subjects[i] = new LinkDataToolResource();
			subjects[i].setLabel(row[0]);
			subjects[i].setUri(toResourceUri(linkFile, row[0], resourceNs));
			linkFile.addSubjectList(subjects[i]);
		}
		for (int i = 0; i < rows.size(); i++) {
			if (subjects[i] != null) {
				parseValues(linkFile, rows.get(i), i + 1, subjects[i], resourceNs);
			}
		}
		// Validated only when no report, including any from read on this instance, is an error.
		linkFile.setValidated(!hasError());
		return linkFile;
	}

	/** Metadata and namespaces into the LinkFile; returns each header key's line index. */
	private Map<String, Integer> parseHeaders(LinkFile linkFile, List<String[]> rows) {
		Map<String, Integer> headerLines = new HashMap<String, Integer>();
		for (int i = 0; i < rows.size(); i++) {
			String[] row = rows.get(i);
			String key = getKey(row);
			if (key == null) {
				continue;
			}
			// A key that appears twice keeps its last line, which is then the row the property
			// headers read; metadata rows apply in order, so the last one wins as well.
			headerLines.put(key, i);
			switch (key) {
			case FILE_NAME:
				title = blankToNull(cell(row, 1));
				// Column D is compared without a trailing ':' and ignoring case, so "download
				// from:" matches; column E then holds the source URL.
				if (cell(row, 3).replaceAll(":$", "").trim().equalsIgnoreCase(DOWNLOAD_FROM)) {
					linkFile.setDownloadFrom(blankToNull(cell(row, 4)));
				}
				break;
			case META_LANG:
				linkFile.setLang(blankToNull(cell(row, 1)));
				break;
			case ATTRIBUTION_NAME:
				// The names run from column B; empty cells between names stay as empty strings,
				// since trimRow drops only trailing ones.
				linkFile.setAttributionNameList(Arrays.asList(row).subList(1, row.length));
				break;
			case ATTRIBUTION_URL:
				linkFile.setAttributionUrlList(Arrays.asList(row).subList(1, row.length));
				break;
			case LICENSE:
				linkFile.setLicense(blankToNull(cell(row, 1)));
				break;
			case NAMESPACE:
				if (LinkDataToolUtil.isValidNcname(cell(row, 1)) && isAbsoluteUri(cell(row, 2))) {
					linkFile.addNsMap(cell(row, 1), cell(row, 2));
				} else {
					report(i + 1, 2, "E003", "a #namespace row needs a prefix (an NCName) in B and an absolute URI in C");
				}
				break;
			default:
				// #property, #object_type, #lang and #context are read by column in parseProperties.
			}
		}
		return headerLines;
	}

	/** One property per column of #property (B is property 0), with its object type, language and context. */
	private void parseProperties(LinkFile linkFile, List<String[]> rows, Map<String, Integer> headerLines, String propertyNs) {
		String[] propertyRow = getHeaderRow(rows, headerLines, PROPERTY);
		String[] typeRow = getHeaderRow(rows, headerLines, OBJECT_TYPE);
		String[] langRow = getHeaderRow(rows, headerLines, LANG);
		String[] contextRow = getHeaderRow(rows, headerLines, CONTEXT);
		List<LinkDataToolResource> properties = new ArrayList<LinkDataToolResource>();
		List<XSDDatatype> types = new ArrayList<XSDDatatype>();
		List<String> langs = new ArrayList<String>();
		List<ContextType> contexts = new ArrayList<ContextType>();
		// col is the sheet column (B is 1) and property col - 1 in the lists; reports give col + 1
		// because their columns count from 1.
		for (int col = 1; col < propertyRow.length; col++) {
			LinkDataToolResource property = new LinkDataToolResource();
			property.setLabel(propertyRow[col]);
			resolveProperty(linkFile, property, propertyRow[col], getLine(headerLines, PROPERTY), col + 1, propertyNs);
			String type = cell(typeRow, col);
			// Only rdfs:Resource makes a link column; a blank type means an untyped literal.
			property.setLiteral(!type.equalsIgnoreCase(RDFS_RESOURCE));
			if (property.isLiteral() && type.length() > 0) {
				property.setDatatype(toDatatype(type));
				if (property.getDatatype() == null) {
					report(getLine(headerLines, OBJECT_TYPE), col + 1, "E004", "unknown object type: " + type);
				}
			}
			// The #lang cell applies only to an untyped literal; a typed literal or a link column
			// gets no language.
			if (property.isLiteral() && property.getDatatype() == null) {
				property.setLang(blankToNull(cell(langRow, col)));
			}
			// A blank context becomes Assertion, so only an unknown name gives E006.
			property.setContext(toContext(cell(contextRow, col)));
			if (property.getContext() == null) {
				report(getLine(headerLines, CONTEXT), col + 1, "E006",
						"unknown context (Assertion, Condition or Provenance): " + cell(contextRow, col));
			}
			// Each property is added even when its URI could not be resolved, so entry n of all
			// four lists belongs to column n + 1.
			properties.add(property);
			types.add(property.getDatatype());
			langs.add(property.getLang());
			contexts.add(property.getContext());
		}
		linkFile.setPropertyList(properties);
		linkFile.setObjectTypeList(types);
		linkFile.setLangList(langs);
		linkFile.setContextList(contexts);
	}

	/** The values of one data row, one per cell. */
	private void parseValues(LinkFile linkFile, String[] row, int line, LinkDataToolResource subject, String resourceNs) {
		List<LinkDataToolResource> properties = linkFile.getPropertyList();
		// Index 0 holds the subject and index n the values of property n - 1, matching the row's
		// columns; the lists are added to the LinkFile even when they are empty.
		@SuppressWarnings({"unchecked", "rawtypes"})
		List<LinkDataToolResource>[] rowResourceLists = new List[properties.size() + 1];
		for (int col = 0; col < rowResourceLists.length; col++) {
			rowResourceLists[col] = new ArrayList<LinkDataToolResource>();
		}
		rowResourceLists[0].add(subject);
		for (int col = 1; col < row.length; col++) {
			String text = row[col];
			if (text.length() == 0) {
				continue;
			}
			// When #property names B to D there are three properties, so a value in F (col 5) is
			// reported E011.
			if (col > properties.size()) {
				report(line, col + 1, "E011", "a value right of the last property: " + text);
				continue;
			}
			LinkDataToolResource property = properties.get(col - 1);
			// A property that failed to resolve already has an E003 report, so its values are
			// dropped without another.
			if (property.getUri() == null) {
				continue;
			}
			LinkDataToolResource value = new LinkDataToolResource();
			value.setValue(text);
			value.setLiteral(property.isLiteral());
			value.setContext(property.getContext());
			if (!property.isLiteral()) {
				value.setUri(toResourceUri(linkFile, text, resourceNs));
				// A link into the work's own resource namespace must name a subject of this sheet,
				// else W005, a warning, and the value is still kept; any other link counts in the
				// graph by its namespace.
				if (value.getUri().startsWith(resourceNs) && !linkFile.getSubjectUriMap().containsKey(value.getUri())) {
					report(line, col + 1, "W005", "the link target is not among the subjects: " + text);
				} else {
					linkFile.addGraph(getNamespace(value.getUri()));
				}
			} else if (property.getDatatype() != null && !property.getDatatype().isValid(text)) {
				report(line, col + 1, "E007", "not a valid xsd:" + property.getDatatype().getURI().replaceAll(".*#", "") + ": " + text);
				continue;
			} else {
				value.setDatatype(property.getDatatype());
				value.setLang(property.getLang());
			}
			rowResourceLists[col].add(value);
			linkFile.addSubjectPropertyResourceListMap(subject.getUri(), property.getUri(), value);
		}
		linkFile.addRowResourceLists(rowResourceLists);
	}

	/**
	 * #file_name行の表題.
	 * @return 表題（なければnull）
	 */
	public String getTitle() {
		return title;
	}

	public List<Report> getReports() {
		return reports;
	}

	/**
	 * エラーがあるか否か.
	 * @return エラーが一つでもあればtrue
	 */
	public boolean hasError() {
		for (Report report : reports) {
			if (report.isError()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * ヘッダ行のキー.
	 * @param row 行
	 * @return 小文字にしたA列 (#property...). ヘッダ行でなければnull
	 */
	public static String getKey(String[] row) {
		// Only the first cell decides: "#Property" gives "#property", while "name" or an empty row
		// gives null.
		return row.length > 0 && row[0].startsWith("#") ? row[0].toLowerCase(Locale.ROOT) : null;
	}

	/**
	 * 行をタブ区切りのテキストにする（readの逆）. A cell holding a tab, a line break or a quote is quoted
	 * as "..." with "" inside.
	 * @param rows 行のリスト
	 * @return テキスト（各行はLFで終わる）
	 */
	public static String toText(List<String[]> rows) {
		StringBuilder text = new StringBuilder();
		for (String[] row : rows) {
			for (int col = 0; col < row.length; col++) {
				if (col > 0) {
					text.append('\t');
				}
				// (?s) lets '.' cross line breaks so a break anywhere in the cell is found; a cell
				// 5" 1 is written as "5"" 1".
				if (row[col].matches("(?s).*[\t\r\n\"].*")) {
					text.append('"').append(row[col].replace("\"", "\"\"")).append('"');
				} else {
					text.append(row[col]);
				}
			}
			text.append('\n');
		}
		return text.toString();
	}

	private static List<String[]> readExcel(byte[] bytes) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(bytes))) {
			// A workbook without sheets gives no rows, which read reports as empty.
			if (workbook.getNumberOfSheets() == 0) {
				return rows;
			}
			Sheet sheet = workbook.getSheetAt(0);
			// A fixed locale keeps number text the same on any server; the evaluator makes a
			// formula cell give its computed value, not the formula.
			DataFormatter formatter = new DataFormatter(Locale.ROOT);
			FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
			// getRow is null for a row never written; an empty row is still added so that list
			// index i stays line i + 1.
			for (int r = 0; r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				List<String> cells = new ArrayList<String>();
				// getLastCellNum is one past the last cell, or -1 for a row without cells, in
				// which case the loop adds nothing.
				for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
					cells.add(getCellText(row.getCell(c), formatter, evaluator));
				}
				rows.add(trimRow(cells));
			}
		}
		return rows;
	}

	private static String getCellText(Cell cell, DataFormatter formatter, FormulaEvaluator evaluator) {
		if (cell == null) {
			return "";
		}
		if (cell.getCellType() == CellType.NUMERIC && DateUtil.isCellDateFormatted(cell)) {
			// Dates as ISO text, the form xsd:date and xsd:dateTime take.
			LocalDateTime dateTime = cell.getLocalDateTimeCellValue();
			// A midnight time is taken as a plain date and written yyyy-MM-dd; any other time as
			// yyyy-MM-ddTHH:mm:ss with fractions only when nonzero.
			return dateTime.toLocalTime().equals(LocalTime.MIDNIGHT) ? dateTime.toLocalDate().toString()
					: DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(dateTime);
		}
		return formatter.formatCellValue(cell, evaluator).trim();
	}

	private static List<String[]> readText(byte[] bytes) {
		String text = new String(bytes, StandardCharsets.UTF_8);
		// A UTF-8 byte order mark is dropped so it does not become part of the first cell.
		if (text.startsWith("\uFEFF")) {
			text = text.substring(1);
		}
		List<String[]> rows = new ArrayList<String[]>();
		List<String> cells = new ArrayList<String>();
		StringBuilder cell = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			// A quote opens quoting only at the start of a cell; inside, tabs and line breaks are
			// kept and "" stands for one quote. After the closing quote, further text joins the
			// same cell.
			if (quoted) {
				if (ch != '"') {
					cell.append(ch);
				} else if (i + 1 < text.length() && text.charAt(i + 1) == '"') {
					cell.append(ch);
					i++;
				} else {
					quoted = false;
				}
			} else if (ch == '"' && cell.length() == 0) {
				quoted = true;
			} else if (ch == '\t' || ch == '\n') {
				cells.add(cell.toString().trim());
				cell.setLength(0);
				if (ch == '\n') {
					rows.add(trimRow(cells));
					cells.clear();
				}
			} else if (ch != '\r') {
				cell.append(ch);
			}
		}
		// A last line without a final LF still becomes a row, while a file ending in LF adds no
		// extra empty row.
		if (cell.length() > 0 || !cells.isEmpty()) {
			cells.add(cell.toString().trim());
			rows.add(trimRow(cells));
		}
		return rows;
	}

	private static String[] trimRow(List<String> cells) {
		int length = cells.size();
		// Only trailing empty cells are dropped, so an all-empty line gives a zero-length row,
		// which callers treat as blank.
		while (length > 0 && cells.get(length - 1).length() == 0) {
			length--;
		}
		return cells.subList(0, length).toArray(new String[length]);
	}

	/**
	 * Property cell: an absolute URI as is; prefix:local with a declared prefix; or a plain name in the
	 * work's own property namespace.
	 */
	private void resolveProperty(LinkFile linkFile, LinkDataToolResource property, String name, int line, int column, String propertyNs) {
		if (name.length() == 0) {
			report(line, column, "E003", "a property column has no name");
			return;
		}
		// An absolute URI is kept; its qname uses a declared namespace that starts it and leaves
		// an NCName, the last such one in map order when several match.
		if (isAbsoluteUri(name)) {
			property.setUri(name);
			for (Map.Entry<String, String> ns : linkFile.getNsMap().entrySet()) {
				if (name.startsWith(ns.getValue()) && LinkDataToolUtil.isValidNcname(name.substring(ns.getValue().length()))) {
					property.setQname(ns.getKey() + ":" + name.substring(ns.getValue().length()));
				}
			}
			return;
		}
		// Without a colon the name goes into the work's own namespace with the work ID as prefix:
		// "name" with w1 gives prefix + "property/w1#name" and qname "w1:name".
		int colon = name.indexOf(':');
		String prefix = colon < 0 ? workId : name.substring(0, colon);
		String local = name.substring(colon + 1);
		String namespace = colon < 0 ? propertyNs : getNamespaceOfPrefix(linkFile, prefix);
		if (namespace == null) {
			report(line, column, "E003", "the prefix of the property is not declared in #namespace: " + name);
		} else if (!LinkDataToolUtil.isValidNcname(local)) {
			report(line, column, "E003", "the property name is not an NCName: " + name);
		} else {
			property.setUri(namespace + local);
			property.setQname(prefix + ":" + local);
		}
	}

	/**
	 * Subject or link target: an absolute URI as is, prefix:local with a declared prefix expanded, any
	 * other text named in the work's own resource namespace.
	 */
	private static String toResourceUri(LinkFile linkFile, String text, String resourceNs) {
		if (isAbsoluteUri(text)) {
			return text;
		}
		int colon = text.indexOf(':');
		// colon > 0, so a leading ':' or an undeclared prefix falls through and the whole text,
		// colon included, is minted in the work's resource namespace.
		String namespace = colon > 0 ? getNamespaceOfPrefix(linkFile, text.substring(0, colon)) : null;
		if (namespace != null) {
			return namespace + text.substring(colon + 1);
		}
		StringBuilder uri = new StringBuilder(resourceNs);
		for (char ch : text.toCharArray()) {
			// Non-ASCII text stays as it is (an IRI); only what no IRI may hold is escaped.
			if (ch <= ' ' || ch == 0x7f || "%#<>\"{}|\\^`".indexOf(ch) >= 0) {
				uri.append(String.format("%%%02X", (int) ch));
			} else {
				uri.append(ch);
			}
		}
		return uri.toString();
	}

	private static String getNamespaceOfPrefix(LinkFile linkFile, String prefix) {
		String namespace = linkFile.getNsMap().get(prefix);
		return namespace != null ? namespace : linkFile.getForcingNsMap().get(prefix);
	}

	/** The graph key of a link: its target's URI up to the last '#' or '/'. */
	private static String getNamespace(String uri) {
		// prefix + "resource/w1#Tokyo" gives prefix + "resource/w1#", so links are counted per
		// target namespace.
		return uri.substring(0, Math.max(uri.lastIndexOf('#'), uri.lastIndexOf('/')) + 1);
	}

	private static XSDDatatype toDatatype(String type) {
		String xsdNs = LinkDataToolConstants.getInstance().getXsdNs() + ":";
		// A type with the configured XSD prefix is expanded into the XSD namespace, e.g.
		// xsd:integer to its #integer URI; other text is looked up as a full URI, and a type Jena
		// does not know or that is not an XSD type gives null.
		String uri = type.startsWith(xsdNs) ? XSDDatatype.XSD + "#" + type.substring(xsdNs.length()) : type;
		RDFDatatype datatype = TypeMapper.getInstance().getTypeByName(uri);
		return datatype instanceof XSDDatatype ? (XSDDatatype) datatype : null;
	}

	/** A blank context is an Assertion; an unknown one gives null. */
	private static ContextType toContext(String context) {
		if (context.length() == 0) {
			return ContextType.Assertion;
		}
		for (ContextType contextType : ContextType.values()) {
			// Context names match in any case, e.g. "condition" gives Condition.
			if (contextType.name().equalsIgnoreCase(context)) {
				return contextType;
			}
		}
		return null;
	}

	public static boolean isAbsoluteUri(String text) {
		// "://" tells a URI from prefix:local.
		if (!text.contains("://")) {
			return false;
		}
		try {
			// Parsing rejects text such as URIs with spaces, and isAbsolute requires a scheme.
			return new URI(text).isAbsolute();
		} catch (URISyntaxException e) {
			return false;
		}
	}

	private static String[] getHeaderRow(List<String[]> rows, Map<String, Integer> headerLines, String key) {
		// Null when the header is absent; cell treats a null row as all empty.
		return headerLines.containsKey(key) ? rows.get(headerLines.get(key)) : null;
	}

	/** 1-based line of a header, 0 when absent. */
	private static int getLine(Map<String, Integer> headerLines, String key) {
		return headerLines.containsKey(key) ? headerLines.get(key) + 1 : 0;
	}

	private static String cell(String[] row, int col) {
		// A null row or a column past the row's trimmed end reads as empty, so optional header
		// rows need no checks.
		return row != null && col < row.length ? row[col] : "";
	}

	private static String blankToNull(String text) {
		return text.length() == 0 ? null : text;
	}

	private void report(int line, int column, String code, String description) {
		// The severity follows the code: one starting with E is an error, any other a warning.
		reports.add(new Report(fileName, line, column, code, description, code.startsWith("E")));
	}
}
