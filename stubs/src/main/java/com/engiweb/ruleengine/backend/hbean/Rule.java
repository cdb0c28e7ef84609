/*
 * Stand-in for the platform rule engine's rule row (com.engiweb.ruleengine.backend.hbean), table rule:
 * a rule of one flow. flowType (a FlowType name) and position are set when the rule is made an
 * entity of its flow: the flow runs its RUN rules by position.
 */
package com.engiweb.ruleengine.backend.hbean;

import java.util.Date;

import com.engiweb.pm.entity.Bean;

public class Rule extends Bean {

	private static final long serialVersionUID = 1L;

	private Flow flow;
	private String name;
	private String ruleStr;
	private String flowType;
	private Long position;
	private Date lastModTime;

	public Rule() {
	}

	public Flow getFlow() {
		return flow;
	}

	public void setFlow(Flow flow) {
		this.flow = flow;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRuleStr() {
		return ruleStr;
	}

	public void setRuleStr(String ruleStr) {
		this.ruleStr = ruleStr;
	}

	public String getFlowType() {
		return flowType;
	}

	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}

	public Long getPosition() {
		return position;
	}

	public void setPosition(Long position) {
		this.position = position;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}
}
