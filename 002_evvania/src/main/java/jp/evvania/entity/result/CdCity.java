/*
 * Holds a city together with its parent prefecture and region objects and several counts, and
 * offers four comparators that rank cities largest first. Application and download counts come
 * from AbstractCdArea, while work count, idea count and popularity are fields here. Every value
 * goes in through a plain setter with no checks, so each comparator reads whatever was last
 * stored.
 */
package jp.evvania.entity.result;

import java.util.Comparator;

/**
 * 市クラス
 *
 */
public class CdCity extends AbstractCdArea<CdCity>{

    /**
     * Plain id of the owning prefecture, kept apart from the prefecture object below; no setter
     * keeps the two in step.
     */
    private int prefectureId;
    private String displayName;
    private int workCount;
    private int popularity;
    /**
     * The parent prefecture and region stay null until they are set, unlike in CityBreadcrumb,
     * whose getters create empty objects on demand.
     */
    private CdPrefecture prefecture;
    private CdRegion region;
    private int ideaCount;

    /**
     * prefectureIdを取得する。
     *
     * @return prefectureId
     */
    public int getPrefectureId() {
        return prefectureId;
    }

    /**
     * prefectureIdを設定する。
     *
     * @param prefectureId
     *            prefectureId
     */
    public void setPrefectureId(int prefectureId) {
        this.prefectureId = prefectureId;
    }

    /**
     * displayNameを取得する。
     *
     * @return displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * displayNameを設定する。
     *
     * @param displayName
     *            displayName
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * workCountを取得する。
     *
     * @return workCount
     */
    public int getWorkCount() {
        return workCount;
    }

    /**
     * workCountを設定する。
     *
     * @param workCount
     *            workCount
     */
    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    /**
     * popularityを取得する。
     *
     * @return popularity
     */
    public int getPopularity() {
        return popularity;
    }

    /**
     * popularityを設定する。
     *
     * @param popularity
     *            popularity
     */
    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    /**
     * prefectureを取得する。
     *
     * @return prefecture
     */
    public CdPrefecture getPrefecture() {
        return prefecture;
    }

    /**
     * prefectureを設定する。
     *
     * @param prefecture
     *            prefecture
     */
    public void setPrefecture(CdPrefecture prefecture) {
        this.prefecture = prefecture;
    }

    /**
     * regionを取得する。
     *
     * @return region
     */
    public CdRegion getRegion() {
        return region;
    }

    /**
     * regionを設定する。
     *
     * @param region
     *            region
     */
    public void setRegion(CdRegion region) {
        this.region = region;
    }

    /**
     * ideaCount取得
     * @return ideaCount
     */
    public int getIdeaCount() {
        return ideaCount;
    }

    /**
     * ideaCount設定
     * @param ideaCount
     * ideaCount
     */
    public void setIdeaCount(int ideaCount) {
        this.ideaCount = ideaCount;
    }

    /**
     * 利用数でソートするためのコンパレーター
     */
    public static Comparator<CdCity> ApplicationCountComparator = new Comparator<CdCity>() {
        // Orders by the application count from the base class, largest first: counts 3 and 8 give
        // 8 - 3 = 5, a positive result, so the city with 3 sorts after the one with 8.
        @Override
        public int compare(CdCity o1, CdCity o2) {
            int count1 = o1.getApplicationCount();
            int count2 = o2.getApplicationCount();
            return count2 - count1;
        }
    };
    /**
     * 作品数でソートするためのコンパレーター
     */
    public static Comparator<CdCity> WorkCountComparator = new Comparator<CdCity>() {
        // Same descending rule on the work count field; equal counts return 0, so a stable sort
        // such as Collections.sort keeps those cities in their input order.
        @Override
        public int compare(CdCity o1, CdCity o2) {
            int count1 = o1.getWorkCount();
            int count2 = o2.getWorkCount();
            return count2 - count1;
        }
    };
    /**
     * ダウンロード数でソートするためのコンパレーター
     */
    public static Comparator<CdCity> DownloadCountComparator = new Comparator<CdCity>() {
        // Descending by the download count inherited from AbstractCdArea.
        @Override
        public int compare(CdCity o1, CdCity o2) {
            int count1 = o1.getDownloadCount();
            int count2 = o2.getDownloadCount();
            return count2 - count1;
        }
    };
    /**
     * 人気でソートするためのコンパレーター
     */
    public static Comparator<CdCity> PopularityComparator = new Comparator<CdCity>() {
        // Descending by the popularity field: with popularity 10 and 2, passing the city with 2 as
        // o1 returns 10 - 2 = 8, which places the city with 10 first.
        @Override
        public int compare(CdCity o1, CdCity o2) {
            int count1 = o1.getPopularity();
            int count2 = o2.getPopularity();
            return count2 - count1;
        }
    };

}
