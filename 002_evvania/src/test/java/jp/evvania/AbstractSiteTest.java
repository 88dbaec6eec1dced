package jp.evvania;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;
import org.linkdata.stubs.StandInServer;

/**
 * Starts the site once per test run: the web app in Jetty on a free port, as web.xml wires it, with
 * an in-memory database and the LinkData stand-in on the port the local settings name. The areas are
 * filled by the site's own job before the first test.
 */
public abstract class AbstractSiteTest {

	/** 一時ファイルのフォルダ (temp.file.path of the local settings) */
	protected static final File TEMP_DIR = new File("data/tmp");
	/** A cache file old enough for the start to clear it. */
	protected static final File OLD_TEMP_FILE = new File(TEMP_DIR, "old_cache.ser");

	private static String base;

	@BeforeClass
	public static void startSite() throws Exception {
		if (base != null) {
			return;
		}
		System.setProperty("jdbc.url", "jdbc:h2:mem:site;DB_CLOSE_DELAY=-1");
		System.setProperty("stubs.data", "../stubs/standin-data");
		TEMP_DIR.mkdirs();
		OLD_TEMP_FILE.createNewFile();
		OLD_TEMP_FILE.setLastModified(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000);
		try {
			StandInServer.main(new String[] {"8089"});
		} catch (BindException e) {
			// A stand-in started by hand already answers there.
		}
		Server server = new Server(0);
		Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
				"org.eclipse.jetty.annotations.AnnotationConfiguration");
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		context.setParentLoaderPriority(true);
		// Jasper finds the Struts tag library in the jars of the test class path.
		context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$|.*/struts2-core-[^/]*\\.jar$");
		server.setHandler(context);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
		get("statistic/data?key=UPDATE_ALL_AREA_LIST&userId=1");
		// Application counts (nothing here computes them) for 東北 and 秋田県, before a page caches the areas
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:site");
				Statement statement = connection.createStatement()) {
			statement.execute("UPDATE region SET application_count = 2 WHERE id = 2");
			statement.execute("UPDATE prefecture SET application_count = 2 WHERE id = 5");
		}
	}

	/**
	 * GETs a path of the site and returns the body (any status).
	 */
	protected static String get(String path) throws IOException {
		return get(path, null);
	}

	protected static String get(String path, String cookie) throws IOException {
		HttpURLConnection connection = open(path, cookie);
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			in.transferTo(out);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * An unfollowed connection to a path of the site, with an optional Cookie header.
	 */
	protected static HttpURLConnection open(String path, String cookie) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		connection.setInstanceFollowRedirects(false);
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		return connection;
	}

	protected static String getBase() {
		return base;
	}
}
