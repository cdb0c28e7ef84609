/*
 * Stand-in for the platform's application bean (com.engiweb.profilemanager.common.bean): an
 * application of the governance core, bound to a target; syncDisable 0 lets reconciliation
 * synchronise it.
 */
package com.engiweb.profilemanager.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

public class ApplicationBean extends FrontendBean {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long target_id;
	private Long syncDisable;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTarget_id() {
		return target_id;
	}

	public void setTarget_id(Long target_id) {
		this.target_id = target_id;
	}

	public Long getSyncDisable() {
		return syncDisable;
	}

	public void setSyncDisable(Long syncDisable) {
		this.syncDisable = syncDisable;
	}
}
