/*
 * Base for turning a JSON response text into result objects: the constructor parses the text at
 * once, keeping each element of the top-level "data" array, and a subclass then reads those
 * elements through getJsonObjects in convertJsonToJava.
 */
package jp.evvania.entity.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public abstract class AbstractResultJsonProcessor {

	/** ログエンティティ */
	private static final Logger LOGGER = Logger.getLogger(AbstractResultJsonProcessor.class);
	/** jsonArray の ルートノード */
	private static String ROOT_NODE = "data";
	
	/** JsonObjectリスト */
	private List<JSONObject> jsonObjects = null;

	/***
	 * 
	 * コンストラクタ
	 * @param jsonText	JsonText
	 */
	public AbstractResultJsonProcessor(String jsonText) {
		// parse runs during construction, so an override cannot rely on subclass instance fields,
		// which are not yet initialized at that point.
		parse(jsonText);
	}	
	
	/**
	 * 
	 * JsonTextからJsonObjectを取得する
	 * @param jsonText	JsonText
	 */
	protected void parse(String jsonText) {
		try {
			JSONObject jsonObj = JSONObject.fromObject(jsonText);
			// Without a "data" key, or when parsing fails, jsonObjects stays null; subclasses test
			// for that.
			if (jsonObj.has(ROOT_NODE)) {
				jsonObjects = new ArrayList<JSONObject>();
				JSONArray dataArray = jsonObj.getJSONArray(ROOT_NODE);
				Iterator<JSONObject> it = dataArray.iterator();
				while (it.hasNext()) {
					JSONObject info = it.next();
					jsonObjects.add(info);
				}
			}
		} catch (JSONException ex) {
			LOGGER.error(ex.getMessage());
		}
	}

	/**
	 * 
	 * JsonObjectリストを取得する。
	 * @return
	 */
	protected List<JSONObject> getJsonObjects() {
		return jsonObjects;
	}
	/**
	 * 
	 * Json形式を他の形式に変換に変換する。
	 * @return
	 */
	public abstract List<ResultInfo> convertJsonToJava();

}
