/*
 * Collects the master records shown as a city's related apps, starting from the city's tag IDs.
 * getSearchedEntityMasterResultsFromDB finds works and app-category ideas, reads the related app
 * IDs carried by the works, and loads those apps by ID. It returns the ideas followed by the apps;
 * the works themselves are dropped. getAndSerializeRelatedEntityMasterRecords re-sorts the list it
 * inherits by popularity or update date and rewrites the session's serialized file in that order.
 * For display, APP IDs are loaded through a consumer API client built from system properties, and
 * IDEA IDs are handed to the injected idea logic.
 */
package jp.evvania.city.related.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.evvania.entity.result.CityRelatedEntity;
import jp.evvania.util.SystemProperties;

import org.apache.commons.lang3.StringUtils;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.exception.LinkException;
import org.linkdata.common.logic.consumer.ConsumerClientApiApplicationLogic;
import org.linkdata.service.entity.db.EntityMaster;
import org.linkdata.service.entity.param.Index;
import org.linkdata.service.entity.type.CategoryType;
import org.linkdata.service.entity.type.SecurityLevel;
import org.linkdata.service.entity.type.SortOrder;
import org.linkdata.service.entity.type.SystemEntityType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <b>概要</b>
 * <p>
 *  アプリ情報のLogicクラス
 *
 * </p>
 */
@Component
public class CityRelatedAppLogic extends AbstractCityRelatedLogic<CityRelatedEntity> {
    /**
     * Receives the IDEA-type IDs from getSearchedCityRelatedApiEntities, so ideas are loaded by
     * that logic instead of by the app client in this class.
     */
    @Autowired
    private AbstractCityRelatedIdeaLogic cityRelatedIdeaLogic;

    /**
     * Each session gets its own file, e.g. session "abc" uses "abc_city_app_related_info".
     */
    @Override
    protected String getSerializeFileName(final String sessionId) {
        return sessionId + "_city_app_related_info";
    }

    /**
     * Re-sorts the inherited record list and then replaces the session file, so the stored file
     * holds the re-sorted order.
     */
    @Override
    protected List<EntityMaster> getAndSerializeRelatedEntityMasterRecords(final long cityId, final SortOption sortField, final String sessionId)
            throws LinkException {

        // The inherited result can be null; resortMasterRecords returns a null or empty list
        // unchanged, and that value is serialized as it is.
        List<EntityMaster> masterAppRecords = super.getAndSerializeRelatedEntityMasterRecords(cityId, sortField, sessionId);
        masterAppRecords = resortMasterRecords(masterAppRecords, sortField);

        // Any file already stored under this session's name is deleted first, so the file written
        // next holds only the re-sorted list.
        getSerializeutil().deleteSerializedFile(getSerializeFileName(sessionId));
        getSerializeutil().serializeObject(masterAppRecords, getSerializeFileName(sessionId));

        return masterAppRecords;
    }

    /**
     * Returns null when no work or idea matches the tags. Example: records [work W1 with related
     * IDs ",5,7,", idea I1, work W2 with ",7,9,"] give app IDs [5, 7, 9] in first-seen order and
     * ideas [I1]. The result is I1 followed by apps 5, 7 and 9 in the order the ID search returns
     * them.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected List<EntityMaster> getSearchedEntityMasterResultsFromDB(final List<Long> tagIds, final SortOption sortField, final SortOrder sortOrder) {
        // tagIdsを含むアイデア、ワークを検索する
        List<EntityMaster> cityRelatedWorkIdeaRecords =
                getEntityMasterAccessorForCityData().findByTagIds(tagIds, getSearchingSystemTypes(),
                                          SecurityLevel.PUBLIC, new Index(1000), sortField.getOption(), sortOrder);
        if (cityRelatedWorkIdeaRecords != null && cityRelatedWorkIdeaRecords.size() > 0) {
            List<EntityMaster> copyOfCityRelatedWorkIdeaRecords = new ArrayList<EntityMaster>();
            copyOfCityRelatedWorkIdeaRecords.addAll(cityRelatedWorkIdeaRecords);
            cityRelatedWorkIdeaRecords = null;
            // ワークから関連アプリIDを抽出
            List<Long> relatedAppIds = extractRelatedAppIdsFromEntityMasterRecords(copyOfCityRelatedWorkIdeaRecords);
            // アイデアだけを取得
            copyOfCityRelatedWorkIdeaRecords = removeWorkEntityTypeRecords(copyOfCityRelatedWorkIdeaRecords);

            // アプリIDよりアプリを検索しマスターインスタンスを取得
            List<EntityMaster> cityRelatedAppRecords = getAppSearchResultsByIds(relatedAppIds, sortField, sortOrder);
            // 関連アプリとアイデアのマスターレコードを一つにまとめる
            if (cityRelatedAppRecords != null) {
                // Apps are appended after the ideas, so the returned list has all ideas first and
                // all apps second.
                copyOfCityRelatedWorkIdeaRecords.addAll(cityRelatedAppRecords);
            }
            return copyOfCityRelatedWorkIdeaRecords;
        }
        return null;
    }

    /**
     * Type-to-category filter for the tag search above: WORK maps to null with no category list,
     * while IDEA is limited to the APP category, so only app-category ideas are requested.
     */
    @Override
    protected Map<SystemEntityType, List<CategoryType>> getSearchingSystemTypes() {
        Map<SystemEntityType, List<CategoryType>> systemCategoryTypes = new HashMap<SystemEntityType, List<CategoryType>>();
        // workは全て取得
        systemCategoryTypes.put(SystemEntityType.WORK, null);

        // ideaはアプリカテゴリーのアイデアだけ取得するように条件指定
        List<CategoryType> ideaCategories = new ArrayList<CategoryType>();
        ideaCategories.add(CategoryType.APP);
        systemCategoryTypes.put(SystemEntityType.IDEA, ideaCategories);
        return systemCategoryTypes;
    }

    @Override
    protected List<SystemEntityType> getSearchingMainSystemEntityTypes() {
        List<SystemEntityType> systemTypes = new ArrayList<SystemEntityType>();
        systemTypes.add(SystemEntityType.APP);
        systemTypes.add(SystemEntityType.IDEA);
        return systemTypes;

    }

    /**
     * Returns null for a null or empty ID list. It also returns null for any entity type other
     * than APP or IDEA, because apiEntityList then stays null.
     */
    @Override
    protected List<?> getSearchedCityRelatedApiEntities(final List<Long> entityIds, final SystemEntityType entityType, final SortOption sortField) {
        if (entityIds != null && entityIds.size() > 0) {
            List<?> apiEntityList = null;
            String url = SystemProperties.getInstance().getAppLinkdataUrl();
            String userName = SystemProperties.getInstance().getHttpCredentialUsername();
            String pwd = SystemProperties.getInstance().getHttpCredentialPassword();

            if (entityType == SystemEntityType.APP) {
                // A new client is built on each call. It asks for the parts from
                // getConsumerRequestEntityParts, in ascending order of sortField's option, for
                // public apps only, passing 0 and the ID count as the last two arguments.
                ConsumerClientApiApplicationLogic consumerClientAppLogic = new ConsumerClientApiApplicationLogic(url, userName, pwd);
                // アプリを取得
                apiEntityList = consumerClientAppLogic.getApiAppsByAppIds(entityIds,
                                                         this.getConsumerRequestEntityParts(),
                                                         sortField.getOption(), SortOrder.ASCENDING,
                                                         SecurityLevel.PUBLIC, 0, entityIds.size());
            }
            else if (entityType == SystemEntityType.IDEA) {
              // idea
              apiEntityList = cityRelatedIdeaLogic.getSearchedCityRelatedApiEntities(entityIds,entityType,sortField);
            }
            return apiEntityList;
        }
        return null;
    }

    /**
     * 取得対象項目を取得します。
     * @return 取得対象項目リスト
     */
    private List<ConsumerRequestEntityPart> getConsumerRequestEntityParts() {
        // Builds a new list on each call. It names the app, idea and user name and description
        // parts, although here it is passed only with the APP request.
        List<ConsumerRequestEntityPart> requestEntityParts = new ArrayList<ConsumerRequestEntityPart>();
        requestEntityParts.add(ConsumerRequestEntityPart.APP_NAME);
        requestEntityParts.add(ConsumerRequestEntityPart.APP_DESCRIPTION);
        requestEntityParts.add(ConsumerRequestEntityPart.IDEA_NAME);
        requestEntityParts.add(ConsumerRequestEntityPart.IDEA_DESCRIPTION);
        requestEntityParts.add(ConsumerRequestEntityPart.USER_NAME);
        requestEntityParts.add(ConsumerRequestEntityPart.USER_DESCRIPTION);
        return requestEntityParts;
    }

    /**
     * ワークの関連アプリIDを抽出します
     * @param entityMasterRecords マスターレコードインスタンス
     * @return アプリのIDのリスト
     */
    private List<Long> extractRelatedAppIdsFromEntityMasterRecords(final List<EntityMaster> entityMasterRecords) {
        // Null for null or empty input; otherwise a list that stays empty when no record is a WORK
        // or no work carries related app IDs.
        List<Long> appIds = null;
        if (entityMasterRecords != null && entityMasterRecords.size() > 0) {
            appIds = new ArrayList<Long>();
            for(EntityMaster em : entityMasterRecords) {
                // Only WORK records supply the related app IDs read here; idea records are
                // skipped, and an ID already taken from an earlier work is not added again.
                if (em.getEntityType() == SystemEntityType.WORK) {
                    appIds =  addAppIds(em.getRelatedAppIds(), appIds);
                }
            }
        }
        return appIds;
    }

    /**
     * 関連アイデア以外WORKタイプのレコードを削除
     * @param entityMasterRecords マスターレコードインスタンス
     * @return アイデアだけのリスト
     */
    private List<EntityMaster> removeWorkEntityTypeRecords(final List<EntityMaster> entityMasterRecords) {
        List<EntityMaster> emIdeaRecords = null;
        if (entityMasterRecords != null && entityMasterRecords.size() > 0) {
            emIdeaRecords = new ArrayList<EntityMaster>();
            Iterator<EntityMaster> it = entityMasterRecords.iterator();
            while(it.hasNext()) {
                EntityMaster em = it.next();
                if (em.getEntityType() == SystemEntityType.IDEA) {
                    emIdeaRecords.add(em);
                }
            }
        }
        return emIdeaRecords;
    }


    /**
     * 関連アプリIDを追加
     * @param relatedAppIdsStr 文字列型アプリIDのリスト
     * @param appIdsList アプリIDリストのインスタンス
     * @return アプリIDを追加後のリストインスタンス
     */
    private List<Long> addAppIds(final String relatedAppIdsStr, final List<Long>  appIdsList) {
        // Expects comma-wrapped IDs: ",12,34," loses its first and last character to become
        // "12,34", then splits into 12 and 34. A null or blank string adds nothing. Each piece
        // must parse as a long, or Long.parseLong throws NumberFormatException.
        if (StringUtils.isNotBlank(relatedAppIdsStr)) {
            // 文字列の前後の「,」を削除
            String tempStr = relatedAppIdsStr.substring(1);
            tempStr = tempStr.substring(0, tempStr.length()-1);
            String[] appIdsArr = tempStr.split(",");
            for(String appId : appIdsArr) {
                Long parsedAppId = Long.parseLong(appId);
                // List.contains is a linear scan. The list passed in is mutated and also returned.
                if ( !appIdsList.contains(parsedAppId))
                appIdsList.add(parsedAppId);
            }
        }
        return appIdsList;
    }

    /**
     * アプリタイプのシステムタイプを取得する
     * @return システムタイプとカテゴリータイプが包括しているHashMapインスタンス
     */
    private Map<SystemEntityType, List<CategoryType>>  getSearchingSystemTypesForApp() {
        // APP with no category list. It is used only by getAppSearchResultsByIds, so the ID lookup
        // is restricted to the APP type.
        Map<SystemEntityType, List<CategoryType>> systemCategoryTypes = new HashMap<SystemEntityType, List<CategoryType>>();
        systemCategoryTypes.put(SystemEntityType.APP, null);
        return systemCategoryTypes;

    }

    /**
     * DBから関連のアプリを取得する
     * @param appIds アプリIDリスト
     * @param sortField ソート指定フィールド
     * @param sortOrder 昇順 or 降順
     *
     * @return 関連のアプリのマスターレコードインスタンス
     */
    private List<EntityMaster> getAppSearchResultsByIds(final List<Long> appIds, final SortOption sortField, final SortOrder sortOrder) {
        // Null for null or empty IDs. The caller checks for null before appending, so a city whose
        // works name no apps yields ideas only.
        if (appIds != null && appIds.size() > 0) {
            List<EntityMaster> cityRelatedAppRecords = getEntityMasterAccessorForCityData().findByEntityIds(appIds,
                                                                                 getSearchingSystemTypesForApp(),
                                                                                 SecurityLevel.PUBLIC, new Index(1000),
                                                                                 sortField.getOption(), sortOrder);
            return cityRelatedAppRecords;
        }
        return null;
    }

    /**
     * アイデア、ワークからアプリを追加したのでマスターレコードを並び替えする
     * @param masterRecords マスターレコードインスタンス
     * @param sortField 指定フィールド
     * @return 並び替え結果のマスターレコードインスタンス
     */
    private List<EntityMaster> resortMasterRecords(final List<EntityMaster> masterRecords, final SortOption sortField) {
        if (masterRecords != null && masterRecords.size() > 0) {
            // Collections.sort works in place, so the caller's list is reordered and the same list
            // is returned. The sort is stable, so records that compare as equal keep the order the
            // search gave them.
            Collections.sort(masterRecords, new Comparator<EntityMaster>() {
                @Override
                public int compare(final EntityMaster o1, final EntityMaster o2) {
                    // POPULARITY sorts from high to low: with popularities 10 and 3, compare gives
                    // 3 - 10 = -7, which puts 10 first. DATE puts the later update date first.
                    if (sortField == SortOption.POPULARITY) {
                        //人気順のとき
                        return o2.getPopularity() - o1.getPopularity();
                    }
                    else if (sortField == SortOption.DATE) {
                        // 新着順
                        return o2.getUpdateDate().compareTo(o1.getUpdateDate());
                    }
                    // Any other sort option compares every pair as equal, so the stable sort
                    // leaves the list in its existing order.
                    return 0;
                }
            });
        }
        return masterRecords;
    }

    /**
     * Apps and ideas use the shared inherited sort with no ordering of their own.
     */
    @Override
    protected List<CityRelatedEntity> sortCityRelatedEntities(final SortOption sortField, final List<CityRelatedEntity> relatedEntityLists) {
        return super.sortCommonCityRelatedEntities(sortField, relatedEntityLists);
    }

    @Override
    protected List<CityRelatedEntity> getCityRelatedEntities(final List<?> entityList, final String city, final String prefecture) {
        return super.getCommonCityRelatedEntities(entityList, city, prefecture);
    }
}
