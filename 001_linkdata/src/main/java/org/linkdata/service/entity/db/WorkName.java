/*
 * One name of a work in one language, as its text and language code, which WorkNameAccessor reads
 * in row id order.
 */
package org.linkdata.service.entity.db;

/**
 * ワークの言語別の名前
 */
public class WorkName {

	/** 名前 */
	private String name;
	/** 言語コード */
	private String langCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}
}
