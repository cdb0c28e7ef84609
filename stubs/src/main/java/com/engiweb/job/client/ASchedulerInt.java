/*
 * Stand-in for the platform job scheduler's job contract (com.engiweb.job.client): the base class of
 * the classes named on job rows. The scheduler creates the class, gives it the job's properties
 * (setJobProperties) and runs execute with the work properties and a stop flag; interrupt asks a
 * running job to stop.
 */
package com.engiweb.job.client;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.engiweb.job.backend.hbean.JobProperty;
import com.engiweb.job.backend.scheduler.StopProcess;
import com.engiweb.job.common.bean.WorkPropBean;
import com.engiweb.logger.ILogger;

public abstract class ASchedulerInt {

	protected ILogger logger;
	protected String dbUser;
	protected volatile boolean stop;

	/** Runs the job; the result tells whether the run did its work. */
	public abstract boolean execute(Properties workProperties, StopProcess stopProcess) throws Exception;

	public abstract void interrupt();

	/** The output of the last run, or null. */
	public abstract InputStream getResult();

	/** The stored properties of the job row being run (scheduled runs only). Default: ignored. */
	public void setJobProperties(List<JobProperty> jobProperties) {
	}

	/** The work properties a manual run asks for. Default: none. */
	public List<WorkPropBean> getInitPropertyList() {
		return new ArrayList<WorkPropBean>();
	}
}
