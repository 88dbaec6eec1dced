/*
 * Holds the data read from one Excel workbook of link data: file metadata, prefix-to-namespace
 * maps, and the header's properties with their types, languages and contexts. It also holds the
 * subject resources and the row data that refer to them. The constructor fills the forcing
 * namespace map, and every other collection starts as null until a setter or add method creates
 * it. The add methods build indexes step by step: addSubjectList keeps a list and a URI lookup map
 * in step, and addSubjectPropertyResourceListMap groups resources by subject and then by property,
 * keeping first-insertion order. addGraph counts how often each graph key is seen, and
 * countUpForcingNsCnt hands out a running counter.
 */
package jp.almero.database.linkdata.validator.logicalObject;

import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.almero.database.linkdata.validator.util.LinkDataToolConstants;

/**
 * Excelのデータを格納するクラス
 */
public class LinkFile {
    /** ファイル名(拡張子あり) */
    private String fileName = null;
    /** メタデータの言語 */
    private String lang = null;
    /** 原典提供元URLリスト */
    private List<String> attributionUrlList = null;
    /** 原典提供元サイト名リスト */
    private List<String> attributionNameList = null;
    /** ライセンス */
    private String license = null;
    /** テンプレートに引き継がれるExcelファイル名 */
    private String templateGeneratedFrom = null;
    /** Nsマップ */
    private Map<String, String> nsMap = null;
    /** プロパティのリスト（LinkDataToolResource） */
    private List<LinkDataToolResource> propertyList = null;
    /** プロパティのオブジェクト型のリスト（XSDDatatype） */
    private List<XSDDatatype> objectTypeList = null;
    /** プロパティの言語のリスト（String） */
    private List<String> langList = null;
    /** プロパティのコンテクストのリスト（ContextType） */
    private List<ContextType> contextList = null;
    /** Subjectに対応するリソースのリスト（LinkDataToolResource） */
    private List<LinkDataToolResource> subjectList = null;
    /** Subjectに対応するリソースのマップ（URIと対応付け）（LinkDataToolResource） */
    private Map<String, LinkDataToolResource> subjectUriMap = null;
    /** 要素（行ごとのリソースリストの配列）のリスト */
    private List<List<LinkDataToolResource>[]> rowResourceListsList = null;
    /** Subject毎の（Property毎の要素のリスト）のマップ */
    private Map<String, Map<String, List<LinkDataToolResource>>> subjectPropertyResourceListMap = null;
    /** グラフマップ */
    private Map<String, Integer> graphMap = null;
    /** 強制（ヘッダでは表記してないが本来あるべき）PrefixとNamespaceのMap */
    private Map<String, String> forcingNsMap = null;

    /** E列のDownload From欄に記述してあるURL */
    private String downloadFrom = null;

    /** バリデート済み、否か */
    private boolean validated = false;

    /** 強制Ns件数 */
    private int forcingNsCnt = 0;

    /**
     * コンテクストタイプ
     */
    public enum ContextType {
        /**
         * The three values that the per-property context list and the context of each
         * LinkDataToolResource can take.
         */
        Assertion, Condition, Provenance;
    };

    /**
     * Default Constructor.
     */
    public LinkFile() {
        // A TreeMap keeps prefixes sorted by key, so anything that walks this map sees them in
        // alphabetical order rather than insertion order.
        nsMap = new TreeMap<String, String>();
        // Also sorted by prefix; the four entries added below are present before any caller adds
        // more through addForcingNsMap.
        forcingNsMap = new TreeMap<String, String>();
        // Each forced namespace is the prefix string from the LinkDataToolConstants singleton with
        // "#" appended to its URI prefix; a later addForcingNsMap with the same prefix replaces
        // it.
        forcingNsMap.put(LinkDataToolConstants.getInstance().getRdfNs(), LinkDataToolConstants.getInstance().getRdfUriPrefix() + "#");
        forcingNsMap.put(LinkDataToolConstants.getInstance().getRdfsNs(), LinkDataToolConstants.getInstance().getRdfsUriPrefix() + "#");
        forcingNsMap.put(LinkDataToolConstants.getInstance().getCcNs(), LinkDataToolConstants.getInstance().getCcUriPrefix() + "#");
        forcingNsMap.put(LinkDataToolConstants.getInstance().getXsdNs(), LinkDataToolConstants.getInstance().getXsdUriPrefix() + "#");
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
     * メタデータの言語.
     * @return メタデータの言語
     */
    public String getLang() {
        return this.lang;
    }

    /**
     * メタデータの言語.
     * @param lang メタデータの言語
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * 原典提供元URLリスト.
     * @return 原典提供元URLリスト
     */
    public List<String> getAttributionUrlList() {
        return this.attributionUrlList;
    }

    /**
     * 原典提供元URLリスト.
     * @param attributionUrlList 原典提供元URLリスト
     */
    public void setAttributionUrlList(List<String> attributionUrlList) {
        this.attributionUrlList = attributionUrlList;
    }

    /**
     * 原典提供元サイト名リスト.
     * @return 原典提供元サイト名リスト
     */
    public List<String> getAttributionNameList() {
        return this.attributionNameList;
    }

    /**
     * 原典提供元サイト名リスト.
     * @param attributionNameList 原典提供元サイト名リスト
     */
    public void setAttributionNameList(List<String> attributionNameList) {
        this.attributionNameList = attributionNameList;
    }

    /**
     * ライセンス.
     * @return ライセンス
     */
    public String getLicense() {
        return this.license;
    }

    /**
     * ライセンス.
     * @param license ライセンス
     */
    public void setLicense(String license) {
        this.license = license;
    }

    /**
     * プロパティのリスト.
     * @return プロパティのリスト
     */
    public List<LinkDataToolResource> getPropertyList() {
        return this.propertyList;
    }

    /**
     * プロパティのリスト.
     * @param propertyList プロパティのリスト
     */
    public void setPropertyList(List<LinkDataToolResource> propertyList) {
        this.propertyList = propertyList;
    }

    /**
     * プロパティのオブジェクト型のリスト.
     * @return プロパティのオブジェクト型のリスト
     */
    public List<XSDDatatype> getObjectTypeList() {
        return this.objectTypeList;
    }

    /**
     * プロパティのオブジェクト型のリスト.
     * @param objectTypeList プロパティのオブジェクト型のリスト
     */
    public void setObjectTypeList(List<XSDDatatype> objectTypeList) {
        this.objectTypeList = objectTypeList;
    }

    /**
     * プロパティの言語のリスト.
     * @return プロパティの言語のリスト
     */
    public List<String> getLangList() {
        return this.langList;
    }

    /**
     * プロパティの言語のリスト.
     * @param langList プロパティの言語のリスト
     */
    public void setLangList(List<String> langList) {
        this.langList = langList;
    }

    /**
     * プロパティのコンテクストのリスト.
     * @return プロパティのコンテクストのリスト
     */
    public List<ContextType> getContextList() {
        return this.contextList;
    }

    /**
     * プロパティのコンテクストのリスト.
     * @param contextList プロパティのコンテクストのリスト
     */
    public void setContextList(List<ContextType> contextList) {
        this.contextList = contextList;
    }

    /**
     * Subjectに対応するリソースのリスト.
     * @return Subjectに対応するリソースのリスト
     */
    public List<LinkDataToolResource> getSubjectList() {
        return this.subjectList;
    }

    /**
     * Subjectに対応するリソースのリスト.
     * @param subjectResource Subjectに対応するリソースのリスト
     */
    public void addSubjectList(LinkDataToolResource subjectResource) {
        // A null resource is silently ignored, so neither the list nor the URI map is created or
        // changed by such a call.
        if (subjectResource == null) {
            return;
        }
        // Created lazily, so getSubjectList returns null until the first non-null resource is
        // added.
        if (subjectList == null) {
            subjectList = new ArrayList<LinkDataToolResource>();
        }
        subjectList.add(subjectResource);

        // The map is created on the first non-null add even when that resource has no URI, so
        // after any successful add getSubjectUriMap is non-null, possibly empty.
        if (subjectUriMap == null) {
            subjectUriMap = new HashMap<String, LinkDataToolResource>();
        }
        // A resource with a null or empty URI goes into the list but not the map. When two
        // resources share a URI, the list keeps both but the map keeps only the later one.
        if (subjectResource.getUri() != null && subjectResource.getUri().length() > 0) {
            subjectUriMap.put(subjectResource.getUri(), subjectResource);
        }
    }

    /**
     * Subjectに対応するリソースのマップ（URIと対応付け）.
     * @return Subjectに対応するリソースのマップ（URIと対応付け）
     */
    public Map<String, LinkDataToolResource> getSubjectUriMap() {
        // Stays null until addSubjectList has been called with a non-null resource;
        // setSubjectUriMap does not exist, so this map is only built by addSubjectList.
        return this.subjectUriMap;
    }

    /**
     * 要素（行ごとのリソースリストの配列）のリスト.
     * @return 要素（行ごとのリソースリストの配列）のリスト
     */
    public List<List<LinkDataToolResource>[]> getRowResourceListsList() {
        return this.rowResourceListsList;
    }

    /**
     * 要素（行ごとのリソースリストの配列）のリスト.
     * @param rowResourceListsList 要素（行ごとのリソースリストの配列）のリスト
     */
    public void setRowResourceListsList(List<List<LinkDataToolResource>[]> rowResourceListsList) {
        this.rowResourceListsList = rowResourceListsList;
    }

    /**
     * 要素（行ごとのリソースリストの配列）を追加する.
     * @param rowResourceLists 行ごとのリソースリストの配列
     */
    public void addRowResourceLists(List<LinkDataToolResource>[] rowResourceLists) {
        // Created lazily, and unlike addSubjectList there is no null check, so a null array is
        // appended as an element.
        if (rowResourceListsList == null) {
            rowResourceListsList = new ArrayList<List<LinkDataToolResource>[]>();
        }
        rowResourceListsList.add(rowResourceLists);
    }

    /**
     * Subject毎の（Property毎の要素のリスト）のマップ.
     * @return Subject毎の（Property毎の要素のリスト）のマップ
     */
    public Map<String, Map<String, List<LinkDataToolResource>>> getSubjectPropertyResourceListMap() {
        return this.subjectPropertyResourceListMap;
    }

    /**
     * Subject毎の（Property毎の要素のリスト）のマップ.
     * @param subjectPropertyResourceListMap Subject毎の（Property毎の要素のリスト）のマップ
     */
    public void setSubjectPropertyResourceListMap(Map<String, Map<String, List<LinkDataToolResource>>> subjectPropertyResourceListMap) {
        this.subjectPropertyResourceListMap = subjectPropertyResourceListMap;
    }

    /**
     * Subject毎の（Property毎の要素のリスト）のマップ.
     * @param subjectUri サブジェクトのuri
     * @param propertyUri サブジェクト以外のuri
     * @param resource リソース
     */
    public void addSubjectPropertyResourceListMap(String subjectUri, String propertyUri, LinkDataToolResource resource) {
        // Both locals start null so the two lookups below can decide whether to reuse an existing
        // inner map and list or make new ones.
        Map<String, List<LinkDataToolResource>> propertyResourceListMap = null;
        List<LinkDataToolResource> resourceList = null;
        // On the very first call the outer map is created and the subject cannot yet be present,
        // so propertyResourceListMap stays null and a fresh inner map is made below.
        if (subjectPropertyResourceListMap == null) {
            subjectPropertyResourceListMap = new LinkedHashMap<String, Map<String, List<LinkDataToolResource>>>();
        } else if (subjectPropertyResourceListMap.containsKey(subjectUri)) {
            propertyResourceListMap = subjectPropertyResourceListMap.get(subjectUri);
        }
        // LinkedHashMap keeps subjects and properties in the order they were first added; putting
        // an existing key again does not move it.
        if (propertyResourceListMap == null) {
            propertyResourceListMap = new LinkedHashMap<String, List<LinkDataToolResource>>();
        }

        // Example: add("s1","p1",a), then add("s1","p1",b), then add("s1","p2",c) gives {s1: {p1:
        // [a, b], p2: [c]}}.
        if (propertyResourceListMap.containsKey(propertyUri)) {
            resourceList = propertyResourceListMap.get(propertyUri);
        } else {
            resourceList = new ArrayList<LinkDataToolResource>();
        }
        // Duplicates are kept: adding the same resource twice under one subject and property puts
        // it in the list twice.
        resourceList.add(resource);
        // Re-putting the same list or map object is harmless for existing keys and is what inserts
        // them when they are new.
        propertyResourceListMap.put(propertyUri, resourceList);

        subjectPropertyResourceListMap.put(subjectUri, propertyResourceListMap);
    }

    /**
     * Nsマップ.
     * @return Nsマップ
     */
    public Map<String, String> getNsMap() {
        return this.nsMap;
    }

    /**
     * Nsマップ.
     * @param newNsMap Nsマップ
     */
    public void setNsMap(Map<String, String> newNsMap) {
        // Replaces the sorted map made by the constructor with whatever is passed, including null,
        // which would make a later addNsMap throw a NullPointerException.
        this.nsMap = newNsMap;
    }

    /**
     * Nsマップ.
     * @param prefix プリフィックス(vocab)
     * @param namespace ネームスペース(http://purl.org/dc/elements/1.1/)
     */
    public void addNsMap(String prefix, String namespace) {
        // A null or empty prefix or namespace is ignored rather than stored.
        if (prefix == null || prefix.length() == 0 || namespace == null || namespace.length() == 0) {
            return;
        }
        // A prefix that is already present has its namespace overwritten by the new value.
        this.nsMap.put(prefix, namespace);
    }

    /**
     * 強制PrefixとNamespaceのマップ.
     * @return 強制PrefixとNamespaceのマップ
     */
    public Map<String, String> getForcingNsMap() {
        return this.forcingNsMap;
    }

    /**
     * 強制PrefixとNamespaceのマップ.
     * @param newForcingNsMap 強制PrefixとNamespaceのマップ
     */
    public void setForcingNsMap(Map<String, String> newForcingNsMap) {
        // Replaces the map with the four constructor entries entirely, so those entries are lost
        // unless the new map contains them.
        this.forcingNsMap = newForcingNsMap;
    }

    /**
     * 強制PrefixとNamespaceのマップ.
     * @param prefix プリフィックス(vocab)
     * @param namespace ネームスペース(http://purl.org/dc/elements/1.1/)
     */
    public void addForcingNsMap(String prefix, String namespace) {
        // Same rule as addNsMap: a null or empty prefix or namespace is ignored.
        if (prefix == null || prefix.length() == 0 || namespace == null || namespace.length() == 0) {
            return;
        }
        // A prefix that matches one of the constructor's forced entries overwrites it.
        this.forcingNsMap.put(prefix, namespace);
    }

    /**
     * バリデート済み、否か.
     * @return バリデート済み、否か
     */
    public boolean isValidated() {
        return this.validated;
    }

    /**
     * バリデート済み、否か.
     * @param isValidated バリデート済み、否か
     */
    public void setValidated(boolean isValidated) {
        this.validated = isValidated;
    }

    /**
     * グラフマップ.
     * @return グラフマップ
     */
    public Map<String, Integer> getGraphMap() {
        return this.graphMap;
    }

    /**
     * グラフマップ.
     * @param graphMap グラフマップ
     */
    public void setGraphMap(Map<String, Integer> graphMap) {
        this.graphMap = graphMap;
    }

    /**
     * グラフマップ.
     * @param key グラフマップに追加するキー
     */
    public void addGraph(String key) {
        // Created lazily as a TreeMap, so keys come back sorted; a null key makes TreeMap.put
        // throw a NullPointerException.
        if (graphMap == null) {
            graphMap = new TreeMap<String, Integer>();
        }
        // Counts how many times each key has been seen. Example: addGraph("g1"), addGraph("g2"),
        // addGraph("g1") gives {g1=2, g2=1}.
        if (graphMap.containsKey(key)) {
            graphMap.put(key, graphMap.get(key) + 1);
        } else {
            graphMap.put(key, 1);
        }
    }

    /**
     * テンプレートに引き継がれるExcelファイル名.
     * @return テンプレートに引き継がれるExcelファイル名
     */
    public String getTemplateGeneratedFrom() {
        return this.templateGeneratedFrom;
    }

    /**
     * テンプレートに引き継がれるExcelファイル名.
     * @param templateGeneratedFrom テンプレートに引き継がれるExcelファイル名
     */
    public void setTemplateGeneratedFrom(String templateGeneratedFrom) {
        this.templateGeneratedFrom = templateGeneratedFrom;
    }

    /**
     * E列のDownload From欄に記述してあるURL.
     * @return E列のDownload From欄に記述してあるURL
     */
    public String getDownloadFrom() {
        return this.downloadFrom;
    }

    /**
     * E列のDownload From欄に記述してあるURL.
     * @param downloadFrom E列のDownload From欄に記述してあるURL
     */
    public void setDownloadFrom(String downloadFrom) {
        this.downloadFrom = downloadFrom;
    }

    /**
     * 強制Ns件数をカウントアップする.
     * @return カウントアップ前の強制Ns件数
     */
    public int countUpForcingNsCnt() {
        // Post-increment returns the value before the increase: the first call returns 0 and
        // leaves the count at 1, the second returns 1 and leaves it at 2.
        return this.forcingNsCnt++;
    }
}
