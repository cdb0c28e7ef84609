/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's request that gives an account a right on a
 * group (com.ibm.igi.ib.scim.client).
 */
package com.ibm.igi.ib.scim.client;

public class RightsAddRequest extends RightsRequest {

	private static final long serialVersionUID = 1L;
}
