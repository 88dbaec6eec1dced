package jp.almero.database.linkdata.validator.logicalObject;

import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;

/**
 * LinkDataTool特有のリソースクラス。
 */
public class LinkDataToolResource {

    /** URI */
    private String uri;
    /** ラベル */
    private String label;
    /** QNAME */
    private String qname;
    /** Forcing QNAME */
    private String forcingQname;
    /** 編集後URI */
    private String latestMappedUri;
    /** 編集後QNAME */
    private String latestMappedQname;
    /** 編集後Forcing QNAME */
    private String latestMappedForcingQname;
    /** 値 */
    private String value;
    /** コンテクスト */
    private LinkFile.ContextType context;
    /** リテラルか否か */
    private boolean isLiteral;
    /** データ型 */
    private XSDDatatype datatype;
    /** 言語 */
    private String lang;

    /**
     * URI.
     * @return URI
     */
    public String getUri() {
        // No constructor is declared. Every string field, context and datatype start as null, and
        // isLiteral starts as false, until the setters run.
        return this.uri;
    }

    /**
     * URI.
     * @param uri URI
     */
    public void setUri(String uri) {
        // LinkFile.addSubjectList reads the URI only when the resource is added. Calling this
        // afterwards leaves subjectUriMap keyed by the old URI, which still points at this object.
        this.uri = uri;
    }

    /**
     * ラベル.
     * @return ラベル
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * ラベル.
     * @param label ラベル
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * QNAME.
     * @return QNAME
     */
    public String getQname() {
        return this.qname;
    }

    /**
     * QNAME.
     * @param qname QNAME
     */
    public void setQname(String qname) {
        this.qname = qname;
    }

    /**
     * 強制QNAME.
     * @return 強制QNAME
     */
    public String getForcingQname() {
        return this.forcingQname;
    }

    /**
     * 強制QNAME.
     * @param forcingQname 強制QNAME
     */
    public void setForcingQname(String forcingQname) {
        this.forcingQname = forcingQname;
    }

    /**
     * 編集後URI.
     * @return 編集後URI
     */
    public String getLatestMappedUri() {
        return this.latestMappedUri;
    }

    /**
     * 編集後URI.
     * @param latestMappedUri 編集後URI
     */
    public void setLatestMappedUri(String latestMappedUri) {
        // The latestMapped values are kept beside uri, qname and forcingQname. Setting one group
        // never updates the other, so each must be set on its own.
        this.latestMappedUri = latestMappedUri;
    }

    /**
     * 編集後QNAME.
     * @return 編集後QNAME
     */
    public String getLatestMappedQname() {
        return this.latestMappedQname;
    }

    /**
     * 編集後QNAME.
     * @param latestMappedQname 編集後QNAME
     */
    public void setLatestMappedQname(String latestMappedQname) {
        this.latestMappedQname = latestMappedQname;
    }

    /**
     * 編集後強制QNAME.
     * @return 編集後強制QNAME
     */
    public String getLatestMappedForcingQname() {
        return this.latestMappedForcingQname;
    }

    /**
     * 編集後強制QNAME.
     * @param latestMappedForcingQname 編集後強制QNAME
     */
    public void setLatestMappedForcingQname(String latestMappedForcingQname) {
        this.latestMappedForcingQname = latestMappedForcingQname;
    }

    /**
     * 値.
     * @return 値
     */
    public String getValue() {
        return this.value;
    }

    /**
     * 値.
     * @param value 値
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * コンテクスト.
     * @return コンテクスト
     */
    public LinkFile.ContextType getContext() {
        return this.context;
    }

    /**
     * コンテクスト.
     * @param context コンテクスト
     */
    public void setContext(LinkFile.ContextType context) {
        this.context = context;
    }

    /**
     * リテラルか否か.
     * @return リテラルか否か
     */
    public boolean isLiteral() {
        return this.isLiteral;
    }

    /**
     * リテラルか否か.
     * @param isLiteral リテラルか否か
     */
    public void setLiteral(boolean isLiteral) {
        // Bean-style setter name for the isLiteral field, paired with the isLiteral getter rather
        // than a getIsLiteral method.
        this.isLiteral = isLiteral;
    }

    /**
     * データ型.
     * @return データ型
     */
    public XSDDatatype getDatatype() {
        return this.datatype;
    }

    /**
     * データ型.
     * @param datatype データ型
     */
    public void setDatatype(XSDDatatype datatype) {
        this.datatype = datatype;
    }

    /**
     * 言語.
     * @return 言語
     */
    public String getLang() {
        return this.lang;
    }

    /**
     * 言語.
     * @param lang 言語
     */
    public void setLang(String lang) {
        this.lang = lang;
    }
}
