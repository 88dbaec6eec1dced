/*
 * A deprecated package-private search implementation that ignores its arguments and always returns
 * a new empty list.
 */
package jp.evvania.entity.api;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Twitter APIに関する実装クラスを定義する。
 *
 */
@Deprecated
class TwitterApi extends AbstractNearLoacationSearchApi {
	@Override
	public List<ResultInfo> getResult(GeoCode geoCode,String keyWord) 
	{
		List<ResultInfo> results = new ArrayList<ResultInfo>();
		return results;
	}
}
