/*
 * Stand-in for the Identity Brokerage (IB) REST service that imports target profile files
 * (com.ibm.ib.interfaces). Served in this process by com.ibm.ib.server.IBRestServices.
 */
package com.ibm.ib.interfaces;

import java.util.ArrayList;

import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.igi.ib.bean.TargetProfile;
import com.ibm.utility.MultipartBody;

public interface IBrokerageTargetProfileJarServices {

	/** Registers a profile for each uploaded file; answers them. */
	RestResponse<ArrayList<TargetProfile>> importProfile(MultipartBody body) throws BackendException;
}
