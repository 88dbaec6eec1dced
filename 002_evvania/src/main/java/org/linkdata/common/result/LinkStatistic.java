package org.linkdata.common.result;

import java.util.Locale;

import org.linkdata.service.entity.type.SystemEntityType;

/**
 * 種類ごとの件数.
 */
public class LinkStatistic {

	/** 種類 ("work", "app", "idea", "user") */
	private final String category;
	/** 件数 */
	private final int count;

	public LinkStatistic(String category, int count) {
		this.category = category;
		this.count = count;
	}

	/**
	 * エンティティ種別の種類名を返す: the type's name in lower case, e.g. "work".
	 *
	 * @param type エンティティ種別
	 * @return 種類名
	 */
	public static String getCategoryName(SystemEntityType type) {
		return type.name().toLowerCase(Locale.ROOT);
	}

	public String getCategory() {
		return category;
	}

	public int getCount() {
		return count;
	}
}
