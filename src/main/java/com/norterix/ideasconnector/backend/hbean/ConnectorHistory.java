/*
 * Stores one history record as plain fields with accessors and no logic; connector ties the record
 * to its Connector, and channelMode is a Long code like the Connector's own.
 */
package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Hibernate bean for one run of a connector channel, with its outcome.
 */
public class ConnectorHistory extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long channelMode;
	/**
	 * Dates are kept by reference: the setter stores the caller's object and the getter returns
	 * it, so changing either one changes this record.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * A wrapper type, so null means no result has been set; unboxing it to int then throws
	 * NullPointerException.
	 */
	private Integer result;
	private String message;
	private Connector connector;

	public ConnectorHistory() {
	}

	public Long getChannelMode() {
		return channelMode;
	}

	public void setChannelMode(Long channelMode) {
		this.channelMode = channelMode;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Connector getConnector() {
		return connector;
	}

	public void setConnector(Connector connector) {
		this.connector = connector;
	}

}
