/*
 * Stand-in for the governance platform's database connection manager of the Identity Brokerage (IB)
 * tables (com.ibm.igi.dao.ib): JDBC connections to the settings' database (db.url, db.user,
 * db.password), the schema that holds the IB tables (DBOWNER: the connector module's schema of the
 * realm "ideas") and the database kind as the IB code names it.
 */
package com.ibm.igi.dao.ib;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class DBConnectionManager {

	/** Realm whose connector schema holds the IB tables. */
	public static final String REALM = "ideas";

	/** Schema (owner) of the IB tables, put before the table names in the SQL. */
	public static String DBOWNER = owner();

	private static String owner() {
		try {
			return Global.getDBUser(IdeasApplications.CONNECTORS, REALM);
		} catch (BackendException e) {
			throw new IllegalStateException("No connector schema for the realm " + REALM, e);
		}
	}

	/** A new connection (auto-commit) to the settings' database; the caller closes it. */
	public static Connection getConnection() throws SQLException {
		String password = Global.getSetting("db.password");
		return DriverManager.getConnection(Global.getSetting("db.url"), Global.getSetting("db.user"),
				password == null ? "" : password);
	}

	/** The database kind as the IB code names it: the settings' database is PostgreSQL. */
	public static String getDatabaseType() {
		return "POSTGRES";
	}

	/** Closes whichever of the three is not null, result set first; close errors are ignored. */
	public static void safeClose(Connection connection, Statement statement, ResultSet resultSet) {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
				// nothing more to do with it
			}
		}
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				// nothing more to do with it
			}
		}
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				// nothing more to do with it
			}
		}
	}

	/** The select limited to its first rows rows (PostgreSQL syntax, the only database kind here). */
	public static String addRowLimitToSQLSelectString(String dbType, String sql, int rows) {
		return sql + " LIMIT " + rows;
	}
}
