/*
 * Stand-in for the platform's user bean (com.engiweb.profilemanager.common.bean): a person of the
 * governance core (a row of the users table), the owner of accounts, entitlements and rights.
 */
package com.engiweb.profilemanager.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

public class UserBean extends FrontendBean {

	private static final long serialVersionUID = 1L;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
