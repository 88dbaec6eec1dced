/*
 * Holds one row of prefecture data: its id, the region it belongs to, a name in several languages
 * kept as JSON text, download and application counts, and who changed it last and when.
 * PrefectureAccessor's reader fills every field from a result row, and its merge writes every
 * field back, so a new field needs changes in both places.
 */
package org.linkdata.service.entity.db;

import java.util.Date;

/**
 * 都道府県
 */
public class Prefecture {

	/** 都道府県ID */
	private int id;
	/** 地域ID */
	private int regionId;
	/** 名前 (JSON: {"en":..,"ja":..}) */
	private String name;
	/** ダウンロード数 */
	private int downloadCount;
	/** アプリケーション数 */
	private int applicationCount;
	/** 更新者ID */
	private long updaterId;
	/** 更新日時 */
	private Date updateDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * PrefectureAccessor.getListByRegionId filters on this value.
	 */
	public int getRegionId() {
		return regionId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	/**
	 * Raw JSON text; getListByTerm matches a term against each language value in it.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public int getApplicationCount() {
		return applicationCount;
	}

	public void setApplicationCount(int applicationCount) {
		this.applicationCount = applicationCount;
	}

	public long getUpdaterId() {
		return updaterId;
	}

	public void setUpdaterId(long updaterId) {
		this.updaterId = updaterId;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	/**
	 * Keeps the caller's Date object itself, not a copy.
	 */
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
