/*
 * Parses JSON objects that map language codes to text into LangValuePair lists and picks one value
 * for a language, falling back first to the default language and then to the first pair.
 * getNameByJsonString chains the parsing and the lookup, using the preferred language from
 * ActionUtil when no language is given.
 */
package jp.evvania.logic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.evvania.entity.result.common.LangValuePair;
import jp.evvania.entity.type.Language;
import jp.evvania.util.ActionUtil;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class LanguageLogic {
    /**
     * Each top-level key becomes one pair, in the order json.keys() yields them; for example
     * {"en":"Tokyo","fr":"Tokyo"} gives (en, Tokyo) and (fr, Tokyo). getString returns non-string
     * values in their string form.
     */
    public List<LangValuePair> getLangValuePairByJsonString(String jsonString) {
    	JSONObject json = JSONObject.fromObject(jsonString);
    	List<LangValuePair> langValuePairList = new ArrayList<LangValuePair>();
    	
    	for(Iterator i = json.keys() ; i.hasNext() ; ){
    	    String langCode =  i.next().toString();
    	    String value = json.getString(langCode);
    	    
    	    LangValuePair pair = getLangValuePair(value, langCode);
    	    
    	    langValuePairList.add(pair);
    	}
    	
    	return langValuePairList;
    }
    
    public String getNameByJsonString(String jsonString) {
    	return getNameByJsonString(jsonString, null);
    }
    
    public String getNameByJsonString(String jsonString, Language language) {
    	List<LangValuePair> langValuePairList = getLangValuePairByJsonString(jsonString);
    	if (language != null) {
    	    return getValue(langValuePairList, language);
    	} else {
    	    return getValue(langValuePairList);
    	}
    }
    
	public String getValue(List<LangValuePair> pairList) {
		Language language = ActionUtil.getPreferedLanguage();
		return getValue(pairList, language);
	}
	
	/**
	 * Get value by given language.
	 * Priority: 1. Given language. 2. Default language. 3. First available value.
	 */
	public String getValue(List<LangValuePair> pairList, Language language) {
		// A blank value counts as missing, so an empty string stored for the requested language
		// falls through to the default language.
		String value = getValueByLanguage(pairList, language);
		if (StringUtils.isBlank(value)) {
			value = getValueByLanguage(pairList, Language.getDefault());
		}
		if (StringUtils.isBlank(value)) {
		    // With an empty list, value stays the "" returned by getValueByLanguage, so the result
		    // is empty rather than null.
		    if (!pairList.isEmpty()) {
		        value = pairList.get(0).getValue();
		    }
		}
		
		return value;
	}
	
	public LangValuePair getLangValuePair(String name, String langCode) {
		LangValuePair pair = new LangValuePair();
		pair.setLangCode(langCode);
		pair.setValue(name);
		return pair;
	}
 
	/**
	 * language must be non-null; the first pair whose code matches exactly wins, and "" means that
	 * no pair matched.
	 */
	private String getValueByLanguage(List<LangValuePair> pairList, Language language) {
		if (pairList.isEmpty()) {
			return "";
		}
		
		for (LangValuePair pair : pairList) {
			if (language.getCode().equals(pair.getLangCode())) {
				return pair.getValue();
			}
		}
		return "";
	}
}
