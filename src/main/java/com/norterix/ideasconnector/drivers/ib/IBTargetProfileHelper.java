/*
 * Wraps the service's configuration REST endpoints for target profiles. It fetches a profile's
 * target form and runs a connection test for given target data. Each call gets a fresh config
 * client and returns the first element of the reply list. Failures are logged and rethrown as
 * BackendException 16000, except that authorization errors from the form call pass through
 * unchanged.
 */
package com.norterix.ideasconnector.drivers.ib;

import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.RestClientFactory;
import com.ibm.ib.interfaces.IBrokerageConfigServices;
import com.ibm.ib.interfaces.IBrokerageFormServices;
import com.ibm.igi.ib.bean.FormBean;
import com.ibm.igi.ib.bean.TargetTestResponse;

import java.util.ArrayList;
import java.util.Map;

public class IBTargetProfileHelper {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
		+ "5725-T18\n"
		+ "(C)Copyright IBM Corp. 2014-2016.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	protected transient ILogger logger = Log.getLog(null, IdeasApplications.CONNECTORS);
	private String dbUser = null;

	public IBTargetProfileHelper() {
		logger = Log.getLog(null, IdeasApplications.CONNECTORS);
	}

	/**
	 * Ties the logger to the given database user, which the no-argument constructor leaves null.
	 */
	public IBTargetProfileHelper(String dbUser) {
		this.dbUser = dbUser;
		logger = Log.getLog(dbUser,	IdeasApplications.CONNECTORS);
	}
	
	/**
	 * Returns the form of the named profile in the given language.
	 */
	public FormBean getTargetForm(String targetProfileName, String lang) throws BackendException
	{
		FormBean bean = null;
		try {
	      IBrokerageFormServices client = 
	    		  (IBrokerageFormServices) RestClientFactory.getIBConfigClient( IBrokerageFormServices.class);
	      RestResponse<ArrayList<FormBean>> restResponse = client.getTargetForm(targetProfileName, lang);
	      ArrayList<FormBean> bl = restResponse.getResponse();
			bean = bl.get(0);	
			return bean;
		} catch (AuthorizationException ae)
		{
			// Rethrown as is, ahead of the general catch, so it is not turned into
			// BackendException 16000. This lets getTargetProperties keep its error code.
			throw ae;
		} catch (Exception e) {
				logger.error(e.getMessage(), e);
		      throw new BackendException(16000, e.getMessage());
		}
	}	
	
	/**
	 * Tests the connection for the profile with the given target data in the request language.
	 * Every exception, including an authorization error, becomes BackendException 16000.
	 */
	public TargetTestResponse testConnection(String targetProfile, Map<String, String> targetData, RequestParam params) throws BackendException
	{
		TargetTestResponse bean = null;
		try {
		      IBrokerageConfigServices client = 
		    		  (IBrokerageConfigServices) RestClientFactory.getIBConfigClient( IBrokerageConfigServices.class);
		      RestResponse<ArrayList<TargetTestResponse>> restResponse = client.testConnection(targetProfile, targetData, params.getLanguage());
		      ArrayList<TargetTestResponse> bl = restResponse.getResponse();
				bean = bl.get(0);
		    } catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new BackendException(16000, e.getMessage());
			}
		return bean;
	}
}
