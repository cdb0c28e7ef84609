package com.norterix.ideasconnector.common.xml.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="outputRules" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{}statusRules"/>
 *         &lt;element ref="{}inputRules"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "outputRules", "statusRules", "inputRules" })
@XmlRootElement(name = "subscriberRules")
public class SubscriberRules {

    // Same layout as PublisherRules, under the root element subscriberRules.
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
	    + "5725-T18\n"
	    + "(C)Copyright Example Vendor 2014-2016.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    // Elements are written in propOrder: outputRules, then statusRules, then inputRules.
    @XmlElement(required = true)
    protected String outputRules;
    // Refers to the global statusRules declared in ObjectFactory.
    @XmlElement(required = true)
    protected String statusRules;
    // Refers to the global inputRules declaration.
    @XmlElement(required = true)
    protected String inputRules;

    /**
     * Gets the value of the outputRules property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOutputRules() {
	return outputRules;
    }

    /**
     * Sets the value of the outputRules property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setOutputRules(String value) {
	this.outputRules = value;
    }

    /**
     * Gets the value of the statusRules property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStatusRules() {
	return statusRules;
    }

    /**
     * Sets the value of the statusRules property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setStatusRules(String value) {
	this.statusRules = value;
    }

    /**
     * Gets the value of the inputRules property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInputRules() {
	return inputRules;
    }

    /**
     * Sets the value of the inputRules property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setInputRules(String value) {
	this.inputRules = value;
    }

}
