/*
 * Stand-in for the platform's ConverterException (com.engiweb.toolkit.common), a BackendException raised by
 * the bean converter.
 */
package com.engiweb.toolkit.common;

public class ConverterException extends BackendException {

	private static final long serialVersionUID = 1L;

	public ConverterException(int errorCode) {
		super(errorCode);
	}

	public ConverterException(int errorCode, String message) {
		super(errorCode, message);
	}
}
