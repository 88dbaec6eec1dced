/*
 * Fixed table of Japan's 47 prefectures. Each entry holds an id, the id of the region it belongs
 * to, and a name JSON string made by JsonUtil.getNameString from English and Japanese names.
 * Regions are linked through plain int ids taken from TblRegion, not through enum references, and
 * TblCity refers to these entries the same way. This gives a city to prefecture to region chain
 * resolved by id. Fields are set once in the constructor and exposed only through getters.
 */
package jp.evvania.entity.constant.table;

import jp.evvania.util.JsonUtil;

/**
 * 都道府県テーブル定数
 *
 */
public enum TblPrefecture {

	// 北海道地方
	HOKKAIDO(1, TblRegion.HOKKAIDO.getId(), JsonUtil.getNameString("Hokkaido", "北海道")),

	// 東北地方
	AOMORI(2, TblRegion.TOHOKU.getId(), JsonUtil.getNameString("Aomori", "青森県")),
	IWATE(3, TblRegion.TOHOKU.getId(), JsonUtil.getNameString("Iwate", "岩手県")),
	MIYAGI(4, TblRegion.TOHOKU.getId(), JsonUtil.getNameString("Miyagi", "宮城県")),
	AKITA(5, TblRegion.TOHOKU.getId(), JsonUtil.getNameString("Akita", "秋田県")),
	YAMAGATA(6, TblRegion.TOHOKU.getId(), JsonUtil.getNameString("Yamagata", "山形県")),
	FUKUSHIMA(7, TblRegion.TOHOKU.getId(), JsonUtil.getNameString("Fukushima", "福島県")),

	// 関東地方
	IBARAKI(8, TblRegion.KANTO.getId(), JsonUtil.getNameString("Ibaraki", "茨城県")),
	TOCHIGI(9, TblRegion.KANTO.getId(), JsonUtil.getNameString("Tochigi", "栃木県")),
	GUMA(10, TblRegion.KANTO.getId(), JsonUtil.getNameString("Gunma", "群馬県")),
	SAITAMA(11, TblRegion.KANTO.getId(), JsonUtil.getNameString("Saitama", "埼玉県")),
	CHIBA(12, TblRegion.KANTO.getId(), JsonUtil.getNameString("Chiba", "千葉県")),
	/**
	 * The Japanese names keep their official suffix: 都 for Tokyo, 府 for Kyoto and Osaka, none for
	 * 北海道, and 県 for every other entry. The English names carry no suffix.
	 */
	TOKYO(13, TblRegion.KANTO.getId(), JsonUtil.getNameString("Tokyo", "東京都")),
	KANAGAWA(14, TblRegion.KANTO.getId(), JsonUtil.getNameString("Kanagawa", "神奈川県")),

	// 中部地方
	NIIGATA(15, TblRegion.CHUBU.getId(), JsonUtil.getNameString("Niigata", "新潟県")),
	TOYAMA(16, TblRegion.CHUBU.getId(), JsonUtil.getNameString("Toyama", "富山県")),
	ISHIKAWA(17, TblRegion.CHUBU.getId(), JsonUtil.getNameString("Ishikawa", "石川県")),
	FUKUI(18, TblRegion.CHUBU.getId(), JsonUtil.getNameString("Fukui", "福井県")),
	YAMANASHI(19, TblRegion.CHUBU.getId(), JsonUtil.getNameString("Yamanashi", "山梨県")),
	NAGANO(20, TblRegion.CHUBU.getId(), JsonUtil.getNameString("Nagano", "長野県")),
	GIFU(21, TblRegion.CHUBU.getId(), JsonUtil.getNameString("Gifu", "岐阜県")),
	SHIZUOKA(22, TblRegion.CHUBU.getId(), JsonUtil.getNameString("Shizuoka", "静岡県")),
	AICHI(23, TblRegion.CHUBU.getId(), JsonUtil.getNameString("Aichi", "愛知県")),

	// 関西地方
	MIE(24, TblRegion.KANSAI.getId(), JsonUtil.getNameString("Mie", "三重県")),
	SHIGA(25, TblRegion.KANSAI.getId(), JsonUtil.getNameString("Shiga", "滋賀県")),
	KYOTO(26, TblRegion.KANSAI.getId(), JsonUtil.getNameString("Kyoto", "京都府")),
	OSAKA(27, TblRegion.KANSAI.getId(), JsonUtil.getNameString("Osaka", "大阪府")),
	HYOGO(28, TblRegion.KANSAI.getId(), JsonUtil.getNameString("Hyogo", "兵庫県")),
	NARA(29, TblRegion.KANSAI.getId(), JsonUtil.getNameString("Nara", "奈良県")),
	WAKAYAMA(30, TblRegion.KANSAI.getId(), JsonUtil.getNameString("Wakayama", "和歌山県")),

	// 中国地方
	TOTTORI(31, TblRegion.CHUGOKU.getId(), JsonUtil.getNameString("Tottori", "鳥取県")),
	SHIMANE(32, TblRegion.CHUGOKU.getId(), JsonUtil.getNameString("Shimane", "島根県")),
	OKAYAMA(33, TblRegion.CHUGOKU.getId(), JsonUtil.getNameString("Okayama", "岡山県")),
	HIROSHIMA(34, TblRegion.CHUGOKU.getId(), JsonUtil.getNameString("Hiroshima", "広島県")),
	YAMAGUCHI(35, TblRegion.CHUGOKU.getId(), JsonUtil.getNameString("Yamaguchi", "山口県")),

	// 四国地方
	TOKUSHIMA(36, TblRegion.SHIKOKU.getId(), JsonUtil.getNameString("Tokushima", "徳島県")),
	KAGAWA(37, TblRegion.SHIKOKU.getId(), JsonUtil.getNameString("Kagawa", "香川県")),
	EHIME(38, TblRegion.SHIKOKU.getId(), JsonUtil.getNameString("Ehime", "愛媛県")),
	KOCHI(39, TblRegion.SHIKOKU.getId(), JsonUtil.getNameString("Kochi", "高知県")),

	// 九州地方
	FUKUOKA(40, TblRegion.KYUSHU.getId(), JsonUtil.getNameString("Fukuoka", "福岡県")),
	SAGA(41, TblRegion.KYUSHU.getId(), JsonUtil.getNameString("Saga", "佐賀県")),
	NAGASAKI(42, TblRegion.KYUSHU.getId(), JsonUtil.getNameString("Nagasaki", "長崎県")),
	KUMAMOTO(43, TblRegion.KYUSHU.getId(), JsonUtil.getNameString("Kumamoto", "熊本県")),
	OITA(44, TblRegion.KYUSHU.getId(), JsonUtil.getNameString("Oita", "大分県")),
	MIYAZAKI(45, TblRegion.KYUSHU.getId(), JsonUtil.getNameString("Miyazaki", "宮崎県")),
	KAGOSHIMA(46, TblRegion.KYUSHU.getId(), JsonUtil.getNameString("Kagoshima", "鹿児島県")),

	// 沖縄地方
	OKINAWA(47, TblRegion.OKINAWA.getId(), JsonUtil.getNameString("Okinawa", "沖縄県"));

	/**
	 * Ids run from 1 to 47 without gaps in declaration order, so id equals ordinal() + 1 for every
	 * entry. For example, HOKKAIDO has ordinal 0 and id 1, and OKINAWA has ordinal 46 and id 47.
	 * Reordering or inserting entries would break this match.
	 */
	private int id;
	/**
	 * Region ids come from TblRegion, which is therefore initialised first. The prefecture ids per
	 * region are: Hokkaido 1, Tohoku 2 to 7, Kanto 8 to 14, Chubu 15 to 23, Kansai 24 to 30,
	 * Chugoku 31 to 35, Shikoku 36 to 39, Kyushu 40 to 46, and Okinawa 47.
	 */
	private int regionId;
	/**
	 * JSON name string. Unlike TblCity there is no separate display name or coordinates.
	 */
	private String name;


	/**
	 * The third argument is already JSON text and is stored as name unchanged.
	 */
	private TblPrefecture(int id, int regionId, String json) {
		this.id = id;
		this.regionId = regionId;
		this.name = json;
	}


	public int getId() {
		return id;
	}


	public int getRegionId() {
		return regionId;
	}


	public String getName() {
		return name;
	}
}
