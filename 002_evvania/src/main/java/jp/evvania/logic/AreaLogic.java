/*
 * Looks up regions, prefectures and cities by normalized name, by id or by parent, and turns the
 * database entities from the accessors into the display classes CdRegion, CdPrefecture and CdCity.
 * Names are resolved for a language through LanguageLogic inside the private getCd*By* converters,
 * which every public lookup uses. The full region and prefecture lists are loaded once into static
 * fields and shared by all instances. City lists are queried each time, ordered by popularity and
 * work count in the query, then reordered in memory by SortOption. Failed lookups return an empty
 * display object instead of null.
 */
package jp.evvania.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.evvania.entity.result.CdCity;
import jp.evvania.entity.result.CdPrefecture;
import jp.evvania.entity.result.CdRegion;
import jp.evvania.entity.type.Language;
import jp.evvania.util.CommonUtil;

import org.apache.commons.lang3.StringUtils;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.service.accessor.db.CityAccessor;
import org.linkdata.service.accessor.db.PrefectureAccessor;
import org.linkdata.service.accessor.db.RegionAccessor;
import org.linkdata.service.entity.db.City;
import org.linkdata.service.entity.db.Prefecture;
import org.linkdata.service.entity.db.Region;
import org.linkdata.service.entity.param.Index;
import org.linkdata.service.entity.type.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 地域ロジッククラス
 * 
 */
@Component
public class AreaLogic {

    /**
     * 都市の人気度のソート項目名
     */
    private static final String COLUMN_CITY_POPULARITY = "popularity";

    /**
     * 都市の作品数のソート項目名
     */
    private static final String COLUMN_CITY_WORKCOUNT = "workCount";

    /**
     * 地域リスト
     */
    private static List<Region> regionList = null;

    /**
     * 都道府県リスト
     */
    private static List<Prefecture> prefectureList = null;

    /**
     * 言語ロジック
     */
    @Autowired
    private LanguageLogic languageLogic;

    /**
     * 名前で都市を取得する。
     * 
     * @param cityName
     *            都市名
     * @param prefectureName
     *            都道府県名
     * @return 都市
     */
    public CdCity getCityByTerm(String cityName, String prefectureName) {
        // Passes a null language to the three-argument overload, and LanguageLogic receives that
        // null when it resolves the names.
        return getCityByTerm(cityName, prefectureName, null);
    }

    /**
     * 名前で都市を取得する。
     * 
     * @param cityName
     *            都市名
     * @param prefectureName
     *            都道府県名
     * @param language
     *            言語
     * @return 都市
     */
    public CdCity getCityByTerm(String cityName, String prefectureName, Language language) {
        // Both names must be non-blank; otherwise no query runs and an empty CdCity is returned.
        if (StringUtils.isNotBlank(cityName) && StringUtils.isNotBlank(prefectureName)) {
            // Both names are normalized so that the prefecture term and the city name are matched
            // in the same form the accessors are queried with.
            cityName = CommonUtil.convertNameToNormalMode(cityName);
            prefectureName = CommonUtil.convertNameToNormalMode(prefectureName);
            // The prefecture is resolved first because the city query needs its id.
            // getPrefectureByName returns an empty CdPrefecture rather than null when nothing
            // matches, and isAvailable decides whether the search goes on.
            CdPrefecture cdPrefecture = getPrefectureByName(prefectureName);
            if (cdPrefecture != null && cdPrefecture.isAvailable()) {
                CityAccessor cityAccessor = new CityAccessor();
                // The prefecture id goes through its string form and Integer.parseInt, so an id
                // outside the int range would throw NumberFormatException here.
                int prefectureId = Integer.parseInt(String.valueOf(cdPrefecture.getId()));
                List<City> cityList = cityAccessor.getByNameAndPrefecture(cityName, prefectureId);
                if (cityList != null && cityList.size() > 0 && cdPrefecture.isAvailable()) {
                    for (City city : cityList) {
                        // Only a city whose own prefecture id equals the resolved prefecture's id
                        // is accepted. The first such city in query order wins.
                        if (city.getPrefectureId() == cdPrefecture.getId()) {
                            return getCdCityByCity(city, language);
                        }
                    }
                }
            }
        }
        // This is reached for blank input, an unavailable prefecture, no cities, or no city with a
        // matching prefecture id.
        return new CdCity();
    }

    /**
     * 名前で都市を取得する。
     * 
     * @param cityName
     *            都市名
     * @param prefectureName
     *            都道府県名
     * @param language
     *            言語
     * @return 都市
     */
    public CdCity getCityByName(String cityName, String prefectureName, Language language) {
        // Runs the same steps as the three-argument getCityByTerm. The only difference is that the
        // accessor is created before the prefecture lookup.
        if (StringUtils.isNotBlank(cityName) && StringUtils.isNotBlank(prefectureName)) {
            cityName = CommonUtil.convertNameToNormalMode(cityName);
            prefectureName = CommonUtil.convertNameToNormalMode(prefectureName);
            CityAccessor cityAccessor = new CityAccessor();
            CdPrefecture cdPrefecture = getPrefectureByName(prefectureName);
            if (cdPrefecture != null && cdPrefecture.isAvailable()) {
                int prefectureId = Integer.parseInt(String.valueOf(cdPrefecture.getId()));
                List<City> cityList = cityAccessor.getByNameAndPrefecture(cityName, prefectureId);
                if (cityList != null && cityList.size() > 0 && cdPrefecture.isAvailable()) {
                    for (City city : cityList) {
                        if (city.getPrefectureId() == cdPrefecture.getId()) {
                            return getCdCityByCity(city, language);
                        }
                    }
                }
            }
        }
        return new CdCity();
    }

    /**
     * 名前で都市を取得する。
     * 
     * @param cityName
     *            都市名
     * @param prefectureName
     *            都道府県名
     * @return 都市
     */
    public List<CdCity> getCityListByName(String cityName, String prefectureName) {
        List<CdCity> result = new ArrayList<CdCity>();
        if (StringUtils.isNotBlank(cityName) && StringUtils.isNotBlank(prefectureName)) {
            cityName = CommonUtil.convertNameToNormalMode(cityName);
            prefectureName = CommonUtil.convertNameToNormalMode(prefectureName);
            CdPrefecture cdPrefecture = getPrefectureByName(prefectureName);
            // No null check is needed because getPrefectureByName always returns an object. An
            // unavailable prefecture ends the search with the empty list.
            if (!cdPrefecture.isAvailable()) {
                return result;
            }
            CityAccessor cityAccessor = new CityAccessor();
            int prefectureId = Integer.parseInt(String.valueOf(cdPrefecture.getId()));
            List<City> cityList = cityAccessor.getByNameAndPrefecture(cityName, prefectureId);
            if (cityList != null && cityList.size() > 0) {
                for (City city : cityList) {
                    // Each city is converted once per language from Language.getLanguageList, and
                    // the entries are grouped city by city. For example, 2 cities and 3 languages
                    // give 6 entries.
                    for (Language language : Language.getLanguageList()) {
                        result.add(getCdCityByCity(city, language));
                    }
                }
            }
        }
        return result;
    }

    /**
     * 既定値付きの都市リストを取得する。
     * 
     * @param cityName
     *            都市名
     * @param prefectureName
     *            都道府県名
     * @return 都市リスト
     */
    public List<CdCity> getCityListWithDefaults(String cityName, String prefectureName) {
        List<CdCity> result = new ArrayList<CdCity>();
        if (StringUtils.isNotBlank(cityName) && StringUtils.isNotBlank(prefectureName)) {
            cityName = CommonUtil.convertNameToNormalMode(cityName);
            prefectureName = CommonUtil.convertNameToNormalMode(prefectureName);
            // No database lookup happens here. A single placeholder city and prefecture are built
            // from the normalized names and given the fixed id value 1000000000.
            CdPrefecture cdPrefecture = new CdPrefecture();
            cdPrefecture.setId(1000000000L);
            cdPrefecture.setName(prefectureName);
            CdCity cdCity = new CdCity();
            cdCity.setId(1000000000L);
            cdCity.setName(cityName);
            cdCity.setPrefecture(cdPrefecture);
            // The same fixed value is set as the city's prefecture id so that it agrees with the
            // placeholder prefecture's id.
            cdCity.setPrefectureId(1000000000);
            result.add(cdCity);
        }
        return result;
    }

    /**
     * 名前で都道府県を取得する。
     * 
     * @param prefectureName
     *            都道府県名
     * @return 都道府県
     */
    public CdPrefecture getPrefectureByName(String prefectureName) {
        // Passes a null language, so the prefecture name is resolved by LanguageLogic with no
        // language given.
        return getPrefectureByName(prefectureName, null);
    }

    /**
     * 名前で都道府県を取得する。
     * 
     * @param prefectureName
     *            都道府県名
     * @param language
     *            言語
     * @return 都道府県
     */
    public CdPrefecture getPrefectureByName(String prefectureName, Language language) {
        if (StringUtils.isNotBlank(prefectureName)) {
            prefectureName = CommonUtil.convertNameToNormalMode(prefectureName);
            PrefectureAccessor prefectureAccessor = new PrefectureAccessor();
            // This local list hides the static prefecture cache of the same name, so term lookups
            // always query the accessor and never touch the cache.
            List<Prefecture> prefectureList = prefectureAccessor.getListByTerm(prefectureName);
            // Only the first match is used when the term matches several prefectures.
            if (prefectureList.size() > 0) {
                return getCdPrefectureByPrefecture(prefectureList.get(0), language);
            }
        }
        return new CdPrefecture();
    }

    /**
     * 文字列で地域または都道府県のリストを取得する。
     * 
     * @param regionorPrefectureName
     *            地域
     * @return 都道府県リスト
     */
    public List<CdPrefecture> getPrefectureListByName(String regionorPrefectureName) {
        List<CdPrefecture> result = new ArrayList<CdPrefecture>();
        if (StringUtils.isBlank(regionorPrefectureName)) {
            return result;
        }
        regionorPrefectureName = CommonUtil.convertNameToNormalMode(regionorPrefectureName);
        PrefectureAccessor prefectureAccessor = new PrefectureAccessor();
        // Prefectures are matched by term through the accessor, and each match then yields one
        // entry per language.
        List<Prefecture> prefectureList = prefectureAccessor.getListByTerm(regionorPrefectureName);
        if (prefectureList.size() <= 0) {
            return result;
        }
        // With 2 matched prefectures and 3 languages, the result holds 6 CdPrefecture objects in
        // prefecture-then-language order.
        for (Prefecture prefecture : prefectureList) {
            for (Language language : Language.getLanguageList()) {
                result.add(getCdPrefectureByPrefecture(prefecture, language));
            }
        }
        return result;
    }

    /**
     * 名前で地域を取得する。
     * 
     * @param regionName
     *            地域名
     * @return 地域
     */
    public CdRegion getRegionByName(String regionName) {
        return getRegionByName(regionName, null);
    }

    /**
     * 名前で地域を取得する。
     * 
     * @param regionName
     *            地域名
     * @param language
     *            言語
     * @return 地域
     */
    public CdRegion getRegionByName(String regionName, Language language) {
        if (StringUtils.isNotBlank(regionName)) {
            regionName = CommonUtil.convertNameToNormalMode(regionName);
            RegionAccessor regionAccessor = new RegionAccessor();
            // This local list hides the static region cache, so the lookup queries the accessor
            // directly and only the first match is converted.
            List<Region> regionList = regionAccessor.getListByTerm(regionName);
            if (regionList.size() > 0) {
                return getCdRegionByRegion(regionList.get(0), language);
            }
        }
        return new CdRegion();
    }

    /**
     * 文字列で地域または都道府県のリストを取得する。
     * 
     * @param regionorPrefectureName
     *            地域
     * @return 地域リスト
     */
    public List<CdRegion> getRegionListByName(String regionorPrefectureName) {
        List<CdRegion> result = new ArrayList<CdRegion>();
        if (StringUtils.isBlank(regionorPrefectureName)) {
            return result;
        }
        regionorPrefectureName = CommonUtil.convertNameToNormalMode(regionorPrefectureName);
        RegionAccessor regionAccessor = new RegionAccessor();
        List<Region> regionList = regionAccessor.getListByTerm(regionorPrefectureName);
        // No size check is needed before the loop. An empty match list leaves the result empty,
        // and each region otherwise adds one entry per language.
        for (Region region : regionList) {
            for (Language language : Language.getLanguageList()) {
                result.add(getCdRegionByRegion(region, language));
            }
        }
        return result;
    }

    /**
     * IDで都市を取得する。
     * 
     * @param cityId
     *            都市ID
     * @return 都市
     */
    public CdCity getCityById(long cityId) {
        CityAccessor cityAccessor = new CityAccessor();
        City city = cityAccessor.findById(cityId);
        // getCdCityByCity treats a null city as not found, so an unknown id gives an empty CdCity
        // rather than null.
        return getCdCityByCity(city);
    }

    /**
     * IDで地域を取得する。
     * 
     * @param regionId
     *            地域ID
     * @return 地域
     */
    public CdRegion getRegionById(int regionId) {
        // The id is searched for linearly in the cached region list, which is loaded on first use.
        // The first region with an equal id is converted with a null language.
        List<Region> regionList = getAllRegionList();
        for (Region region : regionList) {
            if (region.getId() == regionId) {
                return getCdRegionByRegion(region);
            }
        }
        return new CdRegion();
    }

    /**
     * IDで都道府県を取得する。
     * 
     * @param prefectureId
     *            都道府県ID
     * @return 都道府県
     */
    public CdPrefecture getPrefectureById(int prefectureId) {
        // The cached prefecture list is searched the same way, and an empty CdPrefecture is
        // returned when no id matches.
        List<Prefecture> prefectureList = getAllPrefectureList();
        for (Prefecture prefecture : prefectureList) {
            if (prefecture.getId() == prefectureId) {
                return getCdPrefectureByPrefecture(prefecture);
            }
        }
        return new CdPrefecture();
    }

    /**
     * 都道府県リストが格納された地域リストを取得する。
     * 
     * @param sortOption
     *            ソート項目
     * @return 都道府県リストが格納された地域リスト
     */
    public List<CdRegion> getRegionListWithPrefectures(SortOption sortOption) {
        List<CdRegion> result = new ArrayList<CdRegion>();
        List<Region> regionList = getAllRegionList();
        // The map is rebuilt on every call, so the prefecture lists attached below are new objects
        // and sorting them does not change the cached entities.
        Map<Integer, List<CdPrefecture>> regionPrefectureMap = getRegionPrefectureMap();
        for (Region region : regionList) {
            CdRegion cdRegion = getCdRegionByRegion(region);
            // A region with no prefectures has no entry in the map, so its prefecture list is set
            // to null.
            cdRegion.setPrefectureList(regionPrefectureMap.get(region.getId()));
            result.add(cdRegion);
        }
        // The regions and their attached prefecture lists are reordered only for DATE, APPLICATION
        // and DOWNLOAD. Any other option keeps the cached region order.
        orderRegionList(result, sortOption);
        return result;
    }

    /**
     * 地域に所属している都市リストを取得する。
     * 
     * @param regionId
     *            地域ID
     * @param sortOption
     *            ソート項目
     * @param index
     *            インデックス
     * @return 都市リスト
     */
    public List<CdCity> getCityListByRegion(int regionId, SortOption sortOption, Index index) {
        PrefectureAccessor prefectureAccessor = new PrefectureAccessor();
        CityAccessor cityAccessor = new CityAccessor();
        // The region's prefectures are fetched from the accessor and not from the cache, and only
        // their ids are passed to the city query.
        List<Prefecture> prefectureList = prefectureAccessor.getListByRegionId(regionId);
        List<Integer> prefectureIdList = new ArrayList<Integer>();
        for (Prefecture prefecture : prefectureList) {
            prefectureIdList.add(prefecture.getId());
        }
        // The query orders by popularity and then by work count, both descending, and applies the
        // index. The SortOption reorder that follows therefore affects only the rows this query
        // returned.
        List<City> list = cityAccessor.getListByPrefectureIdList(prefectureIdList, COLUMN_CITY_POPULARITY,
                SortOrder.DESCENDING, COLUMN_CITY_WORKCOUNT, SortOrder.DESCENDING, index);
        return getCdCityListByCityList(list, sortOption);
    }

    /**
     * 都道府県に所属している都市リストを取得する。
     * 
     * @param prefectureId
     *            都道府県ID
     * @param sortOption
     *            ソート項目
     * @param index
     *            インデックス
     * @return 都市リスト
     */
    public List<CdCity> getCityListByPrefecture(int prefectureId, SortOption sortOption, Index index) {
        CityAccessor cityAccessor = new CityAccessor();
        // Cities of one prefecture are fetched with the same two-key descending order and index
        // before the in-memory reorder.
        List<City> cityList = cityAccessor.getListByPrefectureId(prefectureId, COLUMN_CITY_POPULARITY,
                SortOrder.DESCENDING, COLUMN_CITY_WORKCOUNT, SortOrder.DESCENDING, index);
        return getCdCityListByCityList(cityList, sortOption);
    }

    /**
     * 都市リストを取得する。
     * 
     * @param sortOption
     *            ソート項目
     * @param index
     *            インデックス
     * @return 都市リスト
     */
    public List<CdCity> getCityList(SortOption sortOption, Index index) {
        CityAccessor cityAccessor = new CityAccessor();
        // All cities are fetched with popularity and then work count descending, limited by the
        // index.
        List<City> cityList = cityAccessor.getList(COLUMN_CITY_POPULARITY, SortOrder.DESCENDING,
                COLUMN_CITY_WORKCOUNT, SortOrder.DESCENDING, index);
        return getCdCityListByCityList(cityList, sortOption);
    }

    /**
     * 地域IDのキーを持つ都道府県リストのマップを取得する。
     * 
     * @return 都道府県リストのマップ
     */
    public Map<Integer, List<CdPrefecture>> getRegionPrefectureMap() {
        // The prefectures are grouped by region id, and each prefecture is converted with a null
        // language. Within a group they keep the order of the cached list.
        Map<Integer, List<CdPrefecture>> result = new HashMap<Integer, List<CdPrefecture>>();
        List<Prefecture> prefectureList = getAllPrefectureList();
        for (Prefecture prefecture : prefectureList) {
            // The list for a region is created the first time one of its prefectures appears, so
            // only regions that own at least one prefecture get a key.
            if (!result.containsKey(prefecture.getRegionId())) {
                result.put(prefecture.getRegionId(), new ArrayList<CdPrefecture>());
            }
            CdPrefecture cdPrefecture = getCdPrefectureByPrefecture(prefecture);
            result.get(prefecture.getRegionId()).add(cdPrefecture);
        }
        return result;
    }

    /**
     * 全ての地域を取得する。
     * 
     * @return 地域リスト
     */
    private List<Region> getAllRegionList() {
        // The list is loaded lazily on the first call and stored in a static field, so all
        // instances share it. Nothing in this class resets it, so later calls reuse the first
        // result.
        if (regionList == null) {
            RegionAccessor regionAccessor = new RegionAccessor();
            regionList = regionAccessor.getAllList();
        }
        return regionList;
    }

    /**
     * 全ての都道府県を取得する。
     * 
     * @return 都道府県リスト
     */
    private List<Prefecture> getAllPrefectureList() {
        // The prefecture list is loaded the same way: once, on first use, into a static field
        // shared by all instances.
        if (prefectureList == null) {
            PrefectureAccessor prefectureAccessor = new PrefectureAccessor();
            prefectureList = prefectureAccessor.getAllList();
        }
        return prefectureList;
    }

    /**
     * 都市リストに対応する表示項目用のリストを取得する。
     * 
     * @param cityList
     *            都市リスト
     * @param sortOption
     *            ソート項目
     * @return 都市リスト
     */
    private List<CdCity> getCdCityListByCityList(List<City> cityList, SortOption sortOption) {
        List<CdCity> result = new ArrayList<CdCity>();
        // Each city is converted with a null language before the whole list is sorted.
        for (City city : cityList) {
            CdCity cdCity = getCdCityByCity(city);
            result.add(cdCity);
        }
        // The list is sorted in place, and options without a matching branch in orderCityList keep
        // the query order.
        orderCityList(result, sortOption);
        return result;
    }

    /**
     * 都市に対応する表示項目用のクラスを取得する。
     * 
     * @param city
     *            都市
     * @return 都市
     */
    private CdCity getCdCityByCity(City city) {
        return getCdCityByCity(city, null);
    }

    /**
     * 都市に対応する表示項目用のクラスを取得する。
     * 
     * @param city
     *            都市
     * @param language
     *            言語
     * @return 都市
     */
    private CdCity getCdCityByCity(City city, Language language) {
        CdCity cdCity = new CdCity();
        // A null city yields a CdCity with only default field values. This is how not-found
        // lookups produce an empty object.
        if (city != null) {
            cdCity.setId(city.getId());
            cdCity.setPrefectureId(city.getPrefectureId());
            // The name and display name are stored as strings that LanguageLogic resolves for the
            // given language, while the counts and the update date are copied unchanged.
            cdCity.setName(languageLogic.getNameByJsonString(city.getName(), language));
            cdCity.setDisplayName(languageLogic.getNameByJsonString(city.getDisplayName(), language));
            cdCity.setDownloadCount(city.getDownloadCount());
            cdCity.setApplicationCount(city.getApplicationCount());
            cdCity.setWorkCount(city.getWorkCount());
            cdCity.setPopularity(city.getPopularity());
            cdCity.setUpdateDate(city.getUpdateDate());
            cdCity.setIdeaCount(city.getIdeaCount());
        }
        return cdCity;
    }

    /**
     * 都道府県に対応する表示項目用のクラスを取得する。
     * 
     * @param prefecture
     *            都道府県
     * @return 都道府県
     */
    private CdPrefecture getCdPrefectureByPrefecture(Prefecture prefecture) {
        return getCdPrefectureByPrefecture(prefecture, null);
    }

    /**
     * 都道府県に対応する表示項目用のクラスを取得する。
     * 
     * @param prefecture
     *            都道府県
     * @param language
     *            言語
     * @return 都道府県
     */
    private CdPrefecture getCdPrefectureByPrefecture(Prefecture prefecture, Language language) {
        CdPrefecture cdPrefecture = new CdPrefecture();
        // A null prefecture yields an empty CdPrefecture. The region id is copied so that
        // getRegionPrefectureMap can group by it.
        if (prefecture != null) {
            cdPrefecture.setId(prefecture.getId());
            // The prefecture name is resolved through LanguageLogic for the given language, as
            // with cities.
            cdPrefecture.setName(languageLogic.getNameByJsonString(prefecture.getName(), language));
            cdPrefecture.setDownloadCount(prefecture.getDownloadCount());
            cdPrefecture.setApplicationCount(prefecture.getApplicationCount());
            cdPrefecture.setRegionId(prefecture.getRegionId());
        }
        return cdPrefecture;
    }

    /**
     * 地域に対応する表示項目用のクラスを取得する。
     * 
     * @param region
     *            地域
     * @return 地域
     */
    private CdRegion getCdRegionByRegion(Region region) {
        return getCdRegionByRegion(region, null);
    }

    /**
     * 地域に対応する表示項目用のクラスを取得する。
     * 
     * @param region
     *            地域
     * @param language
     *            言語
     * @return 地域
     */
    private CdRegion getCdRegionByRegion(Region region, Language language) {
        CdRegion cdRegion = new CdRegion();
        // A null region yields an empty CdRegion, and the name is resolved through LanguageLogic.
        if (region != null) {
            cdRegion.setId(region.getId());
            cdRegion.setName(languageLogic.getNameByJsonString(region.getName(), language));
            cdRegion.setDownloadCount(region.getDownloadCount());
            cdRegion.setApplicationCount(region.getApplicationCount());
        }
        return cdRegion;
    }

    /**
     * 地域リストをソートする。
     * 
     * @param list
     *            対象リスト
     * @param sortOption
     *            ソート項目
     */
    private void orderRegionList(List<CdRegion> list, SortOption sortOption) {
        // DATE uses the natural ordering of CdRegion and CdPrefecture, whatever their compareTo
        // defines. Each region's prefecture list is then sorted with the same kind of ordering as
        // the regions.
        if (SortOption.DATE == sortOption) {
            Collections.sort(list);
            for (CdRegion cdRegion : list) {
                Collections.sort(cdRegion.getPrefectureList());
            }
        } else if (SortOption.APPLICATION == sortOption) {
            Collections.sort(list, CdRegion.ApplicationCountComparator);
            for (CdRegion cdRegion : list) {
                // Under APPLICATION, the regions are ordered by application count and so is each
                // region's prefecture list.
                Collections.sort(cdRegion.getPrefectureList(), CdPrefecture.ApplicationCountComparator);
            }
        } else if (SortOption.DOWNLOAD == sortOption) {
            Collections.sort(list, CdRegion.DownloadCountComparator);
            for (CdRegion cdRegion : list) {
                // Under DOWNLOAD, the regions and each of their prefecture lists are ordered by
                // download count.
                Collections.sort(cdRegion.getPrefectureList(), CdPrefecture.DownloadCountComparator);
            }
        }
    }

    /**
     * 都市リストをソートする。
     * 
     * @param list
     *            対象リスト
     * @param sortOption
     *            ソート項目
     */
    private void orderCityList(List<CdCity> list, SortOption sortOption) {
        // DATE uses the natural ordering of CdCity. The four other branches use CdCity's matching
        // comparators, and any option not listed here leaves the list untouched.
        if (SortOption.DATE == sortOption) {
            Collections.sort(list);
        } else if (SortOption.APPLICATION == sortOption) {
            Collections.sort(list, CdCity.ApplicationCountComparator);
        } else if (SortOption.WORK == sortOption) {
            Collections.sort(list, CdCity.WorkCountComparator);
        } else if (SortOption.DOWNLOAD == sortOption) {
            Collections.sort(list, CdCity.DownloadCountComparator);
        } else if (SortOption.POPULARITY == sortOption) {
            Collections.sort(list, CdCity.PopularityComparator);
        }
    }

}
