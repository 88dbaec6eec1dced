package jp.evvania.entity.api;

import java.util.List;

import org.linkdata.service.accessor.http.HttpParam;

/**
 * 
 * 位置情報による口コミ情報を取得するAPIの抽象クラスを定義する。
 * 
 */
public abstract class AbstractNearLoacationSearchApi {
	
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
		// "data" array.
		String results = null;
		return results;
	}
}
