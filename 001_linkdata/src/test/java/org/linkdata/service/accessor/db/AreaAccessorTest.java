package org.linkdata.service.accessor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.linkdata.service.entity.db.City;
import org.linkdata.service.entity.db.Prefecture;
import org.linkdata.service.entity.db.Region;
import org.linkdata.service.entity.param.Index;
import org.linkdata.service.entity.type.SortOrder;

/**
 * Region, prefecture and city accessors on an in-memory H2.
 */
public class AreaAccessorTest {

	private final RegionAccessor regions = new RegionAccessor();
	private final PrefectureAccessor prefectures = new PrefectureAccessor();
	private final CityAccessor cities = new CityAccessor();

	private static final JdbcDataSource DS = new JdbcDataSource();

	@BeforeClass
	public static void setUpDatabase() throws SQLException {
		DS.setURL("jdbc:h2:mem:areas;DB_CLOSE_DELAY=-1");
		new DataSourceHolder().setDataSource(DS);
	}

	@Before
	public void setUp() throws SQLException {
		execute("DELETE FROM city", "DELETE FROM prefecture", "DELETE FROM region");
	}

	@Test
	public void termMatchesWholeNameValuesInAnyLanguageIgnoringCase() {
		regions.merge(region(2, "{\"en\":\"Tohoku\",\"ja\":\"東北\"}"));
		regions.merge(region(3, "{\"en\":\"Kanto\",\"ja\":\"関東\"}"));
		prefectures.merge(prefecture(5, 2, "{\"en\":\"Akita\",\"ja\":\"\\u79cb\\u7530\\u770c\"}"));
		prefectures.merge(prefecture(4, 2, "{\"en\":\"Miyagi\",\"ja\":\"宮城県\"}"));
		cities.merge(city(50001, 5, "{\"en\":\"Akita\",\"ja\":\"秋田市\"}"));
		cities.merge(city(40009, 4, "{\"en\":\"Akita\",\"ja\":\"秋田\"}"));

		assertEquals("[2]", regionIds(regions.getListByTerm("tohoku")));
		assertEquals("[2]", regionIds(regions.getListByTerm("東北")));
		assertEquals("[]", regionIds(regions.getListByTerm("Toho")));
		assertEquals("[]", regionIds(regions.getListByTerm("en")));
		assertEquals(5, prefectures.getListByTerm("秋田県").get(0).getId());
		assertEquals(0, prefectures.getListByTerm("秋田").size());
		assertEquals("[4, 5]", prefectureIds(prefectures.getListByRegionId(2)));
		assertEquals("[]", prefectureIds(prefectures.getListByRegionId(3)));

		List<City> akita = cities.getByNameAndPrefecture("AKITA", 5);
		assertEquals(1, akita.size());
		assertEquals(50001L, akita.get(0).getId());
		assertEquals(0, cities.getByNameAndPrefecture("秋田", 5).size());
	}

	@Test
	public void mergeInsertsWithTheGivenIdThenUpdatesKeepingCounters() throws SQLException {
		City city = city(50001, 5, "{\"en\":\"Akita\"}");
		city.setLatitude(39.7171f);
		cities.merge(city);
		execute("UPDATE city SET work_count = 7, popularity = 3, download_count = 2 WHERE id = 50001");

		City loaded = cities.findById(50001);
		loaded.setName("{\"en\":\"Akita\",\"ja\":\"秋田市\"}");
		loaded.setUpdaterId(9);
		Date date = new Date(1500000000000L);
		loaded.setUpdateDate(date);
		cities.merge(loaded);

		City again = cities.findById(50001);
		assertEquals(7, again.getWorkCount());
		assertEquals(3, again.getPopularity());
		assertEquals(2, again.getDownloadCount());
		assertEquals(5, again.getPrefectureId());
		assertEquals(39.7171f, again.getLatitude(), 0f);
		assertEquals("{\"en\":\"Akita\",\"ja\":\"秋田市\"}", again.getName());
		assertEquals(9, again.getUpdaterId());
		assertEquals(date, again.getUpdateDate());
		assertNull(cities.findById(50002));
		assertEquals(1, cities.getList(null, SortOrder.ASCENDING, null, SortOrder.ASCENDING, Index.DEFAULT_MAXIMUM).size());

		prefectures.merge(prefecture(5, 2, "{\"en\":\"Akita\"}"));
		execute("UPDATE prefecture SET application_count = 4 WHERE id = 5");
		Prefecture prefecture = prefectures.findById(5);
		prefecture.setRegionId(1);
		prefectures.merge(prefecture);
		assertEquals(4, prefectures.findById(5).getApplicationCount());
		assertEquals(1, prefectures.findById(5).getRegionId());
	}

	@Test
	public void cityListsOrderByTheTwoSortKeysThenIdAndPage() {
		// id, prefecture, popularity, work count
		int[][] rows = { { 1, 5, 5, 1 }, { 2, 5, 5, 9 }, { 3, 4, 9, 0 }, { 4, 6, 1, 0 }, { 5, 5, 5, 9 } };
		for (int[] row : rows) {
			City city = city(row[0], row[1], "{}");
			city.setPopularity(row[2]);
			city.setWorkCount(row[3]);
			cities.merge(city);
		}
		SortOrder desc = SortOrder.DESCENDING;
		assertEquals("[3, 2, 5, 1, 4]", cityIds(cities.getList("popularity", desc, "workCount", desc, new Index(10))));
		assertEquals("[2, 5]", cityIds(cities.getList("popularity", desc, "workCount", desc, new Index(1, 2))));
		assertEquals("[4, 3, 1, 2, 5]",
				cityIds(cities.getList("workCount", SortOrder.ASCENDING, "popularity", SortOrder.ASCENDING, new Index(10))));
		assertEquals("[3, 2, 5, 1]", cityIds(cities.getListByPrefectureIdList(Arrays.asList(5, 4), "popularity", desc,
				"workCount", desc, new Index(10))));
		assertEquals("[]", cityIds(cities.getListByPrefectureIdList(Collections.<Integer> emptyList(), "popularity",
				desc, "workCount", desc, new Index(10))));
		assertEquals("[2, 5, 1]",
				cityIds(cities.getListByPrefectureId(5, "popularity", desc, "workCount", desc, new Index(10))));
		// unknown keys sort by id
		assertEquals("[5, 4, 3, 2, 1]",
				cityIds(cities.getList("name; DROP TABLE city", desc, null, desc, new Index(10))));
	}

	private static Region region(int id, String name) {
		Region region = new Region();
		region.setId(id);
		region.setName(name);
		return region;
	}

	private static Prefecture prefecture(int id, int regionId, String name) {
		Prefecture prefecture = new Prefecture();
		prefecture.setId(id);
		prefecture.setRegionId(regionId);
		prefecture.setName(name);
		return prefecture;
	}

	private static City city(long id, int prefectureId, String name) {
		City city = new City();
		city.setId(id);
		city.setPrefectureId(prefectureId);
		city.setName(name);
		return city;
	}

	private static String regionIds(List<Region> list) {
		List<Integer> ids = new ArrayList<Integer>();
		list.forEach(region -> ids.add(region.getId()));
		return ids.toString();
	}

	private static String prefectureIds(List<Prefecture> list) {
		List<Integer> ids = new ArrayList<Integer>();
		list.forEach(prefecture -> ids.add(prefecture.getId()));
		return ids.toString();
	}

	private static String cityIds(List<City> list) {
		List<Long> ids = new ArrayList<Long>();
		list.forEach(city -> ids.add(city.getId()));
		return ids.toString();
	}

	private static void execute(String... sqls) throws SQLException {
		try (Connection connection = DS.getConnection(); Statement statement = connection.createStatement()) {
			for (String sql : sqls) {
				statement.execute(sql);
			}
		}
	}
}
