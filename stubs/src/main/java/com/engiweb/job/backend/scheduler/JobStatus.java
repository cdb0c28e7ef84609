/*
 * Stand-in for the platform job scheduler's job states (com.engiweb.job.backend.scheduler): the
 * values of the job row's state column (0 waiting for its run, 1 running).
 */
package com.engiweb.job.backend.scheduler;

public enum JobStatus {
	JOB_PENDING(0L), JOB_RUNNING(1L);

	private final Long value;

	JobStatus(Long value) {
		this.value = value;
	}

	public Long getValue() {
		return value;
	}
}
