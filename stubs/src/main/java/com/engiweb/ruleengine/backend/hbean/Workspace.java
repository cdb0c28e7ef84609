/*
 * Stand-in for the platform rule engine's workspace row (com.engiweb.ruleengine.backend.hbean), table
 * workspace: the package text of one flow.
 */
package com.engiweb.ruleengine.backend.hbean;

import com.engiweb.pm.entity.Bean;

public class Workspace extends Bean {

	private static final long serialVersionUID = 1L;

	private Flow flow;
	private String packageStr;

	public Workspace() {
	}

	public Flow getFlow() {
		return flow;
	}

	public void setFlow(Flow flow) {
		this.flow = flow;
	}

	public String getPackageStr() {
		return packageStr;
	}

	public void setPackageStr(String packageStr) {
		this.packageStr = packageStr;
	}
}
