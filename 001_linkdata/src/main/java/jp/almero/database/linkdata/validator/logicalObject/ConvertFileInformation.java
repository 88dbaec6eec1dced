package jp.almero.database.linkdata.validator.logicalObject;

import org.linkdata.service.entity.file.WorkFile;

/**
 * ファイル変換に関するデータ情報
 */
public class ConvertFileInformation {

    /** ファイル名 */
    private String fileName;
    /** CSV or XLSチェック済ファイル */
    private WorkFile validatedWorkFile;
    /** Turtleファイル（リンクデータガイドVer1対応） */
    private WorkFile turtleWorkFile;
    /** Turtleファイル（リンクデータガイドVer2対応） */
    private WorkFile turtleV2WorkFile;
    /** RdfXmlファイルファイル（リンクデータガイドVer1対応）  */
    private WorkFile rdfXmlWorkFile;
    /** RdfXmlファイルファイル（リンクデータガイドVer2対応）  */
    private WorkFile rdfXmlV2WorkFile;
    /** RdfJsonファイルファイル（リンクデータガイドVer1対応）  */
    private WorkFile rdfJsonWorkFile;
    /** RdfJsonファイルファイル（リンクデータガイドVer2対応）  */
    private WorkFile rdfJsonV2WorkFile;
    /** HTMLファイル */
    private WorkFile htmlWorkFile;
    /** KMLファイル */
    private WorkFile kmlWorkFile;
    /** KMLファイル */
    private WorkFile kmlV2WorkFile;
    
    /** ユーザー提供のExcelファイル */
    private WorkFile userExcelWorkFile;
    /** テンプレートから生成したExcelファイル */
    private WorkFile templateExcelWorkFile;
    /** ワークID（WorkFileのファイル名ID） */
    private String workId;

    /**
     * コンストラクタ
     *
     * @param fileName ファイル名
     * @param validatedWorkFile CSV or XLSチェック済ファイル
     * @param turtleWorkFile Turtleファイル（リンクデータガイドVer1対応）
     * @param turtleV2WorkFile Turtleファイル（リンクデータガイドVer2対応）
     * @param rdfXmlWorkFile RdfXmlファイルファイル（リンクデータガイドVer1対応）
     * @param rdfXmlV2WorkFile RdfXmlファイルファイル（リンクデータガイドVer2対応）
     * @param rdfJsonFile RdfJsonファイルファイル（リンクデータガイドVer1対応）
     * @param rdfJsonV2File RdfJsonファイルファイル（リンクデータガイドVer2対応）
     * @param htmlWorkFile HTMLファイル
     * @param kmlWorkFile KMLファイル
     * @param kmlV2WorkFile KMLファイル
     * @param userExcelWorkFile ユーザー提供のExcelファイル
     * @param templateExcelWorkFile テンプレートから生成したExcelファイル
     * @param workId ワークID（WorkFileのファイル名ID）
     */
    public ConvertFileInformation(String fileName, WorkFile validatedWorkFile, WorkFile turtleWorkFile, WorkFile turtleV2WorkFile, WorkFile rdfXmlWorkFile, WorkFile rdfXmlV2WorkFile, WorkFile rdfJsonFile, WorkFile rdfJsonV2File, WorkFile htmlWorkFile, WorkFile kmlWorkFile, WorkFile kmlV2WorkFile, WorkFile userExcelWorkFile, WorkFile templateExcelWorkFile, String workId) {
        // Fourteen positional arguments, twelve of them WorkFile, so swapping two format slots
        // still compiles and silently mixes up the outputs. Keep call sites in the declared order.
        // No argument is checked, so any file or ID may be null and its getter then returns null.
        this.fileName = fileName;
        this.validatedWorkFile = validatedWorkFile;
        this.turtleWorkFile = turtleWorkFile;
        this.turtleV2WorkFile = turtleV2WorkFile;
        this.rdfXmlWorkFile = rdfXmlWorkFile;
        this.rdfXmlV2WorkFile = rdfXmlV2WorkFile;
        // The rdfJsonFile and rdfJsonV2File parameters feed the rdfJsonWorkFile and
        // rdfJsonV2WorkFile fields, so the parameter names differ from the field names here.
        this.rdfJsonWorkFile = rdfJsonFile;
        this.rdfJsonV2WorkFile = rdfJsonV2File;
        this.htmlWorkFile = htmlWorkFile;
        this.kmlWorkFile = kmlWorkFile;
        this.kmlV2WorkFile = kmlV2WorkFile;
        // workId is kept as a plain string beside the files. Nothing here derives it from, or
        // checks it against, any of the WorkFile references.
        this.workId = workId;
        this.userExcelWorkFile = userExcelWorkFile;
        this.templateExcelWorkFile = templateExcelWorkFile;
    }

    /**
     * ファイル名.
     * @return ファイル名
     */
    public String getFileName() {
        return this.fileName;
    }

    /**
     * ファイル名.
     * @param fileName ファイル名
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * CSV or XLSチェック済ファイル.
     * @return チェック済ファイル
     */
    public WorkFile getValidatedWorkFile() {
        return this.validatedWorkFile;
    }

    /**
     * CSV or XLSチェック済ファイル.
     * @param validatedWorkFile チェック済ファイル
     */
    public void setValidatedWorkFile(WorkFile validatedWorkFile) {
        // Each WorkFile setter stores the caller's reference itself. This holder and the caller
        // then share one WorkFile object, so a change made through either side is seen by both.
        this.validatedWorkFile = validatedWorkFile;
    }

    /**
     * Turtleファイル（リンクデータガイドVer1対応）.
     * @return Turtleファイル（リンクデータガイドVer1対応）
     */
    public WorkFile getTurtleWorkFile() {
        return this.turtleWorkFile;
    }

    /**
     * Turtleファイル（リンクデータガイドVer1対応）.
     * @param turtleWorkFile Turtleファイル（リンクデータガイドVer1対応）
     */
    public void setTurtleWorkFile(WorkFile turtleWorkFile) {
        this.turtleWorkFile = turtleWorkFile;
    }

    /**
     * Turtleファイル（リンクデータガイドVer2対応）.
     * @return Turtleファイル（リンクデータガイドVer2対応）
     */
    public WorkFile getTurtleV2WorkFile() {
        return this.turtleV2WorkFile;
    }

    /**
     * Turtleファイル（リンクデータガイドVer2対応）.
     * @param turtleV2WorkFile Turtleファイル（リンクデータガイドVer2対応）
     */
    public void setTurtleV2WorkFile(WorkFile turtleV2WorkFile) {
        // The V1 and V2 variants are independent fields. Setting one never fills in the other, so
        // a holder can carry output for only one guide version while the other getter returns
        // null.
        this.turtleV2WorkFile = turtleV2WorkFile;
    }

    /**
     * RDF/XMLファイル（リンクデータガイドVer1対応）.
     * @return RDF/XMLファイル（リンクデータガイドVer1対応）
     */
    public WorkFile getRdfXmlWorkFile() {
        return this.rdfXmlWorkFile;
    }

    /**
     * RDF/XMLファイル（リンクデータガイドVer1対応）.
     * @param rdfXmlWorkFile RDF/XMLファイル（リンクデータガイドVer1対応）
     */
    public void setRdfXmlWorkFile(WorkFile rdfXmlWorkFile) {
        this.rdfXmlWorkFile = rdfXmlWorkFile;
    }

    /**
     * RDF/XMLファイル（リンクデータガイドVer2対応）.
     * @return RDF/XMLファイル（リンクデータガイドVer2対応）
     */
    public WorkFile getRdfXmlV2WorkFile() {
        return this.rdfXmlV2WorkFile;
    }

    /**
     * RDF/XMLファイル（リンクデータガイドVer2対応）.
     * @param rdfXmlV2WorkFile RDF/XMLファイル（リンクデータガイドVer2対応）
     */
    public void setRdfXmlV2WorkFile(WorkFile rdfXmlV2WorkFile) {
        this.rdfXmlV2WorkFile = rdfXmlV2WorkFile;
    }

    /**
     * RDF/JSONファイル（リンクデータガイドVer1対応）.
     * @return RDF/JSONファイル（リンクデータガイドVer1対応）
     */
    public WorkFile getRdfJsonWorkFile() {
        return this.rdfJsonWorkFile;
    }

    /**
     * RDF/JSONファイル（リンクデータガイドVer1対応）.
     * @param rdfJsonFile RDF/JSONファイル（リンクデータガイドVer1対応）
     */
    public void setRdfJsonWorkFile(WorkFile rdfJsonFile) {
        this.rdfJsonWorkFile = rdfJsonFile;
    }

    /**
     * RDF/JSONファイル（リンクデータガイドVer2対応）.
     * @return RDF/JSONファイル（リンクデータガイドVer2対応）
     */
    public WorkFile getRdfJsonV2WorkFile() {
        return this.rdfJsonV2WorkFile;
    }

    /**
     * RDF/JSONファイル（リンクデータガイドVer2対応）.
     * @param rdfJsonV2WorkFile RDF/JSONファイル（リンクデータガイドVer2対応）
     */
    public void setRdfJsonV2WorkFile(WorkFile rdfJsonV2WorkFile) {
        this.rdfJsonV2WorkFile = rdfJsonV2WorkFile;
    }

    /**
     * HTMLファイル.
     * @return HTMLファイル
     */
    public WorkFile getHtmlWorkFile() {
        return this.htmlWorkFile;
    }

    /**
     * HTMLファイル.
     * @param htmlWorkFile HTMLファイル
     */
    public void setHtmlWorkFile(WorkFile htmlWorkFile) {
        this.htmlWorkFile = htmlWorkFile;
    }

    /**
     * KMLファイル.
     * @return KMLファイル
     */
    public WorkFile getKmlWorkFile() {
        return this.kmlWorkFile;
    }

    /**
     * KMLファイル.
     * @param kmlWorkFile KMLファイル
     */
    public void setKmlWorkFile(WorkFile kmlWorkFile) {
        this.kmlWorkFile = kmlWorkFile;
    }

    /**
     * KMLファイル.
     * @return KMLファイル
     */
    public WorkFile getKmlV2WorkFile() {
        // kmlV2WorkFile has the same description as kmlWorkFile, but it is a separate field,
        // returned only by this getter and set only by setKmlV2WorkFile.
        return this.kmlV2WorkFile;
    }

    /**
     * KMLファイル.
     * @param kmlV2WorkFile KMLファイル
     */
    public void setKmlV2WorkFile(WorkFile kmlV2WorkFile) {
        this.kmlV2WorkFile = kmlV2WorkFile;
    }

    /**
     * ユーザー提供のExcelファイル.
     * @return ユーザー提供のExcelファイル
     */
    public WorkFile getUserExcelWorkFile() {
        return this.userExcelWorkFile;
    }

    /**
     * ユーザー提供のExcelファイル.
     * @param userExcelWorkFile ユーザー提供のExcelファイル
     */
    public void setUserExcelWorkFile(WorkFile userExcelWorkFile) {
        this.userExcelWorkFile = userExcelWorkFile;
    }

    /**
     * テンプレートから生成したExcelファイル.
     * @return テンプレートから生成したExcelファイル
     */
    public WorkFile getTemplateExcelWorkFile() {
        return this.templateExcelWorkFile;
    }

    /**
     * テンプレートから生成したExcelファイル.
     * @param templateExcelWorkFile テンプレートから生成したExcelファイル
     */
    public void setTemplateExcelWorkFile(WorkFile templateExcelWorkFile) {
        this.templateExcelWorkFile = templateExcelWorkFile;
    }

    /**
     * ワークID（WorkFileのファイル名ID）.
     * @return ワークID（WorkFileのファイル名ID）
     */
    public String getWorkId() {
        return this.workId;
    }

    /**
     * ワークID（WorkFileのファイル名ID）.
     * @param workId ワークID（WorkFileのファイル名ID）
     */
    public void setWorkId(String workId) {
        // Changing workId leaves every stored WorkFile reference and the file name unchanged.
        this.workId = workId;
    }
}
