package com.norterix.ideasconnector.common.xml.configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}parameter" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "parameter", "parametersMap" })
@XmlRootElement(name = "connectionParameters")
public class ConnectionParameters {

    // Every class in this package carries the same licence text as a public constant.
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
            + "5725-T18\n"
            + "(C)Copyright Example Vendor 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    // Holds the parameter elements read from the XML. It may be null until getParameters is first
    // called.
    @XmlElement(required = true)
    protected List<Parameter> parameter;
    // Name/value view of the parameters. It starts empty, and nothing in this class fills it from
    // the parameter list.
    private HashMap<String, String> parametersMap = new HashMap<String, String>();

    /**
     * Gets the value of the parameter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getParameters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Parameter }
     * 
     * 
     */
    public List<Parameter> getParameters() {
	// A null list becomes an empty list that is stored, so callers can add to the returned list
	// straight away.
	if (parameter == null) {
	    parameter = new ArrayList<Parameter>();
	}
	return this.parameter;
    }

    /**
     * @param parameters
     *            the list of parameters
     */
    public void setParameters(final List<Parameter> parameters) {
	// The list is stored as given, not copied, and a null here is replaced by a new empty list on
	// the next getParameters call.
	this.parameter = parameters;
    }

    /**
     * @return the parametersMap
     */
    public HashMap<String, String> getParametersMap() {
	return parametersMap;
    }

    /**
     * @param paramMap
     *            the parametersMap to set
     */
    public void setParametersMap(final HashMap<String, String> paramMap) {
	// The map is stored as given, so a null here makes toString throw.
	this.parametersMap = paramMap;
    }

    @Override
    public String toString() {
	// Only the map is printed, not the parameter list.
	HashMap<String, String> hm = this.getParametersMap();
	String res = "[Parameters: ";
	String key;
	String value;
	for (Iterator<String> it = hm.keySet().iterator(); it.hasNext();) {
	    key = it.next();
	    value = hm.get(key);
	    // Any key containing "password", in any letter case, has its value masked. For example,
	    // "dbPassword=secret" prints as "dbPassword=*******".
	    if (key.toLowerCase().contains("password")) {
		value = "*******";
	    }
	    // Every entry is followed by ", ", so a map with one entry prints "[Parameters: a=1, ]".
	    res = res + key + "=" + value + ", ";
	}
	res = res + "]";
	return res;
    }
}
