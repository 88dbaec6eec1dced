/*
 * Turns each checked sheet into its output files. convertValidatedFile hands each entry to
 * convert, which reads the validated work file again with LinkFileParser and stops, logging every
 * report, when any report is an error. From the parsed LinkFile, convert builds a Jena model and
 * writes Turtle, RDF/XML and RDF/JSON, an HTML table, KML placemarks and two .xls workbooks. It
 * then loads the latest property mapping and builds a second model whose predicates take the
 * mapped URIs, from which it writes the version 2 RDF and KML. Every output goes through write,
 * which skips an absent WorkFile and deletes one that fails, so one bad output does not stop the
 * others.
 */
package jp.almero.database.linkdata.validator;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.almero.database.linkdata.validator.logic.LinkFileParser;
import jp.almero.database.linkdata.validator.logic.PropertyMappingInformationManager;
import jp.almero.database.linkdata.validator.logicalObject.ConvertFileInformation;
import jp.almero.database.linkdata.validator.logicalObject.LinkDataToolResource;
import jp.almero.database.linkdata.validator.logicalObject.LinkFile;
import jp.almero.database.linkdata.validator.logicalObject.ValidityReport.Report;
import jp.almero.database.linkdata.validator.util.LinkDataToolConstants;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.linkdata.service.entity.file.WorkFile;

/**
 * チェック済ファイルをRDF（Turtle、RDF/XML、RDF/JSON。リンクデータガイドVer1とVer2）、HTML、KML、Excelに変換する.
 * Version 1 holds the properties as the sheet wrote them; version 2 replaces each by its latest
 * accepted mapping in the database.
 */
public class RdfConverter {

	private static final Logger LOGGER = Logger.getLogger(RdfConverter.class);
	/** 緯度のプロパティのローカル名 (geo:lat is "lat") */
	private static final List<String> LATITUDE_NAMES = Arrays.asList("lat", "latitude", "緯度");
	/** 経度のプロパティのローカル名 (geo:long is "long") */
	private static final List<String> LONGITUDE_NAMES = Arrays.asList("long", "lng", "longitude", "経度");

	/** 出力ファイルの中身を書く処理 */
	private interface Output {
		/**
		 * Lets each format's writer be passed to write as a lambda; IOException may escape it so
		 * that write can catch it and remove the file.
		 */
		void write(OutputStream out) throws IOException;
	}

	/**
	 * チェック済ファイルを変換し、WorkFileのある出力をすべて書く. An entry whose file is missing or has
	 * errors is logged and nothing is written for it; an output that fails is logged and removed.
	 * @param convertFileInformationList 変換するファイルの情報
	 */
	public void convertValidatedFile(List<ConvertFileInformation> convertFileInformationList) {
		for (ConvertFileInformation info : convertFileInformationList) {
			// A null entry is skipped rather than stopping the rest of the list.
			if (info == null) {
				continue;
			}
			// A RuntimeException is caught per entry so one failed conversion does not stop the
			// next; IOExceptions from the outputs are already caught inside write.
			try {
				convert(info);
			} catch (RuntimeException e) {
				LOGGER.error("the conversion of " + info.getFileName() + " stopped", e);
			}
		}
	}

	private void convert(ConvertFileInformation info) {
		// Only .txt and .xls are cut, so "stations.xls" gives "stations"; this base names the
		// Excel sheet, the file resource URI and the fallback title.
		String base = info.getFileName().replaceAll("\\.(txt|xls)$", "");
		WorkFile validated = info.getValidatedWorkFile();
		// Reports name the validated file when there is one, else the base name.
		LinkFileParser parser = new LinkFileParser(validated == null ? base : validated.getFile().getName(), info.getWorkId());
		// A missing or unreadable validated file passes null, which read reports as E001, so the
		// hasError check below catches it; the file is read as tab-separated text, hence false.
		List<String[]> rows = parser.read(validated == null ? null : readAll(validated.getFile()), false);
		LinkFile linkFile = rows == null ? null : parser.parse(rows);
		// Any error stops the conversion; all reports, warnings included, are logged so the cause
		// can be found.
		if (parser.hasError()) {
			for (Report report : parser.getReports()) {
				LOGGER.warn(base + " is not converted (" + (validated == null ? "no validated file" : validated.getFile()) + "): "
						+ report.getCode() + " line " + report.getLineNumber() + " column " + report.getColumnNumber() + ": "
						+ report.getDescription());
			}
			return;
		}
		String title = parser.getTitle() != null ? parser.getTitle() : base;
		// The template workbook keeps only header rows (column A starting with '#'), giving the
		// sheet's structure without its data.
		List<String[]> headerRows = new ArrayList<String[]>();
		for (String[] row : rows) {
			if (LinkFileParser.getKey(row) != null) {
				headerRows.add(row);
			}
		}

		Model model = createModel(linkFile, info.getWorkId(), base, false);
		// Each write runs at once, so all version 1 outputs exist before the mapping below is
		// applied to linkFile.
		write(info.getTurtleWorkFile(), out -> model.write(out, "TURTLE"));
		write(info.getRdfXmlWorkFile(), out -> model.write(out, "RDF/XML-ABBREV"));
		write(info.getRdfJsonWorkFile(), out -> model.write(out, "RDF/JSON"));
		write(info.getHtmlWorkFile(), out -> out.write(toHtml(linkFile, title).getBytes(StandardCharsets.UTF_8)));
		write(info.getKmlWorkFile(), out -> out.write(toKml(linkFile, title, false).getBytes(StandardCharsets.UTF_8)));
		write(info.getUserExcelWorkFile(), out -> writeExcel(rows, base, out));
		write(info.getTemplateExcelWorkFile(), out -> writeExcel(headerRows, base, out));

		PropertyMappingInformationManager manager = new PropertyMappingInformationManager();
		// Loads the latest mapping for this work and file and sets it on linkFile, so that
		// getLatestMappedUri can return it for the second model.
		manager.setMappedProperty(linkFile, manager.getLatestPropertyMappingInfo(info.getWorkId(), base));
		// With mapped true, getPropertyUri takes each property's latest mapped URI where one is
		// set and its own URI otherwise; subjects, values and labels are unchanged.
		Model mappedModel = createModel(linkFile, info.getWorkId(), base, true);
		write(info.getTurtleV2WorkFile(), out -> mappedModel.write(out, "TURTLE"));
		write(info.getRdfXmlV2WorkFile(), out -> mappedModel.write(out, "RDF/XML-ABBREV"));
		write(info.getRdfJsonV2WorkFile(), out -> mappedModel.write(out, "RDF/JSON"));
		// KML v2 matches coordinates by the local names of the mapped URIs, so a column mapped to
		// geo:lat can yield placemarks.
		write(info.getKmlV2WorkFile(), out -> out.write(toKml(linkFile, title, true).getBytes(StandardCharsets.UTF_8)));
	}

	/** One triple per value, a label for each subject named by its text, and the file's licence and attribution. */
	private static Model createModel(LinkFile linkFile, String workId, String base, boolean mapped) {
		String urlPrefix = LinkDataToolConstants.getInstance().getLinkdataUrlPrefix();
		Model model = ModelFactory.createDefaultModel();
		model.setNsPrefixes(linkFile.getNsMap());
		// The forcing prefixes are set second, so on a clash with a prefix from #namespace the
		// forcing namespace wins.
		model.setNsPrefixes(linkFile.getForcingNsMap());
		for (LinkDataToolResource subject : getSubjects(linkFile)) {
			Resource resource = model.createResource(subject.getUri());
			// Only subjects minted in the work's own resource namespace get an rdfs:label from
			// their cell text; absolute or prefixed subjects get none. The label carries the
			// #meta_lang language, or no tag when it is null.
			if (subject.getUri().startsWith(urlPrefix + "resource/" + workId + "#")) {
				resource.addProperty(RDFS.label, model.createLiteral(subject.getLabel(), StringUtils.defaultString(linkFile.getLang())));
			}
			for (LinkDataToolResource property : linkFile.getPropertyList()) {
				Property predicate = model.createProperty(getPropertyUri(property, mapped));
				for (LinkDataToolResource value : getValues(linkFile, subject, property)) {
					// A link becomes a resource object, a typed column a typed literal, and any
					// other literal carries the column's language, or no tag when it has none.
					if (!value.isLiteral()) {
						resource.addProperty(predicate, model.createResource(value.getUri()));
					} else if (value.getDatatype() != null) {
						resource.addProperty(predicate, model.createTypedLiteral(value.getValue(), value.getDatatype()));
					} else {
						resource.addProperty(predicate, model.createLiteral(value.getValue(), StringUtils.defaultString(value.getLang())));
					}
				}
			}
		}
		// The file itself is a resource at prefix + "work/" + workId + "/" + base, e.g.
		// work/w1/stations, holding the licence and attribution.
		Resource file = model.createResource(urlPrefix + "work/" + workId + "/" + base);
		addMetadata(file, "license", linkFile.getLicense());
		for (String name : nullToEmpty(linkFile.getAttributionNameList())) {
			addMetadata(file, "attributionName", name);
		}
		for (String url : nullToEmpty(linkFile.getAttributionUrlList())) {
			addMetadata(file, "attributionURL", url);
		}
		return model;
	}

	private static void addMetadata(Resource file, String ccName, String text) {
		// Blank text adds no triple; text that isAbsoluteUri accepts becomes a resource, any other
		// text a plain literal, so a licence URL links and a licence name stays text.
		if (StringUtils.isNotBlank(text)) {
			Model model = file.getModel();
			file.addProperty(model.createProperty(LinkDataToolConstants.getInstance().getCcUriPrefix() + "#" + ccName),
					LinkFileParser.isAbsoluteUri(text) ? model.createResource(text) : model.createLiteral(text));
		}
	}

	private static String toHtml(LinkFile linkFile, String title) {
		// Every text goes through escape and every href through link, so sheet content is shown as
		// text rather than read as markup.
		StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html lang=\"").append(escape(linkFile.getLang()))
				.append("\">\n<head><meta charset=\"UTF-8\"><title>").append(escape(title)).append("</title></head>\n<body>\n<h1>")
				.append(escape(title)).append("</h1>\n");
		if (linkFile.getLicense() != null) {
			html.append("<p>License: ").append(link(linkFile.getLicense(), linkFile.getLicense())).append("</p>\n");
		}
		List<String> names = nullToEmpty(linkFile.getAttributionNameList());
		List<String> urls = nullToEmpty(linkFile.getAttributionUrlList());
		List<String> attributions = new ArrayList<String>();
		// Names and URLs pair by index and the longer list sets the count; names [A, B] with urls
		// [u1] give a link A to u1 and a plain B, since an empty URL makes no link, and an empty
		// name shows its URL.
		for (int i = 0; i < Math.max(names.size(), urls.size()); i++) {
			String url = i < urls.size() ? urls.get(i) : "";
			attributions.add(link(url, i < names.size() && !names.get(i).isEmpty() ? names.get(i) : url));
		}
		if (!attributions.isEmpty()) {
			html.append("<p>Attribution: ").append(String.join(", ", attributions)).append("</p>\n");
		}
		// Each column header shows the label and carries the property URI in its title attribute;
		// the first, empty header sits above the subject column.
		html.append("<table border=\"1\">\n<tr><th></th>");
		for (LinkDataToolResource property : linkFile.getPropertyList()) {
			html.append("<th title=\"").append(escape(property.getUri())).append("\">").append(escape(property.getLabel())).append("</th>");
		}
		html.append("</tr>\n");
		for (LinkDataToolResource subject : getSubjects(linkFile)) {
			html.append("<tr><td>").append(link(subject.getUri(), subject.getLabel())).append("</td>");
			for (LinkDataToolResource property : linkFile.getPropertyList()) {
				html.append("<td>");
				List<LinkDataToolResource> values = getValues(linkFile, subject, property);
				// Several values in one cell are joined by <br>; a link shows its cell text.
				for (int i = 0; i < values.size(); i++) {
					LinkDataToolResource value = values.get(i);
					html.append(i > 0 ? "<br>" : "").append(value.isLiteral() ? escape(value.getValue()) : link(value.getUri(), value.getValue()));
				}
				html.append("</td>");
			}
			html.append("</tr>\n");
		}
		return html.append("</table>\n</body>\n</html>\n").toString();
	}

	/** A placemark per subject with a latitude and a longitude; its values in ExtendedData. */
	private static String toKml(LinkFile linkFile, String title, boolean mapped) {
		StringBuilder kml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n<name>")
				.append(escape(title)).append("</name>\n");
		for (LinkDataToolResource subject : getSubjects(linkFile)) {
			// A subject lacking either coordinate is left out of the KML.
			String latitude = getCoordinate(linkFile, subject, mapped, LATITUDE_NAMES);
			String longitude = getCoordinate(linkFile, subject, mapped, LONGITUDE_NAMES);
			if (latitude == null || longitude == null) {
				continue;
			}
			kml.append("<Placemark>\n<name>").append(escape(subject.getLabel())).append("</name>\n<ExtendedData>\n");
			for (LinkDataToolResource property : linkFile.getPropertyList()) {
				for (LinkDataToolResource value : getValues(linkFile, subject, property)) {
					// The Data name holds the URI of the chosen version, so the v1 and v2 files
					// differ here.
					kml.append("<Data name=\"").append(escape(getPropertyUri(property, mapped))).append("\"><displayName>")
							.append(escape(property.getLabel())).append("</displayName><value>").append(escape(value.getValue()))
							.append("</value></Data>\n");
				}
			}
			// KML puts the longitude first.
			kml.append("</ExtendedData>\n<Point><coordinates>").append(longitude).append(',').append(latitude)
					.append("</coordinates></Point>\n</Placemark>\n");
		}
		return kml.append("</Document>\n</kml>\n").toString();
	}

	/** The first number among the subject's values of a property with one of the local names. */
	private static String getCoordinate(LinkFile linkFile, LinkDataToolResource subject, boolean mapped, List<String> localNames) {
		for (LinkDataToolResource property : linkFile.getPropertyList()) {
			String uri = getPropertyUri(property, mapped);
			// The local name is what follows the last '#' or '/', lowercased: "...wgs84_pos#lat"
			// gives "lat" and "Latitude" matches "latitude". A URI with neither character gives
			// lastIndexOf -1 on both, so it is compared whole.
			if (!localNames.contains(uri.substring(Math.max(uri.lastIndexOf('#'), uri.lastIndexOf('/')) + 1).toLowerCase(Locale.ROOT))) {
				continue;
			}
			for (LinkDataToolResource value : getValues(linkFile, subject, property)) {
				try {
					// BigDecimal accepts only a number, and toPlainString drops the exponent, e.g.
					// "3.5E+1" gives "35".
					return new BigDecimal(value.getValue()).toPlainString();
				} catch (NumberFormatException e) {
					// Not a number: the next value may be one.
				}
			}
		}
		// Null when no property matches or no value is a number.
		return null;
	}

	private static void writeExcel(List<String[]> rows, String sheetName, OutputStream out) throws IOException {
		// HSSFWorkbook writes the .xls format that LinkFileParser.readExcel reads back.
		try (HSSFWorkbook workbook = new HSSFWorkbook()) {
			// createSafeSheetName replaces the characters Excel forbids in sheet names and
			// shortens the name to 31 characters.
			Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(sheetName));
			for (int r = 0; r < rows.size(); r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < rows.get(r).length; c++) {
					// Empty strings make no cell, while a row is still created for every list
					// entry, so blank lines keep their place.
					if (!rows.get(r)[c].isEmpty()) {
						row.createCell(c).setCellValue(rows.get(r)[c]);
					}
				}
			}
			workbook.write(out);
		}
	}

	/** Writes one output when its WorkFile is given; a failed one is logged and removed. */
	private static void write(WorkFile workFile, Output output) {
		// An output without a WorkFile is not wanted and is skipped.
		if (workFile == null) {
			return;
		}
		// The stream is closed before the catch runs, so the delete below acts on a closed file.
		try (OutputStream out = new FileOutputStream(workFile.create())) {
			output.write(out);
		} catch (IOException | RuntimeException e) {
			workFile.getFile().delete();
			LOGGER.warn(workFile.getFile() + " is not written", e);
		}
	}

	/**
	 * Version 2 takes the mapped URI where one exists; version 1, or a property without a mapping,
	 * keeps the sheet's URI.
	 */
	private static String getPropertyUri(LinkDataToolResource property, boolean mapped) {
		return mapped && property.getLatestMappedUri() != null ? property.getLatestMappedUri() : property.getUri();
	}

	/** The subjects in sheet order, each URI once. */
	private static Collection<LinkDataToolResource> getSubjects(LinkFile linkFile) {
		// The LinkedHashMap keeps first-seen order, and putIfAbsent keeps the first row's
		// resource, so its label is the one shown for a repeated subject URI.
		Map<String, LinkDataToolResource> subjects = new LinkedHashMap<String, LinkDataToolResource>();
		for (LinkDataToolResource subject : nullToEmpty(linkFile.getSubjectList())) {
			subjects.putIfAbsent(subject.getUri(), subject);
		}
		return subjects.values();
	}

	private static List<LinkDataToolResource> getValues(LinkFile linkFile, LinkDataToolResource subject, LinkDataToolResource property) {
		// Either map level may be null or lack the key; each case gives an empty list, so callers
		// simply loop.
		Map<String, List<LinkDataToolResource>> propertyValues = linkFile.getSubjectPropertyResourceListMap() == null ? null
				: linkFile.getSubjectPropertyResourceListMap().get(subject.getUri());
		return propertyValues == null ? Collections.<LinkDataToolResource> emptyList() : nullToEmpty(propertyValues.get(property.getUri()));
	}

	/** A link only for http(s), so that no other scheme (javascript:) reaches an href. */
	private static String link(String uri, String text) {
		return uri.matches("(?i)https?://.*") ? "<a href=\"" + escape(uri) + "\">" + escape(text) + "</a>" : escape(text);
	}

	private static String escape(String text) {
		// "&" is replaced first so the entities added after it are not escaped again; null gives
		// an empty string.
		return StringUtils.defaultString(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	private static <T> List<T> nullToEmpty(List<T> list) {
		return list == null ? Collections.<T> emptyList() : list;
	}

	private static byte[] readAll(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			// A read failure gives null, which LinkFileParser.read reports as E001.
			return null;
		}
	}
}
