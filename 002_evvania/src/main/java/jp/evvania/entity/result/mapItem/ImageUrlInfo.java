package jp.evvania.entity.result.mapItem;

/**
 * 最新データ情報 画像情報 JSONオブジェクトクラス
 * 
 */
public class ImageUrlInfo {
	/**
	 * サムネイル画像のURL
	 */
	private String thumbnailImageUrl;
	
	/**
	 * コンストラクタ
	 */
	public ImageUrlInfo() {}

	/**
	 * 画像URLを渡してインスタンスを初期化するコンストラクタ
	 * 
	 * @param thumbnailImageUrl 画像URL
	 */
	public ImageUrlInfo(String thumbnailImageUrl) {
		// The URL is stored as given with no check. A null value leaves the field as the
		// no-argument constructor does.
		this.thumbnailImageUrl = thumbnailImageUrl;
	}

	/**
	 * thumbnailImageUrl を取得する。
	 * 
	 * @return thumbnailImageUrl 画像URL
	 */
	public String getThumbnailImageUrl() {
		return thumbnailImageUrl;
	}

	/**
	 * thumbnailImageUrl を設定する。
	 * 
	 * @param thumbnailImageUrl 画像URL
	 */
	public void setThumbnailImageUrl(String thumbnailImageUrl) {
		this.thumbnailImageUrl = thumbnailImageUrl;
	}
	
	
}
