/*
 * Stand-in for the audit writer interface (com.norterix.audit.loggingutils).
 */
package com.norterix.audit.loggingutils;

import com.norterix.audit.common.beans.AuditLogBean;

public interface IdeasLogger {

	void log(AuditLogBean record);
}
