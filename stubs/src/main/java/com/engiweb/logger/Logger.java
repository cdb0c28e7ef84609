/*
 * Stand-in for the platform's logger factory (com.engiweb.logger): loggers over java.util.logging.
 */
package com.engiweb.logger;

import java.util.logging.Handler;

public class Logger implements ILogger {

	private final java.util.logging.Logger jul;

	protected Logger(String name) {
		jul = java.util.logging.Logger.getLogger(name == null || name.isEmpty() ? "connectors" : name);
	}

	public static ILogger getImpl(String name) {
		return new Logger(name);
	}

	public static ILogger getImpl(Class<?> clazz) {
		return new Logger(clazz.getName());
	}

	private void log(java.util.logging.Level level, Object message, Throwable t) {
		jul.log(level, String.valueOf(message), t);
	}

	public void info(Object message) {
		log(java.util.logging.Level.INFO, message, null);
	}

	public void info(Object message, Throwable t) {
		log(java.util.logging.Level.INFO, message, t);
	}

	public void debug(Object message) {
		log(java.util.logging.Level.FINE, message, null);
	}

	public void debug(Object message, Throwable t) {
		log(java.util.logging.Level.FINE, message, t);
	}

	public void warn(Object message) {
		log(java.util.logging.Level.WARNING, message, null);
	}

	public void warn(Object message, Throwable t) {
		log(java.util.logging.Level.WARNING, message, t);
	}

	public void error(Object message) {
		log(java.util.logging.Level.SEVERE, message, null);
	}

	public void error(Object message, Throwable t) {
		log(java.util.logging.Level.SEVERE, message, t);
	}

	public void fatal(Object message) {
		log(java.util.logging.Level.SEVERE, message, null);
	}

	public void fatal(Object message, Throwable t) {
		log(java.util.logging.Level.SEVERE, message, t);
	}

	public void trace(Object message) {
		log(java.util.logging.Level.FINEST, message, null);
	}

	public void trace(Object message, Throwable t) {
		log(java.util.logging.Level.FINEST, message, t);
	}

	public void closeHandler() {
		for (Handler h : jul.getHandlers()) {
			h.flush();
		}
	}

	public boolean isDebugEnabled() {
		return jul.isLoggable(java.util.logging.Level.FINE);
	}

	public void setLevel(Level level) {
		switch (level) {
		case TRACE: jul.setLevel(java.util.logging.Level.FINEST); break;
		case DEBUG: jul.setLevel(java.util.logging.Level.FINE); break;
		case INFO: jul.setLevel(java.util.logging.Level.INFO); break;
		case WARN: jul.setLevel(java.util.logging.Level.WARNING); break;
		default: jul.setLevel(java.util.logging.Level.SEVERE);
		}
	}

	public String getName() {
		return jul.getName();
	}
}
