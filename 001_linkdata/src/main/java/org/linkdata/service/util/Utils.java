/*
 * Converts between a numeric work id and its formal text form by wrapping the number in a fixed
 * prefix and suffix. Converting back checks the text strictly before it parses the number.
 */
package org.linkdata.service.util;

import java.text.ParseException;

/**
 * ユーティリティ
 */
public class Utils {

	/** 正式なワークIDの接頭辞 */
	private static final String WORK_ID_PREFIX = "rdf1s";
	/** 正式なワークIDの接尾辞 */
	private static final String WORK_ID_SUFFIX = "i";

	/**
	 * ワークIDを正式な表記にする (450 -> "rdf1s450i").
	 * @param id ワークID
	 * @return 正式なワークID
	 */
	public static String getWorkId(long id) {
		// A negative id puts a minus sign inside, for example -5 gives rdf1s-5i, which getId then
		// rejects.
		return WORK_ID_PREFIX + id + WORK_ID_SUFFIX;
	}

	/**
	 * 正式なワークIDを数値にする ("rdf1s450i" -> 450).
	 * @param formalId 正式なワークID
	 * @return ワークID
	 * @throws ParseException 形式不正の場合
	 */
	public static long getId(String formalId) throws ParseException {
		// The length check rejects "rdf1si", whose digit part would be empty.
		if (formalId == null || !formalId.startsWith(WORK_ID_PREFIX) || !formalId.endsWith(WORK_ID_SUFFIX)
				|| formalId.length() <= WORK_ID_PREFIX.length() + WORK_ID_SUFFIX.length()) {
			throw new ParseException("invalid work id: " + formalId, 0);
		}
		String digits = formalId.substring(WORK_ID_PREFIX.length(), formalId.length() - WORK_ID_SUFFIX.length());
		for (int i = 0; i < digits.length(); i++) {
			// Only ASCII digits pass, and the error offset points at the bad character: for
			// "rdf1s4x0i" it is 5 + 1 = 6.
			if (digits.charAt(i) < '0' || digits.charAt(i) > '9') {
				throw new ParseException("invalid work id: " + formalId, WORK_ID_PREFIX.length() + i);
			}
		}
		try {
			// Only overflow reaches the catch: twenty nines pass the digit loop but exceed
			// Long.MAX_VALUE.
			return Long.parseLong(digits);
		} catch (NumberFormatException e) {
			throw new ParseException("invalid work id: " + formalId, WORK_ID_PREFIX.length());
		}
	}
}
