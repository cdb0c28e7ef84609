/*
 * Holds the settings of one driver within an ObjectConnector: its name, a type string that
 * ObjectConnector matches against "source" or "destination", an implementation class name,
 * connection parameters, a map from object classes to their field lists, internal string
 * parameters, a connector id and a RequestParam. Most members are plain accessors. Only the
 * internal parameters get null handling, with a Hashtable created on the first single-key write.
 */
package com.norterix.ideasconnector.common.xml.configuration;

import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class ObjectDriver {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
            + "5725-T18\n"
            + "(C)Copyright Example Vendor 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    private String name;
    private String type;
    private String driverName;
    private String implementationClass;
    private String profile_ref;
    private ConnectionParameters connectionParameters;
    /**
     * Null until set, so callers of getObjClassObjClassFieldMap must allow for null.
     */
    private Map<ObjectClassBean, ArrayList<ObjectClassFieldBean>> objClassObjClassFieldMap = null;
    /**
     * Stays null until setInternalParameter or setInternalParameters runs; each getter below
     * treats null in its own way.
     */
    private Map<String,String> internalParameters = null;
    private Long connectorId;
    private RequestParam params = null;
    /**
     * @return the profile_ref
     */
    public String getProfile_ref() {
        return profile_ref;
    }

    /**
     * @param profile_ref the profile_ref to set
     */
    public void setProfile_ref(String profile_ref) {
        this.profile_ref = profile_ref;
    }
    
    public String getImplementationClass() {
        return implementationClass;
    }

    public void setImplementationClass(String value) {
        this.implementationClass = value;
    }

    /**
     * @return the connectionParameters
     */
    public ConnectionParameters getConnectionParameters() {
        return connectionParameters;
    }

    /**
     * 
     * @param value
     *            the connectionParameters to set
     */
    public void setConnectionParameters(final ConnectionParameters value) {
        this.connectionParameters = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }
    
    /**
     * @return the objClassObjClassFieldMap
     */
    public Map<ObjectClassBean, ArrayList<ObjectClassFieldBean>> getObjClassObjClassFieldMap() {
	return objClassObjClassFieldMap;
    }

    /**
     * @param objClassObjClassFieldMap
     *            the objClassObjClassFieldMap to set
     */
    public void setObjClassObjClassFieldMap(
	    final Map<ObjectClassBean, ArrayList<ObjectClassFieldBean>> objClassObjClassFieldMap) {
	this.objClassObjClassFieldMap = objClassObjClassFieldMap;
    }
	
	public void setDriverName(String name){
		this.driverName=name;
	}
	public String getDriverName(){
		return driverName;
	}
	/**
	 * @return the internalParameters
	 */
	public Map<String,String> getInternalParameters() {
		// On a null map this returns a new empty Hashtable that is not stored, so entries put into
		// it are lost; use setInternalParameter to add entries.
		if(internalParameters==null) return new Hashtable<String,String>();
		else return internalParameters;
	}
	/**
	 * @param internalParams the internalParameters to set
	 */
	public void setInternalParameters(final Map<String,String> internalParams) {
		// Stores the given map reference itself, so later setInternalParameter calls write into
		// the caller's map.
		this.internalParameters = internalParams;
	}
	
	public String getInternalParameter(String key) {
		// Returns null both when no map is set and when the key is missing.
		if(internalParameters!=null) return internalParameters.get(key);
		else return null;	
	}
	
	public void setInternalParameter(String key,String value) {
		// The map is created lazily so single writes work on a fresh driver. A Hashtable made here
		// throws NullPointerException for a null key or value.
		if(internalParameters==null) internalParameters = new Hashtable<String, String>();
		internalParameters.put(key, value);	
	}

    /**
     * @return the connectorId
     */
    public Long getConnectorId() {
        return connectorId;
    }

    /**
     * @param connectorId the connectorId to set
     */
    public void setConnectorId(Long connectorId) {
        this.connectorId = connectorId;
    }

    /**
     * @param params the params to set
     */
    public void setRequestParam(RequestParam params) {
        this.params = params;
    }
    
    /**
     * @return the params
     */
    public RequestParam getRequestParam() {
        return params;
    }
}
