/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's request that takes a permission from an
 * account (com.ibm.igi.ib.scim.client).
 */
package com.ibm.igi.ib.scim.client;

public class PermissionRemoveRequest extends PermissionRequest {

	private static final long serialVersionUID = 1L;
}
