package jp.evvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.evvania.interceptor.ExceptionInterceptor;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/**
 * The language switch (on the site's non-default test port), the news fragment and the error page.
 */
public class LanguageNewsErrorTest extends AbstractSiteTest {

	/** 秋田県 as the browser sends it in a path */
	private static final String AKITA_PREFECTURE = "%E7%A7%8B%E7%94%B0%E7%9C%8C";

	@Test
	public void theSwitchRewritesPrefectureAndCityNamesAndSetsTheCookie() throws Exception {
		HttpURLConnection prefecture = change("en", getBase() + AKITA_PREFECTURE);
		assertEquals(302, prefecture.getResponseCode());
		assertEquals(getBase() + "Akita", prefecture.getHeaderField("Location"));
		assertEquals("en", cdLang(prefecture));
		// 東京都, not 東京県
		assertEquals(getBase() + "%E6%9D%B1%E4%BA%AC%E9%83%BD", change("ja", getBase() + "Tokyo").getHeaderField("Location"));
		HttpURLConnection city = change("ja", getBase() + "Miyagi/Sendai");
		assertEquals(getBase() + "%E5%AE%AE%E5%9F%8E%E7%9C%8C/%E4%BB%99%E5%8F%B0%E5%B8%82", city.getHeaderField("Location"));
		assertEquals("ja", cdLang(city));
	}

	@Test
	public void theLanguageHostLabelGoesFromTheHostOnly() throws Exception {
		String enHost = getBase().replace("//", "//en.");
		assertEquals(getBase() + "green.html", change("ja", enHost + "green.html").getHeaderField("Location"));
		assertEquals(getBase() + AKITA_PREFECTURE, change("ja", enHost + "Akita").getHeaderField("Location"));
		// A relative URL has no host to anchor the names: it is kept.
		assertEquals("/Akita", change("ja", "/Akita").getHeaderField("Location"));
	}

	@Test
	public void aBlankUrlOrOneOfAnotherSiteFails() throws Exception {
		for (String url : new String[] {" ", "http://example.com/Akita"}) {
			assertTrue(get(changePath("en", url)).contains("<title>ページが見つかりません"));
			// only the language interceptor's cookie (the detected language) is set
			assertEquals("ja", cdLang(change("en", url)));
		}
	}

	@Test
	public void theNewsFragmentShowsTheStandInItemsOfTheLanguageInUtf8() throws Exception {
		String ja = get("news/show", "cdLang=ja");
		assertTrue(ja.startsWith("<ul") && ja.contains("秋田市避難所マップを更新しました") && !ja.contains("Akita City"));
		assertTrue(get("news/show", "cdLang=en").contains("Akita City Evacuation Map updated"));
		assertTrue(open("news/show", null).getContentType().toLowerCase().contains("charset=utf-8"));
	}

	@Test
	public void anActionThatThrowsIsLoggedAndShowsTheErrorPage() throws Exception {
		final List<Throwable> logged = new ArrayList<Throwable>();
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				logged.add(event.getThrowableInformation().getThrowable());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getLogger(ExceptionInterceptor.class).addAppender(appender);
		try {
			// The map list without a work id fails on the missing WorkId.
			assertTrue(get("maplist").contains("<title>エラー"));
		} finally {
			Logger.getLogger(ExceptionInterceptor.class).removeAppender(appender);
		}
		assertTrue(logged.get(0) instanceof NullPointerException);
	}

	private static String changePath(String lang, String url) {
		return "language/change?lang=" + lang + "&url=" + URLEncoder.encode(url, StandardCharsets.UTF_8);
	}

	private static HttpURLConnection change(String lang, String url) throws IOException {
		return open(changePath(lang, url), null);
	}

	/**
	 * The last cdLang cookie of the answer, the one a browser keeps (the language interceptor sets
	 * the old one first).
	 */
	private static String cdLang(HttpURLConnection connection) {
		String value = null;
		for (int i = 1; connection.getHeaderField(i) != null; i++) {
			if ("Set-Cookie".equalsIgnoreCase(connection.getHeaderFieldKey(i)) && connection.getHeaderField(i).startsWith("cdLang=")) {
				value = connection.getHeaderField(i).replaceFirst("^cdLang=([^;]*).*", "$1");
			}
		}
		return value;
	}
}
