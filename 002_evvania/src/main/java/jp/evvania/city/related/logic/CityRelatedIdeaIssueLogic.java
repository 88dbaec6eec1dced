/*
 * Supplies the city-related idea hooks for IDEA entities in the ISSUE category. Tag ids are
 * searched in the database with the one-entry type map below, and the results are kept under a
 * per-session file name of their own.
 */
package jp.evvania.city.related.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linkdata.common.entity.type.SortOption;
import org.linkdata.service.entity.db.EntityMaster;
import org.linkdata.service.entity.param.Index;
import org.linkdata.service.entity.type.CategoryType;
import org.linkdata.service.entity.type.SecurityLevel;
import org.linkdata.service.entity.type.SortOrder;
import org.linkdata.service.entity.type.SystemEntityType;
import org.springframework.stereotype.Component;

@Component
public class CityRelatedIdeaIssueLogic extends AbstractCityRelatedIdeaLogic {

	@Override
	protected String getSerializeFileName(String sessionId) {
		// The name after the session id keeps this logic's per-session file apart from the other
		// related-logic classes. The session id keeps sessions apart.
		return sessionId + "_city_idea_issue_related_info";
	}

	/**
	 * Searches public records that match the tag ids and the ISSUE map. sortField must not be
	 * null, because its option is read directly.
	 */
	@Override
	protected List<EntityMaster> getSearchedEntityMasterResultsFromDB(List<Long> tagIds, SortOption sortField,
			SortOrder sortOrder) {
		List<EntityMaster> cityRelatedIdeaIssueRecords = getEntityMasterAccessorForCityData().findByTagIds(tagIds,
				getSearchingSystemTypes(), SecurityLevel.PUBLIC, new Index(1000), sortField.getOption(), sortOrder);
		return cityRelatedIdeaIssueRecords;
	}

	/**
	 * Builds a fresh single-entry map on each call, mapping IDEA to a list that holds only ISSUE.
	 */
	@Override
	protected Map<SystemEntityType, List<CategoryType>> getSearchingSystemTypes() {
		Map<SystemEntityType, List<CategoryType>> systemCategoryTypes = new HashMap<>();
		List<CategoryType> ideaCategories = new ArrayList<>();
		ideaCategories.add(CategoryType.ISSUE);
		systemCategoryTypes.put(SystemEntityType.IDEA, ideaCategories);
		return systemCategoryTypes;
	}
}
