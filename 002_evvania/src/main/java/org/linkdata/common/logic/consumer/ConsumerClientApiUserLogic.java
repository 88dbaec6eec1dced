/*
 * Looks up users by ID through api/users. The single-user method wraps one ID in a list, asks for
 * at most one row from offset 0 without sort, and unwraps the first element.
 */
package org.linkdata.common.logic.consumer;

import java.util.Collections;
import java.util.List;

import org.linkdata.common.api.entity.ApiUser;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.service.entity.type.SortOrder;

/**
 * ユーザーAPIのクライアント（user.linkdata.url の api/users）
 */
public class ConsumerClientApiUserLogic extends AbstractConsumerClientApiLogic {

	public ConsumerClientApiUserLogic(String baseUrl, String username, String password) {
		super(baseUrl, username, password);
	}

	/**
	 * ユーザーを取得する.
	 * @return the user, or null when there is none or the call fails
	 */
	public ApiUser getApiUserByUserId(long userId, List<ConsumerRequestEntityPart> parts) {
		List<ApiUser> users = getApiUsersByUserIds(Collections.singletonList(userId), parts, null, null, 0, 1);
		// An empty list maps to null, so callers must check for null rather than for an empty
		// result.
		return users.isEmpty() ? null : users.get(0);
	}

	/**
	 * IDでユーザーを取得する.
	 */
	public List<ApiUser> getApiUsersByUserIds(List<Long> userIds, List<ConsumerRequestEntityPart> parts,
			String sortField, SortOrder sortOrder, int offset, int limit) {
		return getList(ApiUser.class, "api/users", query(parts, sortField, sortOrder, offset, limit).add("ids", userIds));
	}
}
