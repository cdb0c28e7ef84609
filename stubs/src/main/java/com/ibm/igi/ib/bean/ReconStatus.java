/*
 * Stand-in for the Identity Brokerage (IB) client's reconciliation status (com.ibm.igi.ib.bean): one
 * reconciliation request of a target, who asked for it, when it started and ended, and its status
 * ("running", "cancelled").
 */
package com.ibm.igi.ib.bean;

import java.io.Serializable;
import java.util.Date;

public class ReconStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String targetId;
	private String requestor;
	private Date start;
	private Date end;
	private String status;
	private String detail;
	private String requestType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getRequestor() {
		return requestor;
	}

	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}
}
