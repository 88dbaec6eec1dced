/*
 * Lists a work's names, one per language, from work_name in row id order, each as a name and
 * language code pair; an unknown work id gives an empty list.
 */
package org.linkdata.service.accessor.db;

import java.util.List;

import org.linkdata.service.entity.db.WorkName;

/**
 * ワーク名のアクセサ
 */
public class WorkNameAccessor extends AbstractAccessor {

	/**
	 * ワークの言語別の名前.
	 * @param workId ワークID
	 * @return 名前のリスト (empty when none)
	 */
	public List<WorkName> findByWorkId(long workId) {
		// Row id order, not language code, decides which name comes first.
		return query("SELECT name, lang_code FROM work_name WHERE work_id = ? ORDER BY id", rs -> {
			WorkName name = new WorkName();
			name.setName(rs.getString("name"));
			name.setLangCode(rs.getString("lang_code"));
			return name;
		}, workId);
	}
}
