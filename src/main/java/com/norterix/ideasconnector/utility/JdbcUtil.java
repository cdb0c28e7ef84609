/*
 * Opens JDBC connections for an ObjectDriver's configured parameters and runs plain or templated
 * SQL on them, returning rows as maps keyed by upper-case column name. openConnection tries a JNDI
 * data source first and falls back to DriverManager. Every opened connection is registered with
 * SessionInfoUtility and has auto-commit turned off, so callers must commit or roll back
 * themselves. closeConnection is the matching release: it unregisters the connection and closes
 * it. The query helpers bind parameters by position, in the iteration order of the list or map
 * they are given.
 */
package com.norterix.ideasconnector.utility;

import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.engiweb.profilemanager.common.encryption.MetaEncrypter;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.utility.SessionInfoUtility;

import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Contains utility methods for Database connectivity
 * 
 */

public class JdbcUtil {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n" +
			                                "US Government Users Restricted Rights - Use, duplication or\n" +
			                                "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Keys looked up in the driver's connection-parameter map; the prefixed opener prepends its
	 * prefix to each key except the charset key.
	 */
	public static final String JDBC_URL = "jdbcUrl";
	public static final String JDBC_USERNAME = "jdbcUsername";
	public static final String JDBC_PASSWORD = "jdbcPassword";
	public static final String JDBC_DRIVER_CLASSNAME = "jdbcDriverClassName";
	public static final String JDBC_PASSWORD_ENC = "jdbcPasswordEnc";
	public static final String JDBC_CHAR_SET = "charSet";

	/**
	 * Display names that currently equal the parameter keys above.
	 */
	public static final String JDBC_URL_DISPLAYED_NAME = "jdbcUrl";
	public static final String JDBC_USERNAME_DISPLAYED_NAME = "jdbcUsername";
	public static final String JDBC_PASSWORD_DISPLAYED_NAME = "jdbcPassword";
	public static final String JDBC_DRIVER_CLASSNAME_DISPLAYED_NAME = "jdbcDriverClassName";
	public static final String JDBC_CHAR_SET_DISPLAYED_NAME = "charSet";

	/**
	 * Opens a connection from the configured data source, falling back to the
	 * driver manager when no data source is configured or the lookup fails.
	 */
	public static Connection openConnection(ObjectDriver oDriver) throws Exception {
		// A data source is used only when "dataSourceName" is present. Any exception from the
		// lookup or from getConnection falls back to DriverManager. A data source that hands back
		// a null connection is returned as null without the fallback.
		HashMap<String, String> parametersMap = oDriver.getConnectionParameters().getParametersMap();
		String dbDataSourceName = parametersMap.get("dataSourceName");
		if (dbDataSourceName != null)
			try {
				return openConnectionFromDataSource(dbDataSourceName);
			} catch (Exception e) {
				return openConnectionFromDriverManager(oDriver);
			}
		else
			return openConnectionFromDriverManager(oDriver);
	}

	/**
	 * Opens a connection using the JDBC parameters whose names start with the given prefix.
	 */
	public static Connection openConnectionFromDriverManager(String prefix, ObjectDriver oDriver) throws Exception {
		// Lets one driver hold several connection sets, e.g. prefix "src" reads "srcjdbcUrl" and
		// "srcjdbcPassword". Unlike the unprefixed variant, it adds no trust-store properties.
		HashMap<String, String> parametersMap = oDriver.getConnectionParameters().getParametersMap();
		String dbUrl = parametersMap.get(prefix + JDBC_URL);
		String dbUser = parametersMap.get(prefix + JDBC_USERNAME);
		String dbPassword = parametersMap.get(prefix + JDBC_PASSWORD);
		String dbJdbcDriverClassName = parametersMap.get(prefix + JDBC_DRIVER_CLASSNAME);
		// A plain password takes precedence. Only when it is absent is the encrypted key read and
		// decrypted through MetaEncrypter.
		if (dbPassword == null) {
			dbPassword = parametersMap.get(prefix + JDBC_PASSWORD_ENC);
			dbPassword = MetaEncrypter.decrypt(dbPassword);
		}

		// Loading the driver class first registers it with DriverManager before getConnection
		// runs.
		Class.forName(dbJdbcDriverClassName);
		// The charset key is read without the prefix, so all prefixed connection sets share one
		// charset setting.
		String charset = parametersMap.get(JDBC_CHAR_SET);
		Properties prop = new Properties();
		if (charset != null && !charset.equals("")) {
			prop.put(JDBC_CHAR_SET, charset);
		}
		prop.put("user", dbUser);
		if (dbPassword != null)
			prop.put("password", dbPassword);
		Connection conn = DriverManager.getConnection(dbUrl, prop);

		// Registers the connection as opened (true). closeConnection records the matching false
		// entry before closing it.
		SessionInfoUtility.saveSessionInfo(conn, JdbcUtil.class.getSimpleName(), Thread.currentThread(), true);

		// Turning off auto-commit makes every statement run through these helpers part of a
		// transaction the caller must commit.
		conn.setAutoCommit(false);
		return conn;
	}

	/**
	 * Reads the unprefixed keys and otherwise follows the same steps as the prefixed variant. It
	 * also adds trust-store settings for one driver class.
	 */
	private static Connection openConnectionFromDriverManager(ObjectDriver oDriver) throws Exception {
		HashMap<String, String> parametersMap = oDriver.getConnectionParameters().getParametersMap();
		String dbUrl = parametersMap.get(JDBC_URL);
		String dbUser = parametersMap.get(JDBC_USERNAME);
		String dbPassword = parametersMap.get(JDBC_PASSWORD);
		String charset = parametersMap.get(JDBC_CHAR_SET);
		String dbJdbcDriverClassName = parametersMap.get(JDBC_DRIVER_CLASSNAME);
		if (dbPassword == null) {
			dbPassword = parametersMap.get(JDBC_PASSWORD_ENC);
			dbPassword = MetaEncrypter.decrypt(dbPassword);
		}

		Class.forName(dbJdbcDriverClassName);
		Properties prop = new Properties();
		if (charset != null && !charset.equals("")) {
			prop.put(JDBC_CHAR_SET, charset);
		}
		prop.put("user", dbUser);
		// A driver with an empty password has none here (checkConnection drops empty
		// properties): it connects without one instead of failing on the null.
		if (dbPassword != null)
			prop.put("password", dbPassword);

		// Copies the JVM's javax.net.ssl trust-store system properties into the connection
		// properties for this driver class only.
		if (dbJdbcDriverClassName.equals("com.ibm.db2.jcc.DB2Driver")) {
			//DB2 non riconosce le proprietà di JavaSSL come SystemProperties
			//quindi va cablato in maniera esplicita
			prop.put("sslTrustStoreLocation", System.getProperty("javax.net.ssl.trustStore"));
			prop.put("sslTrustStorePassword", System.getProperty("javax.net.ssl.trustStorePassword"));
		}

		Connection conn = DriverManager.getConnection(dbUrl, prop);

		SessionInfoUtility.saveSessionInfo(conn, JdbcUtil.class.getSimpleName(), Thread.currentThread(), true);

		conn.setAutoCommit(false);
		return conn;
	}

	/**
	 * Lookup failures are replaced by a generic exception, which openConnection catches in order
	 * to fall back to DriverManager.
	 */
	private static Connection openConnectionFromDataSource(String jndiname) throws Exception {
		Connection conn = null;
		InitialContext initialContext = new InitialContext();
		DataSource ds = null;
		try {
			ds = (DataSource) initialContext.lookup(jndiname);
		} catch (Exception e) {
			throw new Exception("Unable to get DB Connection, Datasource=null");
		}
		conn = ds.getConnection();
		// Registration and the auto-commit change are skipped when the data source returns no
		// connection.
		if (conn != null) {
			SessionInfoUtility.saveSessionInfo(conn, JdbcUtil.class.getSimpleName(), Thread.currentThread(), true);
			conn.setAutoCommit(false);
		}
		return conn;
	}

	/**
	 * Null or already-closed connections are ignored. An SQLException during close is swallowed,
	 * so this never throws.
	 */
	public static void closeConnection(Connection conn) {
		try {
			if (conn != null && !conn.isClosed()) {
				SessionInfoUtility
						.saveSessionInfo(conn, JdbcUtil.class.getSimpleName(), Thread.currentThread(), false);
				conn.close();
			}
		} catch (SQLException e) {
		}
	}

	/**
	 * Builds a "KEY1=? and KEY2=?" condition from the map keys.
	 */
	public static String createWhereFromMap(Map<String, Object> whereMap) {
		// Each key is upper-cased and followed by "=? and ". The last five characters then remove
		// the trailing " and ". For example, keys id and name give "ID=? and NAME=?", in the map's
		// iteration order, which the bound values must follow. A null map gives null.
		if (whereMap != null) {
			String ret = "";
			Iterator<String> keyItr = whereMap.keySet().iterator();
			while (keyItr.hasNext()) {
				String value = keyItr.next();
				ret += value.toUpperCase() + "=? and ";
			}
			ret = ret.substring(0, ret.length() - 5);
			return ret;
		}
		return null;
	}

	/**
	 * Executes the query and returns the statement; the caller must close it.
	 */
	public static PreparedStatement executeSelect(Connection conn, String sqlQuery, List<Object> whereList)
			throws Exception {

		PreparedStatement ps = null;
		try {
			// The statement is scrollable and read-only. Parameters are bound from position 1 in
			// list order.
			ps = conn.prepareStatement(sqlQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			if (whereList != null) {
				int parameterIndex = 1;
				Iterator<Object> itr = whereList.iterator();
				while (itr.hasNext()) {
					Object key = itr.next();
					ps.setObject(parameterIndex, key);
					parameterIndex++;
				}
			}
			ResultSet rs = ps.executeQuery();
			if (rs != null) {

			}
			return ps;
		} catch (Exception es) {
			// On failure the statement is closed here, and only the original exception's text is
			// carried in the new Exception.
			if (ps != null)
				try {
					ps.close();
				} catch (SQLException ex) {
				}
			throw new Exception("Error JdbcUtil: " + es.toString());
		}
	}

	/**
	 * Unlike executeSelect, this helper reads every row into memory and closes both the result set
	 * and the statement in the finally block. The connection stays open.
	 */
	public static List<Map<String, Object>> executeSelectAndLoadToList(Connection conn, String sqlQuery,
			List<Object> whereList) throws Exception {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		try {
			ps = conn.prepareStatement(sqlQuery);
			if (whereList != null) {
				int parameterIndex = 1;
				Iterator<Object> itr = whereList.iterator();
				while (itr.hasNext()) {
					Object key = itr.next();
					ps.setObject(parameterIndex, key);
					parameterIndex++;
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Rows are passed with trimming off, so string values keep their padding.
				result.add(tableRowToMap(rs, false));
			}
		} catch (Exception es) {
			throw new Exception("Error JdbcUtil: " + es.toString());
		} finally {
			if (rs != null)
				try {
					rs.close();
				} catch (SQLException ex) {
				}
			if (ps != null)
				try {
					ps.close();
				} catch (SQLException ex) {
				}
		}
		return result;
	}

	/**
	 * Maps the non-null columns of the current row by upper-case column name.
	 */
	public static Map<String, Object> tableRowToMap(ResultSet rs, boolean trimStringValues)
			throws ConnectorException {
		try {
			// Columns whose value is SQL NULL are left out, so callers must expect missing keys
			// rather than null values. Two columns whose names differ only by case share one key,
			// and the later one wins.
			HashMap<String, Object> row = new HashMap<String, Object>();
			int conNum = rs.getMetaData().getColumnCount();
			String key;
			for (int i = 1; i <= conNum; i++) {
				if (rs.getObject(i) != null) {
					key = rs.getMetaData().getColumnName(i).toUpperCase();
					Object value = rs.getObject(i);
					if (trimStringValues == true && value instanceof String) {
						value = ((String) value).trim();
					}
					row.put(key, value);
				}
			}
			return row;
		} catch (Exception es) {
			// Any failure, including a metadata error, is reported as ConnectorException code
			// 4105.
			throw new ConnectorException(4105, "Error JdbcUtil: " + es.toString());
		}
	}

	public static int executeCount(Connection conn, String tableName, String whereConditions) throws Exception {
		// Table name and conditions go into the SQL text as given, with nothing bound, so the
		// conditions must be complete SQL.
		String sqlQuery = "select count(*) from " + tableName;
		if (whereConditions != null && !whereConditions.equals("")) {
			sqlQuery += " where " + whereConditions;
		}
		List<Map<String, Object>> res = executeSelectAndLoadToList(conn, sqlQuery, null);
		// The count is read under the key "COUNT(*)" and cast to BigDecimal, so the result column
		// must arrive with that name and type.
		BigDecimal count = (BigDecimal) res.get(0).get("COUNT(*)");
		return count.intValue();
	}

	public static int executeSequenceNext(Connection conn, String sequenceName) throws Exception {
		// The database-specific next-value query comes from the connector's custom-query provider.
		// Its single row must expose a NEXTVAL column.
		String sqlQuery = Util.getConnectorCustomQuery().getSequenceNextVal(sequenceName);
		List<Map<String, Object>> res = executeSelectAndLoadToList(conn, sqlQuery, null);
		Object count = res.get(0).get("NEXTVAL");
		// The value is parsed from its text form, e.g. BigDecimal 42 becomes "42" and then 42. A
		// value outside int range throws NumberFormatException.
		return Integer.parseInt(count.toString());
	}

	/**
	 * Runs a statement with no parameters and returns the driver's update count.
	 */
	public static int executeSQL(Connection conn, String sql) throws Exception {
		PreparedStatement ps = null;
		int result = 0;
		try {
			ps = conn.prepareStatement(sql);
			result = ps.executeUpdate();
		} catch (Exception es) {
			throw new Exception("Error JdbcUtil: " + es.toString());
		} finally {
			if (ps != null)
				try {
					ps.close();
				} catch (SQLException ex) {
				}
		}
		return result;
	}

	/**
	 * Fills the #COLUMN,#, #COLUMN=?,# and #?,# placeholders of the template from
	 * the data keys, then binds the data values followed by the where values.
	 */
	public static int executeSQL(Connection conn, String sqlTemplate, Map<String, Object> data,
			List<Object> whereValues) throws Exception {

		PreparedStatement ps = null;
		int result = 0;
		try {

			// For data keys a and b, "#COLUMN,#" becomes "A,B", "#COLUMN=?,#" becomes "a=?,b=?"
			// with the keys' case kept, and "#?,#" becomes "?,?".
			if (data != null) {

				String columnNames = "";
				String columnNamesAndQm = "";
				String qm = "";

				for (String columnName : data.keySet()) {

					columnNames += columnName.toUpperCase() + ",";
					columnNamesAndQm += columnName + "=?,";
					qm += "?,";

				}

				columnNames = columnNames.substring(0, columnNames.length() - 1);
				columnNamesAndQm = columnNamesAndQm.substring(0, columnNamesAndQm.length() - 1);
				qm = qm.substring(0, qm.length() - 1);
				sqlTemplate = sqlTemplate.replace("#COLUMN,#", columnNames);
				sqlTemplate = sqlTemplate.replace("#COLUMN=?,#", columnNamesAndQm);
				sqlTemplate = sqlTemplate.replace("#?,#", qm);

			}

			ps = conn.prepareStatement(sqlTemplate);
			int index = 1;
			if (data != null) {
				Object object = null;
				// Iterates the same map as the placeholder step, so each value lands on the marker
				// built for its key.
				for (String key : data.keySet()) {
					object = data.get(key);

					//Verifica per date del BC
					if (object instanceof Timestamp) {
						if (isBCDate(object)) {
							ps.setNull(index, Types.TIMESTAMP);
						} else {
							ps.setObject(index, data.get(key));
						}
					} else {
						ps.setObject(index, data.get(key));
					}
					index++;
				}
			}

			// Where values continue the numbering after the data values: with two data entries,
			// the first where value binds at index 3.
			if (whereValues != null) {
				for (Object value : whereValues) {
					ps.setObject(index, value);
					index++;
				}
			}

			result = ps.executeUpdate();
		} catch (Exception es) {
			// The failure is logged with its stack trace before being rethrown as an Exception
			// carrying only the message text.
			Log.getLog(null, IdeasApplications.CONNECTORS).error("Error JdbcUtil: " + es.toString(), es);
			throw new Exception("Error JdbcUtil: " + es.toString());
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ex) {
				}
			}
		}
		return result;
	}

	/**
	 * Converts the timestamp to a Date and checks the Gregorian era. executeSQL binds SQL NULL
	 * instead of a BC timestamp.
	 */
	private static boolean isBCDate(Object obj) {
		Timestamp t = (Timestamp) obj;
		long milliseconds = t.getTime() + (t.getNanos() / 1000000);
		Date data = new Date(milliseconds);
		GregorianCalendar g = new GregorianCalendar();
		g.setTime(data);
		if (GregorianCalendar.BC == g.get(GregorianCalendar.ERA)) {
			return true;
		}
		return false;
	}

	/**
	 * Normalizes a column value read with getObject into simpler Java types. Values of any other
	 * type are returned unchanged.
	 */
	private static Object convertToSimpleObjects(ResultSet rs, int i) throws Exception {
		Object value = rs.getObject(i);
		if (value instanceof java.math.BigDecimal) {
			// BigDecimal values are reread through getLong, so a fractional part does not survive.
			return new Long(rs.getLong(i));
		} else if (value instanceof java.sql.Clob) {
			return rs.getString(i);
		} else if (value instanceof java.sql.Timestamp) {
			// Timestamp and SQL Date values are both rebuilt as java.util.Date from the column's
			// getDate value.
			return new java.util.Date(rs.getDate(i).getTime());
		} else if (value instanceof java.sql.Date) {
			return new java.util.Date(rs.getDate(i).getTime());
		} else {
			return value;
		}

	}
}
