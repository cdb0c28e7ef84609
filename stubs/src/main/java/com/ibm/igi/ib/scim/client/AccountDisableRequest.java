/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's request that disables an account
 * (com.ibm.igi.ib.scim.client).
 */
package com.ibm.igi.ib.scim.client;

public class AccountDisableRequest extends AccountRequest {

	private static final long serialVersionUID = 1L;
}
