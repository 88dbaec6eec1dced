/*
 * Writes the region, prefecture and city constant tables (TblRegion, TblPrefecture, TblCity) into
 * the database through the linkdata accessors. Each update method walks every constant, loads the
 * row by the constant's id, and creates a row with that id when none exists. It then overwrites
 * the descriptive fields, stamps the given updater id and a single timestamp, and merges the row.
 * Rows whose ids are not among the constants are left untouched.
 */
package jp.evvania.logic;

import java.util.Calendar;

import jp.evvania.entity.constant.table.TblCity;
import jp.evvania.entity.constant.table.TblPrefecture;
import jp.evvania.entity.constant.table.TblRegion;

import org.linkdata.service.accessor.db.CityAccessor;
import org.linkdata.service.accessor.db.PrefectureAccessor;
import org.linkdata.service.accessor.db.RegionAccessor;
import org.linkdata.service.accessor.db.TagAccessor;
import org.linkdata.service.accessor.db.WorkAccessor;
import org.linkdata.service.accessor.db.WorkTagAccessor;
import org.linkdata.service.entity.db.City;
import org.linkdata.service.entity.db.Prefecture;
import org.linkdata.service.entity.db.Region;
import org.springframework.stereotype.Component;

@Component
public class StatisticLogic {


    private CityAccessor cityAccessor;
    private TagAccessor tagAccessor;
    private WorkAccessor workAccessor;
    private WorkTagAccessor workTagAccessor;


    /**
     * The Calendar is read once before the loop and getTime returns that fixed instant, so every
     * region row written by one call carries the same update date.
     */
    public void updateRegionList(long userId) {

        RegionAccessor regionAccessor = new RegionAccessor();
        Calendar cal = Calendar.getInstance();

        for (TblRegion tblRegion: TblRegion.values()) {

            Region region = regionAccessor.findById(tblRegion.getId());

            // A missing row gets a new entity with the constant's id so the merge creates it; an
            // existing row is updated in place, keeping its other fields.
            if (region == null) {
                region = new Region();
                region.setId(tblRegion.getId());
            }
            region.setName(tblRegion.getName());
            region.setUpdaterId(userId);
            region.setUpdateDate(cal.getTime());

            regionAccessor.merge(region);

        }
    }


    /**
     * Same upsert pattern as regions, additionally copying the region id each prefecture belongs
     * to from the constant.
     */
    public void updatePrefectureList(long userId) {

        PrefectureAccessor prefectureAccessor = new PrefectureAccessor();
        Calendar cal = Calendar.getInstance();

        for (TblPrefecture tblPrefecture: TblPrefecture.values()) {

            Prefecture prefecture = prefectureAccessor.findById(tblPrefecture.getId());

            if (prefecture == null) {
                prefecture = new Prefecture();
                prefecture.setId(tblPrefecture.getId());
            }
            prefecture.setName(tblPrefecture.getName());
            prefecture.setRegionId(tblPrefecture.getRegionId());
            prefecture.setUpdaterId(userId);
            prefecture.setUpdateDate(cal.getTime());

            prefectureAccessor.merge(prefecture);

        }
    }


    /**
     * Same upsert pattern, copying display name, prefecture id, latitude and longitude from each
     * city constant; all rows of one call share one timestamp.
     */
    public void updateCityList(long userId) {

        CityAccessor cityAccessor = new CityAccessor();
        Calendar cal = Calendar.getInstance();


        for (TblCity tblCity: TblCity.values()) {

            City city = cityAccessor.findById(tblCity.getId());

            if (city == null) {
                city = new City();
                city.setId(tblCity.getId());
            }
            city.setName(tblCity.getName());
            city.setDisplayName(tblCity.getDisplayName());
            city.setPrefectureId(tblCity.getPrefectureId());
            city.setLatitude(tblCity.getLatitude());
            city.setLongitude(tblCity.getLongitude());
            city.setUpdaterId(userId);
            city.setUpdateDate(cal.getTime());

            cityAccessor.merge(city);

        }
    }


    /**
     * Creates the accessor on first call and reuses the same instance afterwards; the three
     * getters below follow the same lazy pattern.
     */
    private CityAccessor getCityAccessor() {
        if (cityAccessor == null) {
            cityAccessor = new CityAccessor();
        }
        return cityAccessor;
    }

    private TagAccessor getTagAccessor() {
        if (tagAccessor == null) {
            tagAccessor = new TagAccessor();
        }
        return tagAccessor;
    }
    private WorkAccessor getWorkAccessor() {
        if (workAccessor == null) {
            workAccessor = new WorkAccessor();
        }
        return workAccessor;
    }
    private WorkTagAccessor getWorkTagAccessor() {
        if (workTagAccessor == null) {
            workTagAccessor = new WorkTagAccessor();
        }
        return workTagAccessor;
    }


}
