/*
 * Event about a comparison entry: it wraps a CompareLog as its bean and renders it as a log line
 * with object type, object code and message. The shorter constructors stamp the current time and
 * leave the message or the bean null. log writes the entry and its direct children to a logger.
 */
package com.norterix.synclean.data;

import com.norterix.synclean.backend.hbean.CompareLog;
import com.norterix.synclean.backend.hbean.RecordLog;
import com.norterix.synclean.enums.EventCode;
import com.engiweb.logger.ILogger;

import java.util.Date;

public class SyncleanCompareEvent extends SyncleanAbstractEvent {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n" + "(C)Copyright IBM Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" ;
	
	private static final long serialVersionUID = 1L;
	
	public SyncleanCompareEvent(EventCode eventCode, CompareLog syncleanBean, Date time, String message){
		super();
		setSyncleanEventBean(syncleanBean);
		setEventCode(eventCode);
		setTime(time);
		setMessage(message);
	}
	
	public SyncleanCompareEvent(EventCode eventCode, CompareLog syncleanBean, String message){
		this(eventCode,syncleanBean,new Date(),message);
	}
	
	public SyncleanCompareEvent(EventCode eventCode, CompareLog syncleanBean){
		this(eventCode,syncleanBean,new Date(),null);
	}
	
	/**
	 * No bean: getValues then writes three blank columns before the message.
	 */
	public SyncleanCompareEvent(EventCode eventCode, String message){
		this(eventCode,null,new Date(),message);
	}

	/**
	 * Needed because LOG_HEADERS is static: the parent's getHeaders would otherwise return the
	 * parent's five columns instead of these seven.
	 */
	@Override
	public String[] getHeaders() {
		return LOG_HEADERS;
	}

	public static final String[] LOG_HEADERS = new String[] { "DATA", "ORA", "Return Code", "Codice Evento", "Tipo oggetto", "Identificativo oggetto", "Note"};

	@Override
	public String getValues() {
		// The cast holds for instances built here, since every constructor takes a CompareLog or
		// null.
		return getValues((CompareLog)getSyncleanEventBean());
	}
	
	/**
	 * With a log: its object type message, its object code and its event code's message, falling
	 * back to this event's code message when that is null. Without one: three empty columns and
	 * then the message, so a message of "x" gives four spaces followed by x.
	 */
	private String getValues(CompareLog compareLog) {
		StringBuilder values = new StringBuilder();
		if(compareLog!=null){
			values.append(" ").append(compareLog.getObjectTypeObject().getMessage());
			values.append(" ").append(compareLog.getObjectCode());
			String message = compareLog.getEventCode().getMessage();
			if (message!=null)
				values.append(" ").append(message);
			else
				values.append(" ").append(getEventCode().getMessage());
		}else{
			values.append(" ").append("");
			values.append(" ").append("");
			values.append(" ").append("");
			if (getMessage()!=null && !getMessage().equals(""))
				values.append(" ").append(getMessage());
			else
				values.append(" ").append(getEventCode().getMessage());
		}		
		return values.toString();
	}
	
	@Override
	public RecordLog generateRecordLog() {
		return null;
	}
	
	/**
	 * Does nothing without a bean; otherwise writes one info line for the bean and one per direct
	 * child, without visiting deeper levels.
	 */
	@Override
	public void log(ILogger logService) {
		CompareLog compareLog = (CompareLog)getSyncleanEventBean();
		if(compareLog==null){
			return;
		}
		logService.info(getValues(compareLog));
		if(compareLog.getCompareLogs()!=null)
			for (CompareLog compareLogChild:((CompareLog)getSyncleanEventBean()).getCompareLogs()){
				logService.info(getValues(compareLogChild));
			}
		
	}

}
