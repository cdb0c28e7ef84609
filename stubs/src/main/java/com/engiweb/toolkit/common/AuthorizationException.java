/*
 * Stand-in for the platform's AuthorizationException (com.engiweb.toolkit.common), a BackendException raised by
 * the sign-in check.
 */
package com.engiweb.toolkit.common;

public class AuthorizationException extends BackendException {

	private static final long serialVersionUID = 1L;

	public AuthorizationException(int errorCode) {
		super(errorCode);
	}

	public AuthorizationException(int errorCode, String message) {
		super(errorCode, message);
	}
}
