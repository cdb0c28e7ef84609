/*
 * Stand-in for the platform rule engine's synchronous event runner (com.engiweb.ruleengine.backend.event).
 * The real one compiles the rules of a flow (stored by RuleDAONew) with their workspace's package text
 * and runs them over the beans with the globals. Running rules needs a whole rule engine, which is
 * not part of this stand-in: executeDrools evaluates no rule and answers false ("no rules ran"), so
 * the caller goes on without commit, as for a flow that has no rules.
 */
package com.engiweb.ruleengine.backend.event;

import java.util.HashMap;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.ruleengine.backend.enumerations.FlowType;

public class AbstractSynchEvent {

	private final Long cacheTime;
	private final ILogger logger;

	public AbstractSynchEvent(Long cacheTime, ILogger logger) {
		this.cacheTime = cacheTime;
		this.logger = logger;
	}

	/** Evaluates no rule: always false. */
	public boolean executeDrools(String ruleClass, String processType, String process, FlowType flowType,
			AbstractBean[] beans, HashMap<String, Object> globals, DAO dao) {
		if (logger != null) {
			logger.debug("Rule flow " + process + " (" + ruleClass + ", cache " + cacheTime + "): not evaluated");
		}
		return false;
	}
}
