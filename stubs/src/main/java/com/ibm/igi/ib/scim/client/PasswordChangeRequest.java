/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's request that sets the password of an account
 * (com.ibm.igi.ib.scim.client).
 */
package com.ibm.igi.ib.scim.client;

public class PasswordChangeRequest extends AccountRequest {

	private static final long serialVersionUID = 1L;
}
