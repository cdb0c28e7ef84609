/*
 * Stand-in for an audit record (com.norterix.audit.common.beans): who did what, on which object
 * and target, when, with which severity and parameters.
 */
package com.norterix.audit.common.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class AuditLogBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String operatorCode;
	private String severity;
	private String module;
	private String submodule;
	private String eventId;
	private Date eventDate;
	private String codOperation;
	private String obj1Type;
	private String obj1KeyName;
	private String targetType;
	private String targetKeyName;
	private String targetAttr1;
	private Map<String, String> parameters;

	public AuditLogBean() {
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getSubmodule() {
		return submodule;
	}

	public void setSubmodule(String submodule) {
		this.submodule = submodule;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public Date getEventDate() {
		return eventDate;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public String getCodOperation() {
		return codOperation;
	}

	public void setCodOperation(String codOperation) {
		this.codOperation = codOperation;
	}

	public String getObj1Type() {
		return obj1Type;
	}

	public void setObj1Type(String obj1Type) {
		this.obj1Type = obj1Type;
	}

	public String getObj1KeyName() {
		return obj1KeyName;
	}

	public void setObj1KeyName(String obj1KeyName) {
		this.obj1KeyName = obj1KeyName;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetKeyName() {
		return targetKeyName;
	}

	public void setTargetKeyName(String targetKeyName) {
		this.targetKeyName = targetKeyName;
	}

	public String getTargetAttr1() {
		return targetAttr1;
	}

	public void setTargetAttr1(String targetAttr1) {
		this.targetAttr1 = targetAttr1;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}
}
