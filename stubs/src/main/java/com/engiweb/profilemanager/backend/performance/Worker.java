/*
 * Stand-in for the governance core's worker (com.engiweb.profilemanager.backend.performance): does
 * the work of one key at a time for the Dispatcher that made it.
 */
package com.engiweb.profilemanager.backend.performance;

import com.engiweb.logger.ILogger;

public abstract class Worker {

	protected final int id;
	protected final Dispatcher dispatcher;
	protected final ILogger logger;

	public Worker(int id, Dispatcher dispatcher, ILogger logger) {
		this.id = id;
		this.dispatcher = dispatcher;
		this.logger = logger;
	}

	/** Does the work named by the key (reserved by the dispatcher, whose id is dispatcher.getDispatcherId()). */
	public abstract void doWork(String workKey) throws Exception;
}
