package jp.evvania.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import jp.evvania.action.AbstractAction;
import jp.evvania.entity.type.Language;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.SessionUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.ServletActionContext;

/**
 * This interceptor sets the language
 * based on request_locale value in the url. If there is no request_locale
 * value, system checks domain first and then, COOKIE (cdLang).
 * If there is no domain or COOKIE value, system will set up with Japanese
 * as a default.
 */
public class LanguageInterceptor extends AbstractInterceptor{

	private static final long serialVersionUID = 4583947493160654445L;

	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		AbstractAction action = (AbstractAction) invocation.getAction();
		final HttpServletRequest request = ServletActionContext.getRequest();					
		final String request_locale = request.getParameter("request_locale");
		
		Language language = null;
		// An explicit request_locale wins and is not written to the cdLang cookie; only a detected
		// language is stored there.
		if (StringUtils.isNotBlank(request_locale)) {
			language = Language.getLanguage(request_locale);
		} else {
			language = this.getLanguage(action);	
			action.setCookie("cdLang", language.getCode());
		}
		
		// Locale, page language and tiles locale are all set before invoke, so the action and its
		// view see the chosen language.
		ActionUtil.setLocale(language);
		ActionUtil.setPageLanguage(language);
		SessionUtil.setTilesLocale(language.getCode());
		
		return invocation.invoke();
		
	}

	/**
	 * Detects language by domain or COOKIE
	 * 
	 * @return Language object. Japanese ("ja") is a default value if nothing found.
	 */
	private Language getLanguage(AbstractAction action) {
		String language = this.getDomainLanguage(action);
		if(language == null){
			Map<String, String> cookieMap = action.getCookiesMap();
			if (cookieMap!= null && cookieMap.containsKey("cdLang")) {
				language = cookieMap.get("cdLang");
			}
			// A cookie holding an empty string is kept as is; only a missing cookie falls back to
			// Japanese.
			if (language == null) {
				language = "ja";	//set default as Japanese
			}			
		}		
		return Language.getLanguage(language);		
	}
	
	private String getDomainLanguage(AbstractAction action){
		try {
			String exp = "^([a-z][a-z])\\..*$";
			Pattern p = Pattern.compile(exp);
			Matcher m = p.matcher(action.getDomain());
			
			if(m.find() == false){
				return null;
			}

			return m.group(1);

		} catch (Exception e) {
			return null;
		} 
	}
	
}
