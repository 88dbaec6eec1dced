/*
 * Adds display-ready date strings and sort orders to an idea result tied to a city. Each formatted
 * getter passes a Date from the base class through one private helper that formats it in the
 * user's preferred language. The nested comparators rank ideas by popularity, update date or event
 * date.
 */
package jp.evvania.entity.result;

import java.util.Comparator;
import java.util.Date;

import jp.evvania.util.ActionUtil;

import org.linkdata.common.result.entity.CommonApiIdeaEntityResult;
import org.linkdata.common.util.LinkCommonDateUtils;

/**
 * 都市に紐づくアイデア情報.
 *
 */
public class CityRelatedIdeaEntity extends CommonApiIdeaEntityResult implements Comparable<CityRelatedIdeaEntity> {

    /** Serial Version UID */
    private static final long serialVersionUID = 1383530259432227660L;

    /**
     * イベント開催日時(整形済)を返す.
     * @return イベント開催日時(整形済)
     */
    public String getFormattedEventDate() {
        return getDateAsString(super.getEventDate());
    }

    /**
     * 助成開始日時(整形済)を返す.
     * @return 助成開始日時(整形済)
     */
    public String getFormattedGrantStartDate() {
        return getDateAsString(super.getGrantStartDate());
    }

    /**
     * 助成終了日時(整形済)を返す.
     * @return 助成終了日時(整形済)
     */
    public String getFormattedGrantEndDate() {
        return getDateAsString(super.getGrantEndDate());
    }

    /**
     * リソース登録日時(整形済)を返す.
     * @return リソース登録日時(整形済)
     */
    public String getFormattedCreatedDate() {
        return getDateAsString(super.getUpdatedDate());
    }

    /**
     * リソース更新日時(整形済)を返す.
     * @return リソース更新日時(整形済)
     */
    public String getFormattedUpdatedDate() {
        return getDateAsString(super.getUpdatedDate());
    }

    /**
     * 優先言語でフォーマットされた文字列を返す.
     *
     * @param date 日付
     * @return フォーマットされた文字列
     */
    private String getDateAsString(final Date date) {
        // The language is read through ActionUtil on every call, so the same object can format
        // differently if the preferred language changes between calls.
        return LinkCommonDateUtils.getDateAsString(date, ActionUtil.getPreferedLanguage().getCode());
    }

    @Override
    public int compareTo(CityRelatedIdeaEntity o) {
        // Descending popularity, the same order as Comparators.POPULARITY.
        return o.getPopularity() - this.getPopularity();
    }

    /**
     * CityRelatedIdeaEntityComparatorリスト.
     */
    public static class Comparators {

        /**
         * 人気順コンパレータ.
         */
        public static Comparator<CityRelatedIdeaEntity> POPULARITY = new Comparator<CityRelatedIdeaEntity>() {
            @Override
            public int compare(CityRelatedIdeaEntity o1, CityRelatedIdeaEntity o2) {
                return o2.getPopularity() - o1.getPopularity();
            }
        };

        /**
         * 更新日時(新しい順)コンパレータ.
         */
        public static Comparator<CityRelatedIdeaEntity> UPDATE_DATE = new Comparator<CityRelatedIdeaEntity>() {
            @Override
            public int compare(CityRelatedIdeaEntity o1, CityRelatedIdeaEntity o2) {
                // Newest update first, by the same rule as in CityRelatedEntity.
                return o2.getUpdatedDate().compareTo(o1.getUpdatedDate());
            }
        };

        /**
         * CityRelatedIdeaEntityCOMING_SOONコンパレータ.
         */
        public static Comparator<CityRelatedIdeaEntity> COMING_SOON = new Comparator<CityRelatedIdeaEntity>() {
            @Override
            public int compare(CityRelatedIdeaEntity o1, CityRelatedIdeaEntity o2) {
                // Orders by event date, latest first: if o2's event falls on a later day, the
                // result is positive and o1 moves behind it. A null event date on o2 throws
                // NullPointerException.
                return o2.getEventDate().compareTo(o1.getEventDate());
            }
        };
    }
}
