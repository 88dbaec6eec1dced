/*
 * Pairs a user id with the number of resources that user created for a city. It is Serializable,
 * so instances can be written out and read back as Java objects.
 */
package org.linkdata.service.entity.db;

import java.io.Serializable;

/**
 * 都市ごとのユーザーの作成リソース数
 */
public class CityUserRelatedStats implements Serializable {

	/**
	 * Fixed version number; if it changes, copies serialized under the old value can no longer be
	 * read back.
	 */
	private static final long serialVersionUID = 1L;

	/** ユーザーID */
	private long userId;
	/** 作成リソース数 */
	private int total;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
