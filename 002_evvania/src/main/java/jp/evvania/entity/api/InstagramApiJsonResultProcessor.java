/*
 * Converts each element of an Instagram media search "data" array into a ResultInfo carrying the
 * images.thumbnail.url link and the caption.text post, skipping elements with no thumbnail link.
 */
package jp.evvania.entity.api;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 *  Instagram APIよって取得したJson検索結果をJavaリストに変換する実装クラスを定義する。
 *
 */
public class InstagramApiJsonResultProcessor extends AbstractResultJsonProcessor{


	/** Json Imagesノード */
	private static final String IMAGES = "images";
	/** Json Thumbnailノード */
	private static final String THUMBNAIL = "thumbnail";
	/** Json Urlノード */
	private static final String URL = "url";
	/** Json Captionノード */
	private static final String CAPTION = "caption";
	/** Json Textノード */
	private static final String TEXT = "text";
	
	public	InstagramApiJsonResultProcessor(String jsonText)
	{
		super(jsonText);
	}	
	

	/*
	 * (非 Javadoc)
	 *  
	 * <p>
	 * InstagramAPIの検索結果をResultInfoリストに変える<br/>
	 * </p>
	 * 
	 */	
	@Override
	public List<ResultInfo> convertJsonToJava() {
		String picUrl=null;
		String message=null;
		List<ResultInfo> results = new ArrayList<ResultInfo>();
		// A null list from a failed parse gives an empty result.
		if(super.getJsonObjects() == null)
			return results;
		
		for(JSONObject jsonObj:super.getJsonObjects())
		{
			picUrl=getImageUrlByJson(jsonObj);
			message=getPostByJson(jsonObj);
			// Entries whose image lookup fell back to "" are left out.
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
	 * Instagramから取得した口コミ投稿を取得する
	 * @return String
	 */
	private String getPostByJson(JSONObject jsonObj) {
		// Defaults to "" rather than null, which lets InstagramApi call contains on every post.
		String post = "";
		// The isNullObject checks guard against JSON null values, so {"caption": null} gives ""
		// instead of failing.
		if (!jsonObj.isNullObject() && jsonObj.has(CAPTION)) {
			JSONObject capObj = jsonObj.getJSONObject(CAPTION);
			if (!capObj.isNullObject() && capObj.has(TEXT)) {
				post = capObj.getString(TEXT);
			}
		}
		return post;
	}
	
	/**
	 * 
	 * Instagramから取得した写真リンクを取得する
	 * @return String
	 */
	private String getImageUrlByJson(JSONObject jsonObj) {
		String imageUrl = "";
		// Each level of images.thumbnail.url is checked for presence and JSON null; for example
		// {"images":{"thumbnail":{"url":"u"}}} yields "u", while a missing thumbnail yields "".
		if (!jsonObj.isNullObject() && jsonObj.has(IMAGES)) {
			JSONObject imgObj = jsonObj.getJSONObject(IMAGES);
			if (!imgObj.isNullObject() && imgObj.has(THUMBNAIL)) {
				JSONObject thumbObj = imgObj.getJSONObject(THUMBNAIL);
				if (!thumbObj.isNullObject() && thumbObj.has(URL)) {
					imageUrl = thumbObj.getString(URL);
				}
			}
		}
		return imageUrl;
	}


	

}
