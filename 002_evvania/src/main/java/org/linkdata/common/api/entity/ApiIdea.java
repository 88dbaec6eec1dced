/*
 * Idea entry: the shared ApiEntity fields plus event and grant dates, each null until filled by
 * field access.
 */
package org.linkdata.common.api.entity;

import java.util.Date;

/**
 * アイデア
 */
public class ApiIdea extends ApiEntity {

	/** 開催日（イベント） */
	private Date eventDate;
	/** 助成開始日 */
	private Date grantStartDate;
	/** 助成終了日 */
	private Date grantEndDate;

	public Date getEventDate() {
		return eventDate;
	}

	public Date getGrantStartDate() {
		return grantStartDate;
	}

	public Date getGrantEndDate() {
		return grantEndDate;
	}
}
