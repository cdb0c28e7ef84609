/*
 * Wraps the service's target REST endpoints for creating, reading, updating and finding targets.
 * Each method gets a fresh client from RestClientFactory and returns the first element of the
 * response list. Any exception, including one from an empty reply list, is logged and rethrown as
 * BackendException 16000.
 */
package com.norterix.ideasconnector.drivers.ib;

import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.RestClientFactory;
import com.ibm.ib.interfaces.IBrokerageTargetServices;
import com.ibm.igi.ib.bean.ScimListResponse;

import java.util.ArrayList;
import java.util.Map;

public class IBTargetHelper {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
		+ "5725-T18\n"
		+ "(C)Copyright IBM Corp. 2014-2016.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * Set again in both constructors. The second constructor ties the logger to the given database
	 * user.
	 */
	protected transient ILogger logger = Log.getLog(null, IdeasApplications.CONNECTORS);
	private String dbUser = null;

	public IBTargetHelper() {
		logger = Log.getLog(null, IdeasApplications.CONNECTORS);
	}

	public IBTargetHelper(String dbUser) {
		this.dbUser = dbUser;
		logger = Log.getLog(dbUser,	IdeasApplications.CONNECTORS);
	}
	
	/**
	 * Posts the payload in the request language and returns the created target's attribute map,
	 * which callers read "id" from.
	 */
	public Map<String, Object> createTarget(Map<String, Object> targetData, RequestParam params) throws BackendException
	{
		try {
		      IBrokerageTargetServices client = 
		    		  (IBrokerageTargetServices) RestClientFactory.getIBClient( IBrokerageTargetServices.class);
		      RestResponse<ArrayList<Map<String, Object>>> restResponse = client.createTarget(targetData, params.getLanguage());
		      ArrayList<Map<String, Object>> bl = restResponse.getResponse();
				return bl.get(0);
		    } catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new BackendException(16000, e.getMessage());
			}
	}
	
	/**
	 * Returns the attribute map of the target with this id, taken from the first element of the
	 * reply.
	 */
	public Map<String, Object> getTarget(String targetId) throws BackendException
	{
		try {
		      IBrokerageTargetServices client = 
		    		  (IBrokerageTargetServices) RestClientFactory.getIBClient( IBrokerageTargetServices.class);
		      
		      RestResponse<ArrayList<Map<String, Object>>> restResponse = client.getTarget(targetId);
		      ArrayList<Map<String, Object>> bl = restResponse.getResponse();
				return bl.get(0);
		    } catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new BackendException(16000, e.getMessage());
			}
	}
	
	/**
	 * Sends the payload for the given target id and returns the first map of the reply.
	 */
	public Map<String, Object> updateTarget(String targetId, Map<String, Object> targetData, RequestParam params) throws BackendException
	{
		try {
		      IBrokerageTargetServices client = 
		    		  (IBrokerageTargetServices) RestClientFactory.getIBClient( IBrokerageTargetServices.class);
		      RestResponse<ArrayList<Map<String, Object>>> restResponse = client.updateTarget(targetId, targetData, params.getLanguage());
		      ArrayList<Map<String, Object>> bl = restResponse.getResponse();
				return bl.get(0);
		    } catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new BackendException(16000, e.getMessage());
			}
	}
	
	/**
	 * Looks a target up by name through a SCIM filter on erservicename. The name is trimmed, so "
	 * HR " becomes the filter (erservicename eq HR).
	 */
	public String getTargetID(String targetName, String lang) throws BackendException
	{
		try {
			IBrokerageTargetServices client = 
					(IBrokerageTargetServices) RestClientFactory.getIBClient( IBrokerageTargetServices.class);
			StringBuffer sb = new StringBuffer("(erservicename eq ");
			sb.append(targetName.trim());
			sb.append(")");
			RestResponse<ArrayList<ScimListResponse<Map<String, Object>>>> restResponse = client.findTarget(sb.toString(), lang);
			ArrayList<ScimListResponse<Map<String, Object>>> bl = restResponse.getResponse();
			ScimListResponse<Map<String, Object>> scimList = bl.get(0);
			// No match yields null rather than an exception. Otherwise the id of the first
			// returned resource is used, even if several match.
			if(scimList.getTotalResults() <= 0)
				return null;
			Map<String, Object> data = scimList.getResources().get(0);
			String id = data.get("id").toString();
			return id;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new BackendException(16000, e.getMessage());
		}		
	}

}
