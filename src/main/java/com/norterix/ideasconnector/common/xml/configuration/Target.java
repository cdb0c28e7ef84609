/*
 * JAXB binding for a target element that carries an ordered list of target-driver children, each
 * bound to ObjectConnector.
 */
package com.norterix.ideasconnector.common.xml.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "targetDriver"
})
@XmlRootElement(name = "target")
public class Target {

	// Under field access JAXB binds only non-static fields, so this string never appears in
	// marshalled XML.
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    @XmlElement(required = true)
    protected List<ObjectConnector> targetDriver;

    // Creates the list on first call and returns the live list, so callers add drivers to it
    // directly; after setTargetDriver(null) the next call starts a fresh empty list.
    public List<ObjectConnector> getTargetDriver() {
        if (targetDriver == null) {
            targetDriver = new ArrayList<ObjectConnector>();
        }
        return targetDriver;
    }

    public void setTargetDriver(List<ObjectConnector> targetDriver) {
		this.targetDriver = targetDriver;
	}

	@Override
	public String toString() {
		// Reads the field rather than the getter, so an untouched instance prints "[TargetDriver:
		// null]" and no list is allocated.
		return "[TargetDriver: " + targetDriver + "]";
	}

}
