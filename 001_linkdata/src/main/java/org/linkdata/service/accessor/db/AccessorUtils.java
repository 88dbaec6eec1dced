package org.linkdata.service.accessor.db;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.jena.atlas.json.JSON;
import org.apache.jena.atlas.json.JsonValue;

/**
 * アクセサ共通の小さな処理
 */
final class AccessorUtils {

	private AccessorUtils() {
	}

	/**
	 * The non-null values of a list of ids (empty for null), ready to be parameters of an IN list.
	 */
	static List<Object> present(Collection<?> ids) {
		List<Object> values = new ArrayList<Object>();
		if (ids != null) {
			for (Object id : ids) {
				if (id != null) {
					values.add(id);
				}
			}
		}
		return values;
	}

	static Date date(Timestamp timestamp) {
		return timestamp == null ? null : new Date(timestamp.getTime());
	}

	/**
	 * Whether one value of a name such as {"en":"Akita","ja":"秋田市"} equals the term, ignoring case.
	 * Keys never match.
	 */
	static boolean nameMatches(String json, String term) {
		if (json == null || term == null) {
			return false;
		}
		for (JsonValue value : JSON.parse(json).values()) {
			if (value.isString() && value.getAsString().value().equalsIgnoreCase(term)) {
				return true;
			}
		}
		return false;
	}
}
