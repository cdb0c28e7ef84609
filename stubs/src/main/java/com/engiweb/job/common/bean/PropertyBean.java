/*
 * Stand-in for the platform job scheduler's job property bean (com.engiweb.job.common.bean): a
 * name/value pair stored with a new job.
 */
package com.engiweb.job.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class PropertyBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public PropertyBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
