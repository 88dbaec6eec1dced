package org.linkdata.common.util;

import java.util.List;

import org.linkdata.common.api.entity.ApiIdea;
import org.linkdata.common.result.entity.CommonApiIdeaEntityResult;

/**
 * アイデアを表示用結果に変換するコンバータ. Adds the event and grant dates.
 *
 * @param <T> 結果クラス (needs a public no-argument constructor)
 */
public class LinkCommonApiIdeaResultConverter<T extends CommonApiIdeaEntityResult> extends LinkCommonApiResultConverter<T> {

	public LinkCommonApiIdeaResultConverter(Class<T> resultClass) {
		super(resultClass);
	}

	@Override
	public T getCommonEntityResult(ApiIdea apiIdea, String langCode) {
		T result = super.getCommonEntityResult(apiIdea, langCode);
		if (result != null) {
			result.setEventDate(apiIdea.getEventDate());
			result.setGrantStartDate(apiIdea.getGrantStartDate());
			result.setGrantEndDate(apiIdea.getGrantEndDate());
		}
		return result;
	}

	/**
	 * アイデアリストを変換する.
	 *
	 * @return a new mutable list in the given order, empty for null input
	 */
	public List<T> getConvertedToCommonApiIdeaResults(List<ApiIdea> apiIdeas, String langCode) {
		return getConvertedToCommonApiResults(apiIdeas, langCode);
	}
}
