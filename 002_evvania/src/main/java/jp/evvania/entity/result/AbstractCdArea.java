package jp.evvania.entity.result;

import java.util.Date;

import jp.evvania.util.CommonUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 地域・都道府県・市の共通クラス
 * <p>
 * The natural order is by update date, newest first; areas without a date come last.
 *
 * @param <T> 実装クラス
 */
public abstract class AbstractCdArea<T extends AbstractCdArea<T>> implements Comparable<T> {

	private long id;
	private String name;
	private int applicationCount;
	private int downloadCount;
	private Date updateDate;

	/**
	 * 表示可能かを判断する。
	 * A freshly constructed area (the "not found" value) has no id and no name.
	 *
	 * @return id と名前が設定されていれば true
	 */
	public boolean isAvailable() {
		return id > 0 && StringUtils.isNotBlank(name);
	}

	/**
	 * URL用の名前を取得する。
	 *
	 * @return 空白を "_" に置き換えた名前
	 */
	public String getUrlName() {
		return CommonUtil.convertNameToUrlMode(name);
	}

	@Override
	public int compareTo(T other) {
		Date otherDate = ((AbstractCdArea<T>) other).updateDate;
		if (updateDate == null) {
			return otherDate == null ? 0 : 1;
		}
		if (otherDate == null) {
			return -1;
		}
		return otherDate.compareTo(updateDate);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getApplicationCount() {
		return applicationCount;
	}

	public void setApplicationCount(int applicationCount) {
		this.applicationCount = applicationCount;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
