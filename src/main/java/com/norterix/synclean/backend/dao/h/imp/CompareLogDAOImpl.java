/*
 * Reads and writes CompareLog records through a CmdHome supplied by the caller. Each call opens
 * its own transaction as dbUser and closes it in a finally block. Failures are logged and not
 * rethrown, so the finder returns null and the save returns the caller's own object.
 */
package com.norterix.synclean.backend.dao.h.imp;

import com.norterix.synclean.backend.dao.h.CompareLogDAO;
import com.norterix.synclean.backend.hbean.CompareLog;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;

import java.util.List;

public class CompareLogDAOImpl implements CompareLogDAO {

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
	public CompareLogDAOImpl(CmdHome cmdH, String dbUser, ILogger logger) {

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
	public List<CompareLog> findCompareLog(CompareLog compareLog) {

		// Stays null if the lookup throws, so a null return signals a failed query.
		List<CompareLog> list = null;
		try {
			cmdH.openTransaction(this.dbUser);

			list = cmdH.findByCriteria(compareLog);

		} catch (Exception e) {
			log.error("", e);
		} finally {
			// Runs whether or not the query throws, so the transaction opened above is closed even
			// on failure.
			cmdH.closeTransaction(false);
		}

		return list;
	}

	@Override
	public CompareLog saveCompareLog(CompareLog compareLog) {

		try {
			cmdH.openTransaction(this.dbUser);
			// saveORupdate's result replaces the argument; if it throws, the caller's own
			// reference is returned instead.
			compareLog = (CompareLog) cmdH.saveORupdate(compareLog);

		} catch (Exception e) {
			log.error("", e);
		} finally {
			cmdH.closeTransaction(false);
		}

		return compareLog;
	}
}
