/*
 * Turns reconciliation deltas received from Brokerage into values the connector can store.
 * Multi-valued attributes are flattened into one '|'-delimited string. Date attributes are parsed
 * or reformatted using a pattern pair taken from the attribute's value-conversion map. Group
 * deltas are read for name, description, permission and membership changes. Schema lookups come
 * from the shared EntitySchemaMapTable or the Brokerage SCIM client and are keyed by lower-cased
 * attribute name, so lookups into those maps must lower-case too. The logger is the only instance
 * state, and each group method returns null when the delta has no attribute changes.
 */
package com.ibm.igi.connector.ib.recon;

import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.BackendException;
import com.ibm.RestClientFactory;
import com.ibm.igi.connector.common.bean.AttributeSchemaMap;
import com.ibm.igi.connector.common.bean.EntitySchemaMap;
import com.ibm.igi.connector.ib.recon.bean.AttributeDateValue;
import com.ibm.igi.connector.ib.recon.bean.GroupMemberChanges;
import com.ibm.igi.connector.ib.recon.bean.GroupMemberRightBean;
import com.ibm.igi.connector.ib.recon.bean.GroupMembership;
import com.ibm.igi.connector.ib.recon.bean.IAttributeChange;
import com.ibm.igi.connector.ib.recon.bean.ReconGroupDelta;
import com.ibm.igi.connector.ib.recon.exception.ReconDeltaException;
import com.ibm.igi.ib.bean.SchemaAttributeObject;
import com.ibm.igi.ib.bean.ScimSchemaObject;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientException;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientInterface;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReconHandlerHelper {
	static final String CLASS_NAME = ReconHandlerHelper.class.getName();

	/**
	 * Joins values in every flattening method, e.g. ["a","b"] becomes "a|b"; values are not
	 * escaped, so a value containing '|' reads the same as two values.
	 */
	static final String VALUE_DELIMETER = "|";
	ILogger logger;
	protected static final String COL_NAME_BIRTHDAY = "BIRTHDAY";
	protected static final String COL_NAME_ACCOUNT_EXPIRY_DATE = "ACCOUNT_EXPIRY_DATE";
	protected static final String COL_NAME_LAST_MOD_TIME = "LAST_MOD_TIME";

	// Static list of columns that should be date format
	public static String[] dateColumns = { COL_NAME_BIRTHDAY, COL_NAME_ACCOUNT_EXPIRY_DATE, COL_NAME_LAST_MOD_TIME };

	/**
	 * Constructor
	 * 
	 * @param logger
	 */
	public ReconHandlerHelper(ILogger logger) {
		this.logger = logger;
	}

	/**
	 * Returns the EntitySchemaMap associated to a particular class
	 * 
	 * @param customClass
	 * @return
	 * @throws ReconDeltaException
	 */
	public EntitySchemaMap getEntitySchemaMap(String customClass) throws ReconDeltaException {
		try {
			// The table is fetched through getInstance on each call; only the BackendException's
			// error code is carried into the ReconDeltaException, and its message is dropped.
			EntitySchemaMapTable schemaMapTable = EntitySchemaMapTable.getInstance(logger);
			return schemaMapTable.getEntitySchemaMap(customClass);
		} catch (BackendException e) {
			 throw new ReconDeltaException(e.getErrorCode());
		}
	}

	/**
	 * Converts EntitySchemaMap into a Map<AttributeName, AttributeSchemaMapInfo>
	 * 
	 * @param sMap
	 * @return
	 */
	public Map<String, AttributeSchemaMap> getAttributeSchemaMap(EntitySchemaMap sMap) {
		// Keys are lower-cased system attribute names, so two entries differing only in case
		// collapse and the later one wins.
		Map<String, AttributeSchemaMap> atrmapmap = new Hashtable<String, AttributeSchemaMap>();
		Collection<AttributeSchemaMap> atrMapList = sMap.getAttributeSchemaMap();
		for (AttributeSchemaMap atrMap : atrMapList) {
			String sysAttr = atrMap.getSystemAttribute().toLowerCase();
			atrmapmap.put(sysAttr, atrMap);
		}
		return atrmapmap;
	}

	/**
	 * Converts values to a single string based on if the attribute is multi-valued
	 * or not.<br>
	 * If multi-valued, all values would be a single-string delimited by '|'.
	 * 
	 * @param values
	 * @param atrMap
	 * @return
	 */
	public Object toSingleValue(Collection<Object> values, AttributeSchemaMap atrMap) {
		// With no schema mapping, values are joined as they are, with no trimming or value
		// conversion.
		if (atrMap == null) {
			return toSingleString(values);
		}
		if (atrMap.isDate()) {
			return toDateValue(values, atrMap);
		}
		// Each value is cast to String and trimmed, then replaced when the conversion map has an
		// exact key for it; e.g. [" Y ", "N"] with {Y=true} gives "true|N".
		StringBuffer sb = new StringBuffer();
		Iterator<Object> it = values.iterator();
		Map<String, String> convMap = atrMap.getValueConversionMap();
		while (it.hasNext()) {
			String val = (String) it.next();
			val = val.trim();
			if (convMap != null) {
				String s = convMap.get(val);
				if (s != null)
					val = s;
			}
			sb.append(val);
			if (it.hasNext())
				sb.append(VALUE_DELIMETER);
		}
		return sb.toString();
	}

	/**
	 * Converts from format specified in conversion to date value.
	 * 
	 * @param values
	 * @param atrMap
	 * @return
	 */
	private Object toDateValue(Collection<Object> values, AttributeSchemaMap atrMap) {
		// For date attributes the conversion map holds the source pattern as key and the target
		// pattern as value, and it must not be null here; an empty map means no conversion.
		Map<String, String> convMap = atrMap.getValueConversionMap();
		String colName = atrMap.getColumnName();
		if (convMap.isEmpty()) {
			return toSingleString(values);
		}
		// Only the first key of the key set is used, so any further pattern pairs are ignored.
		String fromFormat = convMap.keySet().iterator().next();
		String toFormat = convMap.get(fromFormat);

		boolean isDateColumn = isDateColumn(colName);

		try {
			// For date columns only the first value is parsed and the rest are ignored; an empty
			// collection makes next() throw, and a blank first value gives null.
			if (isDateColumn) {
				String val = (String) values.iterator().next();
				if (val == null || val.trim().isEmpty())
					return null;
				SimpleDateFormat formatter = new SimpleDateFormat(fromFormat);
				Date date = formatter.parse(val);
				return new Timestamp(date.getTime());
			} else {
				// Without a target pattern, the values are joined unchanged.
				if (toFormat == null || toFormat.isEmpty())
					return toSingleString(values);

				SimpleDateFormat fromFormatter = new SimpleDateFormat(fromFormat);
				SimpleDateFormat toFormatter = new SimpleDateFormat(toFormat);
				Collection<Object> convertedValues = new ArrayList<Object>(values.size());
				// Null or blank values are dropped instead of failing the parse; with patterns
				// yyyyMMdd to yyyy-MM-dd, each remaining value is rendered again with dashes
				// before the join.
				for (Object val : values) {
					if (val == null || ((String) val).trim().isEmpty())
						continue;
					Date date = fromFormatter.parse((String) val);
					convertedValues.add(toFormatter.format(date));
				}
				return toSingleString(convertedValues);
			}
		} catch (ParseException e) {
			// A parse failure on any single value discards the whole conversion: the attribute is
			// logged and all original values are returned joined and unconverted.
			logger.error(getLogMsg(CLASS_NAME, "toDateValue",
					"Date parsing error: " + atrMap.getSystemAttribute() + " - " + values));
			return toSingleString(values);
		}
	}

	/**
	 * Converts a collection of values into a single string value delimited by
	 * delimiter.
	 * 
	 * @param values
	 * @return
	 */
	public String toSingleString(Collection<Object> values) {
		// Uses toString, so non-String values work here, but a null element throws; an empty
		// collection gives "".
		StringBuffer sb = new StringBuffer();
		Iterator<Object> it = values.iterator();
		while (it.hasNext()) {
			String val = it.next().toString();
			sb.append(val);
			if (it.hasNext())
				sb.append(VALUE_DELIMETER);
		}
		return sb.toString();
	}

	/**
	 * Converts a set of objects into a string set Set<String>
	 * 
	 * @param objects
	 * @return
	 */
	public Set<String> toStringSet(Set<Object> objects) {
		// Null in gives null out, which keeps "no set" apart from an empty set; each element must
		// be a String or the cast fails.
		if (objects == null)
			return null;
		Set<String> results = new HashSet<String>(objects.size());
		for (Object obj : objects) {
			results.add((String) obj);
		}
		return results;
	}

	/**
	 * Returns logging message.
	 * 
	 * @param className
	 * @param methodName
	 * @param msg
	 * @return
	 */
	public String getLogMsg(String className, String methodName, String msg) {
		// Produces text such as "Cls.method - msg".
		return className + "." + methodName + " - " + msg;
	}

	/**
	 * Returns whether name or description is modified and thereby update the source
	 * 
	 * @param reconData
	 * @return boolean
	 */
	public boolean isGroupNameOrDescriptionModified(ReconGroupDelta reconData) {

		Map<String, IAttributeChange<Object>> attributeChanges = reconData.getAttributeChanges();

		if (attributeChanges == null || attributeChanges.isEmpty()) {
			return false;
		}

		// A change entry under "name" or "description" counts as modified even if its added,
		// removed and replaced sets are all empty; the keys are matched exactly in lower case.
		IAttributeChange<Object> atrChangeName = attributeChanges.get("name");
		IAttributeChange<Object> atrChangeDescription = attributeChanges.get("description");

		return atrChangeName != null || atrChangeDescription != null;
	}

	/**
	 * Return the permission name from source
	 * 
	 * @param reconData
	 * @param groupAttrName
	 * @return permission name
	 */
	public String getPermissionName(ReconGroupDelta reconData, String groupAttrName) {
		String permissionName = null;

		Map<String, IAttributeChange<Object>> attributeChanges = reconData.getAttributeChanges();
			
		if (attributeChanges == null || attributeChanges.isEmpty()) {
			return null;
		}
		
		IAttributeChange<Object> atrChange = attributeChanges.get(groupAttrName);
		if (atrChange != null) {
			Set<Object> added = atrChange.get_added();
			@SuppressWarnings("unused")
			Set<Object> removed  = atrChange.get_removed();
			Set<Object> replaced = atrChange.get_replaced();
	
			// Replaced values take precedence over added ones; removed values are ignored, so a
			// removal-only change gives null. Several values come back '|'-joined.
			if (replaced != null && !replaced.isEmpty()) {
				permissionName = toSingleString(replaced);
			} else if (added != null && !added.isEmpty()) {
				permissionName = toSingleString(added);
			}
		}
		return permissionName;
	}

	
	/**
	 * Returns the added and removed group and permissions membership members into
	 * GroupMemberChanges
	 * 
	 * @param reconData
	 * @return
	 * @throws ReconDeltaException
	 */
	public GroupMemberChanges getGroupMemberChanges(ReconGroupDelta reconData) throws ReconDeltaException {

		Map<String, IAttributeChange<Object>> attributeChanges = reconData.getAttributeChanges();

		if (attributeChanges == null || attributeChanges.isEmpty()) {
			return null;
		}

		ReconHandlerHelper reconHandlerHelper = new ReconHandlerHelper(logger);
		GroupMemberChanges grpChanges = null;
		IAttributeChange<Object> atrChange = null;
		
		// hasRights picks which attribute is read: "memberswithrights" gives GroupMembership
		// objects carrying rights, otherwise "members" gives plain names. The other attribute is
		// never consulted, and if the chosen one is absent the result is null even though other
		// changes exist.
		if (reconData.hasRights()) {
		
			// These member objects have the rights information
			atrChange = attributeChanges.get("memberswithrights");
			if (atrChange != null) {
				String groupID = reconData.getGroupId();
				String targetID = reconData.getTargetId();

				Set<Object> added = atrChange.get_added();
				Set<Object> removed = atrChange.get_removed();
				grpChanges = new GroupMemberChanges(targetID, groupID);
				// A null added or removed set is passed on as a null list, not an empty one.
				grpChanges.setAddMemberWithRightList(toGroupMembershipSet(added));
				grpChanges.setRemoveMemberWithRightList(toGroupMembershipSet(removed));
			}
		} else { // just send the member (user) names

			atrChange = attributeChanges.get("members");
			if (atrChange != null) {
				String groupID = reconData.getGroupId();
				String targetID = reconData.getTargetId();

				Set<Object> added = atrChange.get_added();
				Set<Object> removed = atrChange.get_removed();

				// A null added or removed set stays null through toStringSet.
				grpChanges = new GroupMemberChanges(targetID, groupID, reconHandlerHelper.toStringSet(added),
						reconHandlerHelper.toStringSet(removed));
			}
		}
		return grpChanges;
	}

	private Set<GroupMembership> toGroupMembershipSet(Set<Object> objects) throws ReconDeltaException {
		// A null set stays null; each element is converted by toGroupMembership, which throws on
		// the first malformed member and aborts the whole set.
		if (objects == null)
			return null;
		Set<GroupMembership> results = new HashSet<GroupMembership>(objects.size());
		for (Object obj : objects) {
			GroupMembership grpMember = toGroupMembership(obj);
			if (grpMember != null) {
				results.add(grpMember);
			}
		}
		return results;
	}

	/**
	 * Returns group membership including member rights included in the attribute
	 * changes from Brokerage.
	 * 
	 * @param obj
	 * @return
	 * @throws ReconDeltaException 
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private GroupMembership toGroupMembership(Object obj) throws ReconDeltaException {
		// Each member must be a Map shaped like {memberName, memberRights: [{rightName,
		// rightValues: [...]}]}; any other object stops the delta with error 8503. A missing
		// memberRights or rightValues entry is not tolerated either, because their collections are
		// dereferenced directly.
		if ((obj == null) || !(obj instanceof Map)) {
			// Members with rights are expected to arrive as maps.
			throw new ReconDeltaException(8503,
					"Unexpected data from Brokerage related to group members with rights contained in the attribute changes");
		}

		Map map = (Map) obj;
		String memberId = (String) map.get("memberName");
		Collection rights = (Collection) map.get("memberRights");
		Iterator it = rights.iterator();
		List<GroupMemberRightBean> memberRights = new ArrayList<GroupMemberRightBean>(rights.size());
		while (it.hasNext()) {
			Map memberMap = (Map) it.next();
			String rightName = (String) memberMap.get("rightName");
			Collection vals = (Collection) memberMap.get("rightValues");
			// Values are copied into a HashSet, so duplicate values within one right collapse.
			Set<Object> rightValues = new HashSet<Object>(vals.size());
			Iterator it2 = vals.iterator();
			while(it2.hasNext()) {
				Object val = it2.next();
				rightValues.add(val);
			}
			GroupMemberRightBean rightBean = new GroupMemberRightBean(rightName, rightValues);
			memberRights.add(rightBean);
		}
		
		GroupMembership grpMember = new GroupMembership();
		grpMember.setMemberName(memberId);
		grpMember.setMemberRights(memberRights);
		return grpMember;
	}

	/**
	 * Return the group description from source
	 * 
	 * @param reconData
	 * @return group description
	 */
	public String getGroupDescription(ReconGroupDelta reconData) {

		Map<String, IAttributeChange<Object>> attributeChanges = reconData.getAttributeChanges();

		if (attributeChanges == null || attributeChanges.isEmpty()) {
			return null;
		}

		ReconHandlerHelper reconHandlerHelper = new ReconHandlerHelper(logger);

		IAttributeChange<Object> atrChange = attributeChanges.get("description");

		if (atrChange != null) {
			Set<Object> added = atrChange.get_added();
			Set<Object> removed = atrChange.get_removed();
			Set<Object> replaced = atrChange.get_replaced();

			// Same precedence as getPermissionName, with one addition: a removal-only change
			// returns "" to mean the description was cleared, while null means it did not change.
			if (replaced != null && !replaced.isEmpty()) {
				String s = reconHandlerHelper.toSingleString(replaced);
				return truncateString(s);
			} else if (added != null && !added.isEmpty()) {
				String s = reconHandlerHelper.toSingleString(added);
				return truncateString(s);
			} else if (removed != null && !removed.isEmpty()) {
				return "";
			}
		}

		return null;
	}

	private String truncateString(String s) {
		// Strings longer than max are cut to their first max-1 characters because substring's end
		// is exclusive, e.g. 4000 characters become 3499; a string of exactly 3500 characters is
		// kept whole.
		int max = 3500;
		if (s != null && s.length() > max) {
			return s.substring(0, max - 1);
		}
		return s;
	}

	/**
	 * Returns if the passed in colName is considered a date column.
	 * 
	 * @param colName
	 * @return
	 */
	private static boolean isDateColumn(String colName) {
		boolean isDate = false;

		// The loop scans every entry even after a match; a null colName never matches, because
		// equalsIgnoreCase(null) is false.
		for (int i = 0; i < dateColumns.length; i++) {
			String s = dateColumns[i];
			if (s.equalsIgnoreCase(colName)) {
				isDate = true;
			}
		}
		return isDate;
	}

	
	/**
	 * Retrieves the AccountSchema from Brokerage.
	 * 
	 * @param targetId
	 * @return
	 */
	public Map<String, SchemaAttributeObject> getAccountSchema(String targetId) throws ReconDeltaException {
		Map<String, SchemaAttributeObject> attrSchemaMap = new HashMap<String, SchemaAttributeObject>();
		// A client is obtained from the factory on each call; client failures are logged and
		// rethrown with code 34 and the client's message.
		IdentityBrokerageClientInterface client = RestClientFactory.getIBSCIMClient();
		try {
			ScimSchemaObject accountSchema = client.getAccountSchema(targetId);
			List<SchemaAttributeObject> attrs = accountSchema.getAttributes();
			for (SchemaAttributeObject attr : attrs) {
				// Lower-casing the key lets callers look up attributes without knowing the case
				// Brokerage uses.
				attrSchemaMap.put(attr.getName().toLowerCase(), attr);
			}
			return attrSchemaMap;
		} catch (IdentityBrokerageClientException e) {
			logger.error(e.getMessage(), e);
			throw new ReconDeltaException(34, e.getMessage());
		}
	}

	/**
	 * Converts values to a single object based on if the attribute is a dateTime
	 * or not.<br>
	 * Otherwise all values would be a single-string delimited by '|'.
	 * 
	 * @param values
	 * @param sa
	 * @return
	 */
	public Object toSingleValue(Collection<Object> values, SchemaAttributeObject sa) {
		
		// The SCIM type "dateTime" is compared case-insensitively; all other types, or no schema
		// at all, give the '|'-joined string.
		if (sa == null || !sa.getType().equalsIgnoreCase("dateTime"))
			return toSingleString(values);
		else {
			Iterator<Object> it = values.iterator();
			// Only the first value is converted, through AttributeDateValue, into a
			// java.util.Date; an empty collection gives null.
			if (it.hasNext()) {
				String val = (String) it.next();
				AttributeDateValue date = new AttributeDateValue(val);
				return new Date(date.getTime());
			} else
				return null;
		}
	}

	/**
	 * Gets the Group Schema
	 * 
	 * @param targetId
	 * @return
	 */
	public Map<String, SchemaAttributeObject> getGroupSchema(String targetId) throws ReconDeltaException{
		Map<String, SchemaAttributeObject> attrSchemaMap = new HashMap<String, SchemaAttributeObject>();
		IdentityBrokerageClientInterface client = RestClientFactory.getIBSCIMClient();
		try {
			ScimSchemaObject groupSchema = client.getGroupSchema(targetId);
			// A null group schema yields an empty map instead of an error, so callers cannot tell
			// it apart from a schema with no attributes.
			if (groupSchema != null) {
				List<SchemaAttributeObject> attrs = groupSchema.getAttributes();
				for (SchemaAttributeObject attr : attrs) {
					attrSchemaMap.put(attr.getName().toLowerCase(), attr);
				}
			}
			return attrSchemaMap;
		} catch (IdentityBrokerageClientException e) {
			logger.error(e.getMessage(), e);
			throw new ReconDeltaException(34, e.getMessage());
		}
	}

}
