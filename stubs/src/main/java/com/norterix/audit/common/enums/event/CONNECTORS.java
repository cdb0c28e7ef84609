/*
 * Stand-in for the audit event ids of the connector module (com.norterix.audit.common.enums.event).
 */
package com.norterix.audit.common.enums.event;

public enum CONNECTORS {
	ADDING_PERMISSION_TO_USER, REMOVING_PERMISSION_FROM_USER, SUSPENDING_USER, ACTIVATING_USER, CREATING_USER_ACCOUNT,
	DELETING_USER_ACCOUNT, MODIFYING_USER_ACCOUNT, RENAMING_USER, START_RECONCILIATION, END_RECONCILIATION;

	public String getValue() {
		return "CONNECTORS." + name();
	}
}
