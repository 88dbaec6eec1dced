/*
 * Serves the region, prefecture and city pages as a web action: each public handler fills fields
 * that the view reads and returns a result name. show and cityList page through cities by region,
 * by prefecture or across all cities. regionorprefecture resolves one URL name against regions
 * first and prefectures second. city resolves one city and loads its related entities, ideas, soon
 * and past items, contributors and sponsors. ajaxLoadMoreCityRelatedEntities reloads those lists
 * for a later page, using a per-session map from data category to last sort option to decide
 * whether the helper must reload.
 */
package jp.evvania.action.home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.evvania.action.AbstractAction;
import jp.evvania.city.related.logic.CityRelatedLogicHelper;
import jp.evvania.entity.constant.Constant;
import jp.evvania.entity.result.CdCity;
import jp.evvania.entity.result.CdPrefecture;
import jp.evvania.entity.result.CdRegion;
import jp.evvania.entity.result.CityBreadcrumb;
import jp.evvania.entity.result.CityRelatedEntity;
import jp.evvania.entity.result.CityRelatedIdeaEntity;
import jp.evvania.entity.result.Contributor;
import jp.evvania.entity.result.SponsoringDetail;
import jp.evvania.entity.type.DataCategory;
import jp.evvania.entity.type.DataCategorySubType;
import jp.evvania.entity.type.HtmlMetaData;
import jp.evvania.entity.type.Language;
import jp.evvania.logic.AreaLogic;
import jp.evvania.logic.SponsorLogic;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.SystemProperties;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.exception.LinkException;
import org.linkdata.common.logic.statistics.StatisticsWorkLogic;
import org.linkdata.common.result.LinkStatistic;
import org.linkdata.common.result.LinkStatisticSummary;
import org.linkdata.service.entity.param.Index;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class HomeAction.
 */
public class HomeAction extends AbstractAction{

    private static final Logger LOGGER = Logger.getLogger(HomeAction.class);

    private static final long serialVersionUID = 2954743701903745205L;

    /**
     * Domain id whose work statistics fill the summary on every page that calls
     * setStatisticsSummery.
     */
    private static final String ROOT_DOMAIN_ID = "linkdata.org";
    /**
     * Session attribute name for a map from data category to the last used sort option;
     * storeEntitySortingInfo writes it and isReloadingRequired reads it.
     */
    private static final String SESSION_VAR_CATEGORY_SORT_KEY = "category_sort_key";
    
    
	/** The mode. */
	private String mode = SUCCESS;
	
	/** The sort. */
	private String sort;
	
	/** The region id. */
	private Integer regionId;
	
	/** The prefecture id. */
	private Integer prefectureId;
	
	/** The city id. */
	private int cityId;
    
    /**
     * Option string of the sort chosen in city, so the page can send it back with later requests;
     * for EVENT with a blank sort it holds the SOON_EVENT option.
     */
    private String sortOption;
    
    private String entityType; 
	
	/** The region name. */
	private String regionName;
	
	/** The prefecture name. */
	private String prefectureName;
	
	/** The city name. */
	private String cityName;
	
	/**
	 * URL name bound for regionorprefecture; any non-null value also makes setPageMetaData put it
	 * at the head of the title.
	 */
	private String regionorPrefectureName;
	
	/** The data category. */
	private DataCategory dataCategory;
    
    /** The list regions. */
    private List<CdRegion> regionList;
    
    /** The list cities. */
    private List<CdCity> cityList;
    
    /** The city related entities. */
    private List<CityRelatedEntity> cityRelatedEntities;
    
    /** The city related idea entities. */
    private List<CityRelatedIdeaEntity> cityRelatedIdeaEntities;
 
    /**
     * Filled only by setCityRelatedIdeaPastEntityList when the sub type is PAST_EVENT or
     * PAST_GRANT; the getter replaces null with an empty list for the view.
     */
    private List<CityRelatedIdeaEntity> cityRelatedPastIdeaEntities; 
    
    /** The city related user list. */
    private List<Contributor> cityUserList;
    
    /** The individual sponsoring detail. */
    private List<SponsoringDetail> individualSponsoringDetail;
    
    /** The company sponsoring detail. */
    private List<SponsoringDetail> companySponsoringDetail;
    
    /** city display name with language support */
    private String cityDisplayName;
    

	/** The p. */
	private int p = 0;

    /** The city breadcrumb. */
    private CityBreadcrumb cityBreadcrumb;

    /** The html meta data. */
    private HtmlMetaData htmlMetaData;

    /** The statistics summery. */
    private LinkStatisticSummary statisticsSummary;
    
    
	/** The area logic. */
	@Autowired
	private AreaLogic areaLogic;

	/** The sponsor logic. */
	@Autowired
	private SponsorLogic sponsorLogic;

    /** The city related logic. */
    @Autowired
    private CityRelatedLogicHelper cityRelatedLogicHelper;
    
    /**
     * Offset of the first related item to fetch, passed unchanged to every helper call; it stays 0
     * unless a request sets it.
     */
    private int start = 0;
    /**
     * getSize overwrites this from system properties on every read, so a value given through
     * setSize does not reach the helper.
     */
    private int size = 0;
    /**
     * Null means no sub type was chosen; the soon and past loaders fill it for the length of their
     * own call and put null back afterwards.
     */
    private DataCategorySubType dataCategorySubType;
    
    /**
     * Holds the count from whichever of the entity, idea and soon loaders ran last; both callers
     * run the soon loader after the idea loader, so for EVENT and GRANT the soon count is the one
     * kept.
     */
    private int totalCount = 0;
    /**
     * Total for the past list only, set together with cityRelatedPastIdeaEntities.
     */
    private int pastTotalCount = 0;

	/**
	 * Region page. Display regions and all cities info.
	 * 
	 * @return the string
	 */
	public String show() {
		// Loads the region list for navigation, then the page of cities for the bound prefecture,
		// region or all cities, which also builds the breadcrumb.
		regionList = areaLogic.getRegionListWithPrefectures(SortOption.getValue(sort));
		setCityList(regionId, prefectureId);
		setPageMetaData();
		setStatisticsSummery();

		// No city is selected here, so company sponsors come only from the always-showing list.
		loadCompanySponsoringDetailsForAlwaysShowing();

		// With the default mode this returns SUCCESS; when mode is set to "ajax" the ajax result
		// is returned instead.
		return returnActionResult(mode);
	}
	
	/**
     * When select a region or prefecture, display cities.
     * 
     * @return the string
     */
    public String regionorprefecture() {
        // The same name is looked up both as a region and as a prefecture; either list may be
        // empty.
        List<CdRegion> cdRegionList = areaLogic.getRegionListByName(getRegionorPrefectureName());
        List<CdPrefecture> cdPrefectureList = areaLogic.getPrefectureListByName(getRegionorPrefectureName());
        // Statistics and always-showing sponsors are loaded before matching, so they are set even
        // when nothing matches and the method returns "failed".
        setStatisticsSummery();
        loadCompanySponsoringDetailsForAlwaysShowing();
        for(CdRegion cdRegion:cdRegionList){
        	// Only an available entry whose URL name equals the requested name exactly counts;
        	// regions are tried first, so a name matching both a region and a prefecture shows the
        	// region page.
        	if(cdRegion.isAvailable() && cdRegion.getUrlName().equals(getRegionorPrefectureName())){
        	    // regionName must be set before setRegionUI, which compares the entry's URL name
        	    // with this field before taking its id and loading cities.
        	    setRegionName(getRegionorPrefectureName());
	    	    setRegionUI(cdRegion);
	    	    // The mode doubles as the result name, so this selects the region view.
	    	    setMode("region");
	            setPageMetaData();
	    	    return returnActionResult(mode);	
        	}
        }
        for(CdPrefecture cdPrefecture:cdPrefectureList){
        	if(cdPrefecture.isAvailable() && cdPrefecture.getUrlName().equals(getRegionorPrefectureName())){
        	    // As for regions, the name is stored first because setPrefectureUI checks it; that
        	    // call fills both prefectureId and regionId.
        	    setPrefectureName(getRegionorPrefectureName());
	    	    setPrefectureUI(cdPrefecture);
	    	    setMode("prefecture");
	            setPageMetaData();
	            return returnActionResult(mode);
        	}
        }
        // Reached when no available region or prefecture has this exact URL name.
        return "failed";
    }

	
    /**
     * When select a city, display city contents.
     * 
     * @return the string
     */
    public String city() {
    	// The region list is loaded first, so it is set even when the city is not found.
    	regionList = areaLogic.getRegionListWithPrefectures(SortOption.getValue(sort));
    	CdCity cdCity = null;
		
		List<CdCity> cdCityList = areaLogic.getCityListByName(getCityName(), getPrefectureName());
		setStatisticsSummery();
		
		// Event tabs with no explicit sort fall back to SOON_EVENT; every other case maps the sort
		// string through getSortOptionByOption. Calling getDataCategory here also replaces a null
		// category with DATA, so the session map written below never gets a null key.
		SortOption sortOptionEnum = (DataCategory.EVENT == getDataCategory() && StringUtils.isBlank(sort)) 
		                            ? SortOption.SOON_EVENT : SortOption.getSortOptionByOption(sort);	
		this.sortOption = sortOptionEnum.getOption();
		
		try {
            // A full page load always asks the helper to reload, whatever sort was stored before.
            boolean needRelaod = true;
            
            // Recording the sort now lets a later ajax call for the same category and sort skip
            // the reload.
            this.storeEntitySortingInfo(sortOptionEnum);
            
			// Picks the first available candidate whose URL name equals cityName exactly;
			// unavailable entries are skipped.
			for(CdCity city : cdCityList){
				if(city.isAvailable() && city.getUrlName().equals(cityName)){
					cdCity = city;
					break;
				}
			}
			if (cdCity == null) {
	            return "failed";
	        }
			// A second lookup in the preferred language supplies the display name and the id used
			// for every related-data call; the matched cdCity is kept only for the breadcrumb.
			CdCity cdCityView = areaLogic.getCityByName(getCityName(), getPrefectureName(), ActionUtil.getPreferedLanguage());
			// Must be set before setPageMetaData, which uses it as the title prefix on city pages.
			this.cityDisplayName = cdCityView.getDisplayName();
			this.cityId = (int) cdCityView.getId();
	        // Set paging data for each data category
	        
            this.setCityRelatedEntityList(cityId, sortOptionEnum, needRelaod);            
            // The idea, soon and past loaders share the sub type field; for EVENT or GRANT with no
            // sub type, the soon loader then replaces this idea list and its totalCount with the
            // soon items.
            this.setCityRelatedIdeaEntityList(cityId, sortOptionEnum, needRelaod);            
            this.setCityRelatedIdeaSoonEntityList(cityId, sortOptionEnum, needRelaod);            
            // Past items go to their own list and count, so this call leaves the soon results as
            // they are.
            this.setCityRelatedIdeaPastEntityList(cityId, sortOptionEnum, needRelaod);            
            this.setCityRelatedContributorList(cityId, sortOptionEnum, needRelaod);
			// Individual sponsors are loaded only on the contributor tab; company sponsors fall
			// back to the always-showing list when the city has none.
			setSponsoringDetails(getDataCategory(), cityId);
			// Builds the breadcrumb from this city's prefecture, its region and the city, and
			// writes their available ids back into regionId, prefectureId and cityId.
			setCityBreadcrumb(cdCity.getPrefectureId(), cdCity);
			setPageMetaData();
			// Returns SUCCESS directly, so a bound mode does not change the city page result.
			return SUCCESS;
		} catch (Exception e) {
			// Any exception, including LinkException from the helper, is printed and turned into
			// the failed result; fields set before the failure keep their values.
			e.printStackTrace();
			return "failed";
		}
		
	}
	
	/**
	 * Show a part of cities under a region.
	 * @return
	 */
	public String cityList(){
		// Paging fragment: reloads only the city list and breadcrumb for page p, without
		// statistics or metadata.
		setCityList(regionId, prefectureId);
		return returnActionResult(mode);
	}
	
	/**
	 * show about us page
	 * @return
	 */
	public String showAboutUs(){
		// No fields are filled before returning.
		return SUCCESS;
	}

	/**
	 * Sets the region ui.
	 * 
	 * @param cdRegion
	 *            the cd region
	 */
	public void setRegionUI(CdRegion cdRegion) {
		// Reloads the region list itself, so it works without show having run.
		regionList = areaLogic.getRegionListWithPrefectures(SortOption.getValue(sort));
		// Compares against regionName, so the caller must set that first; on a mismatch no id is
		// set and the city list is left as it was.
		if (cdRegion.isAvailable() && cdRegion.getUrlName().equals(regionName)) {
			regionId = (int)cdRegion.getId();
			setCityList(regionId, prefectureId);
		}
	}

    public void setPrefectureUI(CdPrefecture cdPrefecture) {
        // The region id is taken from the prefecture, so both ids are set before the city list
        // loads, and setCityList then pages by prefecture because prefectureId is no longer null.
        regionList = areaLogic.getRegionListWithPrefectures(SortOption.getValue(sort));
        if(cdPrefecture.isAvailable() && cdPrefecture.getUrlName().equals(prefectureName)) {
            prefectureId = (int)cdPrefecture.getId();
            regionId = cdPrefecture.getRegionId();
            setCityList(regionId, prefectureId);
        }
    }
    
    public String ajaxLoadMoreCityRelatedEntities() {
        
        // Same sort choice as city; again getDataCategory turns a null category into DATA before
        // the session map is touched.
        SortOption sortOptionEnum = (DataCategory.EVENT == getDataCategory() && StringUtils.isBlank(sort)) 
                                        ? SortOption.SOON_EVENT : SortOption.getSortOptionByOption(sort);  
        
        String outPut = "";
        try {
            // Must run before the store below, since it compares against the sort saved by an
            // earlier request. Example: city stored SOON_EVENT for EVENT; a follow-up with a blank
            // sort gives SOON_EVENT again, so this yields false.
            boolean needRelaod = this.isReloadingRequired(sortOptionEnum);
            
            // Saves the current sort for the next request's comparison.
            this.storeEntitySortingInfo(sortOptionEnum);
            this.storeEntitySortingInfo(sortOptionEnum);
            this.setCityRelatedEntityList(cityId, sortOptionEnum, needRelaod);
            this.setCityRelatedIdeaEntityList(cityId, sortOptionEnum, needRelaod);
            // Here the past loader runs before the soon loader; each sets and clears the sub type
            // on its own, so this order does not change which list each one fills.
            this.setCityRelatedIdeaPastEntityList(cityId, sortOptionEnum, needRelaod);
            this.setCityRelatedIdeaSoonEntityList(cityId, sortOptionEnum, needRelaod);
            this.setCityRelatedContributorList(cityId, sortOptionEnum, needRelaod);          
            
            // The result is the category value, such as DATA's value when no category was bound;
            // it stays the empty string if any loader throws.
            outPut = getDataCategory().getValue();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
                
        return outPut;
    }
	
	/**
     * Load company sponsoring details for cases like always showing.
     * 
     */
    private void loadCompanySponsoringDetailsForAlwaysShowing() {
        try {
            // On LinkException the stack trace is printed and companySponsoringDetail keeps
            // whatever value it had.
            this.companySponsoringDetail = sponsorLogic.getCompanyAdvertiesmentsForAlwaysShowing();
        } catch (LinkException e) {
            e.printStackTrace();
        }
    }
	
	private void setStatisticsSummery() {
		// A new summary is built per call in the page language, then filled with statistics keyed
		// by category.
		statisticsSummary = new LinkStatisticSummary(ActionUtil.getPageLanguage().getCode());
		statisticsSummary.setStatisticsMap(getStatMap(ROOT_DOMAIN_ID));
	}

	private Map<String, LinkStatistic> getStatMap(String domainId) {
		// A new logic object is created on each call rather than injected.
		StatisticsWorkLogic statisticsLogic = new StatisticsWorkLogic();
		List<LinkStatistic> list = statisticsLogic.getWorkStatisticList(domainId);

		Map<String, LinkStatistic> map = new HashMap<String, LinkStatistic>();
		for (LinkStatistic linkStatistic : list) {
			// If two statistics share a category the later one in the list wins; an empty list
			// gives an empty map.
			String key = linkStatistic.getCategory();
			map.put(key, linkStatistic);
		}
		return map;
	}
	
	/**
	 * Sets the city list.
	 * 
	 * @param regionId
	 *            the region id
	 * @param prefectureId
	 *            the prefecture id
	 */
	private void setCityList(Integer regionId, Integer prefectureId) {
		// Prefecture takes priority over region, and both absent means all cities. Each branch
		// asks for LIST_COUNT rows starting at p times LIST_COUNT, so page p=2 starts right after
		// the first two pages.
		if (prefectureId != null) {
			cityList = areaLogic.getCityListByPrefecture(prefectureId, SortOption.getValue(sort), new Index(p*Constant.LIST_COUNT, Constant.LIST_COUNT));
			// Building the breadcrumb also writes the available region and prefecture ids back
			// into this action's fields.
			setCityBreadcrumbByPrefecture(prefectureId);
		} else if (regionId != null) {
			cityList = areaLogic.getCityListByRegion(regionId, SortOption.getValue(sort), new Index(p*Constant.LIST_COUNT, Constant.LIST_COUNT));
			setCityBreadcrumbByRegion(regionId);
		} else {
			cityList = areaLogic.getCityList(SortOption.getValue(sort), new Index(p*Constant.LIST_COUNT, Constant.LIST_COUNT));
			setCityBreadcrumbForAllCities();
		}
		
		// Attaches prefecture and region objects to each city in the loaded page.
		setCityListAdditionalInfo(cityList);
	}

	/**
	 * Set additional info for each city
	 * 
	 * @param cdCityList
	 */
	private void setCityListAdditionalInfo(List<CdCity> cdCityList) {
		for (CdCity cdCity : cdCityList) {
			setCityAdditionalInfo(cdCity);
		}
	}

	/**
	 * Set additional info for city. such as region, prefecture info.
	 * 
	 * @param cdCity
	 */
	private void setCityAdditionalInfo(CdCity cdCity) {
		// Unavailable cities get no prefecture or region attached.
		if (cdCity.isAvailable()) {
			CdPrefecture cdPrefecture = areaLogic.getPrefectureById(cdCity.getPrefectureId());
			// The region is found through the prefecture's region id.
			CdRegion cdRegion = areaLogic.getRegionById(cdPrefecture.getRegionId());

			cdCity.setPrefecture(cdPrefecture);
			cdCity.setRegion(cdRegion);
		}
	}

    /**
     * Sets the city related entity list.
     * 
     * @param cityId
     *            the city id
     */
    private void setCityRelatedEntityList(long cityId, SortOption sortOption, boolean needRelaod) 
    throws LinkException {
        // One page of related entities for the current category, at start and size; the session id
        // and reload flag go to the helper with the paging values.
        this.cityRelatedEntities = cityRelatedLogicHelper.getCityRelatedEntityList(
                cityId, getCityName(), getPrefectureName(), getSessionId(), getDataCategory(), 
                getStart(), getSize(), sortOption, needRelaod);
        // Both callers run the idea loader next, which overwrites this total.
        this.totalCount = cityRelatedLogicHelper.getCityRelatedEntityTotalCount(
                cityId, getSessionId(), sortOption, getDataCategory(), getDataCategorySubType());
    }

    /**
     * Sets the city related idea entity list.
     * 
     * @param cityId
     *            the city id
     */
    private void setCityRelatedIdeaEntityList(long cityId, SortOption sortOption, boolean needRelaod) 
    throws LinkException {
        // Unlike the entity loader, this passes the sub type, so with a null sub type it asks for
        // ideas without one.
        this.cityRelatedIdeaEntities = cityRelatedLogicHelper.getCityRelatedIdeaEntityList(
                cityId, getCityName(), getPrefectureName(), getSessionId(), 
                getDataCategory(), getDataCategorySubType(), getStart(), getSize(), sortOption, needRelaod);
        // Writes the same totalCount field as the entity loader, replacing its value.
        this.totalCount = cityRelatedLogicHelper.getCityRelatedEntityTotalCount(
                cityId, getSessionId(), sortOption, getDataCategory(), getDataCategorySubType());
    }
    
    private void setCityRelatedIdeaPastEntityList(long cityId, SortOption sortOption, boolean needRelaod) 
    throws LinkException {
        
        // Remembers whether the sub type was empty so the temporary value can be removed after
        // loading.
        boolean blankSubType = false;
        if (this.getDataCategorySubType() == null) {
            // For EVENT this becomes PAST_EVENT and for GRANT PAST_GRANT; for any other category
            // it is the empty string, which setDataCategorySubType turns back into null, so the
            // check below fails and nothing loads.
            this.setDataCategorySubType(this.getDataCategorySubTypePast());
            blankSubType = true;
        }
        
        // Only past sub types load here; a request that named a soon sub type leaves the past list
        // and count untouched.
        if (this.getDataCategorySubType() == DataCategorySubType.PAST_EVENT
            || this.getDataCategorySubType() == DataCategorySubType.PAST_GRANT) {
            this.cityRelatedPastIdeaEntities = cityRelatedLogicHelper.getCityRelatedIdeaEntityList(
                    cityId, getCityName(), getPrefectureName(), getSessionId(), 
                    getDataCategory(), getDataCategorySubType(), getStart(), getSize(), sortOption, needRelaod);
            this.pastTotalCount = cityRelatedLogicHelper.getCityRelatedEntityTotalCount(
                    cityId, getSessionId(), sortOption, getDataCategory(), getDataCategorySubType());
            
            // Puts null back so the soon loader sees the sub type as the request left it.
            if (blankSubType) {
                this.setDataCategorySubType(null);
            }
        }
    }
    
    private void setCityRelatedIdeaSoonEntityList(long cityId, SortOption sortOption, boolean needRelaod) 
    throws LinkException {
        
        boolean blankSubType = false;
        if (this.getDataCategorySubType() == null) {
            // Same temporary fill as the past loader: SOON_EVENT for EVENT, SOON_GRANT for GRANT,
            // null for other categories.
            this.setDataCategorySubType(this.getDataCategorySubTypeSoon());
            blankSubType = true;
        }
        
        if (this.getDataCategorySubType() == DataCategorySubType.SOON_EVENT
            || this.getDataCategorySubType() == DataCategorySubType.SOON_GRANT) {
            // Writes into the same list and count as setCityRelatedIdeaEntityList, so the last of
            // the two to run decides what the view shows.
            this.cityRelatedIdeaEntities = cityRelatedLogicHelper.getCityRelatedIdeaEntityList(
                    cityId, getCityName(), getPrefectureName(), getSessionId(), 
                    getDataCategory(), getDataCategorySubType(), getStart(), getSize(), sortOption, needRelaod);
            this.totalCount = cityRelatedLogicHelper.getCityRelatedEntityTotalCount(
                    cityId, getSessionId(), sortOption, getDataCategory(), getDataCategorySubType());
            if (blankSubType) {
                this.setDataCategorySubType(null);
            }
        }
    }
    
    /**
     * Sets the city related contributor list.
     * 
     * @param cityId
     *            the city id
     */
    private void setCityRelatedContributorList(long cityId, SortOption sortOption, boolean needRelaod) 
    throws LinkException {
        // Contributors are paged with the same start and size as the other lists.
        this.cityUserList = cityRelatedLogicHelper.getCityRelatedContributorList(cityId, 
                getCityName(), getPrefectureName(), getSessionId(), dataCategory, getStart(), getSize(), sortOption, needRelaod);
    }
    
    /**
     * Sets the sponsoring details.
     * 
     * @param dataCategory the data category
     * @param cityId the city id
     */
    private void setSponsoringDetails(DataCategory dataCategory, long cityId) {
        // Only the contributor category loads individual sponsors; otherwise the field keeps its
        // previous value.
        if (dataCategory == DataCategory.CONTRIBUTOR) {
            this.individualSponsoringDetail = sponsorLogic.getIndividualSponsoringDetails(cityId);
        }
        
        this.companySponsoringDetail = sponsorLogic.getCompanySponsoringDetails(cityId);

        // Null and empty company lists both trigger the always-showing list.
        if (this.companySponsoringDetail == null || this.companySponsoringDetail.size() == 0) {
        	loadCompanySponsoringDetailsForAlwaysShowing();
        }
    }
    
    /**
     * Store entity sorting info to session to detect
     * that sort option for each category changed or not.
     * 
     * @param sortOptionEnum
     */
    private void storeEntitySortingInfo(SortOption sortOptionEnum) {
        Map<DataCategory, SortOption> entitySortingInfo = null;
        
        // The map is shared by all requests of this session and changed in place before being
        // stored again.
        Object sortInfoMap = getRequest().getSession().getAttribute(SESSION_VAR_CATEGORY_SORT_KEY);
        
        if (sortInfoMap == null) {
            entitySortingInfo =  new HashMap<DataCategory, SortOption>();
        } else {
            // The cast is unchecked; it relies on the attribute holding a map of this type, as
            // written below.
            entitySortingInfo = (Map<DataCategory, SortOption>) sortInfoMap;
        } 
            
        // One entry per category; a new sort for the same category replaces the old one.
        entitySortingInfo.put(this.dataCategory, sortOptionEnum);
        
        // Storing again creates the attribute on the first call in a session; for an existing map
        // it sets the same object.
        getRequest().getSession().setAttribute(SESSION_VAR_CATEGORY_SORT_KEY, entitySortingInfo);
    }
    
    private boolean isReloadingRequired(SortOption sortOptionEnum) {
        Map<DataCategory, SortOption> entitySortingInfo = null;
        
        Object sortInfoMap = getRequest().getSession().getAttribute(SESSION_VAR_CATEGORY_SORT_KEY);
        
        // With no map, no entry for the category, or a different sort, a reload is required; only
        // the same sort for the same category returns false.
        if (sortInfoMap != null) { 
            entitySortingInfo = (Map<DataCategory, SortOption>)sortInfoMap;
            if (entitySortingInfo.containsKey(this.dataCategory)) {
                SortOption prevSortOption = entitySortingInfo.get(this.dataCategory);
                if (sortOptionEnum == prevSortOption) {
                    return false;
                }
            }
        }
        
        return true;
    }

	/**
	 * Sets the city breadcrumb.
	 * 
	 * @param prefectureId
	 *            the prefecture id
	 * @param cdCity
	 *            the cd city
	 */
	protected void setCityBreadcrumb(Integer prefectureId, CdCity cdCity) {
		// Region id is left null so the prefecture branch builds the region, prefecture and city
		// levels.
		setCityBreadcrumb(null, prefectureId, cdCity);
	}

	/**
	 * Sets the city breadcrumb for all cities.
	 */
	protected void setCityBreadcrumbForAllCities() {
        // No ids gives the all-cities breadcrumb.
        setCityBreadcrumb(null, null, null);
    }
	
    /**
     * Sets the city breadcrumb of region.
     * 
     * @param regionId
     *            the region id
     */
    protected void setCityBreadcrumbByRegion(Integer regionId) {
        setCityBreadcrumb(regionId, null, null);
    }
    
    /**
     * Sets the city breadcrumb of prefecture.
     * 
     * @param prefectureId
     *            the prefecture id
     */
    protected void setCityBreadcrumbByPrefecture(Integer prefectureId) {
        setCityBreadcrumb(null, prefectureId, null);
    }

	/**
	 * Sets the city breadcrumb.
	 * 
	 * @param regionId
	 *            the region id
	 * @param prefectureId
	 *            the prefecture id
	 * @param cdCity
	 *            the cd city
	 */
	protected void setCityBreadcrumb(Integer regionId, Integer prefectureId, CdCity cdCity) {
		// A fresh breadcrumb on each call; only the first non-null of regionId and prefectureId is
		// used, region winning.
		cityBreadcrumb = new CityBreadcrumb();

		if (regionId != null) {
			CdRegion cdRegion = areaLogic.getRegionById(regionId);
			cityBreadcrumb.setAllCitiesMode(false);
			cityBreadcrumb.setRegion(cdRegion);
		} else if (prefectureId != null) {
			CdPrefecture cdPrefecture = areaLogic.getPrefectureById(prefectureId);
			// The region is looked up through the prefecture so a prefecture breadcrumb also shows
			// its region.
			CdRegion cdRegion = areaLogic.getRegionById(cdPrefecture.getRegionId());

			cityBreadcrumb.setAllCitiesMode(false);
			
			cityBreadcrumb.setRegion(cdRegion);
			cityBreadcrumb.setPrefecture(cdPrefecture);
			cityBreadcrumb.setCity(cdCity);
		} else {
			// all cities mode
			cityBreadcrumb.setAllCitiesMode(true);
		}
		
		// Ids of the available levels are copied back into the action, so the view sees what the
		// breadcrumb resolved, e.g. regionId after a prefecture-only request.
		if (cityBreadcrumb.getRegion().isAvailable()) {
		    this.regionId = (int)cityBreadcrumb.getRegion().getId();
		}
		
		if (cityBreadcrumb.getPrefecture().isAvailable()) {
		    this.prefectureId = (int)cityBreadcrumb.getPrefecture().getId();
		}
		
		// Only the prefecture branch sets a city, and only when one is passed.
		if (cityBreadcrumb.getCity().isAvailable()) {
		    this.cityId = (int)cityBreadcrumb.getCity().getId();
		}
	}

	private String returnActionResult(String mode) {
		// Returns whatever string mode holds as the result name, such as SUCCESS, "ajax", "region"
		// or "prefecture".
		if ("ajax".equals(mode)) {
			return "ajax";
		} else
			return mode;
	}
	
	
	
	/**
	 * Sets the page meta data.
	 */
	private void setPageMetaData(){
		htmlMetaData = new HtmlMetaData();
		// Generic title when neither a region/prefecture name nor a city name is bound; in every
		// other case the title is prefixed with a name.
		if (regionorPrefectureName==null && cityName==null){
			htmlMetaData.setPageTitle(getText("citydata.title.1") + getText("citydata.title.2") + " | CityData");
	        htmlMetaData.setDescriptionContent(getText("citydata.title.1") + getText("citydata.title.2") + " | CityData");
	        htmlMetaData.setOgTitleContent(getText("citydata.title.1") + getText("citydata.title.2") + " | CityData");
	        htmlMetaData.setOgImage("http://portal.example/img/japan.png");
	        htmlMetaData.setOgDescriptionContent(getText("citydata.title.1") + getText("citydata.title.2") + " | CityData");
	        htmlMetaData.setNameContent(getText("citydata.title.1") + getText("citydata.title.2") + " | CityData");
	        htmlMetaData.setImage("http://portal.example/img/japan.png");
		}else if (regionorPrefectureName!=null || cityName!=null){
		    String itemName = null;
		    // The region/prefecture name wins over a city name; for cities the display name set in
		    // city is used, so it must already be set.
		    if (regionorPrefectureName!=null)
		        itemName = regionorPrefectureName;
		    else if (cityName!=null)
		        itemName = cityDisplayName;
			// Every metadata field gets the same text: item name, separator, the two localized
			// title parts and a fixed suffix.
			htmlMetaData.setPageTitle( itemName + " | " + getText("citydata.title.1") + getText("citydata.title.2") + " | CityData");
	        htmlMetaData.setDescriptionContent(itemName + " | " + getText("citydata.title.1") + getText("citydata.title.2") + " | CityData");
	        htmlMetaData.setOgTitleContent(itemName + " | " + getText("citydata.title.1") + getText("citydata.title.2") + " | CityData");
	        htmlMetaData.setOgImage("http://portal.example/img/japan.png");
	        htmlMetaData.setOgDescriptionContent(itemName + " | " + getText("citydata.title.1") + getText("citydata.title.2") + " | CityData");
	        htmlMetaData.setNameContent(itemName + " | " + getText("citydata.title.1") + getText("citydata.title.2") + " | CityData");
	        htmlMetaData.setImage("http://portal.example/img/japan.png");
		}
	} 
	
    /**
     * @return the linkdataTutorialUrl
     */
    public String getLinkdataTutorialUrl() {
        // Read from system properties on each call.
        return SystemProperties.getInstance().getLinkdataTutorialUrl();
    }
	
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public Integer getRegionId() {
		return regionId;
	}

	public void setRegionId(Integer regionId) {
		this.regionId = regionId;
	}

	public Integer getPrefectureId() {
		return prefectureId;
	}

	public void setPrefectureId(Integer prefectureId) {
		this.prefectureId = prefectureId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	
	/**
	 * True only for a non-blank region name, e.g. false for a string of spaces.
	 */
	public boolean isExistRegionName() {
		return StringUtils.isNotBlank(regionName);
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public boolean isExistPrefectureName() {
		return StringUtils.isNotBlank(prefectureName);
	}

	public String getPrefectureName() {
		return prefectureName;
	}

	public void setPrefectureName(String prefectureName) {
		this.prefectureName = prefectureName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<CdRegion> getRegionList() {
		return regionList;
	}

	public void setRegionList(List<CdRegion> regionList) {
		this.regionList = regionList;
	}

	public List<CdCity> getCityList() {
		return cityList;
	}

	public void setCityList(List<CdCity> cityList) {
		this.cityList = cityList;
	}

	public String getCityDisplayName() {
        return cityDisplayName;
    }

    public void setCityDisplayName(String cityDisplayName) {
        this.cityDisplayName = cityDisplayName;
    }

    public int getP() {
		return p;
	}

	public void setP(int p) {
		this.p = p;
	}

    public CityBreadcrumb getCityBreadcrumb() {
        return cityBreadcrumb;
    }

    public void setCityBreadcrumb(CityBreadcrumb cityBreadcrumb) {
        this.cityBreadcrumb = cityBreadcrumb;
    }
	
    public String getRegionorPrefectureName() {
		return regionorPrefectureName;
	}

	public void setRegionorPrefectureName(String regionorPrefectureName) {
		this.regionorPrefectureName = regionorPrefectureName;
	}
	
    public DataCategory getDataCategory() {
        // A missing category is treated as DATA and stored in the field, so later direct uses of
        // dataCategory see DATA too.
        if (dataCategory == null) dataCategory = DataCategory.DATA;
		return dataCategory;
	}
    
    public String getCategory() {
		// Returns the value string of the category, DATA's value when none was bound.
		return (getDataCategory() != null) ? getDataCategory().getValue() : "";
	}

	public void setCategory(String category) {
		// Category text from the request is mapped to the enum here. getCategory returns the same
		// value, so links built from it bring the same tab back.
		this.dataCategory = DataCategory.getDataCategoryByValue(category);
	}

	

    public HtmlMetaData getHtmlMetaData() {
		return htmlMetaData;
	}

	public void setHtmlMetaData(HtmlMetaData htmlMetaData) {
		this.htmlMetaData = htmlMetaData;
	}
	
	@Override
	public Language getLanguage() {
        // The preferred language is the same one used for the city display-name lookup.
        return ActionUtil.getPreferedLanguage();
    }

	public LinkStatisticSummary getStatisticsSummary() {
		return statisticsSummary;
	}

	public void setStatisticsSummary(LinkStatisticSummary statisticsSummary) {
		this.statisticsSummary = statisticsSummary;
	}

    public List<CityRelatedEntity> getCityRelatedEntities() {
        return cityRelatedEntities;
    }

    public void setCityRelatedEntities(List<CityRelatedEntity> cityRelatedEntities) {
        this.cityRelatedEntities = cityRelatedEntities;
    }

    public List<CityRelatedIdeaEntity> getCityRelatedIdeaEntities() {
        return cityRelatedIdeaEntities;
    }

    public void setCityRelatedIdeaEntities(
            List<CityRelatedIdeaEntity> cityRelatedIdeaEntities) {
        this.cityRelatedIdeaEntities = cityRelatedIdeaEntities;
    }
    
    public List<CityRelatedIdeaEntity> getCityRelatedPastIdeaEntities() {
        // Never returns null; the page gets an empty list when no past items were loaded.
        if (this.cityRelatedPastIdeaEntities == null) {
            this.cityRelatedPastIdeaEntities = new ArrayList<CityRelatedIdeaEntity>();
        }
        return cityRelatedPastIdeaEntities;
    }
    
    public void setCityRelatedPastIdeaEntities(
            List<CityRelatedIdeaEntity> cityRelatedPastIdeaEntities) {
        this.cityRelatedPastIdeaEntities = cityRelatedPastIdeaEntities;
    }

    public List<Contributor> getCityUserList() {
        return cityUserList;
    }

    public void setCityUserList(List<Contributor> cityUserList) {
        this.cityUserList = cityUserList;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setDataCategory(DataCategory dataCategory) {
        this.dataCategory = dataCategory;
    }

    public String getSortOption() {
        return sortOption;
    }

    public void setSortOption(String sortOption) {
        this.sortOption = sortOption;
    }

    public List<SponsoringDetail> getIndividualSponsoringDetail() {
        return individualSponsoringDetail;
    }

    public void setIndividualSponsoringDetail(List<SponsoringDetail> individualSponsoringDetail) {
        this.individualSponsoringDetail = individualSponsoringDetail;
    }

    public List<SponsoringDetail> getCompanySponsoringDetail() {
        return companySponsoringDetail;
    }

    public void setCompanySponsoringDetail(
            List<SponsoringDetail> companySponsoringDetail) {
        this.companySponsoringDetail = companySponsoringDetail;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getSize() {
        // Always reloaded from system properties, replacing any earlier value.
        this.size = SystemProperties.getInstance().getRelatedEntityListPagingSize();
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
    
    public DataCategorySubType getDataCategorySubType() {
        return dataCategorySubType;
    }

    public void setDataCategorySubType(String dataCategorySubType) {
        // Blank input, including the empty string from the soon and past helpers, clears the sub
        // type.
        if (StringUtils.isNotBlank(dataCategorySubType)) {
            this.dataCategorySubType = DataCategorySubType.getByValue(dataCategorySubType);    
        } else {
            this.dataCategorySubType = null;
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPastTotalCount() {
        return pastTotalCount;
    }

    public void setPastTotalCount(int pastTotalCount) {
        this.pastTotalCount = pastTotalCount;
    }
    
    /**
     * Gives the soon sub type value for EVENT or GRANT and the empty string for any other
     * category; the soon loader relies on that empty string mapping to null.
     */
    public String getDataCategorySubTypeSoon() {
        
        if (this.getDataCategory() == DataCategory.EVENT) {
            return DataCategorySubType.SOON_EVENT.getValue();
        } else if (this.getDataCategory() == DataCategory.GRANT) {
            return DataCategorySubType.SOON_GRANT.getValue();
        }
        
        return "";
    }
    
    /**
     * Past counterpart of getDataCategorySubTypeSoon: PAST_EVENT or PAST_GRANT values, or the
     * empty string for other categories.
     */
    public String getDataCategorySubTypePast() {
        
        if (this.getDataCategory() == DataCategory.EVENT) {
            return DataCategorySubType.PAST_EVENT.getValue();
        } else if (this.getDataCategory() == DataCategory.GRANT) {
            return DataCategorySubType.PAST_GRANT.getValue();
        }
        
        return "";
    }    
}
