/*
 * Defines a serializable event carrying an event code, time and message, along with a bean view of
 * it. It also offers conversion to a RecordLog, a header array with a values string, and output
 * through an ILogger.
 */
package com.norterix.synclean.backend.dao.interfaces;

import com.norterix.synclean.backend.hbean.RecordLog;
import com.norterix.synclean.data.SyncleanEventBean;
import com.norterix.synclean.enums.EventCode;
import com.engiweb.logger.ILogger;

import java.io.Serializable;
import java.util.Date;

public interface ISyncleanEvent extends Serializable{
	/**
	 * Interface fields are static, so this constant is never part of an implementer's serialized
	 * state.
	 */
	String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
			+ "5725-T18\n" //$NON-NLS-1$
			+ "(C)Copyright Example Corp. 2014-2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";//$NON-NLS-1$
	
	public SyncleanEventBean getSyncleanEventBean();

	/**
	 * @return the eventCode
	 */
	public EventCode getEventCode();

	/**
	 * @return the time
	 */
	public Date getTime();

	/**
	 * @return the message
	 */
	public String getMessage();
	
	public RecordLog generateRecordLog();
	
	public String getValues();
	
	public String[] getHeaders();
	
	public void log(ILogger logger);	
}
