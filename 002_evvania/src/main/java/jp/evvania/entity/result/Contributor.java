/*
 * Extends a user result with the number of resources the user created, and ranks contributors by
 * that count.
 */
package jp.evvania.entity.result;

import java.util.Comparator;

import org.linkdata.common.result.entity.CommonUserResult;

/**
 * コントリビューター
 *
 */
public class Contributor extends CommonUserResult {

    private static final long serialVersionUID = 4873559422809977678L;

    /**
     * Plain count set by callers; it is 0 until set, so an unset contributor sorts as if it had
     * created none.
     */
    private int totalCreatedResourceCount;

    /**
     * totalCreatedResourceCountを取得する。
     *
     * @return totalCreatedResourceCount
     */
    public int getTotalCreatedResourceCount() {
        return totalCreatedResourceCount;
    }

    /**
     * totalCreatedResourceCountを設定する。
     *
     * @param totalCreatedResourceCount
     *            totalCreatedResourceCount
     */
    public void setTotalCreatedResourceCount(int totalCreatedResourceCount) {
        this.totalCreatedResourceCount = totalCreatedResourceCount;
    }

    /**
     * ContributorComparatorリスト.
     */
    public static class Comparators {

        /**
         * RESOURCE_COUNTコンパレータ.
         */
        public static Comparator<Contributor> RESOURCE_COUNT = new Comparator<Contributor>() {
            // Highest count first: with o1 at 12 and o2 at 5 it returns 5 - 12 = -7, so o1 stays
            // ahead.
            @Override
            public int compare(Contributor o1, Contributor o2) {
                return o2.getTotalCreatedResourceCount() - o1.getTotalCreatedResourceCount();
            }
        };
    }
}
