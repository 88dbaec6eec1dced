/*
 * Carries a user's display fields as a serializable bean. The converter's getUser fills it and may
 * create a subclass chosen by getUserSubTypeClass.
 */
package org.linkdata.common.result.entity;

import java.io.Serializable;

/**
 * ユーザーの表示用結果.
 */
public class CommonUserResult implements Serializable {

	private static final long serialVersionUID = -5427911086474532052L;

	/** ユーザーID */
	private long id;
	/** ユーザー名 */
	private String name;
	/** 説明 */
	private String description;
	/** ユーザーのページURL */
	private String url;
	/** 画像URL */
	private String imageUrl;

	/**
	 * The id is a primitive long, so an unset result reads 0, not null.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * The converter stores one language's value here, or null when the user has no names.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
