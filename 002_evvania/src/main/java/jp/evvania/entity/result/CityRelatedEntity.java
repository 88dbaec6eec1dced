/*
 * Adds a map URL and usage counts to an entity result tied to a city, and gives it a natural order
 * plus two named comparators. The natural order and POPULARITY both sort by the popularity from
 * the base class, largest first, while UPDATE_DATE sorts by update date, newest first. The update
 * date is also formatted for display in the current page language through ActionUtil.
 */
package jp.evvania.entity.result;

import java.util.Comparator;

import jp.evvania.util.ActionUtil;

import org.linkdata.common.result.entity.CommonApiEntityResult;
import org.linkdata.common.util.LinkCommonDateUtils;

/**
 * 都市に紐づくエンティティ情報
 *
 */
public class CityRelatedEntity extends CommonApiEntityResult implements Comparable<CityRelatedEntity> {

    private static final long serialVersionUID = -8453109707580526214L;

    /** マップで表示するURL */
    private String mapUrl;
    /** DL数 */
    private int downloadCount;
    /** アプリ実行数 */
    private int appRunCount;
    /** アプリのFork数 */
    private int appForkedCount;
    /** いいね数 */
    private int likeCount;
    /** アンライク数 */
    private int unlikeCount;

    /**
     * マップで表示するURLを取得する
     * @return マップで表示するURL
     */
    public String getMapUrl() {
        return mapUrl;
    }

    /**
     * マップで表示するURLを設定する
     * @param mapUrl マップで表示するURL
     */
    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    /**
     * DL数を取得する
     * @return DL数
     */
    public int getDownloadCount() {
        return downloadCount;
    }

    /**
     * DL数を設定する
     * @param downloadCount DL数
     */
    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    /**
     * アプリ実行数を取得する
     * @return アプリ実行数
     */
    public int getAppRunCount() {
        return appRunCount;
    }

    /**
     * アプリ実行数を設定する
     * @param appRunCount アプリ実行数
     */
    public void setAppRunCount(int appRunCount) {
        this.appRunCount = appRunCount;
    }

    /**
     * アプリのFork数を取得する
     * @return アプリのFork数
     */
    public int getAppForkedCount() {
        return appForkedCount;
    }

    /**
     * アプリのFork数を設定する
     * @param appForkedCount アプリのFork数
     */
    public void setAppForkedCount(int appForkedCount) {
        this.appForkedCount = appForkedCount;
    }

    /**
     * いいね数を取得する
     * @return いいね数
     */
    public int getLikeCount() {
        return likeCount;
    }

    /**
     * いいね数を設定する
     * @param likeCount いいね数
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * アンライク数を取得する
     * @return アンライク数
     */
    public int getUnlikeCount() {
        return unlikeCount;
    }

    /**
     * アンライク数を設定する
     * @param unlikeCount アンライク数
     */
    public void setUnlikeCount(int unlikeCount) {
        this.unlikeCount = unlikeCount;
    }

    /**
     * 最終更新日をページの言語で整形した文字列として取得する .<br>
     * @return 最終更新日
     */
    public String getUpdateDateAsString() {
        // Uses the page language from ActionUtil, whereas CityRelatedIdeaEntity formats with the
        // preferred language, so the two classes can render the same date differently.
        return LinkCommonDateUtils.getDateAsString(super.getUpdatedDate(), ActionUtil.getPageLanguage().getCode());
    }

    @Override
    public int compareTo(CityRelatedEntity o) {
        // Natural order is descending popularity: with this at 2 and o at 6 it returns 4, so this
        // sorts after o. It matches Comparators.POPULARITY, so either gives the same order.
        return o.getPopularity() - this.getPopularity();
    }

    /**
     * CityRelatedEntityComparatorリスト.
     */
    public static class Comparators {

        /**
         * 人気順コンパレータ.
         */
        public static Comparator<CityRelatedEntity> POPULARITY = new Comparator<CityRelatedEntity>() {
            @Override
            public int compare(CityRelatedEntity o1, CityRelatedEntity o2) {
                return o2.getPopularity() - o1.getPopularity();
            }
        };

        /**
         * 更新日時(新しい順)コンパレータ.
         */
        public static Comparator<CityRelatedEntity> UPDATE_DATE = new Comparator<CityRelatedEntity>() {
            @Override
            public int compare(CityRelatedEntity o1, CityRelatedEntity o2) {
                // Newest first, by reversing the Date comparison: when o2 is dated later than o1
                // the result is positive, so o1 goes after it. Entries must have an update date,
                // because a null one on o2 throws NullPointerException.
                return o2.getUpdatedDate().compareTo(o1.getUpdatedDate());
            }
        };
    }
}
