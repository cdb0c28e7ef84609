/*
 * Queries TargetAuth rows with HQL in cmdH's session. The entity name comes from the Application
 * or the caller, and rows are filtered by connector ID. Rows whose tipoRecord is "F" are control
 * records: the list finders exclude them, while getControlRecord, getLastImportDate and
 * getProcessID read only them. Each method opens a transaction as dbUser, runs one query and
 * closes the transaction with false in finally. Any exception is logged and null returned.
 */
package com.norterix.synclean.backend.dao.h.imp;

import com.norterix.synclean.backend.dao.h.TargetAuthDAO;
import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.backend.hbean.TargetAuth;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;

import java.util.Date;
import java.util.List;

import org.hibernate.Query;

public class TargetAuthDAOImp implements TargetAuthDAO {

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
	public TargetAuthDAOImp(CmdHome cmdH, String dbUser, ILogger logger) {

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
	public List<TargetAuth> findTargetAuth(Application application) {
		try {
			cmdH.openTransaction(this.dbUser);
			String entityName = application.getEntityName();
			// Entity name and connector ID are written into the HQL text; only the "F" marker is a
			// bound parameter.
			String query = "from " + entityName + " where " + " connectorID = "+application.getConnectorID()+" and tipoRecord <> :recordF ";
			Query q = cmdH.getSession().createQuery(query);
			q.setString("recordF", "F");
			// Returned inside try; the finally block still closes the transaction before the
			// caller gets the list.
			List<TargetAuth> listR = q.list();
			return listR;

		} catch (Exception e) {
			log.error("", e);
		} finally {
			cmdH.closeTransaction(false);
		}

		return null;
	}
	
	
	/**
	 * Same query as findTargetAuth, but the entity name and connector come straight from the
	 * caller instead of an Application.
	 */
	public List<TargetAuth> findTargetAuthByTargetAndConnector(String target, Long connector) {
		try {
			cmdH.openTransaction(this.dbUser);
			String query = "from " + target + " where " + " connectorID = "+connector+" and tipoRecord <> :recordF ";
			Query q = cmdH.getSession().createQuery(query);
			q.setString("recordF", "F");
			List<TargetAuth> listR = q.list();
			return listR;

		} catch (Exception e) {
			log.error("", e);
		} finally {
			cmdH.closeTransaction(false);
		}

		return null;
	}

	@Override
	public Long countTargetAuth(Application application) {
		try {
			cmdH.openTransaction(this.dbUser);
			String entityName = application.getEntityName();
			// Counts every row for the connector, "F" control records included, unlike
			// findTargetAuth.
			String query = "select count(*) from " + entityName + " where connectorID = "+application.getConnectorID();
			Query q = cmdH.getSession().createQuery(query);
			List<Long> listR = q.list();
			// count(*) yields a single row, so element 0 is the total.
			return listR.get(0);

		} catch (Exception e) {
			log.error("", e);
		} finally {
			cmdH.closeTransaction(false);
		}

		return null;
	}

	@Override
	public TargetAuth getControlRecord(Application application) {

		log.info("find control record: entityName=" + application.getEntityName() + ", codApplicazione="
				+ application.getTargetName());

		// Newest first by data, restricted to "F" rows for this connector.
		String query = "from " + application.getEntityName() + " where tipoRecord= :recordF and connectorID = "+application.getConnectorID()+" order by data desc";

		try {
			cmdH.openTransaction(dbUser);
			Query q = cmdH.getSession().createQuery(query);
			q.setString("recordF", "F");
			List<TargetAuth> listAG = q.list();

			// A record is returned only when exactly one control record exists; none or several,
			// e.g. two "F" rows, both give null.
			if (listAG == null || listAG.isEmpty()) {
				return null;
			} else if (listAG.size() != 1) {
				return null;
			}

			return listAG.get(0);

		} catch (Exception e) {
			log.error("", e);
		} finally {
			cmdH.closeTransaction(false);
		}
		return null;
	}

	/**
	 * Date of the newest control record for the connector.
	 */
	@Override
	public Date getLastImportDate(Application app) {

		// max over no "F" rows yields a single null element, so null is returned without an
		// exception.
		String query = "select max(data) from " + app.getEntityName() + " where connectorID = "+app.getConnectorID()+" and tipoRecord= :recordF ";
		try {
			cmdH.openTransaction(dbUser);
			Query q = cmdH.getSession().createQuery(query);
			q.setString("recordF", "F");
			List<Date> listR = q.list();
			return listR.get(0);
		} catch (Exception e) {
			log.error("", e);
		} finally {
			cmdH.closeTransaction(false);
		}
		return null;
	}

	@Override
	public String getProcessID(Application application) {

		// Sorted newest first so element 0 is the processID of the latest control record; with no
		// "F" rows, get(0) throws and the catch returns null.
		String query = "select processID from " + application.getEntityName() + " where connectorID = "+application.getConnectorID()+" and tipoRecord= :recordF order by data desc";
		try {
			cmdH.openTransaction(dbUser);
			Query q = cmdH.getSession().createQuery(query);
			
			q = cmdH.getSession().createQuery(query);
			q.setString("recordF", "F");
			List<String> processID = q.list();
			return processID.get(0);
		} catch (Exception e) {
			log.error("", e);
		} finally {
			cmdH.closeTransaction(false);
		}
		return null;
	}

	@Override
	public TargetAuth saveTargetAuth(String entityName, TargetAuth targetGrant) {
		return targetGrant;
	}

	@Override
	public TargetAuth updateTargetAuth(String entityName, TargetAuth applicationGrant) {
		return applicationGrant;
	}
}
