/*
 * Stand-in for the Identity Brokerage (IB) REST service of target profiles (com.ibm.ib.interfaces).
 * Served in this process by com.ibm.ib.server.IBRestServices.
 */
package com.ibm.ib.interfaces;

import java.util.ArrayList;

import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.igi.ib.bean.TargetProfile;

public interface IBrokerageTargetProfileServices {

	RestResponse<ArrayList<TargetProfile>> getTargetProfile(String profileId, String locale) throws BackendException;

	/** Removes the profile (nothing when there is no such profile). */
	void removeTargetProfile(String profileId) throws BackendException;
}
