/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's request that takes a right on a group from
 * an account (com.ibm.igi.ib.scim.client).
 */
package com.ibm.igi.ib.scim.client;

public class RightsRemoveRequest extends RightsRequest {

	private static final long serialVersionUID = 1L;
}
