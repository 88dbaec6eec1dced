package org.linkdata.service.accessor.db;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.linkdata.service.entity.db.CityUserRelatedStats;
import org.linkdata.service.entity.db.EntityMaster;
import org.linkdata.service.entity.param.Index;
import org.linkdata.service.entity.type.CategoryType;
import org.linkdata.service.entity.type.SecurityLevel;
import org.linkdata.service.entity.type.SortOrder;
import org.linkdata.service.entity.type.SystemEntityType;

/**
 * Entity master finders and city-user statistics on an in-memory H2.
 */
public class EntityMasterAccessorForCityDataTest {

	private static final SecurityLevel PUBLIC = SecurityLevel.PUBLIC;
	private static final SortOrder ASC = SortOrder.ASCENDING;
	private static final Index ALL = new Index(1000);

	private final EntityMasterAccessorForCityData accessor = new EntityMasterAccessorForCityData();

	@BeforeClass
	public static void setUpDatabase() throws SQLException {
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL("jdbc:h2:mem:masters;DB_CLOSE_DELAY=-1");
		new DataSourceHolder().setDataSource(ds);
		try (Connection connection = ds.getConnection(); Statement statement = connection.createStatement()) {
			for (String table : new String[] { "entity_master_tag", "entity_master", "tag", "city_user_related_stats" }) {
				statement.execute("DELETE FROM " + table);
			}
			statement.execute("INSERT INTO city_user_related_stats VALUES (50001, 1, 5), (50001, 2, 9), (40001, 3, 20)");
			// id, type, entity id, category, security, popularity, event year, grant end year, tags
			insert(connection, 1, "WORK", 450, null, "PUBLIC", 5, 0, 0, 1);
			insert(connection, 2, "APP", 100, null, "PUBLIC", 9, 0, 0, 1);
			insert(connection, 3, "IDEA", 200, "APP", "PUBLIC", 1, 0, 0, 1);
			insert(connection, 4, "IDEA", 201, "DATA", "PUBLIC", 2, 0, 0, 1);
			insert(connection, 5, "IDEA", 202, "EVENT", "PUBLIC", 0, 2020, 0, 1);
			insert(connection, 6, "IDEA", 203, "EVENT", "PUBLIC", 0, 2035, 0, 1);
			insert(connection, 7, "IDEA", 204, "GRANT", "PUBLIC", 0, 0, 2020, 1);
			insert(connection, 8, "IDEA", 205, "GRANT", "PUBLIC", 0, 0, 2035, 1);
			insert(connection, 9, "WORK", 452, null, "PUBLIC", 0, 0, 0, 2);
			insert(connection, 10, "WORK", 451, null, "PRIVATE", 0, 0, 0, 1);
			insert(connection, 11, "APP", 101, null, "PUBLIC", 3, 0, 0, 1, 2);
			insert(connection, 12, "USER", 1, null, null, 0, 0, 0);
			insert(connection, 13, "USER", 2, null, null, 0, 0, 0);
		}
	}

	@Test
	public void tagSearchIsAnOrOfTypeEntriesWithCategoriesOfPublicTaggedRows() {
		Map<SystemEntityType, List<CategoryType>> types = types(SystemEntityType.WORK, null);
		types.put(SystemEntityType.IDEA, Arrays.asList(CategoryType.APP));
		List<EntityMaster> found = accessor.findByTagIds(Arrays.asList(1L), types, PUBLIC, ALL, "id", ASC);
		assertEquals("[450, 200]", entityIds(found));
		EntityMaster work = found.get(0);
		assertEquals(SystemEntityType.WORK, work.getEntityType());
		assertEquals(",100,", work.getRelatedAppIds());
		assertEquals(",2,", work.getCollaboratorIds());
		assertEquals(7L, work.getCreatorUserId());

		// a row carrying both tags comes once; null tag ids are ignored
		Map<SystemEntityType, List<CategoryType>> apps = types(SystemEntityType.APP, null);
		assertEquals("[100, 101]", entityIds(accessor.findByTagIds(Arrays.asList(null, 1L, 2L), apps, PUBLIC, ALL, "id", ASC)));
		assertEquals("[]", entityIds(accessor.findByTagIds(Collections.singletonList((Long) null), apps, PUBLIC, ALL, "id", ASC)));
		assertEquals("[]", entityIds(accessor.findByTagIds(null, apps, PUBLIC, ALL, "id", ASC)));
	}

	@Test
	public void sortKeysGoThroughTheFixedListAndIndexLimits() {
		Map<SystemEntityType, List<CategoryType>> types = types(SystemEntityType.APP, null);
		types.put(SystemEntityType.WORK, null);
		List<Long> tag = Arrays.asList(1L);
		assertEquals("[100, 450, 101]", entityIds(accessor.findByTagIds(tag, types, PUBLIC, ALL, "popularity", SortOrder.DESCENDING)));
		assertEquals("[100, 450]", entityIds(accessor.findByTagIds(tag, types, PUBLIC, new Index(2), "popularity", SortOrder.DESCENDING)));
		assertEquals("[101, 100, 450]", entityIds(accessor.findByTagIds(tag, types, PUBLIC, ALL, "id) DESC; DROP TABLE tag", SortOrder.DESCENDING)));
	}

	@Test
	public void eventsAndGrantsSplitAtNow() {
		List<Long> tag = Arrays.asList(1L);
		Map<SystemEntityType, List<CategoryType>> events = types(SystemEntityType.IDEA, Arrays.asList(CategoryType.EVENT));
		Map<SystemEntityType, List<CategoryType>> grants = types(SystemEntityType.IDEA, Arrays.asList(CategoryType.GRANT));
		Date now = new Date();
		assertEquals("[202]", entityIds(accessor.findPastEvents(tag, events, now, PUBLIC, ALL, "eventDate", ASC)));
		assertEquals("[203]", entityIds(accessor.findComingSoonEvents(tag, events, now, PUBLIC, ALL, "eventDate", ASC)));
		assertEquals("[204]", entityIds(accessor.findPastGrants(tag, grants, now, PUBLIC, ALL, "id", ASC)));
		assertEquals("[205]", entityIds(accessor.findComingSoonGrants(tag, grants, now, PUBLIC, ALL, "id", ASC)));
	}

	@Test
	public void entityIdSearchFiltersSecurityOnlyWhenGiven() {
		Map<SystemEntityType, List<CategoryType>> users = types(SystemEntityType.USER, null);
		List<Long> ids = Arrays.asList(1L, 2L, 100L, 450L, null);
		assertEquals("[1, 2]", entityIds(accessor.findByEntityIds(ids, users, ALL, "id", ASC)));
		assertEquals("[]", entityIds(accessor.findByEntityIds(ids, users, PUBLIC, ALL, "id", ASC)));
		assertEquals("[100]", entityIds(accessor.findByEntityIds(ids, types(SystemEntityType.APP, null), PUBLIC, ALL, "id", ASC)));
		assertEquals("[]", entityIds(accessor.findByEntityIds(Arrays.asList(451L), types(SystemEntityType.WORK, null), PUBLIC, ALL, "id", ASC)));
	}

	@Test
	public void countsPublicRowsOrAllUsers() {
		assertEquals(2, accessor.countByEntityType(SystemEntityType.WORK));
		assertEquals(6, accessor.countByEntityType(SystemEntityType.IDEA));
		assertEquals(2, accessor.countByEntityType(SystemEntityType.USER));
	}

	@Test
	public void cityUserStatsOfTheCityAndUsers() {
		CityUserRelatedStatAccessor stats = new CityUserRelatedStatAccessor();
		List<CityUserRelatedStats> byTotal = stats.getCityRelatedStatsByCityAndUserIds(50001, Arrays.asList(1L, 2L, 3L),
				"total", SortOrder.DESCENDING);
		assertEquals(2, byTotal.size());
		assertEquals(2L, byTotal.get(0).getUserId());
		assertEquals(9, byTotal.get(0).getTotal());
		assertEquals(1L, byTotal.get(1).getUserId());
		assertEquals(0, stats.getCityRelatedStatsByCityAndUserIds(50001, null).size());
		assertEquals(0, stats.getCityRelatedStatsByCityAndUserIds(50001, Collections.singletonList((Long) null)).size());
	}

	private static Map<SystemEntityType, List<CategoryType>> types(SystemEntityType type, List<CategoryType> categories) {
		Map<SystemEntityType, List<CategoryType>> types = new HashMap<SystemEntityType, List<CategoryType>>();
		types.put(type, categories);
		return types;
	}

	private static String entityIds(List<EntityMaster> list) {
		List<Long> ids = new ArrayList<Long>();
		list.forEach(em -> ids.add(em.getEntityId()));
		return ids.toString();
	}

	private static void insert(Connection connection, long id, String type, long entityId, String category,
			String security, int popularity, int eventYear, int grantEndYear, long... tagIds) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement("INSERT INTO entity_master (id, entity_type,"
				+ " entity_id, category, security_level, creator_user_id, collaborator_ids, related_app_ids, popularity,"
				+ " update_date, event_date, grant_end_date) VALUES (?, ?, ?, ?, ?, 7, ',2,', ?, ?, ?, ?, ?)")) {
			statement.setLong(1, id);
			statement.setString(2, type);
			statement.setLong(3, entityId);
			statement.setString(4, category);
			statement.setString(5, security);
			statement.setString(6, "WORK".equals(type) ? ",100," : null);
			statement.setInt(7, popularity);
			statement.setTimestamp(8, new Timestamp(id * 1000));
			statement.setTimestamp(9, eventYear == 0 ? null : Timestamp.valueOf(eventYear + "-06-01 00:00:00"));
			statement.setTimestamp(10, grantEndYear == 0 ? null : Timestamp.valueOf(grantEndYear + "-06-01 00:00:00"));
			statement.executeUpdate();
		}
		for (long tagId : tagIds) {
			try (Statement statement = connection.createStatement()) {
				statement.execute("MERGE INTO tag (id, city_id) KEY(id) VALUES (" + tagId + ", " + (tagId == 1 ? 50001 : 40001) + ")");
				statement.execute("INSERT INTO entity_master_tag VALUES (" + id + ", " + tagId + ")");
			}
		}
	}
}
