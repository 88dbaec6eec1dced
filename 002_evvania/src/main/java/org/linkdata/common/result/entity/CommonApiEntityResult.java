/*
 * Holds the display fields shared by works, apps and ideas as a serializable bean. The converter
 * fills it through the setters, and subclasses add fields specific to their type.
 */
package org.linkdata.common.result.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * APIエンティティ(データ、アプリ、アイデア)の表示用結果.
 * Names and descriptions are already in the requested language.
 */
public class CommonApiEntityResult implements Serializable {

	/**
	 * Subclasses declare their own serialVersionUID; changing this one stops instances serialized
	 * with the old value from being read back.
	 */
	private static final long serialVersionUID = 6160514270338713906L;

	/** エンティティ名 */
	private String systemEntityName;
	/** 説明 */
	private String description;
	/** 人気度 */
	private int popularity;
	/** 更新日時 */
	private Date updatedDate;
	/** エンティティのページURL */
	private String entityUrl;
	/** 画像URL */
	private String imageUrl;
	/** 作成者名 */
	private String userName;

	public String getSystemEntityName() {
		return systemEntityName;
	}

	public void setSystemEntityName(String systemEntityName) {
		this.systemEntityName = systemEntityName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	/**
	 * The stored Date is returned, not a copy, so a caller who changes it also changes this
	 * result.
	 */
	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public String getEntityUrl() {
		return entityUrl;
	}

	public void setEntityUrl(String entityUrl) {
		this.entityUrl = entityUrl;
	}

	/**
	 * 画像URLを返す.
	 * @return the entity's image, or the API's no-image picture when it has none
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * The converter sets this only when the API entity has a user; otherwise it stays null.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
