/*
 * Application entry: the shared ApiEntity fields plus fork, run, like and unlike counts, each 0
 * until filled by field access.
 */
package org.linkdata.common.api.entity;

/**
 * アプリ
 */
public class ApiApplication extends ApiEntity {

	/** フォーク数 */
	private int forkedCount;
	/** 実行数 */
	private int runCount;
	/** いいね数 */
	private int likeCount;
	/** よくないね数 */
	private int unlikeCount;

	public int getForkedCount() {
		return forkedCount;
	}

	public int getRunCount() {
		return runCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public int getUnlikeCount() {
		return unlikeCount;
	}
}
