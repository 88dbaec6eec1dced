/*
 * Fetches idea lists related to a city from the linkdata idea consumer API and converts them into
 * CityRelatedIdeaEntity results in the preferred language. Each public method makes one API query
 * on a lazily created client, always asking for the description, idea name and user name parts and
 * for the first 100 results from offset 0, then passes the response to
 * CityRelatedIdeaResultConverter. The client is held per instance and built once from the idea
 * linkdata URL and the HTTP credentials.
 */
package jp.evvania.logic;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.evvania.entity.result.CityRelatedIdeaEntity;
import jp.evvania.entity.type.DataCategory;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.CityRelatedIdeaResultConverter;
import jp.evvania.util.SystemProperties;

import org.linkdata.common.api.entity.ApiIdea;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.logic.consumer.ConsumerClientApiIdeaLogic;
import org.linkdata.service.entity.type.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Logic for Idea-related processing with consumer API.
 */
@Component
public class IdeaLogic {
    @Autowired
    private LanguageLogic languageLogic;
    @Autowired
    private UserLogic userLogic;

    /**
     * Null until getConsumerApiIdeaLogic creates it, so always access it through that getter.
     */
    private ConsumerClientApiIdeaLogic consumerApiIdeaLogic;
    
    /**
     * dataCategory must be non-null, because its enum name is sent as the category filter; results
     * are always sorted in descending order.
     */
    public List<CityRelatedIdeaEntity> getLinkIdeaListByCityId(long cityId, SortOption sortOption, DataCategory dataCategory) {
        List<ApiIdea> apiIdeas = getConsumerApiIdeaLogic().getApiIdeaListByCityId(cityId, dataCategory.name(),
                getRequestEntityParts(), sortOption, SortOrder.DESCENDING, 0, 100);
        return getCovertedToCommonApiIdeaResults(apiIdeas);
    }

    public List<CityRelatedIdeaEntity> getLinkEventIdeaListByCityId(long cityId, Date eventDate, SortOption sortOption) {
        // SOON_EVENT sorts ascending so the nearest events come first; every other option sorts
        // descending.
        SortOrder sortOrder = SortOption.SOON_EVENT == sortOption ? SortOrder.ASCENDING : SortOrder.DESCENDING;
        List<ApiIdea> apiIdeas = getConsumerApiIdeaLogic().getApiEventIdeaListByCityId(cityId, eventDate,
                getRequestEntityParts(), sortOption, sortOrder, 0, 100);
        return getCovertedToCommonApiIdeaResults(apiIdeas);
    }

    /**
     * Past events are always sorted descending, whatever the sort option.
     */
    public List<CityRelatedIdeaEntity> getPastLinkEventIdeaListByCityId(long cityId, Date eventDate, SortOption sortOption) {
        List<ApiIdea> apiIdeas = getConsumerApiIdeaLogic().getPastApiEventIdeaListByCityId(cityId, eventDate,
                getRequestEntityParts(), sortOption, SortOrder.DESCENDING, 0, 100);
        return getCovertedToCommonApiIdeaResults(apiIdeas);
    }

    /**
     * grantEndDate is passed through unchanged as the date the API filters on, and results are
     * sorted descending.
     */
    public List<CityRelatedIdeaEntity> getLinkGrantIdeaListByCityId(long cityId, Date grantEndDate, SortOption sortOption) {
        List<ApiIdea> apiIdeas = getConsumerApiIdeaLogic().getApiGrantIdeaListByCityId(cityId, grantEndDate,
                getRequestEntityParts(), sortOption, SortOrder.DESCENDING, 0, 100);
        return getCovertedToCommonApiIdeaResults(apiIdeas);
    }

    public List<CityRelatedIdeaEntity> getPastLinkGrantIdeaListByCityId(long cityId, Date grantEndDate, SortOption sortOption) {
        List<ApiIdea> apiIdeas = getConsumerApiIdeaLogic().getPastApiGrantIdeaListByCityId(cityId, grantEndDate,
                getRequestEntityParts(), sortOption, SortOrder.DESCENDING, 0, 100);
        return getCovertedToCommonApiIdeaResults(apiIdeas);
    }

    /**
     * The language code is read from ActionUtil at call time, so the same ideas can convert
     * differently from one call to the next.
     */
    private List<CityRelatedIdeaEntity> getCovertedToCommonApiIdeaResults(List<ApiIdea> apiIdeas) {
        CityRelatedIdeaResultConverter converter = new CityRelatedIdeaResultConverter();
        List<CityRelatedIdeaEntity> ideaList = converter.getConvertedToCommonApiIdeaResults(apiIdeas,
                ActionUtil.getPreferedLanguageCode());

        return ideaList;
    }
    
    /**
     * The URL and credentials are read only once, when the client is built, so later property
     * changes do not reach an existing client.
     */
    private ConsumerClientApiIdeaLogic getConsumerApiIdeaLogic() {
        if (consumerApiIdeaLogic == null) {
            consumerApiIdeaLogic = new ConsumerClientApiIdeaLogic(SystemProperties.getInstance().getIdeaLinkdataUrl(),
                    SystemProperties.getInstance().getHttpCredentialUsername(),
                    SystemProperties.getInstance().getHttpCredentialPassword());
        }
        return consumerApiIdeaLogic;
    }

    /**
     * A fresh list is built on every call, so no query shares or mutates another query's list.
     */
    private List<ConsumerRequestEntityPart> getRequestEntityParts() {
        List<ConsumerRequestEntityPart> requestParts = new ArrayList<ConsumerRequestEntityPart>();
        requestParts.add(ConsumerRequestEntityPart.IDEA_DESCRIPTION);
        requestParts.add(ConsumerRequestEntityPart.IDEA_NAME);
        requestParts.add(ConsumerRequestEntityPart.USER_NAME);
        return requestParts;
    }
}
