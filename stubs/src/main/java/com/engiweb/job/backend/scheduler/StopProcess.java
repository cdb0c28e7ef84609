/*
 * Stand-in for the platform job scheduler's stop flag (com.engiweb.job.backend.scheduler): the
 * scheduler hands one to each running job and requests the stop on it; the job checks it between
 * steps.
 */
package com.engiweb.job.backend.scheduler;

public class StopProcess {

	private volatile boolean stopped;

	/** Asks the job that holds this flag to stop at its next check. */
	public void stop() {
		stopped = true;
	}

	public boolean isStopped() {
		return stopped;
	}

	/** Throws once a stop was requested; returns quietly before that. */
	public void throwExceptionifStopped() throws Exception {
		if (stopped) {
			throw new Exception("Job stopped on request");
		}
	}
}
