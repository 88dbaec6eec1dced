package org.linkdata.common.logic.statistics;

import java.util.ArrayList;
import java.util.List;

import org.linkdata.common.result.LinkStatistic;
import org.linkdata.service.accessor.db.EntityMasterAccessorForCityData;
import org.linkdata.service.entity.type.SystemEntityType;

/**
 * データ、アプリ、アイデア、ユーザーの件数を集計する.
 */
public class StatisticsWorkLogic {

	/**
	 * 種類ごとの公開件数を返す. The counts come from the entity master of the one database, which
	 * holds a single domain, so the domain id selects nothing.
	 *
	 * @param domainId ドメインID
	 * @return one statistic per entity type, categories as {@link LinkStatistic#getCategoryName}
	 */
	public List<LinkStatistic> getWorkStatisticList(String domainId) {
		EntityMasterAccessorForCityData accessor = new EntityMasterAccessorForCityData();
		List<LinkStatistic> statistics = new ArrayList<LinkStatistic>();
		for (SystemEntityType type : SystemEntityType.values()) {
			statistics.add(new LinkStatistic(LinkStatistic.getCategoryName(type), accessor.countByEntityType(type)));
		}
		return statistics;
	}
}
