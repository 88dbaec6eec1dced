/*
 * Provides the application's settings through a single eagerly created instance. Its constructor
 * loads a system properties file, whose path LinkCommonUtils builds, then a fixed common file,
 * merged through the parent class. Each getter passes its own field and a property key to
 * getString. Nothing in this class assigns those fields, so they stay null and every lookup reads
 * the loaded configuration. Two getters parse integers, and the two API URL getters fall back to a
 * URL the caller supplies.
 */
package jp.evvania.util;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.linkdata.common.util.LinkCommonUtils;

public final class SystemProperties extends AbstractProperties {

	/** Declared before INSTANCE, which logs through it while the class initialises. */
	private static final Logger LOGGER = Logger.getLogger(SystemProperties.class);

	/**
	 * Built during class initialisation, so the files are read once, the first time the class is
	 * used.
	 */
	private static final SystemProperties INSTANCE = new SystemProperties();

	/**
	 * Each field is only passed to getString as an override; a non-empty value would be returned
	 * instead of the file's value.
	 */
	private String systemDomain;

	private String linkdataWorkUrlSuffix;
	private String linkdataWorkImageUrlSuffix;
	private String linkdataWorkErrorImageUrl;

	private String linkIdeaIdeaUrlSuffix;
	private String linkIdeaIdeaImageUrlSuffix;
	private String linkIdeaIdeaErrorImageUrl;

	private String userRelativeUrlSuffix;
	private String userImageRelativeUrlSuffix;
	private String userNoImageRelativeUrl;

	private String facebookConsumerKey;
	private String facebookConsumerSecret;

	private String linkdataTutorialUrl;
	private String linkdataUrl;
	private String appLinkdataUrl;
	private String ideaLinkdataUrl;

	private String newsFeedSystemUrl;

	private String cityDataUrl;
	private String cityDataExternalUrl;

	private String googleSimpleApiKey;

	private String instagramClientId;
	private String instagramClientSecret;
	
	private String twitterConsumerKey;
	private String twitterConsumerSecretKey;
	private String twitterAccessToken;
	private String twitterAccessTokenSecret;
	
	private String httpCredentialUsername;
	private String httpCredentialPassword;
	
	private String youtubeMaxFetchSize;
	
	private String gooleApiKey;
	private String youtubeApiUrl;
	private String instagramApiUrl;
	
	private String tempFilePath;
	private String userLinkdataSystemUrl;
	
	/**
	 * A load failure is logged; config is then null or holds only the files read before the
	 * failure, and the getters see only that.
	 */
	private SystemProperties() {
		try {
			init();
		} catch (Exception e) {
			LOGGER.error("設定ファイルの読み込みに失敗しました", e);
		}
	}

	public static SystemProperties getInstance() {
		return INSTANCE;
	}

	private void init() throws Exception {
		// Order matters. The first file becomes the base configuration and the common file is
		// appended to it. For a key present in both, getString returns the value from the first
		// file, so the common file only supplies keys the first one lacks.
		init(getConfigPath());
		init(getCommonConfigPath());
	}

	/**
	 * 共通設定ファイルのパスを返す.
	 * 
	 * @return 共通設定ファイルのパス
	 */
	private String getCommonConfigPath() {
		// Relative to the web root; the parent's init prefixes it with ServletUtil.getRealPath().
		String result = "/WEB-INF/config/properties/system.common.properties";
		return result;
	}

	/**
	 * 設定ファイルのパスを返す.
	 * 
	 * @return 設定ファイルのパス
	 */
	private String getConfigPath() {
		// LinkCommonUtils builds the path from the directory, the base name "system" and the
		// "properties" extension.
		String result = LinkCommonUtils.getConfigFilePath("/WEB-INF/config/properties", "system", "properties");
		return result;
	}

	/**
	 * CityDataAPIリクエスト実行環境ドメインを返す.
	 * 
	 * @return CityDataAPIリクエスト実行環境ドメイン
	 */
	public String getSystemDomain() {
		// This getter and the plain getters below return the configured string for their key, or
		// null when the key is absent from both files.
		return getString(systemDomain, "citydata.system.domain");
	}

	/**
	 * リンクデータワーク詳細画面へのURLサフィックスを取得.
	 * 
	 * @return URLサフィックス
	 */
	public String getLinkdataWorkUrlSuffix() {
		return getString(linkdataWorkUrlSuffix, "linkdata.work.url.suffix");
	}

	/**
	 * リンクデータワーク詳細画像へのURLサフィックスを取得.
	 * 
	 * @return URLサフィックス
	 */
	public String getLinkdataWorkImageUrlSuffix() {
		return getString(linkdataWorkImageUrlSuffix, "linkdata.work.image.url.suffix");
	}

	/**
	 * ワーク画像エラーURLを取得.
	 * 
	 * @return リンクデータワーク画像エラーURL
	 */
	public String getLinkdataWorkErrorImageUrl() {
		return getString(linkdataWorkErrorImageUrl, "linkdata.work.error.image.url");
	}

	/**
	 * リンクアイデアアイデア画像へのURLサフィックスを取得.
	 * 
	 * @return URLサフィックス
	 */
	public String getLinkIdeaIdeaImageUrlSuffix() {
		return getString(linkIdeaIdeaImageUrlSuffix, "linkidea.idea.image.url.suffix");
	}

	/**
	 * リンクアイデアアイデア画像エラーURLを取得.
	 * 
	 * @return リンクアイデアアイデア画像エラーURL
	 */
	public String getLinkIdeaIdeaErrorImageUrl() {
		return getString(linkIdeaIdeaErrorImageUrl, "linkidea.idea.error.image.url");
	}

	/**
	 * リンクアイデアアイデア詳細画面へのURLサフィックスを取得.
	 * 
	 * @return URLサフィックス
	 */
	public String getLinkIdeaIdeaUrlSuffix() {
		return getString(linkIdeaIdeaUrlSuffix, "linkidea.idea.url.suffix");
	}

	/**
	 * ユーザーURL相対サフィックスを取得.
	 * 
	 * @return ユーザーURL相対サフィックス
	 */
	public String getUserRelativeUrlSuffix() {
		return getString(userRelativeUrlSuffix, "user.relative.url.suffix");
	}

	/**
	 * ユーザイメージURL相対サフィックスを取得.
	 * 
	 * @return ユーザイメージURL相対サフィックス
	 */
	public String getUserImageRelativeUrlSuffix() {
		return getString(userImageRelativeUrlSuffix, "user.image.relative.url.suffix");
	}

	/**
	 * ユーザイメージが存在しない場合の相対URLを取得.
	 * @return ユーザイメージが存在しない場合の相対サフィックス
	 */
	public String getUserNoImageRelativeUrl() {
		return getString(userNoImageRelativeUrl, "user.no.image.relative.url");
	}

	/**
	 * Facebook Consumer Keyを取得.
	 * 
	 * @return Facebook Consumer Key
	 */
	public String getFacebookConsumerKey() {
		return getString(facebookConsumerKey, "facebook.consumerKey");
	}

	/**
	 * Facebook Consumer Secretを取得.
	 * 
	 * @return Facebook Consumer Secret
	 */
	public String getFacebookConsumerSecret() {
		return getString(facebookConsumerSecret, "facebook.consumerSecret");
	}

	/**
	 * リンクデータチュートリアル画面へのURLを取得.
	 * 
	 * @return リンクデータチュートリアル画面へのURL
	 */
	public String getLinkdataTutorialUrl() {
		return getString(linkdataTutorialUrl, "linkdata.tutorial.url");
	}

	/**
	 * リンクデータURLを取得.
	 * 
	 * @return リンクデータURL
	 */
	public String getLinkdataUrl() {
		return getString(linkdataUrl, "linkdata.url");
	}

	/**
	 * リンクデータアプリURLを取得.
	 * 
	 * @return リンクデータアプリURL
	 */
	public String getAppLinkdataUrl() {
		return getString(appLinkdataUrl, "app.linkdata.url");
	}

	/**
	 * リンクデータアイデアURLを取得.
	 * 
	 * @return リンクデータアイデアURL
	 */
	public String getIdeaLinkdataUrl() {
		return getString(ideaLinkdataUrl, "idea.linkdata.url");
	}

	/**
	 * フィードシステムへのURLを取得.
	 * 
	 * @return フィードシステムへのURL
	 */
	public String getNewsFeedSystemUrl() {
		return getString(newsFeedSystemUrl, "news.feedsystem.url");
	}

	public String getCityDataUrl() {
		return getString(cityDataUrl, "citydata.system.url");
	}

	public String getCityDataExternalUrl() {
		return getString(cityDataExternalUrl, "citydata.system.external.url");
	}

	public String getGoogleSimpleApiKey() {
		return getString(googleSimpleApiKey, "google.simple.api.access.key");
	}

	public String getInstagramClientId() {
		return getString(instagramClientId, "instagram.client.id");
	}

	public String getInstagramClientSecret() {
		return getString(instagramClientSecret, "instagram.client.secret");
	}


	public String getTwitterConsumerKey() {
		return getString(twitterConsumerKey, "twitter.oauth.consumerKey");
	}

	public String getTwitterConsumerSecretKey() {
		return getString(twitterConsumerSecretKey, "twitter.oauth.consumerSecret");
	}

	public String getTwitterAccessToken() {
		return getString(twitterAccessToken, "twitter.oauth.accessToken");
	}

	public String getTwitterAccessTokenSecret() {
		return getString(twitterAccessTokenSecret, "twitter.oauth.accessTokenSecret");
	}
	
	public String getHttpCredentialUsername() {
		return getString(httpCredentialUsername, "http.credential.username");
	}

	public String getHttpCredentialPassword() {
		return getString(httpCredentialPassword, "http.credential.password");
	}
	
	/**
	 * Integer.parseInt turns "50" into 50, but throws NumberFormatException when the key is
	 * missing or its value is not a whole number.
	 */
	public int getYoutubeMaxFetchSize() {
		String fetchSize = getString(youtubeMaxFetchSize, "citydata.youtube.api.max.fetch.size");
		return Integer.parseInt(fetchSize);
	}
	
	public String getGooleApiKey() {
		return getString(gooleApiKey, "google.api.key");
	}

	/**
	 * YouTube Data API の videos のURL (default: the real endpoint the caller passes).
	 */
	public String getYoutubeApiUrl(String defaultUrl) {
		// defaultIfBlank returns defaultUrl when the configured value is null, empty or whitespace
		// only, so this key may be left out of both files.
		return StringUtils.defaultIfBlank(getString(youtubeApiUrl, "youtube.api.url"), defaultUrl);
	}

	/**
	 * Instagram media search のURL (default: the real endpoint the caller passes).
	 */
	public String getInstagramApiUrl(String defaultUrl) {
		// Same fallback rule as the YouTube URL getter.
		return StringUtils.defaultIfBlank(getString(instagramApiUrl, "instagram.api.url"), defaultUrl);
	}
	
	public String getTempFilePath() {
		return getString(tempFilePath, "temp.file.path");
	}
	
	public String getUserLinkDataSystemUrl() {
		return getString(userLinkdataSystemUrl, "user.linkdata.url");
	}
	
	/**
	 * 一覧に表示する件数（ページング）
	 * @return 件数
	 */
	public int getRelatedEntityListPagingSize() {
		// There is no field for this setting; starting from an empty string makes getString always
		// read the configuration.
		String pageSize = "";
		pageSize = getString(pageSize, "citydata.default.paging.size");
		// As with the YouTube fetch size, "20" gives 20 and a missing key throws
		// NumberFormatException.
		return Integer.parseInt(pageSize);
	}
}
