/*
 * Holds the data for one resource placed on a map: video, image and detail lists plus a type
 * string, on top of the fields inherited from SubjectProperty. Each list getter creates an empty
 * ArrayList the first time it finds its field null and keeps it, so callers can add to the
 * returned list directly. A setter given null clears the field, and the next get creates a fresh
 * empty list.
 */
package jp.evvania.entity.result.mapItem;

import java.util.ArrayList;
import java.util.List;

import jp.evvania.entity.result.SubjectProperty;

/**
 * 地図表示で必要な情報かつ地図上にマッピングすべきリソースの情報クラス
 * 
 */
public class MapItemInfo extends SubjectProperty {
	/**
	 * 動画情報
	 */
	private List<YouTubeVideoInfo> youtubeVideoInfoList;
	
	/**
	 * 画像情報
	 */
	private List<ImageUrlInfo> imageUrlInfoList;
	
	/**
	 * 詳細情報
	 */
	private List<SubjectProperty> regularPropValues;
	
	/**
	 * データタイプ
	 */
	private String type;
	
	/**
	 * 動画情報リストを取得する。
	 * 動画情報リストが無い場合は、空のリストで初期化を行う。
	 * 
	 * @return youtubeVideoInfoList
	 */
	public List<YouTubeVideoInfo> getYoutubeVideoInfoList() {
		// Because the new list is stored in the field, later calls return the same object, and
		// items a caller adds to it stay with this instance.
		if (youtubeVideoInfoList == null) {
			youtubeVideoInfoList = new ArrayList<YouTubeVideoInfo>();
		}
		return youtubeVideoInfoList;
	}
	
	/**
	 * 動画情報リストを設定する。
	 * 
	 * @param youtubeVideoInfoList youtubeVideoInfoList
	 */
	public void setYoutubeVideoInfoList(List<YouTubeVideoInfo> youtubeVideoInfoList) {
		// The given list is stored as is, so later changes the caller makes to it show through
		// this object.
		this.youtubeVideoInfoList = youtubeVideoInfoList;
	}
	
	/**
	 * 画像情報リストを取得する。
	 * 画像情報リストが無い場合は、空のリストで初期化を行う。
	 * 
	 * @return imageUrlInfoList
	 */
	public List<ImageUrlInfo> getImageUrlInfoList() {
		if (imageUrlInfoList == null) {
			imageUrlInfoList = new ArrayList<ImageUrlInfo>();
		}
		return imageUrlInfoList;
	}
	
	/**
	 * 画像情報リストを設定する。
	 * 
	 * @param imageUrlInfoList 画像情報リスト
	 */
	public void setImageUrlInfoList(List<ImageUrlInfo> imageUrlInfoList) {
		this.imageUrlInfoList = imageUrlInfoList;
	}

	/**
	 * 詳細情報を取得する。
	 * 詳細情報リストが無い場合は、空のリストで初期化を行う。
	 * 
	 * @return regularPropValues
	 */
	public List<SubjectProperty> getRegularPropValues() {
		if (regularPropValues == null) {
			regularPropValues = new ArrayList<SubjectProperty>();
		}
		return regularPropValues;
	}

	/**
	 * 詳細情報を設定する。
	 * 
	 * @param regularPropValues 詳細情報リスト
	 */
	public void setRegularPropValues(List<SubjectProperty> regularPropValues) {
		this.regularPropValues = regularPropValues;
	}
	
	/**
	 * データタイプを取得する。
	 * 
	 * @return データタイプ
	 */
	public String getType() {
		return type;
	}

	/**
	 * データタイプを設定する。
	 * 
	 * @param type データタイプ 
	 */
	public void setType(String type) {
		this.type = type;
	}
	
}
