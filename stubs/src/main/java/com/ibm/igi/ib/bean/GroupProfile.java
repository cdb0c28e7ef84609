/*
 * Stand-in for the Identity Brokerage (IB) client's group profile (com.ibm.igi.ib.bean): a kind of
 * group (permission) of a target profile, its object class, the account attribute that holds an
 * account's groups of this kind, and whether its memberships carry rights (complex groups).
 */
package com.ibm.igi.ib.bean;

import java.io.Serializable;

public class GroupProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String profileName;
	private String objectClass;
	private String memberAttribute;
	private boolean complex;

	public GroupProfile() {
	}

	public GroupProfile(String profileName, String objectClass, String memberAttribute, boolean complex) {
		this.profileName = profileName;
		this.objectClass = objectClass;
		this.memberAttribute = memberAttribute;
		this.complex = complex;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getObjectClass() {
		return objectClass;
	}

	public void setObjectClass(String objectClass) {
		this.objectClass = objectClass;
	}

	public String getMemberAttribute() {
		return memberAttribute;
	}

	public void setMemberAttribute(String memberAttribute) {
		this.memberAttribute = memberAttribute;
	}

	public boolean isComplex() {
		return complex;
	}

	public void setComplex(boolean complex) {
		this.complex = complex;
	}
}
