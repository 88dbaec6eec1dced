/*
 * Serves the map pages' Ajax calls. Struts fills the request parameters through the setters, then
 * one action method asks the Spring-injected logic beans for subject, property, map-item, image or
 * work-file data, builds JSON from it and hands it to setStream. These methods return "json" on
 * success; the three that catch exceptions return "failed" without setting a stream. workId,
 * fileName and the session id are the common inputs that select the data.
 */
package jp.evvania.action.ajax;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import jp.evvania.action.AbstractJsonAction;
import jp.evvania.entity.api.GeoCode;
import jp.evvania.entity.api.LocationBasedSearcher;
import jp.evvania.entity.api.ResultInfo;
import jp.evvania.entity.result.GoogleMapEntry;
import jp.evvania.entity.result.SubjectProperty;
import jp.evvania.entity.result.mapItem.MapItemInfo;
import jp.evvania.logic.GoogleMapLogic;
import jp.evvania.logic.MapItemLogic;
import jp.evvania.logic.WorkFileLogic;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.linkdata.common.exception.LinkException;
import org.linkdata.service.kml.jaxb.main.MapUrlComponent;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <ul>
 * <li>JSON返す場合は{@code AbstractJsonAction}を継承してください
 * </ul>
 * <p>
 * Ajax 呼び出し用アクションクラス
 * <p>
 *
 */
public class AjaxAction<E> extends AbstractJsonAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Prefix written before the caret and the video ids when a subject value contains YouTube
	 * links.
	 */
	private static final String DEFAULT_YOUTUBE_PROPERTY_VALUE="youtubevideo";
	private long workId;
	private String fileName;
	private String city;
	private String prefecture;
	private String workName;
	private String longitude;
	private String latitude;
	private String distance;
	private String subject;
	private List<String> propertyList;

	@Autowired
	private WorkFileLogic workFileLogic;
	@Autowired
	private GoogleMapLogic googleMapLogic;
	@Autowired
	private MapItemLogic mapItemLogic;

	// 1件の主題に対する属性およびその値のリストを返す
	public String getSubjectProperties() {

		// Payload shape: {"propertyInfo":[{"property":p,"value":v},...]}, which setStream then
		// wraps in the status envelope.
		JSONObject dataObj = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		String key = "";
		String value = "";

		try {
			List<SubjectProperty> subjectDetails = googleMapLogic
					.getSubjectDetails(workId, fileName, subject, latitude,
							longitude, this.getSessionId());
			for (SubjectProperty subjectProperty : subjectDetails) {
				key = subjectProperty.getProperty();
				value = subjectProperty.getValue();

				// A property named exactly "http" keeps its value only when it starts with "http";
				// otherwise an empty string is sent.
				if (key.equals("http") && !value.startsWith("http"))
					value = "";
				// Runs on the value left by the "http" rule; a value with YouTube links is
				// replaced by "youtubevideo^" followed by what getCommaSeparatedYouTubeVideoIds
				// returns.
				if (mapItemLogic.isContainingYouTubeUrls(value))
					value =
							DEFAULT_YOUTUBE_PROPERTY_VALUE + "^"
									+ mapItemLogic.getCommaSeparatedYouTubeVideoIds(value);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("property", key);
				jsonObject.put("value", value);
				jsonArray.add(jsonObject);
			}

			dataObj.put("propertyInfo", jsonArray);

			this.setStream(dataObj, ActionResult.SUCCESS);
			return ActionResult.JSON;

		} catch (LinkException e) {
			// No stream is set on this path, so the "failed" result has no JSON envelope.
			e.printStackTrace();
			return ActionResult.FAILED;
		}
	}

	// 全ての主題、その属性および値を返す。画像、動画も含める。
	public String getAllSubjectsMapItemsInfo() {

		try {
			Map<String, List<MapItemInfo>> value =
					mapItemLogic.getAllSubjectsMapItemsInfoLists(workId, fileName, this.getSessionId());

			// 主題ごとにjsonObjectを作り、下位でproperty、type、valueを含むjsonArrayを付ける
			JSONArray jsonArray = new JSONArray();
			// Each map entry becomes {key: {"properties": [...]}} and goes into the
			// "subjectsMapItems" array, so two entries yield a two-element array whose order is
			// the map's iteration order.
			for (Map.Entry<String, List<MapItemInfo>> entry : value.entrySet()) {
				JSONObject jsonObj = new JSONObject();

				JSONArray propArray = new JSONArray();
				for (MapItemInfo mapItemInfo : entry.getValue()) {
					JSONObject mapItemObj = new JSONObject();

					mapItemObj.put("property", mapItemInfo.getProperty());
					// Only the types "video", "image" and "regular" get a "value" field; an item
					// of any other type is sent with just property and type.
					mapItemObj.put("type", mapItemInfo.getType());
					// YouTube動画の場合は、該当する動画の情報リストをJSONにして設定する。
					if (mapItemInfo.getType().equals("video"))
						mapItemObj.put("value",
								mapItemLogic.getYouTubeVideoInfoListInJson(mapItemInfo
										.getYoutubeVideoInfoList()));
					else if (mapItemInfo.getType().equals("image"))
						mapItemObj.put("value",
								mapItemLogic.getImageUrlInfoListInJson(mapItemInfo
										.getImageUrlInfoList()));
					else if (mapItemInfo.getType().equals("regular"))
						mapItemObj.put("value", mapItemInfo.getValue());
					propArray.add(mapItemObj);
				}

				JSONObject propHolder = new JSONObject();
				propHolder.put("properties", propArray);

				jsonObj.put(entry.getKey(), propHolder);

				jsonArray.add(jsonObj);
			}

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("subjectsMapItems", jsonArray);

			this.setStream(jsonObj, ActionResult.SUCCESS);

			return ActionResult.JSON;

		} catch (LinkException | IOException e) {
			// Either exception ends the whole request with "failed", and the items already built
			// are discarded.
			e.printStackTrace();
			return ActionResult.FAILED;
		}
	}

	// 属性名リストに対する主題（複数可）とその値を返す。
	public String getPropertyDetails() {
		try {
			List<GoogleMapEntry> gMapEntryList =
					googleMapLogic.getSubjectDetailMapByPropertyList(workId, fileName,
							propertyList, this.getSessionId());
			// Each GoogleMapEntry is serialized by its own toJson, and the bare array, not an
			// object, becomes the payload.
			JSONArray array = new JSONArray();
			for (GoogleMapEntry gMapEntry : gMapEntryList) {
				array.add(gMapEntry.toJson());
			}

			this.setStream(array, ActionResult.SUCCESS);
			return ActionResult.JSON;
		} catch (LinkException e) {
			e.printStackTrace();
			return ActionResult.FAILED;
		}
	}

	/**
	 * Gets the map URL for city, prefecture, work and file and sends it as [{"url": ...}]. There
	 * is no try block here, so a runtime exception from the logic layer propagates to Struts.
	 */
	public String loadWorkFile() {
		MapUrlComponent urlComps = workFileLogic
				.getMapComponent(this.city, this.prefecture, workId, fileName);
		JSONArray jsonArray = new JSONArray();

		JSONObject json = new JSONObject();
		json.put("url", urlComps.getUrl());
		jsonArray.add(json);

		// セッションにファイル名を保存
		this.getRequest().getSession()
				.setAttribute("fileName", fileName);
		this.setStream(jsonArray, ActionResult.SUCCESS);
		return ActionResult.JSON;
	}

	// 地点の周辺（latitude, longitude, distance）の画像リストを返す。[{"imageUrl":..,"post":..}]
	public String getImagesByLocation() {
		// No keyword: every image near the point is kept.
		List<ResultInfo> results = new LocationBasedSearcher().search(new GeoCode(latitude, longitude, distance), "");
		// JSONArray.fromObject turns each ResultInfo into a JSON object through its bean getters;
		// latitude, longitude and distance reach GeoCode as the raw request strings.
		this.setStream(JSONArray.fromObject(results), ActionResult.SUCCESS);
		return ActionResult.JSON;
	}

	public long getWorkId() {
		return workId;
	}

	/**
	 * Struts sets these fields from request parameters of the same names before the action method
	 * runs. Nothing is checked here, so a missing parameter reaches the logic layer as null, or as
	 * 0 for workId.
	 */
	public void setWorkId(long workId) {
		this.workId = workId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPrefecture() {
		return prefecture;
	}

	public void setPrefecture(String prefecture) {
		this.prefecture = prefecture;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public List<String> getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(List<String> propertyList) {
		this.propertyList = propertyList;
	}

}
