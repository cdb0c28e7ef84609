/*
 * Stand-in for the platform rule engine's flow event type bean (com.engiweb.ruleengine.common.bean):
 * the named event whose flows run together, with its context.
 */
package com.engiweb.ruleengine.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.ruleengine.backend.enumerations.FlowContext;

public class FlowEventTypeBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private FlowContext flowContext;

	public FlowEventTypeBean() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FlowContext getFlowContext() {
		return flowContext;
	}

	public void setFlowContext(FlowContext flowContext) {
		this.flowContext = flowContext;
	}
}
