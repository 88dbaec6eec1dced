package org.linkdata.service.accessor.db;

import java.util.ArrayList;
import java.util.List;

import org.linkdata.service.entity.db.Prefecture;

/**
 * 都道府県のアクセサ
 */
public class PrefectureAccessor extends AbstractAccessor {

	private static final String COLUMNS = "id, region_id, name, download_count, application_count, updater_id, update_date";

	private static final RowReader<Prefecture> READER = rs -> {
		Prefecture prefecture = new Prefecture();
		prefecture.setId(rs.getInt("id"));
		prefecture.setRegionId(rs.getInt("region_id"));
		prefecture.setName(rs.getString("name"));
		prefecture.setDownloadCount(rs.getInt("download_count"));
		prefecture.setApplicationCount(rs.getInt("application_count"));
		prefecture.setUpdaterId(rs.getLong("updater_id"));
		prefecture.setUpdateDate(AccessorUtils.date(rs.getTimestamp("update_date")));
		return prefecture;
	};

	/**
	 * 名前のいずれかの言語の値が一致する都道府県 (exact, ignoring case), in id order.
	 * @param term 都道府県名
	 * @return 都道府県のリスト
	 */
	public List<Prefecture> getListByTerm(String term) {
		List<Prefecture> result = new ArrayList<Prefecture>();
		for (Prefecture prefecture : getAllList()) {
			if (AccessorUtils.nameMatches(prefecture.getName(), term)) {
				result.add(prefecture);
			}
		}
		return result;
	}

	/**
	 * 地域の都道府県 (in id order).
	 * @param regionId 地域ID
	 * @return 都道府県のリスト
	 */
	public List<Prefecture> getListByRegionId(int regionId) {
		return query("SELECT " + COLUMNS + " FROM prefecture WHERE region_id = ? ORDER BY id", READER, regionId);
	}

	/**
	 * 全ての都道府県 (in id order).
	 * @return 都道府県のリスト
	 */
	public List<Prefecture> getAllList() {
		return query("SELECT " + COLUMNS + " FROM prefecture ORDER BY id", READER);
	}

	/**
	 * IDで都道府県を取得する.
	 * @param id 都道府県ID
	 * @return 都道府県、なければnull
	 */
	public Prefecture findById(int id) {
		return queryFirst("SELECT " + COLUMNS + " FROM prefecture WHERE id = ?", READER, id);
	}

	/**
	 * 都道府県を登録または更新する (the whole row, keeping the given id).
	 * @param prefecture 都道府県
	 */
	public void merge(Prefecture prefecture) {
		update("MERGE INTO prefecture (" + COLUMNS + ") KEY(id) VALUES (" + placeholders(7) + ")", prefecture.getId(),
				prefecture.getRegionId(), prefecture.getName(), prefecture.getDownloadCount(),
				prefecture.getApplicationCount(), prefecture.getUpdaterId(), prefecture.getUpdateDate());
	}
}
