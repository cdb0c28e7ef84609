/*
 * Stand-in for the platform's checked application exception (com.engiweb.toolkit.common): an
 * error code, a message and the cause it was raised for. It crosses EJB and IIOP calls, so it is
 * Serializable.
 */
package com.engiweb.toolkit.common;

import java.io.Serializable;

public class BackendException extends Exception implements Serializable {

	private static final long serialVersionUID = 1L;

	protected int errorCode;

	public BackendException() {
		super();
	}

	public BackendException(int errorCode) {
		super();
		this.errorCode = errorCode;
	}

	public BackendException(String message) {
		super(message);
	}

	public BackendException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setCausedBy(Throwable cause) {
		if (getCause() == null && cause != this) {
			initCause(cause);
		}
	}

	@Override
	public String getMessage() {
		String message = super.getMessage();
		return message != null ? message : (errorCode != 0 ? "Error code " + errorCode : null);
	}
}
