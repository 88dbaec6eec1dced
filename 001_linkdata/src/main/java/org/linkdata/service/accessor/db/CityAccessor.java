package org.linkdata.service.accessor.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.linkdata.service.entity.db.City;
import org.linkdata.service.entity.param.Index;
import org.linkdata.service.entity.type.SortOrder;

/**
 * 市区町村のアクセサ
 */
public class CityAccessor extends AbstractAccessor {

	private static final String COLUMNS = "id, prefecture_id, name, display_name, latitude, longitude, download_count,"
			+ " application_count, work_count, idea_count, popularity, updater_id, update_date";

	/** ソートキーと列 */
	private static final Map<String, String> SORT_COLUMNS = Map.of("id", "id", "popularity", "popularity",
			"workCount", "work_count");

	private static final RowReader<City> READER = rs -> {
		City city = new City();
		city.setId(rs.getLong("id"));
		city.setPrefectureId(rs.getInt("prefecture_id"));
		city.setName(rs.getString("name"));
		city.setDisplayName(rs.getString("display_name"));
		city.setLatitude(rs.getFloat("latitude"));
		city.setLongitude(rs.getFloat("longitude"));
		city.setDownloadCount(rs.getInt("download_count"));
		city.setApplicationCount(rs.getInt("application_count"));
		city.setWorkCount(rs.getInt("work_count"));
		city.setIdeaCount(rs.getInt("idea_count"));
		city.setPopularity(rs.getInt("popularity"));
		city.setUpdaterId(rs.getLong("updater_id"));
		city.setUpdateDate(AccessorUtils.date(rs.getTimestamp("update_date")));
		return city;
	};

	/**
	 * 都道府県の中で名前のいずれかの言語の値が一致する都市 (exact, ignoring case), in id order.
	 * @param cityName 都市名
	 * @param prefectureId 都道府県ID
	 * @return 都市のリスト
	 */
	public List<City> getByNameAndPrefecture(String cityName, int prefectureId) {
		List<City> result = new ArrayList<City>();
		for (City city : query("SELECT " + COLUMNS + " FROM city WHERE prefecture_id = ? ORDER BY id", READER,
				prefectureId)) {
			if (AccessorUtils.nameMatches(city.getName(), cityName)) {
				result.add(city);
			}
		}
		return result;
	}

	/**
	 * IDで都市を取得する.
	 * @param id 都市ID
	 * @return 都市、なければnull
	 */
	public City findById(long id) {
		return queryFirst("SELECT " + COLUMNS + " FROM city WHERE id = ?", READER, id);
	}

	/**
	 * 複数の都道府県の都市. An empty id list gives an empty list.
	 * @param prefectureIds 都道府県IDのリスト
	 * @param sort1 第一ソートキー
	 * @param order1 第一ソート順
	 * @param sort2 第二ソートキー
	 * @param order2 第二ソート順
	 * @param idx 取得範囲
	 * @return 都市のリスト
	 */
	public List<City> getListByPrefectureIdList(List<Integer> prefectureIds, String sort1, SortOrder order1,
			String sort2, SortOrder order2, Index idx) {
		List<Object> ids = AccessorUtils.present(prefectureIds);
		if (ids.isEmpty()) {
			return new ArrayList<City>();
		}
		return list(" WHERE prefecture_id IN (" + placeholders(ids.size()) + ")", ids, sort1, order1, sort2, order2, idx);
	}

	/**
	 * 都道府県の都市.
	 * @param prefectureId 都道府県ID
	 * @param sort1 第一ソートキー
	 * @param order1 第一ソート順
	 * @param sort2 第二ソートキー
	 * @param order2 第二ソート順
	 * @param idx 取得範囲
	 * @return 都市のリスト
	 */
	public List<City> getListByPrefectureId(int prefectureId, String sort1, SortOrder order1, String sort2,
			SortOrder order2, Index idx) {
		return list(" WHERE prefecture_id = ?", Collections.<Object> singletonList(prefectureId), sort1, order1, sort2,
				order2, idx);
	}

	/**
	 * 全ての都市.
	 * @param sort1 第一ソートキー
	 * @param order1 第一ソート順
	 * @param sort2 第二ソートキー
	 * @param order2 第二ソート順
	 * @param idx 取得範囲
	 * @return 都市のリスト
	 */
	public List<City> getList(String sort1, SortOrder order1, String sort2, SortOrder order2, Index idx) {
		return list("", Collections.emptyList(), sort1, order1, sort2, order2, idx);
	}

	/**
	 * 都市を登録または更新する (the whole row, keeping the given id).
	 * @param city 都市
	 */
	public void merge(City city) {
		update("MERGE INTO city (" + COLUMNS + ") KEY(id) VALUES (" + placeholders(13) + ")", city.getId(),
				city.getPrefectureId(), city.getName(), city.getDisplayName(), city.getLatitude(), city.getLongitude(),
				city.getDownloadCount(), city.getApplicationCount(), city.getWorkCount(), city.getIdeaCount(),
				city.getPopularity(), city.getUpdaterId(), city.getUpdateDate());
	}

	private List<City> list(String where, List<Object> whereParams, String sort1, SortOrder order1, String sort2,
			SortOrder order2, Index idx) {
		List<Object> params = new ArrayList<Object>(whereParams);
		// id last keeps the pages stable among equal keys
		String sql = "SELECT " + COLUMNS + " FROM city" + where + " ORDER BY " + column(SORT_COLUMNS, sort1, "id")
				+ direction(order1) + ", " + column(SORT_COLUMNS, sort2, "id") + direction(order2) + ", id"
				+ limit(idx, params);
		return query(sql, READER, params.toArray());
	}
}
