/*
 * Queries the company sponsoring endpoint at one moment in time, with or without a city filter.
 * Each method chains at, and cityIds where given, onto the shared paging and sort query, then
 * reads the answer through getList. Both methods use the same path and differ only in the cityIds
 * parameter.
 */
package org.linkdata.common.logic.consumer;

import java.util.Date;
import java.util.List;

import org.linkdata.common.api.entity.ApiCompanySponsoringDetail;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.service.entity.type.SortOrder;

/**
 * 企業スポンサーAPIのクライアント（linkdata.url の api/sponsoring/company）
 */
public class ConsumerClientApiCompanySponsoringDetailLogic extends AbstractConsumerClientApiLogic {

	public ConsumerClientApiCompanySponsoringDetailLogic(String baseUrl, String username, String password) {
		super(baseUrl, username, password);
	}

	/**
	 * 都市の、at の時点で有効な企業スポンサー情報を取得する.
	 */
	public List<ApiCompanySponsoringDetail> getCompanySponsorigDetailsByCityIds(List<Long> cityIds, Date at,
			List<ConsumerRequestEntityPart> parts, String sortField, SortOrder sortOrder, int offset, int limit) {
		return getList(ApiCompanySponsoringDetail.class, "api/sponsoring/company",
				query(parts, sortField, sortOrder, offset, limit).add("at", at).add("cityIds", cityIds));
	}

	/**
	 * at の時点で有効な全都市の企業スポンサー情報を取得する.
	 */
	public List<ApiCompanySponsoringDetail> getCompanySponsorigDetails(Date at, List<ConsumerRequestEntityPart> parts,
			String sortField, SortOrder sortOrder, int offset, int limit) {
		// Same request as the city variant minus cityIds, so no city filter is sent at all.
		return getList(ApiCompanySponsoringDetail.class, "api/sponsoring/company",
				query(parts, sortField, sortOrder, offset, limit).add("at", at));
	}
}
