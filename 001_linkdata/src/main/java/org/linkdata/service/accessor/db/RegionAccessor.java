package org.linkdata.service.accessor.db;

import java.util.ArrayList;
import java.util.List;

import org.linkdata.service.entity.db.Region;

/**
 * 地域のアクセサ
 */
public class RegionAccessor extends AbstractAccessor {

	private static final String COLUMNS = "id, name, download_count, application_count, updater_id, update_date";

	private static final RowReader<Region> READER = rs -> {
		Region region = new Region();
		region.setId(rs.getInt("id"));
		region.setName(rs.getString("name"));
		region.setDownloadCount(rs.getInt("download_count"));
		region.setApplicationCount(rs.getInt("application_count"));
		region.setUpdaterId(rs.getLong("updater_id"));
		region.setUpdateDate(AccessorUtils.date(rs.getTimestamp("update_date")));
		return region;
	};

	/**
	 * 名前のいずれかの言語の値が一致する地域 (exact, ignoring case), in id order.
	 * @param term 地域名
	 * @return 地域のリスト
	 */
	public List<Region> getListByTerm(String term) {
		List<Region> result = new ArrayList<Region>();
		for (Region region : getAllList()) {
			if (AccessorUtils.nameMatches(region.getName(), term)) {
				result.add(region);
			}
		}
		return result;
	}

	/**
	 * 全ての地域 (in id order).
	 * @return 地域のリスト
	 */
	public List<Region> getAllList() {
		return query("SELECT " + COLUMNS + " FROM region ORDER BY id", READER);
	}

	/**
	 * IDで地域を取得する.
	 * @param id 地域ID
	 * @return 地域、なければnull
	 */
	public Region findById(int id) {
		return queryFirst("SELECT " + COLUMNS + " FROM region WHERE id = ?", READER, id);
	}

	/**
	 * 地域を登録または更新する (the whole row, keeping the given id).
	 * @param region 地域
	 */
	public void merge(Region region) {
		update("MERGE INTO region (" + COLUMNS + ") KEY(id) VALUES (" + placeholders(6) + ")", region.getId(),
				region.getName(), region.getDownloadCount(), region.getApplicationCount(), region.getUpdaterId(),
				region.getUpdateDate());
	}
}
