package org.linkdata.common.logic.consumer;

import java.io.IOException;
import java.util.List;

import org.linkdata.common.api.entity.ApiMapPoint;
import org.linkdata.common.api.entity.ApiWorkFile;
import org.linkdata.common.exception.LinkException;
import org.linkdata.service.entity.type.FileType;

/**
 * ワークファイルAPIのクライアント（linkdata.url の api/workfiles, api/mappoints）
 */
public class ConsumerClientApiWorkFileLogic extends AbstractConsumerClientApiLogic {

	public ConsumerClientApiWorkFileLogic(String baseUrl, String username, String password) {
		super(baseUrl, username, password);
	}

	/**
	 * ワークの指定タイプのファイルを取得する.
	 */
	public List<ApiWorkFile> getApiWorkFIlesByWorkIdAndType(List<Long> workIds, FileType type) {
		return getList(ApiWorkFile.class, "api/workfiles", new Query().add("workIds", workIds).add("type", type));
	}

	/**
	 * ワークファイルの地点を取得する.
	 * @param fileName the stored file name (fileResource)
	 * @throws LinkException when the work or file is unknown (HTTP 404) or the call fails
	 */
	public List<ApiMapPoint> getApiMapPointsByWorkIdAndFileName(long workId, String fileName) throws LinkException {
		try {
			return fetch(ApiMapPoint.class, "api/mappoints", new Query().add("workId", workId).add("fileName", fileName));
		} catch (IOException e) {
			throw new LinkException("map points of work " + workId + " file " + fileName + ": " + e.getMessage(), e);
		}
	}
}
