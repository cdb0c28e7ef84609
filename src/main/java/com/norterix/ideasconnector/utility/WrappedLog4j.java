package com.norterix.ideasconnector.utility;

import com.engiweb.logger.ILogger;
import com.engiweb.logger.Level;

/**
 * Logger. This implementation is a wrapper to ConnectorLogger
 * 
 * <b>Descriptions :</b>
 * <ul>
 * <li><code>error(Object message)</code>: Write messages related to a failure or error condition.
 * <li><code>info(Object message)</code>: Writes information useful to end user.
 * <li><code>debug(Object message)</code>: Write messages related to debugging or development.
 * <li><code>warn(Object message)</code>: Write warnings about abnormal (but recoverable) conditions.
 * <li><code>trace(Object message)</code>: Ignored.
 * </ul>
 */
public class WrappedLog4j implements ILogger {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * Every call is delegated to this ConnectorLogger.
	 */
	private ConnectorLogger cLogger = null;
	
	
	/**
	 * Protected, so instances come only from this package or subclasses.
	 */
	protected  WrappedLog4j(String name, String pmDbUser) {
		this.cLogger = new ConnectorLogger(name, pmDbUser);
	}

	
	public void info(Object message) {
		cLogger.info(message.toString());
	}
	
	public void info(Object message, Throwable t) {
		// In the Throwable overloads the message must be a String, since it is cast. Only
		// t.getMessage() is logged, not the stack trace.
		cLogger.info((String)message + ": " + t.getMessage());
	}
	
	/**
	 * Fatal messages are written at error level.
	 */
	public void fatal(Object message) {
		cLogger.error(message.toString());

	}
	public void fatal(Object message, Throwable t) {
		cLogger.error((String)message + ": " + t.getMessage());
		
	}

	/**
	 * Trace output is dropped in both overloads.
	 */
	public void trace(Object message) {}
	public void trace(Object message, Throwable t) {}
	public void debug(Object message) {
		cLogger.debug(message.toString());
	}
	
	public void debug(Object message, Throwable t) {
		cLogger.debug((String)message + ": " + t.getMessage());	
	}

	public void error(Object message) {
		cLogger.error(message.toString());
	}

	public void error(Object message, Throwable t) {
		cLogger.error((String)message + ": " + t.getMessage());		
	}

	public void warn(Object message) {
		cLogger.warn(message.toString());
	}

	public void warn(Object message, Throwable t) {
		cLogger.warn((String)message + ": " + t.getMessage());		
	}
	
	/**
	 * The level is set by name here; setLevel(Level) does nothing.
	 */
	public void setWrappedLevel(String  level) {
		this.cLogger.setLevel(level);
	}

	
	public void closeHandler() {
		cLogger.closeHandler();
	}
	
	public boolean isDebugEnabled() {
		return cLogger.isDebugEnabled();
	}


	/* The level is set through setWrappedLevel */
	public void setLevel(Level level) {
		
	}


	/**
	 * No name is kept, so this always returns null.
	 */
	public String getName() {
		return null;
	}



	
	
}
