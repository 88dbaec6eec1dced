/*
 * Links one item of a service (a work, app, idea or user, as SystemEntityType says) to its
 * creator, its collaborators and related apps, with a popularity and an update time. The id lists
 * are text with a comma at each end, so a search for ",3," finds id 3 and does not also match 13
 * or 30. Being Serializable, all the fields travel with the object when it is written out.
 */
package org.linkdata.service.entity.db;

import java.io.Serializable;
import java.util.Date;

import org.linkdata.service.entity.type.SystemEntityType;

/**
 * エンティティマスター（ワーク・アプリ・アイデア・ユーザーと都市タグの結び付け）
 */
public class EntityMaster implements Serializable {

	/**
	 * Fixed version number; changing it makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** 種類 */
	private SystemEntityType entityType;
	/** 各サービスでのID */
	private long entityId;
	/** 作成者のユーザーID */
	private long creatorUserId;
	/** 共同制作者のユーザーID (",3,5," or null) */
	private String collaboratorIds;
	/** 関連アプリのID (",100,101," or null; WORK only) */
	private String relatedAppIds;
	/** 人気度 */
	private int popularity;
	/** 更新日時 */
	private Date updateDate;

	public SystemEntityType getEntityType() {
		return entityType;
	}

	public void setEntityType(SystemEntityType entityType) {
		this.entityType = entityType;
	}

	public long getEntityId() {
		return entityId;
	}

	public void setEntityId(long entityId) {
		this.entityId = entityId;
	}

	public long getCreatorUserId() {
		return creatorUserId;
	}

	public void setCreatorUserId(long creatorUserId) {
		this.creatorUserId = creatorUserId;
	}

	/**
	 * Null means there are no collaborators; otherwise each id is wrapped in commas, for example
	 * ",3,5,".
	 */
	public String getCollaboratorIds() {
		return collaboratorIds;
	}

	public void setCollaboratorIds(String collaboratorIds) {
		this.collaboratorIds = collaboratorIds;
	}

	/**
	 * Uses the same comma-wrapped form as the collaborator list.
	 */
	public String getRelatedAppIds() {
		return relatedAppIds;
	}

	public void setRelatedAppIds(String relatedAppIds) {
		this.relatedAppIds = relatedAppIds;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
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
