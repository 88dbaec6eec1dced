package org.linkdata.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.linkdata.common.api.entity.ApiApplication;
import org.linkdata.common.api.entity.ApiIdea;
import org.linkdata.common.api.entity.ApiUser;
import org.linkdata.common.api.entity.ApiWork;
import org.linkdata.common.result.entity.CommonApiEntityResult;
import org.linkdata.common.result.entity.CommonApiIdeaEntityResult;
import org.linkdata.common.result.entity.CommonUserResult;

public class LinkCommonApiResultConverterTest {

	private static final ObjectMapper MAPPER = new ObjectMapper();
	static {
		MAPPER.setVisibility(JsonMethod.FIELD, Visibility.ANY);
		MAPPER.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
	}

	/** Result class of the subclass below; records which overload made it. */
	public static class Marked extends CommonApiEntityResult {
		private static final long serialVersionUID = 1L;
		String kind;
	}

	public static class Member extends CommonUserResult {
		private static final long serialVersionUID = 1L;
	}

	/** Overrides the work overload and the user class the way the site's converter does. */
	static class Converter extends LinkCommonApiResultConverter<Marked> {
		Converter() {
			super(Marked.class);
		}

		@Override
		public Marked getCommonEntityResult(ApiWork apiWork, String langCode) {
			Marked result = super.getCommonEntityResult(apiWork, langCode);
			result.kind = "work";
			return result;
		}

		@Override
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public <U extends CommonUserResult> Class<U> getUserSubTypeClass() {
			return (Class<U>) (Class) Member.class;
		}
	}

	private static <E> E api(Class<E> type, String json) throws Exception {
		return MAPPER.readValue(json, type);
	}

	@Test
	public void dispatchesEachElementVirtuallyInOrder() throws Exception {
		ApiWork work = api(ApiWork.class, "{'names':[{'langCode':'ja','value':'W'}],'popularity':3,'updatedDate':1000}");
		ApiApplication app = api(ApiApplication.class, "{'names':[{'langCode':'ja','value':'A'}]}");
		ApiIdea idea = api(ApiIdea.class, "{'names':[{'langCode':'ja','value':'I'}]}");

		List<Marked> results = new Converter().getConvertedToCommonApiResults(Arrays.asList(idea, null, "x", work, app), "ja");

		assertEquals(3, results.size());
		assertEquals("I", results.get(0).getSystemEntityName());
		assertEquals("W", results.get(1).getSystemEntityName());
		assertEquals("work", results.get(1).kind);
		assertEquals(3, results.get(1).getPopularity());
		assertEquals(new Date(1000), results.get(1).getUpdatedDate());
		assertNull(results.get(2).kind);
		List<Marked> empty = new Converter().getConvertedToCommonApiResults(null, "ja");
		empty.add(new Marked());
	}

	@Test
	public void takesRequestedLanguageThenJapaneseThenFirst() throws Exception {
		ApiWork work = api(ApiWork.class, "{'names':[{'langCode':' en','value':'Name'},{'langCode':'ja','value':'名前'}],"
				+ "'descriptions':[{'langCode':'fr','value':'F'},{'langCode':'en','value':' '}],"
				+ "'user':{'names':[{'langCode':'ja','value':'作者'}]},'entityNoImageUrl':'http://x/no.png'}");
		Converter converter = new Converter();

		Marked english = converter.getCommonEntityResult(work, "EN");
		assertEquals("Name", english.getSystemEntityName());
		assertEquals("F", english.getDescription());
		assertEquals("作者", english.getUserName());
		assertEquals("http://x/no.png", english.getImageUrl());
		assertEquals("名前", converter.getCommonEntityResult(work, "zh").getSystemEntityName());
	}

	@Test
	public void usersAreMadeAsTheSubtype() throws Exception {
		ApiUser user = api(ApiUser.class, "{'id':7,'names':[{'langCode':'en','value':'Ann'}]}");
		Converter converter = new Converter();

		List<Member> members = converter.getConvertedToCommonUserResults(Arrays.asList(user, null), "ja");

		assertEquals(1, members.size());
		assertSame(Member.class, members.get(0).getClass());
		assertEquals(7, members.get(0).getId());
		assertEquals("Ann", members.get(0).getName());
		assertNull(converter.getUser(null, "ja"));
	}

	@Test
	public void ideaConverterCopiesEventAndGrantDates() throws Exception {
		ApiIdea idea = api(ApiIdea.class, "{'eventDate':5000,'grantEndDate':9000}");

		List<CommonApiIdeaEntityResult> results = new LinkCommonApiIdeaResultConverter<CommonApiIdeaEntityResult>(
				CommonApiIdeaEntityResult.class).getConvertedToCommonApiIdeaResults(Arrays.asList(idea), "ja");

		assertEquals(new Date(5000), results.get(0).getEventDate());
		assertNull(results.get(0).getGrantStartDate());
		assertEquals(new Date(9000), results.get(0).getGrantEndDate());
		assertTrue(new LinkCommonWorkFileApiResultConverter().getCommonEntityResult(null).isEmpty());
	}
}
