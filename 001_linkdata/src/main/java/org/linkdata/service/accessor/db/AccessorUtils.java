package org.linkdata.service.accessor.db;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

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
		for (String value : jsonValues(json)) {
			if (value.equalsIgnoreCase(term)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The string values of a flat JSON object: a string counts as a value when a ':' precedes it.
	 */
	private static List<String> jsonValues(String json) {
		List<String> values = new ArrayList<String>();
		char previous = 0;
		int i = 0;
		while (i < json.length()) {
			char c = json.charAt(i++);
			if (c != '"') {
				if (!Character.isWhitespace(c)) {
					previous = c;
				}
				continue;
			}
			StringBuilder text = new StringBuilder();
			while (i < json.length() && (c = json.charAt(i++)) != '"') {
				if (c != '\\' || i >= json.length()) {
					text.append(c);
					continue;
				}
				char escaped = json.charAt(i++);
				switch (escaped) {
				case 'b':
					text.append('\b');
					break;
				case 'f':
					text.append('\f');
					break;
				case 'n':
					text.append('\n');
					break;
				case 'r':
					text.append('\r');
					break;
				case 't':
					text.append('\t');
					break;
				case 'u':
					text.append((char) Integer.parseInt(json.substring(i, Math.min(i + 4, json.length())), 16));
					i += 4;
					break;
				default:
					// \" \\ \/
					text.append(escaped);
				}
			}
			if (previous == ':') {
				values.add(text.toString());
			}
			previous = '"';
		}
		return values;
	}
}
