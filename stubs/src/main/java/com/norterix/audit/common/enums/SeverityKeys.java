/*
 * Stand-in for the audit severities (com.norterix.audit.common.enums).
 */
package com.norterix.audit.common.enums;

public enum SeverityKeys {
	INFO, ERROR;

	public String getCode() {
		return name();
	}
}
