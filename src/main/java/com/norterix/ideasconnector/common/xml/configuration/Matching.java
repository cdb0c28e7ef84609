package com.norterix.ideasconnector.common.xml.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{}modifyToAdd"/>
 *         &lt;element ref="{}matchingAttributes" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="active" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "modifyToAdd", "matchingAttributes" })
@XmlRootElement(name = "matching")
public class Matching {

    // Field access means JAXB fills these fields directly, not through the setters.
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
	    + "5725-T18\n"
	    + "(C)Copyright Example Vendor 2014-2016.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    // Element modifyToAdd. As a primitive it reads false when not set.
    protected boolean modifyToAdd;
    // Optional in the schema, so it may be null.
    protected MatchingAttributes matchingAttributes;
    // Required XML attribute. The primitive defaults to false before unmarshalling.
    @XmlAttribute(required = true)
    protected boolean active;

    /**
     * Gets the value of the modifyToAdd property.
     * 
     */
    public boolean isModifyToAdd() {
	return modifyToAdd;
    }

    /**
     * Sets the value of the modifyToAdd property.
     * 
     */
    public void setModifyToAdd(boolean value) {
	this.modifyToAdd = value;
    }

    /**
     * Gets the value of the matchingAttributes property.
     * 
     * @return possible object is {@link MatchingAttributes }
     * 
     */
    public MatchingAttributes getMatchingAttributes() {
	return matchingAttributes;
    }

    /**
     * Sets the value of the matchingAttributes property.
     * 
     * @param value
     *            allowed object is {@link MatchingAttributes }
     * 
     */
    public void setMatchingAttributes(MatchingAttributes value) {
	this.matchingAttributes = value;
    }

    /**
     * Gets the value of the active property.
     * 
     */
    public boolean isActive() {
	return active;
    }

    /**
     * Sets the value of the active property.
     * 
     */
    public void setActive(boolean value) {
	this.active = value;
    }
}
