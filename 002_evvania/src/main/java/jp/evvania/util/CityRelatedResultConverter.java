/*
 * Turns work and application API objects into CityRelatedEntity results by adding fields on top of
 * what the parent converter fills. Works get a map URL from their first KML file and a download
 * count; applications get fork, run, like and unlike counts. The city and prefecture names given
 * at construction go to WorkFileLogic when the map URL is built; the no-argument constructor
 * leaves them null. Static helpers sort entity lists in place.
 */
package jp.evvania.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.evvania.entity.result.CityRelatedEntity;
import jp.evvania.entity.result.CityRelatedIdeaEntity;
import jp.evvania.entity.result.Contributor;
import jp.evvania.logic.WorkFileLogic;

import org.linkdata.common.api.entity.ApiApplication;
import org.linkdata.common.api.entity.ApiWork;
import org.linkdata.common.api.entity.ApiWorkFile;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.result.entity.CommonUserResult;
import org.linkdata.common.util.LinkCommonApiResultConverter;
import org.linkdata.service.entity.type.FileType;
import org.linkdata.service.kml.jaxb.main.MapUrlComponent;

/**
 * アプリ/アイデア結果データコンバータ.
 * 
 */
public class CityRelatedResultConverter extends LinkCommonApiResultConverter<CityRelatedEntity> {

	private String cityName;
	private String prefectureName;

	private WorkFileLogic workFileLogic;

	public CityRelatedResultConverter() {
		super(CityRelatedEntity.class);
		this.workFileLogic = new WorkFileLogic();
	}
	public CityRelatedResultConverter(String cityName,String prefectureName) {
		super(CityRelatedEntity.class);
		this.cityName = cityName;
		this.prefectureName = prefectureName;
		this.workFileLogic = new WorkFileLogic();
	}

	/**
	 * A null work gives null. The map URL is computed after the parent call because it reads the
	 * system entity name from the parent's result.
	 */
	@Override
	public CityRelatedEntity getCommonEntityResult(ApiWork apiWork,String langCode) {
		CityRelatedEntity result = null;
		if (apiWork != null) {
			result = super.getCommonEntityResult(apiWork, langCode);
			result.setMapUrl(getMapUrl(apiWork, result.getSystemEntityName()));
			result.setDownloadCount(apiWork.getDownloadCount());
		}
		return result;
	}

	/**
	 * A null application gives null; otherwise the four counts are copied onto the parent's
	 * result.
	 */
	@Override
	public CityRelatedEntity getCommonEntityResult(ApiApplication apiApp,
			String lang) {
		CityRelatedEntity result = null;
		if (apiApp != null) {
			result = super.getCommonEntityResult(apiApp, lang);
			result.setAppForkedCount(apiApp.getForkedCount());
			result.setAppRunCount(apiApp.getRunCount());
			result.setLikeCount(apiApp.getLikeCount());
			result.setUnlikeCount(apiApp.getUnlikeCount());
		}
		return result;
	}

	/**
	 * ソートオプションでソートした「日付順」/「人気順」リストを取得.
	 * 
	 * @param resultList リスト
	 * @param sortOption ソートオプション
	 * @return ソートしたリスト
	 */
	public static List<CityRelatedEntity> getSortedCityRelatedEntityList(
			List<CityRelatedEntity> resultList, final SortOption sortOption) {

		// A null or empty list is returned as is; otherwise the same list object is reordered and
		// returned.
		if (resultList != null && resultList.size() > 0) {
			Collections.sort(resultList, new Comparator<CityRelatedEntity>() {

				@Override
				public int compare(CityRelatedEntity o1, CityRelatedEntity o2) {
					// A pair containing null, or any sort option not handled here, compares as
					// equal. Since Collections.sort is stable, an unhandled option leaves the
					// input order.
					if (o1 != null && o2 != null) {

						//「人気順」へソート
						if (sortOption == SortOption.POPULARITY) {
							// Descending: with popularity 10 as o1 and 4 as o2, 4 - 10 = -6, so 10
							// sorts first.
							return o2.getPopularity()
									- o1.getPopularity();

							//「日付順」へソート
						} else if (sortOption == SortOption.DATE) {
							// Arguments reversed, so the newest update date comes first.
							return o2.getUpdatedDate().compareTo(
									o1.getUpdatedDate());
						}
					}

					return 0;
				}
			});
		}
		return resultList;
	}

	/**
	 * ソートオプションでソートした「日付順」/「人気順」/「直近順」リストを取得.
	 * 
	 * @param resultList リスト
	 * @param sortOption ソートオプション
	 * @return ソートしたリスト
	 */
	public static List<CityRelatedIdeaEntity> getSortedCityRelatedIdeaEntityList(
			List<CityRelatedIdeaEntity> resultList, final SortOption sortOption) {

		if (resultList != null && resultList.size() > 0) {
			Collections.sort(resultList, new Comparator<CityRelatedIdeaEntity>() {

				@Override
				public int compare(CityRelatedIdeaEntity o1, CityRelatedIdeaEntity o2) {
					if (o1 != null && o2 != null) {

						//「人気順」へソート
						if (sortOption == SortOption.POPULARITY) {
							return o2.getPopularity()
									- o1.getPopularity();

							//「日付順」へソート
						} else if (sortOption == SortOption.DATE) {
							return o2.getUpdatedDate().compareTo(
									o1.getUpdatedDate());

							//「直近順」へソート
						} else if (sortOption == SortOption.SOON_EVENT) {
							// Ascending, unlike the other options: the earliest event date comes
							// first.
							return o1.getEventDate().compareTo(
									o2.getEventDate());
						}
					}

					return 0;
				}
			});
		}
		return resultList;
	}

	/**
	 * Returns Contributor for any requested T; the cast through the raw Class type is what lets it
	 * compile.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T extends CommonUserResult> Class<T> getUserSubTypeClass() {
		return (Class<T>) (Class) Contributor.class;
	}

	/**
	 * Returns an empty string when the work is null, has no files or has no KML file. Only the
	 * first KML file is used.
	 */
	private String getMapUrl(ApiWork apiWork, String workName) {
		String url = "";

		if (apiWork != null) {
			List<ApiWorkFile> apiWorkFiles = apiWork.getWorkFiles();
			if (apiWorkFiles != null && apiWorkFiles.size() > 0) {
				for (ApiWorkFile workFile : apiWorkFiles) {
					// Matched on toString, so the file's type only has to render the same text as
					// FileType.KML.
					if (workFile.getFileType()
							.toString()
							.equals(FileType.KML.toString())) {
						MapUrlComponent urlComp = workFileLogic.getMapComponent(this.cityName, this.prefectureName, apiWork.getId(),
								workName, workFile.getFileName());
						url = urlComp.getUrl();
						break;
					}
				}
			}
		}
		return url;
	}
}
