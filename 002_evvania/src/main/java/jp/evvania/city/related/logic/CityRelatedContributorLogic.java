/*
 * Builds the list of users who contributed to a city's tagged apps, ideas and works. The tag IDs
 * find those records; creator and collaborator IDs are merged from them; and the matching USER
 * records are loaded. That user list is reordered by each user's per-city created-resource total
 * and stored in the session file. The totals come from CityUserRelatedStats and are cached in a
 * serialized file per session and city. When a page is served, its records are converted to
 * Contributor objects through the user consumer API. Each contributor is then given its total from
 * the same cached stats, and the page is sorted by resource count.
 */
package jp.evvania.city.related.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.evvania.entity.result.Contributor;
import jp.evvania.logic.AreaLogic;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.CityRelatedResultConverter;
import jp.evvania.util.SystemProperties;

import org.apache.commons.lang3.StringUtils;
import org.linkdata.common.api.entity.ApiUser;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.exception.LinkException;
import org.linkdata.common.logic.consumer.ConsumerClientApiUserLogic;
import org.linkdata.common.result.entity.CommonUserResult;
import org.linkdata.service.accessor.db.CityUserRelatedStatAccessor;
import org.linkdata.service.entity.db.CityUserRelatedStats;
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
 *  貢献者関連情報
 *
 * </p>
 */
@Component
public class CityRelatedContributorLogic extends AbstractCityRelatedLogic<Contributor> {

    @Autowired
    private AreaLogic areaLogic;

    /**
     * Reads the full record list for the session, takes the page given by start and size, and
     * converts it to Contributor objects. It then sets each contributor's created-resource total
     * and sorts the page. The totals are set before the sort runs.
     */
    @Override
    public List<Contributor> getCityRelatedEntityList(final long cityId, final String city, final String prefecture, final int start, final int size, final SortOption sortField, final String sessionId) throws LinkException {

        List<EntityMaster> cityRelatedEntityMasterRecords =
                this.getCityRelatedEntityMasterRecords(cityId, sortField, sessionId);
        // マスターレコードを分割する
        List<EntityMaster> subList = getEntityMasterSubList(cityRelatedEntityMasterRecords, start, size);
        // 取れたマスターレコードから各エンティティーを取得する
        List<Contributor> relatedAllEntities =
                getConvertedRelatedEntityResults(subList, city, prefecture, sortField);

        // Reuses the stats file for this city and session when it exists, so paging through
        // contributors does not query the stats again.
        putCreatedResourceCountForContributors(cityId, relatedAllEntities, sessionId);
        // 並び替え
        relatedAllEntities = this.sortCityRelatedEntities(sortField, relatedAllEntities);
        return relatedAllEntities;
    }

    /**
     * The reload path applies the same total-setting and sort to the page the inherited reload
     * returns.
     */
    @Override
    public List<Contributor> getReloadedCityRelatedEntityList(final long cityId, final String city, final String prefecture, final int start, final int size, final SortOption sortField, final String sessionId) throws LinkException {
        List<Contributor> contributorList =
            super.getReloadedCityRelatedEntityList(cityId, city, prefecture, start, size, sortField, sessionId);

        putCreatedResourceCountForContributors(cityId, contributorList, sessionId);
        contributorList = this.sortCityRelatedEntities(sortField, contributorList);
        return contributorList;
    }

    /**
     * Returns null for a null or empty inherited list. Otherwise the records are reordered by each
     * user's resource total for the city, and that order replaces the session file.
     */
    @Override
    protected List<EntityMaster> getAndSerializeRelatedEntityMasterRecords(final long cityId, final SortOption sortField, final String sessionId)
            throws LinkException {
        List<EntityMaster> masterContributorRecs =
                super.getAndSerializeRelatedEntityMasterRecords(cityId, sortField, sessionId);
        if (masterContributorRecs != null && masterContributorRecs.size() > 0) {
            // The reorder removes matched records from the list it is given, so it works on this
            // copy, and the list returned by the inherited method stays intact.
            List<EntityMaster> copyOfMasterContributorRecs = new ArrayList<EntityMaster>();
            copyOfMasterContributorRecs.addAll(masterContributorRecs);
            masterContributorRecs = null;

            copyOfMasterContributorRecs = reSortEntityMasterRecordsBasedonResourceCount(cityId, copyOfMasterContributorRecs, sessionId);

            // The old session file is deleted before the reordered list is written, so the stored
            // file matches the order returned.
            serializeUtil.deleteSerializedFile(getSerializeFileName(sessionId));
            serializeUtil.serializeObject(copyOfMasterContributorRecs, getSerializeFileName(sessionId));

            return copyOfMasterContributorRecs;
        }
        return null;
    }

    /**
     * Null for a null or empty list. The unchecked cast relies on the list coming from
     * getSearchedCityRelatedApiEntities, which in this class returns the user API client's result.
     * The conversion uses ActionUtil's preferred language code.
     */
    @Override
    protected List<Contributor> getCityRelatedEntities(final List<?> entityList, final String city, final String prefecture) {
        List<Contributor> userEntityList = null;
        if (entityList != null && entityList.size() > 0) {
            CityRelatedResultConverter converter = new CityRelatedResultConverter();
            @SuppressWarnings("unchecked")
            List<ApiUser> userList = (List<ApiUser>) entityList;
            userEntityList = converter.getConvertedToCommonUserResults(userList, ActionUtil.getPreferedLanguageCode());
        }
        return userEntityList;
    }

    @Override
    protected String getSerializeFileName(final String sessionId) {
        // For session "abc" the file is "abc_city_user_related_info", one file per session.
        return sessionId + "_city_user_related_info";
    }

    /**
     * Runs in two steps. The tag IDs find app, idea and work records; their creator and
     * collaborator IDs are merged without duplicates; then USER records are loaded by those IDs.
     * Example: a work by user 3 with collaborators ",4,5," and an idea by user 4 give IDs [3, 4,
     * 5]. Returns null when no tag IDs are given, no record matches, or no user ID is found.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected List<EntityMaster> getSearchedEntityMasterResultsFromDB(final List<Long> tagIds, final SortOption sortField, final SortOrder sortOrder) {
        // アイデア、アプリ、ワークから貢献者を集める
        List<EntityMaster> cityWorkAppIdeaList = this.getCityWorkAppIdeaList(tagIds);
        // フィルタした貢献者のユーザーID
        List<Long> controbutorIds = getFilterdContributorIdsFromEntityMasterRecords(cityWorkAppIdeaList);

        // This ID lookup passes no SecurityLevel, unlike the tag searches in this file. It orders
        // by the caller's sortField and sortOrder, and the resource-count reorder is applied on
        // top of that order later.
        if (controbutorIds != null && controbutorIds.size() > 0) {
            // ユーザー情報を抽出してサブセットで返す;
            List<EntityMaster> contributorList = getEntityMasterAccessorForCityData().findByEntityIds(controbutorIds, getSearchingSystemTypes(), new Index(1000), sortField.getOption(), sortOrder);
            return contributorList;
        }
        return null;
    }

    @Override
    protected Map<SystemEntityType, List<CategoryType>> getSearchingSystemTypes() {
        Map<SystemEntityType, List<CategoryType>> systemCategoryTypes = new HashMap<SystemEntityType, List<CategoryType>>();
        systemCategoryTypes.put(SystemEntityType.USER, null);
        return systemCategoryTypes;
    }

    @Override
    protected List<SystemEntityType> getSearchingMainSystemEntityTypes() {
        List<SystemEntityType> systemTypes = new ArrayList<SystemEntityType>();
        systemTypes.add(SystemEntityType.USER);
        return systemTypes;
    }

    /**
     * Null for a null or empty ID list. Otherwise a new user API client is built on each call from
     * the user system URL and the shared credentials. It asks for name and description in
     * ascending order of sortField's option, passing 0 and the ID count as the last two arguments.
     */
    @Override
    protected List<?> getSearchedCityRelatedApiEntities(final List<Long> entityIds, final SystemEntityType entityType, final SortOption sortField) {
        List<?> apiEntityList = null;
        if (entityIds != null && entityIds.size() > 0) {
            String url = SystemProperties.getInstance().getUserLinkDataSystemUrl();
            String userName = SystemProperties.getInstance().getHttpCredentialUsername();
            String pwd = SystemProperties.getInstance().getHttpCredentialPassword();

            ConsumerClientApiUserLogic apiuserLogic = new ConsumerClientApiUserLogic(url, userName, pwd);
            apiEntityList = apiuserLogic.getApiUsersByUserIds(entityIds, getConsumerRequestEntityParts(),  sortField.getOption(), SortOrder.ASCENDING, 0, entityIds.size());
        }
        return apiEntityList;
    }

    /**
     * sortField is ignored: contributors are ordered only by
     * Contributor.Comparators.RESOURCE_COUNT. The sort runs in place on the list passed in, and a
     * null or empty list is returned untouched.
     */
    @Override
    protected List<Contributor> sortCityRelatedEntities(final SortOption sortField, final List<Contributor> relatedEntityLists) {

         //　作成リソース数による
        if (relatedEntityLists != null && relatedEntityLists.size() > 0) {
            Collections.sort(relatedEntityLists, Contributor.Comparators.RESOURCE_COUNT);
        }

        return relatedEntityLists;
    }

    /**
     * フィルタ条件に合う貢献者IDを制作者と共同制作者から取得する
     * @param entityMasterRecs マスターレコードインスタンス
     * @return フィルタ条件に合う貢献者ID一覧
     */
    private List<Long> getFilterdContributorIdsFromEntityMasterRecords(final List<EntityMaster> entityMasterRecs) {
        // The creator ID is wrapped in commas to match the comma-wrapped collaborator string, so
        // addUserIds parses both the same way: creator 7 becomes ",7," and yields 7. Returns null
        // for null or empty input.
        List<Long> userIds  = null;
        if (entityMasterRecs != null && entityMasterRecs.size() > 0) {
            userIds = new ArrayList<Long>();
            for(EntityMaster em : entityMasterRecs) {
                // 制作者
                userIds =  addUserIds("," + em.getCreatorUserId() + ",", userIds);
                // 共同制作者
                userIds =  addUserIds(em.getCollaboratorIds(), userIds);
            }
        }
        return userIds;
    }

    /**
     * 重複チェックしてユーザーIDを追加
     * @param collaboratorIdsStr 共同制作者IDの文字列
     * @param userIdsList ユーザーIDリスト
     * @return 結果のユーザーIDリスト
     */
    private List<Long> addUserIds(final String collaboratorIdsStr, final List<Long>  userIdsList) {
        // Strips the first and last character, then splits on commas: ",4,5," becomes "4,5" and
        // adds 4 and 5. IDs already in the list are skipped by a linear contains check, and a null
        // or blank string adds nothing. The list passed in is mutated and returned.
        if (StringUtils.isNotBlank(collaboratorIdsStr)) {
            // 文字列の前後の「,」を削除
            String tempStr = collaboratorIdsStr.substring(1);
            tempStr = tempStr.substring(0, tempStr.length()-1);
            String[] collaboratorIdsArr = tempStr.split(",");
            for(String userId : collaboratorIdsArr) {
                Long parsedUserId = Long.parseLong(userId);
                if ( !userIdsList.contains(parsedUserId))
                userIdsList.add(parsedUserId);
            }
        }
        return userIdsList;
    }

    /**
     * ワーク、アプリアイデアを取得
     * @param tagIds タグID一覧
     * @return マスターレコードインスタンスリスト
     */
    private List<EntityMaster> getCityWorkAppIdeaList(final List<Long> tagIds) {
      // Null for null or empty tag IDs. The search covers public apps, ideas and works and uses a
      // fixed ascending "id" order; only the user IDs read from the results are used afterwards.
      if (tagIds != null && tagIds.size() > 0) {
        List<EntityMaster> cityWorkAppIdeaList = getEntityMasterAccessorForCityData().findByTagIds(tagIds, this.getSearchingSystemTypesForCityWorkAppIdea(),
                                                                                                                              SecurityLevel.PUBLIC, new Index(1000),
                                                                                                                              "id", SortOrder.ASCENDING);
          return cityWorkAppIdeaList;
        }
      return null;
    }

    /**
     * ワーク、アプリアプリアイデアを検索する取得条件を取得
     * @return 取得条件指定
     */
    private Map<SystemEntityType, List<CategoryType>> getSearchingSystemTypesForCityWorkAppIdea() {
        // Each of the three types maps to null rather than to a category list, so unlike the app
        // logic, no idea category is singled out.
        Map<SystemEntityType, List<CategoryType>> systemCategoryTypes = new HashMap<SystemEntityType, List<CategoryType>>();
        // ワークは全取得
        systemCategoryTypes.put(SystemEntityType.APP, null);
        systemCategoryTypes.put(SystemEntityType.IDEA, null);
        systemCategoryTypes.put(SystemEntityType.WORK, null);
        return systemCategoryTypes;
    }

    /**
     * 取得対象項目を取得します。
     * @return 取得対象項目リスト
     */
    private List<ConsumerRequestEntityPart> getConsumerRequestEntityParts() {
        List<ConsumerRequestEntityPart> requestEntityParts = new ArrayList<ConsumerRequestEntityPart>();
        requestEntityParts.add(ConsumerRequestEntityPart.USER_DESCRIPTION);
        requestEntityParts.add(ConsumerRequestEntityPart.USER_NAME);
        return requestEntityParts;
    }

    /**
     * 貢献者の一覧のユーザーの貢献資源レコードを取得してSerialize
     * @param cityId 都市ID
     * @param userIds ユーザーID一覧
     * @param sessionId セッションID
     * @return 貢献情報
     * @throws LinkException 例外
     */
    @SuppressWarnings("unchecked")
    private List<CityUserRelatedStats> getAndSerializeCityUserStats(final long cityId, final List<Long> userIds, final String sessionId) throws LinkException {
        // Results are cached per session and city. Once the file exists, its list is returned as
        // stored, and userIds are not consulted. Returns null for a null or empty ID list, or
        // when the file holds null.
        if (userIds!=null&& userIds.size() > 0) {
            List<CityUserRelatedStats> stats = null;
            // まずシリアライズファイルが存在するかをチェック
            if (serializeUtil.isFileExists(getSerializeFileNameForUserCityStats(cityId, sessionId)) ) {
                // ファイルから取得、新しくDBをアクセスしない
                Object obj=serializeUtil.deserializeObject(getSerializeFileNameForUserCityStats(cityId, sessionId));
                if (obj != null) {
                    stats = (List<CityUserRelatedStats>) obj;
                }
            }
            else {
                // DBから取得
                CityUserRelatedStatAccessor cityUserRelatedAccessor=new CityUserRelatedStatAccessor();
                // The totals are requested ordered by "total" in descending order, so the reorder
                // below ranks the user with the most resources first.
                stats = cityUserRelatedAccessor.getCityRelatedStatsByCityAndUserIds(cityId, userIds, "total", SortOrder.DESCENDING);
                // On a miss, the file is deleted and rewritten with the query result, and later
                // calls for this city and session read it back.
                serializeUtil.deleteSerializedFile(getSerializeFileNameForUserCityStats(cityId, sessionId));
                serializeUtil.serializeObject(stats, getSerializeFileNameForUserCityStats(cityId, sessionId));
            }
            return stats;
        }
        return null;
    }

    private String  getSerializeFileNameForUserCityStats(final long cityId, final String sessionId){
        // Keyed by session and city: session "abc" and city 12 give
        // "abc_city_user_related_stats_info_12", so each city has its own stats cache within a
        // session.
        return sessionId + "_city_user_related_stats_info_" + cityId;
    }

    /**
     * 都市の投稿数でマスターレコードを並び替えする
     * @param cityId 都市ID
     * @param entityMasterRecs マスターレコードのリスト
     * @param sessionId セッションID
     * @return ソートされたマスターレコードインスタンス
     * @throws LinkException 例外
     */
    private List<EntityMaster> reSortEntityMasterRecordsBasedonResourceCount(final long cityId, List<EntityMaster> entityMasterRecs, final String sessionId) throws LinkException {
        // Rebuilds the order from the stats. For each stat, highest total first, the record with
        // that user's entity ID is moved into a new list, and records with no stats row follow in
        // their original order. Example: records [U1, U2, U3] with stats [U3 total 9, U1 total 4]
        // become [U3, U1, U2]. The list passed in loses its matched records.
        if (entityMasterRecs != null && entityMasterRecs.size() > 0) {
            // ユーザーリスト
            List<Long> userIds = this.getUserIdsFromEntityMasterRecords(entityMasterRecs);
            // 都市ごとリソース数ソートされた情報
            List<CityUserRelatedStats> stats = getAndSerializeCityUserStats(cityId, userIds, sessionId);
            // With no stats, the records keep the order they came in.
            if (stats != null && stats.size() > 0) {
                List<EntityMaster> orderedRecs = new ArrayList<EntityMaster>();
                for(CityUserRelatedStats stat : stats ) {
                    EntityMaster emRec = getAndRemoveEntityMasterRecord(stat.getUserId(), entityMasterRecs);
                    if (emRec != null) {
                        orderedRecs.add(emRec);
                    }
                }
                if (entityMasterRecs.size() > 0){
                    orderedRecs.addAll(entityMasterRecs);
                }

                entityMasterRecs = orderedRecs;
            }
        }
        return entityMasterRecs;
    }

    /**
     * マスターレコードからユーザーIDによって該当するマスターレコードを取得して削除
     * @param userId ユーザーID
     * @param entityMasterRecs マスターレコードList
     * @return マスターレコード
     */
    private EntityMaster getAndRemoveEntityMasterRecord(final long userId, final List<EntityMaster> entityMasterRecs) {
        // This removes the first record whose entity ID equals userId. The loop stops there, so
        // only one record is removed. Null when no record has the user ID.
        if (entityMasterRecs != null && entityMasterRecs.size() > 0) {
            Iterator<EntityMaster> emIt = entityMasterRecs.iterator();
            while(emIt.hasNext()) {
                EntityMaster emRec = emIt.next();
                // The records here are USER records, so the entity ID is the same value
                // getUserIdsFromEntityMasterRecords sent to the stats query as the user ID.
                if (emRec.getEntityId() == userId) {
                    emIt.remove();
                    return emRec;
                }
            }
        }
        return null;
    }

    /**
     * 貢献者のリストを渡して、各ユーザーの登録数を設定する
     * @param cityId 都市ID
     * @param userEntityList 貢献ユーザーのリスト
     * @param sessionId セッションID
     * @throws LinkException 例外
     */
    private void putCreatedResourceCountForContributors(final long cityId, final List<Contributor> userEntityList,
                                                                                       final String sessionId) throws LinkException {
        // A null list is skipped, and an empty list yields null user IDs and therefore no stats.
        // Each contributor is matched against the stats by a linear scan. A contributor with no
        // stats row keeps the total it already had.
        if (userEntityList != null) {
            List<Long> distinctUserIds = getUserIds(userEntityList);
            List<CityUserRelatedStats> stats = getAndSerializeCityUserStats(cityId, distinctUserIds,sessionId);
            if (stats != null && stats.size() > 0) {
                for (Contributor contributor : userEntityList) {
                    for (CityUserRelatedStats cityUserRelatedStat : stats) {
                        if (contributor.getId() == cityUserRelatedStat.getUserId()) {
                            // The first matching stat wins; the break ends the inner scan for this
                            // contributor.
                            contributor.setTotalCreatedResourceCount(cityUserRelatedStat.getTotal());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * ユーザーリストから各ユーザーのIDリストを取得する
     * @param userEntityList ユーザーリスト
     * @return ユーザーID一覧
     */
    private List<Long> getUserIds(final List<Contributor> userEntityList ) {
        // These IDs come from the converted contributors. getUserIdsFromEntityMasterRecords below
        // reads entity IDs from master records instead.
        List<Long> UserIdList = null;
        if (userEntityList != null && userEntityList.size() > 0) {
            UserIdList = new ArrayList<Long>();
            for (CommonUserResult userResult : userEntityList) {
                UserIdList.add(userResult.getId());
            }
        }
        return UserIdList;
    }

    /**
     * マスターレコードからユーザーIDのリストを取得する
     * @param entityMasterRecs マスターレコードのリスト
     * @return ユーザーID一覧
     */
    private List<Long> getUserIdsFromEntityMasterRecords(final List<EntityMaster> entityMasterRecs) {
        // Entity IDs of the USER records, passed on as user IDs for the stats query. Returns null
        // for null or empty input.
        List<Long> userIdList = null;
        if (entityMasterRecs != null && entityMasterRecs.size() > 0) {
            userIdList = new ArrayList<Long>();
            for (EntityMaster em : entityMasterRecs) {
                userIdList.add(em.getEntityId());
            }
        }
        return userIdList;
    }
}
