/*
 * Fetches Instagram media near a geocode and keeps those whose caption contains the keyword: the
 * request carries only position, distance and client id, so keyword matching happens locally after
 * InstagramApiJsonResultProcessor converts the response.
 */
package jp.evvania.entity.api;

import java.util.ArrayList;
import java.util.List;

import jp.evvania.util.SystemProperties;

import org.linkdata.service.accessor.http.HttpParam;

/**
 * 
 *  Instagram APIに関する実装クラスを定義する。
 *
 */
public class InstagramApi extends AbstractNearLoacationSearchApi {

	/** API URL */
	private static final String API_URL = "https://api.instagram.com/v1/media/search";
	/** パラメータの種類:認証ID */
	private static final String CLIENT_ID = "client_id";
	/** パラメータの種類:緯度*/
	private static final String LATITUDE = "lat";
	/** パラメータの種類:経度*/
	private static final String LONGITUDE = "lng";
	/** パラメータの種類:チェック距離*/
	private static final String DISTANCE = "distance";
	 /**
	  * 
	  * 取得APIパラメータを取得する。
	  * @param geoCode	GeoCode
	  * @return HttpParam
	  */
	protected HttpParam getHttpParam(GeoCode geoCode) {
		HttpParam param=new HttpParam();
		param.addParam(LATITUDE,geoCode.getLatitude());
		param.addParam(LONGITUDE,geoCode.getLongitude());
		param.addParam(DISTANCE,geoCode.getDistance());
		param.addParam(CLIENT_ID, SystemProperties.getInstance().getInstagramClientId());
		return param;
	}
	
	/*
	 * (非 Javadoc)
	 *  
	 * <p>
	 * 口コミ情報を取得する。<br/>
	 * </p>
	 * 
	 */	
	@Override
	public List<ResultInfo> getResult(GeoCode geoCode, String keyWord) {
		// The endpoint is whatever SystemProperties returns when given API_URL.
		String jsonText = super.getJsonResult(getHttpParam(geoCode), SystemProperties.getInstance().getInstagramApiUrl(API_URL));
		InstagramApiJsonResultProcessor processor=new InstagramApiJsonResultProcessor(jsonText);
		List<ResultInfo> results=processor.convertJsonToJava();
		List<ResultInfo> filterdList=new ArrayList<ResultInfo>();
		for(ResultInfo result:results)
		{
			// A case-sensitive substring test; the processor stores "" rather than null for a
			// missing caption, an empty keyWord keeps every result, and a null keyWord throws.
			if(result.getPost().contains(keyWord))
				filterdList.add(result);
		}
		return filterdList;
	}
	
	
	
}
