/*
 * Describes one connector: its name, active flag, ConnectorParameters, matching settings and list
 * of ObjectDriver entries. Drivers are picked from the list by their type string, "source" for the
 * governance driver and "destination" for targets, or by name ignoring case.
 */
package com.norterix.ideasconnector.common.xml.configuration;

import java.util.ArrayList;
import java.util.List;

public class ObjectConnector extends TargetDriver {
    private static final long serialVersionUID = 7055253400260207981L;
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
	    + "5725-T18\n"
	    + "(C)Copyright Example Vendor 2014-2016.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    private static final String DESTINATION_FILTER = "destinationFilter";
    private static final String DESTINATION_TYPE = "destination";
    private static final String SOURCE_TYPE = "source";

    protected String connectorName;
    private boolean active;
    private ConnectorParameters connectorParameters;
    private List<ObjectDriver> objectDrivers = new ArrayList<ObjectDriver>();
    private Matching matching;

    public ConnectorParameters getConnectorParameters() {
        return connectorParameters;
    }

    /**
     * Returns null when there are no ConnectorParameters, no global map, or no entry for the name.
     */
    public String getGlobalParameterValue(String paramName) {
	if (connectorParameters != null
	        && connectorParameters.getGlobalParametersMap() != null
	        && connectorParameters.getGlobalParametersMap().containsKey(
		        paramName))
	    return connectorParameters.getGlobalParametersMap().get(paramName);
	return null;
    }

    public void setConnectorParameters(ConnectorParameters value) {
        this.connectorParameters = value;
    }

    public Matching getMatching() {
        return matching;
    }

    public void setMatching(Matching value) {
        this.matching = value;
    }
    
    public List<ObjectDriver> getObjectDrivers() {
	return objectDrivers;
    }

    public ObjectDriver getGovernanceObjectDriver() {
	// Returns the first driver of type "source" in list order, or null if there is none. Each
	// driver's type must be non-null, since equals is called on it.
	for (ObjectDriver oDriver : objectDrivers) {
	    if(oDriver.getType().equals(SOURCE_TYPE))
		return oDriver;
	}
	return null;
    }
    
    public List<ObjectDriver> getTargetObjectDrivers() {
	// Builds a new list on each call, so changing it leaves objectDrivers unchanged; list order is
	// kept.
	List<ObjectDriver> tmpList = new ArrayList<ObjectDriver>();
	for (ObjectDriver tmpDriver : objectDrivers) {
	    if(tmpDriver.getType().equals(DESTINATION_TYPE))
		tmpList.add(tmpDriver);
	}
	return tmpList;
    }
    
    public ObjectDriver getObjectDriverByName(String objectDriverName) {
	for (ObjectDriver oDriver : objectDrivers) {
	    // Names are compared ignoring case, so "Ldap" matches "LDAP"; the first match in list
	    // order wins.
	    if (oDriver.getName().equalsIgnoreCase(objectDriverName))
		return oDriver;
	}
	return null;
    }
    
    public void setObjectDriver(List<ObjectDriver> objectDriverList) {
        this.objectDrivers = objectDriverList;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(Long value) {
        // The Long is unboxed for the comparison, so value must not be null; any non-zero value,
        // such as 2, sets active.
        if (value == 0)
            active = false;
        else
            active = true;
    }

    public String getName() {
        return connectorName;
    }

    public void setName(String value) {
        this.connectorName = value;
    }


}
