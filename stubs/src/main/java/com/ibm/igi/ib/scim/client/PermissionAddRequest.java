/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's request that gives an account a permission
 * (com.ibm.igi.ib.scim.client).
 */
package com.ibm.igi.ib.scim.client;

public class PermissionAddRequest extends PermissionRequest {

	private static final long serialVersionUID = 1L;
}
