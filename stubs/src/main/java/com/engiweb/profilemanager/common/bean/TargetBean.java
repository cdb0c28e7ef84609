/*
 * Stand-in for the platform's target bean (com.engiweb.profilemanager.common.bean): a target
 * system of the governance core, known by its name (value), with its account configuration.
 */
package com.engiweb.profilemanager.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

public class TargetBean extends FrontendBean {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String value;
	private Long pwdcfg_id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getPwdcfg_id() {
		return pwdcfg_id;
	}

	public void setPwdcfg_id(Long pwdcfg_id) {
		this.pwdcfg_id = pwdcfg_id;
	}
}
