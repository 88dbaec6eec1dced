package jp.evvania.entity.param;

import java.text.ParseException;

import net.jcip.annotations.Immutable;

import org.linkdata.service.util.Utils;

/**
 * WorkId
 */
@Immutable
public final class WorkId {

    // -------------------------------------------------------
    // Field
    // -------------------------------------------------------

    /** WorkId値 */
    private String id;

    // -------------------------------------------------------
    // Constructor
    // -------------------------------------------------------

    /**
     * WorkId生成
     * @param workId WorkId
     */
    public WorkId(long workId) {
        // The long form goes through Utils.getWorkId and is not validated here, unlike
        // createWorkId.
        id = Utils.getWorkId(workId);
    }

    /**
     * WorkId生成
     * @param workId WorkId
     */
    private WorkId(String workId) {
        // Stores the text as given without checking it. Only createWorkId validates it, which is
        // why this constructor is private.
        this.id = workId;
    }


    // -------------------------------------------------------
    // Factory Method
    // -------------------------------------------------------
    /**
     * WorkId生成.<br>
     * 形式不正の場合にはnullを返却
     * @param workId WorkId
     * @return WorkIdオブジェクト
     */
    public static WorkId createWorkId(String workId) {
        // Validates by parsing once. A malformed id yields null rather than an exception, so every
        // caller must check the result for null.
        WorkId result = new WorkId(workId);
        if (!result.isInvalid()) {
            return result;
        }
        return null;
    }

    // -------------------------------------------------------
    // Method
    // -------------------------------------------------------

    /**
     * WorkId取得
     * @return WorkId
     * @throws ParseException Utils.getIdで発生する場合あり
     */
    public long getId() throws ParseException {
        return getLongId();
    }

    /**
     * WorkIdの表記を取得(数字以外の文字がある場合)
     * @return WorkIdの表記
     */
    public String getFormalId() {
        // Returns the stored text unchanged, even where it holds non-digit characters.
        return id;
    }

    // -------------------------------------------------------
    // Local Method
    // -------------------------------------------------------

    /**
     * WorkIdの正当性を検証
     * @return 不正の場合はtrue
     */
    private boolean isInvalid() {
        try {
            // Only whether a ParseException occurs matters here. The parsed value is discarded and
            // parsed again on every getId call.
            Utils.getId(id);
            return false;
        } catch (ParseException e) {
            return true;
        }
    }

    /**
     * WorkIdをlong値に変換
     * @return WorkIdのlong値
     * @throws ParseException 不正なWorkIdの場合に発生
     */
    private long getLongId() throws ParseException {
        return Utils.getId(id);
    }
}
