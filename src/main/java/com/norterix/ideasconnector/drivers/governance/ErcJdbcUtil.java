/*
 * Runs JDBC reads and writes against the USER_ERC and ORGANIZATIONAL_UNIT_ERC tables of one
 * schema, over a connection passed in by the caller. The class itself never commits or closes that
 * connection. Insert, modify and delete build SQL text with the schema prefix and pass it to
 * JdbcUtil.executeSQL, together with a column-value map and a list of where values. Lookups go
 * through findObjectByExample, which adds one equality clause per example key and returns the
 * single matching row as a map. The field-list methods read column labels and Java class names
 * from the metadata of a SELECT * and turn them into field descriptors.
 */
package com.norterix.ideasconnector.drivers.governance;

import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.utility.JdbcUtil;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DBType;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ErcJdbcUtil {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + 
			"5725-T18\n" + 
			"(C)Copyright IBM Corp. 2014-2016.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";
	
	/**
	 * These are fixed at construction. Every table and sequence name in this class is prefixed
	 * with schema followed by a dot.
	 */
	private Connection conn;
	private String     schema;
	private ILogger    log;
	
	public ErcJdbcUtil(ILogger log, Connection conn, String schema) {
		super();
		this.log = log;
		this.conn = conn;
		this.schema = schema;
	}

	public int insertUser(Map<String,Object> data) throws Exception {
		// #COLUMN,# and #?,# are templates expanded by JdbcUtil from the data keys
		String QUERY_INSERT = "insert into " + schema + 
				              ".USER_ERC (ID,#COLUMN,#) values (" + schema + 
				              ".USER_ERC_SEQ.nextval,#?,#)";
		
		// The default text reads the sequence with the SEQ.nextval form. On PostgreSQL the
		// sequence is read with nextval('schema.USER_ERC_SEQ') instead. Every other database type
		// keeps the first form.
		if (Global.getDBType().equals(DBType.POSTGRE)) {
			QUERY_INSERT = "insert into " + schema + 
					       ".USER_ERC (ID,#COLUMN,#) values (nextval('" + schema + 
					       ".USER_ERC_SEQ'),#?,#)";
		}
		// The ID comes from the sequence and data supplies the other columns. The where list is
		// null because an insert has no where clause.
		return JdbcUtil.executeSQL(conn, QUERY_INSERT, data, null);
	}
	
	public int deleteUser(Object id) throws Exception {
		String DELETE_BY_ID = "delete from " + schema + ".USER_ERC where ID=?";
		ArrayList<Object> whereList = null;
		// A null id touches no row and returns 0. Otherwise the id is bound to the single ID=?
		// placeholder; for example, deleteUser(42) deletes the row whose ID is 42.
		if (id != null) { 
			whereList = new ArrayList<Object>();
			whereList.add(id);
			return JdbcUtil.executeSQL(conn, DELETE_BY_ID, null, whereList);
		} 
		return 0;
	}

	public int modifyUser(Map<String,Object> data, Object id) throws Exception {
		ArrayList<Object> whereList;
		
		String QUERY_MODIFY = "update " + schema +
				              ".USER_ERC set #COLUMN=?,# where ID=?";
		// The id binds to the trailing ID=? after all the set values. A null id runs no update and
		// returns 0.
		if (id != null) {
			whereList = new ArrayList<Object>();
			whereList.add(id);
			return JdbcUtil.executeSQL(conn, QUERY_MODIFY, data, whereList);
		}
		return 0;
	}
	
	/**
	 * Returns the one USER_ERC row that matches every key of example. It returns null when no row
	 * matches and throws when more than one does.
	 */
	public Map<String, Object> findUserByExample(Map<String, Object> example) throws Exception {
		String QUERY_SELECT_ALL = "select * from " + schema + ".USER_ERC";
		return findObjectByExample(QUERY_SELECT_ALL, example);
	}
	
	/**
	 * Builds one field per USER_ERC column, named by the upper-cased column label and typed by its
	 * Java class name. Field order follows HashMap iteration, not column order. Any failure
	 * becomes DriverException 34.
	 */
	public BeanList<ObjectClassFieldBean> getUserObjectClassFieldList(String table) throws DriverException {
		try {
			Map<String, String> res = getMetaData(schema + ".USER_ERC");
			BeanList<ObjectClassFieldBean> list = new BeanList<ObjectClassFieldBean>();
			for(final String columnName : res.keySet()) {
				ObjectClassFieldBean field = new ObjectClassFieldBean();
				field.setClassName(UserObjClass.CLASS_NAME);
				field.setName(columnName);
				field.setType(res.get(columnName));
				field.setMultivalue(false);
				list.add(field);
			}
			
			return list;
		} catch (Exception e) {
			throw new DriverException(34);
		}
	}

	public int insertOrgUnit(Map<String,Object> data) throws Exception {
		String QUERY_INSERT = "insert into " + schema + 
				              ".ORGANIZATIONAL_UNIT_ERC (ID,#COLUMN,#) values (" + schema + 
				              ".ORGANIZATIONAL_UNIT_ERC_SEQ.nextval,#?,#)";
		
		if (Global.getDBType().equals(DBType.POSTGRE)) {
			QUERY_INSERT = "insert into " + schema + 
					       ".ORGANIZATIONAL_UNIT_ERC (ID,#COLUMN,#) values (nextval('" + schema + 
					       ".ORGANIZATIONAL_UNIT_ERC_SEQ'),#?,#)";
		}
		return JdbcUtil.executeSQL(conn, QUERY_INSERT, data, null);
	}
	
	public int deleteOrgUnit(Object id) throws Exception {
		String DELETE_BY_ID = "delete from " + schema + ".ORGANIZATIONAL_UNIT_ERC where ID=?";
		ArrayList<Object> whereList = null;
		if (id != null) { 
			whereList = new ArrayList<Object>();
			whereList.add(id);
			return JdbcUtil.executeSQL(conn, DELETE_BY_ID, null, whereList);
		} 
		return 0;
	}

	public int modifyOrgunit(Map<String,Object> data, Object id) throws Exception {
		ArrayList<Object> whereList;
		
		String QUERY_MODIFY = "update " + schema +
				              ".ORGANIZATIONAL_UNIT_ERC set #COLUMN=?,# where ID=?";
		if (id != null) {
			whereList = new ArrayList<Object>();
			whereList.add(id);
			return JdbcUtil.executeSQL(conn, QUERY_MODIFY, data, whereList);
		}
		return 0;
	}
	
	public Map<String, Object> findOrgUnitByExample(Map<String, Object> example) throws Exception {
		String QUERY_SELECT_ALL = "select * from " + schema + ".ORGANIZATIONAL_UNIT_ERC";
		return findObjectByExample(QUERY_SELECT_ALL, example);
	}
	
	public BeanList<ObjectClassFieldBean> getOrgUnitObjectClassFieldList(String table) throws DriverException {
		try {
			Map<String, String> res = getMetaData(schema + ".ORGANIZATIONAL_UNIT_ERC");
			BeanList<ObjectClassFieldBean> list = new BeanList<ObjectClassFieldBean>();
			for(final String columnName : res.keySet()) {
				ObjectClassFieldBean field = new ObjectClassFieldBean();
				// Unlike the user version, the class name here is the literal ORGANIZATIONAL_UNIT
				// rather than a constant.
				field.setClassName("ORGANIZATIONAL_UNIT");
				field.setName(columnName);
				field.setType(res.get(columnName));
				field.setMultivalue(false);
				list.add(field);
			}
			
			return list;
		} catch (Exception e) {
			throw new DriverException(34);
		}
	}
	
	/**
	 * Joins each example key as column=? followed by " and ", then trims the trailing " and " (5
	 * characters). For example, keys NAME and OU give " where NAME=? and OU=?". Values are added
	 * in the same keySet order, so each one binds to its own column. Keys are spliced into the SQL
	 * as column names.
	 */
	public Map<String,Object> findObjectByExample(String selectAll, Map<String, Object> example) throws Exception {
	    String sqlwhere = " where ";
	    ArrayList<Object> whereValues = new ArrayList<Object>();
	    for(String column : example.keySet()) {
	    	sqlwhere += column + "=? and ";
	    	whereValues.add(example.get(column));
	    }
	    
	    sqlwhere = sqlwhere.substring(0, sqlwhere.length() - 5);
	    
	    String query = selectAll + sqlwhere;
		PreparedStatement ps = null;
		ResultSet         rs = null;
		try {
			ps = JdbcUtil.executeSelect(conn, query, whereValues);
			rs = ps.getResultSet();
			
			// Reads at most two rows. The first becomes the result map. A second row means the
			// example is not unique and raises an exception instead.
			if (rs.next()) {
				Map<String,Object> data = JdbcUtil.tableRowToMap(rs, true);
				
				// Check if object is unique
				if (rs.next()) {
					throw new Exception("Object not Unique");
				}
				return data;
			}
			return null;
		} finally {
			 // Closes the result set and the statement on every path. Close errors are ignored, so
			 // they cannot replace an exception already being thrown.
			 if (rs != null) {try { rs.close(); } catch (SQLException e) {}}
			 if (ps != null) {try { ps.close(); } catch (SQLException e) {}} 
		}  	    
	}
	
	/**
	 * Runs SELECT * on the table only to read its metadata. The result maps each upper-cased
	 * column label to the Java class name the driver reports for it. Errors are logged, then
	 * rethrown unchanged.
	 */
	private Map<String, String> getMetaData(String table) throws Exception {
		Map<String, String> res = new HashMap<String, String>();
		ResultSet rs = null;
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT * FROM " + table);
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				res.put(md.getColumnLabel(i).toUpperCase(), md.getColumnClassName(i));
			}
		} catch (Exception e) {
			log.error(e);
			throw e;
		} finally {
			try {if (rs != null) rs.close(); if (stmt != null) stmt.close();} catch (SQLException e) {}
		}
		return res;
	}	
}
