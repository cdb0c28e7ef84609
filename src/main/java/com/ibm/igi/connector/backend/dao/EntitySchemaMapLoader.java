/*
 * Turns an uploaded mapping file into an EntitySchemaMap and saves it: process runs
 * EntitySchemaMapParser over the bytes, builds the map from the parser's header and key=value
 * pairs, and passes it to EntityMappingDAO.create. Non-HR input always targets V_ACCOUNT and
 * builds its entries from the 13 account attributes in ACCOUNTSYSTEMATTR_COLUMN_MAP, whatever the
 * file names. HR input takes attributes and columns straight from the file, with the table picked
 * by category.
 */
package com.ibm.igi.connector.backend.dao;

import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.BackendException;
import com.ibm.igi.connector.common.bean.AttributeSchemaMap;
import com.ibm.igi.connector.common.bean.EntitySchemaMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

public class EntitySchemaMapLoader {
	ILogger logger;
	public static final String IDENTITY_ACCOUNT_OBJECT_CLASS = "V_ACCOUNT";
	private static final String CLASS_NAME = EntitySchemaMapLoader.class.getName();

	private static final String HR_ACCOUNT_ATTRIBUTE_MAPPING_TABLE_NAME = "USER_ERC";
	private static final String HR_OU_ATTRIBUTE_MAPPING_TABLE_NAME = "ORGANIZATIONAL_UNIT_ERC";
	private static final String GROUP_OBJECT_CLASS_NAME = "V_GROUP";

	private static final String ACCOUNT_ATTRIBUTE_MAPPING_TABLE_NAME = "EVENT_TARGET";
	/**
	 * Maps each account system attribute to its EVENT_TARGET column; its key set fixes which
	 * attributes a non-HR mapping holds, and its attrN columns are the ones EntityMappingDAO
	 * translates back to named IGI attributes.
	 */
	private static final Map<String, String> ACCOUNTSYSTEMATTR_COLUMN_MAP = new HashMap<String, String>() {
		{
			put("display_name", "display_name");
			put("dn", "dn");
			put("email", "email");
			put("erlastaccessdate", "attr4");
			put("erpswdlastchanged", "attr7");
			put("eruid", "code");
			put("expire", "attr3");
			put("identity_uid", "identity_uid");
			put("lastwronglogin", "attr5");
			put("name", "name");
			put("numberloginerror", "attr6");
			put("surname", "surname");
			put("erpassword", "password");
		}
	};

	public EntitySchemaMapLoader(ILogger logger) {
		this.logger = logger;
	}

	public void process(byte[] fileContent) throws BackendException {
		EntitySchemaMapParser parser = new EntitySchemaMapParser(this.logger);

		parser.parse(fileContent);

		EntitySchemaMap schemaMap = getEntitySchemaMap(parser);

		EntityMappingDAO mapDAO = new EntityMappingDAO(this.logger);

		mapDAO.create(schemaMap);
	}

	private EntitySchemaMap getEntitySchemaMap(EntitySchemaMapParser parser) throws BackendException {
		if (parser.isHR()) {
			return getHREntitySchemaMap(parser);
		}

		String systemObjectClass = "V_ACCOUNT";

		String customObjectClass = parser.getCustomClass();

		Map<String, String> map = parser.getSchemaMap();

		Map<String, String> newMap = new Hashtable<String, String>();

		Collection<String> accountSystemAttrList = ACCOUNTSYSTEMATTR_COLUMN_MAP.keySet();
		// File keys outside this set are dropped, and a set key missing from the file maps to
		// itself: "email=mail" gives email to mail, while an absent erlastaccessdate stays
		// erlastaccessdate and is stored against column attr4.
		for (String sysAttr : accountSystemAttrList) {
			String key = sysAttr.toLowerCase();
			String value = key;

			if (map.containsKey(key)) {
				value = map.get(key);
			}
			newMap.put(key, value);
		}

		EntitySchemaMap entitySchemaMap = constructEntitySchemaMap(newMap, systemObjectClass, customObjectClass);

		// Always false here, since HR input returned earlier.
		entitySchemaMap.setHR(parser.isHR());

		return entitySchemaMap;
	}

	private EntitySchemaMap getHREntitySchemaMap(EntitySchemaMapParser parser) throws BackendException {
		String systemObjectClass = "V_ACCOUNT";
		String tableName = "USER_ERC";
		// Any category other than exactly "Group", including "Account", keeps the user table.
		if ("Group".equals(parser.getCategory())) {
			systemObjectClass = "V_GROUP";
			tableName = "ORGANIZATIONAL_UNIT_ERC";
		}
		String customObjectClass = parser.getCustomClass();

		Map<String, String> map = parser.getSchemaMap();

		Map<String, String> conversionMap = parser.getValueConversionMap();

		EntitySchemaMap entitySchemaMap = constructHREntitySchemaMap(map, systemObjectClass, customObjectClass, tableName, conversionMap, parser.getDateConversionMap());

		return entitySchemaMap;
	}

	/**
	 * The column comes from ACCOUNTSYSTEMATTR_COLUMN_MAP, so it is null unless systemAttribute is
	 * one of its keys.
	 */
	private AttributeSchemaMap constructAttributeSchemaMap(String systemAttribute, String customAttribute) {
		return new AttributeSchemaMap(systemAttribute.toLowerCase(), customAttribute.toLowerCase(), "EVENT_TARGET".toLowerCase(), ACCOUNTSYSTEMATTR_COLUMN_MAP.get(systemAttribute.toLowerCase()), null,
				Boolean.valueOf(false));
	}

	private EntitySchemaMap constructEntitySchemaMap(Map<String, String> map, String systemObjectClass, String customObjectClass) {
		HashSet<AttributeSchemaMap> aList = new HashSet<AttributeSchemaMap>();
		Collection<String> keys = map.keySet();
		for (String key : keys) {
			String val = map.get(key);
			aList.add(constructAttributeSchemaMap(key, val));
		}
		return new EntitySchemaMap(systemObjectClass.toLowerCase(), customObjectClass.toLowerCase(), aList);
	}

	private EntitySchemaMap constructHREntitySchemaMap(Map<String, String> map, String systemObjectClass, String customObjectClass, String tableName, Map<String, String> conversionMap, Map<String, Boolean> dateConversionMap) {
		HashSet<AttributeSchemaMap> aList = new HashSet<AttributeSchemaMap>();
		Collection<String> keys = map.keySet();
		for (String key : keys) {
			String val = map.get(key);
			// Here the file's key is the column and its value the attribute, used as both system
			// and custom attribute; pairs with an empty value are skipped. For "name=cn" the entry
			// maps attribute cn to column name, and its conversion and date flag are looked up
			// under "cn.name", the key a [conversion].cn.name line produces; without such a line
			// both are null.
			if (val != null && !val.isEmpty()) {
				aList.add(new AttributeSchemaMap(val.toLowerCase(), val.toLowerCase(), tableName, key.trim().toLowerCase(), conversionMap.get(val.toLowerCase() + "." + key.toLowerCase()),
						dateConversionMap.get(val.toLowerCase() + "." + key.toLowerCase())));
			}
		}

		EntitySchemaMap entitySchemaMap = new EntitySchemaMap(systemObjectClass.toLowerCase(), customObjectClass.toLowerCase(), aList);
		entitySchemaMap.setHR(true);
		return entitySchemaMap;
	}
}
