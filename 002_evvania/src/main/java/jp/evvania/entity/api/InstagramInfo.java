/*
 * Wraps one Instagram media JSON element and exposes its caption text and thumbnail link,
 * extracting each on first request and caching it in a field so later calls skip the JSON walk.
 */
package jp.evvania.entity.api;

import net.sf.json.JSONObject;

/**
 * 
 * InstagramJson情報。<br/>
 */
public class InstagramInfo {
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
	/** InstagramJson情報 */
	private JSONObject dataObj;
	/** 写真投稿 */
	private String post;
	/** イメージリンク */
	private String imageUrl;
	/**
	 * 
	 * コンストラクタ
	 * @param dataObj InstagramJson情報
	 */
	public InstagramInfo(JSONObject dataObj) {
		// dataObj is dereferenced without a null check, so a null argument fails on the first
		// getter call.
		this.dataObj = dataObj;
	}

	/***
	 * 
	 * 写真投稿を取得する
	 * @return post 写真投稿
	 */
	public String getPost() {
		// The extractor returns "" rather than null when the caption is missing, so the cached
		// value is reused even when empty.
		if (this.post == null)
			this.post = getPostByJson();
		return this.post;
	}

	/**
	 * 
	 * Instagramから取得した写真リンクを取得する
	 * @return imageUrl イメージリンク
	 */
	public String getImageUrl() {
		if (this.imageUrl == null)
			this.imageUrl = getImageUrlByJson();
		return this.imageUrl;
	}
	
	/**
	 * 
	 * Instagramから取得した写真投稿を取得する
	 * @return String
	 */
	private String getPostByJson() {
		String post = "";
		if (!this.dataObj.isNullObject() && this.dataObj.has(CAPTION)) {
			JSONObject capObj = this.dataObj.getJSONObject(CAPTION);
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
	private String getImageUrlByJson() {
		String imageUrl = "";
		// Walks images, thumbnail and url, treating a missing key or JSON null at any level as no
		// link and returning "".
		if (!this.dataObj.isNullObject() && this.dataObj.has(IMAGES)) {
			JSONObject imgObj = this.dataObj.getJSONObject(IMAGES);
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
