package com.norterix.ideasconnector.core.job;

import com.norterix.ideasconnector.backend.InitConfig;
import com.norterix.ideasconnector.backend.dao.ConnectorDAO;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.engiweb.job.backend.hbean.JobProperty;
import com.engiweb.job.backend.utility.ConcurrentException;
import com.engiweb.job.client.ASchedulerInt;
import com.engiweb.job.client.WorkPropType;
import com.engiweb.job.common.bean.JobBean;
import com.engiweb.job.common.bean.WorkPropBean;
import com.engiweb.pm.entity.BackendBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Class CheckConcurrentJob.
 */
public abstract class CheckConcurrentJob extends ASchedulerInt {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software Inc."
			+ "\n" + "5725-T18" + "\n"
			+ "(C)Copyright Acme Software Inc. 2014-2016." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or"
			+ "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Software Inc."
			+ "\n\n";

	/** Work property key for the connector name. */
	protected static String CONNECTOR_NAME = "connectorName";
	protected static String OPERATION_MODE = "operationMode";
	protected boolean isPolling = false;
	protected ConnectorBean connectorBean = null;
	private long connectorID = -1L;
	protected long jobToWork;
	protected OperationMode operMode;

	/**
	 * Method created to realize a check to avoid the concurrency of the jobs.
	 *
	 * @param jobToWork
	 *            the job to work
	 * @throws Exception
	 *             the exception
	 */
	protected void checkConnector(Long jobToWork) throws Exception {

		// Marks this run as polling, which is the branch execute() takes after the scheduler has
		// supplied job properties.
		this.isPolling = true;

		ConnectorDAO dao = new ConnectorDAO(logger);
		try {
			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(),
					null, InitConfig.getApplicationName());
			ConnectorBean connBean = new ConnectorBean();
			connBean.setId(connectorID);
			BeanList<ConnectorBean> connectortList = dao.find(connBean, null);
			// If the lookup does not return exactly one connector, connectorBean stays the probe
			// bean that holds only the id, and later steps run against that bean.
			if ((connectortList != null) && (connectortList.size() == 1)) {
				connBean = connectortList.get(0);
			}
			this.connectorBean = connBean;
			// get connector info
			// 1. CONNECTOR_ID
			logger.debug("CONNECTOR_ID: " + this.connectorBean.getId());
			// 2. CONNECTOR_NAME
			logger.debug("CONNECTOR_NAME: " + this.connectorBean.getName());

			// get job from connector
			BeanList<JobBean> jBList = dao.findJobsByConnector(connBean);

			// check if job to work is already running
			this.checkConnectorStatus(jBList, jobToWork);

			logger.debug("Connector: ["
					+ this.connectorBean.getName()
					+ "] Job found. Job_ID: " + jobToWork + " DBUser: " + this.dbUser);
		} finally {
			dao.closeConnection();
		}
	}

	/**
	 * Sets the job properties.
	 *
	 * @param jobProperties
	 *            the new job properties
	 */
	@Override
	public void setJobProperties(List<JobProperty> jobProperties) {
		// A job that received properties is always treated as polling, even before checkConnector
		// runs.
		this.isPolling = true;

		for (BackendBean backendBean : jobProperties) {
			JobProperty jp = (JobProperty) backendBean;
			if ("CONNECTOR_ID".equalsIgnoreCase(jp.getName())) {
				// Long.valueOf throws NumberFormatException on a missing or non-numeric value, and
				// that aborts the rest of the property loop.
				this.connectorID = Long.valueOf(jp.getValue()).longValue();
			} else if ("JOB_OPERATION".equalsIgnoreCase(jp.getName())) {
				long jobOperation = Long.valueOf(jp.getValue());
				try {
					// An unknown operation code is ignored, so operMode keeps its previous value,
					// which may be null.
					this.operMode = OperationMode.get(jobOperation);
				} catch (BackendException e) {
					//silent
				}
			} else if ("JOB_ID".equalsIgnoreCase(jp.getName())) {
				this.jobToWork = Long.valueOf(jp.getValue()).longValue();
			}
		}
	}

	/**
	 * Gets the inits the property list.
	 *
	 * @return the inits the property list
	 */
	@Override
	public List<WorkPropBean> getInitPropertyList() {
		List<WorkPropBean> list = new ArrayList<WorkPropBean>();
		WorkPropBean connectorName = new WorkPropBean(
				WorkPropType.STRING.getValue(), 1L, CONNECTOR_NAME, null);
		WorkPropBean operationMode = new WorkPropBean(
				WorkPropType.LONG.getValue(), 1L, OPERATION_MODE, null);
		// The codes listed here are the values that OperationMode.get is expected to accept for
		// the operationMode work property.
		operationMode.setDescription("-0- Connect, -102- Download and compare, "
				+ "-103- Download and sync, -104- Compare, -105- Sync");
		list.add(connectorName);
		list.add(operationMode);
		return list;
	}

	/**
	 * Called by IdeasConnectorJob when the job is not polling: reads the
	 * scheduler parameters and finds the job to work.
	 *
	 * @param workProperties
	 *            the work properties
	 * @throws Exception
	 *             the exception
	 */
	protected void checkSchedulerParameter(Properties workProperties)
			throws Exception {
		String connectorName = workProperties
				.getProperty(CONNECTOR_NAME);
		// The property must be stored as a Long object, for example through put rather than
		// setProperty; otherwise this cast throws ClassCastException, and a missing entry throws
		// NullPointerException.
		long operationMode = ((Long) workProperties
				.get(OPERATION_MODE)).longValue();
		try {
			this.operMode = OperationMode.get(operationMode);
		} catch (BackendException e) {
			// An unrecognised operation mode is reported as connector error 4050.
			throw new ConnectorException(4050);
		}

		// get connector info
		ConnectorDAO dao = new ConnectorDAO(logger);
		try {
			dao.setConnection(true, this.dbUser, IdeasApplications.SCHEDULER.getName(),
					null, InitConfig.getApplicationName());
			ConnectorBean connBean = new ConnectorBean();
			connBean.setName(connectorName);
			BeanList<ConnectorBean> connectortList = dao.find(connBean, null);
			// If the name does not match exactly one connector, the probe bean that holds only the
			// name is kept.
			if ((connectortList != null) && (connectortList.size() == 1)) {
				connBean = connectortList.get(0);
			}
			this.connectorBean = connBean;

			// get job from connector
			BeanList<JobBean> jBList = dao.findJobsByConnector(connBean);

			if (jBList == null)
				throw new Exception("TODO");
			if (jBList.isEmpty())
				throw new Exception("TODO");

			// CONNECTOR mode takes the first job whose operation code is below 100, and every
			// other mode takes the first above 100. A job with operation exactly 100 is never
			// chosen. If nothing matches, jobToWork keeps its previous value.
			for (JobBean jobBean : jBList) {

				if (this.operMode.equals(OperationMode.CONNECTOR)) {
					if (jobBean.getOperation() < 100L) {
						this.jobToWork = jobBean.getId();
						break;
					}
				} else if (jobBean.getOperation() > 100L) {
					this.jobToWork = jobBean.getId();
					break;
				}
			}

			// check if job to work is already running
			this.checkConnectorStatus(jBList, this.jobToWork);

			logger.debug("Connector: [" + connectorName
					+ "] Job found. Job_ID: " + jobToWork + " DBUser: "
					+ this.dbUser);
		} finally {
			dao.closeConnection();
		}
	}

	/**
	 * Check connector status.
	 *
	 * @param jbList
	 *            the jb list
	 * @param jobToWork
	 *            the job to work
	 * @throws Exception
	 *             the exception
	 */
	private void checkConnectorStatus(List<JobBean> jbList, Long jobToWork)
			throws Exception {
		// Check if some job is already running
		if (jbList == null)
			throw new Exception("job list is empty");
		if (jbList.isEmpty())
			throw new Exception("job list is empty");

		// check if job is already running
		for (JobBean jobBean : jbList) {
			// A job counts as running when its state is 1. The job about to be worked is excluded,
			// so only a different running job of the same connector blocks this one.
			if (!jobToWork.equals(jobBean.getId()) && (jobBean.getState().longValue() == 1L)) {
				logger.info("Job " + jobBean.getId() + "already running");
				throw new ConcurrentException();
			}

		}
	}
}
