package com.norterix.ideasconnector.core.databean;

import java.util.Map;

/**
 * The Class Result.
 */
public class Result extends DataBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software Inc."
			+ "\n" + "5725-T18" + "\n"
			+ "(C)Copyright Acme Software Inc. 2014-2016." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or"
			+ "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Software Inc."
			+ "\n\n";

	/** Serial Version UID. */
	private static final long serialVersionUID = 4666456297136379516L;

	/** The constant STATUS_OK . */
	public static final int STATUS_OK = 0;
	/**
	 * The constant STATUS_OK_SENT.
	 */
	public static final int STATUS_OK_SENT = 1;
	/**
	 * The constant STATUS_ERROR.
	 */
	public static final int STATUS_ERROR = 2;
	/**
	 * The constant STATUS_ERROR_SENDING.
	 */
	public static final int STATUS_ERROR_SENDING = 3;
	/**
	 * The constant STATUS_DISCARDED.
	 */
	public static final int STATUS_DISCARDED = 4;

	/** The constant STATUS. */
	public static final String STATUS = "STATUS";

	/** The constant MESSAGE. */
	public static final String MESSAGE = "MESSAGE";

	/** The constant SRC_EVENTID. */
	public static final String SRC_EVENTID = "SRC_EVENTID";
	/** The constant SRC_EVENTGROUPID. */
	public static final String SRC_EVENTGROUPID = "SRC_EVENTGROUPID";
	/** The constant CONNECTOR_NAME. */
	public static final String CONNECTOR_NAME = "CONNECTOR_NAME";

	/**
	 * Instantiates a new result.
	 */
	public Result() {
		super("RESULT");

		// A new Result starts as STATUS_ERROR with an empty message, so a caller must set
		// STATUS_OK or STATUS_OK_SENT explicitly before a run can count as successful.
		this.setStatus(STATUS_ERROR);
		this.setMessage("");
	}

	/**
	 * Instantiates a new result.
	 *
	 * @param rowData
	 *            the row data
	 */
	public Result(Map<String, Object> rowData) {
		super("RESULT");

		// No defaults are applied here. If rowData has no STATUS entry, getStatus unboxes null and
		// throws NullPointerException. The stored values must also be an Integer for STATUS and
		// Strings for the other keys, or the getters throw ClassCastException.
		this.setAttributesValues(rowData);
	}

	/**
	 * Sets the status.
	 *
	 * @param status
	 *            the new status
	 */
	public void setStatus(int status) {
		this.setCurrentAttributeValue(STATUS, status);
	}

	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	public int getStatus() {
		// The cast unboxes the stored Object, so the STATUS attribute must hold an Integer.
		return (int) this.getCurrentAttribute(STATUS);
	}

	/**
	 * Sets the message.
	 *
	 * @param message
	 *            the new message
	 */
	public void setMessage(String message) {
		this.setCurrentAttributeValue(MESSAGE, message);
	}

	/**
	 * Gets the message.
	 *
	 * @return the message
	 */
	public String getMessage() {
		return (String) this.getCurrentAttribute(MESSAGE);
	}

	/**
	 * Sets the src event id.
	 *
	 * @param srcEventId
	 *            the new src event id
	 */
	public void setSrcEventId(String srcEventId) {
		this.setCurrentAttributeValue(Result.SRC_EVENTID, srcEventId);
	}

	/**
	 * Gets the src event id.
	 *
	 * @return the src event id
	 */
	public String getSrcEventId() {
		return (String) this.getCurrentAttribute(Result.SRC_EVENTID);
	}

	/**
	 * Sets the src event group id.
	 *
	 * @param srcEventGroupId
	 *            the new src event group id
	 */
	public void setSrcEventGroupId(String srcEventGroupId) {
		this.setCurrentAttributeValue(Result.SRC_EVENTGROUPID, srcEventGroupId);
	}

	/**
	 * Gets the src event group id.
	 *
	 * @return the src event group id
	 */
	public String getSrcEventGroupId() {
		return (String) this.getCurrentAttribute(Result.SRC_EVENTGROUPID);
	}

	/**
	 * Sets the connector name.
	 *
	 * @param connectorName
	 *            the new connector name
	 */
	public void setConnectorName(String connectorName) {
		this.setCurrentAttributeValue(Result.CONNECTOR_NAME, connectorName);
	}

	/**
	 * Gets the connector name.
	 *
	 * @return the connector name
	 */
	public String getConnectorName() {
		return (String) this.getCurrentAttribute(Result.CONNECTOR_NAME);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// This calls every getter, so it carries the same requirements on stored attribute types
		// as those getters do.
		return "Result [status=" + getStatus() + ", message=" + getMessage()
				+ ", srcEventGroupId=" + getSrcEventGroupId() + ", srcEventId="
				+ getSrcEventId() + ", connectorName=" + getConnectorName()
				+ "]";
	}
}
