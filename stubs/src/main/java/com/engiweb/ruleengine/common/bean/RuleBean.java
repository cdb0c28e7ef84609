/*
 * Stand-in for the platform rule engine's rule bean (com.engiweb.ruleengine.common.bean): a named rule
 * text and the time it was last stored.
 */
package com.engiweb.ruleengine.common.bean;

import java.util.Date;
import com.engiweb.pm.web.bean.AbstractBean;

public class RuleBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String ruleStr;
	private Date lastModTime;

	public RuleBean() {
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

	public String getRuleStr() {
		return ruleStr;
	}

	public void setRuleStr(String ruleStr) {
		this.ruleStr = ruleStr;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}
}
