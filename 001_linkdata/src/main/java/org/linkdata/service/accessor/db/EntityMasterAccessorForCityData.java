package org.linkdata.service.accessor.db;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.linkdata.service.entity.db.EntityMaster;
import org.linkdata.service.entity.param.Index;
import org.linkdata.service.entity.type.CategoryType;
import org.linkdata.service.entity.type.SecurityLevel;
import org.linkdata.service.entity.type.SortOrder;
import org.linkdata.service.entity.type.SystemEntityType;

/**
 * 都市データ用のエンティティマスターのアクセサ.
 * <p>
 * The types map selects rows: a row matches an entry when its type is the key and, unless the
 * entry's category list is null, its category is in that list; entries are joined by OR.
 * Null ids in the given id lists are ignored, and when none remain the result is empty.
 */
public class EntityMasterAccessorForCityData extends AbstractAccessor {

	/** ソートキーと列 */
	private static final Map<String, String> SORT_COLUMNS = Map.of("id", "id", "popularity", "popularity",
			"updateDate", "update_date", "eventDate", "event_date");

	private static final String SELECT = "SELECT entity_type, entity_id, creator_user_id, collaborator_ids,"
			+ " related_app_ids, popularity, update_date FROM entity_master em WHERE ";

	/** 指定タグのどれかを持つ (%s: the placeholders of the tag ids) */
	private static final String TAGGED = "EXISTS (SELECT 1 FROM entity_master_tag t WHERE t.entity_master_id = em.id"
			+ " AND t.tag_id IN (%s))";

	/** 指定エンティティIDのどれか (%s: the placeholders of the ids) */
	private static final String ENTITY_IDS = "em.entity_id IN (%s)";

	private static final RowReader<EntityMaster> READER = rs -> {
		EntityMaster em = new EntityMaster();
		em.setEntityType(SystemEntityType.valueOf(rs.getString("entity_type")));
		em.setEntityId(rs.getLong("entity_id"));
		em.setCreatorUserId(rs.getLong("creator_user_id"));
		em.setCollaboratorIds(rs.getString("collaborator_ids"));
		em.setRelatedAppIds(rs.getString("related_app_ids"));
		em.setPopularity(rs.getInt("popularity"));
		em.setUpdateDate(AccessorUtils.date(rs.getTimestamp("update_date")));
		return em;
	};

	/**
	 * タグのどれかを持つエンティティ.
	 * @param tagIds タグID
	 * @param types 種類とカテゴリ
	 * @param level 公開範囲
	 * @param idx 取得範囲
	 * @param sortKey ソートキー (id, popularity, updateDate, eventDate; otherwise id)
	 * @param order ソート順
	 * @return エンティティマスターのリスト
	 */
	public List<EntityMaster> findByTagIds(List<Long> tagIds, Map<SystemEntityType, List<CategoryType>> types,
			SecurityLevel level, Index idx, String sortKey, SortOrder order) {
		return find(TAGGED, tagIds, types, level, null, null, idx, sortKey, order);
	}

	/**
	 * エンティティIDのどれかのエンティティ.
	 * @param entityIds エンティティID
	 * @param types 種類とカテゴリ
	 * @param level 公開範囲
	 * @param idx 取得範囲
	 * @param sortKey ソートキー
	 * @param order ソート順
	 * @return エンティティマスターのリスト
	 */
	public List<EntityMaster> findByEntityIds(List<Long> entityIds, Map<SystemEntityType, List<CategoryType>> types,
			SecurityLevel level, Index idx, String sortKey, SortOrder order) {
		return find(ENTITY_IDS, entityIds, types, level, null, null, idx, sortKey, order);
	}

	/**
	 * エンティティIDのどれかのエンティティ, whatever their security level (users have none).
	 * @param entityIds エンティティID
	 * @param types 種類とカテゴリ
	 * @param idx 取得範囲
	 * @param sortKey ソートキー
	 * @param order ソート順
	 * @return エンティティマスターのリスト
	 */
	public List<EntityMaster> findByEntityIds(List<Long> entityIds, Map<SystemEntityType, List<CategoryType>> types,
			Index idx, String sortKey, SortOrder order) {
		return find(ENTITY_IDS, entityIds, types, null, null, null, idx, sortKey, order);
	}

	/**
	 * 開催日が now より前のイベント.
	 * @param tagIds タグID
	 * @param types 種類とカテゴリ
	 * @param now 基準日時
	 * @param level 公開範囲
	 * @param idx 取得範囲
	 * @param sortKey ソートキー
	 * @param order ソート順
	 * @return エンティティマスターのリスト
	 */
	public List<EntityMaster> findPastEvents(List<Long> tagIds, Map<SystemEntityType, List<CategoryType>> types,
			Date now, SecurityLevel level, Index idx, String sortKey, SortOrder order) {
		return find(TAGGED, tagIds, types, level, "em.event_date < ?", now, idx, sortKey, order);
	}

	/**
	 * 開催日が now 以降のイベント.
	 * @param tagIds タグID
	 * @param types 種類とカテゴリ
	 * @param now 基準日時
	 * @param level 公開範囲
	 * @param idx 取得範囲
	 * @param sortKey ソートキー
	 * @param order ソート順
	 * @return エンティティマスターのリスト
	 */
	public List<EntityMaster> findComingSoonEvents(List<Long> tagIds, Map<SystemEntityType, List<CategoryType>> types,
			Date now, SecurityLevel level, Index idx, String sortKey, SortOrder order) {
		return find(TAGGED, tagIds, types, level, "em.event_date >= ?", now, idx, sortKey, order);
	}

	/**
	 * 募集終了日が now より前の助成.
	 * @param tagIds タグID
	 * @param types 種類とカテゴリ
	 * @param now 基準日時
	 * @param level 公開範囲
	 * @param idx 取得範囲
	 * @param sortKey ソートキー
	 * @param order ソート順
	 * @return エンティティマスターのリスト
	 */
	public List<EntityMaster> findPastGrants(List<Long> tagIds, Map<SystemEntityType, List<CategoryType>> types,
			Date now, SecurityLevel level, Index idx, String sortKey, SortOrder order) {
		return find(TAGGED, tagIds, types, level, "em.grant_end_date < ?", now, idx, sortKey, order);
	}

	/**
	 * 募集終了日が now 以降の助成.
	 * @param tagIds タグID
	 * @param types 種類とカテゴリ
	 * @param now 基準日時
	 * @param level 公開範囲
	 * @param idx 取得範囲
	 * @param sortKey ソートキー
	 * @param order ソート順
	 * @return エンティティマスターのリスト
	 */
	public List<EntityMaster> findComingSoonGrants(List<Long> tagIds, Map<SystemEntityType, List<CategoryType>> types,
			Date now, SecurityLevel level, Index idx, String sortKey, SortOrder order) {
		return find(TAGGED, tagIds, types, level, "em.grant_end_date >= ?", now, idx, sortKey, order);
	}

	/**
	 * 種類ごとの件数: public rows, or every row for USER (users have no security level).
	 * @param type 種類
	 * @return 件数
	 */
	public int countByEntityType(SystemEntityType type) {
		if (type == SystemEntityType.USER) {
			return queryFirst("SELECT COUNT(*) FROM entity_master WHERE entity_type = ?", rs -> rs.getInt(1), type);
		}
		return queryFirst("SELECT COUNT(*) FROM entity_master WHERE entity_type = ? AND security_level = ?",
				rs -> rs.getInt(1), type, SecurityLevel.PUBLIC);
	}

	private List<EntityMaster> find(String idFilter, List<Long> ids, Map<SystemEntityType, List<CategoryType>> types,
			SecurityLevel level, String dateFilter, Date now, Index idx, String sortKey, SortOrder order) {
		List<Object> params = AccessorUtils.present(ids);
		if (params.isEmpty()) {
			return new ArrayList<EntityMaster>();
		}
		StringBuilder sql = new StringBuilder(SELECT).append(String.format(idFilter, placeholders(params.size())));
		String typeFilter = typeFilter(types, params);
		if (typeFilter == null) {
			return new ArrayList<EntityMaster>();
		}
		sql.append(" AND (").append(typeFilter).append(')');
		if (level != null) {
			sql.append(" AND em.security_level = ?");
			params.add(level);
		}
		if (dateFilter != null) {
			sql.append(" AND ").append(dateFilter);
			params.add(now);
		}
		String column = column(SORT_COLUMNS, sortKey, "id");
		sql.append(" ORDER BY em.").append(column).append(direction(order));
		if (!"id".equals(column)) {
			sql.append(", em.id");
		}
		sql.append(limit(idx, params));
		return query(sql.toString(), READER, params.toArray());
	}

	/**
	 * The OR of the map's entries with their values appended to params, or null when the map
	 * asks for nothing.
	 */
	private static String typeFilter(Map<SystemEntityType, List<CategoryType>> types, List<Object> params) {
		List<String> terms = new ArrayList<String>();
		if (types != null) {
			for (Map.Entry<SystemEntityType, List<CategoryType>> entry : types.entrySet()) {
				List<CategoryType> categories = entry.getValue();
				if (entry.getKey() == null || categories != null && categories.isEmpty()) {
					continue;
				}
				params.add(entry.getKey());
				if (categories == null) {
					terms.add("em.entity_type = ?");
				} else {
					terms.add("(em.entity_type = ? AND em.category IN (" + placeholders(categories.size()) + "))");
					params.addAll(categories);
				}
			}
		}
		return terms.isEmpty() ? null : String.join(" OR ", terms);
	}
}
