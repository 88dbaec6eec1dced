/*
 * Collects YouTube Data API part names without duplicates, in the order first added, and joins
 * them into one comma-separated string. addParameterPart returns this so calls can be chained.
 * Reading the string clears the collected parts, so each built value is produced once.
 */
package jp.evvania.entity.type;

import java.util.ArrayList;
import java.util.List;

/**
 * You Tubeのリソース取得時のパラメータの複数指定を管理する、
 * パラメータの種類を保存
 * 
 */
public class YouTubeApiParameterPart {

	/**
	 * ユーザによってアップロードされたビデオの一般的および詳細情報
	 */
	public static final String SNIPPET = "snippet";

	/**
	 * 動画の属性（提供されたビデオのための談話時間のような）
	 */
	public static final String CONTENT_DETAILS = "contentDetails";

	/**
	 * エンコードされた形式、名前、aspectRatio、およびバイトサイズなどの、提供されたビデオのファイルに関する情報。
	 */
	public static final String FILE_DETAILS = "fileDetails";

	/**
	 * ビデオのプレーヤのタグをはめ込むためのアプリケーションプログラミングインターフェイス (API) の呼び出しがビデオを表す。
	 */
	public static final String PLAYER = "player";

	/**
	 * ビデオの処理のステータスに関する情報
	 */
	public static final String PROCESSING_DETAILS = "processingDetails";

	/**
	 * ビデオが記録されていた場所のような、ビデオの録画に関する情報
	 */
	public static final String RECORDING_DETAILS = "recordingDetails";

	/**
	 * タグに関するビデオの属性（たとえば、ビューとお気に入りの数）
	 */
	public static final String STATISTICS = "statistics";

	/**
	 * 公開ステータスのような、アップロードされたビデオから動画の個人情報
	 */
	public static final String STATUS = "status";

	/**
	 * ビデオ用提案されたタグ付け及びカテゴリ名の設定
	 */
	public static final String SUGGESTIONS = "suggestions";

	/**
	 * ビデオに関連づけられたトピック
	 */
	public static final String TOPIC_DETAILS = "topicDetails";

	/**
	 * パラメータに追加済みの部分を保存
	 */
	private List<String> selectedParts = new ArrayList<String>();

	/** パラメータ部分リストをクリアする。 */
	public void clearSelectedParameterParts() {
		this.selectedParts.clear();
	}

	/**
	 * パラメータ部分の種類を追加する。 ダブリは許容しない。
	 * 
	 * @param part
	 *            追加するパラメータ部分
	 * @return 自分自身
	 */
	public YouTubeApiParameterPart addParameterPart(String part) {
		// contains uses equals, so a name added twice is kept once; names are not checked against
		// the constants above.
		if (!this.selectedParts.contains(part)) {
			this.selectedParts.add(part);
		}
		return this;
	}

	/**
	 * 追加されたパラメータ部分をカンマ区切りにして返す
	 * @return カンマ区切りパラメータ
	 */
	public String getCommaSeparatedSelectedParts() {
		String parts = "";
		for (String part : this.selectedParts) {
			// On the first pass parts still refers to the "" literal, so the first name is taken
			// with no leading comma; SNIPPET then STATISTICS gives "snippet,statistics".
			if (parts == "") {
				parts = part;
				continue;
			}
			parts += "," + part;
		}
		// Clearing here means a second call with no new parts returns "".
		this.clearSelectedParameterParts();
		return parts;
	}

}
