/*
 * Supplies the city-related hooks of AbstractCityRelatedLogic for WORK entities and for IDEA
 * entities in the DATA category. Tag ids are searched in the database with the type map built
 * below. The matching ids are then fetched by type: WORK entities through a consumer API client
 * configured from SystemProperties, and IDEA entities through the injected idea logic. Sorting and
 * conversion to CityRelatedEntity are handed to shared base-class helpers.
 */
package jp.evvania.city.related.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.evvania.entity.result.CityRelatedEntity;
import jp.evvania.util.SystemProperties;

import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.logic.consumer.ConsumerClientApiWorkLogic;
import org.linkdata.service.entity.db.EntityMaster;
import org.linkdata.service.entity.param.Index;
import org.linkdata.service.entity.type.CategoryType;
import org.linkdata.service.entity.type.SecurityLevel;
import org.linkdata.service.entity.type.SortOrder;
import org.linkdata.service.entity.type.SystemEntityType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CityRelatedDataLogic extends AbstractCityRelatedLogic<CityRelatedEntity> {

	/**
	 * IDEA ids found here are handed to this bean, so idea entities come back in whatever form its
	 * own lookup returns.
	 */
	@Autowired
	private AbstractCityRelatedIdeaLogic cityRelatedIdeaLogic;

	/**
	 * Lists the parts requested for each WORK from the API: its name, description and KML files,
	 * plus the user's name and description. A new list is built on every call.
	 */
	private List<ConsumerRequestEntityPart> getConsumerRequestEntityParts() {
		List<ConsumerRequestEntityPart> requestEntityParts = new ArrayList<>();
		requestEntityParts.add(ConsumerRequestEntityPart.WORK_NAME);
		requestEntityParts.add(ConsumerRequestEntityPart.WORK_DESCRIPTION);
		requestEntityParts.add(ConsumerRequestEntityPart.WORK_FILES_KML);
		requestEntityParts.add(ConsumerRequestEntityPart.USER_NAME);
		requestEntityParts.add(ConsumerRequestEntityPart.USER_DESCRIPTION);

		return requestEntityParts;
	}

	@Override
	protected String getSerializeFileName(String sessionId) {
		// The name after the session id differs from every idea subclass's, so each logic and
		// each session gets its own file name.
		return sessionId + "_city_work_related_info";
	}

	/**
	 * Searches public records for the tag ids using the WORK and IDEA map below. sortField must
	 * not be null, because its option is read directly.
	 */
	@Override
	protected List<EntityMaster> getSearchedEntityMasterResultsFromDB(List<Long> tagIds, SortOption sortField,
			SortOrder sortOrder) {
		List<EntityMaster> cityRelatedDataRecords = getEntityMasterAccessorForCityData().findByTagIds(tagIds,
				getSearchingSystemTypes(), SecurityLevel.PUBLIC, new Index(1000), sortField.getOption(), sortOrder);
		return cityRelatedDataRecords;
	}

	/**
	 * Rebuilt on each call. WORK is mapped to a null category list, while IDEA is limited to the
	 * DATA category.
	 */
	@Override
	protected Map<SystemEntityType, List<CategoryType>> getSearchingSystemTypes() {
		Map<SystemEntityType, List<CategoryType>> systemCategoryTypes = new HashMap<>();
		systemCategoryTypes.put(SystemEntityType.WORK, null);
		List<CategoryType> ideaCategories = new ArrayList<>();
		ideaCategories.add(CategoryType.DATA);
		systemCategoryTypes.put(SystemEntityType.IDEA, ideaCategories);

		return systemCategoryTypes;
	}

	@Override
	protected List<SystemEntityType> getSearchingMainSystemEntityTypes() {
		List<SystemEntityType> systemTypes = new ArrayList<>();
		systemTypes.add(SystemEntityType.WORK);
		systemTypes.add(SystemEntityType.IDEA);
		return systemTypes;
	}

	/**
	 * Returns null when the id list is null or empty, or when the type is neither WORK nor IDEA,
	 * so callers must handle null.
	 */
	@Override
	protected List<?> getSearchedCityRelatedApiEntities(List<Long> entityIds, SystemEntityType entityType,
			SortOption sortField) {
		List<?> apiEntityList = null;

		if (entityIds != null && entityIds.size() > 0) {
			String url = SystemProperties.getInstance().getLinkdataUrl();
			String userName = SystemProperties.getInstance().getHttpCredentialUsername();
			String pwd = SystemProperties.getInstance().getHttpCredentialPassword();
			if (entityType == SystemEntityType.WORK) {
				// A new client is built on every call from the configured URL and HTTP
				// credentials. Results are requested in ascending order by the given sort option,
				// public only, with 0 and the id count as the last two arguments.
				ConsumerClientApiWorkLogic apiWorkLogic = new ConsumerClientApiWorkLogic(url, userName, pwd);
				apiEntityList = apiWorkLogic.getApiWorkListByWorkIds(entityIds, this.getConsumerRequestEntityParts(),
						sortField.getOption(), SortOrder.ASCENDING, SecurityLevel.PUBLIC, 0, entityIds.size());
			} else if (entityType == SystemEntityType.IDEA) {
				// IDEA ids, type and sort option are passed on unchanged.
				apiEntityList = cityRelatedIdeaLogic.getSearchedCityRelatedApiEntities(entityIds, entityType,
						sortField);
			}
		}

		return apiEntityList;
	}

	@Override
	protected List<CityRelatedEntity> sortCityRelatedEntities(SortOption sortField,
			List<CityRelatedEntity> relatedEntityLists) {
		return super.sortCommonCityRelatedEntities(sortField, relatedEntityLists);
	}

	@Override
	protected List<CityRelatedEntity> getCityRelatedEntities(List<?> entityList, String city, String prefecture) {
		return super.getCommonCityRelatedEntities(entityList, city, prefecture);
	}

}
