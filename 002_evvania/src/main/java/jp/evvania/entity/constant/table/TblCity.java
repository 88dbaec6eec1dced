/*
 * Fixed table of cities. Each entry carries a numeric id, the id of its prefecture taken from
 * TblPrefecture, a short name and a display name, and latitude and longitude as floats. Both names
 * are JSON strings built by JsonUtil.getNameString from an English and a Japanese form. Values are
 * set once in the constructor and are only read through getters.
 */
package jp.evvania.entity.constant.table;

import jp.evvania.util.JsonUtil;

/**
 * 市テーブル定数
 *
 */
public enum TblCity {

	// 秋田県
	AKITA(
			50001,
			TblPrefecture.AKITA.getId(),
			getJson("Akita", "秋田市"),
			getJson("Akita, Akita", "秋田県 秋田市"),
			39.71710f,
			140.10580f
			),

	ODATE(
			50002,
			TblPrefecture.AKITA.getId(),
			getJson("Odate", "大館市"),
			getJson("Odate, Akita", "秋田県 大館市"),
			0.00000f,
			0.00000f
			),

	KAZUNO(
			50003,
			TblPrefecture.AKITA.getId(),
			getJson("Kazuno", "鹿角市"),
			getJson("Kazuno, Akita", "秋田県 鹿角市"),
			0.00000f,
			0.00000f
			),

	// 宮城県
	SENDAI(
			40001,
			TblPrefecture.MIYAGI.getId(),
			getJson("Sendai", "仙台市"),
			getJson("Sendai, Miyagi", "宮城県 仙台市"),
			0.00000f,
			0.00000f
			),

	SHIOGAMA(
			40002,
			TblPrefecture.MIYAGI.getId(),
			getJson("Shiogama", "塩釜市"),
			getJson("Shiogama, Miyagi", "宮城県 塩釜市"),
			0.00000f,
			0.00000f
			),

	ISHINOMAKI(
			40003,
			TblPrefecture.MIYAGI.getId(),
			getJson("Ishinomaki", "石巻市"),
			getJson("Ishinomaki, Miyagi", "宮城県 石巻市"),
			0.00000f,
			0.00000f
			);

	/**
	 * Ids in the shown entries are grouped by prefecture rather than following ordinal(): the
	 * Akita cities are 50001 to 50003 and the Miyagi cities are 40001 to 40003, so SENDAI has
	 * ordinal 3 but id 40001.
	 */
	private int id;
	private int prefectureId;
	private String name;
	/**
	 * Unlike name, this adds the prefecture: "Akita, Akita" in English and "秋田県 秋田市" in Japanese,
	 * before both are turned into JSON.
	 */
	private String displayName;
	private float latitude;
	private float longitude;


	/** 英語名と日本語名から名称 JSON 文字列を生成する */
	private static String getJson(String nameE, String nameJ) {
		return JsonUtil.getNameString(nameE, nameJ);
	}


	/**
	 * Prefecture ids are read from TblPrefecture constants while these entries are created, so
	 * TblPrefecture is initialised before TblCity finishes loading.
	 */
	private TblCity(int id, int prefectureId, String name, String displayName, float latitude, float longitude) {
		this.id = id;
		this.prefectureId = prefectureId;
		this.name = name;
		this.displayName = displayName;
		this.latitude = latitude;
		this.longitude = longitude;
	}


	public int getId() {
		return id;
	}


	public int getPrefectureId() {
		return prefectureId;
	}


	public String getName() {
		return name;
	}


	public String getDisplayName() {
		return displayName;
	}


	public float getLatitude() {
		return latitude;
	}


	public float getLongitude() {
		return longitude;
	}
}
