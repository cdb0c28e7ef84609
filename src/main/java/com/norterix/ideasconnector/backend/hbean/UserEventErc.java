package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for an outbound user event of the governance core, queued for the connector whose
 * name is the target. The connector gives its feedback in status (1 done, 2 failed) and trace.
 */
public class UserEventErc extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Id of the user the event is about. */
	private Long userErc;
	private Long operation;
	private String codOperation;
	private String application;
	private String target;
	/** Null while the event waits. */
	private Long status;
	private String userId;
	private String attr1;
	private String attr2;
	private String attr3;
	private String attr4;
	private String attr5;
	private String trace;
	/** The dispatcher that reserved the event; null when none did. */
	private Long dispatcherId;
	private EventOut eventOut;

	public UserEventErc() {
	}

	public Long getUserErc() {
		return userErc;
	}

	public void setUserErc(Long userErc) {
		this.userErc = userErc;
	}

	public Long getOperation() {
		return operation;
	}

	public void setOperation(Long operation) {
		this.operation = operation;
	}

	public String getCodOperation() {
		return codOperation;
	}

	public void setCodOperation(String codOperation) {
		this.codOperation = codOperation;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAttr1() {
		return attr1;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}

	public String getAttr3() {
		return attr3;
	}

	public void setAttr3(String attr3) {
		this.attr3 = attr3;
	}

	public String getAttr4() {
		return attr4;
	}

	public void setAttr4(String attr4) {
		this.attr4 = attr4;
	}

	public String getAttr5() {
		return attr5;
	}

	public void setAttr5(String attr5) {
		this.attr5 = attr5;
	}

	public String getTrace() {
		return trace;
	}

	public void setTrace(String trace) {
		this.trace = trace;
	}

	public Long getDispatcherId() {
		return dispatcherId;
	}

	public void setDispatcherId(Long dispatcherId) {
		this.dispatcherId = dispatcherId;
	}

	public EventOut getEventOut() {
		return eventOut;
	}

	public void setEventOut(EventOut eventOut) {
		this.eventOut = eventOut;
	}

}
