/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's request that creates an account
 * (com.ibm.igi.ib.scim.client): its further attributes (a value or a collection of values each).
 */
package com.ibm.igi.ib.scim.client;

import java.util.Map;

public class AccountAddRequest extends AccountRequest {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> defaultAttributes;

	public Map<String, Object> getDefaultAttributes() {
		return defaultAttributes;
	}

	public void setDefaultAttributes(Map<String, Object> defaultAttributes) {
		this.defaultAttributes = defaultAttributes;
	}
}
