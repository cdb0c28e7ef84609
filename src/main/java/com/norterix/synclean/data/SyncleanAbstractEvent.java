/*
 * Base for events that carry an EventCode, a time, an optional message and an optional bean, with
 * protected setters so that only subclasses fill them in. It renders an event as a single log line
 * built from its message and writes that line to a log service. Subclasses override the headers
 * and values to add their own columns.
 */
package com.norterix.synclean.data;

import com.norterix.synclean.backend.dao.interfaces.ILogService;
import com.norterix.synclean.backend.dao.interfaces.ISyncleanEvent;
import com.norterix.synclean.backend.hbean.RecordLog;
import com.norterix.synclean.enums.EventCode;
import com.engiweb.toolkit.utility.SimpleDateFormat;

import java.util.Date;

public abstract class SyncleanAbstractEvent implements ISyncleanEvent {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n" + "(C)Copyright IBM Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" ;
	
	private static final long serialVersionUID = 1L;

	/**
	 * Static formatters shared by every instance and subclass, exposed through the protected
	 * getters.
	 */
	private static final SimpleDateFormat formatterHour = new SimpleDateFormat("HH:mm:ss");
	private static final SimpleDateFormat formatterDay = new SimpleDateFormat("dd/MM/yyyy");

	private EventCode eventCode;
	private Date time;
	private String message;
	private SyncleanEventBean syncleanEventBean;

	public SyncleanEventBean getSyncleanEventBean() {
		return syncleanEventBean;
	}

	public EventCode getEventCode() {
		return eventCode;
	}

	public Date getTime() {
		return time;
	}

	/**
	 * An explicit message takes precedence; otherwise the event code's message is returned, so
	 * eventCode must be set whenever message is null.
	 */
	public String getMessage() {
		if (message != null)
			return message;
		return eventCode.getMessage();
	}

	protected SimpleDateFormat getFormatterHour() {
		return formatterHour;
	}

	protected SimpleDateFormat getFormatterDay() {
		return formatterDay;
	}

	protected void setSyncleanEventBean(SyncleanEventBean syncleanEventBean) {
		this.syncleanEventBean = syncleanEventBean;
	}

	protected void setEventCode(EventCode eventCode) {
		this.eventCode = eventCode;
	}

	protected void setTime(Date time) {
		this.time = time;
	}

	protected void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Base events produce no record log.
	 */
	@Override
	public RecordLog generateRecordLog() {
		return null;
	}

	public static final String[] LOG_HEADERS = new String[] { "Data", "Ora", "Return Code", "Codice Evento", "Note" };

	@Override
	public String[] getHeaders() {
		return LOG_HEADERS;
	}

	/**
	 * Yields one leading space plus the text: a non-empty message from getMessage, otherwise the
	 * event code's message. For example, a message of "" gives " " followed by the code's message.
	 */
	@Override
	public String getValues() {
		StringBuilder values = new StringBuilder();
		if (getMessage()!=null && !getMessage().equals(""))
			values.append(" ").append(getMessage());
		else
			values.append(" ").append(getEventCode().getMessage());
		return values.toString();
	}

	/**
	 * Writes the line from getValues, so a subclass that overrides getValues also changes what is
	 * written here.
	 */
	public void log(ILogService logService) {
		logService.writeln(getValues());
	}

	@Override
	public String toString() {
		return "[eventCode:" + eventCode + ", time:" + time + ", message:" + message + "]";
	}

}
