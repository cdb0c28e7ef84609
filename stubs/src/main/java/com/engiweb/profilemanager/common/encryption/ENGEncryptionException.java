/*
 * Stand-in for the platform's encryption failure (com.engiweb.profilemanager.common.encryption).
 */
package com.engiweb.profilemanager.common.encryption;

public class ENGEncryptionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ENGEncryptionException(String message) {
		super(message);
	}

	public ENGEncryptionException(String message, Throwable cause) {
		super(message, cause);
	}
}
