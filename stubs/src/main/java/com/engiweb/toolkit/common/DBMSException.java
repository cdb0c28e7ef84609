/*
 * Stand-in for the platform's DBMSException (com.engiweb.toolkit.common), a BackendException raised by
 * the persistence layer.
 */
package com.engiweb.toolkit.common;

public class DBMSException extends BackendException {

	private static final long serialVersionUID = 1L;

	public DBMSException(int errorCode) {
		super(errorCode);
	}

	public DBMSException(int errorCode, String message) {
		super(errorCode, message);
	}
}
