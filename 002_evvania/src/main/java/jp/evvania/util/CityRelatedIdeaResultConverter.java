/*
 * Binds the generic idea-result converter to CityRelatedIdeaEntity by handing that class to the
 * parent constructor.
 */
package jp.evvania.util;

import jp.evvania.entity.result.CityRelatedIdeaEntity;

import org.linkdata.common.util.LinkCommonApiIdeaResultConverter;

public class CityRelatedIdeaResultConverter extends LinkCommonApiIdeaResultConverter<CityRelatedIdeaEntity> {

	public CityRelatedIdeaResultConverter() {
		super(CityRelatedIdeaEntity.class);
	}

}
