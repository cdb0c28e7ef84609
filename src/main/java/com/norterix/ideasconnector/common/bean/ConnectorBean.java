package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;
import com.norterix.ideasconnector.common.enums.EntityType;

import java.util.Date;

/**
 * A connector: the pair of drivers it links, its channel mode and state, and the state of
 * the scheduler jobs that run it.
 */
public class ConnectorBean extends FrontendBean {

	private static final long serialVersionUID = 1228137551247727436L;

	/**
	 * 0 until the connector is stored; callers compare it with 0 without a null check.
	 */
	private Long id = 0L;
	private String name;
	private String description;
	/**
	 * Three decimal digits, one per kind of run: units for the connector run, tens for the
	 * reconciliation, hundreds for the IB change-log sync. A digit is 1 when stopped, 2 when
	 * started by polling and 3 when started manually.
	 */
	private Long state;
	/**
	 * The code of a {@link com.norterix.ideasconnector.common.enums.ChannelMode}.
	 */
	private Long channelMode;
	/**
	 * 1 when the connector works on accounts, otherwise on users.
	 */
	private Long isAccount;
	/**
	 * 1 when the connector also has an IB change-log sync job, 0 when not (a connector to insert,
	 * modify or delete carries it); null in a filter that does not select on it.
	 */
	private Long hasSynch;
	private String logLevel;
	/**
	 * "1" keeps a history row for each run.
	 */
	private String historyEnabled;
	private String attr1;
	private String attr2;
	private String attr3;
	private String pollingGroup;
	/**
	 * List filter only: "1" keeps the connectors whose job is runnable, "0" the others.
	 */
	private String modeFilter;
	/**
	 * Ids of the two drivers the connector links. The destination fields below are named after the
	 * DriverBean properties of that driver.
	 */
	private Long driverSource_id;
	private String driverSource_name;
	private Long driverDestination_id;
	private String driverDestination_name;
	private String driverDestination_description;
	private String driverDestination_value;
	private String driverDestination_className;
	private String driverDestination_type;
	/**
	 * Id of the class name (driver implementation) of the destination driver.
	 */
	private Long driverDestination_classNameRef;
	/**
	 * The job columns describe the job of the requested kind, filled by the listings; they
	 * are not stored with the connector.
	 */
	private Long jobId;
	private Long jobStatus;
	private Long jobOperation;
	private String jobError;
	/**
	 * Dates are held as passed, not copied, so a caller that changes one afterwards changes the
	 * bean.
	 */
	private Date jobEnqueueTime;
	private Date jobStartTime;
	private Date jobEndTime;
	private Date jobFixedDate;
	private String jobAttr1;
	/**
	 * One respawn schedule per kind of run, the same three kinds that the digits of state track.
	 */
	private String jobConnectorCronRespawn;
	private String jobIBSyncCronRespawn;
	private String jobReconciliationCronRespawn;
	/**
	 * Whether the connector job, the IB sync job and the reconciliation job may run.
	 */
	private Boolean jobRunnable;
	private Boolean jobIBSyncRunnable;
	private Boolean jobReconciliationRunnable;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getState() {
		return state;
	}

	/**
	 * Write all three digits at once. 312 means the IB sync was started manually, the
	 * reconciliation is stopped and the connector run was started by polling. The reconciliation
	 * digit of 312 is (312 / 10) % 10 = 1.
	 */
	public void setState(Long state) {
		this.state = state;
	}

	public Long getChannelMode() {
		return channelMode;
	}

	public void setChannelMode(Long channelMode) {
		this.channelMode = channelMode;
	}

	public Long getIsAccount() {
		return isAccount;
	}

	/**
	 * Only the value 1 means accounts; 0, null or any other value gives USER in getEntityType.
	 */
	public void setIsAccount(Long isAccount) {
		this.isAccount = isAccount;
	}

	public Long getHasSynch() {
		return hasSynch;
	}

	public void setHasSynch(Long hasSynch) {
		this.hasSynch = hasSynch;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getHistoryEnabled() {
		return historyEnabled;
	}

	public void setHistoryEnabled(String historyEnabled) {
		this.historyEnabled = historyEnabled;
	}

	public String getAttr1() {
		return attr1;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}

	public String getAttr3() {
		return attr3;
	}

	public void setAttr3(String attr3) {
		this.attr3 = attr3;
	}

	public String getPollingGroup() {
		return pollingGroup;
	}

	public void setPollingGroup(String pollingGroup) {
		this.pollingGroup = pollingGroup;
	}

	public String getModeFilter() {
		return modeFilter;
	}

	public void setModeFilter(String modeFilter) {
		this.modeFilter = modeFilter;
	}

	public Long getDriverSource_id() {
		return driverSource_id;
	}

	public void setDriverSource_id(Long driverSource_id) {
		this.driverSource_id = driverSource_id;
	}

	public String getDriverSource_name() {
		return driverSource_name;
	}

	public void setDriverSource_name(String driverSource_name) {
		this.driverSource_name = driverSource_name;
	}

	public Long getDriverDestination_id() {
		return driverDestination_id;
	}

	public void setDriverDestination_id(Long driverDestination_id) {
		this.driverDestination_id = driverDestination_id;
	}

	public String getDriverDestination_name() {
		return driverDestination_name;
	}

	public void setDriverDestination_name(String driverDestination_name) {
		this.driverDestination_name = driverDestination_name;
	}

	public String getDriverDestination_description() {
		return driverDestination_description;
	}

	public void setDriverDestination_description(String driverDestination_description) {
		this.driverDestination_description = driverDestination_description;
	}

	public String getDriverDestination_value() {
		return driverDestination_value;
	}

	public void setDriverDestination_value(String driverDestination_value) {
		this.driverDestination_value = driverDestination_value;
	}

	public String getDriverDestination_className() {
		return driverDestination_className;
	}

	public void setDriverDestination_className(String driverDestination_className) {
		this.driverDestination_className = driverDestination_className;
	}

	public String getDriverDestination_type() {
		return driverDestination_type;
	}

	public void setDriverDestination_type(String driverDestination_type) {
		this.driverDestination_type = driverDestination_type;
	}

	public Long getDriverDestination_classNameRef() {
		return driverDestination_classNameRef;
	}

	public void setDriverDestination_classNameRef(Long driverDestination_classNameRef) {
		this.driverDestination_classNameRef = driverDestination_classNameRef;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public Long getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(Long jobStatus) {
		this.jobStatus = jobStatus;
	}

	public Long getJobOperation() {
		return jobOperation;
	}

	public void setJobOperation(Long jobOperation) {
		this.jobOperation = jobOperation;
	}

	public String getJobError() {
		return jobError;
	}

	public void setJobError(String jobError) {
		this.jobError = jobError;
	}

	public Date getJobEnqueueTime() {
		return jobEnqueueTime;
	}

	public void setJobEnqueueTime(Date jobEnqueueTime) {
		this.jobEnqueueTime = jobEnqueueTime;
	}

	public Date getJobStartTime() {
		return jobStartTime;
	}

	public void setJobStartTime(Date jobStartTime) {
		this.jobStartTime = jobStartTime;
	}

	public Date getJobEndTime() {
		return jobEndTime;
	}

	public void setJobEndTime(Date jobEndTime) {
		this.jobEndTime = jobEndTime;
	}

	public Date getJobFixedDate() {
		return jobFixedDate;
	}

	public void setJobFixedDate(Date jobFixedDate) {
		this.jobFixedDate = jobFixedDate;
	}

	public String getJobAttr1() {
		return jobAttr1;
	}

	public void setJobAttr1(String jobAttr1) {
		this.jobAttr1 = jobAttr1;
	}

	public String getJobConnectorCronRespawn() {
		return jobConnectorCronRespawn;
	}

	public void setJobConnectorCronRespawn(String jobConnectorCronRespawn) {
		this.jobConnectorCronRespawn = jobConnectorCronRespawn;
	}

	public String getJobIBSyncCronRespawn() {
		return jobIBSyncCronRespawn;
	}

	public void setJobIBSyncCronRespawn(String jobIBSyncCronRespawn) {
		this.jobIBSyncCronRespawn = jobIBSyncCronRespawn;
	}

	public String getJobReconciliationCronRespawn() {
		return jobReconciliationCronRespawn;
	}

	public void setJobReconciliationCronRespawn(String jobReconciliationCronRespawn) {
		this.jobReconciliationCronRespawn = jobReconciliationCronRespawn;
	}

	/**
	 * Null until a listing fills it, since it has no default. Test for null before unboxing, which
	 * would throw.
	 */
	public Boolean getJobRunnable() {
		return jobRunnable;
	}

	public void setJobRunnable(Boolean jobRunnable) {
		this.jobRunnable = jobRunnable;
	}

	public Boolean getJobIBSyncRunnable() {
		return jobIBSyncRunnable;
	}

	public void setJobIBSyncRunnable(Boolean jobIBSyncRunnable) {
		this.jobIBSyncRunnable = jobIBSyncRunnable;
	}

	public Boolean getJobReconciliationRunnable() {
		return jobReconciliationRunnable;
	}

	public void setJobReconciliationRunnable(Boolean jobReconciliationRunnable) {
		this.jobReconciliationRunnable = jobReconciliationRunnable;
	}

	/**
	 * Derived from isAccount, so it has no setter: 1 gives ACCOUNT, anything else USER.
	 */
	public EntityType getEntityType() {
		// equals on a boxed 1 also takes a null isAccount, which gives USER. Using == on two Long
		// objects would compare references instead of values.
		return Long.valueOf(1L).equals(isAccount) ? EntityType.ACCOUNT : EntityType.USER;
	}

}
