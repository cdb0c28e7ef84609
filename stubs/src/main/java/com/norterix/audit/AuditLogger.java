/*
 * Stand-in for the audit trail (com.norterix.audit): each record becomes one line of the
 * application log "audit.<module>" (java.util.logging through com.engiweb.logger).
 */
package com.norterix.audit;

import java.text.SimpleDateFormat;
import java.util.Map;

import com.engiweb.logger.ILogger;
import com.engiweb.logger.Logger;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.loggingutils.IdeasLogger;

public class AuditLogger implements IdeasLogger {

	private final ILogger log;

	protected AuditLogger(String module) {
		log = Logger.getImpl("audit." + module);
	}

	public static AuditLogger getAuditInstance(String module) {
		return new AuditLogger(module);
	}

	@Override
	public void log(AuditLogBean r) {
		StringBuilder sb = new StringBuilder("AUDIT");
		append(sb, "severity", r.getSeverity());
		append(sb, "event", r.getEventId());
		append(sb, "date", r.getEventDate() == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(r.getEventDate()));
		append(sb, "operator", r.getOperatorCode());
		append(sb, "module", r.getModule());
		append(sb, "submodule", r.getSubmodule());
		append(sb, "operation", r.getCodOperation());
		append(sb, "obj1Type", r.getObj1Type());
		append(sb, "obj1", r.getObj1KeyName());
		append(sb, "targetType", r.getTargetType());
		append(sb, "target", r.getTargetKeyName());
		append(sb, "targetAttr1", r.getTargetAttr1());
		if (r.getParameters() != null) {
			for (Map.Entry<String, String> e : r.getParameters().entrySet()) {
				append(sb, e.getKey(), e.getValue());
			}
		}
		log.info(sb.toString());
	}

	private static void append(StringBuilder sb, String key, String value) {
		if (value != null) {
			sb.append(' ').append(key).append("=\"").append(value).append('"');
		}
	}
}
