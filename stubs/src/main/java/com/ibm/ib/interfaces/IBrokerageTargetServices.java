/*
 * Stand-in for the Identity Brokerage (IB) REST service of targets (com.ibm.ib.interfaces). A
 * target is a map of its configuration attributes, with "id" and "schemas" (the URN of its
 * profile's target schema). Served in this process by com.ibm.ib.server.IBRestServices.
 */
package com.ibm.ib.interfaces;

import java.util.ArrayList;
import java.util.Map;

import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.igi.ib.bean.ScimListResponse;

public interface IBrokerageTargetServices {

	/** Creates the target; answers it, with its new "id". */
	RestResponse<ArrayList<Map<String, Object>>> createTarget(Map<String, Object> target, String language)
			throws BackendException;

	RestResponse<ArrayList<Map<String, Object>>> getTarget(String targetId) throws BackendException;

	/** Sets the given attributes of the target; answers the target. */
	RestResponse<ArrayList<Map<String, Object>>> updateTarget(String targetId, Map<String, Object> target, String language)
			throws BackendException;

	/** The targets matching a SCIM filter "(attribute eq value)". */
	RestResponse<ArrayList<ScimListResponse<Map<String, Object>>>> findTarget(String filter, String language)
			throws BackendException;

	/** Deletes the target and its accounts (nothing when there is no such target). */
	void deleteTarget(String targetId) throws BackendException;
}
