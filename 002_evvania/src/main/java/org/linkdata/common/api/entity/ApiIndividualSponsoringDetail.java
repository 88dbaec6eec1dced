/*
 * Individual sponsorship: the shared sponsorship fields plus the sponsoring ApiUser.
 */
package org.linkdata.common.api.entity;

/**
 * 個人スポンサー情報
 */
public class ApiIndividualSponsoringDetail extends ApiSponsoringDetail {

	/** スポンサーのユーザー */
	private ApiUser sponsor;

	public ApiUser getSponsor() {
		return sponsor;
	}
}
