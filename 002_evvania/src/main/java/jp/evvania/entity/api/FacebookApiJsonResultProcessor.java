/*
 * Maps each element of a Facebook search "data" array to a ResultInfo holding its "picture" link
 * and "message" text, returning an empty list when the response could not be parsed.
 */
package jp.evvania.entity.api;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * Facebook APIよって取得したJson検索結果をJavaリストに変換する実装クラスを定義する。
 * 
 */
public class FacebookApiJsonResultProcessor extends AbstractResultJsonProcessor {
	/** Json Pictureノード */
	private static String JSON_PICTURE_NODE="picture";
	/** Json Messageノード */
	private static String JSON_MSG_NODE="message";
	
	public	FacebookApiJsonResultProcessor(String jsonText)
	{
		super(jsonText);
	}
	
	/*
	 * (非 Javadoc)
	 *  
	 * <p>
	 * FacebookAPIの検索結果をResultInfoリストに変える<br/>
	 * </p>
	 * 
	 */	
	@Override
	public List<ResultInfo> convertJsonToJava() {
		String picUrl=null;
		String message=null;
		List<ResultInfo> results = new ArrayList<ResultInfo>();
		// No parsed data array, whether from a failed call or a body without "data", yields an
		// empty list rather than null.
		if(super.getJsonObjects() == null)
			return results;
		
		for(JSONObject jsonObj:super.getJsonObjects())
		{
			picUrl=getImageUrl(jsonObj);
			message=getMessage(jsonObj);
			// Entries without a non-empty picture are dropped; a kept entry may still carry a null
			// message.
			if(StringUtils.isNotEmpty(picUrl))
			{
				ResultInfo resultInfo=new ResultInfo();
				resultInfo.setImageUrl(picUrl);
				resultInfo.setPost(message);
				results.add(resultInfo);
			}
		}
		return results;
	}
	
	
	/**
	 * 
	 * Facebookから取得した写真リンクを取得する
	 * @return 口コミ写真
	 */
	private String getImageUrl(JSONObject jsonObj) {
		// Absent keys give null here, unlike the Instagram processor's empty-string default.
		String picUrl=null;
		if(jsonObj.has(JSON_PICTURE_NODE))
		{
			picUrl=jsonObj.getString(JSON_PICTURE_NODE);
		}
		return picUrl;
	}	
	
	/**
	 * 
	 * Facebookから取得した口コミ投稿を取得する
	 * @return 口コミ投稿
	 */
	private String getMessage(JSONObject jsonObj)
	{
		String message=null;
		if(jsonObj.has(JSON_MSG_NODE))
		{
			message=jsonObj.getString(JSON_MSG_NODE);
		}
		return message;
	}
	


}
