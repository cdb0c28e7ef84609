/*
 * Exception that carries an EventCode alongside the usual message and cause, so a handler can read
 * from getEventCode which event to record.
 */
package com.norterix.synclean.exception;

import com.norterix.synclean.enums.EventCode;

/**
 * Exception carrying the EventCode of the event it reports.
 */
public class EventCarrier extends Exception {

	/**
	 * Fixed serialization id, since Exception is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set once by each constructor and never changed. No constructor checks for null, so
	 * getEventCode may return null.
	 */
	private EventCode eventCode;

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	
	public EventCarrier(EventCode eventCode, String message) {
		super(message);
		this.eventCode = eventCode;
	}
	
	public EventCarrier(EventCode eventCode, String message, Throwable cause) {
		super(message, cause);
		this.eventCode = eventCode;
	}
	
	public EventCarrier(EventCode eventCode, Throwable cause) {
		super(cause);
		this.eventCode = eventCode;
	}

	/**
	 * Get event code of the event
	 * 
	 * @return
	 */
	public EventCode getEventCode() {
		return this.eventCode;
	}

}
