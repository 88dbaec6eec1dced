/*
 * Loads properties files found under the web application's real root path into one merged
 * configuration and answers lookups. A caller-supplied value wins when it is non-empty; otherwise
 * the value comes from the configuration.
 */
package jp.evvania.util;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang3.StringUtils;

public abstract class AbstractProperties {

	private PropertiesConfiguration config;

	/**
	 * 初期処理を行う.
	 * 
	 * @param fileName 設定ファイル名
	 * @throws ConfigurationException
	 */
	protected void init(String fileName) throws ConfigurationException {
		PropertiesConfiguration probConfig = new PropertiesConfiguration(
				ServletUtil.getRealPath() + fileName);
		// The second and later files are appended to the first. For a key found in both, append
		// adds the new value after the old one, and getString returns the first.
		if (config != null) {
			config.append(probConfig);
		} else {
			config = probConfig;
		}
	}

	/**
	 * キーに対する設定値を返す.
	 * 
	 * @param value 返す値
	 * @param key キー
	 * @return キーに対する値
	 */
	protected String getString(String value, String key) {
		if (StringUtils.isEmpty(value)) {
			value = config.getString(key);
		}
		return value;
	}
}
