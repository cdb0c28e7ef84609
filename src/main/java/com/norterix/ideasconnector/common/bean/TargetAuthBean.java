/*
 * Holds one row of permission data from a target: the connector it came from, the permission and
 * right with its value, the user code and identity details such as names, email, DN and display
 * name, and the download time. ITargetAuth.find takes one as a filter whose set properties must
 * match, so any field left null plays no part in the match. Each field has its own accessor with
 * no checks or conversions, so whatever a caller sets comes back unchanged.
 */
package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

import java.util.Date;

/**
 * A permission read from a target by a reconciliation download.
 */
public class TargetAuthBean extends FrontendBean {

	private static final long serialVersionUID = 579204761033995927L;

	private Long connectorId;
	/**
	 * Kept as a String rather than a boolean, so callers compare its text; it is null until set.
	 */
	private String disabled;
	/**
	 * When the row was downloaded.
	 */
	private Date loadDate;
	private String permission;
	private String userCode;
	private String target;
	private String right;
	private String rightValue;
	private String givenName;
	private String surname;
	private String email;
	private String dn;
	private String identityUid;
	private String displayName;

	public Long getConnectorId() {
		return connectorId;
	}

	public void setConnectorId(Long connectorId) {
		this.connectorId = connectorId;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public Date getLoadDate() {
		return loadDate;
	}

	/**
	 * Stores the Date reference itself, not a copy, so a later change to that object shows in this
	 * bean.
	 */
	public void setLoadDate(Date loadDate) {
		this.loadDate = loadDate;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public String getRightValue() {
		return rightValue;
	}

	public void setRightValue(String rightValue) {
		this.rightValue = rightValue;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getIdentityUid() {
		return identityUid;
	}

	public void setIdentityUid(String identityUid) {
		this.identityUid = identityUid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}
