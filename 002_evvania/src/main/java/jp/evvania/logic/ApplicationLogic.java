/*
 * Fetches the applications and application-category ideas tied to one city from two Linkdata
 * consumer APIs and merges them into a single list. Both clients are built anew on each call from
 * SystemProperties, sharing the same HTTP credentials but using separate base URLs. Each result
 * list is converted to CityRelatedEntity in the preferred language from ActionUtil, and the merged
 * list is then sorted by the entity's natural ordering.
 */
package jp.evvania.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.evvania.entity.result.CityRelatedEntity;
import jp.evvania.entity.type.DataCategory;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.CityRelatedResultConverter;
import jp.evvania.util.SystemProperties;

import org.linkdata.common.api.entity.ApiApplication;
import org.linkdata.common.api.entity.ApiIdea;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.logic.consumer.ConsumerClientApiApplicationLogic;
import org.linkdata.common.logic.consumer.ConsumerClientApiIdeaLogic;
import org.linkdata.service.entity.type.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * The class for communicating Linkdata consumer API for application &amp; idea.
 * </pre>
 */
@Component
public class ApplicationLogic {

	@Autowired
	private LanguageLogic languageLogic;
	
	@Autowired
	private UserLogic userLogic;
	
	public List<CityRelatedEntity> getApplicationListByCityId(long cityId, SortOption sortOption){
		
		String url = SystemProperties.getInstance().getAppLinkdataUrl();
		String userName = SystemProperties.getInstance().getHttpCredentialUsername();
		String pwd = SystemProperties.getInstance().getHttpCredentialPassword();
		//Linkdata API Apps
		ConsumerClientApiApplicationLogic appConsumer = new ConsumerClientApiApplicationLogic(url, userName, pwd);
		// Apps come back ordered by id ascending, with 0 and 1000 as the last two arguments.
		List<ApiApplication> apiAppList = appConsumer.getApiAppsByCityId(cityId, getRequestEntityParts(), "id", SortOrder.ASCENDING, 0, 1000);
		// Linkdata API Ideas
		url = SystemProperties.getInstance().getIdeaLinkdataUrl();
		ConsumerClientApiIdeaLogic ideaConsumer = new ConsumerClientApiIdeaLogic(url, userName, pwd);
		// Only ideas in the APPLICATION data category are requested, ordered by popularity
		// ascending, with 0 and 100 as the last two arguments.
		List<ApiIdea> apiIdeaList = ideaConsumer.getApiIdeaListByCityId(cityId, DataCategory.APPLICATION.getValue(), getRequestEntityParts(), SortOption.POPULARITY, SortOrder.ASCENDING, 0, 100);
		
		CityRelatedResultConverter converter = new CityRelatedResultConverter();
		List<CityRelatedEntity> appList = converter.getConvertedToCommonApiResults(apiAppList, ActionUtil.getPreferedLanguageCode());
		List<CityRelatedEntity> ideaList = converter.getConvertedToCommonApiResults(apiIdeaList, ActionUtil.getPreferedLanguageCode());
		List<CityRelatedEntity> allList = new ArrayList<CityRelatedEntity>();
		allList.addAll(appList);
		allList.addAll(ideaList);
		// Sorting after the merge interleaves apps and ideas by CityRelatedEntity's compareTo,
		// instead of leaving all apps ahead of all ideas.
		Collections.sort(allList);
		
		return allList;
	}
	
	/**
	 * Builds a new list on each call, holding the name and description parts for both apps and
	 * ideas plus the user name, so both API calls can use the same set.
	 */
	private List<ConsumerRequestEntityPart> getRequestEntityParts() {
		List<ConsumerRequestEntityPart> requestParts = new ArrayList<>();
		requestParts.add(ConsumerRequestEntityPart.APP_DESCRIPTION);
		requestParts.add(ConsumerRequestEntityPart.APP_NAME);
		requestParts.add(ConsumerRequestEntityPart.IDEA_DESCRIPTION);
		requestParts.add(ConsumerRequestEntityPart.IDEA_NAME);
		requestParts.add(ConsumerRequestEntityPart.USER_NAME);
		return requestParts;
	}
	
}
