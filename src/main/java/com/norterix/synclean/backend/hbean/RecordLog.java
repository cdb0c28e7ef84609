package com.norterix.synclean.backend.hbean;

import com.engiweb.pm.entity.BackendBean;

/**
 * Log entry for one record processed by a synclean run; it belongs to the run's ExecutionLog.
 */
public class RecordLog extends BackendBean {

	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * The run's log this record belongs to; null until the caller sets it.
	 */
	private ExecutionLog executionLog;

	public RecordLog() {
		super();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ExecutionLog getExecutionLog() {
		return executionLog;
	}

	public void setExecutionLog(ExecutionLog executionLog) {
		this.executionLog = executionLog;
	}

}
