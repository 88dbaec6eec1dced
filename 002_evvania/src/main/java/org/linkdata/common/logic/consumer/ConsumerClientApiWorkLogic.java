/*
 * Reads works and their collaborators from api/works through the inherited query builder and
 * getList. The ID lookup without a security level delegates to the overload with a null
 * SecurityLevel, so both share one request shape. City and ID queries use the same path and differ
 * only in the cityId or ids parameter.
 */
package org.linkdata.common.logic.consumer;

import java.util.List;

import org.linkdata.common.api.entity.ApiUser;
import org.linkdata.common.api.entity.ApiWork;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.service.entity.type.SecurityLevel;
import org.linkdata.service.entity.type.SortOrder;

/**
 * ワークAPIのクライアント（linkdata.url の api/works）
 */
public class ConsumerClientApiWorkLogic extends AbstractConsumerClientApiLogic {

	public ConsumerClientApiWorkLogic(String baseUrl, String username, String password) {
		super(baseUrl, username, password);
	}

	/**
	 * 都市のワークを取得する. The KML files come along when WORK_FILES_KML is among the parts.
	 */
	public List<ApiWork> getApiWorkListWithFilesByCityId(long cityId, List<ConsumerRequestEntityPart> parts,
			String sortField, SortOrder sortOrder, int offset, int limit) {
		return getList(ApiWork.class, "api/works", query(parts, sortField, sortOrder, offset, limit).add("cityId", cityId));
	}

	/**
	 * 都市のワークの作成者・共同作業者を取得する.
	 */
	public List<ApiUser> getApiWorksCollaboratorsByCityId(long cityId, List<ConsumerRequestEntityPart> parts,
			int offset, int limit) {
		// Collaborators are requested without sort parameters, using the shorter query overload.
		return getList(ApiUser.class, "api/works/collaborators", query(parts, offset, limit).add("cityId", cityId));
	}

	/**
	 * IDでワークを取得する.
	 */
	public List<ApiWork> getApiWorkListByWorkIds(List<Long> workIds, List<ConsumerRequestEntityPart> parts,
			String sortField, SortOrder sortOrder, int offset, int limit) {
		// A null securityLevel is still chained as the security parameter by the overload below.
		return getApiWorkListByWorkIds(workIds, parts, sortField, sortOrder, null, offset, limit);
	}

	/**
	 * IDでワークを取得する（公開範囲指定）.
	 */
	public List<ApiWork> getApiWorkListByWorkIds(List<Long> workIds, List<ConsumerRequestEntityPart> parts,
			String sortField, SortOrder sortOrder, SecurityLevel securityLevel, int offset, int limit) {
		return getList(ApiWork.class, "api/works",
				query(parts, sortField, sortOrder, offset, limit).add("ids", workIds).add("security", securityLevel));
	}
}
