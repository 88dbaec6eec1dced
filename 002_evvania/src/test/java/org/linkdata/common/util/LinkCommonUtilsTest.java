package org.linkdata.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

/** The small static utilities. */
public class LinkCommonUtilsTest {

	@Test
	public void formatsDatesPerLanguageAndNullAsEmpty() {
		// 00:30 of 5 March in Japan is still 4 March in UTC.
		GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Tokyo"));
		calendar.set(2020, 2, 5, 0, 30);
		Date date = calendar.getTime();
		assertEquals("2020年3月5日", LinkCommonDateUtils.getDateAsString(date, "ja"));
		assertEquals("Mar 5, 2020", LinkCommonDateUtils.getDateAsString(date, "en"));
		assertEquals("", LinkCommonDateUtils.getDateAsString(null, "en"));
	}

	@Test
	public void removesOnlyTheLastExtensionAndToleratesNull() {
		assertEquals("a.b", LinkCommonFileUtils.removeExtention("a.b.kml"));
		assertEquals("shops", LinkCommonFileUtils.removeExtention("shops"));
		assertNull(LinkCommonFileUtils.removeExtention(null));
	}

	@Test
	public void checksUrlsAndEncodesPathSegments() {
		assertTrue(LinkCommonUrlUtils.isValidUrl("https://example.org/a.png"));
		assertFalse(LinkCommonUrlUtils.isValidUrl("example.org/a b.png"));
		assertEquals("%E7%A7%8B%E7%94%B0%20city", LinkCommonUtils.getEncodeValue("秋田 city", "UTF-8"));
		assertEquals("秋田 city", LinkCommonUtils.getDecodedValue("%E7%A7%8B%E7%94%B0%20city", "UTF-8"));
		assertEquals("100%", LinkCommonUtils.getDecodedValue("100%", "UTF-8"));
	}

	@Test
	public void configFilePathNamesTheEnvironment() {
		String saved = System.clearProperty("linkdata.env");
		try {
			assertEquals("/WEB-INF/config/properties/system.local.properties",
					LinkCommonUtils.getConfigFilePath("/WEB-INF/config/properties", "system", "properties"));
			System.setProperty("linkdata.env", "prod");
			assertEquals("/d/system.prod.properties", LinkCommonUtils.getConfigFilePath("/d", "system", "properties"));
		} finally {
			if (saved != null) {
				System.setProperty("linkdata.env", saved);
			} else {
				System.clearProperty("linkdata.env");
			}
		}
	}
}
