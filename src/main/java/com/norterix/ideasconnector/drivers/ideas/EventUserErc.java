package com.norterix.ideasconnector.drivers.ideas;

import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.utility.ConnectorCastObject;
import com.norterix.ideasconnector.utility.JdbcUtil;
import com.norterix.ideasconnector.utility.Util;
import com.engiweb.logger.ILogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wraps one user row as a column-to-value map and builds its SQL from the configured table name
 * (parameter ideasTableUser, default USER_ERC, qualified with ideasSchema when set).
 */
public class EventUserErc
{
	public static final String COLUMN_ID = "ID";

	private String QUERY_SELECT = "select * from <USER_ERC> where ID=?";
	private String QUERY_DELETE = "delete from <USER_ERC> where ID=?";
	private String QUERY_SELECT_ALL = "select * from <USER_ERC>";
	private String QUERY_INSERT;
	private String QUERY_MODIFY = "update <USER_ERC> set #COLUMN=?,# where ID=?";

	private Map<String,Object> userData;
	private ILogger log;

	/**
	 * This constructor does not run init. The queries keep their placeholders and QUERY_INSERT
	 * stays null until a method that calls init runs.
	 */
	public EventUserErc(ILogger log)
	{
		this.log = log;
	}

	private void init(ObjectDriver objectDriver)
	{
		// The table defaults to USER_ERC. With ideasSchema "S", the name becomes "S.USER_ERC".
		String tablename = objectDriver.getConnectionParameters().getParametersMap().get("ideasTableUser");
		if (tablename == null)
			tablename = "USER_ERC";

		String schema = objectDriver.getConnectionParameters().getParametersMap().get("ideasSchema");
		if (schema != null)
			tablename = schema + "." + tablename;

		log.info("IdeasDriver - User table name: " + tablename);

		// After the first init the placeholder is gone, so later init calls leave these queries
		// as they are.
		this.QUERY_SELECT = replaceTablename(QUERY_SELECT, tablename);
		this.QUERY_DELETE = replaceTablename(QUERY_DELETE, tablename);
		this.QUERY_SELECT_ALL = replaceTablename(QUERY_SELECT_ALL, tablename);
		this.QUERY_INSERT = replaceTablename(Util.getConnectorCustomQuery().getUserErcInsert(), tablename);
		this.QUERY_MODIFY = replaceTablename(QUERY_MODIFY, tablename);
	}

	public EventUserErc(ILogger log, ResultSet rs, ObjectDriver objectDriver) throws Exception
	{
		this(log);
		this.init(objectDriver);
		this.userData = JdbcUtil.tableRowToMap(rs, true);
	}

	public EventUserErc(ILogger log, Map<String,Object> userData, ObjectDriver objectDriver)
	{
		this(log);
		this.init(objectDriver);
		this.userData = userData;
	}

	public Map<String,Object> getMap()
	{
		return userData;
	}

	/**
	 * insert and modify do not call init. They need an instance built with an ObjectDriver, or an
	 * earlier call that ran init.
	 */
	public int insert(Connection conn) throws Exception
	{
		log.debug(QUERY_INSERT);
		int ret = JdbcUtil.executeSQL(conn, QUERY_INSERT, userData, null);
		// The commit ends the whole transaction of conn, not only this statement.
		conn.commit();
		return ret;
	}

	public void delete(Connection conn, ObjectDriver objectDriver) throws Exception
	{
		this.init(objectDriver);
		Long id = (Long) ConnectorCastObject.cast(userData.get(COLUMN_ID), Long.class);
		ArrayList<Object> whereList = new ArrayList<Object>();
		whereList.add(id);
		log.debug(QUERY_DELETE);
		JdbcUtil.executeSQL(conn, QUERY_DELETE, null, whereList);
		conn.commit();
	}

	public void modify(Connection conn) throws Exception
	{
		// The ID for the where clause is read from userData, which is also passed as the set of
		// column values.
		Long id = (Long) ConnectorCastObject.cast(userData.get(COLUMN_ID), Long.class);
		ArrayList<Object> whereList = new ArrayList<Object>();
		whereList.add(id);
		log.debug(QUERY_MODIFY);
		JdbcUtil.executeSQL(conn, QUERY_MODIFY, userData, whereList);
		conn.commit();
	}

	private static String replaceTablename(String query, String tablename)
	{
		return query.replace("<USER_ERC>", tablename);
	}

	/**
	 * Reads the user with the given ID; attributesList, when not empty, is the column list put in
	 * place of "*". Returns null when no row matches.
	 */
	public EventUserErc selectById(Connection conn, long id, String attributesList, ObjectDriver objectDriver) throws Exception
	{
		this.init(objectDriver);
		String query = QUERY_SELECT;
		if (attributesList != null && !attributesList.equals(""))
		{
			// Every "*" is replaced. With "ID,CODE" the query becomes "select ID,CODE from <table>
			// where ID=?".
			query = query.replace("*", attributesList);
		}
		List<Object> whereValues = new ArrayList<Object>();
		whereValues.add(id);
		log.debug(query);
		PreparedStatement ps = JdbcUtil.executeSelect(conn, query, whereValues);
		ResultSet rs = ps.getResultSet();
		// Only the first matching row is used, and the statement is closed on both paths.
		if (rs.next())
		{
			EventUserErc user = new EventUserErc(log, rs, objectDriver);
			ps.close();
			return user;
		}
		ps.close();
		return null;
	}

	/**
	 * Selects the users whose columns equal every entry of the example map. The statement stays
	 * open, so the caller must read and close it.
	 */
	public PreparedStatement selectByExample(Connection conn, EventUserErc example, String attributesList, ObjectDriver objectDriver) throws Exception
	{
		this.init(objectDriver);
		// The example map must hold at least one column, because the cut below assumes a trailing
		// " and ". For CODE and STATUS the clause is " where CODE=? and STATUS=?".
		String sqlwhere = " where ";
		ArrayList<Object> whereValues = new ArrayList<Object>();
		for (String column : example.getMap().keySet()) {
			// Keys go into the SQL text as column names and values are bound as parameters. Both
			// are taken in the same iteration, so they stay aligned.
			sqlwhere += column + "=? and ";
			whereValues.add(example.getMap().get(column));
		}
		// This removes the trailing " and " (5 characters).
		sqlwhere = sqlwhere.substring(0, sqlwhere.length() - 5);
		String query = QUERY_SELECT_ALL + sqlwhere;
		if (attributesList != null && !attributesList.equals(""))
		{
			query = query.replace("*", attributesList);
		}
		log.debug(query);
		return JdbcUtil.executeSelect(conn, query, whereValues);
	}
}
