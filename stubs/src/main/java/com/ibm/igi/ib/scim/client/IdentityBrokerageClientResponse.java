/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's response (com.ibm.igi.ib.scim.client):
 * code 0 on success (with the resource in response), otherwise an HTTP-like status (400 bad
 * request, 404 not found, 409 conflict) and a message.
 */
package com.ibm.igi.ib.scim.client;

import java.io.Serializable;

public class IdentityBrokerageClientResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int code;
	private final String message;
	private final Object response;

	public IdentityBrokerageClientResponse(int code, String message, Object response) {
		this.code = code;
		this.message = message;
		this.response = response;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Object getResponse() {
		return response;
	}
}
