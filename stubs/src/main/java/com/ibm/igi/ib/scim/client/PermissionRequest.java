/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's permission requests
 * (com.ibm.igi.ib.scim.client): a permission of an account. A group permission
 * (attributePermission false) is the group permissionId (else permissionValue) in the account
 * attribute permissionName; an attribute permission is the value permissionValue of the account
 * attribute permissionName (singleValued: the attribute holds one value).
 */
package com.ibm.igi.ib.scim.client;

import java.io.Serializable;

public abstract class PermissionRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String targetName;
	private String permissionId;
	private boolean attributePermission;
	private boolean singleValued;
	private String userId;
	private String target;
	private String permissionName;
	private String permissionValue;
	private String permissionSyntax;
	private String permissionType;

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getPermissionId() {
		return permissionId;
	}

	public void setPermissionId(String permissionId) {
		this.permissionId = permissionId;
	}

	public boolean isAttributePermission() {
		return attributePermission;
	}

	public void setAttributePermission(boolean attributePermission) {
		this.attributePermission = attributePermission;
	}

	public boolean isSingleValued() {
		return singleValued;
	}

	public void setSingleValued(boolean singleValued) {
		this.singleValued = singleValued;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}

	public String getPermissionValue() {
		return permissionValue;
	}

	public void setPermissionValue(String permissionValue) {
		this.permissionValue = permissionValue;
	}

	public String getPermissionSyntax() {
		return permissionSyntax;
	}

	public void setPermissionSyntax(String permissionSyntax) {
		this.permissionSyntax = permissionSyntax;
	}

	public String getPermissionType() {
		return permissionType;
	}

	public void setPermissionType(String permissionType) {
		this.permissionType = permissionType;
	}
}
