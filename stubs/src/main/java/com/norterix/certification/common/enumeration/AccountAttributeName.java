/*
 * Stand-in for the governance core's account attribute names
 * (com.norterix.certification.common.enumeration): each constant has the property name of the
 * attribute in the account bean and in the account change log.
 */
package com.norterix.certification.common.enumeration;

public enum AccountAttributeName {
	IDENTITY_UID("identityUID"), NAME("name"), SURNAME("surname"), EMAIL("email"), DISPLAY_NAME("displayName"), DN("dn"),
	EXPIRE("expire");

	private final String name;

	AccountAttributeName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
