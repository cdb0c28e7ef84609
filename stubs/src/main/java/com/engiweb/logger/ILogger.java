/*
 * Stand-in for the platform's logger interface (com.engiweb.logger), which is not part of this
 * project: the members its callers use.
 */
package com.engiweb.logger;

public interface ILogger {

	void info(Object message);

	void info(Object message, Throwable t);

	void debug(Object message);

	void debug(Object message, Throwable t);

	void warn(Object message);

	void warn(Object message, Throwable t);

	void error(Object message);

	void error(Object message, Throwable t);

	void fatal(Object message);

	void fatal(Object message, Throwable t);

	void trace(Object message);

	void trace(Object message, Throwable t);

	void closeHandler();

	boolean isDebugEnabled();

	void setLevel(Level level);

	String getName();
}
