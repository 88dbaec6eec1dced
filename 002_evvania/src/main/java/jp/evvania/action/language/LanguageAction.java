/*
 * Handles a language switch. change() checks that the target URL stays on this site and stores the
 * chosen language code in the cdLang cookie. It then redirects to that URL with any two-letter
 * language subdomain removed and its area path segments rewritten to the area URL names that
 * AreaLogic returns for that language. lang and url arrive through the setters.
 */
package jp.evvania.action.language;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.evvania.action.AbstractAction;
import jp.evvania.entity.result.CdCity;
import jp.evvania.entity.result.CdPrefecture;
import jp.evvania.entity.result.CdRegion;
import jp.evvania.entity.type.Language;
import jp.evvania.logic.AreaLogic;
import jp.evvania.logic.RedirectLogic;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.linkdata.common.util.LinkCommonUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class LanguageAction extends AbstractAction {

	private static final long serialVersionUID = -7775285149059301410L;

	private String lang;

	private String url;

	@Autowired
	private AreaLogic areaLogic;

	/**
	 * Returns "failed" for a blank or off-site url. Otherwise it returns null after the redirect
	 * has been issued, so Struts renders no result view.
	 */
	public String change() {
		if (StringUtils.isBlank(url) || !isSameSiteUrl(url)) {
			return "failed";
		} else {
			Language language = Language.getLanguage(lang);

			// 保存語言
			setCookie("cdLang", language.getCode());
			url = replaceDomain(url);
			url = replaceUrlByLanguage(url);
			RedirectLogic.redirect(url);

			return null;
		}
	}

	// Accepts relative URLs and URLs on this site, with or without a two-letter language subdomain
	private boolean isSameSiteUrl(String url) {
		try {
			URI uri = new URI(url.trim());
			String host = uri.getHost();

			// Without a host, only a reference with neither scheme nor authority, a plain path, is
			// accepted.
			if (host == null) {
				return uri.getScheme() == null && uri.getRawAuthority() == null;
			}

			String serverName = ServletActionContext.getRequest().getServerName();
			// Both sides drop one leading two-letter label, so a language subdomain on either the
			// URL or the request host still compares equal.
			return serverName != null
					&& stripLanguageSubdomain(host).equals(stripLanguageSubdomain(serverName));
		} catch (URISyntaxException e) {
			return false;
		}
	}

	private String stripLanguageSubdomain(String host) {
		return host.toLowerCase().trim().replaceFirst("^[a-z][a-z]\\.", "");
	}

	// Removes a two-letter language subdomain from the URL
	private String replaceDomain(String url) {
		// Group 1 is a two-letter label right after the scheme. It only matches when a slash
		// follows somewhere later, and the splice keeps everything around it.
		String exp = "^http[s]?://([a-z][a-z]\\.).*/";
		Pattern p = Pattern.compile(exp);
		Matcher m = p.matcher(url);

		if (m.find()) {
			return url.substring(0, m.start(1)) + url.substring(m.end(1));

		} else {
			return url;
		}
	}

	private String replaceUrlByLanguage(String url) {
		Language language = Language.getLanguage(lang);
		String contextPath = ServletActionContext.getRequest().getContextPath();

		if (StringUtils.isNotBlank(contextPath)) {
			// The context path begins with a slash, which is dropped so it can equal a segment
			// produced by split("/").
			contextPath = contextPath.substring(1);
		}

		String serverName = ServletActionContext.getRequest().getServerName();
		int port = ServletActionContext.getRequest().getServerPort();
		String[] pathArray = url.split("/");

		String regionName = "";
		String prefectureName = "";
		String cityName = "";

		boolean isFoundContext = false;
		boolean isFoundServerName = false;
		int index = 0;

		if (StringUtils.isNotBlank(contextPath)) {

			for (index = 0; index < pathArray.length; index++) {
				String urlElement = pathArray[index];

				if (urlElement.toLowerCase().trim().equals(contextPath.toLowerCase().trim())) {
					isFoundContext = true;
					break;
				}
			}
		}

		if (!isFoundContext) {
			for (index = 0; index < pathArray.length; index++) {
				String urlElement = pathArray[index];
				String serverNameWithPort = serverName + ":"
						+ String.valueOf(port);

				if (urlElement.toLowerCase().trim().equals(serverName.toLowerCase().trim())
						|| urlElement.toLowerCase().trim().equals(serverNameWithPort.toLowerCase().trim())) {
					isFoundServerName = true;
					break;
				}
			}
		}

		if (isFoundContext || isFoundServerName) {
			// Example: a URL whose path after the host is ctx/a/b splits into ["http:", "", host,
			// "ctx", "a", "b"]. ctx at index 3 gives diff 6-1-3=2, so the region and prefecture
			// names both come from "a" and the city from "b". Any other diff leaves all three
			// names empty.
			int diff = pathArray.length - 1 - index;

			if (diff == 2) {
				regionName = LinkCommonUtils.getDecodedValue(pathArray[index + 1], "UTF-8");
				prefectureName = LinkCommonUtils.getDecodedValue(pathArray[index + 1], "UTF-8");
				cityName = LinkCommonUtils.getDecodedValue(pathArray[index + 2], "UTF-8");

			} else if (diff == 1) {
				regionName = LinkCommonUtils.getDecodedValue(pathArray[index + 1], "UTF-8");
				prefectureName = LinkCommonUtils.getDecodedValue(pathArray[index + 1], "UTF-8");
			}
		} else {
			// No anchor (a relative URL, or another port): index is past the path, so the URL is kept.
			return url;
		}

		CdCity cdCity = areaLogic.getCityByTerm(cityName, prefectureName, language);
		CdPrefecture cdPrefecture = areaLogic.getPrefectureByName(prefectureName, language);
		CdRegion cdRegion = areaLogic.getRegionByName(regionName, language);

		StringBuilder sb = new StringBuilder();

		for (int count = 0; count < index + 1; count++) {
			sb.append(pathArray[count]);
			sb.append("/");
		}

		// Region wins over prefecture, and a city is only appended after a prefecture. When
		// neither is available, the original URL is returned instead of the rebuilt prefix.
		if (cdRegion.isAvailable()) {
			sb.append(LinkCommonUtils.getEncodeValue(cdRegion.getUrlName(), "UTF-8"));

		} else if (cdPrefecture.isAvailable()) {
			sb.append(LinkCommonUtils.getEncodeValue(cdPrefecture.getUrlName(), "UTF-8"));

			if (cdCity.isAvailable()) {
				sb.append("/");
				sb.append(LinkCommonUtils.getEncodeValue(cdCity.getUrlName(), "UTF-8"));
			}
		} else {
			return url;
		}

		return sb.toString();
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
