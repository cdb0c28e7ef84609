package com.norterix.synclean.exception;

/**
 * A synclean service (compare, sync, execution log) failed; the cause says why.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a cause is taken, so getMessage is the cause's toString.
	 */
	public ServiceException(Throwable cause) {
		super(cause);
	}
}
