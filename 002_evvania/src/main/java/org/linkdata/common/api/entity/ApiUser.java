package org.linkdata.common.api.entity;

/**
 * ユーザー. Two users are equal when their ids are.
 */
public class ApiUser extends ApiEntity {

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ApiUser && ((ApiUser) obj).getId() == getId();
	}

	@Override
	public int hashCode() {
		return Long.hashCode(getId());
	}
}
