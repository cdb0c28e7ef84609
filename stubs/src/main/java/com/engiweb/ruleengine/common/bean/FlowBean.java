/*
 * Stand-in for the platform rule engine's flow bean (com.engiweb.ruleengine.common.bean): a named
 * flow of rules under a flow event type, optionally bound to an application (its id).
 */
package com.engiweb.ruleengine.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class FlowBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private Long ideasApplication;
	private Long flowEventType_id;
	private String flowEventType_name;

	public FlowBean() {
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

	public Long getIdeasApplication() {
		return ideasApplication;
	}

	public void setIdeasApplication(Long ideasApplication) {
		this.ideasApplication = ideasApplication;
	}

	public Long getFlowEventType_id() {
		return flowEventType_id;
	}

	public void setFlowEventType_id(Long flowEventType_id) {
		this.flowEventType_id = flowEventType_id;
	}

	public String getFlowEventType_name() {
		return flowEventType_name;
	}

	public void setFlowEventType_name(String flowEventType_name) {
		this.flowEventType_name = flowEventType_name;
	}
}
