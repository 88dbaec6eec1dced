/*
 * Base class for the database accessors. Subclasses write SQL with ? placeholders and pass the
 * values separately. query, queryFirst and update each open their own connection from
 * DataSourceHolder, bind the values through prepare, and turn any SQLException into an
 * IllegalStateException. The static helpers build SQL fragments, and the ones that take values
 * append them to the params list, so values must be added in the same order their fragments appear
 * in the SQL.
 */
package org.linkdata.service.accessor.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.linkdata.service.entity.param.Index;
import org.linkdata.service.entity.type.SortOrder;

/**
 * Plain JDBC helpers shared by the accessors. Every value goes in as a ? parameter.
 */
public abstract class AbstractAccessor {

	/** 一行を読み込む */
	protected interface RowReader<T> {
		/**
		 * Called once per row with the cursor already on that row. It should read only that row
		 * and must not move the cursor.
		 */
		T read(ResultSet rs) throws SQLException;
	}

	protected <T> List<T> query(String sql, RowReader<T> reader, Object... params) {
		// try-with-resources closes the result set, the statement and then the connection, even
		// when reading a row throws.
		try (Connection connection = DataSourceHolder.getConnection();
				PreparedStatement statement = prepare(connection, sql, params);
				ResultSet rs = statement.executeQuery()) {
			List<T> list = new ArrayList<T>();
			while (rs.next()) {
				list.add(reader.read(rs));
			}
			return list;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	protected <T> T queryFirst(String sql, RowReader<T> reader, Object... params) {
		List<T> list = query(sql, reader, params);
		// Reads every matching row before keeping the first one. With no rows it returns null.
		return list.isEmpty() ? null : list.get(0);
	}

	protected int update(String sql, Object... params) {
		try (Connection connection = DataSourceHolder.getConnection();
				PreparedStatement statement = prepare(connection, sql, params)) {
			return statement.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * " LIMIT ? OFFSET ?" with its two values appended to params.
	 */
	protected static String limit(Index idx, List<Object> params) {
		// The limit is added before the offset, matching the order of the two ? marks. For
		// example, params [7] with limit 20 and offset 40 becomes [7, 20, 40]. Call this after
		// every earlier value has been added.
		params.add(idx.getLimit());
		params.add(idx.getOffset());
		return " LIMIT ? OFFSET ?";
	}

	/**
	 * "?, ?, ?" for n values.
	 */
	protected static String placeholders(int n) {
		// placeholders(3) gives "?, ?, ?", and 0 gives an empty string. That is why callers return
		// early for empty id lists instead of building "IN ()".
		return String.join(", ", Collections.nCopies(n, "?"));
	}

	/**
	 * The column of a sort key through the accessor's fixed list; an unknown key gives the default.
	 */
	protected static String column(Map<String, String> columns, String sortKey, String defaultColumn) {
		// Only column names from the accessor's fixed map reach the SQL text. A null or unknown
		// key falls back to the default column.
		String column = sortKey == null ? null : columns.get(sortKey);
		return column == null ? defaultColumn : column;
	}

	protected static String direction(SortOrder order) {
		// Anything other than DESCENDING, null included, sorts ascending.
		return order == SortOrder.DESCENDING ? " DESC" : " ASC";
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object... params) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			Object value = params[i];
			// A Date is bound as a Timestamp with the same milliseconds. An enum is bound by name,
			// so SecurityLevel.PUBLIC is bound as "PUBLIC".
			if (value instanceof Date) {
				value = new Timestamp(((Date) value).getTime());
			} else if (value instanceof Enum) {
				value = ((Enum<?>) value).name();
			}
			// JDBC parameter indexes start at 1, so array index i maps to parameter i + 1.
			statement.setObject(i + 1, value);
		}
		return statement;
	}
}
