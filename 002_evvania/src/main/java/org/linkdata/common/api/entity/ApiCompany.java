/*
 * Sponsor company with name, description, logo and site URLs as text, read-only here and null
 * until filled by field access.
 */
package org.linkdata.common.api.entity;

/**
 * スポンサー企業
 */
public class ApiCompany {

	/** 企業名 */
	private String name;
	/** 説明 */
	private String description;
	/** ロゴ画像URL */
	private String imageUrl;
	/** 企業サイトURL */
	private String url;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}
}
