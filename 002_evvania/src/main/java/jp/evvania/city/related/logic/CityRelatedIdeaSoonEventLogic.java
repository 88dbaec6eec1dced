/*
 * Supplies the city-related idea hooks for IDEA entities in the EVENT category, searched through
 * findComingSoonEvents with the current time. The category map matches the past event logic's.
 * Only the finder method and the file name keep the two apart.
 */
package jp.evvania.city.related.logic;

import java.util.ArrayList;
import java.util.Date;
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
public class CityRelatedIdeaSoonEventLogic extends AbstractCityRelatedIdeaLogic {

	@Override
	protected String getSerializeFileName(String sessionId) {
		// The name after the session id differs from the past event logic's, which uses the same
		// EVENT category, so their files never collide.
		return sessionId + "_city_idea_soon_event_related_info";
	}

	/**
	 * new Date() is taken on every call, so the same tag ids can give different results as time
	 * passes. sortField must not be null, because its option is read directly.
	 */
	@Override
	protected List<EntityMaster> getSearchedEntityMasterResultsFromDB(List<Long> tagIds, SortOption sortField,
			SortOrder sortOrder) {
		List<EntityMaster> cityRelatedIdeaEventRecords = getEntityMasterAccessorForCityData()
				.findComingSoonEvents(tagIds, getSearchingSystemTypes(), new Date(), SecurityLevel.PUBLIC,
						new Index(1000), sortField.getOption(), sortOrder);
		return cityRelatedIdeaEventRecords;
	}

	/**
	 * Maps IDEA to a fresh list that holds only EVENT, the same map the past event logic builds.
	 */
	@Override
	protected Map<SystemEntityType, List<CategoryType>> getSearchingSystemTypes() {
		Map<SystemEntityType, List<CategoryType>> systemCategoryTypes = new HashMap<>();
		List<CategoryType> ideaCategories = new ArrayList<>();
		ideaCategories.add(CategoryType.EVENT);
		systemCategoryTypes.put(SystemEntityType.IDEA, ideaCategories);
		return systemCategoryTypes;
	}
}
