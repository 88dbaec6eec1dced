/*
 * Builds GET requests for the app endpoints through the inherited query and getList helpers. Each
 * method starts a Query from the paging and sort arguments, chains its filters onto it with add,
 * and returns getList's list of ApiApplication or ApiUser. The class declares no state of its own,
 * so its methods can be called in any order.
 */
package org.linkdata.common.logic.consumer;

import java.util.List;

import org.linkdata.common.api.entity.ApiApplication;
import org.linkdata.common.api.entity.ApiUser;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.service.entity.type.SecurityLevel;
import org.linkdata.service.entity.type.SortOrder;

/**
 * アプリAPIのクライアント（app.linkdata.url の api/apps）
 */
public class ConsumerClientApiApplicationLogic extends AbstractConsumerClientApiLogic {

	public ConsumerClientApiApplicationLogic(String baseUrl, String username, String password) {
		super(baseUrl, username, password);
	}

	/**
	 * 都市のアプリを取得する.
	 */
	public List<ApiApplication> getApiAppsByCityId(long cityId, List<ConsumerRequestEntityPart> parts,
			String sortField, SortOrder sortOrder, int offset, int limit) {
		// cityId goes onto the same api/apps path that the ID lookup below uses; the two requests
		// differ only in the parameters they add.
		return getList(ApiApplication.class, "api/apps", query(parts, sortField, sortOrder, offset, limit).add("cityId", cityId));
	}

	/**
	 * 都市のアプリの作成者・共同作業者を取得する.
	 */
	public List<ApiUser> getApiAppsCollaboratorListByCityId(long cityId, List<ConsumerRequestEntityPart> parts,
			int offset, int limit) {
		// Collaborator lookups take no sort arguments, so the shorter query overload, with only
		// parts and paging, is used.
		return getList(ApiUser.class, "api/apps/collaborators", query(parts, offset, limit).add("cityId", cityId));
	}

	/**
	 * IDでアプリを取得する.
	 */
	public List<ApiApplication> getApiAppsByAppIds(List<Long> appIds, List<ConsumerRequestEntityPart> parts,
			String sortField, SortOrder sortOrder, SecurityLevel securityLevel, int offset, int limit) {
		return getList(ApiApplication.class, "api/apps",
				query(parts, sortField, sortOrder, offset, limit).add("ids", appIds).add("security", securityLevel));
	}
}
