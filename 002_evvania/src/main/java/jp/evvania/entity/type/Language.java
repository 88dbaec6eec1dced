/*
 * Keeps a process-wide registry of display languages. A code-to-display-name map and a default
 * code are written into static fields through instance setters, and init turns them into an
 * unmodifiable code-to-Language map and a list holding the same instances. Each Language records
 * its code, its display name and that language's name rendered in the default locale. Lookups fall
 * back to the default entry when a code is blank or unknown. Both setters must run before init,
 * since building entries reads languages and defaultLanguage.
 */
package jp.evvania.entity.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;

/**
 * プロジェクトで利用している言語タイプを定義する
 * 
 */
public final class Language implements Serializable {
	private static final long serialVersionUID = 8852601223717691331L;

	/**
	 * 表示名の要素を一時保持するマップ
	 */
	private static Map<String, String> languages;

	/**
	 * デフォルトの言語情報
	 */
	private static String defaultLanguage;

	/**
	 * 言語（言語コード、表示名）情報を保持するマップ
	 */
	private static Map<String, Language> languageMap;

	/**
	 * 言語（言語コード、表示名）情報を保持するリスト
	 */
	private static List<Language> languageList;

	/**
	 * 言語コード
	 */
	private String code;

	/**
	 * 表示言語
	 */
	private String displayName;

	/**
	 * デフォルト言語
	 */
	private String defaultName;

	/**
	 * 言語コードのEnumタイプを保持する内部列挙型
	 */
	public enum Code {
		// 英語
		EN("en"),
		// 日本語
		JA("ja"),
		;

		private String code;

		private Code(String code) {
			this.code = code;
		}

		public String getValue() {
			return code;
		}
	}

	/**
	 * 引数なし private コンストラクタ
	 */
	private Language() {

	}

	/**
	 * プライベートコンストラクタ
	 * 
	 * @param code
	 *            言語コード
	 * @param displayName
	 *            表示言語
	 */
	private Language(String code, String displayName) {
		this.code = code;
		this.displayName = displayName;
		// Reads the static defaultLanguage, so it must be set before any entry is built; for code
		// "ja" with default "en" this gives "Japanese".
		this.defaultName = getDefaultNameByCode(code);
	}

	/**
	 * 言語コードの言語名をデフォルト言語で表した名称を取得
	 * 
	 * @return デフォルト言語
	 */
	private String getDefaultNameByCode(String code) {
		Locale locale = new Locale(defaultLanguage);
		Locale currentLocale = new Locale(code);
		return currentLocale.getDisplayLanguage(locale);
	}

	/**
	 * インスタンスと正常に生成された後に呼び出される初期化系メソッド
	 */
	@PostConstruct
	private static void init() {
		initLanguageMap();
		// The map is built first because the list takes its entries from languageMap rather than
		// creating new ones.
		initLanguageList();
	}

	private static void initLanguageMap() {
		Map<String, Language> tempMap = new HashMap<String, Language>();
		for (Map.Entry<String, String> entry : languages.entrySet()) {
			Language language = new Language(entry.getKey(), entry.getValue());
			tempMap.put(entry.getKey(), language);
		}

		languageMap = Collections.unmodifiableMap(tempMap);
	}

	private static void initLanguageList() {
		List<Language> tempList = new ArrayList<Language>();

		// List order follows the iteration order of the configured languages map.
		for (Map.Entry<String, String> entry : languages.entrySet()) {
			tempList.add(languageMap.get(entry.getKey()));
		}

		languageList = Collections.unmodifiableList(tempList);
	}

	/**
	 * 言語タイプの Languageクラスを言語コードより取得
	 * 
	 * @param code
	 *            言語コード
	 * @return 言語タイプの Languageクラス
	 */
	public static Language getLanguage(String code) {
		if(StringUtils.isBlank(code)){
			return getDefault();
		}
		// Unknown codes fall back to the default rather than returning null.
		Language result = languageMap.get(code);
		if(result == null){
			result = getDefault();
		}
		return result;
	}

	/**
	 * 言語タイプの存在確認
	 * 
	 * @param code
	 *            言語コード
	 * @return 存在の有無
	 */
	public static boolean hasLanguage(String code) {
		if(StringUtils.isBlank(code)){
			return false;
		}
		Language result = languageMap.get(code);
		return result != null;
	}

	/**
	 * デフォルト言語設定を取得する
	 * 
	 * @return デフォルトのLanguage
	 */
	public static Language getDefault() {
		// Returns null if defaultLanguage is not among the configured codes, in which case
		// getLanguage can also return null.
		return languageMap.get(defaultLanguage);
	}

	/**
	 * 登録済みの言語情報をマップにして取得する。
	 * 
	 * @return languageMap 言語情報
	 */
	public static Map<String, Language> getLanguageMap() {
		return languageMap;
	}

	/**
	 * 登録済みの言語情報をリストにして取得する。
	 * 
	 * @return languageList 言語情報リスト
	 */
	public static List<Language> getLanguageList() {
		return languageList;
	}

	/**
	 * 言語コードを取得する。
	 * 
	 * @return 言語コード
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 表示名称を取得する。
	 * 
	 * @return 表示名称
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * デフォルトの表示名称を取得する。
	 * 
	 * @return デフォルト表示名称
	 */
	public String getDefaultName() {
		return defaultName;
	}

	/**
	 * 表示用フォーマット名称を取得する。
	 * 
	 * @return 表示用フォーマット名称
	 */
	public String getFormatName() {
		if(code.equals(defaultLanguage)){
			return displayName;
		}
		// With default "en", code "ja" and display name "日本語", this gives "日本語", a tab, then "
		// [Japanese]"; the default language itself shows only its display name.
		return displayName + "\t" + " [" + defaultName + "]";
	}

	/**
	 * 表示言語を設定する。
	 * 
	 * @param languages
	 *            表示言語
	 */
	public void setLanguages(Map<String, String> languages) {
		// This instance setter writes a static field shared by every instance; changing it after
		// init does not rebuild the map or list.
		Language.languages = languages;
	}

	/**
	 * デフォルト言語タイプを設定する
	 * 
	 * @param defaultLanguage
	 *            デフォルト言語タイプ
	 */
	public void setDefaultLanguage(String defaultLanguage) {
		Language.defaultLanguage = defaultLanguage;
	}

	/**
	 * 言語情報からhashCodeを生成する。
	 * 
	 * @return hashCode
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// hashCode and equals use the same three fields, so equal entries always hash alike.
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + ((defaultName == null) ? 0 : defaultName.hashCode());
		result = prime * result + ((displayName == null) ? 0 : displayName.hashCode());
		return result;
	}

	/**
	 * 比較
	 * 
	 * @param obj
	 *            比較対象
	 * @return 一致ならtrue、一致しないならfalse
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Language other = (Language) obj;
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		if (defaultName == null) {
			if (other.defaultName != null)
				return false;
		} else if (!defaultName.equals(other.defaultName))
			return false;
		if (displayName == null) {
			if (other.displayName != null)
				return false;
		} else if (!displayName.equals(other.displayName))
			return false;
		return true;
	}

}
