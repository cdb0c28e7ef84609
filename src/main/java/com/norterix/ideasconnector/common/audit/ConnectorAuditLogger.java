/*
 * Implements the audit callback as a no-op: complete receives the audit record, the target and two
 * related beans, and returns without reading or storing any of them.
 */
package com.norterix.ideasconnector.common.audit;

import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.interfaces.IIdeasAudit;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.BackendException;

/**
 *	Audit hook for the connector.
 *	It is deactivated: nothing is recorded.
 */
public class ConnectorAuditLogger implements IIdeasAudit {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final long serialVersionUID = 3205132335176450379L;

	/**
	 * The empty body ignores every argument, nulls included, and never throws the declared
	 * BackendException.
	 */
	@Override
	public void complete(AuditLogBean common, AbstractBean target, AbstractBean object1, AbstractBean object2)
			throws BackendException {
	}
}
