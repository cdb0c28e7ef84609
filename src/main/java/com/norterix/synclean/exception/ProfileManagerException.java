package com.norterix.synclean.exception;

/**
 * A read of the governance core (accounts, the target's account configuration and applications,
 * profiles) failed.
 */
public class ProfileManagerException extends Exception {

	/**
	 * Changing this value makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public ProfileManagerException(String message) {
		super(message);
	}

	public ProfileManagerException(Throwable cause) {
		super(cause);
	}
}
