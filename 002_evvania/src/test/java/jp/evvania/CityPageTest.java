/*
 * Drives the city page of the running site over HTTP, covering its tabs, paging, sorting and
 * session cookies. It also calls some application classes directly: the sponsor loader task in its
 * own Spring context and thread, WorkLogic's sorted work list, and SessionListener with a proxied
 * session. Page assertions compare positions of fixed text with indexOf, so they depend on the
 * order of the seed data. The helpers build encoded city paths, open a session and read its id,
 * and list that session's files in the shared temp folder.
 */
package jp.evvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import jp.evvania.entity.result.CityRelatedEntity;
import jp.evvania.entity.result.SponsoringDetail;
import jp.evvania.listener.SessionListener;
import jp.evvania.logic.SponsorLogic;
import jp.evvania.logic.WorkLogic;
import jp.evvania.scheduled.task.CompanySponsoringDetailsLoaderTask;

import org.junit.Test;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.util.LinkSerializeUtil;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The city page with its tabs, "load more", contributors and sponsors, the daily sponsor refresh
 * and the session's cache files, read off the seed data and the stand-in.
 */
public class CityPageTest extends AbstractSiteTest {

	/**
	 * Prefecture and city are percent-encoded, so each path can be appended to the site base as it
	 * is.
	 */
	private static final String AKITA = path("秋田県", "秋田市");
	private static final String SENDAI = path("宮城県", "仙台市");

	@Test
	public void everyTabOfASeededCityShowsItsEntriesAndSponsors() throws Exception {
		// Each row holds a category value followed by the texts that tab's page must contain; the
		// loop checks every one of them.
		String[][] tabs = {{"data", "秋田市避難所マップ", "map?prefectureName=%E7%A7%8B%E7%94%B0%E7%9C%8C", "除雪車の位置データ公開"},
				{"app", "秋田避難所ナビ", "避難所アプリのアイデア"}, {"idea", "竿燈まつりの混雑マップ", "空き家活用マッチング"},
				{"issue", "冬季の歩道除雪", "高齢者の買い物支援"}, {"organization", "オープンデータ秋田", "秋田シビックテック"},
				{"event", "秋田アイデアソン2035", "秋田ハッカソン2020"}, {"grant", "防災アプリ開発助成", "地域データ活用助成2019"},
				{"contributor", "佐藤 花子", "登録数: 12", "個人スポンサー", "田中 健"}};
		for (String[] tab : tabs) {
			String page = get(AKITA + "?category=" + tab[0]);
			for (int i = 1; i < tab.length; i++) {
				// The message names the tab and the missing text, so a failure shows which one it
				// was.
				assertTrue(tab[0] + ": " + tab[i], page.contains(tab[i]));
			}
		}
		String page = get(AKITA);
		assertTrue(page.contains("<title>秋田県 秋田市 | ") && page.contains("<a href=\"/秋田県\">秋田県</a>"));
		// The default tab shows the company sponsor but not the individual-sponsor text that the
		// contributor tab has.
		assertTrue(page.contains("秋田ロジスティクス株式会社") && !page.contains("個人スポンサー"));
		// Odate has no sponsor of its own: one of the always-shown companies stands in
		assertTrue(get(path("秋田県", "大館市")).contains("<div id=\"sponsor\">"));
		assertTrue(get(path("秋田県", "横手市")).contains("<title>ページが見つかりません"));
	}

	@Test
	public void loadMoreGivesTheNextPageAndAnEmptyFragmentPastTheEnd() throws Exception {
		// The cookie from a full page visit ties both loadMore calls to that session.
		String cookie = session(AKITA);
		// With start=2 the fragment holds later data entries but not the first one of the tab.
		String next = get("loadMore?cityId=50001&category=data&start=2", cookie);
		assertTrue(next.contains("除雪車の位置データ公開") && next.contains("市内バス停データの整備"));
		assertFalse(next.contains("秋田市避難所マップ") || next.contains("<html"));
		// A start past the last contributor still gives the list element, only with no items in
		// it.
		String pastTheEnd = get("loadMore?cityId=50001&category=contributor&start=10", cookie);
		assertTrue(pastTheEnd.contains("<ul>") && !pastTheEnd.contains("<li>") && !pastTheEnd.contains("<html"));
	}

	@Test
	public void aSecondCityInTheSessionShowsItsOwnContributorsByTheirCount() throws Exception {
		// The contributor tab of the first city is visited first in the session, so the second
		// city must show its own contributors and not reuse the first city's.
		String cookie = session(AKITA + "?category=contributor");
		String sendai = get(SENDAI + "?category=contributor", cookie);
		int takahashi = sendai.indexOf("高橋 美咲</a>");
		int sato = sendai.indexOf("佐藤 花子</a>");
		// Contributors appear in descending order of their count: the one with 5 comes before the
		// compared contributor, and the one with 2 comes after.
		assertTrue(takahashi > 0 && takahashi < sato);
		assertTrue(sendai.indexOf("登録数: 5") < sato && sendai.indexOf("登録数: 2") > sato);
	}

	@Test
	public void theSponsorTaskWritesTheSponsorFileOutsideARequest() throws Exception {
		// This uses the same folder as the site and deletes any earlier file, so the check reads
		// only what this run writes.
		LinkSerializeUtil serializeUtil = LinkSerializeUtil.LinkSerializeUtilBuilder.newInstance(TEMP_DIR.getPath());
		serializeUtil.deleteSerializedFile("all_company_sponsoring_info");
		// Only SponsorLogic and the task are registered in this Spring context.
		try (AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext(SponsorLogic.class,
				CompanySponsoringDetailsLoaderTask.class)) {
			// a thread of its own, like the scheduler's: no request, no ActionContext
			Thread thread = new Thread(spring.getBean(CompanySponsoringDetailsLoaderTask.class)::loadCompanySponsoringDetails);
			thread.start();
			// join waits for the task to finish, so the file is in place before it is read.
			thread.join();
		}
		@SuppressWarnings("unchecked")
		List<SponsoringDetail> sponsors = (List<SponsoringDetail>) serializeUtil.deserializeObject("all_company_sponsoring_info");
		assertEquals(3, sponsors.size());
		assertEquals("避難所データの整備を応援します", sponsors.get(0).getTitle());
	}

	@Test
	public void theEndOfASessionDeletesItsCacheFiles() throws Exception {
		// Two sessions each write cache files named by their session id; the second session must
		// keep its files.
		String sessionId = sessionId(session(AKITA + "?category=contributor"));
		String other = sessionId(session(AKITA));
		assertTrue(cacheFiles(sessionId).length >= 2);
		// The proxy returns the id string for any call, so the listener sees the first session
		// without a servlet container.
		HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpSession.class}, (proxy, method, args) -> sessionId);
		new SessionListener().sessionDestroyed(new HttpSessionEvent(session));
		assertEquals(0, cacheFiles(sessionId).length);
		// Only files that begin with the destroyed session's id and an underscore are removed.
		assertTrue(cacheFiles(other).length > 0);
	}

	@Test
	public void theSortChoosesTheOrderAndLinksKeepTheTab() throws Exception {
		String byPopularity = get(AKITA + "?category=app");
		assertTrue(byPopularity.indexOf("秋田避難所ナビ") < byPopularity.indexOf("秋田公園さんぽ"));
		// Links to the other sort keep category=app, written with &amp; in the HTML, and the
		// active tab is shown in strong.
		assertTrue(byPopularity.contains("category=app&amp;sort=updateDate") && byPopularity.contains("<strong>アプリ</strong>"));
		String byDate = get(AKITA + "?category=app&sort=updateDate");
		assertTrue(byDate.indexOf("秋田公園さんぽ") > 0 && byDate.indexOf("秋田公園さんぽ") < byDate.indexOf("秋田避難所ナビ"));
		// On the event tab the active sort label is the date one.
		assertTrue(get(AKITA + "?category=event").contains("<strong>開催日順</strong>"));
	}

	@Test
	public void theCitysWorksAndDataIdeasFollowTheSortOption() {
		// The same four works come back under DATE and POPULARITY, and the two lists differ only
		// in order, which is checked through their popularity values.
		assertEquals(Arrays.asList(60, 85, 30, 25), popularities(SortOption.DATE));
		assertEquals(Arrays.asList(85, 60, 30, 25), popularities(SortOption.POPULARITY));
	}

	@Test
	public void eventsAndGrantsAreSplitIntoComingAndPast() throws Exception {
		String events = get(AKITA + "?category=event");
		// The positions of the headings and titles show coming events before the past heading and
		// past events after it.
		int soon = events.indexOf("開催予定のイベント");
		int past = events.indexOf("過去のイベント");
		assertTrue(soon > 0 && soon < events.indexOf("竿燈データ活用ワークショップ"));
		assertTrue(events.indexOf("秋田アイデアソン2035") < past && past < events.indexOf("秋田ハッカソン2020"));
		assertTrue(past < events.indexOf("オープンデータ勉強会2020"));
		String grants = get(AKITA + "?category=grant");
		// Grants are split the same way around the heading for closed grants.
		int closed = grants.indexOf("終了した助成金");
		assertTrue(grants.indexOf("防災アプリ開発助成") < closed && closed < grants.indexOf("市民アプリ開発助成2020"));
	}

	/**
	 * WorkLogic is created outside the container, and the popularity of each entity is listed in
	 * the order returned.
	 */
	private static List<Integer> popularities(SortOption sortOption) {
		List<Integer> result = new ArrayList<Integer>();
		for (CityRelatedEntity entity : new WorkLogic().getLinkWorkListByCityId(50001, "秋田市", "秋田県", sortOption)) {
			result.add(entity.getPopularity());
		}
		return result;
	}

	private static String path(String prefecture, String city) {
		return URLEncoder.encode(prefecture, StandardCharsets.UTF_8) + "/" + URLEncoder.encode(city, StandardCharsets.UTF_8);
	}

	/**
	 * Visits a page in a new session and returns the session's cookie.
	 */
	private static String session(String path) throws IOException {
		// The header read sends the request, and the cookie is cut at the first ';' so only
		// name=value is sent back.
		String cookie = open(path, null).getHeaderField("Set-Cookie");
		return cookie.substring(0, cookie.indexOf(';'));
	}

	/**
	 * The session id of a JSESSIONID cookie, without the node name Jetty appends.
	 */
	private static String sessionId(String cookie) {
		// For JSESSIONID=abc.node0 this takes abc.node0 after the '=' and drops '.node0', giving
		// abc.
		return cookie.substring(cookie.indexOf('=') + 1).replaceFirst("\\..*", "");
	}

	private static File[] cacheFiles(String sessionId) {
		// A session's cache files start with its id and an underscore; the result is null if the
		// folder does not exist.
		return TEMP_DIR.listFiles((dir, name) -> name.startsWith(sessionId + "_"));
	}
}
