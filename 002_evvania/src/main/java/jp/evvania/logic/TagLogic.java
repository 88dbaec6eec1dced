/*
 * Looks up the tag linked to a city through a TagAccessor created afresh for each call.
 */
package jp.evvania.logic;

import org.linkdata.service.accessor.db.TagAccessor;
import org.linkdata.service.entity.db.Tag;
import org.springframework.stereotype.Component;

@Component
public class TagLogic {


    public Tag getByCityId(long cityId) {

        Tag tag =  getTagAccessor().findByCityId(cityId);

        return tag;
    }


    private TagAccessor getTagAccessor() {
        return new TagAccessor();
    }

}
