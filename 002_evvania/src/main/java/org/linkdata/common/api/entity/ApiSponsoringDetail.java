/*
 * Base of company and individual sponsorships, holding the amount, start, end and update times,
 * and per-language titles. Read-only here; the subclasses add only the sponsor, either a company
 * or a user.
 */
package org.linkdata.common.api.entity;

import java.util.Date;
import java.util.List;

/**
 * スポンサー情報の共通項目
 */
public abstract class ApiSponsoringDetail {

	/** 金額 */
	private int amount;
	/** 開始日時 */
	private Date createdDate;
	/** 終了日時 (active while createdDate <= now < expireDate) */
	private Date expireDate;
	/** 更新日時 */
	private Date updatedDate;
	/** タイトル（言語別） */
	private List<ApiLangValue> titles;

	public int getAmount() {
		return amount;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public List<ApiLangValue> getTitles() {
		return titles;
	}
}
