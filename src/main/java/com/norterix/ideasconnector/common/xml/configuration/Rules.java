package com.norterix.ideasconnector.common.xml.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{}subscriberRules"/>
 *         &lt;element ref="{}publisherRules" minOccurs="0"/>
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
@XmlType(name = "", propOrder = { "subscriberRules", "publisherRules" })
@XmlRootElement(name = "rules")
public class Rules {

    // The subscriber rules are required; the publisher rules are optional.
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
	    + "5725-T18\n"
	    + "(C)Copyright Example Vendor 2014-2016.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    // Required by the schema, though Java does not enforce it, so the field can still be null.
    @XmlElement(required = true)
    protected SubscriberRules subscriberRules;
    // May be null, since the schema allows it to be absent.
    protected PublisherRules publisherRules;
    // Required boolean attribute. It reads false when not unmarshalled.
    @XmlAttribute(required = true)
    protected boolean active;

    /**
     * Gets the value of the subscriberRules property.
     * 
     * @return possible object is {@link SubscriberRules }
     * 
     */
    public SubscriberRules getSubscriberRules() {
	return subscriberRules;
    }

    /**
     * Sets the value of the subscriberRules property.
     * 
     * @param value
     *            allowed object is {@link SubscriberRules }
     * 
     */
    public void setSubscriberRules(SubscriberRules value) {
	this.subscriberRules = value;
    }

    /**
     * Gets the value of the publisherRules property.
     * 
     * @return possible object is {@link PublisherRules }
     * 
     */
    public PublisherRules getPublisherRules() {
	return publisherRules;
    }

    /**
     * Sets the value of the publisherRules property.
     * 
     * @param value
     *            allowed object is {@link PublisherRules }
     * 
     */
    public void setPublisherRules(PublisherRules value) {
	this.publisherRules = value;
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
