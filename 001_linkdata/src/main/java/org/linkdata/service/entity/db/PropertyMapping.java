/*
 * A replacement URI proposed for a property, with its acceptance state and the time it last
 * changed; PropertyMappingAccessor fills all three fields from property_mapping rows.
 */
package org.linkdata.service.entity.db;

import java.util.Date;

import org.linkdata.service.entity.type.MappingStatus;

/**
 * プロパティマッピング（あるプロパティに提案された別のURI）
 */
public class PropertyMapping {

	/** マッピング先のURI */
	private String mapping;
	/** 状態 */
	private MappingStatus status;
	/** 更新日時 */
	private Date updateDate;

	public String getMapping() {
		return mapping;
	}

	public void setMapping(String mapping) {
		this.mapping = mapping;
	}

	public MappingStatus getStatus() {
		return status;
	}

	public void setStatus(MappingStatus status) {
		this.status = status;
	}

	/**
	 * The accessor passes the JDBC Timestamp straight in, which works because Timestamp is a
	 * subclass of Date.
	 */
	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
