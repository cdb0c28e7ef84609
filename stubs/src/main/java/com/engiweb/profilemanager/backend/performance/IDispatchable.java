/*
 * Stand-in for the governance core's parallel work contract
 * (com.engiweb.profilemanager.backend.performance): a source of work that a Dispatcher hands out
 * to its workers. Work is named by keys; a dispatcher reserves keys under its own id, lets its
 * workers do them and then clears them.
 */
package com.engiweb.profilemanager.backend.performance;

import java.util.LinkedHashSet;
import java.util.List;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.profilemanager.backend.dao.DispatchedWorkKeysDAO;

public interface IDispatchable {

	/** The dispatcher that runs this work; set before any worker is made. */
	void setDispatcher(Dispatcher dispatcher);

	/** Whether unreserved work remains. */
	boolean hasNext(DAO connectionDao, ILogger logger) throws Exception;

	/** Reserves up to rowCount pieces of unreserved work for the dispatcher; returns their keys in order. */
	LinkedHashSet<String> reservedWorkAndSelectWorkKeys(int rowCount, long dispatcherId, DAO connectionDao, ILogger logger)
			throws Exception;

	/** The ids of the dispatchers that hold reserved work. */
	List<Long> selectWorkingDispatchers(DAO connectionDao, ILogger logger) throws Exception;

	/** Releases the dispatcher's reservation of the keys (null or empty: of all its work). */
	void clearWork(List<String> workKeys, long dispatcherId, DAO connectionDao, ILogger logger) throws Exception;

	/** A new worker, the i-th (0-based) of a run. */
	Worker getWorker(int i);

	/** Makes the dispatcher's failed work available again; returns how many keys it reset. */
	int resetErrors(Long dispatcherId, DispatchedWorkKeysDAO dao, ILogger logger) throws Exception;
}
