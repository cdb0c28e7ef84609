/*
 * Stand-in for the platform's account configuration bean (com.engiweb.profilemanager.common.bean):
 * the account configuration of a target, whose sync value (1 or more) enables the reconciliation
 * of its applications.
 */
package com.engiweb.profilemanager.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

public class PwdCfgBean extends FrontendBean {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long sync;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSync() {
		return sync;
	}

	public void setSync(Long sync) {
		this.sync = sync;
	}
}
