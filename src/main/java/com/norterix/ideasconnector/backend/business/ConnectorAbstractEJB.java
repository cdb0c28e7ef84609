/*
 * Base class for the connector EJBs, tying the toolkit EJB hooks to connector settings: a fresh
 * ConnectorConverterImpl per call, a logger bound to the instance's dbUser, the application name
 * from InitConfig, and no-op init and account writing. Its one data operation, checkAB, follows
 * the pattern the subclasses repeat: build a DAO, open a connection as the read token's
 * last-modifying user, delegate, then close.
 */
package com.norterix.ideasconnector.backend.business;

import com.norterix.ideasconnector.backend.InitConfig;
import com.norterix.ideasconnector.backend.dao.DriverDAO;
import com.norterix.ideasconnector.backend.utility.ConnectorConverterImpl;
import com.norterix.ideasconnector.common.interfaces.IConnectorAbstract;
import com.norterix.ideasconnector.utility.ConnectorLog;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.toolkit.business.EJB;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.FrontendBean;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.utility.ExceptionChecker;

/**
 * ConnectorAbstractEJB
 *
 * Performs various tasks for EJBs
 */
public class ConnectorAbstractEJB extends EJB implements IConnectorAbstract {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	protected ABConverter getConverter() {
		return new ConnectorConverterImpl();
	}
	/**
	 * One ConnectorLog per EJB instance, read by getLogger on every call.
	 */
	private ConnectorLog connectorLog = new ConnectorLog();
	/**
	 * Initialize DAO object.
	 */
	public void init(String dbUser) {
		// nothing to initialize
	}
	
	/**
	 * Check a FrontendBean contained in another FrontendBean through the DAO.
	 */
	@Override
	public FrontendBean checkAB(FrontendBean ab, boolean atLeastOne,
			String token, String realm) throws BackendException {
		// Created before the try so the catch block can hand this same DAO to ExceptionChecker.
		DriverDAO dao = new DriverDAO(this.getLogger(dbUser));
		FrontendBean bean = null;
		try {
			dao.setConnection(true, this.dbUser, this.getReadToken()
					.getLastModUser(), null,this.getApplication());
			bean = dao.checkAB(ab, atLeastOne);
			dao.closeConnection();
		} catch (Exception ex) {
			// When anything in the try throws, closeConnection is skipped. The DAO goes to
			// ExceptionChecker, and the caller only sees a BackendException with code 0, without
			// the original exception attached.
			ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
		return bean;
	}
	
	
	// The dbUser parameter is ignored; the logger always uses this.dbUser.
	public ILogger getLogger(String dbUser) {
		return connectorLog.getLog(this.dbUser, null,
				null);
	}
	
	/**
	 * Returns the same value as getApplication.
	 */
	public String getApplicationKey() {
		return InitConfig.getApplicationName();
	}

	protected void writeToAccount(int evento, String cosa, String achi,
			String chi, String cod_oper, String dbUser) {
		// currently connector is not writing to account table
	}

	public String getApplication() {
		return InitConfig.getApplicationName();
	}

}
