/*
 * Stand-in for the audit interceptor of the EJBs (com.norterix.audit.interceptors): writes one
 * audit line for each business call (bean and method, never the arguments) and proceeds.
 */
package com.norterix.audit.interceptors;

import java.io.Serializable;
import java.util.Date;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import com.norterix.audit.AuditLogger;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.enums.SeverityKeys;

public class AuditInterceptor implements Serializable {

	private static final long serialVersionUID = 1L;

	public AuditInterceptor() {
	}

	@AroundInvoke
	public Object audit(InvocationContext ctx) throws Exception {
		String bean = ctx.getTarget() != null ? ctx.getTarget().getClass().getSimpleName()
				: ctx.getMethod().getDeclaringClass().getSimpleName();
		AuditLogBean record = new AuditLogBean();
		record.setSeverity(SeverityKeys.INFO.getCode());
		record.setEventDate(new Date());
		record.setModule(bean);
		record.setSubmodule(ctx.getMethod().getName());
		AuditLogger.getAuditInstance(bean).log(record);
		return ctx.proceed();
	}
}
