package org.linkdata.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日付の表示用ユーティリティ.
 */
public final class LinkCommonDateUtils {

	/** 英語の表示形式 (e.g. "Mar 5, 2020") */
	private static final String PATTERN_EN = "MMM d, yyyy";
	/** 日本語の表示形式 (e.g. "2020年3月5日") */
	private static final String PATTERN_JA = "yyyy年M月d日";
	/** The dates are those of Japan, whatever the server's time zone. */
	private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Tokyo");

	private LinkCommonDateUtils() {
	}

	/**
	 * 日付を言語に合わせて整形する. "en" gives the English form; any other code the Japanese
	 * one, the site's default language.
	 *
	 * @param date 日付
	 * @param langCode 言語コード
	 * @return 整形した日付. "" for a null date
	 */
	public static String getDateAsString(Date date, String langCode) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat format = "en".equalsIgnoreCase(langCode) ? new SimpleDateFormat(PATTERN_EN, Locale.ENGLISH)
				: new SimpleDateFormat(PATTERN_JA, Locale.JAPANESE);
		format.setTimeZone(ZONE);
		return format.format(date);
	}
}
