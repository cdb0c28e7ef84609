/*
 * Stand-in for the platform rule engine's flow row (com.engiweb.ruleengine.backend.hbean), table flow:
 * a named flow of rules under a flow event type; ideasApplication null means any application.
 */
package com.engiweb.ruleengine.backend.hbean;

import com.engiweb.pm.entity.Bean;

public class Flow extends Bean {

	private static final long serialVersionUID = 1L;

	private String name;
	private Long ideasApplication;
	private FlowEventType flowEventType;

	public Flow() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getIdeasApplication() {
		return ideasApplication;
	}

	public void setIdeasApplication(Long ideasApplication) {
		this.ideasApplication = ideasApplication;
	}

	public FlowEventType getFlowEventType() {
		return flowEventType;
	}

	public void setFlowEventType(FlowEventType flowEventType) {
		this.flowEventType = flowEventType;
	}
}
