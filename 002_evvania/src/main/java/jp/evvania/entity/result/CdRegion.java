/*
 * Holds a region with the list of its prefectures, plus two comparators that rank regions by
 * counts from AbstractCdArea, largest first.
 */
package jp.evvania.entity.result;

import java.util.Comparator;
import java.util.List;

/**
 * 地域クラス
 *
 */
public class CdRegion extends AbstractCdArea<CdRegion>{

    /**
     * The setter stores the very list reference it is given, so later changes the caller makes to
     * that list show up here; the field is null until set.
     */
    private List<CdPrefecture> prefectureList;

    /**
     * prefectureListを取得する。
     *
     * @return prefectureList
     */
    public List<CdPrefecture> getPrefectureList() {
        return prefectureList;
    }

    /**
     * prefectureListを設定する。
     *
     * @param prefectureList
     *            prefectureList
     */
    public void setPrefectureList(List<CdPrefecture> prefectureList) {
        this.prefectureList = prefectureList;
    }

    /**
     * 利用数でソートするためのコンパレーター
     */
    public static Comparator<CdRegion> ApplicationCountComparator = new Comparator<CdRegion>() {
        // Ranks regions by application count, highest first, by subtracting the first count from
        // the second.
        @Override
        public int compare(CdRegion o1, CdRegion o2) {
            int count1 = o1.getApplicationCount();
            int count2 = o2.getApplicationCount();
            return count2 - count1;
        }
    };

    /** ダウンロード数でソートするためのコンパレーター */
    public static Comparator<CdRegion> DownloadCountComparator = new Comparator<CdRegion>() {
        // Same descending rule, applied to the download count.
        @Override
        public int compare(CdRegion o1, CdRegion o2) {
            int count1 = o1.getDownloadCount();
            int count2 = o2.getDownloadCount();
            return count2 - count1;
        }
    };
}
