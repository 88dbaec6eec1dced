/*
 * Collects near-location reviews for a geocode and keyword by querying only InstagramApi and
 * returning its keyword-filtered results in a new list.
 */
package jp.evvania.entity.api;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * API情報で同じデータの口コミ情報を集計する。<br/>
 * </p>
 * 
 */
public class LocationBasedSearcher {

	public List<ResultInfo> search(GeoCode geoCode, String keyWord) {
		List<ResultInfo> results = new ArrayList<ResultInfo>();
		AbstractNearLoacationSearchApi searchApi = new InstagramApi();
		results.addAll(searchApi.getResult(geoCode, keyWord));
		return results;
	}
}
