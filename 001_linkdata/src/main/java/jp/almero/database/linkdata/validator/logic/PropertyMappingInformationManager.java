/*
 * Reads the accepted property mappings stored for one file of a work and applies them to a
 * LinkFile's properties. Both lookup methods strip a trailing ".txt", find the description entry
 * by work id and name + ".html", and walk each description's mappings whose status is ACCEPT.
 * getLatestPropertyMappingInfo keeps only the newest such mapping per property, while
 * getAllPropertyMappingInfo keeps all of them. setMappedProperty takes the latest-mapping map and
 * gives each matching property its mapped URI and a qualified name. That name comes from the
 * file's namespace map, then from its forcing namespace map, and otherwise from a newly registered
 * forcing prefix.
 */
package jp.almero.database.linkdata.validator.logic;

import com.hp.hpl.jena.rdf.model.impl.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.almero.database.linkdata.validator.logicalObject.LinkDataToolResource;
import jp.almero.database.linkdata.validator.logicalObject.LinkFile;
import jp.almero.database.linkdata.validator.util.LinkDataToolConstants;
import jp.almero.database.linkdata.validator.util.LinkDataToolUtil;

import org.linkdata.service.accessor.db.PropertyDescriptionAccessor;
import org.linkdata.service.accessor.db.PropertyDescriptionEntryAccessor;
import org.linkdata.service.accessor.db.PropertyMappingAccessor;
import org.linkdata.service.entity.db.PropertyDescription;
import org.linkdata.service.entity.db.PropertyDescriptionEntry;
import org.linkdata.service.entity.db.PropertyMapping;
import org.linkdata.service.entity.param.Index;
import org.linkdata.service.entity.type.MappingStatus;
import org.linkdata.service.util.Utils;

/**
 * 現時点の最新のPropertyエントリ、マッピング情報を取得クラス
 */
public class PropertyMappingInformationManager {
	
	
	/**
	 * Returns property to URI of the most recent ACCEPT mapping. The map is empty when no entry
	 * exists, and on ParseException the trace is printed and the map built so far is returned.
	 */
	public Map<String, String> getLatestPropertyMappingInfo(String workId, String fileName) {
		Map<String, String> propertyMap = new HashMap<String, String>();
		try {
			// For example, "data.txt" becomes "data" and the entry searched is "data.html"; a name
			// without ".txt" is used unchanged, so "data.xls" searches "data.xls.html".
			if (fileName.endsWith(".txt")) {
				fileName = fileName.substring(0, fileName.lastIndexOf(".txt"));
			}
			PropertyDescriptionEntryAccessor entryAccessor = new PropertyDescriptionEntryAccessor();
			PropertyDescriptionAccessor descriptionAccessor = new PropertyDescriptionAccessor();
			PropertyMappingAccessor mappingAccessor = new PropertyMappingAccessor();

			PropertyDescriptionEntry entry = entryAccessor.findBy(Utils.getId(workId), fileName + ".html");
			if (entry == null) {
				return propertyMap;
			}
			
			List<PropertyDescription> descriptionList = descriptionAccessor.findByEntryId(entry.getId(), Index.DEFAULT_MAXIMUM);
			
			if (descriptionList != null) {
				for (int i = 0; i < descriptionList.size(); i++) {
					PropertyDescription description = descriptionList.get(i);
					List<PropertyMapping> mappingList = mappingAccessor.findByDescriptionId(description.getId(), Index.DEFAULT_MAXIMUM);
					if (mappingList != null) {
						PropertyMapping latestMapping = null;
						for (int j = 0; j < mappingList.size(); j++) {
							PropertyMapping mapping = mappingList.get(j);
							// Mappings with no update date are skipped because they cannot be
							// ordered. The strict less-than keeps the first one seen among equal
							// timestamps.
							if (mapping.getStatus() == MappingStatus.ACCEPT 
									&& mapping.getUpdateDate() != null) {
								if (latestMapping == null || latestMapping.getUpdateDate().getTime() < mapping.getUpdateDate().getTime()) {
									latestMapping = mapping;
								}
							}
						}
						// A description with no dated ACCEPT mapping adds no key, and when two
						// descriptions share a property string the later one overwrites the
						// earlier value.
						if (latestMapping != null) {
							propertyMap.put(description.getProperty(), latestMapping.getMapping());
						}
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return propertyMap;
	}
	
	
	/**
	 * Returns property to every ACCEPT mapping in the order the accessor lists them, with no date
	 * filter, using the same file-name and entry rules as getLatestPropertyMappingInfo.
	 */
	public Map<String, List<String>> getAllPropertyMappingInfo(String workId, String fileName) {
		Map<String, List<String>> allPropertyMap = new HashMap<String, List<String>>();
		try {
			if (fileName.endsWith(".txt")) {
				fileName = fileName.substring(0, fileName.lastIndexOf(".txt"));
			}
			
			PropertyDescriptionEntryAccessor entryAccessor = new PropertyDescriptionEntryAccessor();
			PropertyDescriptionAccessor descriptionAccessor = new PropertyDescriptionAccessor();
			PropertyMappingAccessor mappingAccessor = new PropertyMappingAccessor();

			PropertyDescriptionEntry entry = entryAccessor.findBy(Utils.getId(workId), fileName + ".html");
			if (entry == null) {
				return allPropertyMap;
			}

			List<PropertyDescription> descriptionList = descriptionAccessor.findByEntryId(entry.getId(), Index.DEFAULT_MAXIMUM);
			if (descriptionList != null) {
				for (int i = 0; i < descriptionList.size(); i++) {
					PropertyDescription description = descriptionList.get(i);
					
					List<String> list = new ArrayList<String>();
					List<PropertyMapping> mappingList = mappingAccessor.findByDescriptionId(description.getId(), Index.DEFAULT_MAXIMUM);
					if (mappingList != null) {
						for (int j = 0; j < mappingList.size(); j++) {
							PropertyMapping mapping = mappingList.get(j);
							if (mapping.getStatus() == MappingStatus.ACCEPT) {
								list.add(mapping.getMapping());
							}
						}
					}
					// Only properties with at least one accepted mapping get a key, and a later
					// description with the same property replaces the earlier list.
					if (list != null && list.size() > 0) {
						allPropertyMap.put(description.getProperty(), list);
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return allPropertyMap;
	}
	

	/**
	 * Changes the properties of linkFile in place and returns the same object. Properties are
	 * matched by getUri, and latestPropertyMap must be non-null because containsKey is called on
	 * it.
	 */
	public LinkFile setMappedProperty(LinkFile linkFile, Map<String, String> latestPropertyMap) {
		if (linkFile.getPropertyList() == null) {
			return linkFile;
		}
		
		for (int i = 0; i < linkFile.getPropertyList().size(); i++) {
			LinkDataToolResource property = linkFile.getPropertyList().get(i);
			if (latestPropertyMap.containsKey(property.getUri())) {
				String latestMappedPropertyUri = latestPropertyMap.get(property.getUri());
				
				// mapping済みのために、qname以外のuri形式となるため、
				// 1. 当サービスで現在まで使われたQName形式がある場合は、別途に入れる
				property.setLatestMappedUri(latestMappedPropertyUri);
				if (linkFile.getNsMap() != null) {
					Iterator<String> nsIt = linkFile.getNsMap().keySet().iterator();
					while (nsIt.hasNext()) {
						String ns = nsIt.next();
						String nsUrl = linkFile.getNsMap().get(ns);
						if (latestMappedPropertyUri.startsWith(nsUrl)) {
							String localName = latestMappedPropertyUri.substring(nsUrl.length());
							String qname = ns + ":" + localName;
							if (LinkDataToolUtil.isValidNcname(qname.replaceAll(":", ""))) {
								property.setLatestMappedQname(qname);
							}
						}
					}
				}
				
				// 2. Qname形式がない場合は、
				if (property.getLatestMappedQname() == null || property.getLatestMappedQname().length() == 0) {
					// 2-1. 本サービスで過去に使った名前空間(l.1など)のリストの中に調べて
					// 過去に使った名前空間があるかどうかを調べる
					// ある場合、その名前空間＋元文字列のQName形式に変更する
					boolean isForcingQname = false;
					// A forcing prefix applies only when Jena's Util.splitNamespace splits the URI
					// exactly at that namespace URL's length, so the local part matches Jena's own
					// split. A URI equal to the namespace gets "_" as its local name, and the
					// first valid match stops the search.
					if (linkFile.getForcingNsMap() != null) {
						Iterator<String> nsIt = linkFile.getForcingNsMap().keySet().iterator();
						while (nsIt.hasNext()) {
							String ns = nsIt.next();
							String nsUrl = linkFile.getForcingNsMap().get(ns);
							int split = Util.splitNamespace(latestMappedPropertyUri);
							if (latestMappedPropertyUri.startsWith(nsUrl) 
									&& split == nsUrl.length()) {
								String localName = "";
								if (latestMappedPropertyUri.equals(nsUrl)) {
									localName = "_";
								}
								else {
									localName = latestMappedPropertyUri.substring(nsUrl.length());
								}
								String qname = ns + ":" + localName;
								if (LinkDataToolUtil.isValidNcname(qname.replaceAll(":", ""))) {
									property.setLatestMappedForcingQname(qname);
									isForcingQname = true;
									break;
								}
							}
						}
					}
					
					if (!isForcingQname) {
						// 2-2. 過去に使ったQNameも存在しない場合は
						// 2-2-1. uri構文を分析して、ルール:「名前空間＋元文字列」により
						// QNameを生成
						// ただし、当サービスで生成するProperty用の名前空間の場合は、
						// 当サービスで生成した名前空間(uriのwork)を利用
						String ns = "";
						String nsUrl = "";
						// When the split index equals the URI length, the whole URI becomes the
						// namespace and the local name is "_"; otherwise the namespace is
						// everything before the split.
						int split = Util.splitNamespace(latestMappedPropertyUri);
						if (split == latestMappedPropertyUri.length()) {
							nsUrl = latestMappedPropertyUri;			
						}
						else {
							nsUrl = latestMappedPropertyUri.substring(0, split);
						}

						// If the namespace is this service's property namespace for a work (URL
						// prefix + "property/" + work id + "#"), that work id becomes the prefix.
						// Otherwise the prefix is "l." followed by the value from
						// countUpForcingNsCnt.
						if (LinkDataToolUtil.getWorkIdFromPropertyUri(latestMappedPropertyUri).length() > 0
								&& nsUrl.equals(LinkDataToolConstants.getInstance().getLinkdataUrlPrefix() 
										+ "property/" 
										+ LinkDataToolUtil.getWorkIdFromPropertyUri(latestMappedPropertyUri) 
										+ "#")) {
							ns = LinkDataToolUtil.getWorkIdFromPropertyUri(latestMappedPropertyUri);
						}
						else {
							ns = "l." + linkFile.countUpForcingNsCnt();
						}
						// Registering the new prefix lets later properties with the same namespace
						// in this file reuse it through the forcing-map branch instead of minting
						// another prefix.
						linkFile.addForcingNsMap(ns, nsUrl);
						property.setLatestMappedForcingQname(ns + ":" + (latestMappedPropertyUri.length() == nsUrl.length() ? "_" 
								: latestMappedPropertyUri.substring(nsUrl.length())));
					}						
				}
			}				
		}		
		return linkFile;			
	}
}
