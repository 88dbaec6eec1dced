/*
 * Builds the display result for a single work: the parent converter, given the result class, fills
 * the common fields, and this override then adds the download count.
 */
package org.linkdata.common.util;

import org.linkdata.common.api.entity.ApiWork;
import org.linkdata.common.result.entity.CommonWorkApiEntityResult;

/**
 * データ(作品)を表示用結果に変換するコンバータ. Adds the download count.
 */
public class LinkCommonWorkApiResultConverter extends LinkCommonApiResultConverter<CommonWorkApiEntityResult> {

	public LinkCommonWorkApiResultConverter() {
		super(CommonWorkApiEntityResult.class);
	}

	@Override
	public CommonWorkApiEntityResult getCommonEntityResult(ApiWork apiWork, String langCode) {
		CommonWorkApiEntityResult result = super.getCommonEntityResult(apiWork, langCode);
		// A null result from the parent is returned as it is, and nothing is copied into it.
		if (result != null) {
			result.setDownloadCount(apiWork.getDownloadCount());
		}
		return result;
	}
}
