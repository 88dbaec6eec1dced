/*
 * Serializable label and value pair of a map point, both text, read-only and null until filled by
 * field access.
 */
package org.linkdata.common.api.entity;

import java.io.Serializable;

/**
 * 地点のプロパティ（ラベルと値）
 */
public class ApiMapPointProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	/** ラベル（プロパティURIのこともある） */
	private String label;
	/** 値 */
	private String value;

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
