/*
 * Read-only language code and text pair, used for per-language names, descriptions and titles.
 */
package org.linkdata.common.api.entity;

/**
 * 言語コードと値の組
 */
public class ApiLangValue {

	/** 言語コード（ja, en） */
	private String langCode;
	/** 値 */
	private String value;

	public String getLangCode() {
		return langCode;
	}

	public String getValue() {
		return value;
	}
}
