/*
 * Holds one row of city data: the prefecture it belongs to, a name and a display name kept as JSON
 * text, a float position, and counts of downloads, applications, works, ideas and popularity, plus
 * who changed it last and when. It has only getters and setters, so nothing checks ranges or keeps
 * the counts consistent with each other.
 */
package org.linkdata.service.entity.db;

import java.util.Date;

/**
 * 市区町村
 */
public class City {

	/** 都市ID */
	private long id;
	/** 都道府県ID */
	private int prefectureId;
	/** 名前 (JSON: {"en":..,"ja":..}) */
	private String name;
	/** 表示名 (JSON) */
	private String displayName;
	/** 緯度 */
	private float latitude;
	/** 経度 */
	private float longitude;
	/** ダウンロード数 */
	private int downloadCount;
	/** アプリケーション数 */
	private int applicationCount;
	/** ワーク数 */
	private int workCount;
	/** アイデア数 */
	private int ideaCount;
	/** 人気度 */
	private int popularity;
	/** 更新者ID */
	private long updaterId;
	/** 更新日時 */
	private Date updateDate;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getPrefectureId() {
		return prefectureId;
	}

	public void setPrefectureId(int prefectureId) {
		this.prefectureId = prefectureId;
	}

	/**
	 * Returns the whole JSON text, not the name in any single language.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * A float keeps roughly seven significant digits, so a latitude like 42.1075 is held exactly
	 * enough, but finer positions may be rounded.
	 */
	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	/**
	 * Same float precision limit as the latitude.
	 */
	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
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

	/**
	 * Like the other counts, this is a plain int that the caller sets; nothing here derives it
	 * from other data.
	 */
	public int getWorkCount() {
		return workCount;
	}

	public void setWorkCount(int workCount) {
		this.workCount = workCount;
	}

	public int getIdeaCount() {
		return ideaCount;
	}

	public void setIdeaCount(int ideaCount) {
		this.ideaCount = ideaCount;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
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
	 * Stores the caller's Date object itself, so later changes to that Date show through here.
	 */
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
