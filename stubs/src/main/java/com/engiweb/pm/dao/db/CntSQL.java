/*
 * Stand-in for the platform's open connection (com.engiweb.pm.dao.db): the query layer of one
 * session and the schema it works on.
 */
package com.engiweb.pm.dao.db;

import java.sql.SQLException;
import java.sql.Statement;

import com.engiweb.pm.dao.CmdHome;

public class CntSQL {

	public CmdHome cmdHome;
	public String dbUser;

	public CntSQL(CmdHome cmdHome, String dbUser) {
		this.cmdHome = cmdHome;
		this.dbUser = dbUser;
	}

	/** A JDBC statement on the session's connection (inside its transaction). */
	public Statement getStmt() throws SQLException {
		if (cmdHome.getSession() == null) {
			throw new SQLException("No open transaction on " + dbUser);
		}
		return cmdHome.getSession().connection().createStatement();
	}
}
