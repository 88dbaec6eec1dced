package org.linkdata.common.logic.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.linkdata.common.api.entity.ApiIdea;
import org.linkdata.common.api.entity.ApiMapPoint;
import org.linkdata.common.api.entity.ApiWork;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.exception.LinkException;
import org.linkdata.service.entity.type.FileType;
import org.linkdata.service.entity.type.SecurityLevel;
import org.linkdata.service.entity.type.SortOrder;

import com.sun.net.httpserver.HttpServer;

public class ConsumerClientApiLogicTest {

	private HttpServer server;
	private String baseUrl;
	/** What the next request gets. */
	private int status = 200;
	private String body = "[]";
	/** What the last request sent. */
	private String path;
	private String query;
	private String authorization;

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			path = exchange.getRequestURI().getPath();
			query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
			authorization = exchange.getRequestHeaders().getFirst("Authorization");
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		baseUrl = "http://localhost:" + server.getAddress().getPort() + "/linkdata/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void worksByIdsSendQueryAndAuthAndMapJson() {
		body = "[{\"id\": 450, \"popularity\": 85, \"updatedDate\": 1717945200000, \"unknownField\": 1,"
				+ " \"names\": [{\"langCode\": \"ja\", \"value\": \"避難所\"}],"
				+ " \"workFiles\": [{\"fileType\": \"KML\", \"fileName\": \"避難所.kml\", \"fileResource\": \"hinan.kml\"}],"
				+ " \"user\": {\"id\": 1}}]";
		List<ApiWork> works = new ConsumerClientApiWorkLogic(baseUrl, "citydata", "secret").getApiWorkListByWorkIds(
				Arrays.asList(450L, 451L), Arrays.asList(ConsumerRequestEntityPart.WORK_NAME, ConsumerRequestEntityPart.WORK_FILES_KML),
				"popularity", SortOrder.DESCENDING, SecurityLevel.PUBLIC, 0, 2);

		assertEquals("/linkdata/api/works", path);
		for (String param : new String[] { "ids=450,451", "parts=WORK_NAME,WORK_FILES_KML", "sort=popularity",
				"order=DESCENDING", "security=PUBLIC", "offset=0", "limit=2" }) {
			assertTrue(query, Arrays.asList(query.split("&")).contains(param));
		}
		assertEquals("Basic " + Base64.getEncoder().encodeToString("citydata:secret".getBytes(StandardCharsets.UTF_8)), authorization);

		ApiWork work = works.get(0);
		assertEquals(450, work.getId());
		assertEquals(new Date(1717945200000L), work.getUpdatedDate());
		assertEquals("避難所", work.getNames().get(0).getValue());
		assertEquals(FileType.KML, work.getWorkFiles().get(0).getFileType());
		assertEquals("hinan.kml", work.getWorkFiles().get(0).getFileResource());
		assertEquals(1, work.getUser().getId());
		// callers sort and remove in place
		works.remove(0);
	}

	@Test
	public void soonEventsAskEventCategoryFromDate() {
		body = "[{\"id\": 212, \"category\": \"EVENT\", \"eventDate\": 2063199600000}]";
		List<ApiIdea> ideas = new ConsumerClientApiIdeaLogic(baseUrl, "u", "p").getApiEventIdeaListByCityId(50001,
				new Date(1700000000000L), null, SortOption.SOON_EVENT, SortOrder.ASCENDING, 0, 100);

		assertEquals("/linkdata/api/ideas", path);
		assertTrue(query, Arrays.asList(query.split("&")).containsAll(
				Arrays.asList("cityId=50001", "category=EVENT", "eventFrom=1700000000000", "sort=eventDate", "order=ASCENDING")));
		assertEquals(new Date(2063199600000L), ideas.get(0).getEventDate());
	}

	@Test
	public void mapPointsThrowOnUnknownFile() throws LinkException {
		body = "[{\"name\": \"千秋公園\", \"latitude\": \"39.7224\", \"longitude\": \"140.1242\","
				+ " \"properties\": [{\"label\": \"説明\", \"value\": \"桜\"}]}]";
		ConsumerClientApiWorkFileLogic client = new ConsumerClientApiWorkFileLogic(baseUrl, "u", "p");
		List<ApiMapPoint> points = client.getApiMapPointsByWorkIdAndFileName(450, "akita_kanko.kml");
		assertTrue(query, query.contains("workId=450") && query.contains("fileName=akita_kanko.kml"));
		assertEquals("39.7224", points.get(0).getLatitude());
		assertEquals("桜", points.get(0).getProperties().get(0).getValue());

		status = 404;
		try {
			client.getApiMapPointsByWorkIdAndFileName(450, "nope.kml");
			fail("404 must raise LinkException");
		} catch (LinkException expected) {
			// the work file is unknown
		}
	}

	@Test
	public void missingUserIsNullAndFailedListIsEmpty() {
		ConsumerClientApiUserLogic users = new ConsumerClientApiUserLogic(baseUrl, "u", "p");
		assertNull(users.getApiUserByUserId(99, null));
		assertTrue(query, query.contains("ids=99"));

		status = 500;
		List<?> list = users.getApiUsersByUserIds(Arrays.asList(1L), null, "id", SortOrder.ASCENDING, 0, 1);
		assertTrue(list.isEmpty());
		assertEquals(0, new ConsumerClientApiWorkFileLogic(baseUrl, "u", "p").getApiWorkFIlesByWorkIdAndType(
				Arrays.asList(450L), FileType.KML).size());
	}
}
