/*
 * Stand-in for the provisioning platform's encryption error (com.ibm.itim.util.encryption): a value
 * could not be decrypted. Unchecked here, since callers decrypt without a try.
 */
package com.ibm.itim.util.encryption;

public class EncryptionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public EncryptionException(String message, Throwable cause) {
		super(message, cause);
	}
}
