/*
 * Fetches map points for a work id and file name from the linkdata consumer API, caches them as a
 * serialized file, and turns the cached points into view entries for a map page. Each public
 * reader goes through getDeserilizedApiMapPoints, which builds the cache file with
 * initAndSerializeMapPoints on first use and then reads it back, so later calls with the same
 * session, work id and file name skip the remote fetch. The serializer sits in a static field
 * shared by all instances and is built lazily from the temp file path. Readers return null or an
 * empty list, depending on the method, when sessionId is blank or no points are found.
 */
package jp.evvania.logic;

import java.util.ArrayList;
import java.util.List;

import jp.evvania.entity.result.GoogleMapEntry;
import jp.evvania.entity.result.MapSubject;
import jp.evvania.entity.result.MapSubjectPropertyValue;
import jp.evvania.entity.result.SubjectProperty;
import jp.evvania.util.SystemProperties;

import org.apache.commons.lang3.StringUtils;
import org.linkdata.common.api.entity.ApiMapPoint;
import org.linkdata.common.api.entity.ApiMapPointProperty;
import org.linkdata.common.exception.LinkException;
import org.linkdata.common.logic.consumer.ConsumerClientApiWorkFileLogic;
import org.linkdata.common.util.LinkSerializeUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GoogleMapLogic {
    @Autowired
    private WorkFileLogic workFileLogic;

    /**
     * Shared by all instances and null until the first call to getSerializeUtil, so always read it
     * through that getter.
     */
    private static LinkSerializeUtil serializeUtil = null;

    /**
     * Fetches at most once per cache key: if the serialized file for this session, work id and
     * file name already exists, nothing is fetched and the cached list is kept even if the remote
     * data has changed.
     */
    public void initAndSerializeMapPoints(long workId, String fileName, String sessionId) throws LinkException {
        String serializeFileName = getSerializFileName(workId, fileName, sessionId);
        if(!getSerializeUtil().isFileExists(serializeFileName)) {
            String url = SystemProperties.getInstance().getLinkdataUrl();
            String userName = SystemProperties.getInstance().getHttpCredentialUsername();
            String pwd = SystemProperties.getInstance().getHttpCredentialPassword();

            // This client is built fresh for each fetch, using the linkdata URL and HTTP credentials.
            ConsumerClientApiWorkFileLogic apiWorkFileLogic = new ConsumerClientApiWorkFileLogic(url, userName, pwd);
            List<ApiMapPoint> mapPoints = apiWorkFileLogic.getApiMapPointsByWorkIdAndFileName(workId,
                    fileName);
            // Writes the raw ApiMapPoint list, which is why getDeserilizedApiMapPoints can cast
            // the deserialized object straight back to List<ApiMapPoint>.
            getSerializeUtil().serializeObject(mapPoints, serializeFileName);
        }
    }

    /**
     * Returns null rather than an empty list when sessionId is blank or there are no points, so
     * callers must null-check the result.
     */
    public List<MapSubject> getMapSubjects(long workId, String fileName, String sessionId) throws LinkException {
        List<MapSubject> mapSubjects = null;
        List<ApiMapPoint> apiMapPoints = getDeserilizedApiMapPoints(workId, fileName, sessionId);
        if (apiMapPoints != null && apiMapPoints.size() > 0) {
            mapSubjects = new ArrayList<MapSubject>();
            for (ApiMapPoint apiMapPoint : apiMapPoints) {
                MapSubject mapSubject = new MapSubject();
                mapSubject.setLatitude(apiMapPoint.getLatitude());
                mapSubject.setLongitude(apiMapPoint.getLongitude());
                mapSubject.setSubjectName(apiMapPoint.getName());
                // 45 caps the joined property values, counted without the separating commas (see
                // getSubjectSummery).
                mapSubject.setSummery(getSubjectSummery(apiMapPoint.getProperties(), 45));

                mapSubjects.add(mapSubject);
            }
        }

        return mapSubjects;
    }

    /**
     * Works like getMapSubjects, but each entry also carries every label/value pair of its point;
     * it likewise returns null when there is no data.
     */
    public List<MapSubjectPropertyValue> getMapSubjectsPropertyValue(long workId, String fileName, String sessionId)
            throws LinkException {
        List<MapSubjectPropertyValue> mapSubjectsPropVals = null;
        List<ApiMapPoint> apiMapPoints = getDeserilizedApiMapPoints(workId, fileName, sessionId);
        if (apiMapPoints != null && apiMapPoints.size() > 0) {
            mapSubjectsPropVals = new ArrayList<MapSubjectPropertyValue>();
            for (ApiMapPoint apiMapPoint : apiMapPoints) {
                MapSubjectPropertyValue mapSubjectPropVal = new MapSubjectPropertyValue();
                mapSubjectPropVal.setLatitude(apiMapPoint.getLatitude());
                mapSubjectPropVal.setLongitude(apiMapPoint.getLongitude());
                mapSubjectPropVal.setSubjectName(apiMapPoint.getName());
                mapSubjectPropVal.setSummery(getSubjectSummery(apiMapPoint.getProperties(), 45));
                mapSubjectPropVal.setPropertyValues(getSubjectProperties(apiMapPoint.getProperties()));

                mapSubjectsPropVals.add(mapSubjectPropVal);
            }
        }

        return mapSubjectsPropVals;
    }

    /**
     * Keeps the source order of the properties; null or empty input yields an empty list, never
     * null.
     */
    private List<SubjectProperty> getSubjectProperties(List<ApiMapPointProperty> apiMapPointProperties){
        List<SubjectProperty> subjectDetails = new ArrayList<SubjectProperty>();
        if (apiMapPointProperties != null && apiMapPointProperties.size() > 0) {
            for (ApiMapPointProperty mapPointProperty : apiMapPointProperties) {
                SubjectProperty subjectProperty = new SubjectProperty();
                subjectProperty.setProperty(mapPointProperty.getLabel());
                subjectProperty.setValue(mapPointProperty.getValue());

                subjectDetails.add(subjectProperty);
            }
        }

        return subjectDetails;
    }

    /**
     * The temp file path is read only when the serializer is first created, so later changes to
     * SystemProperties do not move the cache location.
     */
    public LinkSerializeUtil getSerializeUtil() {
        if (serializeUtil == null) {
            serializeUtil = LinkSerializeUtil.LinkSerializeUtilBuilder.newInstance(SystemProperties.getInstance()
                    .getTempFilePath());
        }
        return serializeUtil;
    }

    /**
     * Matches the subject ignoring case and surrounding spaces, but compares coordinates as exact
     * text, so "35.0" does not match "35". When several points match, the last one that has
     * properties wins, and the result is an empty list when nothing matches.
     */
    public List<SubjectProperty> getSubjectDetails(long workId, String fileName, String subject, String latitude,
            String longitude, String sessionId) throws LinkException {
        List<SubjectProperty> subjectDetails = new ArrayList<SubjectProperty>();
        List<ApiMapPoint> apiMapPoints = getDeserilizedApiMapPoints(workId, fileName, sessionId);
        if (apiMapPoints != null && apiMapPoints.size() > 0) {
            String currentSubject = "";
            String currentLatitude = "";
            String currentLongitude = "";
            for (ApiMapPoint apiMapPoint : apiMapPoints) {
                currentSubject = apiMapPoint.getName();
                currentLatitude = apiMapPoint.getLatitude();
                currentLongitude = apiMapPoint.getLongitude();

                // subject, and each point's name and coordinates, must be non-null here, or trim()
                // and equals throw a NullPointerException.
                if (subject.trim().equalsIgnoreCase(currentSubject.trim())
                        && currentLatitude.trim().equals(latitude)
                        && currentLongitude.equals(longitude)) {
                    List<ApiMapPointProperty> mapPointProperties = apiMapPoint.getProperties();
                    if (mapPointProperties != null && mapPointProperties.size() > 0) {
                        // The list is replaced rather than appended to, so a later matching point
                        // overwrites the properties of an earlier one.
                        subjectDetails = new ArrayList<SubjectProperty>();
                        for (ApiMapPointProperty mapPointProperty : mapPointProperties) {
                            SubjectProperty subjectProperty = new SubjectProperty();
                            subjectProperty.setProperty(mapPointProperty.getLabel());
                            subjectProperty.setValue(mapPointProperty.getValue());

                            subjectDetails.add(subjectProperty);
                        }
                    }
                }
            }
        }

        return subjectDetails;
    }

    /**
     * A null or empty propertyList returns an empty list without touching the cache. Otherwise
     * every point yields an entry, including points whose labels match nothing, which then carry
     * no properties.
     */
    public List<GoogleMapEntry> getSubjectDetailMapByPropertyList(long workId, String fileName,
            List<String> propertyList, String sessionId) throws LinkException {
        List<GoogleMapEntry> entryList = new ArrayList<GoogleMapEntry>();
        if (propertyList != null && !propertyList.isEmpty()) {

            List<ApiMapPoint> apiMapPoints = getDeserilizedApiMapPoints(workId, fileName, sessionId);
            if (apiMapPoints != null && apiMapPoints.size() > 0) {
                for (ApiMapPoint apiMapPoint : apiMapPoints) {
                    GoogleMapEntry gMapEntry = new GoogleMapEntry();
                    gMapEntry.setLatitude(apiMapPoint.getLatitude());
                    gMapEntry.setLongitude(apiMapPoint.getLongitude());
                    gMapEntry.setSubject(apiMapPoint.getName());

                    List<ApiMapPointProperty> mapPointProperties = apiMapPoint.getProperties();
                    if (mapPointProperties != null && mapPointProperties.size() > 0) {
                        for (ApiMapPointProperty mapPointProperty : mapPointProperties) {
                            // Labels match exactly and case-sensitively through List.contains,
                            // which scans propertyList once for each property.
                            if (propertyList.contains(mapPointProperty.getLabel())) {
                                SubjectProperty subjectProperty = new SubjectProperty();
                                subjectProperty.setProperty(mapPointProperty.getLabel());
                                subjectProperty.setValue(mapPointProperty.getValue());
                                gMapEntry.addProperty(subjectProperty);
                            }
                        }
                    }

                    entryList.add(gMapEntry);
                }
            }
        }

        return entryList;
    }

    /**
     * Labels are taken from the first point only, so a label that appears only on later points is
     * not returned.
     */
    public List<String> getPropertyList(long workId, String fileName, String sessionId) throws LinkException {
        List<String> propertyList = new ArrayList<String>();
        List<ApiMapPoint> apiMapPoints = getDeserilizedApiMapPoints(workId, fileName, sessionId);
        if (apiMapPoints != null && apiMapPoints.size() > 0) {
            List<ApiMapPointProperty> mapPointProperties = apiMapPoints.get(0).getProperties();
            if (mapPointProperties != null && mapPointProperties.size() > 0) {
                for (ApiMapPointProperty mapPointProperty : mapPointProperties) {
                    propertyList.add(mapPointProperty.getLabel());
                }

            }
        }

        return propertyList;
    }

    /**
     * Greedily joins values with commas and skips any value that would push the length past
     * stringLength, so a shorter value further on can still fit. The check ignores the commas:
     * with a limit of 45 and values of length 20, 30 and 20, the first is kept, the second is
     * skipped (50), and the third is kept (40), giving 41 characters. Each value must be non-null,
     * or length() throws.
     */
    private String getSubjectSummery(List<ApiMapPointProperty> mapPointProperties, int stringLength) {
        String subjectSummery = "";
        String eachSummery = "";
        int combinedLength = 0;
        if (mapPointProperties != null && mapPointProperties.size() > 0) {
            for (ApiMapPointProperty mapPointProperty : mapPointProperties) {
                eachSummery = mapPointProperty.getValue();
                combinedLength = subjectSummery.length() + eachSummery.length();
                if (combinedLength <= stringLength) {
                    if (subjectSummery.equals("")) {
                        subjectSummery = eachSummery;
                    } else {
                        subjectSummery = subjectSummery + "," + eachSummery;
                    }
                }
            }
        }

        return subjectSummery;
    }

    /**
     * For example, session "abc", work 12 and file "x.csv" give "abc_12_x.csv", so each session
     * keeps its own copy of the data.
     */
    private String getSerializFileName(long workId, String fileName, String sessionId) {
        return sessionId + "_" + workId + "_" + fileName;
    }

    /**
     * Returns null when sessionId is null, empty or whitespace, or when the file deserializes to
     * null. The cast of the result is unchecked.
     */
    private List<ApiMapPoint> getDeserilizedApiMapPoints(long workId, String fileName, String sessionId)
            throws LinkException {
        List<ApiMapPoint> apiMapPoints = null;
        if (StringUtils.isNoneBlank(sessionId)) {

            String serilaizeFileName = getSerializFileName(workId, fileName, sessionId);
            // The cache is created on first access for this key, so callers never need to call
            // initAndSerializeMapPoints first.
            if(!getSerializeUtil().isFileExists(serilaizeFileName)) {
            	initAndSerializeMapPoints(workId, fileName, sessionId);
            }
            
            Object obj = getSerializeUtil().deserializeObject(serilaizeFileName);
            if(obj != null) {
            	apiMapPoints = (List<ApiMapPoint>) obj;
            	return apiMapPoints;
            }
        }

        return null;
    }
}
