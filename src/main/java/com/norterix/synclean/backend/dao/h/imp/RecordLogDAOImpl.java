/*
 * Reads and writes RecordLog records through a caller-supplied CmdHome. Each call opens a
 * transaction as dbUser and closes it with false in a finally block. Exceptions are logged and not
 * rethrown, so the finder returns null and the save returns the caller's argument.
 */
package com.norterix.synclean.backend.dao.h.imp;

import com.norterix.synclean.backend.dao.h.RecordLogDAO;
import com.norterix.synclean.backend.hbean.RecordLog;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;

import java.util.List;

public class RecordLogDAOImpl implements RecordLogDAO {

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
	public RecordLogDAOImpl(CmdHome cmdH, String dbUser, ILogger logger) {

		this.dbUser = dbUser;
		// Costruzione dell'oggetto di connessione, passato dal servizio
		// esterno, in quanto la connessione viene gestita esternamente
		this.cmdH = cmdH;
		// Inizializzazione del log, se necessario
		if (logger != null) {
			this.log = logger;
		}
	}

	@Override
	public List<RecordLog> findRecordLog(RecordLog recordLog) {

		// Null on failure, so a null return means the query threw.
		List<RecordLog> list = null;
		try {
			cmdH.openTransaction(this.dbUser);

			list = cmdH.findByCriteria(recordLog);

		} catch (Exception e) {
			log.error("", e);
		} finally {
			// Runs in finally so the transaction is closed even when findByCriteria fails.
			cmdH.closeTransaction(false);
		}

		return list;
	}

	@Override
	public RecordLog saveRecordLog(RecordLog recordLog) {

		try {
			cmdH.openTransaction(this.dbUser);
			// The persisted object replaces the argument; if saveORupdate throws, the original
			// reference is returned.
			recordLog = (RecordLog) cmdH.saveORupdate(recordLog);

		} catch (Exception e) {
			log.error("", e);
		} finally {
			cmdH.closeTransaction(false);
		}

		return recordLog;
	}
}
