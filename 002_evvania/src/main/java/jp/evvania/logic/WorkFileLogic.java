/*
 * Fetches the KML work files of one work from the linkdata API and reshapes them for map pages in
 * three ways: as a list with extensions stripped, as a map keyed by file name, or sorted. Each
 * fetch builds a new API client from the URL and HTTP credentials held by the SystemProperties
 * singleton, then converts the API entities with LinkCommonWorkFileApiResultConverter. The
 * MapUrlComponent builders turn a city, prefecture, work and file name into the parts of a map
 * page URL ending in ".html". One overload looks up the work name through WorkLogic, which in turn
 * holds this class.
 */
package jp.evvania.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.evvania.entity.param.WorkId;
import jp.evvania.util.SystemProperties;

import org.linkdata.common.api.entity.ApiWorkFile;
import org.linkdata.common.logic.consumer.ConsumerClientApiWorkFileLogic;
import org.linkdata.common.result.entity.CommonWorkFileEntityResult;
import org.linkdata.common.util.LinkCommonFileUtils;
import org.linkdata.common.util.LinkCommonWorkFileApiResultConverter;
import org.linkdata.service.entity.type.FileType;
import org.linkdata.service.kml.jaxb.main.MapUrlComponent;
import org.linkdata.service.util.Utils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WorkFileLogic {

	@Autowired
	private WorkLogic workLogic;

	/**
	 * Asks only for files of the given work and of type KML, and returns the converted list
	 * without filtering or sorting it.
	 */
	public List<CommonWorkFileEntityResult> getLinkFileSetByWorkId(
			long workId) {

		String url = SystemProperties.getInstance().getLinkdataUrl();
		String userName = SystemProperties.getInstance()
				.getHttpCredentialUsername();
		String pwd = SystemProperties.getInstance().getHttpCredentialPassword();
		ConsumerClientApiWorkFileLogic apiWorkFileLogic = new ConsumerClientApiWorkFileLogic(
				url, userName, pwd);

		// The client API takes a list of work ids, so the single id is wrapped in a one-element
		// list.
		List<Long> workIds = new ArrayList<Long>();
		workIds.add(workId);
		List<ApiWorkFile> workFiles = apiWorkFileLogic
				.getApiWorkFIlesByWorkIdAndType(workIds, FileType.KML);

		LinkCommonWorkFileApiResultConverter resultConverter = new LinkCommonWorkFileApiResultConverter();
		List<CommonWorkFileEntityResult> workFileEntityResults = resultConverter
				.getCommonEntityResult(workFiles);

		return workFileEntityResults;
	}

	public List<CommonWorkFileEntityResult> getLinkFileSetHavingMapsByWorkId(
			long workId) {

		List<CommonWorkFileEntityResult> workFiles = getLinkFileSetByWorkId(workId);

		// then get work files of type kml only as only these can be viewed as
		// maps

		if (workFiles != null && workFiles.size() > 0) {

			// Removes through the iterator, so entries can be dropped while walking the list; the
			// returned list is the same object the fetch produced, edited in place.
			Iterator<CommonWorkFileEntityResult> fileListIt = workFiles
					.iterator();
			while (fileListIt.hasNext()) {

				CommonWorkFileEntityResult workFile = fileListIt.next();

				// Types are compared by their string form, and any entry that is not KML is
				// dropped without its name being touched.
				if (!workFile.getFileType().toString()
						.equals(FileType.KML.toString())) {
					fileListIt.remove();
					continue;
				}

				// Kept entries lose their extension, so if removeExtention turns "roads.kml" into
				// "roads", the list shows "roads".
				workFile.setFileName(LinkCommonFileUtils
						.removeExtention(workFile.getFileName()));

			}

		}
		return workFiles;
	}

	// For api result sorting
	@SuppressWarnings("unchecked")
	public List<CommonWorkFileEntityResult> getSortedByResource(
			List<CommonWorkFileEntityResult> workFiles) {

		// Sorts the caller's list in place and returns that same list, ordered by the compareTo of
		// getFileResource, so every entry needs a non-null resource.
		Collections.sort(workFiles,
				new Comparator<CommonWorkFileEntityResult>() {
					public int compare(CommonWorkFileEntityResult o1,
							CommonWorkFileEntityResult o2) {
						return o1.getFileResource()
								.compareTo(o2.getFileResource());
					}
				});

		return workFiles;
	}

	// For list sorting
	@SuppressWarnings("unchecked")
	public List<String> getSortedList(List<String> fileNames) {

		// Uses plain String order, which compares UTF-16 code units, so "B" sorts before "a"; the
		// list is sorted in place and returned.
		Collections.sort(fileNames, new Comparator<String>() {
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		});

		return fileNames;
	}

	public Map<String, CommonWorkFileEntityResult> getFileMapByWorkId(
			long workId) {

		List<CommonWorkFileEntityResult> workFiles = getLinkFileSetByWorkId(workId);

		Map<String, CommonWorkFileEntityResult> fileMap = getFileMap(workFiles);

		return fileMap;
	}

	public Map<String, CommonWorkFileEntityResult> getFileMapByWorkFiles(
			List<CommonWorkFileEntityResult> linkWorkFiles) {

		Map<String, CommonWorkFileEntityResult> fileMap = getFileMap(linkWorkFiles);

		return fileMap;
	}

	private Map<String, CommonWorkFileEntityResult> getFileMap(
			List<CommonWorkFileEntityResult> workFiles) {

		// Only KML entries are indexed, and if two share a file name, the later one in the list
		// replaces the earlier. The list must not be null, and names keep their extension here,
		// unlike in getLinkFileSetHavingMapsByWorkId.
		Map<String, CommonWorkFileEntityResult> fileMap = new HashMap<String, CommonWorkFileEntityResult>();

		for (CommonWorkFileEntityResult workFile : workFiles) {

			String fileName = workFile.getFileName();

			if (workFile.getFileType().toString()
					.equals(FileType.KML.toString()))
				fileMap.put(fileName, workFile);
		}

		return fileMap;
	}

	public MapUrlComponent getMapComponent(String city, String prefecture,
			long workId, String workName, String fileName) {

		// Both base URLs come from SystemProperties: the city-data URL and its external form.
		MapUrlComponent urlComp = new MapUrlComponent(SystemProperties
				.getInstance().getCityDataUrl(), SystemProperties.getInstance()
				.getCityDataExternalUrl());

		urlComp.setCityName(city);

		// remove extension and instead put .html
		urlComp.setFileName(LinkCommonFileUtils.removeExtention(fileName)
				+ ".html");

		urlComp.setPrefectureName(prefecture);

		WorkId objWorkId = new WorkId(workId);
		// The work id is stored in the formal form given by WorkId, not as the raw number.
		urlComp.setWorkId(objWorkId.getFormalId());

		urlComp.setWorkName(workName);

		return urlComp;
	}

	public MapUrlComponent getPartialMapComponent(String city,
			String prefecture, long workId, String workName, String fileName) {

		MapUrlComponent urlComp = null;

		urlComp = new MapUrlComponent(SystemProperties.getInstance()
				.getCityDataUrl(), SystemProperties.getInstance()
				.getCityDataExternalUrl());

		urlComp.setCityName(city);

		// Unlike getMapComponent, this gives the file as a full path and sets no work id: the work
		// URL suffix, the id from Utils.getWorkId, a slash, then the base name with ".html". With
		// suffix S and file "roads.kml", this gives S + Utils.getWorkId(workId) + "/roads.html",
		// if removeExtention yields "roads".
		String fileUrl = SystemProperties.getInstance()
				.getLinkdataWorkUrlSuffix()
				+ Utils.getWorkId(workId)
				+ "/"
				+ LinkCommonFileUtils.removeExtention(fileName) + ".html";

		urlComp.setLinkFileUrl(fileUrl);

		urlComp.setPrefectureName(prefecture);

		urlComp.setWorkName(workName);

		return urlComp;
	}

	public MapUrlComponent getMapComponent(String city, String prefecture,
			long workId, String fileName) {

		// getLinkWorkByWorkId returns null unless exactly one work comes back, so this overload
		// needs the work to exist in the API.
		String workName = workLogic.getLinkWorkByWorkId(workId)
				.getSystemEntityName();
		MapUrlComponent urlComp = getMapComponent(city, prefecture, workId,
				workName, fileName);

		return urlComp;

	}

}
