/*
 * Carries the region, prefecture and city shown in a city-page breadcrumb, plus a flag for the
 * all-cities mode. Each getter creates an empty object when its field is null, so the isExist
 * checks can call isAvailable without a null test. A page can therefore ask for any level whether
 * or not it was set.
 */
package jp.evvania.entity.result;

/**
 * 都市トップ用パンくずリスト用クラス
 *
 */
public class CityBreadcrumb {

    private CdRegion region;
    private CdPrefecture prefecture;
    private CdCity city;
    private boolean isAllCitiesMode;

    /**
     * 地域が存在するかを判断
     *
     * @return 地域のnull,空判定
     */
    public boolean isExistRegion() {
        // Goes through getRegion rather than the field, so an unset region becomes an empty
        // CdRegion; the result then depends on what isAvailable reports for that empty object.
        return getRegion().isAvailable();
    }
    /**
     * regionを取得する。
     *
     * @return region
     */
    public CdRegion getRegion() {
        // The created object is stored, so later calls return the same instance; passing null to
        // setRegion resets it, and the next call makes a new one.
        if (this.region == null) {
            this.region = new CdRegion();
        }
        return this.region;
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
     * 都道府県が存在するかを判断
     *
     * @return 都道府県のnull,空判定
     */
    public boolean isExistPrefecture() {
        return getPrefecture().isAvailable();
    }
    /**
     * prefectureを取得する。
     *
     * @return prefecture
     */
    public CdPrefecture getPrefecture() {
        if (this.prefecture == null) {
            this.prefecture = new CdPrefecture();
        }
        return this.prefecture;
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
     * 市区町村が存在するかを判断
     *
     * @return 市区町村のnull,空判定
     */
    public boolean isExistCity() {
        return getCity().isAvailable();
    }
    /**
     * cityを取得する。
     *
     * @return city
     */
    public CdCity getCity() {
        if (this.city == null) {
            this.city = new CdCity();
        }
        return this.city;
    }
    /**
     * cityを設定する。
     *
     * @param city
     *            city
     */
    public void setCity(CdCity city) {
        this.city = city;
    }

    /**
     * @return the isAllCitiesMode
     */
    public boolean isAllCitiesMode() {
        return isAllCitiesMode;
    }

    /**
     * @param isAllCitiesMode the isAllCitiesMode to set
     */
    public void setAllCitiesMode(boolean isAllCitiesMode) {
        this.isAllCitiesMode = isAllCitiesMode;
    }
}
