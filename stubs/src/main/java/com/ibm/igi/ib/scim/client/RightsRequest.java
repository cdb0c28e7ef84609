/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's rights requests
 * (com.ibm.igi.ib.scim.client): a right (rightName = rightValue) of an account on its membership
 * of the group permissionName (a complex group).
 */
package com.ibm.igi.ib.scim.client;

import java.io.Serializable;

public abstract class RightsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String permissionName;
	private String rightName;
	private String rightValue;
	private boolean attributePermission;
	private String userId;
	private String target;
	private String permissionSyntax;
	private String permissionType;

	public String getPermissionName() {
		return permissionName;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}

	public String getRightName() {
		return rightName;
	}

	public void setRightName(String rightName) {
		this.rightName = rightName;
	}

	public String getRightValue() {
		return rightValue;
	}

	public void setRightValue(String rightValue) {
		this.rightValue = rightValue;
	}

	public boolean isAttributePermission() {
		return attributePermission;
	}

	public void setAttributePermission(boolean attributePermission) {
		this.attributePermission = attributePermission;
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
