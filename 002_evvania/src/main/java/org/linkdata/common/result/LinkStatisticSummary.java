/*
 * Formats the four entity counts for display. A map keyed by lower-case category name is set after
 * construction, and each getter looks up its SystemEntityType there and formats the number with
 * the locale of langCode.
 */
package org.linkdata.common.result;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.linkdata.service.entity.type.SystemEntityType;

/**
 * 画面に表示する件数のまとめ. The counts are formatted for the page language.
 */
public class LinkStatisticSummary {

	/** 言語コード */
	private final String langCode;
	/** 種類名ごとの件数 */
	private Map<String, LinkStatistic> statisticsMap = Collections.emptyMap();

	public LinkStatisticSummary(String langCode) {
		this.langCode = langCode;
	}

	public void setStatisticsMap(Map<String, LinkStatistic> statisticsMap) {
		// A null map is replaced by an empty one, so the getters need no null check and show 0.
		this.statisticsMap = statisticsMap != null ? statisticsMap : Collections.<String, LinkStatistic> emptyMap();
	}

	/** @return データ数 (e.g. "1,234") */
	public String getWorkCount() {
		return getFormattedCount(SystemEntityType.WORK);
	}

	/** @return アプリ数 */
	public String getAppCount() {
		return getFormattedCount(SystemEntityType.APP);
	}

	/** @return アイデア数 */
	public String getIdeaCount() {
		return getFormattedCount(SystemEntityType.IDEA);
	}

	/** @return ユーザー数 */
	public String getUserCount() {
		return getFormattedCount(SystemEntityType.USER);
	}

	/**
	 * 件数を言語に合わせて整形する. A missing category counts as 0.
	 */
	private String getFormattedCount(SystemEntityType type) {
		LinkStatistic statistic = statisticsMap.get(LinkStatistic.getCategoryName(type));
		int count = statistic != null ? statistic.getCount() : 0;
		// A null langCode falls back to Japanese; otherwise the tag is parsed on every call. For
		// example, "en" formats 1234 as "1,234".
		Locale locale = langCode != null ? Locale.forLanguageTag(langCode) : Locale.JAPANESE;
		return NumberFormat.getIntegerInstance(locale).format(count);
	}
}
