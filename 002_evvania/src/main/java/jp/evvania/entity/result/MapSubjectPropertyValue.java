/*
 * Adds to a MapSubject the list of its property values; the setter stores the same list reference
 * it is passed, and the field is null until set.
 */
package jp.evvania.entity.result;

import java.util.List;

/**
 * マップを表示する主体のクラス情報と、そのプロパティ値一覧を保持するクラス
 *
 */
public class MapSubjectPropertyValue extends MapSubject {

    private List<SubjectProperty> propertyValues;

    /**
     * propertyValuesを取得する。
     *
     * @return propertyValues
     */
    public List<SubjectProperty> getPropertyValues() {
        return propertyValues;
    }

    /**
     * propertyValuesを設定する。
     *
     * @param propertyValues
     *            propertyValues
     */
    public void setPropertyValues(List<SubjectProperty> propertyValues) {
        this.propertyValues = propertyValues;
    }

}
