package org.linkdata.service.accessor.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * The one DataSource that every accessor reaches. The Spring context (applicationContext.xml)
 * hands it in; the schema is created when absent and the shipped rows are merged in.
 */
public class DataSourceHolder {

	private static DataSource dataSource;

	/**
	 * データソースを設定し、スキーマを作成する.
	 * @param newDataSource データソース
	 * @throws SQLException スキーマを作成できない場合
	 */
	public void setDataSource(DataSource newDataSource) throws SQLException {
		dataSource = newDataSource;
		try (Connection connection = getConnection(); Statement statement = connection.createStatement()) {
			statement.execute("RUNSCRIPT FROM 'classpath:/org/linkdata/service/accessor/db/schema.sql'");
			statement.execute("RUNSCRIPT FROM 'classpath:/org/linkdata/service/accessor/db/data.sql'");
		}
	}

	static Connection getConnection() throws SQLException {
		if (dataSource == null) {
			throw new IllegalStateException("no DataSource: load applicationContext.xml first");
		}
		return dataSource.getConnection();
	}
}
