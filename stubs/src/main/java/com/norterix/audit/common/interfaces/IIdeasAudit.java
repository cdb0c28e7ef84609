/*
 * Stand-in for the audit hook of a module (com.norterix.audit.common.interfaces): completes a
 * common audit record with what the module knows of the target and objects involved.
 */
package com.norterix.audit.common.interfaces;

import java.io.Serializable;

import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.BackendException;
import com.norterix.audit.common.beans.AuditLogBean;

public interface IIdeasAudit extends Serializable {

	void complete(AuditLogBean common, AbstractBean target, AbstractBean object1, AbstractBean object2) throws BackendException;
}
