/*
 * Stand-in for the platform's log level type (com.engiweb.logger).
 */
package com.engiweb.logger;

public enum Level {
	TRACE, DEBUG, INFO, WARN, ERROR, FATAL
}
