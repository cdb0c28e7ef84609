/*
 * Base record for one reconciliation change: row id, client id, target, operation, attribute
 * changes, creation time and request id, all fixed by the constructor. It also holds a mutable
 * error flag and trace text. Messages build up through addTrace, joined by DELIMITER.
 * getShortTrace returns an explicitly set short trace, or else turns the trace into a readable
 * string of at most 256 characters.
 */
package com.ibm.igi.connector.ib.recon.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

public class ReconDelta implements Serializable {
	private static final long serialVersionUID = 9029869340588715224L;

	private String id; // id in the table
	private String clientId; // can be user's UniqueID or account's OpenID on
								// target
	private String targetId; // target's name
	private String operation; // Create/Remove/Modify-Account, Create/Remove/Modify-Group 
	private AttributeChangesBean attributeChanges;
	private Date createdTime;
	private String requestId;
	private String shortTrace;
	private String trace;
	private boolean hasError = false;

	/**
	 * Separator placed between trace entries; getShortTrace replaces each one with "; ".
	 */
	public final static String DELIMITER = ";;;";

	public ReconDelta(String id, String clientId, String targetId,
			String operation, AttributeChangesBean attributeChanges,
			Date createdTime, String requestId) {
		this.id = id;
		this.clientId = clientId;
		this.targetId = targetId;
		this.operation = operation;
		this.attributeChanges = attributeChanges;
		this.createdTime = createdTime;
		this.requestId = requestId;

	}

	public String getId() {
		return id;
	}

	public String getClientId() {
		return clientId;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getOperation() {
		return operation;
	}
	
	public Date getCreatedTime() {
		return createdTime;
	}

	public String getRequestId() {
		return requestId;
	}
	
	public AttributeChangesBean getAttributeChangesBean(){
		return attributeChanges;
	}

	public Map<String, IAttributeChange<Object>> getAttributeChanges() {
		// A missing bean, or one without changes ({} or an empty "_attributeChanges"), yields an
		// empty map.
		if (attributeChanges == null || attributeChanges.get_attributeChanges() == null) {
			return new Hashtable<String, IAttributeChange<Object>>(0);
		}
		return attributeChanges.get_attributeChanges();
	}

	public String getShortTrace() {
		// A non-empty short trace set by setShortTrace takes precedence over one derived from
		// trace.
		if (shortTrace != null && !shortTrace.isEmpty()) {
			return shortTrace;
		} else if (trace != null && !trace.isEmpty()) {
			String newTrace = trace.replace(DELIMITER, "; ");
			// Example: a 300-character result is cut to its first 256 characters, while one of
			// exactly 256 is returned whole.
			if (newTrace.length() >= 256)
				return newTrace.substring(0, 256);
			return newTrace;
		}
		return "";
	}

	public void setShortTrace(String str) {
		this.shortTrace = str;
	}

	public String getTrace() {
		return trace;
	}

	public void setTrace(String str) {
		this.trace = str;
	}

	public void addTrace(String str) {
		if (this.trace != null && !this.trace.isEmpty()) {
			// The duplicate check is a substring test, so a message already contained in the
			// trace, such as "fail" after "failed", is not appended again.
			if (!this.trace.contains(str)) {
				this.trace += ReconDelta.DELIMITER + str;
			}
		} else {
			// With a null or empty trace, the message becomes the whole trace, with no leading
			// delimiter.
			this.trace = str;
		}
	}

	public boolean hasError() {
		return hasError;
	}

	public void setHasError(boolean b) {
		this.hasError = b;
	}
	

}
