package org.linkdata.common.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.linkdata.common.api.entity.ApiApplication;
import org.linkdata.common.api.entity.ApiEntity;
import org.linkdata.common.api.entity.ApiIdea;
import org.linkdata.common.api.entity.ApiLangValue;
import org.linkdata.common.api.entity.ApiUser;
import org.linkdata.common.api.entity.ApiWork;
import org.linkdata.common.result.entity.CommonApiEntityResult;
import org.linkdata.common.result.entity.CommonUserResult;

/**
 * APIエンティティを表示用結果に変換するコンバータ.
 * <p>
 * Names and descriptions are taken in the requested language, else in Japanese, else the first
 * one given. Subclasses add their own fields by overriding the {@code getCommonEntityResult}
 * overloads and choose the user result class through {@link #getUserSubTypeClass()}.
 *
 * @param <T> 結果クラス (needs a public no-argument constructor)
 */
public class LinkCommonApiResultConverter<T extends CommonApiEntityResult> {

	/** 言語が見つからない場合の既定言語 */
	private static final String DEFAULT_LANG_CODE = "ja";

	private final Class<T> resultClass;

	public LinkCommonApiResultConverter(Class<T> resultClass) {
		this.resultClass = resultClass;
	}

	/**
	 * データ(作品)を変換する.
	 *
	 * @return the result, or null for a null work
	 */
	public T getCommonEntityResult(ApiWork apiWork, String langCode) {
		return getBaseResult(apiWork, langCode);
	}

	/**
	 * アプリを変換する.
	 *
	 * @return the result, or null for a null app
	 */
	public T getCommonEntityResult(ApiApplication apiApp, String langCode) {
		return getBaseResult(apiApp, langCode);
	}

	/**
	 * アイデアを変換する.
	 *
	 * @return the result, or null for a null idea
	 */
	public T getCommonEntityResult(ApiIdea apiIdea, String langCode) {
		return getBaseResult(apiIdea, langCode);
	}

	/**
	 * データ、アプリ、アイデアの混在リストを変換する.
	 * Each element goes through the overload of its own type, in the given order; null and other
	 * elements are skipped.
	 *
	 * @return a new mutable list, empty for null input
	 */
	public List<T> getConvertedToCommonApiResults(List<?> apiEntities, String langCode) {
		List<T> results = new ArrayList<T>();
		if (apiEntities == null) {
			return results;
		}
		for (Object apiEntity : apiEntities) {
			T result = null;
			if (apiEntity instanceof ApiWork) {
				result = getCommonEntityResult((ApiWork) apiEntity, langCode);
			} else if (apiEntity instanceof ApiApplication) {
				result = getCommonEntityResult((ApiApplication) apiEntity, langCode);
			} else if (apiEntity instanceof ApiIdea) {
				result = getCommonEntityResult((ApiIdea) apiEntity, langCode);
			}
			if (result != null) {
				results.add(result);
			}
		}
		return results;
	}

	/**
	 * ユーザーを変換する.
	 *
	 * @return an instance of {@link #getUserSubTypeClass()}, or null for a null user
	 */
	public <U extends CommonUserResult> U getUser(ApiUser apiUser, String langCode) {
		if (apiUser == null) {
			return null;
		}
		U user = newInstance(this.<U>getUserSubTypeClass());
		user.setId(apiUser.getId());
		user.setName(getLangValue(apiUser.getNames(), langCode));
		user.setDescription(getLangValue(apiUser.getDescriptions(), langCode));
		user.setUrl(apiUser.getEntityUrl());
		user.setImageUrl(getImageUrl(apiUser));
		return user;
	}

	/**
	 * ユーザーリストを変換する.
	 *
	 * @return a new mutable list in the given order without null elements, empty for null input
	 */
	public <U extends CommonUserResult> List<U> getConvertedToCommonUserResults(List<ApiUser> apiUsers, String langCode) {
		List<U> users = new ArrayList<U>();
		if (apiUsers != null) {
			for (ApiUser apiUser : apiUsers) {
				U user = this.<U>getUser(apiUser, langCode);
				if (user != null) {
					users.add(user);
				}
			}
		}
		return users;
	}

	/**
	 * ユーザー結果のクラスを返す. Subclasses override it to get their own user class.
	 *
	 * @return CommonUserResult.class
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <U extends CommonUserResult> Class<U> getUserSubTypeClass() {
		return (Class<U>) (Class) CommonUserResult.class;
	}

	/**
	 * 共通項目を設定した結果を作る.
	 */
	private T getBaseResult(ApiEntity apiEntity, String langCode) {
		if (apiEntity == null) {
			return null;
		}
		T result = newInstance(resultClass);
		result.setSystemEntityName(getLangValue(apiEntity.getNames(), langCode));
		result.setDescription(getLangValue(apiEntity.getDescriptions(), langCode));
		result.setPopularity(apiEntity.getPopularity());
		result.setUpdatedDate(apiEntity.getUpdatedDate());
		result.setEntityUrl(apiEntity.getEntityUrl());
		result.setImageUrl(getImageUrl(apiEntity));
		if (apiEntity.getUser() != null) {
			result.setUserName(getLangValue(apiEntity.getUser().getNames(), langCode));
		}
		return result;
	}

	private static String getImageUrl(ApiEntity apiEntity) {
		return StringUtils.isNotBlank(apiEntity.getEntityImageUrl()) ? apiEntity.getEntityImageUrl()
				: apiEntity.getEntityNoImageUrl();
	}

	/**
	 * 言語に合う値を返す: the requested language, else Japanese, else the first value.
	 * Codes match ignoring case and blanks; a blank value counts as missing.
	 *
	 * @return the value, or null for a null or empty list
	 */
	private static String getLangValue(List<ApiLangValue> langValues, String langCode) {
		if (langValues == null || langValues.isEmpty()) {
			return null;
		}
		String value = findLangValue(langValues, langCode);
		if (value == null) {
			value = findLangValue(langValues, DEFAULT_LANG_CODE);
		}
		if (value == null && langValues.get(0) != null) {
			value = langValues.get(0).getValue();
		}
		return value;
	}

	private static String findLangValue(List<ApiLangValue> langValues, String langCode) {
		for (ApiLangValue langValue : langValues) {
			if (langValue != null && langValue.getLangCode() != null && langCode != null
					&& langValue.getLangCode().trim().equalsIgnoreCase(langCode.trim())
					&& StringUtils.isNotBlank(langValue.getValue())) {
				return langValue.getValue();
			}
		}
		return null;
	}

	private static <R> R newInstance(Class<R> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + type.getName(), e);
		}
	}
}
