/*
 * Stand-in for the platform rule engine's flow event type row (com.engiweb.ruleengine.backend.hbean),
 * table flow_event_type; flowContext holds a FlowContext name.
 */
package com.engiweb.ruleengine.backend.hbean;

import com.engiweb.pm.entity.Bean;

public class FlowEventType extends Bean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String flowContext;

	public FlowEventType() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFlowContext() {
		return flowContext;
	}

	public void setFlowContext(String flowContext) {
		this.flowContext = flowContext;
	}
}
