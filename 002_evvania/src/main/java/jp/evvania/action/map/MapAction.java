/*
 * Serves map pages for one work through three Struts entry points on top of HomeAction. Each one
 * loads the work's files that have maps, sorts them, and picks the current file name: first from
 * the session "fileName" attribute, otherwise from workFileUrl matched against those files. That
 * fileName then drives the GoogleMapLogic lookups. When the requested city name matches an
 * available city, the action sets the city display name, page metadata and breadcrumb, and removes
 * the session file name. Request parameters arrive through the setters, and the view reads results
 * through the getters.
 */
package jp.evvania.action.map;

import java.text.ParseException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.evvania.action.home.HomeAction;
import jp.evvania.entity.param.WorkId;
import jp.evvania.entity.result.CdCity;
import jp.evvania.entity.result.MapSubject;
import jp.evvania.entity.type.HtmlMetaData;
import jp.evvania.logic.AreaLogic;
import jp.evvania.logic.GoogleMapLogic;
import jp.evvania.logic.WorkFileLogic;
import jp.evvania.logic.WorkLogic;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.SystemProperties;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.exception.LinkException;
import org.linkdata.common.result.entity.CommonWorkApiEntityResult;
import org.linkdata.common.result.entity.CommonWorkFileEntityResult;
import org.linkdata.common.util.LinkCommonDateUtils;
import org.linkdata.common.util.LinkCommonFileUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class MapAction extends HomeAction {
	
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(MapAction.class);	
	private String workName;
	private String workFileUrl;
	private String fileName;
	private String latitude;
	private String longitude;
	private String frontUrlPart;
	private CommonWorkApiEntityResult workEntityResult;
	/**
	 * Raw work id request parameter. getWorkId() parses it on every call, while the metadata and
	 * link getters use the string as given.
	 */
	private String workId;
	private List<CommonWorkFileEntityResult> workFiles;
	private List<MapSubject> mapSubjects;
	private List<String> propertyList;
		
	@Autowired
	private AreaLogic areaLogic;
	@Autowired
	private WorkFileLogic workFileLogic;
	@Autowired
	private WorkLogic workLogic;
	@Autowired
	private GoogleMapLogic googleMapLogic;

	/**
	 * Any exception in the sequence is logged and answered with "failed". setDefauleFileName must
	 * run before the subject and property lookups because both read fileName. The world metadata
	 * set here is replaced by city metadata only when a city matches below.
	 */
	public String showMap() {
		try {
			workFiles = workFileLogic.getLinkFileSetHavingMapsByWorkId(getWorkId());
			workFiles = workFileLogic.getSortedByResource(workFiles);
			setDefauleFileName();
			setSubjectsWithCoordinates();
			propertyList = googleMapLogic.getPropertyList(getWorkId(), fileName, getSessionId());
			workEntityResult = workLogic.getLinkWorkByWorkId(getWorkId());
			setWorldPageMetaData(workEntityResult.getSystemEntityName());
			setRegionList(areaLogic.getRegionListWithPrefectures(SortOption.getValue(getSort())));
			
			List<CdCity> cdCityList = areaLogic.getCityListByName(getCityName(), getPrefectureName());
			
			// Only an available city whose URL name equals the requested city name counts, and its
			// display data are fetched again in the preferred language. Without a match, the
			// session fileName attribute is kept for the next request.
			for (CdCity cdCity : cdCityList) {
				if (cdCity.isAvailable()) {
					if (cdCity.getUrlName().equals(getCityName())) {
						CdCity cdCityView = areaLogic.getCityByTerm(getCityName(), getPrefectureName(), ActionUtil.getPreferedLanguage());
						setCityDisplayName(cdCityView.getDisplayName());
						setPageMetaData(workEntityResult.getSystemEntityName(), cdCityView.getDisplayName(), cdCityView.getName());
						setCityBreadcrumb(cdCityView.getPrefectureId(), cdCityView);
						getRequest().getSession().removeAttribute("fileName");	
					}
				}
			}

			return "success";
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return "failed";
		}
	}

	/**
	 * The file lookups run before the try, so their exceptions reach the caller; inside, only
	 * LinkException is caught. The work, map subjects and metadata are loaded only for a matching
	 * default city, so without a match they are not loaded at all.
	 */
	public String showWorldMap() {
		workFiles = workFileLogic.getLinkFileSetHavingMapsByWorkId(getWorkId());
		workFiles = workFileLogic.getSortedByResource(workFiles);
		setDefauleFileName();
		
		try {
			propertyList = googleMapLogic.getPropertyList(getWorkId(),
					fileName, getSessionId());
			setRegionList(areaLogic.getRegionListWithPrefectures(SortOption
					.getValue(getSort())));

			List<CdCity> cdCityList = areaLogic.getCityListWithDefaults("map", "world");

			for (CdCity cdCity : cdCityList) {
				if (cdCity.isAvailable()) {
					if (cdCity.getUrlName().equals(getCityName())) {
						setCityDisplayName(cdCity.getDisplayName());
						workEntityResult = workLogic.getLinkWorkByWorkId(getWorkId());
						setSubjectsWithCoordinates();	
						setWorldPageMetaData(workEntityResult.getSystemEntityName());
						setCityBreadcrumb(cdCity.getPrefectureId(), cdCity);	
						getRequest().getSession().removeAttribute("fileName");
					}
				}
			}

			return "success";
		} catch (LinkException e) {
			e.printStackTrace();
			return "failed";
		}
	}

	/**
	 * A LinkException propagates to the caller. Unlike showMap, this loads no property list, and
	 * subjects and metadata come only with a matching city.
	 */
	public String showMapList() throws LinkException {
		workFiles = workFileLogic.getLinkFileSetHavingMapsByWorkId(getWorkId());
		workFiles = workFileLogic.getSortedByResource(workFiles);
		setDefauleFileName();
		setRegionList(areaLogic.getRegionListWithPrefectures(SortOption
				.getValue(getSort())));
		List<CdCity> cdCityList = areaLogic.getCityListByName(getCityName(), getPrefectureName());
		for (CdCity cdCity : cdCityList) {
			if (cdCity.isAvailable()) {
				if (cdCity.getUrlName().equals(getCityName())) {
					CdCity cdCityView = areaLogic.getCityByTerm(getCityName(), getPrefectureName(), ActionUtil.getPreferedLanguage());
					setCityDisplayName(cdCityView.getDisplayName());
					workEntityResult = workLogic.getLinkWorkByWorkId(getWorkId());
					setSubjectsWithCoordinates();
					setPageMetaData(workEntityResult.getSystemEntityName(), cdCityView.getDisplayName(), cdCityView.getName());
					setCityBreadcrumb(cdCityView.getPrefectureId(), cdCityView);
					getRequest().getSession().removeAttribute("fileName");
				}
			}
		}
		
		return "success";
	}
	
	private void setWorldPageMetaData(String workName) {
		super.setHtmlMetaData(getHtmlMetaData(workName, "world", "map"));
	}
	
	/**
	 * Splits the display name where the city name starts. For display name "AB" and city "B",
	 * index 1 gives prefecture "A" and city "B".
	 */
	private void setPageMetaData(String workName, String cityPrefecture, String city) {
		int index = cityPrefecture.indexOf(city);
		city = cityPrefecture.substring(index);
		String prefecture = cityPrefecture.substring(0, index);
		super.setHtmlMetaData(getHtmlMetaData(workName, prefecture, city));
	}
	
	private HtmlMetaData getHtmlMetaData(String workName, String prefecture, String city) {
		HtmlMetaData htmlMetaData = new HtmlMetaData();
		// Title, OG title and name content share one pipe-joined string. Both image URLs append
		// the raw workId string rather than the parsed id.
		htmlMetaData.setPageTitle(workName + " | " + prefecture + " | " + city + " | " + "townstats.example");
		htmlMetaData.setOgTitleContent(workName + " | " + prefecture + " | " + city + " | " + "townstats.example");
		htmlMetaData.setOgImage(SystemProperties.getInstance().getLinkdataWorkImageUrlSuffix() + workId);
		htmlMetaData.setNameContent(workName + " | " + prefecture + " | " + city + " | " + "townstats.example");
		htmlMetaData.setImage(SystemProperties.getInstance().getLinkdataWorkImageUrlSuffix() + workId);
		
		return htmlMetaData;
	}
	
	private String getCurrentFileName() {
		String fileName = null;
		// A file name stored in the session takes precedence over one derived from workFileUrl.
		Object sessionVal = getRequest().getSession().getAttribute("fileName");
		
		if (sessionVal != null)
			fileName = sessionVal.toString();
		else
		    fileName = getRequestedFileNameFromList();
		
		return fileName;
	}
	
	/**
	 * Example: workFileUrl "data.html" yields the base "data". If workFiles holds "data.csv", that
	 * resource name with its real extension is returned; otherwise "data" itself is returned.
	 */
	private String getRequestedFileNameFromList() {
		String fileName = getFileNameUsingUrl();
		fileName = LinkCommonFileUtils.removeExtention(fileName);
		
		if (this.workFileUrl.endsWith(fileName + ".html")) {
			for (CommonWorkFileEntityResult workFile : workFiles) {
				String fileNameWithoutExt = LinkCommonFileUtils.removeExtention(workFile.getFileResource()); 
				if (fileNameWithoutExt.trim().equals(fileName.trim())) {
					fileName = workFile.getFileResource();
					break;
				}
			}
		}
		
		return fileName;
	}

	private void setDefauleFileName() {
		fileName = getCurrentFileName();
	}	
	
	private String getFileNameUsingUrl() {
		String exp = "(.*)\\.html";
		Pattern p = Pattern.compile(exp);
		Matcher m = p.matcher(this.workFileUrl);	
		
		// matches() needs the whole string to end in ".html", and group 0 is the whole match, so
		// this returns workFileUrl unchanged, or null when it does not end that way.
		if (m.matches()) {
			return m.group(0);
		}
		
		return null;
	}
	
	/**
	 * A LinkException is passed on to the action, which then does not answer success.
	 */
	private void setSubjectsWithCoordinates() throws LinkException {
		mapSubjects = googleMapLogic.getMapSubjects(getWorkId(), fileName, getSessionId());
	}

	public String getGoogleSimpleApiAccessKey() {
		return SystemProperties.getInstance().getGoogleSimpleApiKey();
	}

	public String getWorkFileUrl() {
		return workFileUrl;
	}

	public void setWorkFileUrl(String workFileUrl) {
		this.workFileUrl = workFileUrl;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getLatitude() {
		// A blank latitude or longitude is reported as "0.0".
		if (StringUtils.isBlank(latitude))
			return "0.0";
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		if (StringUtils.isBlank(longitude))
			return "0.0";
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public List<CommonWorkFileEntityResult> getWorkFiles() {
		return workFiles;
	}

	public void setWorkFiles(List<CommonWorkFileEntityResult> workFiles) {
		this.workFiles = workFiles;
	}

	/**
	 * Parses the id string anew on each call. On a ParseException the stack trace is printed and
	 * null is returned, and that null reaches the logic calls that take the id.
	 */
	public Long getWorkId() {
		Long workId = null;
		try {
			WorkId objWorkId = WorkId.createWorkId(this.workId);
			workId = objWorkId.getId();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return workId;
	}

	public String getWorkFormalId() {
		WorkId objWorkId = WorkId.createWorkId(workId);
		return objWorkId.getFormalId();
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public CommonWorkApiEntityResult getWorkEntityResult() {
		return workEntityResult;
	}

	public void setWorkEntityResult(CommonWorkApiEntityResult workEntityResult) {
		this.workEntityResult = workEntityResult;
	}

	public List<MapSubject> getMapSubjects() {
		return mapSubjects;
	}

	public void setMapSubjects(List<MapSubject> mapSubjects) {
		this.mapSubjects = mapSubjects;
	}

	public String getFrontUrlPart() {
		return frontUrlPart;
	}

	public void setFrontUrlPart(String frontUrlPart) {
		this.frontUrlPart = frontUrlPart;
	}

	public List<String> getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(List<String> propertyList) {
		this.propertyList = propertyList;
	}

	/**
	 * Built from the raw workId and workFileUrl strings, with a fixed query and fragment appended.
	 */
	public String getCurrentWorkFileUrl() {
		String linkDataWorkUrl = SystemProperties.getInstance().getLinkdataUrl()
				+ "work/" + workId + "/" + workFileUrl + "?key=#work_information";
		return linkDataWorkUrl;
	}

	public String getCurrentWorkUpdateDateAsString() {
		// Needs workEntityResult, which showWorldMap and showMapList only load when a city
		// matches.
		return LinkCommonDateUtils.getDateAsString(workEntityResult.getUpdatedDate(), ActionUtil.getPageLanguage().getCode());
	}

	public String getFileNameWithoutExtension() {
		return fileName;
	}

}
