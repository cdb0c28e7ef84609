/*
 * Stand-in for the platform job scheduler's job row (com.engiweb.job.backend.hbean): one scheduled
 * job of an application, the class the scheduler runs for it and its run state (table job).
 */
package com.engiweb.job.backend.hbean;

import java.util.Date;

import com.engiweb.pm.entity.Bean;

public class Job extends Bean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String application;
	private Long operation;
	private String className;
	private Long runnable;
	private Long state;
	private String error;
	private String cronRespawn;
	private Date fixedDate;
	private Date enqueueTime;
	private Date startTime;
	private Date endTime;
	private String attr1;
	private String attr2;
	private String attr3;

	public Job() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public Long getOperation() {
		return operation;
	}

	public void setOperation(Long operation) {
		this.operation = operation;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Long getRunnable() {
		return runnable;
	}

	public void setRunnable(Long runnable) {
		this.runnable = runnable;
	}

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getCronRespawn() {
		return cronRespawn;
	}

	public void setCronRespawn(String cronRespawn) {
		this.cronRespawn = cronRespawn;
	}

	public Date getFixedDate() {
		return fixedDate;
	}

	public void setFixedDate(Date fixedDate) {
		this.fixedDate = fixedDate;
	}

	public Date getEnqueueTime() {
		return enqueueTime;
	}

	public void setEnqueueTime(Date enqueueTime) {
		this.enqueueTime = enqueueTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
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
}
