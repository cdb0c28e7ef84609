/*
 * Reads and writes rows of an organizational-unit table through JDBC, keeping one row as a map
 * from column name to value. init picks the table from the driver parameter ideasTableOu,
 * defaulting to ORGANIZATIONAL_UNIT_ERC and prefixed by ideasSchema when that is set, and
 * substitutes it into each query template; the insert template comes from Util's custom queries.
 * Constructors that take an ObjectDriver run init, but the logger-only one does not, so selectById
 * and selectByExample call init themselves. insert, delete and modify each commit the connection
 * right after executing.
 */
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

public class OuErc 
{
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme" + "\n"
			+ "5725-T18" + "\n" + "(C)Copyright Acme Ltd. 2014-2016."
			+ "\n" + "US Government Users Restricted Rights - Use, duplication or"
			+ "\n" + "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."
			+ "\n\n";
	
	public static final String COLUMN_ID = "ID";
	
	/**
	 * The <OU_ERC> placeholder is replaced by the real table name in init.
	 */
	private String QUERY_SELECT = "select * from <OU_ERC> where ID=?";
	private String QUERY_DELETE = "delete from <OU_ERC> where ID=?";
	private String QUERY_SELECT_ALL= "select * from <OU_ERC>";
	/**
	 * Stays null until init runs.
	 */
	private String QUERY_INSERT;
	private String QUERY_MODIFY = "update <OU_ERC> set #COLUMN=?,# where ID=?";
	
	private Map<String,Object> ouData;
	private ILogger log;
	
	public ILogger getLog() {
		return log;
	}

	public void setLog(ILogger log) {
		this.log = log;
	}

	public OuErc(ILogger log)
	{
		this.log = log;
	}
	
	private void init(ObjectDriver objectDriver)
	{
		String tablename=objectDriver.getConnectionParameters().getParametersMap().get("ideasTableOu");
		if (tablename==null)
			tablename="ORGANIZATIONAL_UNIT_ERC";
		
		String schema=objectDriver.getConnectionParameters().getParametersMap().get("ideasSchema");
		if (schema!=null)
			tablename=schema+"."+tablename;
		
		log.info("IdeasDriver - Ou table name: "+tablename);
		
		// Each replacement works on the current field value. Once the placeholder is gone, later
		// init calls leave the table name as it was first set.
		this.QUERY_SELECT=replaceTablename(QUERY_SELECT, tablename);
		this.QUERY_DELETE=replaceTablename(QUERY_DELETE, tablename);
		this.QUERY_SELECT_ALL=replaceTablename(QUERY_SELECT_ALL, tablename);
		this.QUERY_INSERT=replaceTablename(Util.getConnectorCustomQuery().getOuErcInsert(), tablename);
		this.QUERY_MODIFY=replaceTablename(QUERY_MODIFY, tablename);
	}
	
	public OuErc(ILogger log,ResultSet rs, ObjectDriver objectDriver) throws Exception
	{
		this(log);
		this.init(objectDriver);
		// Copies the result set's current row into the map, so the caller must already have moved
		// the cursor onto a row.
		this.ouData = JdbcUtil.tableRowToMap(rs,true);
	}
	
	public OuErc(ILogger log,Map<String,Object> userData, ObjectDriver objectDriver)
	{
		this(log);
		this.init(objectDriver);
		this.ouData = userData;
	}
	
	public long getId()
	{
		// A null or non-Long ID makes this cast fail; delete and modify convert the value with
		// ConnectorCastObject instead.
		return (Long) ouData.get(COLUMN_ID);
	}
	
	
	public Map<String,Object> getMap()
	{
		return ouData;
	}

	public int insert(Connection conn) throws Exception
	{
		log.debug(QUERY_INSERT);
		int ret = JdbcUtil.executeSQL(conn, QUERY_INSERT, ouData, null);
		conn.commit();
		return ret;
	}
	
	public void delete(Connection conn) throws Exception
	{
		Long id = (Long) ConnectorCastObject.cast(ouData.get(COLUMN_ID),Long.class); 
		ArrayList<Object> whereList = new ArrayList<Object>();
		whereList.add(id);
		log.debug(QUERY_DELETE);
		JdbcUtil.executeSQL(conn, QUERY_DELETE, null, whereList);
		conn.commit();
	}
	
	public void modify(Connection conn) throws Exception
	{
		Long id = (Long) ConnectorCastObject.cast(ouData.get(COLUMN_ID),Long.class); 
		ArrayList<Object> whereList = new ArrayList<Object>();
		whereList.add(id);
		log.debug(QUERY_MODIFY);
		// The row map supplies the values to write, and the converted ID fills the where
		// parameter.
		JdbcUtil.executeSQL(conn, QUERY_MODIFY, ouData, whereList);
		conn.commit();
	}
	
	private static String replaceTablename(String query,String tablename)
	{
		return query.replace("<OU_ERC>", tablename);
	}
	
	public OuErc selectById(Connection conn,long id, String attributesList, ObjectDriver objectDriver) throws Exception
	{
		this.init(objectDriver);
		String query = QUERY_SELECT;
		// attributesList replaces the asterisk, so "ID,NAME" gives "select ID,NAME from T where
		// ID=?".
		if (attributesList!=null && !attributesList.equals(""))
		{
			query = query.replace("*",attributesList);
		}
		List<Object> whereValues = new ArrayList<Object>();
		whereValues.add(id);
		log.debug(query);
		PreparedStatement ps = JdbcUtil.executeSelect(conn, query, whereValues);
		ResultSet rs = ps.getResultSet();
		// Only the first matching row is read, and the statement is closed on both the found and
		// not-found paths.
		if (rs.next())
		{
			OuErc ou = new OuErc(log,rs, objectDriver);
			ps.close();
			return ou;
		}
		ps.close();
		return null;
	}
	
	public PreparedStatement selectByExample(Connection conn,OuErc example,String attributesList, ObjectDriver objectDriver) throws Exception
	{
		this.init(objectDriver);
		String sqlwhere = " where ";
		ArrayList<Object> whereValues = new ArrayList<Object>();
		// Each key of the example map becomes an equality test joined by " and ".
		for (String column : example.getMap().keySet()) {
			sqlwhere+=column+"=? and ";
			whereValues.add(example.getMap().get(column));
		}
		// Drops the trailing " and " (five characters): for the key NAME, " where NAME=? and "
		// becomes " where NAME=?".
		sqlwhere=sqlwhere.substring(0, sqlwhere.length()-5);
		String query = QUERY_SELECT_ALL+sqlwhere;
		if (attributesList!=null && !attributesList.equals(""))
		{
			query = query.replace("*",attributesList);
		}
		log.debug(query);
		// The statement is returned open, and the caller reads and closes its result set.
		return JdbcUtil.executeSelect(conn, query, whereValues);
	}
	

}
