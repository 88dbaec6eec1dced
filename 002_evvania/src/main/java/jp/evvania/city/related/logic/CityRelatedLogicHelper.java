package jp.evvania.city.related.logic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.evvania.entity.result.CityRelatedEntity;
import jp.evvania.entity.result.CityRelatedIdeaEntity;
import jp.evvania.entity.result.Contributor;
import jp.evvania.entity.type.DataCategory;
import jp.evvania.entity.type.DataCategorySubType;

import org.linkdata.common.entity.type.SortOption;
import org.linkdata.common.exception.LinkException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Logic class to manage entity count operations
 */
@Component
public class CityRelatedLogicHelper {
	

	/** The city related idea logic. */
	@Autowired
	private CityRelatedIdeaLogic cityRelatedIdeaLogic;

	/** The city related app logic */
	@Autowired
	private CityRelatedAppLogic cityRelatedAppLogic;
	
	@Autowired
	private CityRelatedIdeaIssueLogic cityRelatedIdeaIssueLogic;
	
	@Autowired
	private CityRelatedIdeaPastEventLogic cityRelatedIdeaPastEventLogic;
	
	@Autowired
	private CityRelatedIdeaPastGrantLogic cityRelatedIdeaPastGrantLogic;
	
	@Autowired
	private CityRelatedIdeaSoonEventLogic cityRelatedIdeaSoonEventLogic;
	
	@Autowired
	private CityRelatedIdeaSoonGrantLogic cityRelatedIdeaSoonGrantLogic;
	
	@Autowired
	private CityRelatedDataLogic cityRelatedDataLogic;
	
	@Autowired
	private CityRelatedContributorLogic cityRelatedContributorLogic;
	
	@Autowired
	private CityRelatedIdeaOrgLogic cityRelatedIdeaOrgLogic;
		
	/**
	 * Gets the city related entity counts.
	 *
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param sessionId the session id
	 * @return the city related entity counts
	 * @throws LinkException the link exception
	 */
	public Map<String, Integer> getCityRelatedEntityCounts(final long cityId, final SortOption sortField ,
			final String sessionId) throws LinkException{

		// Each count is a separate call to its logic. If any one throws LinkException, the whole
		// method fails and no partial map is returned. sortField is passed unchanged to every
		// count call.
		int dataCount = getTotalCityRelatedDataCount(cityId, sortField, sessionId);
		int appCount = getTotalCityRelatedAppCount(cityId, sortField, sessionId);
		int ideaCount = getTotalCityRelatedIdeaCount(cityId, sortField, sessionId);
		int ideaIssueCount = getTotalCityRelatedIdeaIssueCount(cityId, sortField, sessionId);
		int ideaOrgCount = getTotalCityRelatedIdeaOrgCount(cityId, sortField, sessionId);
		int ideaSoonEventCount = getTotalCityRelatedIdeaSoonEventCount(cityId, sortField, sessionId);
		int ideaPastEventCount = getTotalCityRelatedIdeaPastEventCount(cityId, sortField, sessionId);	
		int ideaSoonGrantCount = getTotalCityRelatedIdeaSoonGrantCount(cityId, sortField, sessionId);
		int ideaPastGrantCount = getTotalCityRelatedIdeaPastGrantCount(cityId, sortField, sessionId);	
				
		// Keys come from two enums. Application, data, idea, issue and organization are keyed by
		// category; events and grants are keyed by sub type, since each is split into past and
		// soon. There is no EVENT, GRANT or CONTRIBUTOR key, and the contributor count is only
		// available through getTotalCityRelatedContributorCount.
		Map<String, Integer> counts = new HashMap<String, Integer>();
		counts.put(DataCategory.APPLICATION.getValue(), appCount);
		counts.put(DataCategory.DATA.getValue(), dataCount);
		counts.put(DataCategory.IDEA.getValue(), ideaCount);
		counts.put(DataCategory.ISSUE.getValue(), ideaIssueCount);
		counts.put(DataCategory.ORGANIZATION.getValue(), ideaOrgCount);
		counts.put(DataCategorySubType.PAST_EVENT.getValue(), ideaPastEventCount);
		counts.put(DataCategorySubType.PAST_GRANT.getValue(), ideaPastGrantCount);
		counts.put(DataCategorySubType.SOON_EVENT.getValue(), ideaSoonEventCount);
		counts.put(DataCategorySubType.SOON_GRANT.getValue(), ideaSoonGrantCount);
			
		return counts;
	}
	
	
	/**
	 * Gets the total city related data count.
	 *
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param sessionId the session id
	 * @return the total city related data count
	 * @throws LinkException the link exception
	 */
	public int getTotalCityRelatedDataCount(final long cityId, final SortOption sortField , final String sessionId) throws LinkException{
		// The injected field is never null in a managed instance, so the null check in
		// getGenericTotalRecordCount only matters for logic returned by the category lookups.
		return getGenericTotalRecordCount(cityId, sortField, cityRelatedDataLogic, sessionId);
	}
	
	/**
	 * Gets the total city related app count.
	 *
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param sessionId the session id
	 * @return the total city related app count
	 * @throws LinkException the link exception
	 */
	public int getTotalCityRelatedAppCount(final long cityId, final SortOption sortField , final String sessionId) throws LinkException{
		return getGenericTotalRecordCount(cityId, sortField, cityRelatedAppLogic, sessionId);
	}
	
	/**
	 * Gets the total city related idea count.
	 *
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param sessionId the session id
	 * @return the total city related idea count
	 * @throws LinkException the link exception
	 */
	public int getTotalCityRelatedIdeaCount(final long cityId, final SortOption sortField , final String sessionId) throws LinkException{
		return getGenericTotalRecordCount(cityId, sortField, cityRelatedIdeaLogic, sessionId);
	}
	
	/**
	 * Gets the total city related contributor count.
	 *
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param sessionId the session id
	 * @return the total city related contributor count
	 * @throws LinkException the link exception
	 */
	public int getTotalCityRelatedContributorCount(final long cityId, final SortOption sortField , final String sessionId) throws LinkException{
		// This count is fetched on its own; getCityRelatedEntityCounts does not include it.
		return getGenericTotalRecordCount(cityId, sortField, cityRelatedContributorLogic, sessionId);
	}
	
	/**
	 * Gets the total city related idea org count.
	 *
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param sessionId the session id
	 * @return the total city related idea org count
	 * @throws LinkException the link exception
	 */
	public int getTotalCityRelatedIdeaOrgCount(final long cityId, final SortOption sortField , final String sessionId) throws LinkException{
		return getGenericTotalRecordCount(cityId, sortField, cityRelatedIdeaOrgLogic, sessionId);
	}
	
	/**
	 * Gets the total city related idea issue count.
	 *
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param sessionId the session id
	 * @return the total city related idea issue count
	 * @throws LinkException the link exception
	 */
	public int getTotalCityRelatedIdeaIssueCount(final long cityId, final SortOption sortField , final String sessionId) throws LinkException{
		return getGenericTotalRecordCount(cityId, sortField, cityRelatedIdeaIssueLogic, sessionId);
	}
	
	/**
	 * Gets the total city related idea past event count.
	 *
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param sessionId the session id
	 * @return the total city related idea past event count
	 * @throws LinkException the link exception
	 */
	public int getTotalCityRelatedIdeaPastEventCount(final long cityId, final SortOption sortField , final String sessionId) throws LinkException{
		return getGenericTotalRecordCount(cityId, sortField, cityRelatedIdeaPastEventLogic, sessionId);
	}
	
	/**
	 * Gets the total city related idea soon event count.
	 *
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param sessionId the session id
	 * @return the total city related idea soon event count
	 * @throws LinkException the link exception
	 */
	public int getTotalCityRelatedIdeaSoonEventCount(final long cityId, final SortOption sortField , final String sessionId) throws LinkException{
		return getGenericTotalRecordCount(cityId, sortField, cityRelatedIdeaSoonEventLogic, sessionId);
	}
	
	/**
	 * Gets the total city related idea past grant count.
	 *
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param sessionId the session id
	 * @return the total city related idea past grant count
	 * @throws LinkException the link exception
	 */
	public int getTotalCityRelatedIdeaPastGrantCount(final long cityId, final SortOption sortField , final String sessionId) throws LinkException{
		return getGenericTotalRecordCount(cityId, sortField, cityRelatedIdeaPastGrantLogic, sessionId);
	}
	
	/**
	 * Gets the total city related idea soon grant count.
	 *
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param sessionId the session id
	 * @return the total city related idea soon grant count
	 * @throws LinkException the link exception
	 */
	public int getTotalCityRelatedIdeaSoonGrantCount(final long cityId, final SortOption sortField , final String sessionId) throws LinkException{
		return getGenericTotalRecordCount(cityId, sortField, cityRelatedIdeaSoonGrantLogic, sessionId);
	}

	/**
	 * Gets the city related data.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the city related data
	 * @throws LinkException the link exception
	 */
	public List<CityRelatedEntity> getCityRelatedData(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final int start, final int size, final SortOption sortOption
			) throws LinkException{
		// The per-type list methods always reach their logic's list, because the injected field is
		// non-null; only the category-driven methods can get a null list back.
		return getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, cityRelatedDataLogic, start, size, sortOption);
	}
	
	/**
	 * Gets the city related apps.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the city related apps
	 * @throws LinkException the link exception
	 */
	public List<CityRelatedEntity> getCityRelatedApps(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final int start, final int size, final SortOption sortOption
			) throws LinkException{
		return getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, cityRelatedAppLogic, start, size, sortOption);
	}
		
	/**
	 * Gets the city related idea.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the city related idea
	 * @throws LinkException the link exception
	 */
	public List<CityRelatedIdeaEntity> getCityRelatedIdea(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final int start, final int size, final SortOption sortOption
			) throws LinkException{
		return getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, cityRelatedIdeaLogic, start, size, sortOption);
	}
	
	/**
	 * Gets the city related idea issue.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the city related idea issue
	 * @throws LinkException the link exception
	 */
	public List<CityRelatedIdeaEntity> getCityRelatedIdeaIssue(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final int start, final int size, final SortOption sortOption
			) throws LinkException{
		return getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, cityRelatedIdeaIssueLogic, start, size, sortOption);
	}
	
	/**
	 * Gets the city related idea org.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the city related idea org
	 * @throws LinkException the link exception
	 */
	public List<CityRelatedIdeaEntity> getCityRelatedIdeaOrg(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final int start, final int size, final SortOption sortOption
			) throws LinkException{
		return getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, cityRelatedIdeaOrgLogic, start, size, sortOption);
	}
	
	/**
	 * Gets the city related idea soon event.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the city related idea soon event
	 * @throws LinkException the link exception
	 */
	public List<CityRelatedIdeaEntity> getCityRelatedIdeaSoonEvent(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final int start, final int size, final SortOption sortOption
			) throws LinkException{
		return getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, cityRelatedIdeaSoonEventLogic, start, size, sortOption);
	}
	
	/**
	 * Gets the city related idea past event.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the city related idea past event
	 * @throws LinkException the link exception
	 */
	public List<CityRelatedIdeaEntity> getCityRelatedIdeaPastEvent(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final int start, final int size, final SortOption sortOption
			) throws LinkException{
		return getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, cityRelatedIdeaPastEventLogic, start, size, sortOption);
	}
	
	
	/**
	 * Gets the city related idea soon grant.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the city related idea soon grant
	 * @throws LinkException the link exception
	 */
	public List<CityRelatedIdeaEntity> getCityRelatedIdeaSoonGrant(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final int start, final int size, final SortOption sortOption
			) throws LinkException{
		return getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, cityRelatedIdeaSoonGrantLogic, start, size, sortOption);
	}
	
	
	/**
	 * Gets the city related idea past grant.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the city related idea past grant
	 * @throws LinkException the link exception
	 */
	public List<CityRelatedIdeaEntity> getCityRelatedIdeaPastGrant(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final int start, final int size, final SortOption sortOption
			) throws LinkException{
		return getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, cityRelatedIdeaPastGrantLogic, start, size, sortOption);
	}
	
	
	/**
	 * Gets the city related contributors.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the city related contributors
	 * @throws LinkException the link exception
	 */
	public List<Contributor> getCityRelatedContributors(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final int start, final int size, final SortOption sortOption
			) throws LinkException{
		// Contributors come back as Contributor, not CityRelatedEntity or CityRelatedIdeaEntity,
		// so they have their own list method and their own lookup.
		return getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, cityRelatedContributorLogic, start, size, sortOption);
	}
	
	
	
	/**
	 * Gets the city related entity list.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param dataCategory the data category
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @param realodRequired the realod required
	 * @return the city related entity list
	 * @throws LinkException the link exception
	 */
	public List<CityRelatedEntity> getCityRelatedEntityList(final long cityId, final String cityName, final String prefecture, final String sessionId
			, final DataCategory dataCategory, final int start, final int size, final SortOption sortOption, final boolean realodRequired
			) throws LinkException{
		// Stays null, not an empty list, when dataCategory is neither DATA nor APPLICATION. The
		// lookup returns null and the helper passes that through, so callers must check for null.
		List<CityRelatedEntity> cityRelatedEntityList = null;
		
		// The flag only picks between the logic's reloaded list method and its normal list method;
		// both receive the same arguments.
		if(realodRequired){
			cityRelatedEntityList = getReloadedGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, 
					 getRelatedLogicImpl(dataCategory), start, size, sortOption);
		}else{
			cityRelatedEntityList = getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, 
					 getRelatedLogicImpl(dataCategory), start, size, sortOption);
		}
		
		return cityRelatedEntityList;
	}
	
	/**
	 * Gets the city related idea entity list.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param dataCategory the data category
	 * @param subType the sub type
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @param realodRequired the realod required
	 * @return the city related idea entity list
	 * @throws LinkException the link exception
	 */
	public List<CityRelatedIdeaEntity> getCityRelatedIdeaEntityList(final long cityId, final String cityName, final String prefecture, final String sessionId
			, final DataCategory dataCategory, final DataCategorySubType subType, final int start, final int size, 
			final SortOption sortOption, final boolean realodRequired
			) throws LinkException{
		// Null when the category and sub type pair has no idea logic, for example EVENT with a
		// null subType or with a grant sub type.
		List<CityRelatedIdeaEntity> cityRelatedIdeaEntityList = null;
		
		if(realodRequired){
			cityRelatedIdeaEntityList = getReloadedGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, 
					getIdeaRelatedLogicImpl(dataCategory, subType), start, size, sortOption);
		}else{
			cityRelatedIdeaEntityList = getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, 
					getIdeaRelatedLogicImpl(dataCategory, subType), start, size, sortOption);
		}
		
		return cityRelatedIdeaEntityList;
	}
	
	/**
	 * Gets the city related contributor list.
	 *
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param dataCategory the data category
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @param realodRequired the realod required
	 * @return the city related contributor list
	 * @throws LinkException the link exception
	 */
	public List<Contributor> getCityRelatedContributorList(final long cityId, final String cityName, final String prefecture, final String sessionId
			, final DataCategory dataCategory, final int start, final int size, 
			final SortOption sortOption, final boolean realodRequired
			) throws LinkException{
		// Null for every category except CONTRIBUTOR.
		List<Contributor> cityRelatedContributorList = null;
		
		if(realodRequired){
			cityRelatedContributorList = getReloadedGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, 
					getRelatedContributorLogicImpl(dataCategory), start, size, sortOption);
		}else{
			cityRelatedContributorList = getGenericCityRelatedEntityResult(cityId, cityName, prefecture, sessionId, 
					getRelatedContributorLogicImpl(dataCategory), start, size, sortOption);
		}
		
		return cityRelatedContributorList;
	}
	
	/**
	 * Gets the city related entity total count.
	 *
	 * @param cityId the city id
	 * @param sessionId the session id
	 * @param sortOption the sort option
	 * @param dataCategory the data category
	 * @param subType the sub type
	 * @return the city related entity total count
	 * @throws LinkException the link exception
	 */
	public int getCityRelatedEntityTotalCount(final long cityId, final String sessionId, 
			final SortOption sortOption, final DataCategory dataCategory, final DataCategorySubType subType
			) throws LinkException{
		// Stays 0 when no lookup matches. An unknown or null category, or an EVENT or GRANT
		// without a matching sub type, counts as zero instead of raising an error. Callers cannot
		// tell that apart from a genuinely empty result.
		int count = 0 ;
		// Lookups run in a fixed order: data and application first, then the idea family, then
		// contributors. The categories each lookup accepts do not overlap, so the order decides
		// how many lookups run, not which logic is chosen.
		AbstractCityRelatedLogic<CityRelatedEntity> cityRelatedLogic = getRelatedLogicImpl(dataCategory);

		if(cityRelatedLogic != null){
			count = getGenericTotalRecordCount(cityId, sortOption, cityRelatedLogic, sessionId);		
		}else{
			// subType is consulted only on this branch; for DATA, APPLICATION and CONTRIBUTOR it
			// is ignored.
			AbstractCityRelatedLogic<CityRelatedIdeaEntity> cityRelatedIdeaLogic = getIdeaRelatedLogicImpl(dataCategory, subType);
			if(cityRelatedIdeaLogic != null){
				count = getGenericTotalRecordCount(cityId, sortOption, cityRelatedIdeaLogic, sessionId);
			}else{
				AbstractCityRelatedLogic<Contributor> cityRelatedContributorLogic = getRelatedContributorLogicImpl(dataCategory);
				if(cityRelatedContributorLogic != null){
					count = getGenericTotalRecordCount(cityId, sortOption, cityRelatedContributorLogic, sessionId);
				}
			}
		}
		
		return count;
	}
	
	/**
	 * Getelated logic impl.
	 *
	 * @param datacategory the datacategory
	 * @return the abstract city related logic
	 */
	private AbstractCityRelatedLogic<CityRelatedEntity> getRelatedLogicImpl(final DataCategory datacategory){
		// Three separate lookups exist because each returns logic typed to a different result
		// element type. This lets the list methods return List<CityRelatedEntity>,
		// List<CityRelatedIdeaEntity> or List<Contributor> without a cast. This one accepts only
		// DATA and APPLICATION; every other category gives null, which the generic helpers turn
		// into a null list or a count of 0.
		if(datacategory==DataCategory.DATA){
			return cityRelatedDataLogic;
		}else if(datacategory==DataCategory.APPLICATION){
			return cityRelatedAppLogic;
		}
		return null;
	}
	
	/**
	 * Gets the idea related logic impl.
	 *
	 * @param datacategory the datacategory
	 * @param subType the sub type
	 * @return the idea related logic impl
	 */
	private AbstractCityRelatedLogic<CityRelatedIdeaEntity> getIdeaRelatedLogicImpl(final DataCategory datacategory, final DataCategorySubType subType){
		// IDEA, ORGANIZATION and ISSUE ignore subType. EVENT needs PAST_EVENT or SOON_EVENT, and
		// GRANT needs PAST_GRANT or SOON_GRANT. Any mismatch, such as EVENT with PAST_GRANT, or a
		// null sub type, falls through to null. Enum constants are compared with ==, so a null
		// category also yields null without a NullPointerException.
		if(datacategory == DataCategory.IDEA){
			return cityRelatedIdeaLogic;
		}else if(datacategory == DataCategory.ORGANIZATION){
			return cityRelatedIdeaOrgLogic;
		}else if(datacategory == DataCategory.ISSUE){
			return cityRelatedIdeaIssueLogic;
		}else if(datacategory == DataCategory.EVENT && subType ==  DataCategorySubType.PAST_EVENT){
			return cityRelatedIdeaPastEventLogic;
		}else if(datacategory == DataCategory.EVENT && subType ==  DataCategorySubType.SOON_EVENT){
			return cityRelatedIdeaSoonEventLogic;
		}else if(datacategory == DataCategory.GRANT && subType ==  DataCategorySubType.PAST_GRANT){
			return cityRelatedIdeaPastGrantLogic;
		}else if(datacategory == DataCategory.GRANT && subType ==  DataCategorySubType.SOON_GRANT){
			return cityRelatedIdeaSoonGrantLogic;
		}
		return null;
	}
	
	/**
	 * Gets the related contributor logic impl.
	 *
	 * @param datacategory the datacategory
	 * @return the related contributor logic impl
	 */
	private AbstractCityRelatedLogic<Contributor> getRelatedContributorLogicImpl(final DataCategory datacategory){
		// Only CONTRIBUTOR maps to a logic; any other category, including null, gives null.
		if(datacategory == DataCategory.CONTRIBUTOR){
			return cityRelatedContributorLogic;
		}
		return null;
	}
	
	/**
	 * Returns list of city related entity items.
	 *
	 * @param <T> the generic type
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param logic the logic
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the generic city related entity result
	 * @throws LinkException the link exception
	 */
	private <T> List<T> getGenericCityRelatedEntityResult(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final AbstractCityRelatedLogic<T> logic, final int start, final int size, final SortOption sortOption
			) throws LinkException{
		
		// A null logic means the category had no mapping. The result is then null rather than an
		// empty list, and the public list methods pass it on unchanged.
		if(logic != null){
			// The argument order differs from this method's own: sessionId moves to the end, after
			// start, size and sortOption. start and size are both int, so swapping them would
			// still compile.
			List<T> cityRelatedEntities = logic.getCityRelatedEntityList(cityId, cityName, prefecture, start, size, sortOption, sessionId);
			return cityRelatedEntities;
		}
		return null;
		
	}
	
	
	
	/**
	 * Returns reloaded list of city related entity items.
	 *
	 * @param <T> the generic type
	 * @param cityId the city id
	 * @param cityName the city name
	 * @param prefecture the prefecture
	 * @param sessionId the session id
	 * @param logic the logic
	 * @param start the start
	 * @param size the size
	 * @param sortOption the sort option
	 * @return the reloaded generic city related entity result
	 * @throws LinkException the link exception
	 */
	private <T> List<T> getReloadedGenericCityRelatedEntityResult(final long cityId, final String cityName , final String prefecture , final String sessionId,
			final AbstractCityRelatedLogic<T> logic, final int start, final int size, final SortOption sortOption
			) throws LinkException{
		
		if(logic != null){
			// Same argument order as the non-reloaded call; only the logic method differs.
			List<T> cityRelatedEntities = logic.getReloadedCityRelatedEntityList(cityId, cityName, prefecture, start, size, sortOption, sessionId);
			return cityRelatedEntities;
		}
		return null;
		
	}
	
	/**
	 * Gets the generic total record count.
	 *
	 * @param <T> the generic type
	 * @param cityId the city id
	 * @param sortField the sort field
	 * @param logic the logic
	 * @param sessionId the session id
	 * @return the generic total record count
	 * @throws LinkException the link exception
	 */
	private <T> int getGenericTotalRecordCount(final long cityId, final SortOption sortField ,final AbstractCityRelatedLogic<T> logic, 
			final String sessionId) throws LinkException{
		// Unmapped categories count as 0 here, whereas the list helpers return null for the same
		// case.
		if(logic != null){
			// sortField is forwarded as is, because the logic's count method takes it as a
			// parameter.
			int count = logic.getTotalCityRelatedEntityCount(cityId, sortField, sessionId);
			return count;
		}
		return 0;
	}
	
	


}
