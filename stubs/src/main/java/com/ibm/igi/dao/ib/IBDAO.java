/*
 * Stand-in for the governance platform's base DAO of the Identity Brokerage (IB) tables
 * (com.ibm.igi.dao.ib): connections, table owner and database kind from DBConnectionManager.
 */
package com.ibm.igi.dao.ib;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;

public abstract class IBDAO {

	/** A new connection (auto-commit); the caller closes it. NamingException: no data source. */
	protected Connection getConnection() throws NamingException, SQLException {
		return DBConnectionManager.getConnection();
	}

	protected String getDBOwner() {
		return DBConnectionManager.DBOWNER;
	}

	protected String getDatabaseType() {
		return DBConnectionManager.getDatabaseType();
	}
}
