/*
 * Stand-in for the platform job scheduler's job property row (com.engiweb.job.backend.hbean): a
 * name/value pair of one job (table job_property). It is a BackendBean, so it also serves as a
 * query probe (name, value, objReturn "job").
 */
package com.engiweb.job.backend.hbean;

import com.engiweb.pm.entity.Bean;

public class JobProperty extends Bean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private Job job;

	public JobProperty() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}
}
