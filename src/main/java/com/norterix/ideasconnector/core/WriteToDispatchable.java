/*
 * Adapts the connector engine to the dispatcher's IDispatchable contract for write-to processing.
 * Each work-queue method opens a fresh governance driver from the engine, delegates the query or
 * update to it and closes it, so no connection is kept between calls. getWorker hands out
 * WriteToWorker instances built with the dispatcher given through setDispatcher, so that must be
 * set first.
 */
package com.norterix.ideasconnector.core;

import com.norterix.ideasconnector.drivers.governance.GovernanceDriver;
import com.engiweb.job.backend.scheduler.StopProcess;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.profilemanager.backend.dao.DispatchedWorkKeysDAO;
import com.engiweb.profilemanager.backend.performance.Dispatcher;
import com.engiweb.profilemanager.backend.performance.IDispatchable;
import com.engiweb.profilemanager.backend.performance.Worker;

import java.util.LinkedHashSet;
import java.util.List;

public class WriteToDispatchable implements IDispatchable {

	private Dispatcher dispatcher;
	private Long cacheTime;
	private StopProcess stopProcess;
	private ILogger logger;
	private ConnectorEngine cEngine;

	public WriteToDispatchable(Long cacheTime, ConnectorEngine cEngine) {
		this.cacheTime = cacheTime;
		this.stopProcess = cEngine.getStopProcess();
		this.logger = cEngine.getLogger();
		this.cEngine = cEngine;
	}

	@Override
	public void setDispatcher(Dispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public boolean hasNext(DAO connectionDao, ILogger logger) throws Exception {
		GovernanceDriver governanceDriver = null;
		governanceDriver = (GovernanceDriver) cEngine.newGovernanceDriver();
		governanceDriver.openConnection();
		boolean hasNext = governanceDriver.hasNext();

		governanceDriver.closeConnection();
		return hasNext;
	}

	public LinkedHashSet<String> reservedWorkAndSelectWorkKeys(int row_count, long disp_id, DAO connectionDao, ILogger logger) throws Exception {
		GovernanceDriver governanceDriver = null;
		governanceDriver = (GovernanceDriver) cEngine.newGovernanceDriver();
		governanceDriver.openConnection();
		// Reserves work for dispatcher disp_id and returns its keys; the LinkedHashSet keeps the
		// order the driver returns them in.
		LinkedHashSet<String> workKeys = governanceDriver.reservedWorkAndSelectWorkKeys(row_count, disp_id);

		governanceDriver.closeConnection();
		return workKeys;
	}

	public List<Long> selectWorkingDispatchers(DAO connectionDao, ILogger logger) throws Exception {
		GovernanceDriver governanceDriver = null;
		governanceDriver = (GovernanceDriver) cEngine.newGovernanceDriver();
		governanceDriver.openConnection();
		List<Long> workingDispatches = governanceDriver.selectEventWorkingDispatchers();

		governanceDriver.closeConnection();
		return workingDispatches;
	}

	public void clearWork(List<String> work_keys, long disp_id, DAO connectionDao, ILogger logger) throws Exception {
		GovernanceDriver governanceDriver = null;
		governanceDriver = (GovernanceDriver) cEngine.newGovernanceDriver();
		governanceDriver.openConnection();
		// Each given key is cleared separately under the same disp_id.
		if (work_keys != null && !work_keys.isEmpty()) {
			for (String key : work_keys) {
				governanceDriver.clearWorks(key, disp_id);
			}
		} else {
			// No work keys given: clear all works of the current disp_id
			governanceDriver.clearWorks(null, disp_id);
		}

		governanceDriver.closeConnection();
	}

	/**
	 * Each call builds a new worker, with i as its id number.
	 */
	public Worker getWorker(int i) {
		return new WriteToWorker(i, dispatcher, cEngine);
	}

	/**
	 * Always reports zero reset errors, without touching the DAO.
	 */
	public int resetErrors(Long dispatcherId, DispatchedWorkKeysDAO dao, ILogger logger) throws Exception {
		return 0;
	}

}
