/*
 * Fetches ideas, their collaborators and ideas by ID from the idea endpoints. Every city lookup
 * funnels into getIdeas, which turns the sort option into a field name and adds cityId, category
 * and an optional date bound. The event and grant variants fix the category to the EVENT or GRANT
 * enum name and pick the bound's parameter name: a ...From name for on or after the date, a
 * ...Before name for earlier. Each result comes back through the inherited getList.
 */
package org.linkdata.common.logic.consumer;

import java.util.Date;
import java.util.List;

import org.linkdata.common.api.entity.ApiIdea;
import org.linkdata.common.api.entity.ApiUser;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.service.entity.type.CategoryType;
import org.linkdata.service.entity.type.SecurityLevel;
import org.linkdata.service.entity.type.SortOrder;

/**
 * アイデアAPIのクライアント（idea.linkdata.url の api/ideas）
 */
public class ConsumerClientApiIdeaLogic extends AbstractConsumerClientApiLogic {

	public ConsumerClientApiIdeaLogic(String baseUrl, String username, String password) {
		super(baseUrl, username, password);
	}

	/**
	 * 都市のカテゴリ別アイデアを取得する.
	 * @param category a category name or short value ("EVENT", "app", ...); the server matches it ignoring case
	 */
	public List<ApiIdea> getApiIdeaListByCityId(long cityId, String category, List<ConsumerRequestEntityPart> parts,
			SortOption sortOption, SortOrder sortOrder, int offset, int limit) {
		// Passing a null dateParam means no date bound is sent, only city and category.
		return getIdeas(cityId, category, null, null, parts, sortOption, sortOrder, offset, limit);
	}

	/**
	 * 開催日が eventDate 以降のイベントを取得する.
	 */
	public List<ApiIdea> getApiEventIdeaListByCityId(long cityId, Date eventDate, List<ConsumerRequestEntityPart> parts,
			SortOption sortOption, SortOrder sortOrder, int offset, int limit) {
		// eventFrom bounds the search from eventDate on; the past variant below sends the same
		// date as eventBefore instead.
		return getIdeas(cityId, CategoryType.EVENT.name(), "eventFrom", eventDate, parts, sortOption, sortOrder, offset, limit);
	}

	/**
	 * 開催日が eventDate より前のイベントを取得する.
	 */
	public List<ApiIdea> getPastApiEventIdeaListByCityId(long cityId, Date eventDate, List<ConsumerRequestEntityPart> parts,
			SortOption sortOption, SortOrder sortOrder, int offset, int limit) {
		return getIdeas(cityId, CategoryType.EVENT.name(), "eventBefore", eventDate, parts, sortOption, sortOrder, offset, limit);
	}

	/**
	 * 終了日が grantEndDate 以降の助成を取得する.
	 */
	public List<ApiIdea> getApiGrantIdeaListByCityId(long cityId, Date grantEndDate, List<ConsumerRequestEntityPart> parts,
			SortOption sortOption, SortOrder sortOrder, int offset, int limit) {
		// Grants are filtered by their end date alone; the start date plays no part in these
		// lookups.
		return getIdeas(cityId, CategoryType.GRANT.name(), "grantEndFrom", grantEndDate, parts, sortOption, sortOrder, offset, limit);
	}

	/**
	 * 終了日が grantEndDate より前の助成を取得する.
	 */
	public List<ApiIdea> getPastApiGrantIdeaListByCityId(long cityId, Date grantEndDate, List<ConsumerRequestEntityPart> parts,
			SortOption sortOption, SortOrder sortOrder, int offset, int limit) {
		return getIdeas(cityId, CategoryType.GRANT.name(), "grantEndBefore", grantEndDate, parts, sortOption, sortOrder, offset, limit);
	}

	/**
	 * 都市のアイデアの作成者・共同作業者を取得する.
	 */
	public List<ApiUser> getApiIdeasCollaboratorListByCityId(long cityId, List<ConsumerRequestEntityPart> parts,
			int offset, int limit) {
		// Collaborator queries take no sort arguments, so the query overload with only parts and
		// paging is used.
		return getList(ApiUser.class, "api/ideas/collaborators", query(parts, offset, limit).add("cityId", cityId));
	}

	/**
	 * IDでアイデアを取得する.
	 */
	public List<ApiIdea> getApiIdeasByItsIdeaIds(List<Long> ideaIds, List<ConsumerRequestEntityPart> parts,
			String sortField, SortOrder sortOrder, SecurityLevel securityLevel, int offset, int limit) {
		return getList(ApiIdea.class, "api/ideas",
				query(parts, sortField, sortOrder, offset, limit).add("ids", ideaIds).add("security", securityLevel));
	}

	/**
	 * Shared builder for the city lookups: dateParam and date travel together, and dateParam
	 * decides which bound the date becomes.
	 */
	private List<ApiIdea> getIdeas(long cityId, String category, String dateParam, Date date,
			List<ConsumerRequestEntityPart> parts, SortOption sortOption, SortOrder sortOrder, int offset, int limit) {
		// A null sortOption leaves sortField null, which is handed to query as it is.
		String sortField = sortOption == null ? null : sortOption.getOption();
		Query query = query(parts, sortField, sortOrder, offset, limit).add("cityId", cityId).add("category", category);
		// The check is on the parameter name, not on the date: with a name but a null date, add is
		// still called with null.
		if (dateParam != null) {
			query.add(dateParam, date);
		}
		return getList(ApiIdea.class, "api/ideas", query);
	}
}
