/*
 * Builds ObjectDriver configuration objects from a stored DriverBean and its property beans. The
 * three overloads copy the same driver fields and connection parameters, then attach different
 * extras. One attaches the object-class-to-field map, one the internal-parameter map, and one the
 * internal-parameter map plus request parameters. Properties are sorted by two flags.
 * createConnectionParametersObj keeps every property except those that are both internal and not
 * editable, while getInternalParameters keeps only the internal ones, so an internal, editable
 * property lands in both places.
 */
package com.norterix.ideasconnector.utility;

import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.xml.configuration.ConnectionParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.common.xml.configuration.Parameter;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.engiweb.pm.entity.BeanList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverBeanConverter {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * The driver's value becomes the ObjectDriver name and its name becomes the driver name; the
	 * class-name reference supplies the profile and implementation class. This overload sets no
	 * internal-parameter map.
	 */
	public ObjectDriver fromDriverBeanToObjectDriver(DriverBean driver, BeanList<DriverPropertyBean> propertyList, String type, Map<ObjectClassBean, ArrayList<ObjectClassFieldBean>> objClassObjClassFieldMap) {
		ObjectDriver objDriver = new ObjectDriver();
		objDriver.setName(driver.getValue());
		objDriver.setDriverName(driver.getName());
		objDriver.setProfile_ref(driver.getClassNameRef_profileRef());
		objDriver.setType(type);
		objDriver.setImplementationClass(driver.getClassNameRef_value());
		objDriver.setConnectionParameters(createConnectionParametersObj(propertyList));
		objDriver.setObjClassObjClassFieldMap(objClassObjClassFieldMap);
		return objDriver;
	}

	/**
	 * Same field mapping as the map-taking overload, but it attaches internal parameters instead
	 * of the object-class field map.
	 */
	public ObjectDriver fromDriverBeanToObjectDriver(DriverBean driver, BeanList<DriverPropertyBean> propertyList, String type) {
		ObjectDriver objDriver = new ObjectDriver();
		objDriver.setName(driver.getValue());
		objDriver.setDriverName(driver.getName());
		objDriver.setProfile_ref(driver.getClassNameRef_profileRef());
		objDriver.setType(type);
		objDriver.setImplementationClass(driver.getClassNameRef_value());
		objDriver.setConnectionParameters(createConnectionParametersObj(propertyList));
		objDriver.setInternalParameters(getInternalParameters(propertyList));
		return objDriver;
	}

	/**
	 * Adds the request parameters on top of the internal-parameter overload; no object-class field
	 * map is set here.
	 */
	public ObjectDriver fromDriverBeanToObjectDriver(DriverBean driver, BeanList<DriverPropertyBean> propertyList, String type, RequestParam params) {
		ObjectDriver objDriver = new ObjectDriver();
		objDriver.setName(driver.getValue());
		objDriver.setDriverName(driver.getName());
		objDriver.setProfile_ref(driver.getClassNameRef_profileRef());
		objDriver.setType(type);
		objDriver.setImplementationClass(driver.getClassNameRef_value());
		objDriver.setConnectionParameters(createConnectionParametersObj(propertyList));
		objDriver.setInternalParameters(getInternalParameters(propertyList));
		objDriver.setRequestParam(params);
		return objDriver;
	}

	// ====================================================================================================================================
	// PRIVATE SUPPORT METHODS
	// ====================================================================================================================================
	
	private ConnectionParameters createConnectionParametersObj(BeanList<DriverPropertyBean> propertyList) {
		ConnectionParameters connParameters = new ConnectionParameters();
		HashMap<String, String> connParametersMap = new HashMap<String, String>();
		List<Parameter> parametersList = new ArrayList<Parameter>();
		Parameter parameter = null;
		// propertyList must be non-null, since the for-each loop dereferences it. Example: host
		// (not internal), token (internal, not editable) and port (internal, editable) give
		// connection parameters host and port, while getInternalParameters returns token and port.
		for (DriverPropertyBean driverProperty : propertyList) {
			Boolean isInternal = driverProperty.getIsInternal();
			// A null flag counts as false, so only properties with both flags explicitly true are
			// skipped.
			if(isInternal != null && isInternal){
				Boolean isReadOnly = driverProperty.getNotEditable();
				if(isReadOnly != null && isReadOnly){
					continue;
				}
			}
			parameter = new Parameter();
			parameter.setName(driverProperty.getName());
			parameter.setValue(driverProperty.getValue());
			// The map and the list are filled side by side. With a repeated name, the list keeps
			// every entry while the map keeps the last value.
			connParametersMap.put(parameter.getName(), parameter.getValue());
			parametersList.add(parameter);
		}
		connParameters.setParameters(parametersList);
		connParameters.setParametersMap(connParametersMap);
		return connParameters;
	}
    
	private Map<String, String> getInternalParameters(BeanList<DriverPropertyBean> propertyList){
		HashMap<String, String> internalParametersMap = new HashMap<String, String>();
		for (DriverPropertyBean driverProperty : propertyList) {
			// A null getIsInternal value is treated as not internal, matching the null check
			// in createConnectionParametersObj.
			if(Boolean.TRUE.equals(driverProperty.getIsInternal()))
				internalParametersMap.put(driverProperty.getName(), driverProperty.getValue());
		}
		return internalParametersMap;
	}
}
