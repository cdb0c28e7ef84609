/*
 * Stand-in for the Identity Brokerage (IB) REST service of target forms (com.ibm.ib.interfaces).
 * Served in this process by com.ibm.ib.server.IBRestServices.
 */
package com.ibm.ib.interfaces;

import java.util.ArrayList;

import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.igi.ib.bean.FormBean;

public interface IBrokerageFormServices {

	/** The form that configures a target of the profile. */
	RestResponse<ArrayList<FormBean>> getTargetForm(String profileId, String language) throws BackendException;
}
