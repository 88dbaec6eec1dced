/*
 * Specialises the city-related pipeline for ideas. Only the IDEA entity type is searched, ideas
 * are fetched from the idea API by their IDs, converted to CityRelatedIdeaEntity in the preferred
 * language and re-sorted with that entity's comparators. The file name, database search and
 * system-type hooks are left to concrete subclasses. The base class calls
 * getSearchedCityRelatedApiEntities and then getCityRelatedEntities for each entity type, and
 * calls sortCityRelatedEntities once on the merged page.
 */
package jp.evvania.city.related.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.evvania.entity.result.CityRelatedIdeaEntity;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.CityRelatedIdeaResultConverter;
import jp.evvania.util.SystemProperties;

import org.linkdata.common.api.entity.ApiIdea;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.logic.consumer.ConsumerClientApiIdeaLogic;
import org.linkdata.service.entity.type.SecurityLevel;
import org.linkdata.service.entity.type.SortOrder;
import org.linkdata.service.entity.type.SystemEntityType;
import org.springframework.stereotype.Component;

@Component
public abstract class AbstractCityRelatedIdeaLogic extends AbstractCityRelatedLogic<CityRelatedIdeaEntity> {

    /**
     * Requests, for each idea, its name and description, its user's name and description, and its
     * category tags. A new list is built on every call.
     */
    private List<ConsumerRequestEntityPart> getConsumerRequestEntityParts() {
        List<ConsumerRequestEntityPart> requestEntityParts = new ArrayList<ConsumerRequestEntityPart>();
        requestEntityParts.add(ConsumerRequestEntityPart.IDEA_NAME);
        requestEntityParts.add(ConsumerRequestEntityPart.IDEA_DESCRIPTION);
        requestEntityParts.add(ConsumerRequestEntityPart.USER_NAME);
        requestEntityParts.add(ConsumerRequestEntityPart.USER_DESCRIPTION);
        requestEntityParts.add(ConsumerRequestEntityPart.IDEA_CATEGORY_TAGS);
        return requestEntityParts;
    }

    @Override
    protected List<?> getSearchedCityRelatedApiEntities(List<Long> entityIds, SystemEntityType entityType, SortOption sortField) {
        // entityType is not consulted because only IDEA is searched. Null or empty IDs give null,
        // which getCityRelatedEntities also maps to null, so the type adds nothing to the page.
        if(entityIds != null && entityIds.size() > 0) {
            String url = SystemProperties.getInstance().getIdeaLinkdataUrl();
            String userName = SystemProperties.getInstance().getHttpCredentialUsername();
            String pwd = SystemProperties.getInstance().getHttpCredentialPassword();

            // A new client is built on every call from the idea service URL and the shared HTTP
            // credentials.
            ConsumerClientApiIdeaLogic apiIdeaLogic = new ConsumerClientApiIdeaLogic(url, userName, pwd);
            // Offset 0 and a limit equal to the number of IDs ask for all requested ideas in one
            // call, so 7 IDs give offset 0 and limit 7. Only public ideas are requested, ascending
            // by sortField's option.
            List<ApiIdea> apiIdeaList =
                    apiIdeaLogic.getApiIdeasByItsIdeaIds(entityIds,
                            getConsumerRequestEntityParts(),
                            sortField.getOption(),
                            SortOrder.ASCENDING,
                            SecurityLevel.PUBLIC,
                            0,
                            entityIds.size());
            return apiIdeaList;
        }
        return null;
    }

    @Override
    protected List<SystemEntityType> getSearchingMainSystemEntityTypes() {
        List<SystemEntityType> systemEntityTypes = new ArrayList<SystemEntityType>();
        systemEntityTypes.add(SystemEntityType.IDEA);
        return systemEntityTypes;
    }

    @Override
    protected List<CityRelatedIdeaEntity> sortCityRelatedEntities(SortOption sortField, List<CityRelatedIdeaEntity> relatedEntityLists) {
        if(relatedEntityLists != null && relatedEntityLists.size() > 0) {

            // Sort options other than these three leave the list in the order the API returned it.
            if(sortField == SortOption.POPULARITY) {
                Collections.sort(relatedEntityLists, CityRelatedIdeaEntity.Comparators.POPULARITY);
            } else if (sortField == SortOption.DATE) {
                Collections.sort(relatedEntityLists, CityRelatedIdeaEntity.Comparators.UPDATE_DATE);
            } else if (sortField == SortOption.SOON_EVENT) {
                Collections.sort(relatedEntityLists, CityRelatedIdeaEntity.Comparators.COMING_SOON);
            }
        }
        return relatedEntityLists;
    }


    @Override
    protected List<CityRelatedIdeaEntity> getCityRelatedEntities(List<?> entityList, String city, String prefecture) {
        if(entityList != null && entityList.size() > 0) {
            CityRelatedIdeaResultConverter converter = new CityRelatedIdeaResultConverter();
            // The cast holds because getSearchedCityRelatedApiEntities above produced this list as
            // List<ApiIdea>. city and prefecture are not passed to this converter.
            @SuppressWarnings("unchecked")
            List<ApiIdea> apiIdeaList = (List<ApiIdea>) entityList;
            List<CityRelatedIdeaEntity> relatedEntityList =
                    converter.getConvertedToCommonApiIdeaResults(apiIdeaList, ActionUtil.getPreferedLanguageCode());
            return relatedEntityList;
        }
        return null;
    }

}
