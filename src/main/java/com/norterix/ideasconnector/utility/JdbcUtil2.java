/*
 * Opens JDBC connections described by a driver's connection parameter map, either through a JNDI
 * DataSource or through DriverManager, and runs parameterised selects, counts, sequence reads and
 * updates on them. Every connection it opens has auto-commit turned off, so the update helpers
 * commit on their own and callers of the select helpers decide when to commit. Selects bind their
 * list values to the placeholders in list order. Rows come back as maps keyed by upper-cased
 * column names.
 */
package com.norterix.ideasconnector.utility;

import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.engiweb.profilemanager.common.encryption.MetaEncrypter;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.utility.SessionInfoUtility;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Utility for JdbcDriver
 * 
 */

public class JdbcUtil2
{
    public static final String  COPYRIGHT                        = "Licensed Materials - Property of Sample Vendor\n" +
	    														   "5725-T18\n" +
	    														   "(C)Copyright Sample Vendor 2014-2016.\n" +
	    														   "US Government Users Restricted Rights - Use, duplication or\n" +
	    														   "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	
	/**
	 * Keys looked up in the driver's connection parameter map; the prefixed opener puts a
	 * caller-given prefix in front of the URL, user, password, encrypted password and driver class
	 * keys.
	 */
	public static final String  JDBC_URL = "jdbcUrl";
	public static final String  JDBC_USERNAME = "jdbcUsername";
	public static final String  JDBC_PASSWORD = "jdbcPassword";
	public static final String  JDBC_DRIVER_CLASSNAME = "jdbcDriverClassName";
	public static final String  JDBC_PASSWORD_ENC = "jdbcPasswordEnc";				// used only when open connection from driver
	public static final String  JDBC_CHAR_SET = "charSet";							// used only when open connection from driver
	/**
	 * The displayed-name constants hold the same strings as the lookup keys above.
	 */
	public static final String  JDBC_URL_DISPLAYED_NAME = "jdbcUrl";
	public static final String  JDBC_USERNAME_DISPLAYED_NAME = "jdbcUsername";
	public static final String  JDBC_PASSWORD_DISPLAYED_NAME = "jdbcPassword";
	public static final String  JDBC_DRIVER_CLASSNAME_DISPLAYED_NAME = "jdbcDriverClassName";
	public static final String  JDBC_CHAR_SET_DISPLAYED_NAME = "charSet";
	
	
	/**
	 * A configured "dataSourceName" is tried first, and any exception from the JNDI path falls
	 * back to the plain JDBC parameters; without that key, DriverManager is used directly.
	 */
	public static Connection openConnection(ObjectDriver oDriver) throws Exception {
		
		HashMap<String, String> parametersMap = oDriver.getConnectionParameters().getParametersMap();
		
		String dbDataSourceName = parametersMap.get("dataSourceName");
		if (dbDataSourceName != null) {
			try {
				return openConnectionFromDataSource(dbDataSourceName);
			} catch (Exception e) {
				// in case the DataSource can't be used try load Driver
				return openConnectionFromDriverManager(oDriver);
			}
		}
		
		return openConnectionFromDriverManager(oDriver);
	}
	
	public static Connection openConnectionFromDriverManager(String prefix, ObjectDriver oDriver) throws Exception {
        
        HashMap<String, String> parametersMap = oDriver.getConnectionParameters().getParametersMap();
        String dbUrl = parametersMap.get(prefix+JDBC_URL);
        String dbUser = parametersMap.get(prefix+JDBC_USERNAME);
        String dbPassword = parametersMap.get(prefix+JDBC_PASSWORD);
        String dbJdbcDriverClassName = parametersMap.get(prefix+JDBC_DRIVER_CLASSNAME);
        
        // Only when no plain password is configured is the encrypted entry read and decrypted with
        // MetaEncrypter.
        if (dbPassword == null) {
            dbPassword = parametersMap.get(prefix+JDBC_PASSWORD_ENC);
            dbPassword = MetaEncrypter.decrypt(dbPassword);
        }

        // Loads the driver class by name so that DriverManager can find it before getConnection is
        // called.
        Class.forName(dbJdbcDriverClassName);
        Connection conn = null;
        
        String charset = parametersMap.get(JDBC_CHAR_SET);
        
        Properties prop = new Properties();
        // An empty charset is treated like a missing one and left out of the connection
        // properties.
        if ((charset != null) && (!charset.equals("")))
        	prop.put(JDBC_CHAR_SET, charset);
        prop.put("user", dbUser);
        prop.put("password", dbPassword);
        
        conn = DriverManager.getConnection(dbUrl, prop);
        
        // Session info is saved with flag true on open, and closeConnection saves it again with
        // false.
        SessionInfoUtility.saveSessionInfo(conn, JdbcUtil2.class.getSimpleName(), Thread.currentThread(),true);
        
		// Auto-commit is off, so work done on this connection is held until the caller commits.
		conn.setAutoCommit(false);
		
        return conn;
    }


	/**
	 * Does the same work as the prefixed variant with no prefix, and is the fallback used by
	 * openConnection.
	 */
	private static Connection openConnectionFromDriverManager(ObjectDriver oDriver) throws Exception {
		
		HashMap<String, String> parametersMap = oDriver.getConnectionParameters().getParametersMap();
		String dbUrl = parametersMap.get(JDBC_URL);
		String dbUser = parametersMap.get(JDBC_USERNAME);
		String dbPassword = parametersMap.get(JDBC_PASSWORD);
		String charset = parametersMap.get(JDBC_CHAR_SET);
		String dbJdbcDriverClassName = parametersMap.get(JDBC_DRIVER_CLASSNAME);
        
        if (dbPassword == null){
            dbPassword = parametersMap.get(JDBC_PASSWORD_ENC);
            dbPassword = MetaEncrypter.decrypt(dbPassword);
        }

        Class.forName(dbJdbcDriverClassName);
        Connection conn = null;
        
        Properties prop = new Properties();
        if ((charset != null) && (!charset.equals("")))
        	prop.put(JDBC_CHAR_SET, charset);
        prop.put("user", dbUser);
        prop.put("password", dbPassword);
        
        conn = DriverManager.getConnection(dbUrl, prop);
        
        SessionInfoUtility.saveSessionInfo(conn, JdbcUtil2.class.getSimpleName(), Thread.currentThread(),true);
        
		conn.setAutoCommit(false);
		
        return conn;
	}
	
    private static Connection openConnectionFromDataSource(String jndiname) throws Exception
    {
    	Connection conn = null;
        InitialContext initialContext = new InitialContext();

        DataSource ds = null;
        try{
        	ds = (DataSource) initialContext.lookup(jndiname);
        }
        catch(Exception e){
        	// Any lookup failure is replaced by a generic exception, which openConnection catches
        	// before falling back to DriverManager.
        	throw new Exception("Unable to get DB Connection, Datasource=null");
        }
        
        conn = ds.getConnection();
		// Session info and auto-commit are set only when the DataSource hands back a connection.
		if (conn != null) {
		    SessionInfoUtility.saveSessionInfo(conn, JdbcUtil2.class.getSimpleName(), Thread.currentThread(),true);
			conn.setAutoCommit(false);
		}        
		
        return conn;
    }

    
	/**
	 * A null or already closed connection is left alone, and SQLExceptions while closing are
	 * swallowed, so this can be called from cleanup code.
	 */
	public static void closeConnection(Connection conn) {
        try {
            if (conn != null) {
                if (!conn.isClosed()) {
                    SessionInfoUtility.saveSessionInfo(conn, JdbcUtil2.class.getSimpleName(), Thread.currentThread(),false);
                    conn.close();
                }
            }
        } catch (SQLException e) {
        }
    }
	
	/**
	 * Builds "A=? and B=?" from keys a and b, in keySet order; the map must hold at least one key,
	 * because the trailing " and " is cut by its fixed length of five.
	 */
	public static String createWhereFromMap(Map<String, Object> whereMap) {
		if (whereMap != null) {
			String ret = "";
			for (String value : whereMap.keySet()) {
				ret += value.toUpperCase() + "=? and ";
			}
			ret = ret.substring(0, ret.length() - 5); // remove last and
			return ret;
		}
		return null;
	}
	
    /**
     * Returns the executed statement rather than a result list; its scrollable, read-only result
     * set is reached through the statement, and the caller must close it.
     */
    public static PreparedStatement executeSelect(Connection conn, String sqlQuery, List<Object> whereList) throws Exception {
    	
        PreparedStatement ps = null;
		try {
		    ps = conn.prepareStatement(sqlQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	        if (whereList != null) {
	            int parameterIndex = 1;
	            for (Object value : whereList) {
	            	ps.setObject(parameterIndex, value);
	            	parameterIndex++;
	            }
	        }
	        ps.executeQuery();
		}
		catch (Exception es) {
			// On failure the statement is closed and the connection committed before the error is
			// rethrown with its message.
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
			try {
				conn.commit();
			} catch (SQLException e) {
			}
			throw new Exception("Error JdbcUtil: " + es.toString());
        }
        return ps;
    }

    public static List<Map<String, Object>> executeSelectAndLoadToList(Connection conn, String sqlQuery,  List<Object> whereList) throws Exception {
    	
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        
		try {
		    // Values in whereList fill the "?" placeholders in list order, starting at index 1.
		    ps = conn.prepareStatement(sqlQuery);
	        if (whereList != null) {
	            int parameterIndex = 1;
	            for (Object value : whereList) {
	            	ps.setObject(parameterIndex, value);
	            	parameterIndex++;
	            }
	        }
	        
	        rs = ps.executeQuery();
			// Each row is copied into a map without trimming, so the result set can be closed in
			// the finally block.
			while (rs.next()) {
				result.add(tableRowToMap(rs, false));
			}
		}
		catch (Exception es) {
			throw new Exception("Error JdbcUtil: " + es.toString());
        } finally {
        	if (rs != null) {
        		try {
					rs.close();
				} catch (SQLException e) {}
        	}
            if (ps != null) {
                try {
    				ps.close();
    			} catch (SQLException e) {}
            }
        }
        return result;
    }

	/**
	 * Null columns get no entry in the map, so callers can't tell a null value from a missing
	 * column; any failure becomes a ConnectorException with code 4105.
	 */
	public static Map<String, Object> tableRowToMap(ResultSet rs, boolean trimStringValues) throws ConnectorException {
    	
        try {
        	Map<String, Object> row = new HashMap<String, Object>();
            int conNum = rs.getMetaData().getColumnCount();
            for (int i=1; i<=conNum; i++) {
            	if (rs.getObject(i) != null) {
	            	String key = rs.getMetaData().getColumnName(i).toUpperCase();
	            	Object value = null;
            		value = convertToSimpleObjects(rs, i);
            		// Trimming applies only to String values and only when the caller asks for it.
            		if (trimStringValues && (value instanceof String)) {
            			value = ((String) value).trim();
            		}

	            	row.put(key, value);
                }
            }
            return row;
		} catch (Exception es) {
			throw new ConnectorException(4105, "Error JdbcUtil: " + es.toString());
		}
    }

	public static int executeCount(Connection conn, String tableName, String whereConditions) throws Exception {
        
		String sqlQuery = "select count(*) from " + tableName;
		// whereConditions is appended as raw SQL text after " where ", and an empty string means
		// no filter.
		if ((whereConditions != null) && (!whereConditions.equals(""))) {
			sqlQuery += " where " + whereConditions;
		}
        List<Map<String, Object>> res = executeSelectAndLoadToList(conn, sqlQuery, null);
        // Reads the first row's value under the upper-cased key "COUNT(*)", cast to BigDecimal.
        BigDecimal count = (BigDecimal)res.get(0).get("COUNT(*)");
        return count.intValue();
    }

	public static int executeSequenceNext(Connection conn, String sequenceName) throws Exception {
        
		// The sequence query text comes from the connector's custom query provider; the first
		// row's NEXTVAL value is parsed through its string form.
		String sqlQuery = Util.getConnectorCustomQuery().getSequenceNextVal(sequenceName);
        List<Map<String, Object>> res = executeSelectAndLoadToList(conn, sqlQuery, null);
        Object count = res.get(0).get("NEXTVAL");
        return Integer.parseInt(count.toString());
    }
	
    public static int executeSQL(Connection conn, String sql) throws Exception
    {
        PreparedStatement ps = null;
        int result = 0;
		try {
		    ps = conn.prepareStatement(sql);	        
		    result = ps.executeUpdate();
		}
		catch (Exception es) {
			throw new Exception("Error JdbcUtil: " + es.toString());
        } finally {
            if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {}
            }
			// The commit in finally runs whether or not the update succeeded, because connections
			// from this class have auto-commit off.
			try {
				conn.commit();
			} catch (SQLException e) {}
        }
        return result;
    }
    
    /**
     * Fills the template placeholders from data's keys: for keys a and b, "#COLUMN,#" becomes
     * "A,B", "#COLUMN=?,#" becomes "a=?,b=?" and "#?,#" becomes "?,?"; data must be non-empty when
     * given.
     */
    public static int executeSQL(Connection conn, String sqlTemplate, Map<String, Object> data, List<Object> whereValues) throws Exception
    {
        PreparedStatement ps = null;
        int result = 0;
		try {
            if (data != null) {
                String columnNames = "";
                String columnNamesAndQm = "";
                String qm = ""; // question marks
                for (String columnName : data.keySet()) {
                    columnNames += columnName.toUpperCase() + ",";
                    columnNamesAndQm += columnName + "=?,";
                    qm += "?,";
                }
                columnNames = columnNames.substring(0, columnNames.length() - 1);
                columnNamesAndQm = columnNamesAndQm.substring(0, columnNamesAndQm.length() -1);
                qm = qm.substring(0, qm.length() -1);
                
                sqlTemplate = sqlTemplate.replace("#COLUMN,#", columnNames);
                sqlTemplate = sqlTemplate.replace("#COLUMN=?,#", columnNamesAndQm);
                sqlTemplate = sqlTemplate.replace("#?,#", qm);
            }
		    ps = conn.prepareStatement(sqlTemplate);	        
            int index=1;
            if (data != null) {
		    	// Binds data values in the same keySet order used to build the column lists, which
		    	// holds as long as the map is not changed in between; where values take the
		    	// following indexes.
		    	for (String columnName : data.keySet()) {
			        ps.setObject(index, data.get(columnName));
			        index++;
		    	}
            }
	        if (whereValues != null) {
		    	for (Object value : whereValues) {
			        ps.setObject(index, value);
			        index++;
		    	}
	        }
		    result = ps.executeUpdate();
		}
		catch (Exception es) {
			// The failure is logged with its stack trace before the exception is rethrown with
			// only its message text.
			Log.getLog(null, IdeasApplications.CONNECTORS).error("Error JdbcUtil: " + es.toString(), es);
			throw new Exception("Error JdbcUtil: " + es.toString());
        } finally {
            if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {}
            }
			try {
				conn.commit();
			} catch (SQLException e) {}
        }
        return result;
    }
    

    /**
     * Returns the column value exactly as the driver gives it through getObject.
     */
    private static Object convertToSimpleObjects(ResultSet rs, int i) throws Exception {
    	Object value = null;
    	value = rs.getObject(i);
    	return value;
    }
}
