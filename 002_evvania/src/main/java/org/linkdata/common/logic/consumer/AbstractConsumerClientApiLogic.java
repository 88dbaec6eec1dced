package org.linkdata.common.logic.consumer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.util.LinkCommonUtils;
import org.linkdata.service.entity.type.SortOrder;

/**
 * コンシューマーAPIクライアントの共通処理. Each call is one GET with HTTP Basic auth, its
 * arguments in the query string, answered by a JSON list.
 */
abstract class AbstractConsumerClientApiLogic {

	private static final Logger LOGGER = Logger.getLogger(AbstractConsumerClientApiLogic.class);

	/** Maps by field; fields the entities do not have are skipped. */
	private static final ObjectMapper MAPPER = new ObjectMapper();
	static {
		MAPPER.setVisibility(JsonMethod.ALL, Visibility.NONE);
		MAPPER.setVisibility(JsonMethod.FIELD, Visibility.ANY);
		MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	private final String baseUrl;
	private final String username;
	private final String password;

	protected AbstractConsumerClientApiLogic(String baseUrl, String username, String password) {
		this.baseUrl = baseUrl;
		this.username = username;
		this.password = password;
	}

	/**
	 * 一覧を取得する. A failed call is logged and gives an empty list.
	 */
	protected <T> List<T> getList(Class<T> type, String path, Query query) {
		try {
			return fetch(type, path, query);
		} catch (IOException e) {
			LOGGER.warn("consumer API call failed: " + e.getMessage(), e);
			return new ArrayList<T>();
		}
	}

	/**
	 * 一覧を取得する.
	 * @return a mutable list, empty for a null body
	 * @throws IOException when the server is unreachable, answers other than 2xx or sends no list of T
	 */
	protected <T> List<T> fetch(Class<T> type, String path, Query query) throws IOException {
		String url;
		try {
			url = new URIBuilder(baseUrl + path).addParameters(query.params).build().toString();
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		try (InputStream in = LinkCommonUtils.executeHttpCommand(url, username, password).getEntity().getContent()) {
			List<T> list = MAPPER.readValue(in, MAPPER.getTypeFactory().constructCollectionType(ArrayList.class, type));
			return list != null ? list : new ArrayList<T>();
		}
	}

	/**
	 * 共通パラメータ（parts, sort, order, offset, limit）.
	 */
	protected static Query query(List<ConsumerRequestEntityPart> parts, String sortField, SortOrder sortOrder,
			int offset, int limit) {
		return query(parts, offset, limit).add("sort", sortField).add("order", sortOrder);
	}

	protected static Query query(List<ConsumerRequestEntityPart> parts, int offset, int limit) {
		return new Query().add("parts", parts == null ? null : StringUtils.join(parts, ','))
				.add("offset", offset).add("limit", limit);
	}

	/**
	 * クエリパラメータ. Null values are left out; enums go by name, dates as epoch milliseconds,
	 * lists comma separated.
	 */
	protected static final class Query {

		private final List<NameValuePair> params = new ArrayList<NameValuePair>();

		Query add(String name, Object value) {
			if (value instanceof Enum) {
				value = ((Enum<?>) value).name();
			} else if (value instanceof Date) {
				value = ((Date) value).getTime();
			} else if (value instanceof List) {
				value = StringUtils.join((List<?>) value, ',');
			}
			if (value != null) {
				params.add(new BasicNameValuePair(name, value.toString()));
			}
			return this;
		}
	}
}
