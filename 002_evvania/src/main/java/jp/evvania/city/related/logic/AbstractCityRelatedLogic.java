package jp.evvania.city.related.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import jp.evvania.entity.result.CityRelatedEntity;
import jp.evvania.logic.TagLogic;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.CityRelatedResultConverter;
import jp.evvania.util.SystemProperties;

import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.exception.LinkException;
import org.linkdata.common.result.entity.CommonApiEntityResult;
import org.linkdata.common.util.LinkSerializeUtil;
import org.linkdata.service.accessor.db.EntityMasterAccessorForCityData;
import org.linkdata.service.entity.db.EntityMaster;
import org.linkdata.service.entity.db.Tag;
import org.linkdata.service.entity.type.CategoryType;
import org.linkdata.service.entity.type.SortOrder;
import org.linkdata.service.entity.type.SystemEntityType;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Pages through entities linked to a city and caches the matching EntityMaster rows per session in
 * a serialized temp file. A page request first loads the rows, from the session's file if one
 * exists, otherwise from the database through the city's tag, which are then written to the file.
 * It then slices out start to start+size and, for each main entity type, collects IDs, fetches and
 * converts the API entities, merges them and has the subclass sort the merged page. The serializer
 * is created lazily and shared by the methods of the instance.
 */
public abstract class AbstractCityRelatedLogic<T> {

    @Autowired
    private TagLogic tagLogic;

    protected LinkSerializeUtil serializeUtil;

    protected abstract String getSerializeFileName(String sessionId);

    protected abstract List<EntityMaster> getSearchedEntityMasterResultsFromDB(List<Long> tagIds, SortOption sortField, SortOrder sortOrder);

    protected abstract Map<SystemEntityType, List<CategoryType>> getSearchingSystemTypes();

    protected abstract List<SystemEntityType> getSearchingMainSystemEntityTypes();

    protected abstract List<?> getSearchedCityRelatedApiEntities(List<Long> entityIds, SystemEntityType entityType, SortOption sortField);

    protected abstract List<T> sortCityRelatedEntities(SortOption sortField, List<T> relatedEntityLists);

    protected abstract List<T> getCityRelatedEntities(List<?> entityList, String city, String prefecture);

    /**
     * Counts the same cached or freshly searched rows that getCityRelatedEntityList pages through,
     * so total and pages agree; null or empty gives 0.
     */
    public int getTotalCityRelatedEntityCount(long cityId, SortOption sortField, String sessionId) throws LinkException {
        List<EntityMaster> records = getCityRelatedEntityMasterRecords(cityId, sortField, sessionId);

        if(records != null && records.size() > 0) {
            return records.size();
        }

        return 0;
    }

    public List<T> getCityRelatedEntityList(long cityId, String city, String prefecture, int start, int size, SortOption sortField, String sessionId)
                throws LinkException {

        List<EntityMaster> cityRelatedEntityMasterRecords = getCityRelatedEntityMasterRecords(cityId, sortField, sessionId);

        List<EntityMaster> subList = getEntityMasterSubList(cityRelatedEntityMasterRecords, start, size);

        List<T> relatedAllEntities = getConvertedRelatedEntityResults(subList, city, prefecture, sortField);
        // Sorting runs after conversion, so it reorders only the current page, not the whole
        // record list.
        relatedAllEntities = sortCityRelatedEntities(sortField, relatedAllEntities);

        return relatedAllEntities;
    }

    public List<T> getReloadedCityRelatedEntityList(long cityId, String city, String prefecture, int start, int size,
            SortOption sortField, String sessionId)
            throws LinkException {

        // Always queries the database and, when rows come back, rewrites the session file, unlike
        // getCityRelatedEntityList, which reuses an existing file.
        List<EntityMaster> cityRelatedEntityMasterRecords = getAndSerializeRelatedEntityMasterRecords(cityId, sortField, sessionId);
        List<EntityMaster> subList = getEntityMasterSubList(cityRelatedEntityMasterRecords, start, size);
        List<T> relatedAllEntities = getConvertedRelatedEntityResults(subList, city, prefecture, sortField);
        relatedAllEntities = sortCityRelatedEntities(sortField, relatedAllEntities);

        return relatedAllEntities;

    }

    protected List<T> getConvertedRelatedEntityResults(List<EntityMaster> subList, String city, String prefecture,
            SortOption sortField) {
        if(subList != null && subList.size() > 0) {

            List<T> cityRelatedEntityList = new ArrayList<T>();

            List<SystemEntityType> entityTypes = getSearchingMainSystemEntityTypes();
            // Results are appended type by type, so before sorting the page holds all entities of
            // the first type, then the next. A type with no converted results adds nothing.
            for(SystemEntityType entityType : entityTypes) {
                List<Long> entityIds = extrcatEntityIds(subList, entityType);

                List<?> entityList = getSearchedCityRelatedApiEntities(entityIds, entityType, sortField);

                List<T> cityRelatedEntities = getCityRelatedEntities(entityList, city, prefecture);

                if(cityRelatedEntities != null && cityRelatedEntities.size() > 0) {
                    cityRelatedEntityList.addAll(cityRelatedEntities);
                }
            }

            return cityRelatedEntityList;

        }
        // An empty page yields null, so the subclass sort must accept null.
        return null;
    }

    protected Tag getTagByCityId(long cityId) {
        Tag tag = tagLogic.getByCityId(cityId);
        return tag;
    }

    protected Long getTagIdByCityId(long cityId) {
        Tag tag = tagLogic.getByCityId(cityId);
        if(tag != null) {
            return tag.getId();
        }
        return null;
    }

    /**
     * Wraps one tag ID in a list for the database search. A null ID gives an empty list, never
     * null.
     */
    protected List<Long> getTagIdInaList(Long tagId) {
        List<Long> tagIds = new ArrayList<Long>();
        if(tagId != null) {
            tagIds.add(tagId);
        }
        return tagIds;
    }

    protected LinkSerializeUtil getSerializeutil() {
        if(serializeUtil == null) {
            // Built on first use from the configured temp file path and then kept for the life of
            // this instance.
            serializeUtil = LinkSerializeUtil.LinkSerializeUtilBuilder.newInstance(SystemProperties.getInstance().getTempFilePath());
        }
        return serializeUtil;
    }

    protected boolean isSerializeFileExists(String fileName) {
        return getSerializeutil().isFileExists(fileName);
    }

    protected void serializeCityRelatedEntityInfo(List<EntityMaster> records, String fileName) throws LinkException {
        if(records != null && records.size() > 0) {
            LinkSerializeUtil serializeUtil = getSerializeutil();

            // The old file is deleted before writing. When records is null or empty nothing
            // happens, so an earlier file with the same name stays in place.
            serializeUtil.deleteSerializedFile(fileName);
            serializeUtil.serializeObject(records, fileName);
        }
    }

    protected List<EntityMaster> getDeserializedCityRelatedEntityInfo(String fileName) throws LinkException {

        Object records = getSerializeutil().deserializeObject(fileName);
        if(records != null) {
            @SuppressWarnings("unchecked")
            List<EntityMaster> entityMasterRecs = (List<EntityMaster>) records;
            return entityMasterRecs;
        }

        return null;
    }

    /**
     * Returns a view backed by records, not a copy, and start must not be negative. With 10
     * records, start 0 and size 5 give rows 0 to 5, and start 8 and size 5 give rows 8 to 10, two
     * rows. Null or empty records come back unchanged.
     */
    protected List<EntityMaster> getEntityMasterSubList(List<EntityMaster> records, int start, int size) {

        if(records != null && records.size() > 0) {

            List<EntityMaster> subRecords = null;

            if(start + size > records.size()) {
                // A start past the end gives an empty page
                subRecords = records.subList(Math.min(start, records.size()), records.size());
            } else {
                subRecords = records.subList(start, start + size);
            }

            return subRecords;

        }

        return records;
    }

    /**
     * Keeps the IDs of rows of the given type in list order. It gives null only for null or empty
     * input and an empty list when no row matches.
     */
    protected List<Long> extrcatEntityIds(List<EntityMaster> records, SystemEntityType entityType) {
        if(records != null && records.size() > 0) {
            List<Long> entityIds = new ArrayList<Long>();

            for (EntityMaster em : records) {
                if(em.getEntityType() == entityType) {
                    entityIds.add(em.getEntityId());
                }
            }
            return entityIds;
        }
        return null;
    }

    protected EntityMasterAccessorForCityData getEntityMasterAccessorForCityData() {
        return new EntityMasterAccessorForCityData();
    }

    protected List<EntityMaster> getCityRelatedEntityMasterRecords(long cityId, SortOption sortField, String sessionId)
            throws LinkException {
        List<EntityMaster> cityRelatedEntityRecords = null;

        // The file name depends only on the session, so once a file exists its rows are returned
        // whatever cityId or sortField is passed. Only getReloadedCityRelatedEntityList replaces
        // it.
        String fileName = getSerializeFileName(sessionId);
        if (isSerializeFileExists(fileName)) {
            cityRelatedEntityRecords = getDeserializedCityRelatedEntityInfo(fileName);
        } else {
            cityRelatedEntityRecords = getAndSerializeRelatedEntityMasterRecords(cityId, sortField, sessionId);
        }
        return cityRelatedEntityRecords;
    }

    protected List<EntityMaster> getAndSerializeRelatedEntityMasterRecords(long cityId, SortOption sortField, String sessionId)
            throws LinkException {

        List<EntityMaster> cityRelatedEntityRecords = null;

        String fileName = getSerializeFileName(sessionId);

        List<Long> tagIds = getTagIdInaList(getTagIdByCityId(cityId));

        // tagIds is never null. It is empty when the city has no tag, and then the method returns
        // null without touching the file.
        if(tagIds != null && tagIds.size() > 0) {
            // The database search always asks for descending order, whatever sort the caller wants
            // for the page.
            cityRelatedEntityRecords = getSearchedEntityMasterResultsFromDB(tagIds, sortField, SortOrder.DESCENDING);

            serializeCityRelatedEntityInfo(cityRelatedEntityRecords, fileName);
        }

        return cityRelatedEntityRecords;
    }

    protected List<CityRelatedEntity> sortCommonCityRelatedEntities(SortOption sortField, List<CityRelatedEntity> relatedEntityLists) {
        if(relatedEntityLists != null && relatedEntityLists.size() > 0) {

            // Sort options other than POPULARITY and DATE leave the list unchanged.
            if(sortField == SortOption.POPULARITY) {
                Comparator<CommonApiEntityResult> POPULARITY_COMPARATOR = new Comparator<CommonApiEntityResult>() {
                    @Override
                    public int compare(CommonApiEntityResult o1, CommonApiEntityResult o2) {
                        // Highest popularity first: o2 minus o1 is positive when o2 is more
                        // popular, which places o2 ahead.
                        return o2.getPopularity() - o1.getPopularity();
                    }
                };
                Collections.sort(relatedEntityLists, POPULARITY_COMPARATOR);
            } else if (sortField == SortOption.DATE) {
                Comparator<CommonApiEntityResult> DATE_COMPARATOR = new Comparator<CommonApiEntityResult>() {
                    @Override
                    public int compare(CommonApiEntityResult o1, CommonApiEntityResult o2) {
                        // Comparing o2 against o1 reverses the natural order, so the most recently
                        // updated entity comes first.
                        return o2.getUpdatedDate().compareTo(o1.getUpdatedDate());
                    }
                };
                Collections.sort(relatedEntityLists, DATE_COMPARATOR);
            }
        }
        return relatedEntityLists;
    }


    protected List<CityRelatedEntity> getCommonCityRelatedEntities(List<?> entityList, String city, String prefecture) {
        if(entityList != null && entityList.size() > 0) {
            // Unlike the idea converter, this converter receives the city and prefecture names.
            CityRelatedResultConverter converter = new CityRelatedResultConverter(city, prefecture);
            List<CityRelatedEntity> relatedEntityList =
                    converter.getConvertedToCommonApiResults(entityList, ActionUtil.getPreferedLanguageCode());
            return relatedEntityList;
        }
        return null;
    }

}
