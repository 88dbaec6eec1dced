/*
 * Stateless singleton that supplies the namespace prefixes, their URIs without a trailing '#', and
 * the service URL. The service URL is read from a system property on every call.
 */
package jp.almero.database.linkdata.validator.util;

/**
 * LinkDataToolの定数（名前空間の接頭辞とURI、サービスのURL）
 */
public class LinkDataToolConstants {

	/** サービスのURLを上書きするシステムプロパティ */
	public static final String LINKDATA_URL_PREFIX_KEY = "linkdata.url.prefix";
	/** サービスのURLの既定値 (the local stand-in of the LinkData service) */
	private static final String DEFAULT_LINKDATA_URL_PREFIX = "http://localhost:8089/linkdata/";

	/**
	 * Created eagerly. The class has no fields, so every caller gets the same fixed values.
	 */
	private static final LinkDataToolConstants INSTANCE = new LinkDataToolConstants();

	private LinkDataToolConstants() {
	}

	public static LinkDataToolConstants getInstance() {
		return INSTANCE;
	}

	public String getRdfNs() {
		return "rdf";
	}

	/** RDFの名前空間（末尾の#なし） */
	public String getRdfUriPrefix() {
		return "http://www.w3.org/1999/02/22-rdf-syntax-ns";
	}

	public String getRdfsNs() {
		return "rdfs";
	}

	/** RDFSの名前空間（末尾の#なし） */
	public String getRdfsUriPrefix() {
		return "http://www.w3.org/2000/01/rdf-schema";
	}

	public String getCcNs() {
		return "cc";
	}

	/** Creative Commonsの名前空間（末尾の#なし） */
	public String getCcUriPrefix() {
		return "http://creativecommons.org/ns";
	}

	public String getXsdNs() {
		return "xsd";
	}

	/** XML Schemaの名前空間（末尾の#なし） */
	public String getXsdUriPrefix() {
		return "http://www.w3.org/2001/XMLSchema";
	}

	/**
	 * サービスのURL（末尾は/）. The system property linkdata.url.prefix overrides the default.
	 * @return サービスのURL
	 */
	public String getLinkdataUrlPrefix() {
		// The property is read on each call, so setting it at run time takes effect on the next
		// call.
		String prefix = System.getProperty(LINKDATA_URL_PREFIX_KEY, DEFAULT_LINKDATA_URL_PREFIX);
		// A value without a trailing slash gets one, and a value that has one is left alone. For
		// example, "x/linkdata" becomes "x/linkdata/" and "x/linkdata/" stays the same.
		return prefix.endsWith("/") ? prefix : prefix + "/";
	}
}
