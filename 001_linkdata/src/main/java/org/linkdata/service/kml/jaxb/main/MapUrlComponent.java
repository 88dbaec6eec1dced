/*
 * Collects the pieces of a link to the city data site's map page, and getUrl joins them into a
 * URL. Callers set the work id and file name and, for a map of a place, the city and prefecture
 * names; each value is URL-encoded in UTF-8, and a null value becomes an empty string. The
 * external URL, work name and link file URL are stored, but getUrl does not read them.
 */
package org.linkdata.service.kml.jaxb.main;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 都市データサイトのマップページへのリンクの部品
 */
public class MapUrlComponent {

	/** 都市データサイトのURL (ends with "/") */
	private final String cityDataUrl;
	/** 都市データサイトの外部公開URL */
	private final String cityDataExternalUrl;
	/** 都市名 */
	private String cityName;
	/** 都道府県名 */
	private String prefectureName;
	/** ワークファイル名 (&lt;base&gt;.html) */
	private String fileName;
	/** 正式なワークID ("rdf1s450i") */
	private String workId;
	/** ワーク名 */
	private String workName;
	/** LinkData上のファイルのURL */
	private String linkFileUrl;

	/**
	 * @param cityDataUrl 都市データサイトのURL
	 * @param cityDataExternalUrl 都市データサイトの外部公開URL
	 */
	public MapUrlComponent(String cityDataUrl, String cityDataExternalUrl) {
		this.cityDataUrl = cityDataUrl;
		this.cityDataExternalUrl = cityDataExternalUrl;
	}

	/**
	 * マップページのURL: "map?prefectureName=..&amp;cityName=..&amp;workId=..&amp;workFileUrl=..", or
	 * "worldmap?workId=..&amp;workFileUrl=.." when neither city nor prefecture is set.
	 * @return URL
	 */
	public String getUrl() {
		// The work part comes last in both forms of the URL; a null work id gives "workId=" with
		// no value after it.
		String work = "workId=" + encode(workId) + "&workFileUrl=" + encode(fileName);
		// The world map is chosen only when both names are null; if just one name is set, the map
		// form is used and the other name is left empty, for example "cityName=" with no value.
		if (cityName == null && prefectureName == null) {
			return cityDataUrl + "worldmap?" + work;
		}
		// The base URL is joined directly to "map", so it must end with the slash.
		return cityDataUrl + "map?prefectureName=" + encode(prefectureName) + "&cityName=" + encode(cityName) + "&"
				+ work;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setPrefectureName(String prefectureName) {
		this.prefectureName = prefectureName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public void setLinkFileUrl(String linkFileUrl) {
		this.linkFileUrl = linkFileUrl;
	}

	private static String encode(String value) {
		// URLEncoder turns a space into + and & into %26, so a value cannot split the query into
		// extra parameters.
		return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
