/*
 * Checks the map, world map, map list and gadget pages and the ajax JSON endpoints against fixed
 * expected HTML and JSON. Page requests name the work as rdf1s450i with a workFileUrl ending in
 * .html, while ajax calls use the bare id 450 and the .kml file name, and both must reach the same
 * points. Session state matters only in the loadWorkFile test, whose cookie carries the loaded
 * file on to the next map page.
 */
package jp.evvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The map, world map, map list and gadget pages and the map ajax calls, read off the stand-in's
 * work 450 (files hkd_mori_hinan.kml and akita_kanko.kml), its YouTube videos and Instagram media.
 */
public class MapPagesTest extends AbstractSiteTest {

	/**
	 * Percent-encoded prefecture and city parameters shared by the page requests.
	 */
	private static final String AKITA = "prefectureName=" + enc("秋田県") + "&cityName=" + enc("秋田市");
	/**
	 * These are the two files of the same work, and each page links to the other file.
	 */
	private static final String SHELTERS = "&workId=rdf1s450i&workFileUrl=hkd_mori_hinan.html";
	private static final String SIGHTS = "&workId=rdf1s450i&workFileUrl=akita_kanko.html";

	@Test
	public void theMapPageListsTheFilesAndTheChosenFilesPoints() throws Exception {
		String page = get("map?" + AKITA + SHELTERS);
		assertTrue(page.contains("<title>秋田市避難所マップ | 秋田県"));
		assertTrue(page.contains("<a href=\"/秋田県/秋田市\">秋田市</a>"));
		assertTrue(page.contains("<li><strong>避難所</strong></li>"));
		assertTrue(page.contains("workId=rdf1s450i&amp;workFileUrl=akita_kanko.html\">観光スポット</a>"));
		assertTrue(page.contains("<p>住所, 収容人数, 動画</p>"));
		// The table row is matched with its exact newline and tab layout, so changing the
		// template's whitespace breaks this assertion.
		assertTrue(page.contains("<td>秋田市立中央小学校</td>\n\t\t<td>39.7186</td>\n\t\t<td>140.1024</td>\n\t\t<td>秋田市中通一丁目,450</td>"));
		assertTrue(page.contains("更新日: 2024年6月"));
		// English names plus request_locale=en reach the same work: the heading turns English,
		// point names stay as they are in the file, and the other file's points are absent.
		String english = get("map?prefectureName=Akita&cityName=Akita" + SIGHTS + "&request_locale=en");
		assertTrue(english.contains("<h1>Akita City Evacuation Map</h1>") && english.contains("<td>千秋公園</td>"));
		assertTrue(!english.contains("秋田市立中央小学校"));
	}

	@Test
	public void theWorldMapShowsTheWorkInTheWorldArea() throws Exception {
		// The first '&' becomes '?' so the work parameters open the query.
		String page = get("worldmap" + SIGHTS.replaceFirst("&", "?"));
		assertTrue(page.contains("<title>秋田市避難所マップ | world | map | "));
		assertTrue(page.contains("<td>秋田市民俗芸能伝承館</td>"));
	}

	@Test
	public void theMapListAndTheGadgetShowThePoints() throws Exception {
		assertTrue(get("maplist?" + AKITA + SHELTERS).contains("<td>旭北公民館</td>"));
		String gadget = get("gadget?" + AKITA + SIGHTS + "&request_locale=en");
		assertTrue(gadget.contains("<html lang=\"en\">") && gadget.contains("<td>千秋公園</td>"));
		// Links inside the gadget keep request_locale and escape '&' as &amp;.
		assertTrue(gadget.contains("<a href=\"/gadget?" + (AKITA + SHELTERS).replace("&", "&amp;") + "&amp;request_locale=en\">避難所</a>"));
	}

	@Test
	public void anUnknownWorkFails() throws Exception {
		assertTrue(get("map?" + AKITA + "&workId=rdf1s999i&workFileUrl=x.html").contains("<title>ページが見つかりません"));
		assertTrue(get("gadget?" + AKITA + "&workId=rdf1s999i&workFileUrl=x.html").contains("<title>ページが見つかりません"));
	}

	@Test
	public void subjectPropertiesMatchTheSubjectAndItsCoordinates() throws Exception {
		String file = "ajax/getSubjectProperties?workId=450&fileName=hkd_mori_hinan.kml&subject=";
		// The subject sent here ends with a space yet still matches, and the video value joins its
		// ids with commas after '^'.
		assertEquals("{\"status\":\"success\",\"json\":{\"propertyInfo\":[{\"property\":\"住所\",\"value\":\"秋田市中通一丁目\"},"
				+ "{\"property\":\"収容人数\",\"value\":\"450\"},{\"property\":\"動画\",\"value\":\"youtubevideo^AkitaHinan1,KantoMatsu2\"}]}}",
				get(file + enc("秋田市立中央小学校 ") + "&latitude=39.7186&longitude=140.1024"));
		assertEquals("{\"status\":\"success\",\"json\":{\"propertyInfo\":[{\"property\":\"住所\",\"value\":\"秋田市八橋本町\"},"
				+ "{\"property\":\"収容人数\",\"value\":\"800\"},{\"property\":\"http://schema.org/image\",\"value\":\"http://localhost:8089/img/a.jpg\"}]}}",
				get(file + enc("秋田県立体育館") + "&latitude=39.7139&longitude=140.1172"));
		// Sending 140.11720 instead of 140.1172 gives an empty list, so the match needs the
		// coordinate text as written, not just the same number.
		assertEquals("{\"status\":\"success\",\"json\":{\"propertyInfo\":[]}}",
				get(file + enc("秋田県立体育館") + "&latitude=39.7139&longitude=140.11720"));
	}

	@Test
	public void allSubjectsMapItemsCarryVideoDetailsImagesAndValues() throws Exception {
		String json = get("ajax/getAllSubjectsMapItemsInfo?workId=450&fileName=hkd_mori_hinan.kml");
		// Each item key is latitude,longitude^subject, and each property carries a type of
		// regular, video or image.
		assertTrue(json.contains("\"39.7186,140.1024^秋田市立中央小学校\":{\"properties\":[{\"property\":\"住所\",\"type\":\"regular\",\"value\":\"秋田市中通一丁目\"}"));
		assertTrue(json.contains("{\"property\":\"動画\",\"type\":\"video\",\"value\":[{\"author\":\"秋田市防災チャンネル\",\"duration\":\"PT4M13S\","
				+ "\"title\":\"秋田市の避難所の使い方 / How to use Akita shelters\",\"videoId\":\"AkitaHinan1\",\"viewCount\":\"1234\","
				+ "\"thumbnail\":\"http://localhost:8089/img/a.jpg\"},{\"author\":\"秋田観光チャンネル\""));
		assertTrue(json.contains("{\"property\":\"http://schema.org/image\",\"type\":\"image\",\"value\":[{\"thumbnail\":\"http://localhost:8089/img/a.jpg\"}]}"));
	}

	@Test
	public void propertyDetailsHoldOnlyTheAskedProperties() throws Exception {
		// Each subject returns only the asked property, and an unknown name such as x adds
		// nothing; a subject without that property keeps an empty list.
		assertEquals("{\"status\":\"success\",\"json\":[{\"subject\":\"千秋公園\",\"latitude\":\"39.7224\",\"longitude\":\"140.1242\","
				+ "\"properties\":[{\"property\":\"http://schema.org/image\",\"value\":\"http://localhost:8089/img/b.jpg\"}]},"
				+ "{\"subject\":\"秋田市民俗芸能伝承館\",\"latitude\":\"39.7195\",\"longitude\":\"140.1180\",\"properties\":[]}]}",
				get("ajax/getPropertyDetails?workId=450&fileName=akita_kanko.kml&propertyList=" + enc("http://schema.org/image") + "&propertyList=x"));
	}

	@Test
	public void loadWorkFileAnswersTheMapUrlAndKeepsTheFileForTheNextPage() throws Exception {
		// open is used instead of get so the Set-Cookie header of this same response can be read.
		HttpURLConnection load = open("ajax/loadWorkFile?workId=450&fileName=akita_kanko.kml&city=" + enc("秋田市") + "&prefecture=" + enc("秋田県"), null);
		// The returned URL uses port 8080, not the test server's port, so it is compared as text
		// and never fetched.
		assertEquals("{\"status\":\"success\",\"json\":[{\"url\":\"http://localhost:8080/map?" + AKITA + SIGHTS + "\"}]}",
				new String(load.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		String session = load.getHeaderField("Set-Cookie").split(";")[0];
		// In the same session, a map request for the shelters file shows the sightseeing file as
		// the chosen one, which is the file loadWorkFile stored.
		assertTrue(get("map?" + AKITA + SHELTERS, session).contains("<li><strong>観光スポット</strong></li>"));
		// Without city and prefecture the URL goes to the world map, and a.b.kml becomes a.b.html.
		assertEquals("{\"status\":\"success\",\"json\":[{\"url\":\"http://localhost:8080/worldmap?workId=rdf1s450i&workFileUrl=a.b.html\"}]}",
				get("ajax/loadWorkFile?workId=450&fileName=a.b.kml"));
	}

	@Test
	public void imagesNearAPointComeFromTheStandIn() throws Exception {
		assertEquals("{\"status\":\"success\",\"json\":[{\"imageUrl\":\"http://localhost:8089/img/a.jpg\",\"post\":\"避難訓練に参加しました #秋田\"}]}",
				get("ajax/getImagesByLocation?latitude=39.7186&longitude=140.1024&distance=100"));
	}

	private static String enc(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
