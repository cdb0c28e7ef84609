/*
 * Stand-in for the platform's base DAO (com.engiweb.pm.dao.db): opens, shares, commits and
 * closes the connection that its subclasses query through cntSQL.cmdHome.
 */
package com.engiweb.pm.dao.db;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.Log;

public class DAO {

	protected CntSQL cntSQL;

	private final ILogger daoLogger;
	/** closeConnection commits (true) or rolls back (false). */
	private boolean tx;
	/** false when the connection is another DAO's (setDAO): closing it is that DAO's work. */
	private boolean owner;

	public DAO() {
		this(null);
	}

	/** logger null: the default log. */
	protected DAO(ILogger logger) {
		this.daoLogger = logger != null ? logger : Log.getLog(null, null);
	}

	/**
	 * Opens a session on the schema dbUser and begins a transaction (a connection already open
	 * on this DAO is closed first). tx true: closeConnection commits; false: closeConnection rolls
	 * back what was not committed with commit().
	 */
	public void setConnection(boolean tx, String dbUser, String lastModUser, String codOper, String application)
			throws DBMSException {
		closeConnection();
		CmdHome cmdHome = new CmdHome(application, daoLogger);
		cmdHome.openTransaction(dbUser);
		cntSQL = new CntSQL(cmdHome, dbUser);
		this.tx = tx;
		this.owner = true;
		daoLogger.debug("[DAO] connection opened on " + dbUser + " for " + lastModUser + " (" + codOper + ", " + application + ")");
	}

	/**
	 * Commits a transactional connection, rolls back otherwise, and releases it. Safe to call
	 * twice; a connection shared from another DAO is only let go. It throws only when the commit
	 * itself fails (the Hibernate exception, after rollback and release).
	 */
	public void closeConnection() {
		CntSQL closing = cntSQL;
		if (closing == null) {
			return;
		}
		cntSQL = null;
		if (owner) {
			closing.cmdHome.closeTransaction(tx);
		}
	}

	/** Rolls back (and closes when close is true); a no-op when no connection is open. Never throws. */
	public void rollback(boolean close) {
		CntSQL current = cntSQL;
		if (current == null) {
			return;
		}
		try {
			if (close) {
				cntSQL = null;
				if (owner) {
					current.cmdHome.closeTransaction(false);
					return;
				}
			}
			current.cmdHome.rollback();
		} catch (RuntimeException e) {
			daoLogger.warn("[DAO] rollback failed: " + e.getMessage());
		}
	}

	/** Commits and goes on in a new transaction. */
	public void commit() throws DBMSException {
		if (cntSQL == null) {
			throw new DBMSException(CmdHome.DB_ERROR, "No open connection to commit");
		}
		try {
			cntSQL.cmdHome.commit();
		} catch (RuntimeException e) {
			DBMSException dbms = new DBMSException(CmdHome.DB_ERROR, "Commit failed: " + e.getMessage());
			dbms.setCausedBy(e);
			throw dbms;
		}
	}

	/** Works on the other DAO's connection (same session and transaction); the other DAO closes it. */
	public void setDAO(DAO other) {
		if (other == this) {
			return;
		}
		if (owner) {
			closeConnection();
		}
		cntSQL = other == null ? null : other.cntSQL;
		tx = other != null && other.tx;
		owner = false;
	}

	public CntSQL getCntSQL() {
		return cntSQL;
	}

	public ILogger getLogger() {
		return daoLogger;
	}
}
