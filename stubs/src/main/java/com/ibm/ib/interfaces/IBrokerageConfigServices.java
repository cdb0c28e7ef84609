/*
 * Stand-in for the Identity Brokerage (IB) REST configuration service (com.ibm.ib.interfaces):
 * connection tests and reconciliation requests. Served in this process by
 * com.ibm.ib.server.IBRestServices.
 */
package com.ibm.ib.interfaces;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.igi.ib.bean.ReconStatus;
import com.ibm.igi.ib.bean.TargetTestResponse;

public interface IBrokerageConfigServices {

	/**
	 * The reconciliation requests, newest first. Each filter applies when not empty: target id,
	 * request id, start not before / not after ("yyyyMMddHHmmss" UTC, an ending "Z" allowed),
	 * status; at most maxEntries (a number; 0 or less: all).
	 */
	RestResponse<ArrayList<ReconStatus>> getReconResults(Locale locale, String targetId, String requestId,
			String startFrom, String startTo, String status, String maxEntries) throws BackendException;

	/** Records a reconciliation request of the target; answers it. */
	RestResponse<ArrayList<ReconStatus>> startRecon(String targetId, String requestor) throws BackendException;

	/** Marks the target's running reconciliation requests cancelled. */
	void cancelRecon(String targetId) throws BackendException;

	/** Tests the configuration of a target of the profile; answers the attributes it tested. */
	RestResponse<ArrayList<TargetTestResponse>> testConnection(String profileId, Map<String, String> target,
			String language) throws BackendException;
}
