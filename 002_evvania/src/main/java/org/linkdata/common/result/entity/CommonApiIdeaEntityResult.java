package org.linkdata.common.result.entity;

import java.util.Date;

/**
 * アイデアの表示用結果. The dates are null when the idea is no event or grant.
 */
public class CommonApiIdeaEntityResult extends CommonApiEntityResult {

	private static final long serialVersionUID = -2093185770785318560L;

	/** イベント開催日時 */
	private Date eventDate;
	/** 助成開始日時 */
	private Date grantStartDate;
	/** 助成終了日時 */
	private Date grantEndDate;

	public Date getEventDate() {
		return eventDate;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public Date getGrantStartDate() {
		return grantStartDate;
	}

	public void setGrantStartDate(Date grantStartDate) {
		this.grantStartDate = grantStartDate;
	}

	public Date getGrantEndDate() {
		return grantEndDate;
	}

	public void setGrantEndDate(Date grantEndDate) {
		this.grantEndDate = grantEndDate;
	}
}
