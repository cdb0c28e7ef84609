/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's request that removes an account
 * (com.ibm.igi.ib.scim.client).
 */
package com.ibm.igi.ib.scim.client;

public class AccountRemoveRequest extends AccountRequest {

	private static final long serialVersionUID = 1L;
}
