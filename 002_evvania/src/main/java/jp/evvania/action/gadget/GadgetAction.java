/*
 * Gadget variant of the map page. show() renders through MapAction's showMap, and the view also
 * reads the file name without its extension and a locale code. getRequest_locale fills a blank
 * locale from the preferred language on the first read and returns that stored code on later
 * reads.
 */
package jp.evvania.action.gadget;

import jp.evvania.action.map.MapAction;
import jp.evvania.logic.GoogleMapLogic;
import jp.evvania.util.ActionUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * ガジェット用 Action<br>
 * 他のアクションでdefault(非Ajax)をサポートしている場合は、
 * そのアクションを継承してメソッドのoverrideを行う。
 *
 */
public class GadgetAction extends MapAction {

	private static final long serialVersionUID = 8409526601631030473L;

	private String request_locale;

	@Autowired
	private GoogleMapLogic googleMapLogic;

	@Override
	public String show() {
		return this.showMap();
	}

	/**
	 * Cuts at the first dot, so "tokyo.parks.csv" becomes "tokyo"; a name with no dot is returned
	 * whole.
	 */
	public String getFileNameWithoutExt() {
		int extIndex = getFileName().indexOf(".");
		if (extIndex < 0) {
			return getFileName();
		}
		return getFileName().substring(0, extIndex);
	}

	/**
	 * @return the request_locale
	 */
	public String getRequest_locale() {

		if (StringUtils.isBlank(this.request_locale)) {
			this.request_locale = ActionUtil.getPreferedLanguage().getCode();
		}
		return this.request_locale;
	}

	/**
	 * @param request_locale
	 *            the request_locale to set
	 */
	public void setRequest_locale(String request_locale) {
		this.request_locale = request_locale;
	}

}
