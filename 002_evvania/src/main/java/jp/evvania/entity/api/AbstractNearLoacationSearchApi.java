package jp.evvania.entity.api;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.linkdata.common.util.LinkCommonUtils;
import org.linkdata.service.accessor.http.HttpParam;

/**
 * 
 * 位置情報による口コミ情報を取得するAPIの抽象クラスを定義する。
 * 
 */
public abstract class AbstractNearLoacationSearchApi {

	private static final Logger LOGGER = Logger.getLogger(AbstractNearLoacationSearchApi.class);
	
	/** APIにより同じ場所の口コミ情報を取得する。 */
	public abstract List<ResultInfo> getResult(GeoCode geoCode,String keyWord);
	
	
	/** 取得件数の制限 */
	protected final int FETCH_LIMIT = 5;	
	
	/**
	 * 
	 * 取得APIリンクを通じてJsonArray形式の結果を取得する
	 * @param param		HttpParam
	 * @param url	APIリンク
	 * @return	String
	 */
	protected String getJsonResult(HttpParam param, String url) {
		// Subclasses hand this result straight to a processor, which expects JSON text with a
		// "data" array. A failed call gives null, which the processor turns into no results.
		String results = null;
		try {
			HttpResponse response = LinkCommonUtils.executeHttpCommand(url + "?" + param.toQueryString(), null, null);
			results = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return results;
	}
}
