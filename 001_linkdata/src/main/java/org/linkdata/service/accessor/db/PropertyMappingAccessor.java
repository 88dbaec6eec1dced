/*
 * Reads the mappings proposed for one property description in id order. Each row is turned into a
 * mapping URI, a MappingStatus parsed from the stored text, and the row's update time.
 */
package org.linkdata.service.accessor.db;

import java.util.ArrayList;
import java.util.List;

import org.linkdata.service.entity.db.PropertyMapping;
import org.linkdata.service.entity.param.Index;
import org.linkdata.service.entity.type.MappingStatus;

/**
 * プロパティマッピングのアクセサ
 */
public class PropertyMappingAccessor extends AbstractAccessor {

	/**
	 * プロパティ説明に提案されたマッピング (in id order).
	 * @param descriptionId プロパティ説明ID
	 * @param idx 取得範囲
	 * @return マッピングのリスト
	 */
	public List<PropertyMapping> findByDescriptionId(long descriptionId, Index idx) {
		List<Object> params = new ArrayList<Object>();
		params.add(descriptionId);
		// Arguments are evaluated left to right, so limit has already extended params before
		// toArray copies them as the bind values.
		return query("SELECT mapping, status, update_date FROM property_mapping WHERE description_id = ? ORDER BY id"
				+ limit(idx, params), rs -> {
			PropertyMapping mapping = new PropertyMapping();
			mapping.setMapping(rs.getString("mapping"));
			// valueOf accepts only the exact text ACCEPT or REJECT; any other stored status, or
			// null, throws and ends the whole query.
			mapping.setStatus(MappingStatus.valueOf(rs.getString("status")));
			mapping.setUpdateDate(rs.getTimestamp("update_date"));
			return mapping;
		}, params.toArray());
	}
}
