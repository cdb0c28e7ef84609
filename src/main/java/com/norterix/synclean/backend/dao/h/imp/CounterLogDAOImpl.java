/*
 * Reads and writes CounterLog records through a CmdHome supplied by the caller. Each call opens a
 * transaction as dbUser and closes it in a finally block. The finder closes with false and the
 * save closes with true. Errors are logged and swallowed, so the finder returns null and the save
 * hands back its argument.
 */
package com.norterix.synclean.backend.dao.h.imp;

import com.norterix.synclean.backend.dao.h.CounterLogDAO;
import com.norterix.synclean.backend.hbean.CounterLog;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;

import java.util.List;

public class CounterLogDAOImpl implements CounterLogDAO {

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
	public CounterLogDAOImpl(CmdHome cmdH, String dbUser, ILogger logger) {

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
	public List<CounterLog> findCounterLog(CounterLog counterLog) {

		// Remains null when findByCriteria throws, so callers must allow for a null list.
		List<CounterLog> list = null;
		try {
			cmdH.openTransaction(this.dbUser);

			list = cmdH.findByCriteria(counterLog);

		} catch (Exception e) {
			log.error("", e);
		} finally {
			// Closes even when the lookup fails, so no transaction is left open across calls.
			cmdH.closeTransaction(false);
		}

		return list;
	}

	@Override
	public CounterLog saveCounterLog(CounterLog counterLog) {

		try {
			cmdH.openTransaction(this.dbUser);
			// The object returned by saveORupdate replaces the argument; on an exception the
			// original reference is returned.
			counterLog = (CounterLog) cmdH.saveORupdate(counterLog);

		} catch (Exception e) {
			log.error("", e);
		} finally {
			// Closes with true, unlike the finder above, which closes with false.
			cmdH.closeTransaction(true);
		}

		return counterLog;
	}
}
