/*
 * Runs one connector job for the scheduler. execute reads the realm, resolves the database users
 * and logger, then loads the connector and the job to run through the inherited checks: from
 * CONNECTOR_ID/JOB_ID job properties when setJobProperties ran first (isPolling true), or else
 * from the connectorName/operationMode work properties. It then checks the connector's state
 * digits, and start runs ConnectorEngine for the operation mode. After the run, start marks that
 * mode's state digit as stopped (polling) or resets the job to pending (manual). realm, dbUser,
 * connectorBean, operMode and jobToWork are shared fields that execute fills before start reads
 * them.
 */
package com.norterix.ideasconnector.core.job;

import com.norterix.ideasconnector.backend.dao.ConnectorDAO;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.core.ConnectorEngine;
import com.norterix.ideasconnector.utility.ConnectorLog;
import com.engiweb.job.backend.scheduler.JobStatus;
import com.engiweb.job.backend.scheduler.StopProcess;
import com.engiweb.job.client.JobKey;
import com.engiweb.job.common.bean.JobBean;
import com.engiweb.job.common.interfaces.IJobDirect;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import common.direct.DirectFactory;

import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

/**
 * Class IdeasConnectorJob that finds the connector that has to be executed,
 * manages the scheduler parameters and runs the connector engine.
 *
 */
public class IdeasConnectorJob extends CheckConcurrentJob {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software Inc."
			+ "\n" + "5725-T18" + "\n"
			+ "(C)Copyright Acme Software Inc. 2014-2016." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or"
			+ "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Software Inc."
			+ "\n\n";

	/** String member representing connector realm. */
	protected String realm;
	/**
	 * Database user of the access governance application for the same realm; in this class it is
	 * only logged.
	 */
	protected String pmDBUser;

	/**
	 * Finds the connector to be processed, checks that no other job of the
	 * connector is running and that the connector state allows the
	 * operation, then starts execution.
	 *
	 * @param workProperties
	 *            the work properties
	 * @param stopProcess
	 *            the stop process
	 * @return always false
	 * @throws Exception
	 *             the exception
	 */
	@Override
	public boolean execute(Properties workProperties, StopProcess stopProcess)
			throws Exception {

		ConnectorLog connectorLog = new ConnectorLog();
		this.realm = workProperties.getProperty(JobKey.REALM.getValue());
		// A realm with no connectors user makes execute return false before any logger exists, so
		// nothing is logged.
		this.dbUser = Global.getDBUser(IdeasApplications.CONNECTORS.getName(), this.realm);
		if (this.dbUser == null)
			return false;
		this.pmDBUser = Global.getDBUser(
				IdeasApplications.ACCESSGOVERNANCECORE.getName(), this.realm);
		this.logger = connectorLog.getLog(this.dbUser, null, null);

		this.logger.debug("realm: " + this.realm);
		this.logger.debug("connector dbuser: " + this.dbUser);
		this.logger.debug("pm dbuser: " + this.pmDBUser);
		// Honours a stop request before any database work is done.
		stopProcess.throwExceptionifStopped();

		// optional operation if the job is manual
		if (!this.isPolling) {
			// Manual run: the connector is looked up by name and the job is chosen by operation
			// code (below 100 for CONNECTOR, above 100 otherwise).
			this.checkSchedulerParameter(workProperties);
		}

		else {
			// Polling run: connectorID and jobToWork come from the job properties set earlier, so
			// setJobProperties must precede execute.
			this.checkConnector(this.jobToWork);
		}

		// operazione obbligatoria
		// check connector is stopped
		String cState = this.connectorBean.getState() + "";
		// State 0, 11 or 111 is rejected for every mode before the per-digit checks below.
		if ((cState == null) || (cState.equals("0"))
				|| (cState.equals("11")) || (cState.equals("111"))) {
			throw new Exception("Connector '"
					+ this.connectorBean.getName() + "' is stopped!");
		}

		if (this.isPolling) {
			// Each digit of the state belongs to one mode: index 0 to CONNECTOR, 1 to the four
			// reconciliation modes, 2 to IB_CL_SYNC. '1' is rejected as stopped; a polling run
			// also rejects '3' (EXTERNAL). For example, state 232 with RIC_DOWN_SYNC throws here.
			char[] cChar = cState.toCharArray();
			switch (this.operMode) {
			case CONNECTOR:
				if (cChar[0] == '1') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName() + "' is stopped!");
				} else if (cChar[0] == '3') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName()
							+ "' is already started in EXTERNAL mode!");
				}
				break;
			case IB_CL_SYNC:
				if (cChar[2] == '1') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName() + "' is stopped!");
				} else if (cChar[2] == '3') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName()
							+ "' is already started in EXTERNAL mode!");
				}
				break;
			case RIC_DOWN_COMPARE:
			case RIC_DOWN_SYNC:
			case RIC_NODOWN_COMPARE:
			case RIC_NODOWN_SYNC:
				if (cChar[1] == '1') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName() + "' is stopped!");
				} else if (cChar[1] == '3') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName()
							+ "' is already started in EXTERNAL mode!");
				}
				break;
			default:
				break;
			}
		} else {
			// Same digit positions as the polling branch, but a manual run rejects '2' (LOCAL)
			// instead of '3'. For example, state 212 with CONNECTOR throws the LOCAL message,
			// while a polling run would accept it.
			char[] cChar = cState.toCharArray();
			switch (this.operMode) {
			case CONNECTOR:
				if (cChar[0] == '1') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName() + "' is stopped!");
				} else if (cChar[0] == '2') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName()
							+ "' is already started in LOCAL mode!");
				}
				break;
			case IB_CL_SYNC:
				if (cChar[2] == '1') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName() + "' is stopped!");
				} else if (cChar[2] == '2') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName()
							+ "' is already started in LOCAL mode!");
				}
				break;
			case RIC_DOWN_COMPARE:
			case RIC_DOWN_SYNC:
			case RIC_NODOWN_COMPARE:
			case RIC_NODOWN_SYNC:
				if (cChar[1] == '1') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName() + "' is stopped!");
				} else if (cChar[1] == '2') {
					throw new Exception("Connector '"
							+ this.connectorBean.getName()
							+ "' is already started in LOCAL mode!");
				}
				break;
			default:
				break;
			}
		}

		// operazione obbligatoria
		start(stopProcess);

		// Ends with false on every path that reaches here; failures surface as exceptions instead.
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.engiweb.job.client.ASchedulerInt#interrupt()
	 */
	@Override
	public void interrupt() {
		// Only raises the inherited stop flag; the engine below is driven through stopProcess.
		this.stop = true;
	}

	/**
	 * The start() function exercises the execution of the actual job.
	 *
	 * @param stopProcess
	 *            the stop process
	 * @throws Exception
	 *             the exception
	 */
	public void start(StopProcess stopProcess) throws Exception {
		this.logger.debug("## -----> start  ");
		// This job interface is used only in the manual branch, to write the job back as pending.
		IJobDirect jobDirect = (IJobDirect) DirectFactory.getDirectInterface("job.JobEJB");

		JobBean jBean = new JobBean();

		ConnectorDAO dao = new ConnectorDAO(this.logger);
		try {
			dao.setConnection(true, this.dbUser, this.dbUser, "CONNECTOR_START",
					IdeasApplications.CONNECTORS.getName());

			// If the job lookup throws, the error is logged and start returns without running the
			// engine; the finally calls rollback on every path.
			jBean = dao.findJob(this.connectorBean, this.operMode);

		} catch (Exception e) {

			this.logger.error(e.getMessage());
			return;
		} finally {
			dao.rollback(true);
		}
		// Error 4050 is the same code checkSchedulerParameter throws for an unknown operation
		// mode.
		if (this.operMode == null)
			throw new ConnectorException(4050);
		this.logger
				.debug("IdeasConnectorJob - start:  Prendo in carico i connettori con PollingGroup property a NULL");
		// if the PollingGroup is not null then skip the connector
		if ((this.connectorBean.getPollingGroup() != null)
				&& (!this.connectorBean.getPollingGroup().equals(""))) {
			// A connector with a non-empty polling group is skipped here, before the engine runs
			// and before any state or job update.
			this.logger
					.debug("IdeasConnectorJob - start:  PollingGroup:"
							+ this.connectorBean.getPollingGroup() + " SKIP CONNECTOR");
			return;
		}
		// //////////////////////////////////////////////
		// EXECUTION SWITCH BASED ON THE OPERATION MODE
		// //////////////////////////////////////////////
		ConnectorEngine coreConn = new ConnectorEngine(stopProcess,
				this.connectorBean, this.logger, this.realm);
		stopProcess.throwExceptionifStopped();
		// The same operation mode that chose the state digit in execute selects the engine entry
		// point; the four reconciliation modes share one method that receives the mode.
		switch (this.operMode) {
		case CONNECTOR:
			// execute connector local mode
			this.logger.debug("## -----> executeConnector  ");
			coreConn.executeWriteToReadfrom();
			this.logger.debug("## -----> end executeConnector  ");
			break;
		case IB_CL_SYNC:
			// execute connector IBCL mode
			this.logger.debug("## -----> executeIBSync  ");
			coreConn.executeIBSync();
			this.logger.debug("## -----> end executeIBSync  ");
			break;
		case RIC_DOWN_COMPARE:
		case RIC_DOWN_SYNC:
		case RIC_NODOWN_COMPARE:
		case RIC_NODOWN_SYNC:
			// execute Reconciliation
			this.logger.debug("## -----> init ExceuteSynclean  ");
			coreConn.executeFullAssignReconciliation(this.operMode);
			this.logger.debug("## -----> end ExceuteSynclean  ");
			break;
		default:
		}

		// Only polling runs rewrite the connector state, and only when the cron respawn value for
		// that mode is null.
		if (this.isPolling) {
			ConnectorDAO cDAO = new ConnectorDAO(this.logger);
			cDAO.setConnection(true, this.dbUser, "Connector", "", "Connectors");
			try {
				String cState = this.connectorBean.getState() + "";
				char[] cChar = cState.toCharArray();
				// ibSync defaults to '1' when the state has fewer than three digits, so it still
				// parses as three digits.
				char ibSync = '1';
				if (cChar.length > 2)
					ibSync = cChar[2];
				switch (this.operMode) {
				case CONNECTOR:
					if (this.connectorBean.getJobConnectorCronRespawn() == null) {
						// Sets the CONNECTOR digit to 1 and keeps the others. For example, 222
						// becomes 122; a two-digit 22 becomes 121.
						this.connectorBean.setState(Long.parseLong(
								"1" + cChar[1] + "" + ibSync, 10));
						cDAO.modifyConnector(this.connectorBean);
					}
					break;
				case IB_CL_SYNC:
					if (this.connectorBean.getJobIBSyncCronRespawn() == null) {
						// Sets the IB sync digit to 1, so 222 becomes 221.
						this.connectorBean.setState(Long.parseLong(
								"" + cChar[0] + "" + cChar[1] + "1", 10));
						cDAO.modifyConnector(this.connectorBean);
					}
					break;
				case RIC_DOWN_COMPARE:
				case RIC_DOWN_SYNC:
				case RIC_NODOWN_COMPARE:
				case RIC_NODOWN_SYNC:
					if (this.connectorBean.getJobReconciliationCronRespawn() == null) {
						// Sets the reconciliation digit to 1, so 222 becomes 212.
						this.connectorBean.setState(Long.parseLong("" + cChar[0]
								+ "1" + ibSync, 10));
						cDAO.modifyConnector(this.connectorBean);
					}
					break;
				default:
				}
			} catch (Exception e) {
				this.logger.error(e.getMessage());
				return;
			} finally {
				cDAO.closeConnection();
			}
		}
		else {

			// Manual run: reopens the connection on the same DAO used for the lookup and writes
			// the job back as pending. The end time ends up null because the second setter
			// overwrites the first, and the error is cleared.
			try {
				dao.setConnection(true, this.dbUser, this.dbUser,
						"CONNECTOR_START", IdeasApplications.CONNECTORS.getName());
				jBean.setState(JobStatus.JOB_PENDING.getValue());
				jBean.setEndTime(new Date());
				jBean.setEndTime(null);
				jBean.setError("");
				jobDirect.update(jBean, IdeasApplications.CONNECTORS, dao);
				// Commit happens only if the update succeeded; otherwise the finally rolls back
				// and the error is only logged.
				dao.commit();

			} catch (Exception e) {
				this.logger.error(e.getMessage());
				return;
			} finally {
				dao.rollback(true);
				this.logger.debug("## -----> stop ");
			}
		}

	}

	/**
	 * Gets the result.
	 *
	 * @return the result
	 */
	@Override
	public InputStream getResult() {
		// This job produces no result stream.
		return null;
	}

}
