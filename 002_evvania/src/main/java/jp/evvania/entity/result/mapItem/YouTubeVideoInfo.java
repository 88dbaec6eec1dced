/*
 * Mutable holder for one video's details. These are id, title, description, author, duration, view
 * count and thumbnail URL, all as text filled through setters. Nothing is parsed or validated, so
 * values keep exactly the form the setter was given.
 */
package jp.evvania.entity.result.mapItem;

/**
 * YouTube動画情報
 * <p>
 * Every value is kept as the text the YouTube Data API returns (e.g. duration "PT4M13S").
 */
public class YouTubeVideoInfo {

	private String videoId;
	private String title;
	private String description;

	/**
	 * 投稿者（チャンネル名）
	 */
	private String author;
	private String duration;
	/**
	 * Kept as text, so sorting or adding counts needs a parse first; a non-numeric value then
	 * fails.
	 */
	private String viewCount;
	private String thumbnailImageUrl;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getThumbnailImageUrl() {
		return thumbnailImageUrl;
	}

	public void setThumbnailImageUrl(String thumbnailImageUrl) {
		this.thumbnailImageUrl = thumbnailImageUrl;
	}
}
