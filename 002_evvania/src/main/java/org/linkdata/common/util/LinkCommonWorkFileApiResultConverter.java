/*
 * Turns a list of ApiWorkFile into CommonWorkFileEntityResult objects in the same order, copying
 * each file's type, name and resource into a new result.
 */
package org.linkdata.common.util;

import java.util.ArrayList;
import java.util.List;

import org.linkdata.common.api.entity.ApiWorkFile;
import org.linkdata.common.result.entity.CommonWorkFileEntityResult;

/**
 * データ(作品)のファイルを表示用結果に変換するコンバータ.
 */
public class LinkCommonWorkFileApiResultConverter {

	/**
	 * ファイルリストを変換する.
	 *
	 * @return a new mutable list in the given order without null elements, empty for null input
	 */
	public List<CommonWorkFileEntityResult> getCommonEntityResult(List<ApiWorkFile> apiWorkFiles) {
		List<CommonWorkFileEntityResult> results = new ArrayList<CommonWorkFileEntityResult>();
		// A null list gives the empty list, never null.
		if (apiWorkFiles != null) {
			for (ApiWorkFile apiWorkFile : apiWorkFiles) {
				// Null entries are skipped, so the output can be shorter than the input.
				if (apiWorkFile != null) {
					CommonWorkFileEntityResult result = new CommonWorkFileEntityResult();
					result.setFileType(apiWorkFile.getFileType());
					result.setFileName(apiWorkFile.getFileName());
					result.setFileResource(apiWorkFile.getFileResource());
					results.add(result);
				}
			}
		}
		return results;
	}
}
