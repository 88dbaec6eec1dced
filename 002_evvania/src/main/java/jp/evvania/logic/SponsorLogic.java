/*
 * Fetches sponsoring records from the remote linkdata consumer API and converts them into
 * SponsoringDetail objects. It also keeps two serialized files: the full list of company
 * sponsorships, and the index of the company entry shown last.
 * getCompanyAdvertiesmentsForAlwaysShowing reads the cached list, building it first through
 * initAndSerializeAllCompanySpnsoringInfo when nothing is stored. It then advances the stored
 * index by one and returns that single entry, so successive calls rotate through the list. Both
 * files sit under the temp file path from SystemProperties and are shared by every call, and that
 * method is synchronized on this instance so its read-advance-write of the index does not
 * interleave.
 */
package jp.evvania.logic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.evvania.entity.result.SponsoringDetail;
import jp.evvania.util.ActionUtil;
import jp.evvania.util.SystemProperties;

import org.apache.commons.lang3.StringUtils;
import org.linkdata.common.api.entity.ApiCompanySponsoringDetail;
import org.linkdata.common.api.entity.ApiIndividualSponsoringDetail;
import org.linkdata.common.api.entity.ApiLangValue;
import org.linkdata.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.linkdata.common.exception.LinkException;
import org.linkdata.common.logic.consumer.ConsumerClientApiCompanySponsoringDetailLogic;
import org.linkdata.common.logic.consumer.ConsumerClientApiIndividualSponsoringDetailLogic;
import org.linkdata.common.util.LinkSerializeUtil;
import org.linkdata.service.entity.type.SortOrder;
import org.springframework.stereotype.Component;

@Component
public class SponsorLogic {



    /**
     * Asks the individual-sponsoring API for one city, passing the current time as the reference
     * date, sorting by "amount" descending, with paging arguments 0 and 1000. It returns null, not
     * an empty list, when the API gives null or no rows.
     */
    public List<SponsoringDetail> getIndividualSponsoringDetails(long cityId){

        String url = SystemProperties.getInstance().getLinkdataUrl();
        String userName = SystemProperties.getInstance().getHttpCredentialUsername();
        String pwd = SystemProperties.getInstance().getHttpCredentialPassword();

        ConsumerClientApiIndividualSponsoringDetailLogic sponsoringLogic = new ConsumerClientApiIndividualSponsoringDetailLogic(url,userName,pwd);



        // The API accepts a list of city ids, so the single id is wrapped in a one-element list.
        List<Long> cityIds=new ArrayList<Long>();
        cityIds.add(cityId);

        List<ApiIndividualSponsoringDetail> sponsoringDetails= sponsoringLogic.getIndividualSponsorigDetailsByCityIds(
                cityIds,
                Calendar.getInstance().getTime(),
                getRequestEntityParts(),
                "amount",
                SortOrder.DESCENDING,
                0,
                1000);

        // Each API row is mapped one to one, and the list keeps the API's amount-descending order;
        // a null row becomes a null entry because getSponsoringDetail returns null for it.
        if(sponsoringDetails!=null && sponsoringDetails.size()>0){
        List<SponsoringDetail> sponsorigDetails =new ArrayList<SponsoringDetail>();
        for(ApiIndividualSponsoringDetail individualSponsoringDetail:sponsoringDetails) {

            SponsoringDetail sponsoringDetail = getSponsoringDetail(individualSponsoringDetail);
            sponsorigDetails.add(sponsoringDetail);
        }
            return sponsorigDetails;
        }
        return null;
    }

    /**
     * Same query as the individual variant but against the company-sponsoring API. Conversion is
     * delegated to getSponsoringDetails, so an empty or null API result also yields null here.
     */
    public List<SponsoringDetail> getCompanySponsoringDetails(long cityId){

        String url = SystemProperties.getInstance().getLinkdataUrl();
        String userName = SystemProperties.getInstance().getHttpCredentialUsername();
        String pwd = SystemProperties.getInstance().getHttpCredentialPassword();

        ConsumerClientApiCompanySponsoringDetailLogic sponsoringLogic = new ConsumerClientApiCompanySponsoringDetailLogic(url,userName,pwd);


        List<Long>cityIds=new ArrayList<>();
        cityIds.add(cityId);

        List<ApiCompanySponsoringDetail> companySponsoringDetails= sponsoringLogic.getCompanySponsorigDetailsByCityIds(cityIds,
                Calendar.getInstance().getTime(),
                getRequestEntityParts(),
                "amount",SortOrder.DESCENDING,
                0,
                1000);


        List<SponsoringDetail> sponsorigDetails = getSponsoringDetails(companySponsoringDetails);

        return sponsorigDetails;
    }

    /**
     * A null or empty list is ignored, so an existing file is never replaced by nothing. When the
     * file already exists it is rewritten only if force is true (delete, then serialize),
     * otherwise it is left as is; when the file is absent the list is always written.
     */
    public void serializeAllCompanySponsoringDetails(List<SponsoringDetail> companySponsoringDetails,boolean force) throws LinkException {

        if(companySponsoringDetails != null && companySponsoringDetails.size() > 0) {
            LinkSerializeUtil serializeUtil = getSerializeutil();

            if (serializeUtil.isFileExists(getAllCompanySponsoringSerializeFileName())) {
                if (force) {
                    serializeUtil.deleteSerializedFile(getAllCompanySponsoringSerializeFileName());
                    serializeUtil.serializeObject(companySponsoringDetails, getAllCompanySponsoringSerializeFileName());
                }
            } else {
                serializeUtil.serializeObject(companySponsoringDetails, getAllCompanySponsoringSerializeFileName());
            }
        }
    }

    /**
     * Returns a one-element list, or null when no company sponsorships can be loaded even after a
     * refresh. Example: with 3 cached entries and stored index 2, the next index is 3, which wraps
     * to 0, so the first entry is returned and 0 is stored.
     */
    public synchronized List<SponsoringDetail> getCompanyAdvertiesmentsForAlwaysShowing() throws LinkException {

        List<SponsoringDetail> allCompanySponsoringDetails = getDeserializedAllCompanySponsoringDetails();

        if(allCompanySponsoringDetails != null && allCompanySponsoringDetails.size() > 0) {

            List<SponsoringDetail> sponsoringDetails=new ArrayList<>();

            //The next index after the last shown one; the default last index is -1, so the first item is shown first
            Integer index = getDeserilizedLastShowdCompanySponsoringInfoIndex() + 1;

            //If it is end of the list then set the last index to zero to show first item.
            if (index >= allCompanySponsoringDetails.size()) {
                index = 0;
            }
            //add corresponding item to the return sponsoring list
            sponsoringDetails.add(allCompanySponsoringDetails.get(index));
            // Persisting the chosen index is what makes the next call return the following entry;
            // the wrap check above also covers a stored index left beyond the end after the cached
            // list was refreshed with fewer entries.
            seralizeLastShowdCompanySponsoringInfoIndex(index);

            return sponsoringDetails;
        }
        return null;
    }

    /**
     * Always fetches every company sponsorship and writes it with force set, replacing any cached
     * file; if the fetch yields null, the serialize call does nothing and the old file stays.
     */
    public void initAndSerializeAllCompanySpnsoringInfo() throws LinkException {

        List<SponsoringDetail> companySponsoringInfo=getAllCompanySponsoringDetails();

        serializeAllCompanySponsoringDetails(companySponsoringInfo,true);
    }

    /**
     * A null index is skipped, so the previously stored index remains.
     */
    private void seralizeLastShowdCompanySponsoringInfoIndex(Integer index) throws LinkException {

        if(index!=null){
        LinkSerializeUtil serializeUtil = getSerializeutil();
        serializeUtil.serializeObject(index, getLastShownCompanySponsoringIndexSerializeFileName());
        }
    }

    /**
     * When deserialization yields null, -1 is returned so the caller's +1 lands on index 0, the
     * first entry.
     */
    private Integer getDeserilizedLastShowdCompanySponsoringInfoIndex() throws LinkException {

        LinkSerializeUtil serializeUtil=getSerializeutil();
        Integer index=(Integer)serializeUtil.deserializeObject(getLastShownCompanySponsoringIndexSerializeFileName());

        if(index==null){
          return -1;
        }
        else{
          return  index;
        }
    }

    //Private methods

    private List<SponsoringDetail> getAllCompanySponsoringDetails() {

        // Unlike getCompanySponsoringDetails, this query is not restricted to a city: it fetches
        // company sponsorships across all cities, same sort and paging, and is the source for the
        // cached rotation list.
        String url = SystemProperties.getInstance().getLinkdataUrl();
        String userName = SystemProperties.getInstance().getHttpCredentialUsername();
        String pwd = SystemProperties.getInstance().getHttpCredentialPassword();

        ConsumerClientApiCompanySponsoringDetailLogic sponsoringLogic = new ConsumerClientApiCompanySponsoringDetailLogic(url,userName,pwd);

        List<ApiCompanySponsoringDetail> companySponsoringDetails= sponsoringLogic.getCompanySponsorigDetails(Calendar.getInstance().getTime(),
                getRequestEntityParts(),
                "amount",SortOrder.DESCENDING,
                0,
                1000);

        List<SponsoringDetail> sponsorigDetails = getSponsoringDetails(companySponsoringDetails);

        return sponsorigDetails;
    }

    /**
     * If nothing is deserialized, the list is fetched, written and read back from the file, so the
     * result always comes from the file. It can still be null when the fetch returned no rows,
     * because nothing is written then.
     */
    private List<SponsoringDetail> getDeserializedAllCompanySponsoringDetails() throws LinkException {

        LinkSerializeUtil serializeUtil =getSerializeutil();
        List<SponsoringDetail> companySpnsoringDetails=(List<SponsoringDetail>)serializeUtil.deserializeObject(getAllCompanySponsoringSerializeFileName());

        if(companySpnsoringDetails==null){
            //serialize and set serialized value to companySpnsoringDetails variable
            initAndSerializeAllCompanySpnsoringInfo();
            companySpnsoringDetails=(List<SponsoringDetail>)serializeUtil.deserializeObject(getAllCompanySponsoringSerializeFileName());

        }

        return companySpnsoringDetails;

    }


    // Private helper methods


    private String getLastShownCompanySponsoringIndexSerializeFileName(){
        // File name for the rotation index; the read and write of the index must use the same name
        // for the rotation to continue across calls.
        return "company_sponsoring_info_last_index";
    }

    private String getAllCompanySponsoringSerializeFileName(){
        // File name for the cached company list, shared by the serialize, existence-check, delete
        // and deserialize calls.
        return "all_company_sponsoring_info";
    }

    /**
     * Builds a new serializer on each call, rooted at the configured temp file path, so every
     * method reads and writes in the same directory.
     */
    private LinkSerializeUtil getSerializeutil(){
        LinkSerializeUtil serializeUtil = LinkSerializeUtil.LinkSerializeUtilBuilder.newInstance(SystemProperties.getInstance().getTempFilePath());
        return  serializeUtil;
    }


    /**
     * Converts company API rows one to one, keeping their order; returns null, not an empty list,
     * when the input is null or empty.
     */
    private List<SponsoringDetail> getSponsoringDetails(List<ApiCompanySponsoringDetail> companySponsoringDetails) {

       if(companySponsoringDetails!=null && companySponsoringDetails.size()>0){
        List<SponsoringDetail> sponsorigDetails =new ArrayList<SponsoringDetail>();
        for(ApiCompanySponsoringDetail companySponsoringDetail:companySponsoringDetails) {

            SponsoringDetail sponsoringDetail = getSponsoringDetail(companySponsoringDetail);
            sponsorigDetails.add(sponsoringDetail);
        }
           return  sponsorigDetails;
       }
        return null;
    }

    /**
     * For individuals, name and description are picked from the sponsor's per-language lists and
     * title from the detail's, all in the preferred language. Image, no-image and page URLs come
     * from the sponsor entity. A null input returns null.
     */
    private SponsoringDetail getSponsoringDetail(ApiIndividualSponsoringDetail individualSponsoringDetail) {

        if (individualSponsoringDetail!=null) {

            SponsoringDetail sponsoringDetail = new SponsoringDetail();
            sponsoringDetail.setAmount(individualSponsoringDetail.getAmount());
            sponsoringDetail.setCreatedDate(individualSponsoringDetail.getCreatedDate());
            sponsoringDetail.setExpireDate(individualSponsoringDetail.getExpireDate());
            sponsoringDetail.setName(getValueInCurrenrLang(individualSponsoringDetail.getSponsor().getNames(), ActionUtil.getPreferedLanguageCode()));
            sponsoringDetail.setNoImageUrl(individualSponsoringDetail.getSponsor().getEntityNoImageUrl());
            sponsoringDetail.setImageUrl(individualSponsoringDetail.getSponsor().getEntityImageUrl());
            sponsoringDetail.setTitle(getValueInCurrenrLang(individualSponsoringDetail.getTitles(), ActionUtil.getPreferedLanguageCode()));
            sponsoringDetail.setUpdatedDate(individualSponsoringDetail.getUpdatedDate());
            sponsoringDetail.setUrl(individualSponsoringDetail.getSponsor().getEntityUrl());
            sponsoringDetail.setDescription(getValueInCurrenrLang(individualSponsoringDetail.getSponsor().getDescriptions(), ActionUtil.getPreferedLanguageCode()));

            return sponsoringDetail;
        }
        return null;
    }

     /**
      * For companies, only the title is language-resolved; name and description are single strings
      * on the sponsor, and the no-image URL is set to an empty string because company sponsors
      * supply no such value here.
      */
     private SponsoringDetail getSponsoringDetail(ApiCompanySponsoringDetail companySponsoringDetail) {
        if(companySponsoringDetail!=null) {
            SponsoringDetail sponsoringDetail = new SponsoringDetail();
            sponsoringDetail.setAmount(companySponsoringDetail.getAmount());
            sponsoringDetail.setCreatedDate(companySponsoringDetail.getCreatedDate());
            sponsoringDetail.setExpireDate(companySponsoringDetail.getExpireDate());
            sponsoringDetail.setName(companySponsoringDetail.getSponsor().getName());
            sponsoringDetail.setNoImageUrl("");
            sponsoringDetail.setImageUrl(companySponsoringDetail.getSponsor().getImageUrl());
            sponsoringDetail.setTitle(getValueInCurrenrLang(companySponsoringDetail.getTitles(), ActionUtil.getPreferedLanguageCode()));
            sponsoringDetail.setUpdatedDate(companySponsoringDetail.getUpdatedDate());
            sponsoringDetail.setUrl(companySponsoringDetail.getSponsor().getUrl());
            sponsoringDetail.setDescription(companySponsoringDetail.getSponsor().getDescription());

            return sponsoringDetail;
        }
         return null;
    }

    /**
     * Returns the value whose trimmed language code equals langCode ignoring case, else the first
     * pair's value, else an empty string for a null or empty list. Example: pairs
     * [("en","A"),("ja","B")] with "JA" give "B"; with "fr" no match leaves the name empty, so "A"
     * is returned. A match whose value is empty also falls back to the first pair.
     */
    private String getValueInCurrenrLang(List<ApiLangValue> langValuePairs, String langCode){

         String name="";
        if(langValuePairs!=null && langValuePairs.size()>0) {

            for (ApiLangValue langValue : langValuePairs) {
                if (langValue.getLangCode().trim().equalsIgnoreCase(langCode)) {
                    name = langValue.getValue();
                    break;
                }
            }
            //Preferred language not available
            if (StringUtils.isEmpty(name)) {
                //setting the first item
                name = langValuePairs.get(0).getValue();
            }

            return name;
        }

        return name;

    }

    /**
     * Tells the consumer API which extra parts to include: user name, user description and sponsor
     * title, which feed the name, description and title mappings below.
     */
    private List<ConsumerRequestEntityPart> getRequestEntityParts() {

        List<ConsumerRequestEntityPart> requestParts = new ArrayList<ConsumerRequestEntityPart>();
        requestParts.add(ConsumerRequestEntityPart.USER_NAME);
        requestParts.add(ConsumerRequestEntityPart.USER_DESCRIPTION);
        requestParts.add(ConsumerRequestEntityPart.SPONSOR_TITLE);

        return requestParts;

    }

}
