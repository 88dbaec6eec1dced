/*
 * Queries the individual sponsoring endpoint for the given cities at one moment. It chains at and
 * cityIds onto the shared paging and sort query and returns getList's result, mirroring the
 * company client except for path and entity type.
 */
package org.linkdata.common.logic.consumer;

import java.util.Date;
import java.util.List;

import org.linkdata.common.api.entity.ApiIndividualSponsoringDetail;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.service.entity.type.SortOrder;

/**
 * 個人スポンサーAPIのクライアント（linkdata.url の api/sponsoring/individual）
 */
public class ConsumerClientApiIndividualSponsoringDetailLogic extends AbstractConsumerClientApiLogic {

	public ConsumerClientApiIndividualSponsoringDetailLogic(String baseUrl, String username, String password) {
		super(baseUrl, username, password);
	}

	/**
	 * 都市の、at の時点で有効な個人スポンサー情報を取得する.
	 */
	public List<ApiIndividualSponsoringDetail> getIndividualSponsorigDetailsByCityIds(List<Long> cityIds, Date at,
			List<ConsumerRequestEntityPart> parts, String sortField, SortOrder sortOrder, int offset, int limit) {
		return getList(ApiIndividualSponsoringDetail.class, "api/sponsoring/individual",
				query(parts, sortField, sortOrder, offset, limit).add("at", at).add("cityIds", cityIds));
	}
}
