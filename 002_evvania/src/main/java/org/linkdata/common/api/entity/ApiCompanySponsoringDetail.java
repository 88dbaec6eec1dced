/*
 * Company sponsorship: the shared sponsorship fields plus the sponsoring ApiCompany.
 */
package org.linkdata.common.api.entity;

/**
 * 企業スポンサー情報
 */
public class ApiCompanySponsoringDetail extends ApiSponsoringDetail {

	/** スポンサー企業 */
	private ApiCompany sponsor;

	public ApiCompany getSponsor() {
		return sponsor;
	}
}
