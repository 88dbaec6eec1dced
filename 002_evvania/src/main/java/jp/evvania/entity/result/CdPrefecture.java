/*
 * Holds a prefecture with the id of its region, plus two comparators that rank prefectures by
 * counts inherited from AbstractCdArea, largest first.
 */
package jp.evvania.entity.result;

import java.util.Comparator;

/**
 * 都道府県クラス
 *
 */
public class CdPrefecture extends AbstractCdArea<CdPrefecture>{

    /**
     * Id of the region this prefecture belongs to; CdRegion links the other way through its
     * prefecture list, and nothing here checks that the two agree.
     */
    private int regionId;

    /**
     * regionIdを取得する。
     *
     * @return regionId
     */
    public int getRegionId() {
        return regionId;
    }

    /**
     * regionIdを設定する。
     *
     * @param regionId
     *            regionId
     */
    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    /**
     * 利用数でソートするためのコンパレーター
     */
    public static Comparator<CdPrefecture> ApplicationCountComparator = new Comparator<CdPrefecture>() {
        // Largest application count first: with counts 4 and 7 it returns 7 - 4 = 3, so the
        // prefecture with 4 sorts after the one with 7.
        @Override
        public int compare(CdPrefecture o1, CdPrefecture o2) {
            int count1 = o1.getApplicationCount();
            int count2 = o2.getApplicationCount();
            return count2 - count1;
        }
    };
    /**
     * ダウンロード数でソートするためのコンパレーター
     */
    public static Comparator<CdPrefecture> DownloadCountComparator = new Comparator<CdPrefecture>() {
        @Override
        public int compare(CdPrefecture o1, CdPrefecture o2) {
            int count1 = o1.getDownloadCount();
            int count2 = o2.getDownloadCount();
            return count2 - count1;
        }
    };

}
