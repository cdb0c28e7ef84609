/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's error (com.ibm.igi.ib.scim.client): a call
 * could not be answered (e.g. an unknown target or attribute).
 */
package com.ibm.igi.ib.scim.client;

public class IdentityBrokerageClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public IdentityBrokerageClientException(String message) {
		super(message);
	}

	public IdentityBrokerageClientException(Throwable cause) {
		super(cause);
	}
}
