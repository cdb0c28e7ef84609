/*
 * Stand-in for the Identity Brokerage (IB) REST service that imports language packs
 * (com.ibm.ib.interfaces). Served in this process by com.ibm.ib.server.IBRestServices.
 */
package com.ibm.ib.interfaces;

import com.engiweb.toolkit.common.BackendException;
import com.ibm.utility.MultipartBody;

public interface IBrokerageLanguagePackServices {

	void importLanguagePack(MultipartBody body) throws BackendException;
}
