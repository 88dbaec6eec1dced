/*
 * Answers with JSON objects. data checks key against StatisticKey, looks up the user from userId
 * and has StatisticLogic rebuild region, prefecture or city lists for that user, reporting the
 * outcome in a message field. key and userId are read from fields filled through their setters.
 * count always sends an empty JSON object.
 */
package jp.evvania.action.statistic;

import jp.evvania.action.AbstractJsonAction;
import jp.evvania.entity.type.StatisticKey;
import jp.evvania.logic.StatisticLogic;
import jp.evvania.logic.UserLogic;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.linkdata.common.result.entity.CommonUserResult;
import org.springframework.beans.factory.annotation.Autowired;

public class StatisticAction extends AbstractJsonAction {

    private static final long serialVersionUID = -3187928879291451129L;

    private String key;

    private int userId;

    private String password;

    @Autowired
    private UserLogic userLogic;

    @Autowired
    private StatisticLogic statisticLogic;

    @Override
    public void prepare() {
        super.prepare();
    }

    public String count() {
        JSONObject obj = new JSONObject();

        setStream(obj);

        return "json";
    }

    public String data() {
        JSONObject obj = new JSONObject();

        // A blank or unrecognised key stops here with an error field, before any user lookup is
        // made.
        if(!isValidStatisticKey()) {
            obj.put("error", "invalid key");
            setStream(obj, "error");
            return "json";
        }

        CommonUserResult user = userLogic.getUserByUserId(userId);
        // An unknown userId, or a valid key that matches none of the branches below, still returns
        // normally with an empty JSON object and no error field.
        if(user != null) {
            StatisticKey statisticKey = StatisticKey.getValue(key);
            if(StatisticKey.UPDATE_REGION_LIST == statisticKey) {
                statisticLogic.updateRegionList(user.getId());
                obj.put("message", "REGION_LIST successfully updated." );
            } else if(StatisticKey.UPDATE_PREFECTURE_LIST == statisticKey) {
                statisticLogic.updatePrefectureList(user.getId());
                obj.put("message", "PREFECTURE_LIST successfully updated." );
            } else if(StatisticKey.UPDATE_CITY_LIST == statisticKey) {
                statisticLogic.updateCityList(user.getId());
                obj.put("message", "CITY_LIST successfully updated." );
            } else if(StatisticKey.UPDATE_ALL_AREA_LIST == statisticKey) {
                // The combined key runs all three updates in region, prefecture, city order, each
                // with the same user id.
                statisticLogic.updateRegionList(user.getId());
                statisticLogic.updatePrefectureList(user.getId());
                statisticLogic.updateCityList(user.getId());
                obj.put("message", "ALL_AREA_LIST successfully updated." );
            }
        }

        setStream(obj);

        return "json";
    }

    private boolean isValidStatisticKey() {
        // getValue runs only after the blank check passes, so a key such as "  " is rejected
        // without a lookup.
        return StringUtils.isNotBlank(key) && StatisticKey.getValue(key) != null;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
