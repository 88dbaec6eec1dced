/*
 * Mutable holder for one location-search result: an image URL and the post text, both filled
 * through setters without checks.
 */
package jp.evvania.entity.api;

/**
 * 位置検索で得た口コミ（画像と投稿文）
 * 
 */
public class ResultInfo {

	/**
	 * 画像URL
	 */
	private String imageUrl;

	/**
	 * 投稿文
	 */
	private String post;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}
}
