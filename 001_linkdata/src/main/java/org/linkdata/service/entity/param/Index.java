package org.linkdata.service.entity.param;

/**
 * 取得範囲（開始位置と件数）
 */
public final class Index {

	/** 全件 */
	public static final Index DEFAULT_MAXIMUM = new Index(Integer.MAX_VALUE);

	/** 開始位置 */
	private final int offset;
	/** 件数 */
	private final int limit;

	/**
	 * 先頭から limit 件.
	 * @param limit 件数
	 */
	public Index(int limit) {
		this(0, limit);
	}

	/**
	 * offset から limit 件. A negative offset counts as 0.
	 * @param offset 開始位置
	 * @param limit 件数
	 */
	public Index(int offset, int limit) {
		this.offset = Math.max(0, offset);
		this.limit = Math.max(0, limit);
	}

	public int getOffset() {
		return offset;
	}

	public int getLimit() {
		return limit;
	}
}
