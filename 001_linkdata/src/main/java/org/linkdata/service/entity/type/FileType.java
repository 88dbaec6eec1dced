package org.linkdata.service.entity.type;

import org.apache.commons.lang3.StringUtils;

/**
 * ファイルタイプ
 *  
 */
public enum FileType {

	/**
	 * ソースファイル
	 */
	SOURCE,

	/**
	 * ユーザーの設定ファイル
	 */
	USER,
	
	/**
	 * ユーザーのExcel設定ファイル
	 */
	USER_EXCEL,
	/**
	 * メタファイル
	 */
	META,

	/**
	 * テンプレートファイル
	 */
	TEMPLATE,
	
	/**
	 * テンプレートExcelファイル
	 */
	TEMPLATE_EXCEL,
	
	/**
	 * グラフファイル
	 */
	GRAPH,
	
	/**
	 * メタファイル N_TRIPLESファイル
	 */
	N_TRIPLES,
	
	/**
	 * メタファイル N_QUADSファイル
	 */
	N_QUADS,
	
	/**
	 * HTMLファイル
	 */
	HTML,
	
	/**
	 * TURTLEファイル
	 */
	TURTLE,
	
	/**
	 * KMLファイル
	 */
	KML,
	
	/**
	 * JSONファイル
	 */
	JSON,
	
	/**
	 * XMLファイル
	 */
	XML,
	
	/**
	 * データAPI
	 */
	API,
	
	/**
	 * 画像ファイル
	 */
	IMAGE,
	
	
	;
	
	/**
	 * ファイルタイプを変換する
	 * 
	 * @param type ファイルタイプ
	 * @param fileName ファイル名称
	 * @return ファイルタイプ
	 */
	public static FileType getTypeByFileName(FileType type, String fileName) {
		
		// A null or blank file name returns the given type unchanged.
		if (StringUtils.isBlank(fileName)) {
			return type;
		}
		
		switch(type) {
		case USER:
			// The check is case-sensitive and matches anywhere in the name. "a.xlsx" gives
			// USER_EXCEL, but "a.XLS" stays USER.
			return fileName.contains(".xls") ? USER_EXCEL : USER;
		case TEMPLATE:
			// The same rule as USER applies to templates. Every other type is returned unchanged.
			return fileName.contains(".xls") ? TEMPLATE_EXCEL : TEMPLATE;
		default:
			return type;
		}
	}

}
