/*
 * Reads the rows of one configured SQL query over JDBC and hands them out one at a time as add
 * events, and can also fetch a single row by key. init copies the object driver's connection
 * parameters into the inherited parametersMap, and openConnection opens conn. readNextChange runs
 * the query once into ps_mainTable, then advances its result set by one row per call until it
 * returns null. closeConnection resets ps_mainTable, so the next read runs the query again.
 * checkRead writes the same ps_mainTable, while getSchema describes the query's columns over a
 * connection of its own.
 */
package com.norterix.ideasconnector.drivers.jdbc;

import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.drivers.interfaces.AbstractDriver;
import com.norterix.ideasconnector.drivers.interfaces.Driver;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.norterix.ideasconnector.utility.JdbcUtil;
import com.engiweb.pm.entity.BeanList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JdbcQueryDriver extends AbstractDriver implements Driver {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5725-T18\n(C)Copyright Acme Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	/*
	 * JDBC static connection parameters
	 */
	private static final String PARAM_TABLE_SCHEMA = "tableSchema";
	/**
	 * Key of the query in parametersMap; it is also the property name that getProperties
	 * advertises.
	 */
	private static final String PARAM_QUERY = "reconciliationQuery";

	private static final String DRIVER_NAME = "[JdbcQueryDriver]";

	/*
	 * Variables
	 */
	private Connection conn = null;
	/**
	 * Statement of the running reconciliation query; its open result set is the cursor
	 * readNextChange moves. Null means the query has not run since init or the last close.
	 */
	private PreparedStatement ps_mainTable = null;

	private String targetName;
	private String schemaName;
	private String reconciliationQuery;

	/**
	 * Object class given to every row bean and the single class that getSchema reports.
	 */
	private String objectClassName = "JDBCDriver";

	// Constant parameter
	private static final String PARAM_QUERY_DISPLAYED_NAME = "reconciliationQuery";
	private static final String UNIQUE_COLUMN_DISPLAYED_NAME = "uniqueColumn";

	/*
	 * init:
	 * 
	 * @param connectorParameters
	 * 
	 * @param objectDriver
	 * 
	 * @throws DriverException
	 */
	@Override
	public void init(ConnectorParameters connectorParameters, ObjectDriver objectDriver) throws DriverException {
		super.init(connectorParameters, objectDriver);

		targetName = objectDriver.getName(); // $$ N.B. Target name as the name of the objectDriver
		// Replaces the inherited parameters map with this object driver's connection parameters;
		// every later lookup of the query, schema or JDBC driver class reads from it.
		parametersMap = objectDriver.getConnectionParameters().getParametersMap();

		// For example tableSchema HR becomes HR., so a key of object class EMP reads table HR.EMP;
		// null or empty gives plain EMP.
		schemaName = parametersMap.get(PARAM_TABLE_SCHEMA);
		// The trailing dot lets readObject prefix the table name directly; with no schema
		// configured, schemaName is empty and the table name is used unqualified.
		if (schemaName != null && !schemaName.equals(""))
			schemaName += ".";
		else
			schemaName = "";
		// Kept for getSchema; executeEventsQuery and checkRead read the same key from the map
		// again.
		reconciliationQuery = parametersMap.get(PARAM_QUERY);

		/*
		 * LOG CONNECTION INFO
		 */
		log.info("-------------------------------------------------------------------------------------");
		log.info("|-----------------     Connection info     ------------------------------------------|");
		log.info("-------------------------------------------------------------------------------------");
		log.info(DRIVER_NAME + "  jdbcUrl: " + parametersMap.get("jdbcUrl"));
		log.info(DRIVER_NAME + "  jdbcUsername: " + parametersMap.get("jdbcUsername"));
		log.info(DRIVER_NAME + "  " + PARAM_TABLE_SCHEMA + ": " + parametersMap.get(PARAM_TABLE_SCHEMA));
		log.info(DRIVER_NAME + "  jdbcDriverClassName: " + parametersMap.get("jdbcDriverClassName"));
		log.info(DRIVER_NAME + "  " + PARAM_QUERY + ": " + parametersMap.get(PARAM_QUERY));
		log.info(DRIVER_NAME + "  charSet: " + parametersMap.get("charSet"));
		log.info("-------------------------------------------------------------------------------------");
	}

	/*
	 * openConnection:
	 * 
	 * @throws DriverException
	 */
	@Override
	public void openConnection() throws DriverException {
		log.debug(DRIVER_NAME + "Open connection.");
		try {
			// Any failure is rethrown as DriverException 4101 with the cause's message, and conn
			// keeps its earlier value.
			conn = JdbcUtil.openConnection(objectDriver);

		} catch (Exception e) {
			log.error(DRIVER_NAME + " Error opening driver connection: " + e);
			throw new DriverException(4101, e.getMessage());
		}
	}

	/*
	 * closeConnection:
	 * 
	 * @throws DriverException
	 */
	@Override
	public void closeConnection() throws DriverException {
		log.debug(DRIVER_NAME + "Closing connection.");
		try {
			JdbcUtil.closeConnection(conn);
			// Dropping the statement makes the next readNextChange run the query again instead of
			// reading a result set from the closed connection.
			ps_mainTable = null;
			log.debug(DRIVER_NAME + "Connection closed.");
		} catch (Exception e) {
			log.error(DRIVER_NAME + " Error opening driver connection: " + e);
			throw new DriverException(4102, e.getMessage());
		}
	}

	/*
	 * executeEventsQuery:
	 * 
	 * @throws DriverException
	 */
	private void executeEventsQuery() throws DriverException {
		String sqlQuery = parametersMap.get(PARAM_QUERY);
		int rowsCount;

		try {
			ps_mainTable = JdbcUtil.executeSelect(conn, sqlQuery, null);
			rowsCount = -1;
		} catch (Exception e) {
			log.error(e);
			throw new DriverException(4108, DRIVER_NAME + " " + e.getMessage());
		}
		try {
			// Counts rows by jumping to the last row and reading its number, then rewinds with
			// beforeFirst so the first next() in readNextChange lands on row one. With three rows
			// getRow gives 3; with none it gives 0. This needs a scrollable result set, otherwise
			// the SQLException becomes DriverException 0.
			ps_mainTable.getResultSet().last();
			rowsCount = ps_mainTable.getResultSet().getRow();
			ps_mainTable.getResultSet().beforeFirst();

			/*
			 * LOG
			 */
			log.debug("Target query : " + sqlQuery);
			log.info("Target query rowsCount : " + rowsCount);
		} catch (SQLException e) {
			log.error(e);
			throw new DriverException(0, DRIVER_NAME + ": " + e.getMessage());
		}
	}

	/*
	 * readNextChange: returns one add event for each row of the reconciliation query.
	 */
	@Override
	public Event readNextChange() throws DriverException {
		// The first call after init or closeConnection runs the query; later calls reuse the same
		// cursor.
		if (ps_mainTable == null) {
			executeEventsQuery();
		}

		Event connectorEvent = null;

		// N.B. The attribute to be used as key value
		String uniqueColumnValue = null;
		try {
			if (ps_mainTable != null) {
				// Each call consumes exactly one row; once rows run out it returns null, and the
				// query is not rerun until closeConnection clears ps_mainTable.
				if (ps_mainTable.getResultSet().next()) {
					// Row data as found in the table
					DataBean obj = new DataBean(objectClassName);
					Map<String, Object> tableData = JdbcUtil.tableRowToMap(ps_mainTable.getResultSet(), true);

					// Current values
					obj.setAttributesValues(tableData);

					// Set of the driver process id in order to filter out the event
					// generated by Connector framework.
					obj.setCurrentAttributeValue(AbstractDriver.DRIVER_PROCESS_ID, timeMillis);

					// Event Add
					connectorEvent = new Event(EventType.TYPE_ADD, obj);

					// The id comes from the clock, not from row data, so it does not identify the
					// row.
					connectorEvent.setEventId("SYNC_" + System.currentTimeMillis());
					connectorEvent.setTargetName(targetName);

					/*
					 * LOG
					 */
					log.debug(DRIVER_NAME + "Row selected: " + tableData);

					return connectorEvent;

				} else {
					/*
					 * LOG
					 */
					log.debug(DRIVER_NAME + "Event reading done.");
					return null;
				}
			} else {
				/*
				 * LOG
				 */
				log.info(DRIVER_NAME + "No event rows found.");
				return null;
			}

		} catch (Exception e) {
			log.error(e);
			throw new DriverException(4105, DRIVER_NAME + " " + e.getMessage());
		}
	}

	/*
	 * readObject:
	 * 
	 * @param objectKey
	 * 
	 * @param attributes
	 * 
	 * @throws DriverException
	 */
	@Override
	public DataBean readObject(DataBean objectKey, List<String> attributes) throws DriverException {

		// The object class names the table and the key's attribute map supplies the where clause,
		// so each key attribute is expected to be a column of that table.
		String sqlSelect = "select * from " + schemaName + objectKey.getObjectClass() + " where " + JdbcUtil.createWhereFromMap(objectKey.getCurrentAttributesValues());

		DataBean data = null;

		PreparedStatement ps = null;
		try {
			ResultSet rs = null;

			log.debug(sqlSelect);

			// Values are bound in the map's iteration order, which has to match the order of the
			// columns in the generated where clause.
			List<Object> whereList = new ArrayList<Object>(objectKey.getCurrentAttributesValues().values());
			ps = JdbcUtil.executeSelect(conn, sqlSelect, whereList);

			rs = ps.getResultSet();

			// Only the first matching row is read; with no match the method returns null.
			if (rs.next()) {
				data = new DataBean(objectKey.getObjectClass());
				data.setAttributesValues(JdbcUtil.tableRowToMap(rs, true));
			}
			ps.close();

			return data;
		} catch (Exception e) {
			log.error(e);
			throw new DriverException(4106, DRIVER_NAME + " " + e.getMessage());
		}
	}


	/**
	 * Appends the JDBC connection settings to the base property list from the parent class. Url,
	 * username, password and JDBC driver class get attr2 values 1 to 4 in that order, only the
	 * password gets attr1 1, and charSet is the only optional entry.
	 */
	@Override
	public BeanList<DriverPropertyBean> getProperties(RequestParam requestParam) throws DriverException {

		BeanList<DriverPropertyBean> defaultProperties = super.getProperties(requestParam);

		DriverPropertyBean jdbcUrl = new DriverPropertyBean();
		jdbcUrl.setAttr2("1");
		jdbcUrl.setName("jdbcUrl");
		jdbcUrl.setDisplayedName("jdbcUrl");
		jdbcUrl.setDescription("Enter the Database URL (Ex. jdbc:oracle:thin:@ <ip <DB: port> <DB: <sid <DB for oracle)");
		jdbcUrl.setMandatory(true);
		defaultProperties.add(jdbcUrl);

		DriverPropertyBean jdbcUsername = new DriverPropertyBean();
		jdbcUsername.setAttr2("2");
		jdbcUsername.setName("jdbcUsername");
		jdbcUsername.setDisplayedName("jdbcUsername");
		jdbcUsername.setDescription("Enter the username to connect to DB");
		jdbcUsername.setMandatory(true);
		defaultProperties.add(jdbcUsername);

		DriverPropertyBean jdbcPassword = new DriverPropertyBean();
		jdbcPassword.setAttr2("3");
		jdbcPassword.setName("jdbcPassword");
		jdbcPassword.setDisplayedName("jdbcPassword");
		jdbcPassword.setDescription("Enter the user password to connect to the DB");
		jdbcPassword.setAttr1("1");
		jdbcPassword.setMandatory(true);
		defaultProperties.add(jdbcPassword);

		DriverPropertyBean charSet = new DriverPropertyBean();
		charSet.setName("charSet");
		charSet.setDisplayedName("charSet");
		charSet.setDescription("Enter the charset encoding JDBC");
		charSet.setMandatory(false);
		defaultProperties.add(charSet);

		DriverPropertyBean jdbcDriverClassName = new DriverPropertyBean();
		jdbcDriverClassName.setAttr2("4");
		jdbcDriverClassName.setName("jdbcDriverClassName");
		jdbcDriverClassName.setDisplayedName("jdbcDriverClassName");
		jdbcDriverClassName.setDescription("Enter the classname for the JDBC driver");
		jdbcDriverClassName.setMandatory(true);
		defaultProperties.add(jdbcDriverClassName);

		DriverPropertyBean reconciliationQuery = new DriverPropertyBean();
		reconciliationQuery.setName(PARAM_QUERY);
		reconciliationQuery.setDisplayedName(PARAM_QUERY_DISPLAYED_NAME);
		reconciliationQuery.setDescription("Enter the sql query to retrieve data from the table");
		reconciliationQuery.setMandatory(true);
		defaultProperties.add(reconciliationQuery);

		return defaultProperties;
	}

	/*
	 * checkRead: runs the reconciliation query and returns a sample row.
	 */
	@Override
	public String checkRead() throws DriverException {
		// Returns the first row of the query as one line followed by a newline, or an empty string
		// when the query yields no rows.
		String result = "";

		log.debug("Checking driver with target name: " + objectDriver.getName() + " query ");

		String sqlQuery = parametersMap.get(PARAM_QUERY);

		try {
			// Overwrites the shared ps_mainTable, so a later readNextChange continues on this
			// result set, after the row already shown, rather than running the query again.
			ps_mainTable = JdbcUtil.executeSelect(conn, sqlQuery, null);
		} catch (Exception e) {
			log.error(e);
			throw new DriverException(0, e.getMessage());
		}
		try {
			// getResultToString moves to the first row itself, so only check that there is one.
			if (ps_mainTable.getResultSet().isBeforeFirst()) {
				result += getResultToString(ps_mainTable.getResultSet()) + "\n";
			}
		} catch (SQLException e) {
			log.error(e);
			throw new DriverException(0, e.getMessage());
		}
		return result;
	}

	/*
	 * getResultToString:
	 * 
	 * @param rs
	 * 
	 * @return
	 * 
	 * @throws SQLException
	 */
	private String getResultToString(ResultSet rs) throws SQLException {
		// Joins the next row's column values in column order with " - " and cuts the final
		// separator; a row 7, Ann, null gives "7 - Ann - null". Without a next row it returns an
		// empty string.
		ResultSetMetaData metaData = rs.getMetaData();
		int columns = metaData.getColumnCount();
		String record = "";

		if (rs.next()) {
			for (int i = 1; i <= columns; i++) {
				record += rs.getString(i) + " - ";
			}
			if (record != null && record.length() > 3)
				record = record.substring(0, record.length() - 3);
		}
		return record;
	}

	/* OVERRIDDEN METHODS */

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public List<ChannelMode> getSupportedChannels() {
		// Offers reconciliation and read-from; the triggerless subclass narrows this to read-from.
		List<ChannelMode> supportedChanneld = new ArrayList<ChannelMode>();

		supportedChanneld.add(ChannelMode.RECONCILIATION);
		supportedChanneld.add(ChannelMode.READFROM);

		return supportedChanneld;
	}

	/*
	 * getSchema:
	 * 
	 * @return
	 */
	@Override
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getSchema() throws DriverException {

		Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> result = new HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>>();

		BeanList<ObjectClassFieldBean> objectClassFields = new BeanList();

		Connection conn = null;
		try {
			String driverClassName = parametersMap.get("jdbcDriverClassName");
			// Loads the JDBC driver class before connecting so it can register with DriverManager.
			Class.forName(driverClassName);

			// Uses its own connection rather than conn, so getSchema works without openConnection
			// and closes it in the finally block.
			conn = JdbcUtil.openConnection(objectDriver);

			Statement stmt = conn.createStatement();
			// The query runs only so its result metadata can be read: each column becomes one
			// field, named by its label so an alias wins over the column name, and typed by its
			// Java class name.
			ResultSet rs = stmt.executeQuery(reconciliationQuery);

			/*
			 * Request attributes
			 */
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				ObjectClassFieldBean objectClassFieldBean = new ObjectClassFieldBean();
				objectClassFieldBean.setName(md.getColumnLabel(i));
				objectClassFieldBean.setType(md.getColumnClassName(i));
				objectClassFields.add(objectClassFieldBean);
			}

			ObjectClassBean objClassBean = new ObjectClassBean();
			objClassBean.setName(objectClassName);

			result.put(objClassBean, objectClassFields);

			rs.close();
			stmt.close();
			conn.commit();

			return result;
		} catch (Exception e) {
			log.error(e);
			throw new DriverException(4011, "Data retrieval error");
		} finally {
			// Runs on success and failure alike; a failing close is logged and does not replace
			// the result or the 4011 error.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					log.error(e);
				}
			}
		}
	}

}
