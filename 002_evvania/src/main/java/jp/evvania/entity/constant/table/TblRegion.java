/*
 * Fixed table of nine regions. Each has an int id and a name JSON string built from English and
 * Japanese names, and TblPrefecture refers to them by id.
 */
package jp.evvania.entity.constant.table;

import jp.evvania.util.JsonUtil;

/**
 * 地方テーブル定数
 *
 */
public enum TblRegion {

	HOKKAIDO(1, JsonUtil.getNameString("Hokkaido", "北海道")),

	TOHOKU(2, JsonUtil.getNameString("Tohoku", "東北")),

	KANTO(3, JsonUtil.getNameString("Kanto", "関東")),

	CHUBU(4, JsonUtil.getNameString("Chubu", "中部")),

	KANSAI(5, JsonUtil.getNameString("Kansai", "関西")),

	CHUGOKU(6, JsonUtil.getNameString("Chugoku", "中国地方")),

	SHIKOKU(7, JsonUtil.getNameString("Shikoku", "四国")),

	KYUSHU(8, JsonUtil.getNameString("Kyushu", "九州")),

	OKINAWA(9, JsonUtil.getNameString("Okinawa", "沖縄"));


	/**
	 * Ids run from 1 to 9 in declaration order, so id equals ordinal() + 1. For example, OKINAWA
	 * has ordinal 8 and id 9.
	 */
	private int id;
	private String name;


	private TblRegion(int id, String json) {
		this.id = id;
		this.name = json;
	}


	public int getId() {
		return id;
	}


	public String getName() {
		return name;
	}
}
