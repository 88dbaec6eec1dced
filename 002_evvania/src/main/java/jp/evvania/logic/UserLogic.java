/*
 * Gathers the users who contributed to a city from three remote consumer APIs (works, applications
 * and ideas) and merges them without duplicates. The merged users are converted into Contributor
 * results in the preferred language, given their total created-resource count from the database
 * stats, and sorted by that count, highest first. getUserByUserId separately fetches a single user
 * from the user system URL. Every remote call shares the HTTP credentials from SystemProperties,
 * while each service has its own base URL.
 */
package jp.evvania.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.evvania.entity.result.Contributor;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.CityRelatedResultConverter;
import jp.evvania.util.SystemProperties;

import org.linkdata.common.api.entity.ApiUser;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.logic.consumer.ConsumerClientApiApplicationLogic;
import org.linkdata.common.logic.consumer.ConsumerClientApiIdeaLogic;
import org.linkdata.common.logic.consumer.ConsumerClientApiUserLogic;
import org.linkdata.common.logic.consumer.ConsumerClientApiWorkLogic;
import org.linkdata.common.result.entity.CommonUserResult;
import org.linkdata.service.accessor.db.CityUserRelatedStatAccessor;
import org.linkdata.service.entity.db.CityUserRelatedStats;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserLogic {


    @Autowired
    private LanguageLogic languageLogic;


    /**
     * Fetches one user with name and description parts and converts it to a CommonUserResult in
     * the preferred language code.
     */
    public CommonUserResult getUserByUserId(long userId){

        String url = SystemProperties.getInstance().getUserLinkDataSystemUrl();
        String userName = SystemProperties.getInstance().getHttpCredentialUsername();
        String pwd = SystemProperties.getInstance().getHttpCredentialPassword();

        ConsumerClientApiUserLogic apiUserLogic =new ConsumerClientApiUserLogic(url,userName,pwd);
        ApiUser apiUser =apiUserLogic.getApiUserByUserId(userId,getRequestEntityParts());

        CityRelatedResultConverter converter = new CityRelatedResultConverter();
        CommonUserResult commonUserResult = converter.getUser(apiUser, ActionUtil.getPreferedLanguageCode());

        return  commonUserResult;
    }

    /**
     * Each service is queried with paging arguments 0 and 100. The url variable is reassigned
     * between calls, but the same user name and password are sent to all three services.
     */
    public List<Contributor> getContributorListByCityId(long cityId,SortOption sortOption){

        String url = SystemProperties.getInstance().getLinkdataUrl();
        String userName = SystemProperties.getInstance().getHttpCredentialUsername();
        String pwd = SystemProperties.getInstance().getHttpCredentialPassword();

        //Works
        ConsumerClientApiWorkLogic apiWorkLogic=new ConsumerClientApiWorkLogic(url,userName,pwd);
        List<ApiUser> apiWorkUserList = apiWorkLogic.getApiWorksCollaboratorsByCityId(cityId,getRequestEntityParts(),0,100);

        //Applications
        url = SystemProperties.getInstance().getAppLinkdataUrl();
        ConsumerClientApiApplicationLogic apiAppLogic=new ConsumerClientApiApplicationLogic(url,userName,pwd);
        List<ApiUser> apiAppUserList =apiAppLogic.getApiAppsCollaboratorListByCityId(cityId,getRequestEntityParts(),0,100);

        //Ideas
        url = SystemProperties.getInstance().getIdeaLinkdataUrl();
        ConsumerClientApiIdeaLogic apiIdeaLogic=new ConsumerClientApiIdeaLogic(url,userName,pwd);
        List<ApiUser> apiIdeaUserList=apiIdeaLogic.getApiIdeasCollaboratorListByCityId(cityId,getRequestEntityParts(),0,100);


         List<ApiUser> allUserList =new ArrayList<>();

        //Add items
        allUserList = addToListWithOutDuplicates(allUserList,apiIdeaUserList);
        allUserList = addToListWithOutDuplicates(allUserList,apiWorkUserList);
        allUserList = addToListWithOutDuplicates(allUserList,apiAppUserList);


        CityRelatedResultConverter converter = new CityRelatedResultConverter();
        List<Contributor> userEntityList =converter.getConvertedToCommonUserResults(allUserList,ActionUtil.getPreferedLanguageCode());

        // Counts must be filled before sorting because the comparator reads them.
        putCreatedResourceCountForContributors(cityId,userEntityList);

        //Sort by total created resource count in desc order
        if (userEntityList!=null && userEntityList.size()>0) {
            // Descending order by subtraction: counts 5 and 12 give 12 - 5 = 7 when 5 is o1, so
            // the contributor with 12 sorts first. Pairs involving a null entry compare equal.
            Collections.sort(userEntityList, new Comparator<Contributor>() {
                @Override
                public int compare(Contributor o1, Contributor o2) {

                    if (o1 != null && o2 != null) {
                        return o2.getTotalCreatedResourceCount() - o1.getTotalCreatedResourceCount();
                    }
                    return 0;
                }
            });


            return  userEntityList;
        }

        // An empty list is returned instead of null when the converter gives nothing.
        return new ArrayList<>();
    }

    /**
     * Appends to and returns the same allList instance, skipping users it already contains. A null
     * or empty newList leaves it unchanged, and a null allList is returned as null. Each contains
     * call scans the list, so cost grows with the product of the two sizes.
     */
    public List<ApiUser> addToListWithOutDuplicates(List<ApiUser> allList ,List<ApiUser> newList){


        if(allList != null && newList!=null && newList.size()>0) {
            for(ApiUser apiUser:newList) {

                if(!allList.contains(apiUser)) {
                    allList.add(apiUser);

                }
            }
        }
        return allList;
    }

    /**
     * Loads stats for the city restricted to the contributors' ids, then copies each matching
     * stat's total onto its contributor. Contributors with no stat row keep their existing count.
     */
    private void putCreatedResourceCountForContributors(long cityId,List<Contributor> userEntityList){

         if(userEntityList!=null) {

            List<Long> distinctUserIds = getDistinctUserIds(userEntityList);

             List<CityUserRelatedStats> stats= getCityUserStats(cityId, distinctUserIds);

             if(stats!=null && stats.size()>0) {
                 for (Contributor contributor : userEntityList) {
                     for (CityUserRelatedStats cityUserRelatedStat : stats) {
                         if(contributor.getId() == cityUserRelatedStat.getUserId()) {
                             contributor.setTotalCreatedResourceCount(cityUserRelatedStat.getTotal());
                             break;
                         }
                     }
                 }
             }
        }

    }

    /**
     * Asks the database accessor for the city's per-user stats limited to the given user ids; a
     * new accessor is created on each call.
     */
    private  List<CityUserRelatedStats> getCityUserStats(long cityId,List<Long>userIds){

        CityUserRelatedStatAccessor cityUserRelatedAccessor = new CityUserRelatedStatAccessor();
        List<CityUserRelatedStats> stats=cityUserRelatedAccessor.getCityRelatedStatsByCityAndUserIds(cityId, userIds);

        return stats;
    }

    /**
     * Returns ids in first-seen order without repeats, or null for a null or empty list.
     */
    private List<Long> getDistinctUserIds(List<Contributor> userEntityList){

        List<Long> distinctUserIdList=null;

        if(userEntityList!=null && userEntityList.size()>0){
            distinctUserIdList=new ArrayList<>();
            for(CommonUserResult userResult :userEntityList) {
                if(!distinctUserIdList.contains(userResult.getId())) {
                    distinctUserIdList.add(userResult.getId());
                }
            }
        }
        return distinctUserIdList;
    }


       /**
        * Requests only the user name and user description parts from the consumer APIs.
        */
       private List<ConsumerRequestEntityPart> getRequestEntityParts(){
       List<ConsumerRequestEntityPart> requestParts =new ArrayList<ConsumerRequestEntityPart>();
       requestParts.add(ConsumerRequestEntityPart.USER_NAME);
       requestParts.add(ConsumerRequestEntityPart.USER_DESCRIPTION);

       return  requestParts;
    }


}
