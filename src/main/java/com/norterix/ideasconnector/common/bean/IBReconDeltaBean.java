/*
 * Holds one reconciliation change for display: the client and target it concerns, when it was
 * created, its operation and request, and the error traces. IBReconAccountDeltaBean extends it
 * with an account id. Each accessor only reads or writes its own field, with no checks between
 * them.
 */
package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

import java.util.Date;

/**
 * A change that an IB reconciliation could not apply, as shown to the user.
 */
public class IBReconDeltaBean extends FrontendBean {

	private static final long serialVersionUID = 2220387559040041774L;

	private String id;
	/**
	 * The user's unique id or the account's id on the target.
	 */
	private String clientId;
	private String targetId;
	/**
	 * Stored as the reference passed in, not a copy, so a later change to that Date object shows
	 * here.
	 */
	private Date createdTime;
	/**
	 * Create, Remove or Modify.
	 */
	private String operation;
	private String requestId;
	/**
	 * A short form of the error text, kept beside the full text in trace; neither is tied to
	 * hasError by the bean.
	 */
	private String shortTrace;
	private String trace;
	/**
	 * Starts false, so a delta built without setHasError reports no error.
	 */
	private boolean hasError = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getShortTrace() {
		return shortTrace;
	}

	public void setShortTrace(String shortTrace) {
		this.shortTrace = shortTrace;
	}

	public String getTrace() {
		return trace;
	}

	public void setTrace(String trace) {
		this.trace = trace;
	}

	public boolean hasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

}
