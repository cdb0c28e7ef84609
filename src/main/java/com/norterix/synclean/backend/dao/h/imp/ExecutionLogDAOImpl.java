/*
 * Persists and searches ExecutionLog records through a caller-supplied CmdHome. Each call runs in
 * its own transaction, opened as dbUser and closed with true in a finally block. saveExecutionLog
 * detaches the child compare and record log collections before saving, while
 * saveOrUpdateExecutionLog saves the object as given. Exceptions are logged and swallowed, so
 * saves return their argument and the finder returns null.
 */
package com.norterix.synclean.backend.dao.h.imp;

import com.norterix.synclean.backend.dao.h.ExecutionLogDAO;
import com.norterix.synclean.backend.hbean.ExecutionLog;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;

import java.util.List;

public class ExecutionLogDAOImpl implements ExecutionLogDAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example"
	+"\n"
	+"5725-T18\n"
	+"(C)Copyright Example Corp. 2014-2016."
	+"\n"
	+"US Government Users Restricted Rights - Use, duplication or"
	+"\n"
	+"disclosure restricted by GSA ADP Schedule Contract with Example Corp."
	+"\n\n";
	
	// Creazione dell'oggetto log
	private ILogger log;
	// Creazione dell'oggetto di gestione della connessione
	private CmdHome cmdH;
	/**
	 * Database user passed to openTransaction on every call.
	 */
	private String dbUser;

	// Costruttore
	public ExecutionLogDAOImpl(CmdHome cmdH, String dbUser, ILogger logger) {

		// Costruzione dell'oggetto di connessione, passato dal servizio
		// esterno, in quanto la connessione viene gestita esternamente
		this.cmdH = cmdH;
		this.dbUser = dbUser;
		// Inizializzazione del log, se necessario
		if (logger != null) {
			this.log = logger;
		}
	}

	@Override
	public ExecutionLog saveExecutionLog(ExecutionLog executionLog) {

		// Both child collections are cleared before the save, so only the ExecutionLog itself goes
		// to saveORupdate; the caller's object keeps these null references afterwards.
		executionLog.setCompareLogs(null);
		executionLog.setRecordLogs(null);
		try {
			cmdH.openTransaction(this.dbUser);
			// The persisted object replaces the argument; if saveORupdate throws, the caller's
			// object is returned.
			executionLog = (ExecutionLog) cmdH.saveORupdate(executionLog);

		} catch (Exception e) {
			log.error("", e);
		} finally {
			cmdH.closeTransaction(true);
		}

		return executionLog;
	}

	@Override
	public ExecutionLog saveOrUpdateExecutionLog(ExecutionLog executionLog) {
		try {
			cmdH.openTransaction(this.dbUser);
			// Unlike saveExecutionLog, the child collections are left as set, so they reach
			// saveORupdate with the log.
			executionLog = (ExecutionLog) cmdH.saveORupdate(executionLog);

		} catch (Exception e) {
			log.error("", e);
		} finally {
			cmdH.closeTransaction(true);
		}

		return executionLog;
	}

	@Override
	public List<ExecutionLog> findExecutionLog(ExecutionLog executionLog) {

		// Null on failure, so a null return means the query threw.
		List<ExecutionLog> list = null;
		try {
			cmdH.openTransaction(this.dbUser);

			list = cmdH.findByCriteria(executionLog);

		} catch (Exception e) {
			log.error("", e);
		} finally {
			// Closes in finally so the transaction ends even when findByCriteria throws.
			cmdH.closeTransaction(true);
		}

		return list;
	}

	@Override
	public ExecutionLog findLastExecutionLog(ExecutionLog executionLog) {

		// Returns null for every input.
		return null;
	}

	@Override
	public ExecutionLog findLastExecutionLogNotRelational(ExecutionLog executionLog) {

		// Returns null for every input.
		return null;
	}
}
