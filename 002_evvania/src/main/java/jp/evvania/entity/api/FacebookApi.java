/*
 * Queries the Facebook Graph search endpoint for posts near a geocode that match a keyword:
 * getResult builds the query parameters, fetches the JSON through the inherited getJsonResult, and
 * hands the text to FacebookApiJsonResultProcessor, whose list it returns unchanged.
 */
package jp.evvania.entity.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import jp.evvania.util.SystemProperties;

import org.linkdata.service.accessor.http.HttpParam;

/**
 * 
 *  Facebook APIに関する実装クラスを定義する。
 *
 */
public class FacebookApi extends AbstractNearLoacationSearchApi {

	/** API URL */
	private static final String API_URL = "https://graph.facebook.com/search";
	/** パラメータの種類:キーワード */
	private static final String QUERY = "q";
	/** パラメータの種類:認証ID */
	private static final String CLIENT_ID = "client_id";
	/** パラメータの種類:緯度*/
	private static final String LATITUDE = "lat";
	/** パラメータの種類:経度*/
	private static final String LONGITUDE = "lng";
	/** パラメータの種類:チェック距離*/
	private static final String DISTANCE = "distance";
	/** パラメータの種類:取得件数の制限*/
	private static final String LIMIT = "limit";
	/** パラメータの種類:検索タイプ*/
	private static final String TYPE = "type";

	 /**
	  * 
	  * 取得APIパラメータを取得する。
	  * @param geoCode	GeoCode
	  * @param keyWord	キーワード
	  * @return HttpParam
	  */
	protected HttpParam getHttpParam(GeoCode geoCode, String keyWord) {
		HttpParam param=new HttpParam();
		param.addParam(LATITUDE,geoCode.getLatitude());
		param.addParam(LONGITUDE,geoCode.getLongitude());
		param.addParam(DISTANCE,geoCode.getDistance());
		param.addParam(TYPE, "post");
		// Asks for at most FETCH_LIMIT, that is 5, posts.
		param.addParam(LIMIT, String.valueOf(this.FETCH_LIMIT));
		// Spaces become '|' after trimming, so "tokyo ramen" is sent as "tokyo|ramen" (encoded
		// "tokyo%7Cramen") and two adjacent spaces give two bars; a null keyWord throws here.
		keyWord=keyWord.trim().replace(' ', '|');
		try {
			// If UTF-8 encoding fails, the stack trace is printed and the request goes out without
			// the q parameter.
			param.addParam(QUERY, URLEncoder.encode(keyWord, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		param.addParam(CLIENT_ID, SystemProperties.getInstance().getFacebookConsumerKey());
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
	public List<ResultInfo> getResult(GeoCode geoCode,String keyWord) {
		String jsonResult = super.getJsonResult(getHttpParam(geoCode, keyWord),API_URL);
		FacebookApiJsonResultProcessor processor=new FacebookApiJsonResultProcessor(jsonResult);
		List<ResultInfo> results=processor.convertJsonToJava();
		return results;
	}
	
}
