/*
 * Base class for the site's Struts 2 actions. Struts injects the servlet request, response and
 * cookie map through the aware setters, then calls prepare(), which loads three message texts into
 * Dictionary before the action method runs. Getters expose the language, the language list, the
 * dictionary and URLs read from SystemProperties to the views. getSessionId needs the injected
 * request, so it only works once setServletRequest has been called.
 */
package jp.evvania.action;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.Preparable;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.evvania.entity.result.common.Dictionary;
import jp.evvania.entity.type.Language;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.CookieUtil;
import jp.evvania.util.SystemProperties;

import org.apache.struts2.interceptor.CookiesAware;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;

public abstract class AbstractAction extends ActionSupport 
	implements Preparable, ServletRequestAware, ServletResponseAware, CookiesAware{

	private static final long serialVersionUID = 4506087390070000956L;

	private HttpServletRequest request;
	private HttpServletResponse response; 
	private Map<String, String> cookieMap;
	private String domain;

	/**
	 * Result names that action methods return; Struts looks each returned string up among the
	 * results declared for the action.
	 */
	protected static final class ActionResult {
		/**
		 * アクションの result の名前
		 */
		public static final String SUCCESS = "success";
		public static final String FAILED = "failed";
		public static final String JSON = "json";
		public static final String AJAX = "ajax";
	}

	/**
	 * The prepare interceptor calls this before the action method, so the dictionary entries
	 * already exist when the page renders.
	 */
	public void prepare() {
		doPrepare();
	}

	private void doPrepare() {
		//-- 辞書に単語を追加 --
		prepareDictionary();
	}

	private void prepareDictionary() {
		// 画像・動画の表示用文言を辞書に追加
		this.addToDictionary("citydata.map.arround.image.description");
		this.addToDictionary("citydata.youtube.vedio.upload.by");
		this.addToDictionary("citydata.youtube.vedio.views");
	}

	/**
	 * Looks up the localized text for the message key with getText, then stores it under the key
	 * produced by Dictionary.genKey rather than under the message key itself.
	 */
	public void addToDictionary(String key) {
		String value = this.getText(key);
		// 辞書用のキーに変換
		key = Dictionary.genKey(key);
        Dictionary.add(key, value);
	}
	
	public String getDictionary(){
		return Dictionary.getDictionary();
	}

	/**
	 * @return the languageList
	 */
	public List<Language> getLanguageList() {
		return Language.getLanguageList();
	}
	
	/**
	 * @return the language
	 */
	public Language getLanguage() {
		Language language = ActionUtil.getPreferedLanguage();
		// A missing preference falls back to Language.getDefault, so views still get a language.
		if(language==null){
			language = Language.getDefault();
		}
		return language;
	}

	public void setCookie(String key, String value){
		CookieUtil.setCookie(key, value);
	}

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setServletResponse(HttpServletResponse response) {
		this.response = response;
	}

	public void setCookiesMap(Map<String, String> cookieMap) {
		this.cookieMap = cookieMap;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	protected HttpServletResponse getResponse() {
		return response;
	}

	public Map<String, String> getCookiesMap() {
		return cookieMap;
	}

	public String getFbAppId(){
		return SystemProperties.getInstance().getFacebookConsumerKey();
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getSystemUrl(){
		return SystemProperties.getInstance().getCityDataUrl();
	}

	public String getLinkDataUrl(){
		return SystemProperties.getInstance().getLinkdataUrl();
	}
	
	public String getAppLinkDataUrl(){
		return SystemProperties.getInstance().getAppLinkdataUrl();
	}
	
	public String getUserLinkDataUrl(){
		return SystemProperties.getInstance().getUserLinkDataSystemUrl();
	}

	/**
	 * request.getSession() creates a session when none exists, so any caller ends up tied to a
	 * session; the request must already have been injected.
	 */
	protected String getSessionId() {
		return request.getSession().getId();
	}
}
