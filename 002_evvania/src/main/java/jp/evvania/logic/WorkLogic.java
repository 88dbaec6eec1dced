/*
 * Reads works, ideas and work names for the city pages. City listings and single works come from
 * the linkdata work and idea APIs, and work names come from the database through WorkNameAccessor.
 * Each API call builds a new client from URLs and HTTP credentials in the SystemProperties
 * singleton and asks for the same entity parts from getRequestEntityParts. Results are converted
 * with the preferred language code from ActionUtil, and localized names are reduced to one value
 * by LanguageLogic.
 */
package jp.evvania.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.evvania.entity.result.CityRelatedEntity;
import jp.evvania.entity.result.common.LangValuePair;
import jp.evvania.entity.type.DataCategory;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.CityRelatedResultConverter;
import jp.evvania.util.SystemProperties;

import org.linkdata.common.api.entity.ApiIdea;
import org.linkdata.common.api.entity.ApiWork;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.logic.consumer.ConsumerClientApiIdeaLogic;
import org.linkdata.common.logic.consumer.ConsumerClientApiWorkLogic;
import org.linkdata.common.result.entity.CommonWorkApiEntityResult;
import org.linkdata.common.util.LinkCommonWorkApiResultConverter;
import org.linkdata.service.accessor.db.WorkNameAccessor;
import org.linkdata.service.entity.db.WorkName;
import org.linkdata.service.entity.type.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WorkLogic {

	@Autowired
	private LanguageLogic languageLogic;
	@Autowired
	private UserLogic userLogic;
	@Autowired
	private WorkFileLogic linkWorkFileLogic;
	/**
	 * Not injected; getWorkNameAccessor fills it on first use.
	 */
	private WorkNameAccessor workNameAccessor;

	/**
	 * Merges the city's works and data ideas into one list, ordered by the sort option.
	 */
	public List<CityRelatedEntity> getLinkWorkListByCityId(long cityId,
			String city, String prefecture, SortOption sortOption) {

		String url = SystemProperties.getInstance().getLinkdataUrl();
		String userName = SystemProperties.getInstance()
				.getHttpCredentialUsername();
		String pwd = SystemProperties.getInstance().getHttpCredentialPassword();
		ConsumerClientApiWorkLogic apiWorkLogic = new ConsumerClientApiWorkLogic(
				url, userName, pwd);

		// The idea API has its own base URL but reuses the user name and password of the work API.
		url = SystemProperties.getInstance().getIdeaLinkdataUrl();
		ConsumerClientApiIdeaLogic apiIdeaLogic = new ConsumerClientApiIdeaLogic(
				url, userName, pwd);

		// Works are requested in "id" ascending order with 0 and 1000 as the last two arguments;
		// the idea call below passes 0 and 100, popularity order, and only the DATA category.
		List<ApiWork> apiWorkList = apiWorkLogic
				.getApiWorkListWithFilesByCityId(cityId,
						getRequestEntityParts(),
						"id", SortOrder.ASCENDING, 0,
						1000);

		List<ApiIdea> apiIdeaList = apiIdeaLogic.getApiIdeaListByCityId(cityId,
				DataCategory.DATA.getValue(), getRequestEntityParts(),
				SortOption.POPULARITY, SortOrder.ASCENDING, 0, 100);

		CityRelatedResultConverter converter = new CityRelatedResultConverter(
				city, prefecture);

		// One converter, carrying the city and prefecture, turns both works and ideas into
		// CityRelatedEntity so they can share a single list.
		List<CityRelatedEntity> workList = converter
				.getConvertedToCommonApiResults(apiWorkList,
						ActionUtil.getPreferedLanguageCode());

		List<CityRelatedEntity> ideaList = converter
				.getConvertedToCommonApiResults(apiIdeaList,
						ActionUtil.getPreferedLanguageCode());

		// Works are appended before ideas, and the sort below then reorders the whole list.
		List<CityRelatedEntity> allList = new ArrayList<CityRelatedEntity>();
		allList.addAll(workList);
		allList.addAll(ideaList);

		// The API order is discarded: the combined list is newest first for DATE, else by popularity.
		Collections.sort(allList, SortOption.DATE == sortOption ? CityRelatedEntity.Comparators.UPDATE_DATE
				: CityRelatedEntity.Comparators.POPULARITY);

		return allList;

	}

	public CommonWorkApiEntityResult getLinkWorkByWorkId(long workId) {

		List<Long> workIds = new ArrayList<Long>();
		workIds.add(workId);

		String url = SystemProperties.getInstance().getLinkdataUrl();
		String userName = SystemProperties.getInstance()
				.getHttpCredentialUsername();
		String pwd = SystemProperties.getInstance().getHttpCredentialPassword();
		ConsumerClientApiWorkLogic apiWorkLogic = new ConsumerClientApiWorkLogic(
				url, userName, pwd);

		// Asks for the single id with 1 as the last argument, so at most one work is expected.
		List<ApiWork> apiWorkList = apiWorkLogic.getApiWorkListByWorkIds(
				workIds, getRequestEntityParts(),
				"id", SortOrder.ASCENDING, 0, 1);

		// Returns the converted work only when exactly one came back; a null list, an empty list
		// or more than one work gives null.
		if (apiWorkList != null && apiWorkList.size() == 1) {

			LinkCommonWorkApiResultConverter converter = new LinkCommonWorkApiResultConverter();
			List<CommonWorkApiEntityResult> workResults = converter
					.getConvertedToCommonApiResults(apiWorkList,
							ActionUtil.getPreferedLanguageCode());

			return workResults.get(0);

		}
		return null;
	}

	public String getWorkNameByWorkId(long workId) {

		// Names come from the database, one row per language, not from the API.
		WorkNameAccessor workNameAccessor = getWorkNameAccessor();

		List<WorkName> workNameList = workNameAccessor.findByWorkId(workId);

		List<LangValuePair> workNamePairList = getLangValuePairListByWorkNameList(workNameList);

		// LanguageLogic picks one value from the per-language pairs; if the work has no name rows,
		// it gets an empty pair list.
		return languageLogic.getValue(workNamePairList);
	}

	private List<LangValuePair> getLangValuePairListByWorkNameList(
			List<WorkName> workNameList) {

		List<LangValuePair> result = new ArrayList<LangValuePair>();

		// convert each work name to language pair and add to result
		for (WorkName name : workNameList) {

			LangValuePair pair = languageLogic.getLangValuePair(
					name.getName(), name.getLangCode());
			result.add(pair);
		}

		return result;
	}

	/**
	 * Created on first use and reused by later calls on this instance.
	 */
	private WorkNameAccessor getWorkNameAccessor() {

		if (workNameAccessor == null)
			workNameAccessor = new WorkNameAccessor();
		return workNameAccessor;
	}

	private List<ConsumerRequestEntityPart> getRequestEntityParts() {

		// Builds a new list on each call, naming the description, name, KML file and user parts
		// that work and idea requests both use.
		List<ConsumerRequestEntityPart> requestParts = new ArrayList<ConsumerRequestEntityPart>();
		requestParts.add(ConsumerRequestEntityPart.WORK_DESCRIPTION);
		requestParts.add(ConsumerRequestEntityPart.WORK_NAME);
		requestParts.add(ConsumerRequestEntityPart.WORK_FILES_KML);
		requestParts.add(ConsumerRequestEntityPart.IDEA_DESCRIPTION);
		requestParts.add(ConsumerRequestEntityPart.IDEA_NAME);
		requestParts.add(ConsumerRequestEntityPart.USER_NAME);

		return requestParts;
	}
}
