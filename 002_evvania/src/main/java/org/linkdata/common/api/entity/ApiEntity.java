/*
 * Shared read-only base of the work, application, idea and user entries. No field has a setter, so
 * each keeps its Java default, null or 0, until filled by field access. The field-visible mapper
 * in AbstractConsumerClientApiLogic fills fields that way.
 */
package org.linkdata.common.api.entity;

import java.util.Date;
import java.util.List;

/**
 * APIエンティティの共通項目（ワーク・アプリ・アイデア・ユーザー）
 */
public abstract class ApiEntity {

	/** ID */
	private long id;
	/** 名称（言語別） */
	private List<ApiLangValue> names;
	/** 説明（言語別） */
	private List<ApiLangValue> descriptions;
	/** 人気度 */
	private int popularity;
	/** 更新日時 */
	private Date updatedDate;
	/** ページURL */
	private String entityUrl;
	/** 画像URL */
	private String entityImageUrl;
	/** 画像なしの代替画像URL */
	private String entityNoImageUrl;
	/** 作成者 (only when USER_NAME or USER_DESCRIPTION was asked) */
	private ApiUser user;

	public long getId() {
		return id;
	}

	/**
	 * Returns the stored list itself, or null when it was never filled; changing the returned list
	 * changes the entity.
	 */
	public List<ApiLangValue> getNames() {
		return names;
	}

	public List<ApiLangValue> getDescriptions() {
		return descriptions;
	}

	public int getPopularity() {
		return popularity;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public String getEntityUrl() {
		return entityUrl;
	}

	public String getEntityImageUrl() {
		return entityImageUrl;
	}

	public String getEntityNoImageUrl() {
		return entityNoImageUrl;
	}

	public ApiUser getUser() {
		return user;
	}
}
