/*
 * Stores and reads attribute mappings between a system object class and a custom class in two
 * tables: ENTITY_SCHEMA_MAPPING pairs system and custom attribute names, and
 * SYSTEMATTRIBUTE_COLUMN_MAPPING ties attributes to a table and column, with rows flagged
 * IS_CUSTOM_CLASS = 1 keyed by the lower-cased custom class name. create replaces a class's rows
 * by deleting and then batch-inserting, and hands HR input to createHRMapping. getEntitySchemaMap
 * reads the rows back through a union query, appends built-in defaults and derives each entry's
 * IGI attribute name. Each method that touches the database opens its own connection and turns
 * naming and SQL failures into BackendException codes 8001 and 8002.
 */
package com.ibm.igi.connector.backend.dao;

import com.norterix.ideasconnector.drivers.governance.AccountObjClass;
import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.BackendException;
import com.ibm.igi.connector.common.bean.AttributeSchemaMap;
import com.ibm.igi.connector.common.bean.EntitySchemaMap;
import com.ibm.igi.dao.ib.DBConnectionManager;
import com.ibm.igi.dao.ib.IBDAO;
import com.ibm.igi.util.GUIDGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.naming.NamingException;

public class EntityMappingDAO extends IBDAO {
	public static final String CLASS_NAME = EntityMappingDAO.class.getName();

	/**
	 * The first half joins each entity mapping row to its column mapping by system class and
	 * attribute; the left outer join keeps rows with no column mapping, leaving table, column,
	 * conversion and is_date null. The second half returns the custom-class rows written by
	 * create, repeating system_attribute_name as the custom name so both halves have the same six
	 * columns. Parameter 3 is the custom class name, because those rows store it in
	 * system_class_name; UNION also drops rows identical in all six columns.
	 */
	static final String SQL_GET = "SELECT entity.system_attribute_name, entity.custom_attribute_name, attr.table_name, attr.column_name, attr.conversion, attr.is_date " + "FROM " + DBConnectionManager.DBOWNER + ".ENTITY_SCHEMA_MAPPING entity " + "LEFT OUTER JOIN " + DBConnectionManager.DBOWNER
			+ ".SYSTEMATTRIBUTE_COLUMN_MAPPING attr ON (entity.system_class_name = attr.system_class_name AND entity.system_attribute_name = attr.system_attribute_name) WHERE entity.system_class_name = ? AND entity.custom_class_name = ? "
			+ "UNION " + "SELECT system_attribute_name, system_attribute_name, table_name, column_name, conversion, is_date FROM " + DBConnectionManager.DBOWNER + ".SYSTEMATTRIBUTE_COLUMN_MAPPING " + " WHERE IS_CUSTOM_CLASS = 1 AND system_class_name = ?";

	static final String SQL_INSERT = "INSERT INTO " + DBConnectionManager.DBOWNER + ".ENTITY_SCHEMA_MAPPING (id, SYSTEM_CLASS_NAME, CUSTOM_CLASS_NAME, SYSTEM_ATTRIBUTE_NAME, CUSTOM_ATTRIBUTE_NAME) VALUES (?,?,?,?,?)";

	static final String SQL_REMOVE = "DELETE FROM " + DBConnectionManager.DBOWNER + ".ENTITY_SCHEMA_MAPPING WHERE SYSTEM_CLASS_NAME = ? AND  CUSTOM_CLASS_NAME = ?";

	static final String SQL_INSERT_HR = "INSERT INTO " + DBConnectionManager.DBOWNER + ".SYSTEMATTRIBUTE_COLUMN_MAPPING (id, system_class_name, system_attribute_name, table_name, column_name, is_custom_class, conversion, is_date) VALUES (?,?,?,?,?,?,?, ?)";

	static final String SQL_REMOVE_HR = "DELETE FROM " + DBConnectionManager.DBOWNER + ".SYSTEMATTRIBUTE_COLUMN_MAPPING WHERE IS_CUSTOM_CLASS = 1 AND system_class_name = ?";

	static final String SQL_INSERT_CUSTOM_MAPPING = "INSERT INTO " + DBConnectionManager.DBOWNER + ".SYSTEMATTRIBUTE_COLUMN_MAPPING (id, system_class_name, system_attribute_name, table_name, column_name, is_custom_class, conversion, is_date) VALUES (?,?,?,?,?,?,?, ?)";

	static final String SQL_REMOVE_CUSTOM_MAPPING = "DELETE FROM " + DBConnectionManager.DBOWNER + ".SYSTEMATTRIBUTE_COLUMN_MAPPING WHERE IS_CUSTOM_CLASS = 1 AND system_class_name = ?";

	static final String SQL_CHECK_EXIST_ENTITY_SCHEMA_MAPPING = "SELECT count(*) FROM " + DBConnectionManager.DBOWNER + ".ENTITY_SCHEMA_MAPPING entity WHERE entity.system_class_name = ? AND entity.custom_class_name = ? ";

	/**
	 * Keys are lower-case "table.column" strings matched exactly, so a row only finds its entry
	 * when table and column come back in lower case, as create writes them.
	 */
	static final Map<String, String> columnToIGIAttributeMap = new HashMap<String, String>();

	/**
	 * getEntitySchemaMap appends these entries when the lower-cased custom class name matches a
	 * key; the same AttributeSchemaMap instances go into every returned list, so changing one
	 * through a result changes it for later calls too.
	 */
	static final Map<String, Collection<AttributeSchemaMap>> defaultAttributeMapMap;

	static {
		columnToIGIAttributeMap.put("event_target" + "." + "attr3", AccountObjClass.EXPIRE_DATE.toLowerCase());
		columnToIGIAttributeMap.put("event_target" + "." + "attr4", "LAST_ACCESS_DATE".toLowerCase());
		columnToIGIAttributeMap.put("event_target" + "." + "attr5", "LAST_WRONG_LOGIN".toLowerCase());
		columnToIGIAttributeMap.put("event_target" + "." + "attr6", "NUMBER_LOGIN_ERROR".toLowerCase());
		columnToIGIAttributeMap.put("event_target" + "." + "attr7", "LAST_PWD_CHANGE".toLowerCase());

		// default organizational unit mappings, keyed by custom class name
		defaultAttributeMapMap = new HashMap<String, Collection<AttributeSchemaMap>>();
		Collection<AttributeSchemaMap> defaultAttrMapList = new Vector();
		AttributeSchemaMap defaultAttrMap = new AttributeSchemaMap("ersaphrorgid", "ersaphrorgid", "organizational_unit_erc", "ou", null, Boolean.valueOf(false));
		defaultAttrMap.setIGISystemAttribute("ou");
		defaultAttrMapList.add(defaultAttrMap);
		defaultAttributeMapMap.put("ersaphrorglist", defaultAttrMapList);

		defaultAttrMapList = new Vector();
		defaultAttrMap = new AttributeSchemaMap("erptigiouname", "erptigiouname", "organizational_unit_erc", "ou", null, Boolean.valueOf(false));
		defaultAttrMap.setIGISystemAttribute("ou");
		defaultAttrMapList.add(defaultAttrMap);
		defaultAttributeMapMap.put("erptigiorgaccount", defaultAttrMapList);

	}

	ILogger logger;

	public EntityMappingDAO(ILogger logger) {
		this.logger = logger;
	}

	/**
	 * Outside HR, existing ENTITY_SCHEMA_MAPPING rows for the system and custom class pair are
	 * deleted when the count finds any, then the class's custom column rows are deleted and one
	 * row is inserted per attribute, so the stored mapping is replaced rather than merged; a null
	 * or empty attribute list leaves the class with no custom rows.
	 */
	public void create(EntitySchemaMap entitySchemaMap) throws BackendException {
		if (entitySchemaMap.isHR()) {
			createHRMapping(entitySchemaMap);
			return;
		}
		Connection con = null;
		PreparedStatement ps = null;
		PreparedStatement psquery = null;
		try {
			con = getConnection();
			Collection<AttributeSchemaMap> attrMapList = entitySchemaMap.getAttributeSchemaMap();
			String sysClass = entitySchemaMap.getSystemObjectClass();
			String customClass = entitySchemaMap.getCustomObjectClass();

			psquery = con.prepareStatement(SQL_CHECK_EXIST_ENTITY_SCHEMA_MAPPING);
			psquery.setString(1, sysClass);
			psquery.setString(2, customClass);
			ResultSet rs = psquery.executeQuery();
			if (rs.next()) {
				int cnt = rs.getInt(1);
				rs.close();
				psquery.close();
				if (cnt > 0) {
					ps = con.prepareStatement(SQL_REMOVE);
					ps.setString(1, sysClass);
					ps.setString(2, customClass);
					ps.executeUpdate();
					ps.close();
					ps = null;
				}
			}
			// remove adapter mapping for class
			ps = con.prepareStatement(SQL_REMOVE_CUSTOM_MAPPING);
			// Binding the custom class to system_class_name targets the same rows the inserts
			// below write with IS_CUSTOM_CLASS = 1.
			ps.setString(1, customClass);
			ps.executeUpdate();
			ps.close();
			ps = null;

			// insert adapter mapping
			ps = con.prepareStatement(SQL_INSERT_CUSTOM_MAPPING);
			// The batch runs only for a non-empty list; each attribute needs non-null custom
			// attribute, table and column names, since all three are lower-cased.
			if (attrMapList != null && attrMapList.size() > 0) {
				for (AttributeSchemaMap attr : attrMapList) {
					long id = GUIDGenerator.gInstance().guid();

					String customAttr = attr.getCustomAttribute();
					String columnName = attr.getColumnName();

					// id, system_class_name, system_attribute_name, table_name, column_name, is_custom_class, conversion, is_date
					ps.setLong(1, id);
					// The custom class goes into system_class_name and the custom attribute into
					// system_attribute_name, which is how the second half of SQL_GET finds these
					// rows again.
					ps.setString(2, customClass.toLowerCase());
					ps.setString(3, customAttr.toLowerCase());
					ps.setString(4, attr.getTableName().toLowerCase());
					ps.setString(5, columnName.toLowerCase());
					ps.setInt(6, 1);
					ps.setString(7, attr.getConversion());
					ps.setInt(8, attr.isDate() ? 1 : 0);

					ps.addBatch();
				}
				ps.executeBatch();
			}
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new BackendException(8001);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new BackendException(8002);
		} finally {
			DBConnectionManager.safeClose(con, ps, null);
		}

	}

	/**
	 * Same delete-then-batch-insert as the non-HR path of create, but it writes only
	 * SYSTEMATTRIBUTE_COLUMN_MAPPING and leaves ENTITY_SCHEMA_MAPPING as it is.
	 */
	public void createHRMapping(EntitySchemaMap entitySchemaMap) throws BackendException {
		Connection con = null;
		PreparedStatement ps = null;
		try {
			con = getConnection();
			Collection<AttributeSchemaMap> attrMapList = entitySchemaMap.getAttributeSchemaMap();
			entitySchemaMap.getSystemObjectClass();
			String customClass = entitySchemaMap.getCustomObjectClass();

			// remove HR mapping for class
			ps = con.prepareStatement(SQL_REMOVE_HR);
			ps.setString(1, customClass);
			ps.executeUpdate();
			ps.close();
			ps = null;

			// insert HR mapping
			ps = con.prepareStatement(SQL_INSERT_HR);
			if (attrMapList != null && attrMapList.size() > 0) {
				for (AttributeSchemaMap attr : attrMapList) {
					long id = GUIDGenerator.gInstance().guid();

					String customAttr = attr.getCustomAttribute();
					String columnName = attr.getColumnName();

					// id, system_class_name, system_attribute_name, table_name, column_name, is_custom_class, conversion, is_date
					ps.setLong(1, id);
					ps.setString(2, customClass.toLowerCase());
					ps.setString(3, customAttr.toLowerCase());
					ps.setString(4, attr.getTableName().toLowerCase());
					ps.setString(5, columnName.toLowerCase());
					ps.setInt(6, 1);
					ps.setString(7, attr.getConversion());
					ps.setInt(8, attr.isDate() ? 1 : 0);

					ps.addBatch();
				}
				ps.executeBatch();
			}
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new BackendException(8001);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new BackendException(8002);
		} finally {
			DBConnectionManager.safeClose(con, ps, null);
		}

	}

	/**
	 * Class names are lower-cased before binding, so lookups ignore the caller's case, while the
	 * returned map keeps the names as passed in. Returns null when neither query half yields a row
	 * and the class has no built-in default.
	 */
	public EntitySchemaMap getEntitySchemaMap(String systemClassName, String customClassName) throws BackendException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = getConnection();

			ps = con.prepareStatement(SQL_GET);
			ps.setString(1, systemClassName.toLowerCase());
			ps.setString(2, customClassName.toLowerCase());
			ps.setString(3, customClassName.toLowerCase());

			rs = ps.executeQuery();
			Collection<AttributeSchemaMap> attrMapList = new Vector<AttributeSchemaMap>(15);
			while (rs.next()) {
				String systemAttr = rs.getString(1);
				String customAttr = rs.getString(2);
				String table = rs.getString(3);
				String column = rs.getString(4);
				String conversion = rs.getString(5);
				// getInt yields 0 for a SQL NULL, so a row without a column mapping reads as not a
				// date.
				int isDate = rs.getInt(6);
				AttributeSchemaMap attrMap = new AttributeSchemaMap(systemAttr, customAttr, table, column, conversion, toBoolean(isDate));
				// known table.column pairs map to a named IGI attribute, otherwise the column name is used;
				// upper case, as the governance driver names its fields (the lookup of the default
				// mappings matches the names exactly); a row without a column mapping has none
				String igiAttribute = columnToIGIAttributeMap.getOrDefault(table + "." + column, column);
				// For table "event_target" and column "attr3" the lookup yields the lower-cased
				// expire-date constant, stored upper-cased; for column "email" it falls back to
				// "email" and stores "EMAIL"; a row the outer join left unmatched builds the key
				// "null.null", gets its null column back and stores null.
				attrMap.setIGISystemAttribute(igiAttribute != null ? igiAttribute.toUpperCase() : null);
				attrMapList.add(attrMap);
			}
			// The defaults come after the database rows, and they keep the result non-null for
			// these two classes even when nothing is stored.
			if (defaultAttributeMapMap.containsKey(customClassName.toLowerCase())) {
				attrMapList.addAll(defaultAttributeMapMap.get(customClassName.toLowerCase()));
			}
			if (attrMapList.isEmpty()) {
				return null;
			}

			return new EntitySchemaMap(systemClassName, customClassName, attrMapList);
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new BackendException(8001);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new BackendException(8002);
		} finally {
			DBConnectionManager.safeClose(con, ps, rs);
		}

	}

	/**
	 * Only exactly 1 maps to true; 0, NULL (read as 0) and any other value map to false.
	 */
	private Boolean toBoolean(int value) {
		if (value == 1) {
			return new Boolean(true);
		}
		return new Boolean(false);
	}

}
