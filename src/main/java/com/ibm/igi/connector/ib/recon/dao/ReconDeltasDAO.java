/*
 * Reads and rewrites the rows of IB_ACCOUNT_DELTAS and IB_GROUP_DELTAS, whose OPERATIONTYPE column
 * holds both the operation and its processing state: a base operation such as ADD, then optionally
 * -RETRY-n, -FAIL-n or -FAIL, and -PENDING while a batch is claimed. The acquire methods select
 * rows ready for processing, oldest first and up to batchSize, turn each row into a delta bean,
 * and append -PENDING so a following call does not pick the same rows. Other calls then delete
 * finished rows, record failures with an attempt counter, put pending or failed rows back into a
 * selectable state, count remaining work, or fetch failed rows with their traces. Every SQL
 * template passes through MessageFormat with the schema owner as {0}, and the row limit is applied
 * per database type for DB2, ORACLE and POSTGRES. The acquire methods accept a caller's connection
 * and close only one they opened; the other public methods use a connection of their own.
 */
package com.ibm.igi.connector.ib.recon.dao;

import com.engiweb.logger.ILogger;
import com.ibm.igi.connector.ib.recon.bean.AttributeChangesBean;
import com.ibm.igi.connector.ib.recon.bean.ReconAccountDelta;
import com.ibm.igi.connector.ib.recon.bean.ReconDelta;
import com.ibm.igi.connector.ib.recon.bean.ReconGroupDelta;
import com.ibm.igi.connector.ib.recon.exception.ReconDeltaException;
import com.ibm.igi.connector.ib.util.JsonFactory;
import com.ibm.igi.dao.ib.DBConnectionManager;
import com.ibm.igi.dao.ib.IBDAO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.naming.NamingException;

/**
 * DAO for reading and updating the recon account and group delta entries.
 *
 */
public class ReconDeltasDAO extends IBDAO {

	/**
	 * Prefix for the log lines built by getLogMsg.
	 */
	private static final String CLASS_NAME = ReconDeltasDAO.class.getName();
	private static final String TRUE = "TRUE"; //$NON-NLS-1$
	/**
	 * Highest retry attempt. failedAgain turns a failing RETRY-n with n below this value into
	 * FAIL-(n+1), and one at this value into the terminal FAIL; a manual resetFailedDelta restarts
	 * rows at RETRY-MAX_RETRY. The field is public and not final, while OPERATIONTYPE_CRITERIA
	 * spells out the retry suffixes 1 and 2, which match the value 2 set here.
	 */
	public static int MAX_RETRY = 2;	

	/**
	 * Statuses that count as ready: the three base operations and their RETRY-1 and RETRY-2 forms.
	 * Rows ending in -PENDING, containing -FAIL, or of type INHERIT are not selected. Quotes are
	 * doubled because every template passes through MessageFormat, where two single quotes produce
	 * one literal quote and a lone quote would open a quoted section.
	 */
	private static final String OPERATIONTYPE_CRITERIA = " OPERATIONTYPE IN (''ADD'', ''MODIFY'', ''DELETE'', ''ADD-RETRY-1'', ''MODIFY-RETRY-1'', ''DELETE-RETRY-1'', ''ADD-RETRY-2'', ''MODIFY-RETRY-2'', ''DELETE-RETRY-2'') "; //$NON-NLS-1$

	/**
	 * Account batch query for DB2 and POSTGRES; getQuerySQL fills {0} with the owner and
	 * DBConnectionManager appends the row limit. Ordering by CREATEDTIME and then ACCOUNTID makes
	 * a limited batch hold the oldest rows, in a fixed order among rows created together.
	 * Parameter 1 is CLIENTID, parameter 2 is TARGETID.
	 */
	private static final String SQL_GET_ACCOUNT_DELTA = "SELECT * FROM {0}.IB_ACCOUNT_DELTAS WHERE CLIENTID = ? AND " + OPERATIONTYPE_CRITERIA +
			" AND TARGETID = ? " +
	"ORDER BY CREATEDTIME ASC, ACCOUNTID ASC"; //$NON-NLS-1$

	/**
	 * Oracle form of the account batch query. ROWNUM is assigned before an ORDER BY at the same
	 * query level, so the innermost select sorts the ids and the middle level keeps the first {2}
	 * of them. The outer query then fetches the full rows for those ids and sorts again, because
	 * IN returns them in no particular order. {0} and {1} both receive the owner.
	 */
	private static final String SQL_GET_ACCOUNT_DELTA_ORA = "SELECT * FROM {0}.IB_ACCOUNT_DELTAS WHERE id IN (SELECT id FROM (" + //$NON-NLS-1$
		"SELECT id FROM {1}.IB_ACCOUNT_DELTAS " + //$NON-NLS-1$
		"WHERE CLIENTID = ? AND " + OPERATIONTYPE_CRITERIA +  //$NON-NLS-1$
		" AND TARGETID = ? " + //$NON-NLS-1$
		"ORDER BY CREATEDTIME ASC, ACCOUNTID ASC) " + //$NON-NLS-1$
		" WHERE ROWNUM <= {2}) " + //$NON-NLS-1$
		"ORDER BY CREATEDTIME ASC, ACCOUNTID ASC"; //$NON-NLS-1$

	/**
	 * Deletes one account row by numeric ID; an ID that matches no row deletes nothing and raises
	 * no error.
	 */
	private static final String SQL_REMOVE_ACCOUNT_DELTA = "DELETE FROM {0}.IB_ACCOUNT_DELTAS WHERE ID =? "; //$NON-NLS-1$


	/**
	 * Group counterpart of SQL_GET_ACCOUNT_DELTA, ordered by GROUPID among equal creation times,
	 * with the same parameter order.
	 */
	private static final String SQL_GET_GROUP_DELTA = "SELECT * FROM {0}.IB_GROUP_DELTAS WHERE CLIENTID = ? AND " + OPERATIONTYPE_CRITERIA +
			" AND TARGETID = ? " + //$NON-NLS-1$
			"ORDER BY CREATEDTIME ASC, GROUPID ASC"; //$NON-NLS-1$

	/**
	 * Oracle group batch query, built in the same three levels as SQL_GET_ACCOUNT_DELTA_ORA.
	 */
	private static final String SQL_GET_GROUP_DELTA_ORA = "SELECT * FROM {0}.IB_GROUP_DELTAS WHERE id IN (SELECT id FROM (" + //$NON-NLS-1$
		"SELECT id FROM {1}.IB_GROUP_DELTAS " + //$NON-NLS-1$
		"WHERE CLIENTID = ? AND " + OPERATIONTYPE_CRITERIA +  //$NON-NLS-1$
		" AND TARGETID = ? " + //$NON-NLS-1$
		"ORDER BY CREATEDTIME ASC, GROUPID ASC) " + //$NON-NLS-1$
		" WHERE ROWNUM <= {2}) " + //$NON-NLS-1$
		"ORDER BY CREATEDTIME ASC, GROUPID ASC"; //$NON-NLS-1$

	private static final String SQL_REMOVE_GROUP_DELTA = "DELETE FROM {0}.IB_GROUP_DELTAS WHERE ID =? "; //$NON-NLS-1$

	/**
	 * Selects group rows waiting to inherit: INHERIT in its plain or retry forms, but only for
	 * requests that IB_REQUEST_LOGS lists for the client with a finished status of WARNING, FAILED
	 * or SUCCESS. Unlike the other queries, parameter 1 is TARGETID and parameter 2 is CLIENTID.
	 * {1} is the owner of the request log table.
	 */
	private static final String SQL_GROUP_INHERIT_WHERE_CLAUSE = "WHERE TARGETID = ? AND OPERATIONTYPE IN (''INHERIT'', ''INHERIT-RETRY-1'', ''INHERIT-RETRY-2'') " + //$NON-NLS-1$
		"AND REQUESTID IN (SELECT REQUESTID FROM {1}.IB_REQUEST_LOGS WHERE CLIENTID = ? AND STATUS IN (''WARNING'', ''FAILED'', ''SUCCESS'') ) " + //$NON-NLS-1$
		"ORDER BY CREATEDTIME ASC, GROUPID ASC"; //$NON-NLS-1$

	/**
	 * DB2 and POSTGRES inherit query; getInheritQuerySQL fills {0} and {1} with the owner, then
	 * adds the row limit and a row lock.
	 */
	private static final String SQL_GET_GROUP_INHERIT = "SELECT * FROM {0}.IB_GROUP_DELTAS " + //$NON-NLS-1$
			SQL_GROUP_INHERIT_WHERE_CLAUSE;

	/**
	 * Oracle inherit query. The embedded shared WHERE clause keeps its {1} for the request log
	 * owner, so the inner table takes {2} and the ROWNUM limit {3}; all three schema slots receive
	 * the same owner.
	 */
	private static final String SQL_GET_GROUP_INHERIT_ORA = "SELECT * FROM {0}.IB_GROUP_DELTAS WHERE id IN (SELECT id FROM (" + //$NON-NLS-1$
			"SELECT id FROM {2}.IB_GROUP_DELTAS " +
			SQL_GROUP_INHERIT_WHERE_CLAUSE + ") " +  //$NON-NLS-1$
			" WHERE ROWNUM <= {3}) " + //$NON-NLS-1$
			"ORDER BY CREATEDTIME ASC, GROUPID ASC"; //$NON-NLS-1$

	/**
	 * Pieces of an OPERATIONTYPE value: ADD, then -FAIL, then the delimiter and 1 give ADD-FAIL-1.
	 * OPERATIONTYPE_DELIM is also the pattern that splits statuses back into parts; String.split
	 * takes a regular expression, in which a hyphen is a literal.
	 */
	public static final String STATUS_FAILURE = "-FAIL"; //$NON-NLS-1$
	public static final String STATUS_PENDING = "-PENDING"; //$NON-NLS-1$
	public static final String STATUS_RETRY = "-RETRY"; //$NON-NLS-1$
	public static final String OPERATIONTYPE_DELIM = "-"; //$NON-NLS-1$
	
	/**
	 * Rewrites only OPERATIONTYPE of one account row: parameter 1 is the new status, parameter 2
	 * the numeric ID. The pending, failure and pending-reset paths all use it.
	 */
	private static final String SQL_UPDATE_ACCOUNT_DELTA_STATUS = "UPDATE {0}.IB_ACCOUNT_DELTAS SET " + //$NON-NLS-1$
	"OPERATIONTYPE = ? WHERE ID =? "; //$NON-NLS-1$

	private static final String SQL_UPDATE_GROUP_DELTA_STATUS = "UPDATE {0}.IB_GROUP_DELTAS SET " + //$NON-NLS-1$
	"OPERATIONTYPE = ? WHERE ID =? "; //$NON-NLS-1$

	/**
	 * Finds claimed account rows, whose status ends in -PENDING, for example ADD-PENDING or
	 * MODIFY-RETRY-1-PENDING.
	 */
	private static final String SQL_GET_PENDING_ACCOUNT_DELTA = "SELECT ID, OPERATIONTYPE FROM {0}.IB_ACCOUNT_DELTAS " +  //$NON-NLS-1$
		"WHERE CLIENTID = ? AND OPERATIONTYPE LIKE ''%-PENDING'' " + //$NON-NLS-1$
		"AND TARGETID = ?"; //$NON-NLS-1$

	private static final String SQL_GET_PENDING_GROUP_DELTA = "SELECT ID, OPERATIONTYPE FROM {0}.IB_GROUP_DELTAS " +  //$NON-NLS-1$
			"WHERE CLIENTID = ? AND OPERATIONTYPE LIKE ''%-PENDING'' " + //$NON-NLS-1$
			"AND TARGETID = ?"; //$NON-NLS-1$

	/**
	 * Removes every account row of a target, whatever its client or status.
	 */
	private static final String SQL_REMOVE_ACCOUNT_DELTA_BY_TARGET = "DELETE FROM {0}.IB_ACCOUNT_DELTAS WHERE TARGETID =? "; //$NON-NLS-1$

	private static final String SQL_REMOVE_GROUP_DELTA_BY_TARGET = "DELETE FROM {0}.IB_GROUP_DELTAS WHERE TARGETID =? "; //$NON-NLS-1$

	/**
	 * Counts account rows still due for work. Any status containing -FAIL, counted or terminal, is
	 * excluded, so pending and retry rows still count.
	 */
	private static final String SQL_GET_COUNT_ACCOUNT_DELTA_BY_TARGET = "SELECT count(*) FROM {0}.IB_ACCOUNT_DELTAS " +  //$NON-NLS-1$
		"WHERE CLIENTID = ? AND TARGETID =? AND OPERATIONTYPE NOT LIKE ''%-FAIL%'' "; //$NON-NLS-1$

	private static final String SQL_GET_COUNT_GROUP_DELTA_BY_TARGET = "SELECT count(*) FROM {0}.IB_GROUP_DELTAS " +  //$NON-NLS-1$
		"WHERE CLIENTID = ? AND TARGETID =? AND OPERATIONTYPE NOT LIKE ''%-FAIL%'' "; //$NON-NLS-1$

	/**
	 * Status lookup with a LIKE pattern as parameter 3; resetFailedDelta binds either %-FAIL% or
	 * %-FAIL-%.
	 */
	private static final String SQL_GET_ACCOUNT_DELTA_BY_TARGET_AND_STATUS = "SELECT ID, OPERATIONTYPE FROM {0}.IB_ACCOUNT_DELTAS " +  //$NON-NLS-1$
		"WHERE CLIENTID = ? AND TARGETID = ? AND OPERATIONTYPE LIKE ? "; //$NON-NLS-1$

	private static final String SQL_GET_GROUP_DELTA_BY_TARGET_AND_STATUS = "SELECT ID, OPERATIONTYPE FROM {0}.IB_GROUP_DELTAS " +  //$NON-NLS-1$
		"WHERE CLIENTID = ? AND TARGETID = ? AND OPERATIONTYPE LIKE ? "; //$NON-NLS-1$

	/**
	 * Failed account rows in counted or terminal form, highest ID first, so a row limit keeps the
	 * most recent failures.
	 */
	private static final String SQL_GET_FAILED_ACCOUNT_DELTA = "SELECT * FROM {0}.IB_ACCOUNT_DELTAS " +  //$NON-NLS-1$
			"WHERE CLIENTID = ? AND TARGETID = ? AND " +  //$NON-NLS-1$
			"(OPERATIONTYPE LIKE ''ADD-FAIL%'' OR OPERATIONTYPE LIKE ''MODIFY-FAIL%'' OR OPERATIONTYPE LIKE ''DELETE-FAIL%'') " +  //$NON-NLS-1$
			"ORDER BY ID DESC"; //$NON-NLS-1$

	/**
	 * Same as the account query, but it also matches INHERIT-FAIL, a status that only group rows
	 * are queried for.
	 */
	private static final String SQL_GET_FAILED_GROUP_DELTA = "SELECT * FROM {0}.IB_GROUP_DELTAS " +  //$NON-NLS-1$
			"WHERE CLIENTID = ? AND TARGETID = ? AND " +  //$NON-NLS-1$
			"(OPERATIONTYPE LIKE ''ADD-FAIL%'' OR OPERATIONTYPE LIKE ''MODIFY-FAIL%'' OR OPERATIONTYPE LIKE ''DELETE-FAIL%'' OR OPERATIONTYPE LIKE ''INHERIT-FAIL%'') " +  //$NON-NLS-1$
			"ORDER BY ID DESC"; //$NON-NLS-1$

	/**
	 * Seconds passed to setQueryTimeout on each search statement; JDBC treats 0 as no limit.
	 */
	private int queryTimeout = 120;
	/**
	 * Row limit of each acquire batch, and the initial capacity of the result lists and maps.
	 */
	private int batchSize = 1000;
	private ILogger logger;

	/**
	 * Keeps the defaults of a 1000-row batch and a 120-second query timeout.
	 */
	public ReconDeltasDAO(final ILogger logger) {
		this.logger = logger;
	}

	/**
	 * A searchLimit of zero or below keeps the 1000-row batch, while queryTimeout is taken as
	 * given, including 0.
	 */
	public ReconDeltasDAO(final ILogger logger, int searchLimit, int queryTimeout) {
		this.logger = logger;
		if (searchLimit > 0) {
			this.batchSize = searchLimit;
		}
		this.queryTimeout = queryTimeout;
	}

	/**
	 * Acquires the cleansed account delta data from the database and set the status
	 * to pending.
	 * @param targetId
	 *
	 * @return The unfiltered account delta data set from the database.
	 * @throws ReconDeltaException
	 */
	public Collection<ReconAccountDelta> acquireAccountDeltaData(final String targetId) throws ReconDeltaException {
		// Passing null makes the two-argument form open a connection and close it when done.
		return acquireAccountDeltaData(targetId, null);
	}

	/**
	 * Acquires the cleansed account delta data from the database and set the status
	 * to pending.
	 * @param targetId
	 * @param conn Connection created from the calling method, or null to open a new one
	 *
	 * @return The unfiltered account delta data set from the database.
	 * @throws ReconDeltaException
	 */
	public Collection<ReconAccountDelta> acquireAccountDeltaData(final String targetId, Connection conn) throws ReconDeltaException {
		// Placeholder only; it is replaced by the list built from the result set.
		Collection<ReconAccountDelta> acctDeltas = new ArrayList<ReconAccountDelta>(batchSize);

		// Decided before the connection is chosen, so the finally block closes only a connection
		// opened here because conn was null.
		boolean closeConnection = (conn == null);
		Connection connection = null;
		PreparedStatement searchStatement = null;
		@SuppressWarnings("unused") PreparedStatement updateStatement = null;
		ResultSet resultSet = null;
		
		
		try {
			if(conn == null) {
				connection = getConnection();
			} else {
				connection = conn;
			}

			// getQuerySQL recognizes DB2, ORACLE and POSTGRES as written and returns an empty
			// string for any other type.
			String databaseType = getDatabaseType();
			String sql = getQuerySQL(true,databaseType,batchSize);
			logger.debug(getLogMsg("acquireAccountDeltaData", "Executing SQL: {0}", sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			// The client id is fixed to igi_user; the two parameters follow the CLIENTID then
			// TARGETID order of the templates.
			searchStatement.setString(1, "igi_user");
			searchStatement.setString(2, targetId);
			searchStatement.setQueryTimeout(this.queryTimeout);
			resultSet = searchStatement.executeQuery();
			// Every row is fully parsed, JSON delta included, before the status update below
			// touches those rows.
			acctDeltas = processResultSetAccount(resultSet);
			resultSet.close();
			resultSet = null;
			searchStatement.close();
			searchStatement = null;

			logger.debug(getLogMsg(CLASS_NAME, "acquireAccountDeltaData", "\nReturned " + acctDeltas.size() + " results")); //$NON-NLS-1$ //$NON-NLS-2$
			if(acctDeltas.size() > 0) {
				logger.debug(getLogMsg(CLASS_NAME, "acquireAccountDeltaData", "Found " + acctDeltas.size() + " account deltas")); //$NON-NLS-1$ //$NON-NLS-2$
				// Appending -PENDING on the same connection moves these rows out of
				// OPERATIONTYPE_CRITERIA, so the next acquire call returns the following batch
				// instead of the same rows; resetPendingDelta reverses it. A ReconDeltaException
				// raised in that step propagates unchanged.
				setAccountDeltaDataPending(acctDeltas, connection);
			}

		} catch (NamingException e) {
			logger.error(e.getMessage());
			// A NamingException becomes code 8505 and a SQLException code 8506; only the message
			// of the original is logged.
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			// A caller's connection is left open for the caller's further work.
			if(closeConnection) {
				DBConnectionManager.safeClose(connection, updateStatement, null);
			} else {
				DBConnectionManager.safeClose(null, updateStatement, null);
			}
		}

		return acctDeltas;
	}

	/**
	 * Acquires the cleansed hr feed account delta data from the database and set the status
	 * to pending.
	 * @param targetId
	 *
	 * @return The unfiltered account delta data set from the database.
	 * @throws ReconDeltaException
	 */
	public Collection<ReconAccountDelta> acquireHRFeedAccountDeltaData(final String targetId) throws ReconDeltaException {
		// Passing null makes the two-argument form open and close its own connection.
		return acquireHRFeedAccountDeltaData(targetId, null);
	}

	/**
	 * Acquires the cleansed hr feed account delta data from the database and set the status
	 * to pending.
	 * @param targetId
	 * @param conn Connection created from the calling method, or null to open a new one
	 *
	 * @return The unfiltered account delta data set from the database.
	 * @throws ReconDeltaException
	 */
	public Collection<ReconAccountDelta> acquireHRFeedAccountDeltaData(final String targetId, Connection conn) throws ReconDeltaException {
		// Runs the same account query, parsing and pending step as acquireAccountDeltaData(String,
		// Connection); the two differ only in their log text.
		Collection<ReconAccountDelta> acctDeltas = new ArrayList<ReconAccountDelta>(batchSize);

		boolean closeConnection = (conn == null);
		Connection connection = null;
		PreparedStatement searchStatement = null;
		@SuppressWarnings("unused") PreparedStatement updateStatement = null;
		ResultSet resultSet = null;
		
		
		try {
			if(conn == null) {
				connection = getConnection();
			} else {
				connection = conn;
			}

			String databaseType = getDatabaseType();
			String sql = getQuerySQL(true,databaseType,batchSize);
			logger.debug(getLogMsg(CLASS_NAME, "acquireHRFeedAccountDeltaData", "Executing SQL: " + sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			searchStatement.setString(1, "igi_user");
			searchStatement.setString(2, targetId);
			searchStatement.setQueryTimeout(this.queryTimeout);
			resultSet = searchStatement.executeQuery();
			acctDeltas = processResultSetAccount(resultSet);
			resultSet.close();
			resultSet = null;
			searchStatement.close();
			searchStatement = null;

			logger.debug(getLogMsg(CLASS_NAME, "acquireHRFeedAccountDeltaData", "\nReturned " + acctDeltas.size() + " results")); //$NON-NLS-1$ //$NON-NLS-2$
			if(acctDeltas.size() > 0) {
				logger.debug(getLogMsg(CLASS_NAME, "acquireHRFeedAccountDeltaData", "Found " + acctDeltas.size() + " account deltas")); //$NON-NLS-1$ //$NON-NLS-2$
				setAccountDeltaDataPending(acctDeltas, connection);
			}

		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			if(closeConnection) {
				DBConnectionManager.safeClose(connection, updateStatement, null);
			} else {
				DBConnectionManager.safeClose(null, updateStatement, null);
			}
		}

		return acctDeltas;
	}

	/**
	 * Acquires the HR based Group delta data from the database and set the status
	 * to pending.
	 * @param targetId
	 *
	 * @return The unfiltered group delta data set from the database.
	 * @throws ReconDeltaException
	 */
	public Collection<ReconGroupDelta> acquireHRGroupDeltaData(final String targetId) throws ReconDeltaException {
		// Passing null makes the two-argument form open and close its own connection.
		return acquireHRGroupDeltaData(targetId, null);
	}

	/**
	 * Acquires the HR based Group delta data from the database and set the status
	 * to pending.
	 * @param targetId
	 * @param conn Connection created from the calling method, or null to open a new one
	 *
	 * @return The unfiltered group delta data set from the database.
	 * @throws ReconDeltaException
	 */
	public Collection<ReconGroupDelta> acquireHRGroupDeltaData(final String targetId, Connection conn) throws ReconDeltaException {
		// Uses the same group query and pending step as acquireGroupDeltaData(String, Connection);
		// only the log text differs.
		Collection<ReconGroupDelta> groupDeltas = new ArrayList<ReconGroupDelta>(batchSize);

		boolean closeConnection = (conn == null);
		Connection connection = null;
		PreparedStatement searchStatement = null;
		@SuppressWarnings("unused") PreparedStatement updateStatement = null;
		ResultSet resultSet = null;
		
		
		try {
			if(conn == null) {
				connection = getConnection();
			} else {
				connection = conn;
			}

			String databaseType = getDatabaseType();
			// false selects the group templates, whose rows carry the group type and the two flags
			// read by processResultSetGroup.
			String sql = getQuerySQL(false,databaseType,batchSize);
			logger.debug(getLogMsg(CLASS_NAME, "acquireHRGroupDeltaData", "Executing SQL: " + sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			searchStatement.setString(1, "igi_user");
			searchStatement.setString(2, targetId);
			searchStatement.setQueryTimeout(this.queryTimeout);
			resultSet = searchStatement.executeQuery();
			groupDeltas = processResultSetGroup(resultSet);
			resultSet.close();
			resultSet = null;
			searchStatement.close();
			searchStatement = null;

			logger.debug(getLogMsg(CLASS_NAME, "acquireHRGroupDeltaData", "\nReturned " + groupDeltas.size() + " results")); //$NON-NLS-1$ //$NON-NLS-2$
			
			if(groupDeltas.size() > 0) {
				logger.debug(getLogMsg(CLASS_NAME, "acquireHRGroupDeltaData", "Found " + groupDeltas.size() + " group deltas")); //$NON-NLS-1$ //$NON-NLS-2$
				setGroupDeltaDataPending(groupDeltas, connection);
			}

		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			if(closeConnection) {
				DBConnectionManager.safeClose(connection, updateStatement, null);
			} else {
				DBConnectionManager.safeClose(null, updateStatement, null);
			}
		}

		return groupDeltas;
	}

	/**
	 * Acquires the cleansed group delta data from the database and set the status
	 * to pending.
	 * @param targetId
	 *
	 * @return The unfiltered group delta data set from the database.
	 * @throws ReconDeltaException
	 */
	public Collection<ReconGroupDelta> acquireGroupDeltaData(final String targetId) throws ReconDeltaException {
		return acquireGroupDeltaData(targetId, null);
	}

	/**
	 * Acquires the cleansed group delta data from the database and set the status
	 * to pending.
	 * @param targetId
	 * @param conn Connection created from the calling method, or null to open a new one
	 *
	 * @return The unfiltered group delta data set from the database.
	 * @throws ReconDeltaException
	 */
	public Collection<ReconGroupDelta> acquireGroupDeltaData(final String targetId, Connection conn) throws ReconDeltaException {
		Collection<ReconGroupDelta> groupDeltas = new ArrayList<ReconGroupDelta>(batchSize);

		boolean closeConnection = (conn == null);
		Connection connection = null;
		PreparedStatement searchStatement = null;
		@SuppressWarnings("unused") PreparedStatement updateStatement = null;
		ResultSet resultSet = null;
		
		
		try {
			if(conn == null) {
				connection = getConnection();
			} else {
				connection = conn;
			}
			
			String databaseType = getDatabaseType();
			String sql = getQuerySQL(false,databaseType,batchSize);
			logger.debug(getLogMsg(CLASS_NAME, "acquireGroupDeltaData", "Executing SQL: " + sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			searchStatement.setString(1, "igi_user");
			searchStatement.setString(2, targetId);
			searchStatement.setQueryTimeout(this.queryTimeout);
			resultSet = searchStatement.executeQuery();
			groupDeltas = processResultSetGroup(resultSet);
			resultSet.close();
			resultSet = null;
			searchStatement.close();
			searchStatement = null;

			logger.debug(getLogMsg(CLASS_NAME, "acquireGroupDeltaData", "\nReturned " + groupDeltas.size() + " results")); //$NON-NLS-1$ //$NON-NLS-2$

			if(groupDeltas.size() > 0) {
				logger.debug(getLogMsg(CLASS_NAME, "acquireGroupDeltaData", "Found " + groupDeltas.size() + " group deltas")); //$NON-NLS-1$ //$NON-NLS-2$
				// Group rows are claimed the same way as account rows, by appending -PENDING to
				// the status each bean was read with.
				setGroupDeltaDataPending(groupDeltas, connection);
			}

		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			if(closeConnection) {
				DBConnectionManager.safeClose(connection, updateStatement, null);
			} else {
				DBConnectionManager.safeClose(null, updateStatement, null);
			}
		}

		return groupDeltas;
	}

	/**
	 * Acquires the group inherit data from the database and set the status to pending.
	 *
	 * @param targetId
	 * @return The group inherit data set from the database.
	 * @throws ReconDeltaException
	 */
	public Collection<ReconGroupDelta> acquireGroupInheritData(final String targetId) throws ReconDeltaException {
		return acquireGroupInheritData(targetId, null);
	}

	/**
	 * Acquires the group inherit data from the database and set the status to pending.
	 *
	 * @param targetId
	 * @param conn Connection created from the calling method, or null to open a new one
	 * @return The group inherit data set from the database.
	 * @throws ReconDeltaException
	 */
	public Collection<ReconGroupDelta> acquireGroupInheritData(final String targetId, Connection conn) throws ReconDeltaException {
		Collection<ReconGroupDelta> groupDeltas = new ArrayList<ReconGroupDelta>(batchSize);

		boolean closeConnection = (conn == null);
		Connection connection = null;
		PreparedStatement searchStatement = null;
		@SuppressWarnings("unused") PreparedStatement updateStatement = null;
		ResultSet resultSet = null;
		
		
		try {
			if(conn == null) {
				connection = getConnection();
			} else {
				connection = conn;
			}

			String databaseType = getDatabaseType();
			// The inherit query selects INHERIT rows rather than OPERATIONTYPE_CRITERIA rows; on
			// DB2 and POSTGRES it also locks the chosen rows until the connection's transaction
			// ends.
			String sql = getInheritQuerySQL(databaseType,batchSize);
			logger.debug(getLogMsg(CLASS_NAME, "acquireGroupInheritData", "Executing SQL: " + sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			// The inherit WHERE clause takes TARGETID first and CLIENTID second, the reverse of
			// the other queries.
			searchStatement.setString(1, targetId);
			searchStatement.setString(2, "igi_user");
			searchStatement.setQueryTimeout(this.queryTimeout);
			resultSet = searchStatement.executeQuery();
			groupDeltas = processResultSetGroup(resultSet);
			resultSet.close();
			resultSet = null;
			searchStatement.close();
			searchStatement = null;

			logger.debug(getLogMsg(CLASS_NAME, "acquireGroupInheritData", "\nReturned " + groupDeltas.size() + " results")); //$NON-NLS-1$ //$NON-NLS-2$

			if(groupDeltas.size() > 0) {
				logger.debug(getLogMsg(CLASS_NAME, "acquireGroupInheritData", "Found " + groupDeltas.size() + " group inherit deltas")); //$NON-NLS-1$ //$NON-NLS-2$
				// INHERIT becomes INHERIT-PENDING and INHERIT-RETRY-1 becomes
				// INHERIT-RETRY-1-PENDING, so neither matches the inherit query again.
				setGroupDeltaDataPending(groupDeltas, connection);
			}

		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			if(closeConnection) {
				DBConnectionManager.safeClose(connection, updateStatement, null);
			} else {
				DBConnectionManager.safeClose(null, updateStatement, null);
			}
		}

		return groupDeltas;
	}

	/**
	 * Creates Collection of ReconAccountDelta from the given ResultSet
	 *
	 * @param resultSet
	 * @return Collection of ReconAccountDelta
	 * @throws SQLException
	 */
	private Collection<ReconAccountDelta> processResultSetAccount(final ResultSet resultSet) throws SQLException {
		// Default mapping for the acquire paths: parse the JSON delta and skip both trace columns.
		return processResultSetAccount(resultSet,true, false, false);
	}

	/**
	 * Creates Collection of ReconAccountDelta from the given ResultSet
	 *
	 * @param resultSet
	 * @return Collection of ReconAccountDelta
	 * @throws SQLException
	 */
	private Collection<ReconAccountDelta> processResultSetAccount(final ResultSet resultSet, boolean includeDeltaJSON, boolean includeShortTrace, boolean includeTrace) throws SQLException {
		// Columns are read by position, so the mapping depends on the table's column order under
		// SELECT *: 1 ID, 2 CLIENTID, 3 TARGETID, 4 ACCOUNTID, 5 OPERATIONTYPE, 6 CREATEDTIME, 7
		// the JSON delta, 8 REQUESTID.
		Collection<ReconAccountDelta> acctDeltas = new ArrayList<ReconAccountDelta>(batchSize);
		while(resultSet.next()) {
			String id = resultSet.getString(1);
			String clientId = resultSet.getString(2);
			String targetId = resultSet.getString(3);
			String accountId = resultSet.getString(4);
			String operation = resultSet.getString(5);
			String createdTime = resultSet.getString(6);
			String requestId = resultSet.getString(8);

			AttributeChangesBean attrChanges = null;
			// The database type is read again for every row and upper-cased, so the comparisons
			// below do not depend on its case.
			String dbType = DBConnectionManager.getDatabaseType().toUpperCase();
			if(includeDeltaJSON) {
				InputStream blobStream = null;
				// On POSTGRES the delta column is read as a binary stream; elsewhere as a Blob,
				// where a null Blob leaves the stream null and readInputStream turns it into zero
				// bytes.
				if (dbType.equals("POSTGRES")) {
					blobStream = resultSet.getBinaryStream(7);
				} else {
					Blob blob = resultSet.getBlob(7);
					if (blob != null) {
						blobStream = blob.getBinaryStream();
					}
				}
				// The bytes are decoded with the platform's default charset. Any failure while
				// reading or parsing, an Error included, is only logged at debug level;
				// attrChanges then stays null and the delta is still built and returned.
				try{
					byte[] cpBytes = readInputStream(blobStream);
					attrChanges = (AttributeChangesBean)JsonFactory.getInstance().createBean(new String(cpBytes),AttributeChangesBean.class);
					logger.debug(getLogMsg(CLASS_NAME, "processResultSetAccount", requestId + " : " + accountId + " : " + operation + " : " + new String(cpBytes)));
				}catch(Throwable e){
					logger.debug(getLogMsg(CLASS_NAME, "processResultSetAccount", e.getMessage() + " when reading blob"));
				}
			}
			// createdTime is the database's text form of the column, parsed as UTC by
			// convertGMTTime.
			ReconAccountDelta delta = new ReconAccountDelta(id,clientId,targetId,accountId,operation,attrChanges,convertGMTTime(createdTime),requestId);
			if(includeShortTrace) {
				// SHORT_TRACE and TRACE are read by name rather than position; the getFailed
				// methods ask only for the short trace, getReconDeltaErrorDetail for both.
				delta.setShortTrace(resultSet.getString("SHORT_TRACE"));
			}
			if(includeTrace) {
				// POSTGRES returns the trace as bytes, decoded with the default charset; the other
				// databases return a Clob.
				if (dbType.equals("POSTGRES")) {
					InputStream blobStream = resultSet.getBinaryStream("TRACE");
					try {
						byte[] cpBytes = readInputStream(blobStream);
						delta.setTrace(new String(cpBytes));
					} catch(Throwable e) {
						logger.debug(getLogMsg(CLASS_NAME, "processResultSetAccount", e.getMessage() + " when reading TRACE column"));
					}
				} else {
					Clob clob = resultSet.getClob("TRACE");
					try {
						if(clob != null && clob.length() > 0) {
							long len = clob.length();
							// Clob positions start at 1, so getSubString(1, len) returns the whole
							// text, with the length narrowed to int. A null or empty Clob leaves
							// the trace unset.
							String trace = clob.getSubString(1, (int)len);
							delta.setTrace(trace);
						}

					} catch (Throwable e) {
						logger.debug(getLogMsg(CLASS_NAME, "processResultSetAccount", e.getMessage() + " when reading TRACE column"));
					}
				}
			}
			acctDeltas.add(delta);
		}
		return acctDeltas;
	}

	/**
	 * Creates Collection of ReconGroupDelta from the given ResultSet
	 *
	 * @param resultSet
	 * @return Collection of ReconGroupDelta
	 * @throws SQLException
	 */
	private Collection<ReconGroupDelta> processResultSetGroup(final ResultSet resultSet) throws SQLException {
		// Group rows use the same defaults as the account mapping.
		return processResultSetGroup(resultSet, true, false, false);
	}

	/**
	 * Creates Collection of ReconGroupDelta from the given ResultSet
	 *
	 * @param resultSet
	 * @return Collection of ReconGroupDelta
	 * @throws SQLException
	 */
	private Collection<ReconGroupDelta> processResultSetGroup(final ResultSet resultSet, boolean includeDeltaJSON, boolean includeShortTrace, boolean includeTrace) throws SQLException {
		// Group column positions: 1 ID, 2 CLIENTID, 3 TARGETID, 4 GROUPID, 5 group type, 6
		// OPERATIONTYPE, 7 CREATEDTIME, 8 the JSON delta, 9 REQUESTID, 10 the external role flag,
		// 11 the rights flag. The delta and later columns sit one position further on than in the
		// account table.
		Collection<ReconGroupDelta> groupDeltas = new ArrayList<ReconGroupDelta>(batchSize);
		while(resultSet.next()) {
			String id = resultSet.getString(1);
			String clientId = resultSet.getString(2);
			String targetId = resultSet.getString(3);
			String groupId = resultSet.getString(4);
			String groupType = resultSet.getString(5);
			String operation = resultSet.getString(6);
			String createdTime = resultSet.getString(7);
			String requestId = resultSet.getString(9);
			String isExternalRole = resultSet.getString(10);
			String hasRights = resultSet.getString(11);
			AttributeChangesBean attrChanges = null;
			String dbType = DBConnectionManager.getDatabaseType().toUpperCase();
			if(includeDeltaJSON) {
				InputStream blobStream = null;
				if (dbType.equals("POSTGRES")) {
					blobStream = resultSet.getBinaryStream(8);
				} else {
					Blob blob = resultSet.getBlob(8);
					if (blob != null) {
                        blobStream = blob.getBinaryStream();
					}
				}
				// As in the account mapping, a read or parse failure leaves attrChanges null
				// without dropping the row.
				try{
					byte[] cpBytes = readInputStream(blobStream);
					attrChanges = (AttributeChangesBean)JsonFactory.getInstance().createBean(new String(cpBytes),AttributeChangesBean.class);
					logger.debug(getLogMsg(CLASS_NAME, "processResultSetGroup", requestId + " : " + groupId + " : " + groupType + " : isExternalRole=" + isExternalRole + " : " + new String(cpBytes)));
				}catch(Throwable e){
					logger.debug(getLogMsg(CLASS_NAME, "processResultSetGroup", e.getMessage() + " when reading blob"));
				}
			}
			// Both flag columns pass through convertIntBoolean, so only the text 1 counts as true.
			ReconGroupDelta delta = new ReconGroupDelta(id, clientId, targetId, groupId, groupType, operation, attrChanges, convertGMTTime(createdTime),requestId
					,convertIntBoolean(isExternalRole), convertIntBoolean(hasRights));
			if(includeShortTrace) {
				delta.setShortTrace(resultSet.getString("SHORT_TRACE"));
			}
			if(includeTrace) {
				// Trace handling matches processResultSetAccount: bytes on POSTGRES, a Clob
				// elsewhere, and failures only logged.
				if (dbType.equals("POSTGRES")) {
					InputStream blobStream = resultSet.getBinaryStream("TRACE");
					try {
						byte[] cpBytes = readInputStream(blobStream);
						delta.setTrace(new String(cpBytes));
					} catch(Throwable e) {
						logger.debug(getLogMsg(CLASS_NAME, "processResultSetGroup", e.getMessage() + " when reading TRACE column"));
					}
				} else {

					Clob clob = resultSet.getClob("TRACE");
					try {
						if(clob != null && clob.length() > 0) {
							long len = clob.length();
							String trace = clob.getSubString(1, (int)len);
							delta.setTrace(trace);
						}

					} catch (Throwable e) {
						logger.debug(getLogMsg(CLASS_NAME, "processResultSetGroup", e.getMessage() + " when reading TRACE column"));
					}
				}
			}
			groupDeltas.add(delta);
		}
		return groupDeltas;
	}

	/**
	 * Convenience method for reading InputStream contents into byte[]
	 *
	 * @param is InputStream to read contents of
	 * @return byte[] containing InputStream contents
	 * @throws IOException
	 */
	private byte[] readInputStream(final InputStream is) throws IOException {
		if (is==null) {
			return new byte[0]; // no stream, empty result
		}
		// Reads in 2048-byte chunks until read returns -1, so content of any length is collected
		// whole; the stream is not closed here.
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buf = new byte[2048];
		int rdLen;
		while(true){
			rdLen = is.read(buf, 0, buf.length);
			if (rdLen==-1) {
				break; // EOF
			}
			result.write(buf, 0, rdLen);
		}
		return result.toByteArray();
	}

	/**
	 * Builds the batch select for the account or group table. DB2 and POSTGRES share the plain
	 * template and leave the row limit to DBConnectionManager.addRowLimitToSQLSelectString; ORACLE
	 * needs the nested ROWNUM form, which takes the owner twice and the limit as text. Any other
	 * database type leaves the empty string.
	 */
	private String getQuerySQL(boolean isAccount, String databaseType, int batchSize) {
		String owner = getDBOwner();
		String sql = "";

		if("DB2".equals(databaseType)) {
			if(isAccount) {
				sql = MessageFormat.format(SQL_GET_ACCOUNT_DELTA,owner);

				sql = DBConnectionManager.addRowLimitToSQLSelectString(databaseType, sql, batchSize);
			} else {
				sql = MessageFormat.format(SQL_GET_GROUP_DELTA,owner);
				sql = DBConnectionManager.addRowLimitToSQLSelectString(databaseType, sql, batchSize);
			}																    
		} else if (databaseType.equals("ORACLE")) {
			if(isAccount) {
				// The limit is passed as a String because MessageFormat formats an Integer with
				// grouping separators, turning 1000 into 1,000 in an English locale, which would
				// not be valid SQL.
				sql = MessageFormat.format(SQL_GET_ACCOUNT_DELTA_ORA,owner,owner,Integer.toString(batchSize));
			} else {
				sql = MessageFormat.format(SQL_GET_GROUP_DELTA_ORA,owner,owner,Integer.toString(batchSize));
			}
		} else if("POSTGRES".equals(databaseType)) {
			if(isAccount) {
				sql = MessageFormat.format(SQL_GET_ACCOUNT_DELTA,owner);
				sql = DBConnectionManager.addRowLimitToSQLSelectString(databaseType, sql, batchSize);
			} else {
				sql = MessageFormat.format(SQL_GET_GROUP_DELTA,owner);
				sql = DBConnectionManager.addRowLimitToSQLSelectString(databaseType, sql, batchSize);
			}
		}

		return sql;
	}

	/**
	 * Builds the inherit select. DB2 gets FOR UPDATE WITH RS and POSTGRES FOR UPDATE after the row
	 * limit, locking the chosen rows until the transaction ends; the ORACLE form has no lock
	 * clause. Any other type returns an empty string.
	 */
	private String getInheritQuerySQL(String databaseType, int batchSize) {
		String owner = getDBOwner();
		String sql = "";

		if("DB2".equals(databaseType)) {
			sql = MessageFormat.format(SQL_GET_GROUP_INHERIT,owner,owner);
			sql = DBConnectionManager.addRowLimitToSQLSelectString(databaseType, sql, batchSize);
			sql += " FOR UPDATE WITH RS"; //$NON-NLS-1$
		} else if (databaseType.equals("ORACLE")) {
			sql = MessageFormat.format(SQL_GET_GROUP_INHERIT_ORA,owner,owner,owner,Integer.toString(batchSize));
		} else if("POSTGRES".equals(databaseType)) {
			sql = MessageFormat.format(SQL_GET_GROUP_INHERIT,owner,owner);
			sql = DBConnectionManager.addRowLimitToSQLSelectString(databaseType, sql, batchSize);
			sql += " FOR UPDATE";
		}

		return sql;
	}

	/**
	 * Maps the flag columns: only 1 gives true; null, 0 or any other text gives false.
	 */
	private boolean convertIntBoolean(String value) {
		boolean retval = false;
		if(value != null && value.equalsIgnoreCase("1")) {
			retval = true;
		}
		return retval;
	}

	/**
	 * Sets the group delta data to failed.
	 *
	 * @param groupDeltas
	 * @throws ReconDeltaException
	 */
	public void setGroupDeltaDataFailure(final Collection<ReconGroupDelta> groupDeltas) throws ReconDeltaException {
		Connection connection = null;

		PreparedStatement	updateStatement = null;
		try {
			// Null or empty input does nothing and opens no connection.
			if(groupDeltas != null && groupDeltas.size() > 0) {
				connection = getConnection();
				final String updateSql = MessageFormat.format(SQL_UPDATE_GROUP_DELTA_STATUS,getDBOwner());
				updateStatement = connection.prepareStatement(updateSql);

				for (ReconGroupDelta ad : groupDeltas) {
					logger.error("Failed group delta entry: " + ad.getRequestId() + " : " + ad.getId() +  //$NON-NLS-1$ //$NON-NLS-2$
							" : " + ad.getTargetId() + " : " + ad.getGroupId() + " : " + ad.getGroupType() + " : " + ad.getOperation() + " : " + ad.isExternalRole() + " : " + ad.getAttributeChanges()); //$NON-NLS-1$

					// Same status rules as setAccountDeltaDataFailure: with MAX_RETRY at 2,
					// INHERIT becomes INHERIT-FAIL-1, INHERIT-RETRY-1 becomes INHERIT-FAIL-2 and
					// INHERIT-RETRY-2 the terminal INHERIT-FAIL.
					String[] ops = ad.getOperation().split(OPERATIONTYPE_DELIM);
					if(ops.length == 3) {
						updateStatement.setString(1, failedAgain(ops));
					} else {
						updateStatement.setString(1, ops[0]+STATUS_FAILURE+OPERATIONTYPE_DELIM+"1"); //$NON-NLS-1$
					}					
					// The bean's ID string must be numeric; the NumberFormatException that parsing
					// otherwise throws is not turned into a ReconDeltaException.
					updateStatement.setLong(2, new Long(ad.getId()).longValue());
					updateStatement.addBatch();
				}

				// All updates go out as one batch; results.length counts the batched statements,
				// not the rows changed.
				final int[] results = updateStatement.executeBatch();
				logger.debug(getLogMsg(CLASS_NAME, "setGroupDeltaDataFailure", "Number of group delta entries set to FAIL status: " + new Integer(results.length)));
			}
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, updateStatement, null);
		}
	}

	/**
	 * Sets the account delta data to failed.
	 *
	 * @param deltas
	 * @throws ReconDeltaException
	 */
	public void setAccountDeltaDataFailure(final Collection<ReconAccountDelta> deltas) throws ReconDeltaException {
		Connection connection = null;

		PreparedStatement	updateStatement = null;
		try {
			// Null or empty input does nothing and opens no connection.
			if(deltas != null && deltas.size() > 0) {
				connection = getConnection();
				final String updateSql = MessageFormat.format(SQL_UPDATE_ACCOUNT_DELTA_STATUS,getDBOwner());
				updateStatement = connection.prepareStatement(updateSql);

				for (ReconAccountDelta ad : deltas) {
					logger.error("Failed account delta entry: " + ad.getRequestId() + " : " + ad.getId() +  //$NON-NLS-1$ //$NON-NLS-2$
							" : " + ad.getTargetId() + " : " + ad.getAccountId() + " : " + ad.getOperation() + " : " + ad.getAttributeChanges()); //$NON-NLS-1$

					// A retry that fails again counts one attempt more ("DELETE-RETRY-1" becomes
					// "DELETE-FAIL-2") up to the terminal "DELETE-FAIL". Any other shape is
					// recorded as attempt 1, and a "-PENDING" suffix is dropped along with
					// everything else after the first part.
					String[] ops = ad.getOperation().split(OPERATIONTYPE_DELIM);
					if(ops.length == 3) {
						updateStatement.setString(1, failedAgain(ops));
					} else {
						updateStatement.setString(1, ops[0]+STATUS_FAILURE+OPERATIONTYPE_DELIM+"1"); //$NON-NLS-1$
					}

					// The ID is parsed from the bean's string, so a non-numeric value throws
					// NumberFormatException.
					updateStatement.setLong(2, new Long(ad.getId()).longValue());
					updateStatement.addBatch();
				}

				final int[] results = updateStatement.executeBatch();
				logger.debug(getLogMsg(CLASS_NAME, "setAccountDeltaDataFailure", "Number of account delta entries set to FAIL status: " + new Integer(results.length).toString()));
			}
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, updateStatement, null);
		}
	}

	/**
	 * The status of a retried delta ("X-RETRY-n" split at "-") that failed again: "X-FAIL-(n+1)",
	 * or "X-FAIL" once n reaches MAX_RETRY, as a failed event result does.
	 */
	private String failedAgain(String[] ops) {
		// ops[2] must parse as an int; otherwise NumberFormatException escapes the calling method.
		int attempt = Integer.parseInt(ops[2]);
		// A counted failure that is failed again advances the same way: ADD, FAIL, 1 gives
		// ADD-FAIL-2.
		return ops[0] + STATUS_FAILURE + (attempt < MAX_RETRY ? OPERATIONTYPE_DELIM + (attempt + 1) : "");
	}

	/**
	 * Sets the group delta data to pending.
	 *
	 * @param groupDeltas
	 * @throws ReconDeltaException
	 */
	private void setGroupDeltaDataPending(final Collection<ReconGroupDelta> groupDeltas, Connection conn) throws ReconDeltaException {
		Connection connection = null;
		PreparedStatement	updateStatement = null;
		boolean closeConnection = false;

		try {
			if(groupDeltas != null && groupDeltas.size() > 0) {
				
				// With a caller's connection the pending update runs on the same connection as the
				// acquire query; otherwise one is opened here and closed in finally.
				if(conn != null) {
					connection = conn;	
				} else {
					connection = getConnection();
					closeConnection = true;
				}

				final String updateSql = MessageFormat.format(SQL_UPDATE_GROUP_DELTA_STATUS,getDBOwner());
				updateStatement = connection.prepareStatement(updateSql);

				for (ReconGroupDelta ad : groupDeltas) {
					// The status read with the row gets -PENDING appended: MODIFY becomes
					// MODIFY-PENDING, ADD-RETRY-2 becomes ADD-RETRY-2-PENDING. resetPendingDelta
					// cuts at the first -PENDING to restore the earlier value.
					updateStatement.setString(1, ad.getOperation() + STATUS_PENDING);
					updateStatement.setLong(2, new Long(ad.getId()).longValue());
					updateStatement.addBatch();
				}

				final int[] results = updateStatement.executeBatch();
				logger.debug(getLogMsg(CLASS_NAME, "setGroupDeltaDataPending", "Number of group delta entries set to pending: " + new Integer(results.length)));

			}
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			// The statement is closed in both cases; the connection only when it was opened here.
			if(closeConnection) {
				DBConnectionManager.safeClose(connection, updateStatement, null);
			} else {
				DBConnectionManager.safeClose(null, updateStatement, null);
			}
		}
	}

	/**
	 * Sets the account delta data to pending.
	 *
	 * @param deltas
	 * @throws ReconDeltaException
	 */
	private void setAccountDeltaDataPending(final Collection<ReconAccountDelta> deltas, Connection conn) throws ReconDeltaException {
		Connection connection = null;
		PreparedStatement	updateStatement = null;
		boolean closeConnection = false;

		try {
			if(deltas != null && deltas.size() > 0) {

				if(conn != null) {
					connection = conn;	
				} else {
					connection = getConnection();
					closeConnection = true;
				}


				final String updateSql = MessageFormat.format(SQL_UPDATE_ACCOUNT_DELTA_STATUS,getDBOwner());
				updateStatement = connection.prepareStatement(updateSql);

				for (ReconAccountDelta ad : deltas) {
					// Same suffixing as for group rows, keyed by the numeric row ID.
					updateStatement.setString(1, ad.getOperation() + STATUS_PENDING);
					updateStatement.setLong(2, new Long(ad.getId()).longValue());
					updateStatement.addBatch();
				}

				final int[] results = updateStatement.executeBatch();
				logger.debug(getLogMsg(CLASS_NAME, "setAccountDeltaDataPending", "Number of account delta entries set to pending: " + new Integer(results.length).toString()));
			}
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			if(closeConnection) {
				DBConnectionManager.safeClose(connection, updateStatement, null);
			} else {
				DBConnectionManager.safeClose(null, updateStatement, null);
			}
		}
	}

	/**
	 * Removes the passed in delta entry from the database if it exists.
	 * @param data
	 *
	 * @throws ReconDeltaException
	 */
	public void removeReconDelta(final ReconDelta data) throws ReconDeltaException {
		Connection connection = null;

		PreparedStatement updateStatement = null;
		try {
			connection = getConnection();
			String updateSql;
			// Only a ReconAccountDelta is removed from the account table; any other ReconDelta is
			// removed from the group table.
			if(data instanceof ReconAccountDelta) {
				updateSql = MessageFormat.format(SQL_REMOVE_ACCOUNT_DELTA,getDBOwner());
			} else {
				updateSql = MessageFormat.format(SQL_REMOVE_GROUP_DELTA,getDBOwner());
			}
			updateStatement = connection.prepareStatement(updateSql);
			updateStatement.setLong(1, new Long(data.getId()).longValue());
			// A single delete by ID; nothing happens if the row is already gone.
			updateStatement.executeUpdate();
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, updateStatement, null);
		}
	}

	/**
	 * Removes the account delta entries from the database if it exists.
	 *
	 * @param deltas
	 * @throws ReconDeltaException
	 */
	public void removeAccountDeltaData(final Collection<ReconAccountDelta> deltas) throws ReconDeltaException {
		Connection connection = null;
		PreparedStatement updateStatement = null;
		try {
			// Null or empty input does nothing; otherwise all deletes go out as one batch on a
			// connection opened here.
			if(deltas != null && deltas.size() > 0) {
				final String updateSql = MessageFormat.format(SQL_REMOVE_ACCOUNT_DELTA,getDBOwner());

				connection = getConnection();
				updateStatement = connection.prepareStatement(updateSql);
				for(ReconDelta data : deltas) {
					updateStatement.setLong(1, new Long(data.getId()).longValue());
					updateStatement.addBatch();
				}
				updateStatement.executeBatch();
			}
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, updateStatement, null);
		}
	}

	/**
	 * Removes the group delta entries from the database if it exists.
	 *
	 * @param deltas
	 * @throws ReconDeltaException
	 */
	public void removeGroupDeltaData(final Collection<ReconGroupDelta> deltas) throws ReconDeltaException {
		Connection connection = null;
		PreparedStatement updateStatement = null;
		try {
			// Same batching as removeAccountDeltaData, against the group table.
			if(deltas != null && deltas.size() > 0) {
				final String updateSql = MessageFormat.format(SQL_REMOVE_GROUP_DELTA,getDBOwner());

				connection = getConnection();
				updateStatement = connection.prepareStatement(updateSql);
				for(ReconDelta data : deltas) {
					updateStatement.setLong(1, new Long(data.getId()).longValue());
					updateStatement.addBatch();
				}
				updateStatement.executeBatch();
			}
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, updateStatement, null);
		}
	}

	/**
	 * Sets the delta data status to the specific status.
	 *
	 * @param data
	 * @param status
	 * @throws ReconDeltaException
	 */
	public void setReconDeltaStatus(final ReconDelta data, final String status) throws ReconDeltaException {
		Connection connection = null;
		PreparedStatement	updateStatement = null;

		try {
			connection = getConnection();

			// Traces are written only for a delta that reports an error and has a non-empty trace;
			// otherwise SHORT_TRACE and TRACE keep what they held and only OPERATIONTYPE changes.
			final boolean updateWithTrace = data.hasError() && data.getTrace()!=null && !data.getTrace().isEmpty();
			String updateSql;
				
			// As in removeReconDelta, anything that is not a ReconAccountDelta updates the group
			// table.
			if(data instanceof ReconAccountDelta) {
				updateSql = SQL_UPDATE_ACCOUNT_DELTA_STATUS;
				if(updateWithTrace) {
					updateSql = "UPDATE {0}.IB_ACCOUNT_DELTAS SET OPERATIONTYPE = ?, SHORT_TRACE = ?, TRACE = ? WHERE ID =? "; //$NON-NLS-1$
				}
				updateSql = MessageFormat.format(updateSql,getDBOwner());
			} else {
				updateSql = SQL_UPDATE_GROUP_DELTA_STATUS;
				if(updateWithTrace) {
					updateSql = "UPDATE {0}.IB_GROUP_DELTAS SET OPERATIONTYPE = ?, SHORT_TRACE = ?, TRACE = ? WHERE ID =? "; //$NON-NLS-1$
				}
				updateSql = MessageFormat.format(updateSql,getDBOwner());
			}
			updateStatement = connection.prepareStatement(updateSql);
			// The status is stored exactly as given; no suffix is added or checked here.
			updateStatement.setString(1, status);
			if(updateWithTrace) {
				updateStatement.setString(2, data.getShortTrace());
				// POSTGRES receives the trace as UTF-8 bytes through a binary stream; other
				// databases get a character stream whose length is the trace's char count.
				if(getDatabaseType().equalsIgnoreCase("POSTGRES")) {
					byte[] traceArray = data.getTrace().getBytes(Charset.forName("UTF-8"));
					updateStatement.setBinaryStream(3, new ByteArrayInputStream(traceArray));
				} else {
					updateStatement.setCharacterStream(3, new StringReader(data.getTrace()), data.getTrace().length());
				}
				// With traces the ID moves to parameter 4; without them it is parameter 2.
				updateStatement.setLong(4, new Long(data.getId()).longValue());
			} else {
				updateStatement.setLong(2, new Long(data.getId()).longValue());
			}
			updateStatement.executeUpdate();
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, updateStatement, null);
		}
	}

	/**
	 * Resets the account or group delta data to remove -PENDING status in the OPERATION field.
	 *
	 * @param targetId
	 * @param isAccount
	 * @return the ids of the reset entries
	 * @throws ReconDeltaException
	 */
	public Collection<Long> resetPendingDelta(final String targetId, final boolean isAccount) throws ReconDeltaException {
		// Every pending row for the client and target is collected, with no row limit; batchSize
		// only sizes the map.
		final Map<Long, String> deltaMap = new HashMap<Long, String>(batchSize);
		Connection connection = null;
		PreparedStatement	searchStatement = null;
		PreparedStatement	updateStatement = null;
		ResultSet resultSet = null;
		
		
		try {
			connection = getConnection();
			String	sql = "";

			if(isAccount) {
				sql = MessageFormat.format(SQL_GET_PENDING_ACCOUNT_DELTA, getDBOwner());
			} else {
				sql = MessageFormat.format(SQL_GET_PENDING_GROUP_DELTA, getDBOwner());
			}

			logger.debug(getLogMsg("getPendingDelta", "Executing SQL: {0}", sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			// Same fixed client id and CLIENTID, TARGETID parameter order as the acquire queries.
			searchStatement.setString(1, "igi_user");
			searchStatement.setString(2, targetId);
			searchStatement.setQueryTimeout(this.queryTimeout);
			resultSet = searchStatement.executeQuery();

			while(resultSet.next()) {
				final Long id = resultSet.getLong(1);
				final String operation = resultSet.getString(2);
				// Keyed by row ID, so each row appears once with its current status.
				deltaMap.put(id, operation);
			}

			// The search is closed before the update statement is prepared on the same connection.
			resultSet.close();
			resultSet = null;
			searchStatement.close();
			searchStatement = null;

			logger.debug(getLogMsg(CLASS_NAME, "resetPendingDelta", "\nReturned " + deltaMap.size() + " pending results")); //$NON-NLS-1$ //$NON-NLS-2$
			if(deltaMap.size() > 0) {
				String updateSql = "";  //$NON-NLS-1$
				if(isAccount) {
					updateSql = MessageFormat.format(SQL_UPDATE_ACCOUNT_DELTA_STATUS,getDBOwner());
				} else {
					updateSql = MessageFormat.format(SQL_UPDATE_GROUP_DELTA_STATUS,getDBOwner());
				}
				updateStatement = connection.prepareStatement(updateSql);

				for (Long id : deltaMap.keySet()) {
					String op = deltaMap.get(id);
					// The query matched statuses ending in -PENDING, so the suffix is found, and
					// cutting at its first occurrence restores the status held before acquire:
					// DELETE-RETRY-1-PENDING becomes DELETE-RETRY-1.
					final int idx = op.indexOf(STATUS_PENDING);

					updateStatement.setString(1, op.substring(0, idx));
					updateStatement.setLong(2, id);
					updateStatement.addBatch();
				}
				final int[] results = updateStatement.executeBatch();
				logger.debug(getLogMsg(CLASS_NAME, "resetPendingDelta", "Number of delta entries restored for " + (isAccount ? "account: ":"group: ") + new Integer(results.length))); //$NON-NLS-1$
			}

		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, updateStatement, null);
		}

		// Returns the map's key view: the IDs of the rows reset, in no particular order, and empty
		// when nothing was pending.
		return deltaMap.keySet();
	}

	/**
	 * Resets failed account or group delta entries back to a retry status and clears their traces.
	 *
	 * @param targetId
	 * @param isAccount
	 * @param isManualReset
	 * @throws ReconDeltaException
	 */
	public void resetFailedDelta(final String targetId, final boolean isAccount, final boolean isManualReset) throws ReconDeltaException {
		final Map<Long, String> deltaMap = new HashMap<Long, String>(batchSize);
		Connection connection = null;
		PreparedStatement	searchStatement = null;
		PreparedStatement	updateStatement = null;
		ResultSet resultSet = null;
		
		
		try {
			connection = getConnection();
			String	sql = "";

			if(isAccount) {
				sql = MessageFormat.format(SQL_GET_ACCOUNT_DELTA_BY_TARGET_AND_STATUS, getDBOwner());
			} else {
				sql = MessageFormat.format(SQL_GET_GROUP_DELTA_BY_TARGET_AND_STATUS, getDBOwner());
			}

			logger.debug(getLogMsg("getFailedDelta", "Executing SQL: {0}", sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			searchStatement.setString(1, "igi_user");
			searchStatement.setString(2, targetId);
			// A manual reset matches every failed status, counted such as ADD-FAIL-2 or terminal
			// such as ADD-FAIL; an automatic reset needs a hyphen after FAIL, so it matches only
			// counted failures and leaves terminal ones alone.
			if (isManualReset) {
				searchStatement.setString(3, "%-FAIL%"); //$NON-NLS-1$
			} else {
				searchStatement.setString(3, "%-FAIL-%"); //$NON-NLS-1$
			}
			searchStatement.setQueryTimeout(this.queryTimeout);
			resultSet = searchStatement.executeQuery();

			while(resultSet.next()) {
				final Long id = resultSet.getLong(1);
				final String operation = resultSet.getString(2);
				deltaMap.put(id, operation);
			}

			resultSet.close();
			resultSet = null;
			searchStatement.close();
			searchStatement = null;

			logger.debug(getLogMsg(CLASS_NAME, "resetFailedDelta(isManualReset=" + isManualReset + ")", "\nReturned " + deltaMap.size() + " results")); //$NON-NLS-1$ //$NON-NLS-2$
			if(deltaMap.size() > 0) {
				String updateSql = ""; //$NON-NLS-1$
				if(isAccount) {
					// The reset also clears SHORT_TRACE and TRACE, so the row drops the details of
					// its last error.
					updateSql = "UPDATE {0}.IB_ACCOUNT_DELTAS SET OPERATIONTYPE = ?, SHORT_TRACE = ?, TRACE = ? WHERE ID =? "; //$NON-NLS-1$
					updateSql = MessageFormat.format(updateSql,getDBOwner());
				} else {
					updateSql = "UPDATE {0}.IB_GROUP_DELTAS SET OPERATIONTYPE = ?, SHORT_TRACE = ?, TRACE = ? WHERE ID =? "; //$NON-NLS-1$
					updateSql = MessageFormat.format(updateSql,getDBOwner());
				}
				updateStatement = connection.prepareStatement(updateSql);

				for (Long id : deltaMap.keySet()) {
					String op = deltaMap.get(id);
					final String[] ops = op.split(OPERATIONTYPE_DELIM);
					if(isManualReset) {
						// A manual reset restarts at the last attempt: with MAX_RETRY at 2,
						// ADD-FAIL becomes ADD-RETRY-2, so one more failure makes it terminal
						// again through failedAgain.
						updateStatement.setString(1, ops[0]+STATUS_RETRY+OPERATIONTYPE_DELIM+MAX_RETRY);
						updateStatement.setString(2, null);
						
						// TRACE is nulled as Types.OTHER on POSTGRES and as a null Clob elsewhere,
						// matching how each database is written in setReconDeltaStatus.
						if(getDatabaseType().equalsIgnoreCase("POSTGRES")) {
							updateStatement.setNull(3, Types.OTHER);
						} else {
							updateStatement.setClob(3, (Clob)null);
						}
					} else {
						// An automatic reset keeps the attempt count: MODIFY-FAIL-2 becomes
						// MODIFY-RETRY-2, which OPERATIONTYPE_CRITERIA selects again on the next
						// acquire.
						updateStatement.setString(1, ops[0]+STATUS_RETRY+OPERATIONTYPE_DELIM+ops[2]);
						updateStatement.setString(2, null);
						
						if(getDatabaseType().equalsIgnoreCase("POSTGRES")) {
							updateStatement.setNull(3, Types.OTHER);
						} else {
							updateStatement.setClob(3, (Clob)null);
						}						
					}
					// The ID is the last parameter of the four-column update.
					updateStatement.setLong(4, id);
					updateStatement.addBatch();
				}

				// All rows are reset in one batch; nothing is returned to the caller.
				final int[] results = updateStatement.executeBatch();
				logger.debug(getLogMsg(CLASS_NAME, "resetFailedDelta (isManualReset="+isManualReset+")", "Number of delta entries reset for " + (isAccount ? "account: ":"group: ") + new Integer(results.length))); //$NON-NLS-1$
			} 

		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, updateStatement, null);
		}

	}	

	/**
	 * Removes the delta entries for a target from the database if it exists.
	 *
	 * @param targetId
	 * @throws ReconDeltaException
	 */
	public void removeReconDeltaByTarget(final String targetId) throws ReconDeltaException {
		Connection connection = null;
		PreparedStatement updateStatement = null;
		try {
			connection = getConnection();
			// Account rows of the target are deleted first, then group rows; both deletes cover
			// every client and every status, pending and failed rows included.
			String updateSql = MessageFormat.format(SQL_REMOVE_ACCOUNT_DELTA_BY_TARGET,getDBOwner());
			updateStatement = connection.prepareStatement(updateSql);
			updateStatement.setString(1, targetId);
			updateStatement.executeUpdate();
			// The first statement is closed here because the variable is reused, so only the
			// second one reaches the finally block.
			updateStatement.close();

			updateSql = MessageFormat.format(SQL_REMOVE_GROUP_DELTA_BY_TARGET,getDBOwner());
			updateStatement = connection.prepareStatement(updateSql);
			updateStatement.setString(1, targetId);
			updateStatement.executeUpdate();
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, updateStatement, null);
		}
	}

	/**
	 * Checks whether any existing Delta Data for recon to do.
	 * 
	 * @param targetId
	 * @return true if any existing Delta Data for recon; false otherwise.
	 * @throws ReconDeltaException
	 */
	public boolean isExistingDeltaDataByTarget(final String targetId) throws ReconDeltaException {
		Connection connection = null;
		PreparedStatement	searchStatement = null;
		ResultSet resultSet = null;
		
		
		try {
			connection = getConnection();
			String	sql = "";

			// The account table is checked first, and a positive count returns at once without the
			// group query; finally still closes the connection.
			sql = MessageFormat.format(SQL_GET_COUNT_ACCOUNT_DELTA_BY_TARGET, getDBOwner());

			logger.debug(getLogMsg("getCountOfAccountDeltaData", "Executing SQL: {0}", sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			searchStatement.setString(1, "igi_user");
			searchStatement.setString(2, targetId);
			searchStatement.setQueryTimeout(this.queryTimeout);
			resultSet = searchStatement.executeQuery();

			if(resultSet.next()) {
				int count = resultSet.getInt(1);
				if(count > 0) {
					return true;
				}
			}

			resultSet.close();
			resultSet = null;
			searchStatement.close();
			searchStatement = null;
            

			// Group rows are counted only when no account row qualified; false means both counts
			// were zero.
			sql = MessageFormat.format(SQL_GET_COUNT_GROUP_DELTA_BY_TARGET, getDBOwner());

			logger.debug(getLogMsg("getCountOfGroupDeltaData", "Executing SQL: {0}", sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			searchStatement.setString(1, "igi_user");
			searchStatement.setString(2, targetId);
			searchStatement.setQueryTimeout(this.queryTimeout);
			resultSet = searchStatement.executeQuery();

			if(resultSet.next()) {
				int count = resultSet.getInt(1);
				if(count > 0) {
					return true;
				}
			}


		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, searchStatement, resultSet);
		}

		return false;
	}

	/**
	 * Acquires up to the number of records specified in the search limit of the account deltas 
	 * that failed processing and have the failed status for any of the
	 * failed operation types.
	 * 
	 * @param targetId
	 * @param searchLimit
	 * @return
	 * @throws ReconDeltaException 
	 */
	public Collection<ReconAccountDelta> getFailedAccountDeltaData(final String targetId, int searchLimit) throws ReconDeltaException {
		Collection<ReconAccountDelta> deltas = new ArrayList<ReconAccountDelta>();
		Connection connection = null;
		PreparedStatement	searchStatement = null;
		ResultSet resultSet = null;
		
		
		try {
			connection = getConnection();
			final String databaseType = getDatabaseType();
			final String owner = getDBOwner();
			String sql = MessageFormat.format(SQL_GET_FAILED_ACCOUNT_DELTA,owner);
			// The caller's searchLimit, not batchSize, is applied through DBConnectionManager for
			// every database type, ORACLE included.
			sql = DBConnectionManager.addRowLimitToSQLSelectString(databaseType, sql, searchLimit);
			logger.debug(getLogMsg("getFailedAccountDeltaData", "Executing SQL: {0}", sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			searchStatement.setString(1, "igi_user");
			searchStatement.setString(2, targetId);
			searchStatement.setQueryTimeout(this.queryTimeout);
			resultSet = searchStatement.executeQuery();
			
			// Maps without the JSON delta and without the full TRACE but with SHORT_TRACE;
			// getReconDeltaErrorDetail reads the full trace of one row.
			deltas = processResultSetAccount(resultSet, false, true, false);
			logger.debug(getLogMsg(CLASS_NAME, "getFailedAccountDeltaData", "\nReturned " + deltas.size() + " results")); //$NON-NLS-1$ //$NON-NLS-2$
			
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, searchStatement, resultSet);
		}
		return deltas;
	}

	/**
	 * Acquires up to the number of records specified in the search limit of the group deltas 
	 * that failed processing and have the failed status for any of the
	 * failed operation types.
	 * 
	 * @param targetId
	 * @param searchLimit
	 * @return
	 * @throws ReconDeltaException 
	 */
	public Collection<ReconGroupDelta> getFailedGroupDeltaData(final String targetId, int searchLimit) throws ReconDeltaException {
		Collection<ReconGroupDelta> deltas = new ArrayList<ReconGroupDelta>();
		Connection connection = null;
		PreparedStatement	searchStatement = null;
		ResultSet resultSet = null;
		
		
		try {
			connection = getConnection();			
			final String databaseType = getDatabaseType();
			final String owner = getDBOwner();			
			String sql = MessageFormat.format(SQL_GET_FAILED_GROUP_DELTA,owner);
			sql = DBConnectionManager.addRowLimitToSQLSelectString(databaseType, sql, searchLimit);									
			logger.debug(getLogMsg("getFailedGroupDeltaData", "Executing SQL: {0}", sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			searchStatement.setString(1, "igi_user");
			searchStatement.setString(2, targetId);
			searchStatement.setQueryTimeout(this.queryTimeout);
			resultSet = searchStatement.executeQuery();				
			// Same mapping options as the account variant; the rows can include INHERIT failures.
			deltas = processResultSetGroup(resultSet, false, true, false);
						
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, searchStatement, resultSet);
		}
		return deltas;
	}

	/**
	 * Acquires the detailed failure information from a recon delta that has failed to process
	 * 
	 * @param delta
	 * @return
	 * @throws ReconDeltaException
	 */
	public ReconDelta getReconDeltaErrorDetail(ReconDelta delta) throws ReconDeltaException {
		Connection connection = null;
		PreparedStatement	searchStatement = null;
		ResultSet resultSet = null;
		
		
		try {
			connection = getConnection();			
			final String owner = getDBOwner();
			String sql = "";
			
			// The table follows the runtime type of the delta: account deltas come from
			// IB_ACCOUNT_DELTAS, anything else from IB_GROUP_DELTAS.
			if(delta instanceof ReconAccountDelta) {
				sql = "SELECT * FROM {0}.IB_ACCOUNT_DELTAS WHERE id = ?";  //$NON-NLS-1$
				sql = MessageFormat.format(sql, owner);
			} else {
				sql = "SELECT * FROM {0}.IB_GROUP_DELTAS WHERE id = ?";  //$NON-NLS-1$
				sql = MessageFormat.format(sql, owner);
			}
			logger.debug(getLogMsg("getReconDeltaErrorDetail", "Executing SQL: {0}", sql)); //$NON-NLS-1$ //$NON-NLS-2$
			searchStatement = connection.prepareStatement(sql);
			// The ID string is parsed to a Long, so a non-numeric ID throws NumberFormatException.
			searchStatement.setLong(1, new Long(delta.getId()));
			searchStatement.setQueryTimeout(this.queryTimeout);			
			resultSet = searchStatement.executeQuery();
			
			if(delta instanceof ReconAccountDelta) {
				// Reads SHORT_TRACE and the full TRACE but skips the JSON delta. The result is a
				// new bean built from the row, not the argument, and null when the row no longer
				// exists.
				Collection<ReconAccountDelta> deltas = processResultSetAccount(resultSet, false, true, true);
				if(!deltas.isEmpty()){
					return deltas.iterator().next();
				} else {
					return null;
				}
			} else {
				Collection<ReconGroupDelta> deltas = processResultSetGroup(resultSet, false, true, true);	
				if(deltas.isEmpty()) {
					return null;
				} else {
					return deltas.iterator().next();
				}
			}  
			
		} catch (NamingException e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8505);
		} catch (SQLException e) {
			// A SQL failure is written to standard output and its stack trace to standard error,
			// as well as logged.
			System.out.println("$$$$$$$$ SQL Exception: ");
			e.printStackTrace();
			logger.error(e.getMessage());
			throw new ReconDeltaException(8506);
		} finally {
			DBConnectionManager.safeClose(connection, searchStatement, resultSet);
		}
	}

	/**
	 * Joins as className.methodName - msg; for example ("ReconDeltasDAO", "reset", "done") yields
	 * ReconDeltasDAO.reset - done.
	 */
	private String getLogMsg(final String className, String methodName, String msg) {
		return className + "." + methodName + " - " + msg; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * A new SimpleDateFormat is built on each call, since that class keeps parse state and is not
	 * thread-safe.
	 */
	private Date convertGMTTime(String date) {
		// The fraction of a second, if any, is left unparsed.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //$NON-NLS-1$
		// The text is read as UTC, so the resulting Date is the same instant whatever the JVM's
		// default time zone.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC")); //$NON-NLS-1$
        // A null, unparsable or differently shaped value yields the current time instead of an
        // error, so the row is still mapped.
        try {
			return formatter.parse(date);
		} catch (Exception e) {
			return new Date(); 
		}
	}


}
