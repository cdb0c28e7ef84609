/*
 * Stand-in for the platform rule engine's workspace bean (com.engiweb.ruleengine.common.bean): the
 * package text of a flow (imports and "global <type> <name>" declarations that its rules share).
 */
package com.engiweb.ruleengine.common.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import com.engiweb.pm.web.bean.AbstractBean;

public class WorkspaceBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long flow_id;
	private String packageStr;

	public WorkspaceBean() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFlow_id() {
		return flow_id;
	}

	public void setFlow_id(Long flow_id) {
		this.flow_id = flow_id;
	}

	public String getPackageStr() {
		return packageStr;
	}

	public void setPackageStr(String packageStr) {
		this.packageStr = packageStr;
	}

	/** The globals the package text declares, name to type, in text order (read from packageStr). */
	public Map<String, String> getGlobals() {
		Map<String, String> globals = new LinkedHashMap<String, String>();
		if (packageStr != null) {
			for (String line : packageStr.split("\n")) {
				String[] words = line.trim().split("\\s+");
				if (words.length == 3 && words[0].equals("global")) {
					globals.put(words[2], words[1]);
				}
			}
		}
		return globals;
	}
}
