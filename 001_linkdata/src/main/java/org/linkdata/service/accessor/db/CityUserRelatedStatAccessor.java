package org.linkdata.service.accessor.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.linkdata.service.entity.db.CityUserRelatedStats;
import org.linkdata.service.entity.type.SortOrder;

/**
 * 都市ごとのユーザー作成リソース数のアクセサ
 */
public class CityUserRelatedStatAccessor extends AbstractAccessor {

	/** ソートキーと列 */
	private static final Map<String, String> SORT_COLUMNS = Map.of("total", "total");

	/**
	 * 都市でのユーザーの作成リソース数 (in user id order).
	 * @param cityId 都市ID
	 * @param userIds ユーザーID (null or empty gives an empty list)
	 * @return 作成リソース数のリスト
	 */
	public List<CityUserRelatedStats> getCityRelatedStatsByCityAndUserIds(long cityId, List<Long> userIds) {
		return getCityRelatedStatsByCityAndUserIds(cityId, userIds, null, SortOrder.ASCENDING);
	}

	/**
	 * 都市でのユーザーの作成リソース数.
	 * @param cityId 都市ID
	 * @param userIds ユーザーID (null or empty gives an empty list)
	 * @param sortKey ソートキー ("total"; otherwise user id)
	 * @param order ソート順
	 * @return 作成リソース数のリスト
	 */
	public List<CityUserRelatedStats> getCityRelatedStatsByCityAndUserIds(long cityId, List<Long> userIds,
			String sortKey, SortOrder order) {
		List<Object> params = new ArrayList<Object>();
		params.add(cityId);
		List<Object> ids = AccessorUtils.present(userIds);
		if (ids.isEmpty()) {
			return new ArrayList<CityUserRelatedStats>();
		}
		params.addAll(ids);
		String column = column(SORT_COLUMNS, sortKey, "user_id");
		return query("SELECT user_id, total FROM city_user_related_stats WHERE city_id = ? AND user_id IN ("
				+ placeholders(ids.size()) + ") ORDER BY " + column + direction(order) + ", user_id", rs -> {
					CityUserRelatedStats stats = new CityUserRelatedStats();
					stats.setUserId(rs.getLong("user_id"));
					stats.setTotal(rs.getInt("total"));
					return stats;
				}, params.toArray());
	}
}
