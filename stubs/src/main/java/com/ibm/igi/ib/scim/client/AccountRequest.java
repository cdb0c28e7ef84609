/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's account requests
 * (com.ibm.igi.ib.scim.client): the account (user id) on a target (target id) that a request is
 * about, the target's name and a password (plain text).
 */
package com.ibm.igi.ib.scim.client;

import java.io.Serializable;

public abstract class AccountRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String targetName;
	private String userId;
	private String password;
	private String target;

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
