/*
 * Plain mutable pair of a language code and a text value, set and read through accessors without
 * any checks.
 */
package jp.evvania.entity.result.common;

/**
 * 言語コードと値の組
 * 
 */
public class LangValuePair {

	/**
	 * 言語コード
	 */
	private String langCode;

	/**
	 * 値
	 */
	private String value;

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
