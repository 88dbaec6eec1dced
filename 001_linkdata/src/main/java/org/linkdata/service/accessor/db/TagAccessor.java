/*
 * Finds the tag that belongs to a city and keeps only its id, or returns null when the city has no
 * tag row.
 */
package org.linkdata.service.accessor.db;

import org.linkdata.service.entity.db.Tag;

/**
 * タグのアクセサ
 */
public class TagAccessor extends AbstractAccessor {

	/**
	 * 都市のタグ.
	 * @param cityId 都市ID
	 * @return タグ、なければnull
	 */
	public Tag findByCityId(long cityId) {
		// Only the first matching row is read.
		return queryFirst("SELECT id FROM tag WHERE city_id = ?", rs -> {
			Tag tag = new Tag();
			tag.setId(rs.getLong("id"));
			return tag;
		}, cityId);
	}
}
