package org.linkdata.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class StandInDataTest {

	@SuppressWarnings("unchecked")
	private static StandInData data() throws IOException {
		Map<String, List<Map<String, Object>>> tables = new HashMap<>();
		tables.put("ideas", StandInData.MAPPER.readValue(("["
				+ "{'id': 1, 'cityId': 10, 'userId': 7, 'category': 'APP', 'securityLevel': 'PUBLIC', 'popularity': 5, 'updatedDate': '2024-01-02', 'names': []},"
				+ "{'id': 2, 'cityId': 10, 'userId': 7, 'category': 'EVENT', 'securityLevel': 'PUBLIC', 'popularity': 9, 'eventDate': '2020-05-01'},"
				+ "{'id': 3, 'cityId': 10, 'userId': 8, 'category': 'EVENT', 'securityLevel': 'PRIVATE', 'popularity': 1, 'eventDate': '2035-05-01'},"
				+ "{'id': 4, 'cityId': 20, 'userId': 8, 'category': 'EVENT', 'securityLevel': 'PUBLIC', 'popularity': 7, 'updatedDate': '2024-03-04'}"
				+ "]").replace('\'', '"'), List.class));
		tables.put("works", StandInData.MAPPER.readValue(("[{'id': 450, 'userId': 7, 'names': [], 'workFiles': ["
				+ "{'fileType': 'KML', 'fileName': '避難所.kml', 'fileResource': 'hinan.kml'}, {'fileType': 'TURTLE', 'fileName': 'a.ttl', 'fileResource': 'a.ttl'}]}]")
				.replace('\'', '"'), List.class));
		tables.put("users", StandInData.MAPPER.readValue("[{\"id\": 7, \"names\": [], \"descriptions\": []}, {\"id\": 8}]", List.class));
		tables.put("mappoints", new ArrayList<>());
		tables.put("sponsoring", StandInData.MAPPER.readValue(("["
				+ "{'id': 1, 'cityId': 10, 'sponsorUserId': 7, 'amount': 5, 'createdDate': '2024-01-01', 'expireDate': '2035-01-01', 'titles': []},"
				+ "{'id': 2, 'cityId': 10, 'sponsorUserId': 7, 'amount': 9, 'createdDate': '2019-01-01', 'expireDate': '2020-01-01'},"
				+ "{'id': 3, 'cityId': 20, 'sponsorUserId': 7, 'amount': 7, 'createdDate': '2024-01-01'}"
				+ "]").replace('\'', '"'), List.class));
		return new StandInData(tables);
	}

	private static Map<String, String> query(String... pairs) {
		Map<String, String> q = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			q.put(pairs[i], pairs[i + 1]);
		}
		return q;
	}

	private static List<Object> ids(List<Map<String, Object>> items) {
		return items.stream().map(i -> i.get("id")).collect(Collectors.toList());
	}

	@Test
	public void filtersByIdsCityCategorySecurityAndDates() throws IOException {
		StandInData data = data();
		assertEquals(List.of(1, 3), ids(data.select("ideas", "IDEA", query("ids", "3,1"))));
		assertEquals(List.of(2, 3), ids(data.select("ideas", "IDEA", query("cityId", "10", "category", "event"))));
		assertEquals(List.of(1), ids(data.select("ideas", "IDEA", query("category", "application"))));
		assertEquals(List.of(1, 2, 4), ids(data.select("ideas", "IDEA", query("security", "PUBLIC"))));
		long may2030 = 1903824000000L;
		// a bound drops items without the date
		assertEquals(List.of(3), ids(data.select("ideas", "IDEA", query("eventFrom", "" + may2030))));
		assertEquals(List.of(2), ids(data.select("ideas", "IDEA", query("eventBefore", "" + may2030))));
	}

	@Test
	public void sortsByAskedFieldThenPages() throws IOException {
		StandInData data = data();
		assertEquals(List.of(2, 4, 1, 3), ids(data.select("ideas", "IDEA", query("sort", "popularity", "order", "DESCENDING"))));
		// updateDate names the updatedDate field; items without it go last
		assertEquals(List.of(4, 1, 2, 3), ids(data.select("ideas", "IDEA", query("sort", "updateDate", "order", "DESCENDING"))));
		assertEquals(List.of(1, 2, 3, 4), ids(data.select("ideas", "IDEA", query("sort", "total"))));
		assertEquals(List.of(2, 3), ids(data.select("ideas", "IDEA", query("offset", "1", "limit", "2"))));
		assertEquals(List.of(), ids(data.select("ideas", "IDEA", query("offset", "9"))));
	}

	@Test
	public void shapesByParts() throws IOException {
		StandInData data = data();
		Map<String, Object> bare = data.select("works", "WORK", query()).get(0);
		assertFalse(bare.containsKey("names"));
		assertFalse(bare.containsKey("workFiles"));
		assertFalse(bare.containsKey("user"));
		assertFalse(bare.containsKey("userId"));

		Map<String, Object> full = data.select("works", "WORK", query("parts", "WORK_NAME,WORK_FILES_KML,USER_NAME")).get(0);
		assertTrue(full.containsKey("names"));
		assertEquals(1, ((List<?>) full.get("workFiles")).size());
		@SuppressWarnings("unchecked")
		Map<String, Object> user = (Map<String, Object>) full.get("user");
		assertEquals(7, user.get("id"));
		assertTrue(user.containsKey("names"));
		assertFalse(user.containsKey("descriptions"));
	}

	@Test
	public void collaboratorsSponsorsAndMapPoints() throws IOException {
		StandInData data = data();
		assertEquals(List.of(7, 8), ids(data.collaborators("ideas", query("cityId", "10"))));
		// "at" keeps createdDate <= at < expireDate (no expiry: open ended)
		List<Map<String, Object>> active = data.sponsoring("sponsoring",
				query("at", "" + 1735689600000L, "sort", "amount", "order", "DESCENDING", "parts", "USER_NAME"));
		assertEquals(List.of(3, 1), ids(active));
		assertFalse(active.get(0).containsKey("titles"));
		assertEquals(7, ((Map<?, ?>) active.get(0).get("sponsor")).get("id"));
		assertEquals(List.of(1), ids(data.sponsoring("sponsoring", query("at", "" + 1735689600000L, "cityIds", "10,30"))));
		assertEquals(0, data.mapPoints(450, "避難所").size());
		assertNull(data.mapPoints(450, "other.kml"));
		assertNull(data.mapPoints(451, "hinan.kml"));
	}
}
