/*
 * Runs the connector's Drools rule flows at three channel steps: pre-mapping data transformation,
 * post-mapping and, for write-to channels only, response. All three go through one shared
 * AbstractSynchEvent. Each step names its process connId_MODE_STEP and passes the drivers,
 * configuration, logger and DAO as rule globals. It commits the DAO only when rules actually ran,
 * and wraps any failure in a ConnectorException with a step-specific code. setDAO must be called
 * before the execute methods, since they pass and commit that DAO; it can also align the rule
 * package's global declarations with those globals.
 */
package com.norterix.ideasconnector.core;

import com.norterix.ideasconnector.backend.dao.ConnectorDAO;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.ChannelStep;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.xml.configuration.ObjectConnector;
import com.norterix.ideasconnector.common.xml.configuration.TargetDriver;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.core.databean.Result;
import com.norterix.ideasconnector.drivers.interfaces.Driver;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.ruleengine.backend.enumerations.FlowType;
import com.engiweb.ruleengine.backend.event.AbstractSynchEvent;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.util.HashMap;
import java.util.Map;

public class RulesManager {

	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5725-T18\n" + "(C)Copyright Examplesoft 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

	private static final String USER_NAME = "connector";
	private String COD_OPER = "EC_" + System.currentTimeMillis();
	protected static String RULECLASS = "advanced";

	private Long cacheTime = 153722867280912L;
	public static final int CHANNEL_TYPE_READFROM = 1;
	public static final int CHANNEL_TYPE_WRITETO = 2;

	private ILogger logger;
	private ObjectConnector connectorConfiguration;
	private Long connId;
	private ConnectorDAO connectorDao;

	/**
	 * When true, setDAO rewrites the rule package's global imports; the three-argument constructor
	 * sets it to true.
	 */
	private boolean fixGlobals = false;

	private AbstractSynchEvent aSE = null;

	public RulesManager(Long connId, ObjectConnector target, ILogger logger) throws Exception {
		this(connId, target, logger, true);
	}

	public RulesManager(Long connId, ObjectConnector target, ILogger logger, boolean fixGlobals) throws Exception {
		this.logger = logger;
		if (logger == null) {
			this.logger = Log.getLog(null, IdeasApplications.CONNECTORS);
		}
		this.connectorConfiguration = target;
		this.connId = connId;
		this.fixGlobals = fixGlobals;
		// The rule executor is created once and shared by all three steps; the execute methods are
		// synchronized on this instance, so steps never run concurrently on it.
		aSE = new AbstractSynchEvent(cacheTime, this.logger);
	}

	public void setDAO(ConnectorDAO connectorDao) {
		this.connectorDao = connectorDao;

		if (fixGlobals) {
			// These names and types match the keys placed in the global maps of the execute
			// methods, e.g. "sql" as DAO for connectorDao.
			Map<String, String> globalsDef = new HashMap<String, String>();
			globalsDef.put("sql", DAO.class.getName());
			globalsDef.put("log", ILogger.class.getName());
			globalsDef.put("config", TargetDriver.class.getName());
			globalsDef.put("srcDriver", Driver.class.getName());
			globalsDef.put("destDriver", Driver.class.getName());

			try {
				boolean changed = connectorDao.fixRulePackageGlobalImports(connId, globalsDef);
				// Commits only when the DAO reports a change; any failure is logged and setup
				// continues without rethrowing.
				if (changed) {
					connectorDao.commit();
				}
			} catch (Exception e) {
				logger.error("fixRulePackageGlobalImports", e);
			}
		}
	}

	public synchronized void executePreMappingRules(Event event, ChannelMode channelMode, Driver srcDriver, Driver destDriver) throws Exception {
		try {
			// E.g. connId 7 in WRITETO mode gives processType "7_WRITETO" and process
			// "7_WRITETO_DATA_TRANSFORMATION".
			String processType = connId + "_" + channelMode.name();
			String process = processType + "_" + ChannelStep.DATA_TRANSFORMATION.name();
			// The event is passed as the only bean, so the rules work on the caller's own object.
			AbstractBean[] beans = { event };
			HashMap<String, Object> global = new HashMap<String, Object>();
			global.put("srcDriver", srcDriver);
			global.put("destDriver", destDriver);
			global.put("config", this.connectorConfiguration);
			global.put("log", logger);
			global.put("sql", connectorDao);

			logger.info("Processing Pre mapping rules ...");
			// Returns false when no rules are found for the process; the DAO is committed only
			// when rules ran.
			boolean executed = aSE.executeDrools(RULECLASS, processType, process, FlowType.RUN, beans, global, connectorDao);
			if (executed) {
				connectorDao.commit();
				logger.info("Pre mapping rules: processed");
			} else {
				logger.info("Pre mapping rules: no rules found");
			}
		} catch (Throwable e) {
			logger.error("Pre-Mapping rule error.", e);
			String message = "Pre-Mapping rule error. " + e.toString();
			throw new ConnectorException(4117, message);
		}
	}

	public synchronized void executePostMappingRules(Event event, ChannelMode channelMode, Driver srcDriver, Driver destDriver) throws Exception {
		try {
			String processType = connId + "_" + channelMode.name();
			// Same flow as the pre-mapping step, with process suffix POST_MAPPING and failure code
			// 4118.
			String process = processType + "_" + ChannelStep.POST_MAPPING.name();
			AbstractBean[] beans = { event };
			HashMap<String, Object> global = new HashMap<String, Object>();
			global.put("srcDriver", srcDriver);
			global.put("destDriver", destDriver);
			global.put("config", this.connectorConfiguration);
			global.put("log", logger);
			global.put("sql", connectorDao);

			logger.info("Processing Post mapping rules ...");
			boolean executed = aSE.executeDrools(RULECLASS, processType, process, FlowType.RUN, beans, global, connectorDao);
			if (executed) {
				connectorDao.commit();
				logger.info("Post mapping rules: processed");
			} else {
				logger.info("Post mapping rules: no rules found");
			}
		} catch (Throwable e) {
			logger.error("Post-Mapping rule error.", e);
			String message = "Post-Mapping rule error. " + e.toString();
			throw new ConnectorException(4118, message);
		}

	}

	public synchronized void executeResponseRules(Event event, Result result, ChannelMode channelMode, Driver srcDriver, Driver destDriver) throws Exception {

		// Response rules run only for write-to channels; in any other mode the call does nothing.
		if (channelMode.equals(ChannelMode.WRITETO)) {
			try {
				String processType = connId + "_" + channelMode.name();
				String process = processType + "_" + ChannelStep.RESPONSE.name();
				// Here the driver's Result is the bean the rules work on, and the event reaches
				// them only as the global "event".
				AbstractBean[] beans = { result };
				HashMap<String, Object> global = new HashMap<String, Object>();
				global.put("srcDriver", srcDriver);
				global.put("destDriver", destDriver);
				global.put("config", this.connectorConfiguration);
				global.put("log", logger);
				global.put("event", event);
				global.put("sql", connectorDao);

				logger.info("Processing Response rules ...");
				boolean executed = aSE.executeDrools(RULECLASS, processType, process, FlowType.RUN, beans, global, connectorDao);
				if (executed) {
					connectorDao.commit();
					logger.info("Response rules: processed");
				} else {
					logger.info("Response rules: no rules found");
				}
			} catch (Throwable e) {
				// Failures in this step map to code 4119.
				logger.error("Response rule error.", e);
				String message = "Response rule error. " + e.toString();
				throw new ConnectorException(4119, message);
			}
		}
	}
}
