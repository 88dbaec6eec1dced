/*
 * Turns the property values of map subjects into grouped display data, keyed by each subject's
 * coordinates and name. Each property is sorted into YouTube videos, images or plain values. Video
 * URLs are reduced to ids by a regular expression, and the ids are sent in batches to the YouTube
 * Data API. The parsed replies are then matched back to their subjects by id. Values may hold
 * several URLs, separated by spaces or, when no space occurs, by vertical bars. Further methods
 * render the gathered videos, images and plain properties as JSON.
 */
package jp.evvania.logic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.evvania.entity.result.MapSubjectPropertyValue;
import jp.evvania.entity.result.SubjectProperty;
import jp.evvania.entity.result.mapItem.ImageUrlInfo;
import jp.evvania.entity.result.mapItem.MapItemInfo;
import jp.evvania.entity.result.mapItem.YouTubeVideoInfo;
import jp.evvania.entity.type.YouTubeApiParameterPart;
import jp.evvania.util.SystemProperties;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.linkdata.common.exception.LinkException;
import org.linkdata.common.util.LinkCommonUrlUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MapItemLogic {
	
	@Autowired
	private GoogleMapLogic googleMapLogic;
		
	private String youTubeUrlRegx = "(?:youtu\\.be\\/|youtube\\.com(?:\\/embed\\/|\\/v\\/|\\/watch\\?v=|\\/user\\/\\S+|\\/ytscreeningroom\\?v=|\\/sandalsResorts#\\w\\/\\w\\/.*\\/))([^\\/&]{10,12})";
	private String imageUrlRegx = "(?:https?:\\/\\/(?:[\\w\\-]+\\.)+[\\w]{2,6}(?:\\/[^/#?]+)+\\.(?:jpg|jpeg|gif|png)[\\s+]?)+";

	/**
	 * Returns an empty array for a null list; otherwise builds one object per entry, in list
	 * order, through getYouTubeVideoInfoInJson.
	 */
	public JSONArray getYouTubeVideoInfoListInJson(List<YouTubeVideoInfo> videoInfoList){
		JSONArray jsonArray = new JSONArray();
		if(videoInfoList != null){
			for(YouTubeVideoInfo videoInfo : videoInfoList){
				JSONObject jsonObj = getYouTubeVideoInfoInJson(videoInfo);
				jsonArray.add(jsonObj);
			}
		}
		return jsonArray;
	}
	
	/**
	 * A null input yields an empty object rather than null, so callers can always add the result;
	 * the thumbnail key carries the default-size thumbnail URL.
	 */
	public JSONObject getYouTubeVideoInfoInJson(YouTubeVideoInfo videoInfo){
		JSONObject jsonObject = new JSONObject();
		if(videoInfo != null){
			
			jsonObject.put("author", videoInfo.getAuthor());
			jsonObject.put("duration", videoInfo.getDuration());
			jsonObject.put("title", videoInfo.getTitle());
			jsonObject.put("videoId", videoInfo.getVideoId());
			jsonObject.put("viewCount", videoInfo.getViewCount());
			jsonObject.put("thumbnail", videoInfo.getThumbnailImageUrl());
			
		}
		return jsonObject;
	}
	
	/**
	 * Same shape as the video version: a null list gives an empty array, and each entry becomes an
	 * object holding only its thumbnail URL.
	 */
	public JSONArray getImageUrlInfoListInJson(List<ImageUrlInfo> imageUrlInfoList){
		JSONArray jsonArray = new JSONArray();
		if(imageUrlInfoList != null){
			for(ImageUrlInfo imageUrlInfo : imageUrlInfoList){
				JSONObject jsonObj = getImageUrlInfoInJson(imageUrlInfo);
				jsonArray.add(jsonObj);
			}
		}
		return jsonArray;
	}
	
	public JSONObject getImageUrlInfoInJson(ImageUrlInfo imageUrlInfo){
		JSONObject jsonObject = new JSONObject();
		if(imageUrlInfo != null){
			jsonObject.put("thumbnail", imageUrlInfo.getThumbnailImageUrl());
		}
		return jsonObject;
	}
	
	/**
	 * Null or empty input gives an empty array; each property becomes a property/value pair, and
	 * duplicates are kept.
	 */
	public JSONArray getRegularPropsInfoInJsonArray(List<SubjectProperty> subjectProps){
		JSONArray jsonArray = new JSONArray();
		if(subjectProps != null && subjectProps.size() > 0){
			
			for(SubjectProperty subjectProperty : subjectProps){
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("property", subjectProperty.getProperty());
				jsonObject.put("value", subjectProperty.getValue());
				jsonArray.add(jsonObject);
			}
			
		}
		return jsonArray;
	}
	
	/**
	 * Joins the extracted ids with commas and no spaces, e.g. "youtu.be/aaaaaaaaaaa
	 * youtu.be/bbbbbbbbbbb" gives "aaaaaaaaaaa,bbbbbbbbbbb"; blank input or no recognised URL
	 * gives an empty string.
	 */
	public String getCommaSeparatedYouTubeVideoIds(String multiUrl){
		
		String commmaSepratedVideoIds = "";
	
		List<String> videoIds = getYouTubeVideoIds(multiUrl);
		
		if(videoIds != null){
			for(String videoId : videoIds){
				if(StringUtils.isBlank(commmaSepratedVideoIds)){
					commmaSepratedVideoIds = videoId;
				}
				else{
					commmaSepratedVideoIds = commmaSepratedVideoIds + "," + videoId; 
				}
			}
		}
		
		return commmaSepratedVideoIds;
	}
	
	/**
	 * Returns null for blank input; otherwise the ids found are fetched in batches and their
	 * details returned.
	 */
	public List<YouTubeVideoInfo> getYouTubeVideoInfoListByUrls(String youTubeMultiUrls) throws IOException{
		
		List<YouTubeVideoInfo> videoInfoList = null;
		
		if(StringUtils.isNotBlank(youTubeMultiUrls)){
			
			List<String> videoIds = getYouTubeVideoIds(youTubeMultiUrls);
			videoInfoList = getYouTubeVideoInfoListByIds(videoIds, null);
		}
		
		return videoInfoList;
	}
	
	/**
	 * Fetches details for the first fetchSize ids, appends them to existingVideoInfoList, removes
	 * those ids from videoIds and recurses on the rest, so videoIds must be modifiable and ends up
	 * empty. With a fetch size of 50 and 120 ids, requests go out for 50, 50 and 20 ids. A null
	 * videoIds returns existingVideoInfoList unchanged, which may be null.
	 */
	public List<YouTubeVideoInfo> getYouTubeVideoInfoListByIds(List<String> videoIds, List<YouTubeVideoInfo> existingVideoInfoList) throws IOException{
		
		YouTubeApiParameterPart paraParts = new YouTubeApiParameterPart();
		if(videoIds != null){
						
			int fetchSize = SystemProperties.getInstance().getYoutubeMaxFetchSize();
			List<String> fetchingVideoIds = new ArrayList<>();
							
			paraParts.addParameterPart("snippet");
			paraParts.addParameterPart("contentDetails");
			paraParts.addParameterPart("statistics");
			
			// subList is a view sharing storage with videoIds, so the request URL is built before
			// those ids are cleared below.
			if(videoIds.size() <= fetchSize){
				fetchingVideoIds = videoIds;
			}
			else{
				fetchingVideoIds = videoIds.subList(0,fetchSize);
			}
			
			String callingUrl = getYouTubeApiCallingUrl(fetchingVideoIds, paraParts);
			String jsonResult = getYouTubeSerachResult(callingUrl);
			
			// An empty reply, for instance when no URL could be built, leaves the accumulated list
			// as it is.
			if(StringUtils.isNotBlank(jsonResult)){
				
				if(existingVideoInfoList == null){
					existingVideoInfoList = new ArrayList<>();
				}
				
				List<YouTubeVideoInfo> videoInfoList = getYouTubeVideoInfoList(jsonResult);
				existingVideoInfoList.addAll(videoInfoList);

			}
			
			// Clearing the subList view removes the fetched prefix from videoIds itself, which is
			// what lets the recursion advance.
			if(videoIds.size() <= fetchSize){
				videoIds.clear();
			}
			else{
				videoIds.subList(0,fetchSize).clear();
			}
			
			if(videoIds.size() > 0){
				getYouTubeVideoInfoListByIds(videoIds, existingVideoInfoList);
			}
			
		}
		
		return existingVideoInfoList;
	}
	
	/**
	 * Builds one MapItemInfo per subject key "latitude,longitude^name". Values with YouTube URLs
	 * only record their ids here; image values are stored whole and trimmed, not split; every
	 * other property is kept as is. After the loop all ids are fetched in one batched pass and
	 * attached per subject.
	 */
	public Map<String, MapItemInfo> getAllSubjectsMapItemsInfo(long workId, String fileName, String sessionId) throws IOException, LinkException{
		
		Map<String, MapItemInfo> result = new HashMap<String, MapItemInfo>();
		List<String> allVideoIds = new ArrayList<>();
		// Maps each subject key to the ids found in its values; these lists are separate from
		// allVideoIds, which the batched fetch empties.
		Map<String, List<String>> videoUrlCoordinateMapping = new HashMap<>(); 
		List<MapSubjectPropertyValue> subjectPropVals = googleMapLogic.getMapSubjectsPropertyValue(workId, fileName, sessionId);
		
		if(subjectPropVals != null){
						
			for(MapSubjectPropertyValue mapSubjectPropVal : subjectPropVals){					
				
				for(SubjectProperty subjectProp : mapSubjectPropVal.getPropertyValues()){
					
					String mapKey = mapSubjectPropVal.getLatitude() + "," + mapSubjectPropVal.getLongitude() + "^" + mapSubjectPropVal.getSubjectName();
					// Video detection is tested first, so a value holding both a YouTube URL and
					// an image URL counts as video.
					if(isContainingYouTubeUrls(subjectProp.getValue())){
						
						List<String> videoIds = getYouTubeVideoIds(subjectProp.getValue());						
						if(videoIds != null){
							
							allVideoIds.addAll(videoIds);
							
							if(videoUrlCoordinateMapping.containsKey(mapKey)){
								videoUrlCoordinateMapping.get(mapKey).addAll(videoIds);
							}
							else{
								// The ids list itself is stored, and later values of the same
								// subject are appended to it.
								videoUrlCoordinateMapping.put(mapKey, videoIds);
							}
						}
					}
					else if(isContainingImageProperty(subjectProp.getProperty()) || isContainingImageUrl(subjectProp.getValue())){
						
						if(!result.containsKey(mapKey)){
							result.put(mapKey, new MapItemInfo());
						}
						
						result.get(mapKey).getImageUrlInfoList().add(new ImageUrlInfo(StringUtils.trim(subjectProp.getValue())));						
					}
					else{
						
						if(!result.containsKey(mapKey)){
							result.put(mapKey, new MapItemInfo());
						}
						
						result.get(mapKey).getRegularPropValues().add(subjectProp);
					}
				}
			}
			
			// allVideoIds is emptied by this call; only videoUrlCoordinateMapping is needed to
			// attach the results.
			List<YouTubeVideoInfo> videoInfoList = getYouTubeVideoInfoListByIds(allVideoIds, null);			
			attachYouTubeVideoInfoForEachSubject(result, videoUrlCoordinateMapping, videoInfoList);
		}				
		return  result;
	}
	
	/**
	 * Unlike getAllSubjectsMapItemsInfo, keeps one MapItemInfo per property under each subject
	 * key, in property order, typed "video", "image" or "regular". Image values are split into
	 * separate URLs here, and video entries start as placeholders holding only an id.
	 */
	public Map<String, List<MapItemInfo>> getAllSubjectsMapItemsInfoLists(long workId, String fileName, String sessionId) throws IOException, LinkException{
		
		Map<String, List<MapItemInfo>> result = new HashMap<String, List<MapItemInfo>>();
		List<String> allVideoIds = new ArrayList<>();
		List<MapSubjectPropertyValue> subjectPropVals = googleMapLogic.getMapSubjectsPropertyValue(workId, fileName, sessionId);
		
		if(subjectPropVals != null){
						
			for(MapSubjectPropertyValue mapSubjectPropVal : subjectPropVals){					
				
				for(SubjectProperty subjectProp : mapSubjectPropVal.getPropertyValues()){
					
					String mapKey = mapSubjectPropVal.getLatitude() + "," + mapSubjectPropVal.getLongitude() + "^" + mapSubjectPropVal.getSubjectName();
					List<MapItemInfo> mapItems = null;
					MapItemInfo mapItemInfo = new MapItemInfo();
					if(!result.containsKey(mapKey)){						
						mapItems = new ArrayList<>();
						result.put(mapKey, mapItems);
					}
					else{
						mapItems = result.get(mapKey);
					}
					
					mapItemInfo.setProperty(subjectProp.getProperty());
					if(isContainingYouTubeUrls(subjectProp.getValue())){
						
						List<String> videoIds = getYouTubeVideoIds(subjectProp.getValue());						
						if(videoIds != null){
							
							allVideoIds.addAll(videoIds);
							
							// These placeholders are replaced by fetched details in
							// attachYouTubeVideoInfoForEachSubject.
							for(String videoId : videoIds){
								YouTubeVideoInfo videoInfo = new YouTubeVideoInfo();
								videoInfo.setVideoId(videoId);
								mapItemInfo.getYoutubeVideoInfoList().add(videoInfo);
							}														
						}
						mapItemInfo.setType("video");
						
					}
					else if(isContainingImageProperty(subjectProp.getProperty()) || isContainingImageUrl(subjectProp.getValue())){
						
						List<ImageUrlInfo> imgUrls = getImageUrls(subjectProp.getValue());
						if(imgUrls != null){
							mapItemInfo.getImageUrlInfoList().addAll(imgUrls);
						}
						mapItemInfo.setType("image");
												
					}
					else{
						
						mapItemInfo.setValue(subjectProp.getValue());
						mapItemInfo.setType("regular");						
					}
					
					mapItems.add(mapItemInfo);
				}
			}
						
			// If this fetch yields no details, the placeholder entries stay in the result
			// unchanged.
			List<YouTubeVideoInfo> videoInfoList = getYouTubeVideoInfoListByIds(allVideoIds, null);			
			attachYouTubeVideoInfoForEachSubject(result, videoInfoList);
		}				
		return  result;
	}
	
	/**
	 * True when any piece of the value, split as in getYouTubeVideoIds, contains a YouTube URL;
	 * find lets the URL sit anywhere inside the piece. Blank input gives false.
	 */
	public boolean isContainingYouTubeUrls(String propValue){
		
		boolean matches = false;
		if(StringUtils.isNotBlank(propValue) ){
			String[] urls = propValue.trim().split(" ");				
			if(urls.length == 1){
				urls = propValue.trim().split("\\|");				
			}
			for(int index = 0; index < urls.length; index++){
				String url = urls[index];
				matches |= isYouTubeUrl(url);			
			}
		}
		return matches;
	}
	
	private boolean isYouTubeUrl(String url){
		if(StringUtils.isNotBlank(url)){
			Pattern patt = Pattern.compile(youTubeUrlRegx);
			Matcher matcher = patt.matcher(url);
			return matcher.find();
		}
		return false;
	}
	
	/**
	 * Same splitting and any-piece rule as isContainingYouTubeUrls, tested against the image URL
	 * pattern.
	 */
	public boolean isContainingImageUrl(String propValue){
		boolean matches = false;
		if(StringUtils.isNotBlank(propValue) ){
			String[] urls = propValue.trim().split(" ");
			if(urls.length == 1){
				urls = propValue.trim().split("\\|");				
			}
			for(int index = 0; index < urls.length; index++){
				String url = urls[index];
				matches |= isImageUrl(url);			
			}
		}
		return matches;
	}
	
	private boolean isImageUrl(String url){
		if(StringUtils.isNotBlank(url)){
			Pattern patt = Pattern.compile(imageUrlRegx);
			Matcher matcher = patt.matcher(url);
			return matcher.find();
		}
		return false;
	}
	
	/**
	 * Exact comparison against two fixed image property identifiers; null gives false.
	 */
	public boolean isContainingImageProperty(String prop){
		return "http://ogp.me/ns#image".equals(prop) || "http://schema.org/image".equals(prop);
	}
	
	/**
	 * Flattens the ids found in each element; elements yielding null add nothing, and a null list
	 * returns null.
	 */
	public List<String> getYouTubeVideoIds(List<String> youTubeMultiUrls){
				
		List<String> videoIds = null;
		if(youTubeMultiUrls != null){
			videoIds = new ArrayList<>();
			for(String url : youTubeMultiUrls){
				
				List<String> singleVideoIds = getYouTubeVideoIds(url);
				if(singleVideoIds != null){
					videoIds.addAll(singleVideoIds);
				}				
			}				
		}
		
		return videoIds;
	}
	
	/**
	 * Splits on single spaces and, only if that yields one piece, on vertical bars, so "a b|c"
	 * gives the pieces "a" and "b|c". Pieces with no recognised URL are skipped. Blank input
	 * returns null, not an empty list.
	 */
	public List<String> getYouTubeVideoIds(String youTubeMultiUrls){
		
		List<String> videoIds = null;
		if(StringUtils.isNotBlank(youTubeMultiUrls)){
			videoIds = new ArrayList<>();
			String[] urls = youTubeMultiUrls.trim().split(" ");
			if(urls.length == 1){
				urls = youTubeMultiUrls.trim().split("\\|");				
			}
			for(int index = 0; index < urls.length; index++){
				
				String videoId = getYouTubeVideoId(urls[index]);
				if(StringUtils.isNotBlank(videoId)){
					videoIds.add(videoId);
				}				
			}
		}
		
		return videoIds;
	}
	
	/**
	 * Splits like getYouTubeVideoIds and keeps each trimmed piece that the library URL check
	 * accepts; blank input returns null.
	 */
	public List<ImageUrlInfo> getImageUrls(String imgMultiUrls){
		List<ImageUrlInfo> imageUrls = null;
		
		if(StringUtils.isNotBlank(imgMultiUrls)){
			imageUrls = new ArrayList<>();
			String[] urls = imgMultiUrls.trim().split(" ");
			if(urls.length == 1){
				urls = imgMultiUrls.trim().split("\\|");
			}
			for(int index = 0; index < urls.length; index++){
				
				if(StringUtils.isNotBlank(urls[index]) && LinkCommonUrlUtils.isValidUrl(urls[index].trim())){
					imageUrls.add(new ImageUrlInfo(urls[index].trim()));
				}
			}
		}
		
		
		return imageUrls;
	}
	
	/**
	 * Returns capture group 1 of the first match, or null when nothing matches or the input is
	 * empty.
	 */
	public String getYouTubeVideoId(String youTubeSingleUrl){
		
		String videoId = null;
		
		if(StringUtils.isNotEmpty(youTubeSingleUrl)){
			Pattern pattern = Pattern.compile(youTubeUrlRegx);
			Matcher m = pattern.matcher(youTubeSingleUrl);
			if(m.find()){
				videoId = m.group(1);
			}
		}
		
		return videoId;	
	}
	
	/**
	 * For each subject key, looks up every recorded id in the fetched list and appends the details
	 * found; ids without details are dropped. A subject that had only videos gets its MapItemInfo
	 * created here, and only if at least one id resolves.
	 */
	private void attachYouTubeVideoInfoForEachSubject(Map<String, MapItemInfo> result, Map<String, List<String>> videoUrlCoordinateMapping, List<YouTubeVideoInfo> videoInfoList){
		
		if(videoUrlCoordinateMapping != null && videoInfoList != null){
			for(Map.Entry<String, List<String>> entry : videoUrlCoordinateMapping.entrySet()){
				for(String videoId : entry.getValue()){
					YouTubeVideoInfo videoInfo = getYouTubeVideoInfo(videoId, videoInfoList);
					if(videoInfo != null){
						if(!result.containsKey(entry.getKey())){
							result.put(entry.getKey(), new MapItemInfo());
						}
						result.get(entry.getKey()).getYoutubeVideoInfoList().add(videoInfo);
					}
				}
			}
		}
	}
	
	/**
	 * Replaces each item's placeholder list with the matching fetched entries, in placeholder
	 * order, comparing ids case-insensitively after trimming; ids with no match are dropped. Does
	 * nothing when either the map or the fetched list is null or empty.
	 */
	private void attachYouTubeVideoInfoForEachSubject(Map<String, List<MapItemInfo>> result, List<YouTubeVideoInfo> filledVideoInfoList){
		
		if(result != null && result.size() > 0 && filledVideoInfoList != null && filledVideoInfoList.size() > 0){
			
			for(Map.Entry<String, List<MapItemInfo>> entry : result.entrySet()){
				
				List<MapItemInfo> subjectMapItems = entry.getValue();
				for(MapItemInfo mapItemInfo : subjectMapItems){
					List<YouTubeVideoInfo> notFilledVideoInfoList = mapItemInfo.getYoutubeVideoInfoList();
					
					List<YouTubeVideoInfo> filledList = new ArrayList<>();
					for(YouTubeVideoInfo notFilledVideoInfo : notFilledVideoInfoList){
						for(YouTubeVideoInfo filledVideoInfo : filledVideoInfoList){
							if(notFilledVideoInfo.getVideoId().trim().equalsIgnoreCase(filledVideoInfo.getVideoId().trim())){
								filledList.add(filledVideoInfo);
								break;
							}
						}
					}
					mapItemInfo.setYoutubeVideoInfoList(filledList);
				}
			}
		}				
	}
	
	/**
	 * Linear search returning the first entry whose trimmed id equals the trimmed argument
	 * exactly, or null.
	 */
	private YouTubeVideoInfo getYouTubeVideoInfo (String videoId, List<YouTubeVideoInfo> videoInfoList) {
		
		YouTubeVideoInfo videoInfo = null;
		
		if(StringUtils.isNotBlank(videoId) && videoInfoList != null){
			for(YouTubeVideoInfo youTubeVideoInfo : videoInfoList){
				if(youTubeVideoInfo.getVideoId().trim().equals(videoId.trim())){
					videoInfo = youTubeVideoInfo;
					break;
				}
			}
		}
		
		return videoInfo;
	}
	
	/**
	 * Joins the ids and the parts with commas into a videos request carrying the configured API
	 * key. Returns an empty string when either is empty, and getYouTubeSerachResult then makes no
	 * request.
	 */
	private String getYouTubeApiCallingUrl(List<String> videoIds, YouTubeApiParameterPart parameterParts){
		
		StringBuffer callingUrl = new StringBuffer();
		String commaSeparatedVideoIds = null;
		String commaSeparatedParaParts = null;
		
		if(videoIds != null){
			
			for(String videoId : videoIds){
				if(commaSeparatedVideoIds == null){
					commaSeparatedVideoIds = videoId;
				}
				else{
					commaSeparatedVideoIds = commaSeparatedVideoIds + "," + videoId;
				}
			}
			
		}
		
		if(parameterParts != null){
			commaSeparatedParaParts = parameterParts.getCommaSeparatedSelectedParts();
		}
				
		if(StringUtils.isNotBlank(commaSeparatedParaParts) && StringUtils.isNotBlank(commaSeparatedVideoIds)){
			
			callingUrl.append(SystemProperties.getInstance().getYoutubeApiUrl("https://www.googleapis.com/youtube/v3/videos"));		
			callingUrl.append("?id=" + commaSeparatedVideoIds);
			callingUrl.append("&part=" + commaSeparatedParaParts);
			callingUrl.append("&key=" + SystemProperties.getInstance().getGooleApiKey());
		}

		return callingUrl.toString();
	}
	
	/**
	 * Parses the reply and maps each element of its items array; returns null when the reply has
	 * no items field.
	 */
	private List<YouTubeVideoInfo> getYouTubeVideoInfoList(String jsonResult) throws JsonParseException, JsonMappingException, IOException{
		
		List<YouTubeVideoInfo> videoInfoList = null;
		
		ObjectMapper mapper = new ObjectMapper();
		JsonNode actualObj = mapper.readValue(jsonResult, JsonNode.class);
		if(actualObj != null && actualObj.get("items") != null){
			
			videoInfoList = new ArrayList<YouTubeVideoInfo>();
			for (Iterator<JsonNode> it = actualObj.get("items").iterator(); it.hasNext();) {			
				YouTubeVideoInfo youTubeVideoInfo = getYouTubeVideoInfo(it.next());
				videoInfoList.add(youTubeVideoInfo);
			}
		}
		
		return videoInfoList;
	}
	
	/**
	 * Reads the snippet, contentDetails and statistics objects that the three parts requested in
	 * getYouTubeVideoInfoListByIds ask the API to return.
	 */
	private YouTubeVideoInfo getYouTubeVideoInfo(JsonNode jsonItem){
		
		YouTubeVideoInfo youTubeVideoInfo = null;
		
		if(jsonItem != null){
						
			youTubeVideoInfo = new YouTubeVideoInfo();
			youTubeVideoInfo.setAuthor(jsonItem.get("snippet").get("channelTitle").getTextValue());
			youTubeVideoInfo.setDescription(jsonItem.get("snippet").get("description").getTextValue());
			youTubeVideoInfo.setDuration(jsonItem.get("contentDetails").get("duration").getTextValue());
			youTubeVideoInfo.setTitle(jsonItem.get("snippet").get("title").getTextValue());
			youTubeVideoInfo.setVideoId(jsonItem.get("id").getTextValue());
			youTubeVideoInfo.setViewCount(jsonItem.get("statistics").get("viewCount").getTextValue());
			youTubeVideoInfo.setThumbnailImageUrl(jsonItem.get("snippet").get("thumbnails").get("default").get("url").getTextValue());
		}
		
		return youTubeVideoInfo;
	}
	
	/**
	 * Reads the whole response as UTF-8 and joins its lines without separators, which leaves JSON
	 * content intact. A blank URL yields an empty string without a request; network errors
	 * propagate as IOException.
	 */
	private String getYouTubeSerachResult(String callingUrl) throws IOException{
		StringBuffer json = new StringBuffer();	
		if(StringUtils.isNotBlank(callingUrl)){
		
			URL url = new URL(callingUrl);
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
				String line;
				while((line = reader.readLine())!=null) {
					json.append(line);
				}
			}
		}
		
		return json.toString();
	}
	
	public static void main(String[] args) {
	    String regx = "(-?\\d+)";
	    String hello = "PT5H10M1S";
	    Pattern patt = Pattern.compile(regx);
	    Matcher matcher = patt.matcher(hello);
	    List<String> parts = new ArrayList<String>();
	    while (matcher.find()) {
	        parts.add(matcher.group());
	    }
	    
	    if(parts.size() == 1){
	    	parts.add(0,"0");
	    }
	    
	    String duration = ""; 
	    for(int index = 0; index < parts.size(); index++){
	    	
	    	String part = parts.get(index);
	    	if(part.length() == 1){
	    		part = "0" + part;
	    	}
	    	
	    	if(index == 0){
	    		duration = part;
	    	}
	    	else{
	    		duration = duration + ":" + part;
	    	}
	    }
	    	    
	}
	
}
