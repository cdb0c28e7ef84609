package com.norterix.synclean.backend.hbean;

import com.engiweb.logger.ILogger;
import com.engiweb.profilemanager.common.bean.ApplicationBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;

import java.util.HashSet;
import java.util.Set;

/**
 * The target a synclean run works on. It is not stored: the caller fills in the names, the entity
 * that holds the target's reconciliation cache, the connector and the log; the profile manager
 * service then adds the target's account configuration and its applications.
 */
public class Application {

	/** Name of the application, used in the run's execution log. */
	private String name;
	/** Name of the target, the key of the account configuration in the governance core. */
	private String targetName;
	/** Hibernate entity name of the reconciliation cache, e.g. the TargetAuth class name. */
	private String entityName;
	/** The connector whose cache rows are compared. */
	private Long connectorID;
	/** Receives the run's report; null for no report. */
	private ILogger log;
	private PwdCfgBean pwdCfgBean;
	/** The applications of the target that reconciliation may synchronise. */
	private Set<ApplicationBean> applicationsTarget = new HashSet<ApplicationBean>(0);

	/**
	 * Every field starts null except applicationsTarget, which starts as an empty set.
	 */
	public Application() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public Long getConnectorID() {
		return connectorID;
	}

	public void setConnectorID(Long connectorID) {
		this.connectorID = connectorID;
	}

	public ILogger getLog() {
		return log;
	}

	public void setLog(ILogger log) {
		this.log = log;
	}

	public PwdCfgBean getPwdCfgBean() {
		return pwdCfgBean;
	}

	public void setPwdCfgBean(PwdCfgBean pwdCfgBean) {
		this.pwdCfgBean = pwdCfgBean;
	}

	public Set<ApplicationBean> getApplicationsTarget() {
		// Returns the set itself, so adding to it changes this application's applications.
		return applicationsTarget;
	}

	public void setApplicationsTarget(Set<ApplicationBean> applicationsTarget) {
		// Keeps the given set itself; a null argument replaces the empty default, and later
		// changes to the caller's set show here.
		this.applicationsTarget = applicationsTarget;
	}
}
