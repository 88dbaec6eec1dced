/*
 * Reads the property descriptions of one entry from property_description, only the id and the
 * property URI, in id order, within the window that the shared limit helper adds from an Index.
 */
package org.linkdata.service.accessor.db;

import java.util.ArrayList;
import java.util.List;

import org.linkdata.service.entity.db.PropertyDescription;
import org.linkdata.service.entity.param.Index;

/**
 * プロパティ説明のアクセサ
 */
public class PropertyDescriptionAccessor extends AbstractAccessor {

	/**
	 * エントリのプロパティ説明.
	 * @param entryId エントリID
	 * @param idx 取得範囲
	 * @return プロパティ説明のリスト
	 */
	public List<PropertyDescription> findByEntryId(long entryId, Index idx) {
		List<Object> params = new ArrayList<Object>();
		params.add(entryId);
		// Java evaluates arguments left to right, so limit has already run, and may have added to
		// params, before params.toArray() builds the bind values.
		return query("SELECT id, property FROM property_description WHERE entry_id = ? ORDER BY id" + limit(idx, params), rs -> {
			PropertyDescription description = new PropertyDescription();
			description.setId(rs.getLong("id"));
			description.setProperty(rs.getString("property"));
			return description;
		}, params.toArray());
	}
}
