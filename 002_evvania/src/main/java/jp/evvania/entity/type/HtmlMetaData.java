package jp.evvania.entity.type;

/**
 * HTML metaデータ
 * 
 */
public class HtmlMetaData {

	/**
	 * ページ名称
	 */
	private String pageTitle;
	
	/**
	 * descriptionコンテンツ
	 */
	private String descriptionContent;
	
	/**
	 * OGPのtitleコンテンツ
	 */
	private String ogTitleContent;
	
	/**
	 * OGPの画像のコンテンツ
	 */
	private String ogImage;
	
	/**
	 * OGPのdescriptionコンテンツ
	 */
	private String ogDescriptionContent;
	
	/**
	 * nameコンテンツ
	 */
	private String nameContent;
	
	/**
	 * 画像
	 */
	private String image;

	/**
	 * ページ名称を取得する。
	 * 
	 * @return ページ名称
	 */
	public String getPageTitle() {
		return pageTitle;
	}

	/**
	 * ページ名称を設定する。
	 * 
	 * @param pageTitle ページ名称 
	 */
	public void setPageTitle(String pageTitle) {
		// All fields start null, and every setter stores its value as given with no check.
		this.pageTitle = pageTitle;
	}

	/**
	 * descriptionコンテンツを取得する。
	 * 
	 * @return descriptionコンテンツ
	 */
	public String getDescriptionContent() {
		return descriptionContent;
	}

	/**
	 * descriptionコンテンツを設定する。
	 * 
	 * @param descriptionContent descriptionコンテンツ 
	 */
	public void setDescriptionContent(String descriptionContent) {
		this.descriptionContent = descriptionContent;
	}

	/**
	 * OGPのtitleコンテンツを取得する。
	 * 
	 * @return OGPのtitleコンテンツ
	 */
	public String getOgTitleContent() {
		return ogTitleContent;
	}

	/**
	 * OGPのtitleコンテンツを設定する。
	 * 
	 * @param ogTitleContent OGPのtitleコンテンツ 
	 */
	public void setOgTitleContent(String ogTitleContent) {
		this.ogTitleContent = ogTitleContent;
	}

	/**
	 * OGPの画像のコンテンツを取得する。
	 * 
	 * @return OGPの画像のコンテンツ
	 */
	public String getOgImage() {
		return ogImage;
	}

	/**
	 * OGPの画像のコンテンツを設定する。
	 * 
	 * @param ogImage OGPの画像のコンテンツ 
	 */
	public void setOgImage(String ogImage) {
		// ogImage and image are separate fields. Setting one leaves the other unchanged.
		this.ogImage = ogImage;
	}
	
	/**
	 * OGPのdescriptionコンテンツを取得する。
	 * 
	 * @return OGPのdescriptionコンテンツ
	 */
	public String getOgDescriptionContent() {
		return ogDescriptionContent;
	}

	/**
	 * OGPのdescriptionコンテンツを設定する。
	 * 
	 * @param ogDescriptionContent OGPのdescriptionコンテンツ 
	 */
	public void setOgDescriptionContent(String ogDescriptionContent) {
		this.ogDescriptionContent = ogDescriptionContent;
	}

	/**
	 * nameコンテンツを取得する。
	 * 
	 * @return nameコンテンツ
	 */
	public String getNameContent() {
		return nameContent;
	}

	/**
	 * nameコンテンツを設定する。
	 * 
	 * @param nameContent nameコンテンツ 
	 */
	public void setNameContent(String nameContent) {
		this.nameContent = nameContent;
	}

	/**
	 * 画像のURLを取得する。
	 * 
	 * @return image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * 画像のURLを設定する。
	 * 
	 * @param image 画像のURL
	 */
	public void setImage(String image) {
		this.image = image;
	}
	
}
