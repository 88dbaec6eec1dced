/*
 * Looks up the property description entry for a work and file name pair and returns only its id,
 * or null when no row matches both values.
 */
package org.linkdata.service.accessor.db;

import org.linkdata.service.entity.db.PropertyDescriptionEntry;

/**
 * プロパティ説明エントリのアクセサ
 */
public class PropertyDescriptionEntryAccessor extends AbstractAccessor {

	/**
	 * ワークとファイル名のエントリ.
	 * @param workId ワークID
	 * @param fileName ファイル名 (&lt;base&gt;.html)
	 * @return エントリ、なければnull
	 */
	public PropertyDescriptionEntry findBy(long workId, String fileName) {
		// queryFirst keeps one row; with no ORDER BY, the database decides which row wins if the
		// pair occurs more than once.
		return queryFirst("SELECT id FROM property_description_entry WHERE work_id = ? AND file_name = ?", rs -> {
			PropertyDescriptionEntry entry = new PropertyDescriptionEntry();
			entry.setId(rs.getLong("id"));
			return entry;
		}, workId, fileName);
	}
}
