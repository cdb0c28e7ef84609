/*
 * Stand-in for the platform rule engine's flow rule bean (com.engiweb.ruleengine.common.bean): a rule
 * of a flow with its position in the flow's run order.
 */
package com.engiweb.ruleengine.common.bean;

public class FlowRuleBean extends RuleBean {

	private static final long serialVersionUID = 1L;

	private Long flow_id;
	private String flow_name;
	private Long position;

	public FlowRuleBean() {
	}

	public Long getFlow_id() {
		return flow_id;
	}

	public void setFlow_id(Long flow_id) {
		this.flow_id = flow_id;
	}

	public String getFlow_name() {
		return flow_name;
	}

	public void setFlow_name(String flow_name) {
		this.flow_name = flow_name;
	}

	public Long getPosition() {
		return position;
	}

	public void setPosition(Long position) {
		this.position = position;
	}
}
