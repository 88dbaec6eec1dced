// STAND-IN for the data stores of the outside servers of the city-data site; not part of the product.
package org.linkdata.stubs;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * STAND-IN: the data stores of the LinkData, app, idea and user servers. Holds the JSON files
 * of stubs/standin-data (one table per file: {"standIn": what it replaces, "items": [...]}) and
 * applies the consumer API's rules: filtering, sorting, paging and the requested parts.
 * <p>
 * Items carry internal fields that the API never sends: cityId, userId (creator),
 * collaboratorIds, securityLevel, sponsorUserId. Fields named ...Date may be written as
 * "yyyy-MM-dd" (Asia/Tokyo) or ISO date-time in the files; they are served as epoch millis.
 */
final class StandInData {

	static final ObjectMapper MAPPER = new ObjectMapper();

	private static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");
	private static final List<String> INTERNAL = Arrays.asList("cityId", "userId", "collaboratorIds", "securityLevel",
			"sponsorUserId");
	/** Sort keys the site passes that differ from the field name. */
	private static final Map<String, String> SORT_FIELDS = Collections.singletonMap("updateDate", "updatedDate");

	private final Map<String, List<Map<String, Object>>> tables;

	StandInData(Map<String, List<Map<String, Object>>> tables) {
		this.tables = tables;
		tables.values().forEach(StandInData::convertDates);
	}

	@SuppressWarnings("unchecked")
	static StandInData load(File dir) throws IOException {
		File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
		if (files == null) {
			throw new IOException("no data folder " + dir.getAbsolutePath());
		}
		Map<String, List<Map<String, Object>>> tables = new HashMap<>();
		for (File file : files) {
			tables.put(file.getName().replace(".json", ""),
					(List<Map<String, Object>>) MAPPER.readValue(file, Map.class).get("items"));
		}
		return new StandInData(tables);
	}

	List<Map<String, Object>> table(String name) {
		return tables.getOrDefault(name, Collections.emptyList());
	}

	Map<String, Object> find(String table, Object id) {
		return table(table).stream().filter(i -> same(i.get("id"), id)).findFirst().orElse(null);
	}

	/**
	 * The list an API path answers: filtered, sorted, paged, then shaped by the parts.
	 * @param kind WORK, APP, IDEA or USER: the prefix of the name/description parts
	 */
	List<Map<String, Object>> select(String table, String kind, Map<String, String> q) {
		List<Map<String, Object>> items = filter(table(table), q);
		sort(items, q.get("sort"), q.get("order"));
		Set<String> parts = parts(q);
		return page(items, q).stream().map(i -> entity(i, kind, parts)).collect(Collectors.toList());
	}

	/**
	 * Creators and collaborators of the table's items in the asked city, as users, paged.
	 */
	List<Map<String, Object>> collaborators(String table, Map<String, String> q) {
		Set<Object> userIds = new LinkedHashSet<>();
		for (Map<String, Object> item : filter(table(table), q)) {
			userIds.add(item.get("userId"));
			userIds.addAll(list(item.get("collaboratorIds")));
		}
		List<Map<String, Object>> users = userIds.stream().map(id -> find("users", id)).filter(u -> u != null)
				.collect(Collectors.toList());
		Set<String> parts = parts(q);
		return page(users, q).stream().map(u -> entity(u, "USER", parts)).collect(Collectors.toList());
	}

	/**
	 * Sponsoring details active at "at" in the asked cities, sorted and paged; an individual
	 * detail gets its sponsor user.
	 */
	List<Map<String, Object>> sponsoring(String table, Map<String, String> q) {
		List<Map<String, Object>> items = filter(table(table), q);
		sort(items, q.get("sort"), q.get("order"));
		Set<String> parts = parts(q);
		List<Map<String, Object>> result = new ArrayList<>();
		for (Map<String, Object> item : page(items, q)) {
			Map<String, Object> out = strip(item);
			if (!parts.contains("SPONSOR_TITLE")) {
				out.remove("titles");
			}
			if (item.containsKey("sponsorUserId")) {
				out.put("sponsor", entity(find("users", item.get("sponsorUserId")), "USER", parts));
			}
			result.add(out);
		}
		return result;
	}

	/**
	 * Files of the asked works, of the asked type only when one is given.
	 */
	List<Map<String, Object>> workFiles(Map<String, String> q) {
		String type = q.get("type");
		List<Map<String, Object>> files = new ArrayList<>();
		for (Map<String, Object> work : filter(table("works"), Collections.singletonMap("ids", q.getOrDefault("workIds", "")))) {
			for (Map<String, Object> file : files(work)) {
				if (type == null || type.equalsIgnoreCase(String.valueOf(file.get("fileType")))) {
					files.add(file);
				}
			}
		}
		return files;
	}

	/**
	 * The points of one work file, or null when the work or the file is unknown. The file is
	 * matched by its stored or display name, with or without extension.
	 */
	@SuppressWarnings("unchecked")
	List<Map<String, Object>> mapPoints(long workId, String fileName) {
		Map<String, Object> work = find("works", workId);
		if (work == null || fileName == null) {
			return null;
		}
		for (Map<String, Object> file : files(work)) {
			String resource = (String) file.get("fileResource");
			String display = (String) file.get("fileName");
			if (fileName.equals(resource) || fileName.equals(display) || fileName.equals(baseName(resource))
					|| fileName.equals(baseName(display))) {
				return table("mappoints").stream()
						.filter(m -> same(m.get("workId"), workId) && resource.equals(m.get("fileResource")))
						.map(m -> (List<Map<String, Object>>) m.get("points")).findFirst().orElse(new ArrayList<>());
			}
		}
		return null;
	}

	/**
	 * The filter rules. A parameter that is absent does not filter; "ids"/"cityIds" are comma lists;
	 * date bounds are millis, From inclusive, Before exclusive; "at" keeps items with
	 * createdDate &lt;= at &lt; expireDate.
	 */
	static List<Map<String, Object>> filter(List<Map<String, Object>> items, Map<String, String> q) {
		Set<Long> ids = longs(q.get("ids"));
		Set<Long> cityIds = q.containsKey("cityId") ? longs(q.get("cityId")) : longs(q.get("cityIds"));
		String security = q.get("security");
		String category = q.get("category");
		return items.stream()
				.filter(i -> ids == null || ids.contains(number(i.get("id"))))
				.filter(i -> cityIds == null || cityIds.contains(number(i.get("cityId"))))
				.filter(i -> security == null || security.equalsIgnoreCase(String.valueOf(i.get("securityLevel"))))
				.filter(i -> category == null || isCategory(category, i.get("category")))
				.filter(i -> atLeast(i.get("eventDate"), q.get("eventFrom")) && below(i.get("eventDate"), q.get("eventBefore")))
				.filter(i -> atLeast(i.get("grantEndDate"), q.get("grantEndFrom"))
						&& below(i.get("grantEndDate"), q.get("grantEndBefore")))
				.filter(i -> q.get("at") == null
						|| atLeast(q.get("at"), i.get("createdDate")) && below(q.get("at"), i.get("expireDate")))
				.collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * Sorts by the asked field (by id when no item has it), ascending unless order is DESCENDING;
	 * items without the field go last.
	 */
	static void sort(List<Map<String, Object>> items, String sortField, String order) {
		String field = SORT_FIELDS.getOrDefault(sortField, sortField);
		String key = field != null && items.stream().anyMatch(i -> i.get(field) != null) ? field : "id";
		Comparator<Object> values = StandInData::compare;
		if ("DESCENDING".equalsIgnoreCase(order)) {
			values = values.reversed();
		}
		Comparator<Map<String, Object>> byKey = Comparator.comparing(i -> i.get(key), Comparator.nullsLast(values));
		items.sort(byKey.thenComparing(i -> i.get("id"), Comparator.nullsLast(StandInData::compare)));
	}

	static List<Map<String, Object>> page(List<Map<String, Object>> items, Map<String, String> q) {
		int offset = Math.min(items.size(), Math.max(0, integer(q.get("offset"), 0)));
		int limit = Math.max(0, integer(q.get("limit"), Integer.MAX_VALUE));
		return new ArrayList<>(items.subList(offset, (int) Math.min(items.size(), (long) offset + limit)));
	}

	/**
	 * Copy of an item as the API sends it: names/descriptions only when kind_NAME/kind_DESCRIPTION
	 * is asked, a work's KML files only with WORK_FILES_KML, the creator with USER_NAME/USER_DESCRIPTION.
	 */
	Map<String, Object> entity(Map<String, Object> item, String kind, Set<String> parts) {
		if (item == null) {
			return null;
		}
		Map<String, Object> out = strip(item);
		if (!parts.contains(kind + "_NAME")) {
			out.remove("names");
		}
		if (!parts.contains(kind + "_DESCRIPTION")) {
			out.remove("descriptions");
		}
		if ("WORK".equals(kind)) {
			out.remove("workFiles");
			if (parts.contains("WORK_FILES_KML")) {
				out.put("workFiles", files(item).stream().filter(f -> "KML".equals(f.get("fileType")))
						.collect(Collectors.toList()));
			}
		}
		if (!"USER".equals(kind) && (parts.contains("USER_NAME") || parts.contains("USER_DESCRIPTION"))) {
			out.put("user", entity(find("users", item.get("userId")), "USER", parts));
		}
		return out;
	}

	static Set<String> parts(Map<String, String> q) {
		String parts = q.get("parts");
		return parts == null ? Collections.emptySet() : new HashSet<>(Arrays.asList(parts.split(",")));
	}

	/** Whole number of a query value, or the default when absent. */
	static int integer(String value, int defaultValue) {
		return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
	}

	private static Map<String, Object> strip(Map<String, Object> item) {
		Map<String, Object> out = new LinkedHashMap<>(item);
		out.keySet().removeAll(INTERNAL);
		return out;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> files(Map<String, Object> work) {
		return (List<Map<String, Object>>) list(work.get("workFiles"));
	}

	private static List<?> list(Object value) {
		return value instanceof List ? (List<?>) value : Collections.emptyList();
	}

	private static String baseName(String name) {
		return name == null || name.lastIndexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.'));
	}

	/** "app" and "application" (the site's spellings) both mean APP; other names match ignoring case. */
	private static boolean isCategory(String asked, Object category) {
		String name = "application".equalsIgnoreCase(asked) ? "APP" : asked;
		return name.equalsIgnoreCase(String.valueOf(category));
	}

	/** value >= bound; true when there is no bound, false when there is no value. */
	private static boolean atLeast(Object value, Object bound) {
		return bound == null || value != null && number(value) >= number(bound);
	}

	/** value < bound; true when there is no bound, false when there is no value. */
	private static boolean below(Object value, Object bound) {
		return bound == null || value != null && number(value) < number(bound);
	}

	private static Set<Long> longs(String csv) {
		if (csv == null) {
			return null;
		}
		return Arrays.stream(csv.split(",")).map(String::trim).filter(s -> !s.isEmpty()).map(Long::valueOf)
				.collect(Collectors.toSet());
	}

	private static long number(Object value) {
		return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
	}

	private static boolean same(Object a, Object b) {
		return a != null && b != null && number(a) == number(b);
	}

	private static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	/** Turns the date strings of the data files into epoch millis, at any depth. */
	@SuppressWarnings("unchecked")
	private static void convertDates(Object node) {
		if (node instanceof List) {
			((List<Object>) node).forEach(StandInData::convertDates);
		} else if (node instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
				if (e.getKey().endsWith("Date") && e.getValue() instanceof String) {
					String text = (String) e.getValue();
					e.setValue(text.contains("T") ? OffsetDateTime.parse(text).toInstant().toEpochMilli()
							: LocalDate.parse(text).atStartOfDay(ZONE).toInstant().toEpochMilli());
				} else {
					convertDates(e.getValue());
				}
			}
		}
	}
}
