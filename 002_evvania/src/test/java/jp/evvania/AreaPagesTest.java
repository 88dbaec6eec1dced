/*
 * Each test fetches a page or endpoint of the running site and checks fixed text in the body. The
 * expected strings follow the seeded areas and the application counts that AbstractSiteTest writes
 * before the first page is served.
 */
package jp.evvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The area update job and the home, region, prefecture, city list and about pages, read off the
 * database and the stand-in.
 */
public class AreaPagesTest extends AbstractSiteTest {

	@Test
	public void theAreaUpdateJobAnswersPerKey() throws Exception {
		assertEquals("{\"status\":\"success\",\"json\":{\"message\":\"CITY_LIST successfully updated.\"}}",
				get("statistic/data?key=UPDATE_CITY_LIST&userId=2"));
		// An unknown key gives an error body rather than an HTTP failure, and get returns that
		// body whatever the status.
		assertEquals("{\"status\":\"error\",\"json\":{\"error\":\"invalid key\"}}", get("statistic/data?key=UPDATE_ALL&userId=1"));
		assertEquals("{\"status\":\"success\",\"json\":{}}", get("statistic/count"));
	}

	@Test
	public void theHomePageShowsRegionsCitiesStatisticsAndASponsor() throws Exception {
		String page = get("");
		assertTrue(page.contains("<a href=\"/東北\">東北</a>"));
		assertTrue(page.contains("<a href=\"/宮城県/仙台市\">仙台市</a>"));
		assertTrue(page.contains("<a href=\"/秋田県/鹿角市\">鹿角市</a>"));
		assertTrue(page.contains("ユーザー: 4"));
		assertTrue(page.contains("株式会社"));
		assertTrue(get("?request_locale=en").contains("<a href=\"/Miyagi/Sendai\">Sendai</a>"));
		// The region and prefecture that were given an application count of 2 at start-up must
		// come before the compared ones when sorted by that count.
		String byApplications = get("?sort=applicationCount");
		assertTrue(byApplications.indexOf("\"/東北\"") < byApplications.indexOf("\"/北海道\""));
		assertTrue(byApplications.indexOf("\"/秋田県\"") < byApplications.indexOf("\"/青森県\""));
	}

	@Test
	public void aRegionOrPrefectureShowsItsCitiesAndAnUnknownNameFails() throws Exception {
		String region = get("%E6%9D%B1%E5%8C%97");
		assertTrue(region.contains("/宮城県/仙台市") && region.contains("/秋田県/秋田市"));
		// The cdLang cookie alone switches this page to English names and paths.
		String prefecture = get("Akita", "cdLang=en");
		assertTrue(prefecture.contains("<a href=\"/Akita/Odate\">Odate</a>") && !prefecture.contains("/Miyagi/Sendai"));
		assertTrue(get("Atlantis").contains("<title>ページが見つかりません"));
	}

	@Test
	public void theCityListFragmentAndTheAboutPage() throws Exception {
		String fragment = get("cityList?prefectureId=4&mode=ajax");
		assertTrue(fragment.contains("/宮城県/石巻市") && !fragment.contains("/秋田県/秋田市"));
		// mode=ajax gives a bare fragment, without an html element.
		assertFalse(fragment.contains("<html"));
		assertTrue(get("about").contains("CityDataについて"));
	}

	@Test
	public void theStartClearsOldCacheFiles() {
		// AbstractSiteTest backdates this file by three days before the site starts, and after the
		// start it must no longer exist.
		assertFalse(OLD_TEMP_FILE.exists());
	}
}
