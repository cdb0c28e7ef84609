/*
 * Holds run-time settings for one connector: a string map of global parameters, a separate map of
 * internal parameters, a channel mode, user and account flags and a log level. Global parameters
 * can be set one at a time, replaced as a whole, or rebuilt from a Parameter list. The static
 * default map gives three known parameter names with starting values.
 */
package com.norterix.ideasconnector.common.xml.configuration;

import com.norterix.ideasconnector.common.enums.ChannelMode;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConnectorParameters {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
	    + "5725-T18\n"
	    + "(C)Copyright Example Vendor 2014-2016.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    public static final String PARAM_RECONCILIATION_CODE = "reconciliationCode";
    public static final String PARAM_MODIFY_TO_ADD = "modifyToAdd";
    public static final String PARAM_DISABLE_MAPPING = "disableMapping";

    /**
     * Stays null until a setter fills it, so readers must allow for a null map; getGlobalParameter
     * does this by returning null.
     */
    private HashMap<String, String> globalParametersMap;
    private Map<String, String> internalParameters;
    private ChannelMode channelMode;
    private boolean isUser = false;
    private boolean isAccount = false;
    private String logLevel = "ERROR";

    /**
     * Creates the map on first use, so this works on a fresh instance; an existing name has its
     * value overwritten.
     */
    public void setGlobalParameter(String name, String value) {
	if (globalParametersMap == null)
	    globalParametersMap = new HashMap<String, String>();
	globalParametersMap.put(name, value);
    }

    public String getGlobalParameter(String name) {
	if (globalParametersMap == null)
	    return null;
	return globalParametersMap.get(name);
    }

    /**
     * @param globalParametersMap
     *            the globalParametersMap to set
     */
    public void setGlobalParametersMap(
	    HashMap<String, String> globalParametersMap) {
	this.globalParametersMap = globalParametersMap;
    }

    /**
     * Rebuilds the global parameters map from the given parameter list.
     * 
     * @param globalParameters
     *            the parameters to put in the map
     */
    public void getGlobalParametersMap(List<Parameter> globalParameters) {
	// This replaces the stored map with a new one built from the list. A null list leaves an empty
	// map, and for duplicate names the later Parameter wins: ("a","1") then ("a","2") gives a=2.
	HashMap<String, String> parametersMap = new HashMap<String, String>();
	if (globalParameters != null) {
	    for (Iterator<Parameter> it = globalParameters.iterator(); it
		    .hasNext();) {
		Parameter parameter = it.next();
		parametersMap.put(parameter.getName(), parameter.getValue());
	    }
	}
	this.globalParametersMap = parametersMap;
    }

    public HashMap<String, String> getGlobalParametersMap() {
	return globalParametersMap;
    }

    /**
     * The values have mixed types (Integer 1, Boolean true and the String "false"), so callers
     * must not treat them all as String. A new map is built on each call.
     */
    public static Map<String, Object> getDefaultGlobalParametersMap() {
	Map<String, Object> parametersNamesList = new HashMap<String, Object>();
	parametersNamesList.put(PARAM_RECONCILIATION_CODE, 1);
	parametersNamesList.put(PARAM_MODIFY_TO_ADD, true);
	parametersNamesList.put(PARAM_DISABLE_MAPPING, "false");
	return parametersNamesList;
    }

    /**
     * @return the internalParameters
     */
    public Map<String, String> getInternalParameters() {
	// A missing map yields a new empty Hashtable that is not stored, so entries put into it are
	// lost; call setInternalParameters first.
	if (internalParameters == null)
	    return new Hashtable<String, String>();
	return internalParameters;
    }

    /**
     * @param internalParams
     *            the internalParameters to set
     */
    public void setInternalParameters(Map<String, String> internalParams) {
	this.internalParameters = internalParams;
    }

    public boolean isUser() {
	return isUser;
    }

    public void setUser(boolean isUser) {
	this.isUser = isUser;
    }


    public boolean isAccount() {
	return isAccount;
    }

    /**
     * @param isAccount
     *            : set to true if value is not zero otherwise to false
     */
    public void setIsAccount(Long isAccount) {
	// Null is checked first so the Long is never unboxed when null; 0 gives false, 5 gives true.
	if (isAccount == null || isAccount == 0) {
	    this.isAccount = false;
	} else {
	    this.isAccount = true;
	}
    }

    /**
     * 
     * get the log level
     * 
     * @return the log level
     */
    public String getLogLevel() {
	return logLevel;
    }

    /**
     * 
     * set the log level
     * 
     * @param level
     *            : the log level
     */
    public void setLogLevel(String level) {
	// A null level is ignored and the previous level, "ERROR" at first, is kept.
	if (level != null) {
	    this.logLevel = level;
	}
    }
    
    /**
     * @return the channelMode
     */
    public ChannelMode getChannelMode() {
        return channelMode;
    }

    /**
     * @param channelMode the channelMode to set
     */
    public void setChannelMode(ChannelMode channelMode) {
        this.channelMode = channelMode;
    }
}
