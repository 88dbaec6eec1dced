/*
 * Parses an Instagram response text into InstagramInfo wrappers, one per element of its "data"
 * array, and hands out copies of that list.
 */
package jp.evvania.entity.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 
 * Instagram Json 情報<br/>
 */
public class InstagramInfoJson {

	/** ログエンティティ */
	private static final Logger LOGGER = Logger.getLogger(InstagramInfoJson.class);
	/** Json dataノード */
	private static final String DATA = "data";
	
	/** InstagramInfoリスト */
	private List<InstagramInfo> infoList;

	/***
	 * 
	 * InstagramAPIの結果Jsonを受取にコンストラクション
	 * @param json 
	 */
	public InstagramInfoJson(String json) {
		// The list exists before parsing, so a missing "data" key or a JSONException leaves it
		// empty rather than null.
		this.infoList = new ArrayList<InstagramInfo>();
		parse(json);
	}
	
	/**
	 * 
	 * JsonからInstagramInfoリストに変換する。
	 * @param json
	 */
	private void parse(String json) {
		try {
			JSONObject jsonObj = JSONObject.fromObject(json);
			if (jsonObj.has(DATA)) {
				JSONArray dataArray = jsonObj.getJSONArray(DATA);
				Iterator<JSONObject> it = dataArray.iterator();
				while (it.hasNext()) {
					JSONObject info = it.next();
					this.infoList.add(new InstagramInfo(info));
				}
			}
		} catch (JSONException ex) {
			LOGGER.error(ex.getMessage());
		}
	}

	/**
	 * 
	 * 口コミ情報を取得する。キーワードは現在使用しない。
	 * @param keyword キーワード
	 * @return 口コミ情報リスト
	 */
	public List<InstagramInfo> getInfoListByKeyword(String keyword) {
		// A fresh list is filled on each call, so callers can change it without touching infoList,
		// though the InstagramInfo objects themselves are shared.
		List<InstagramInfo> list = new ArrayList<InstagramInfo>();
		for (InstagramInfo info : this.infoList) {
			list.add(info);
		}
		return list;
	}
	
}
