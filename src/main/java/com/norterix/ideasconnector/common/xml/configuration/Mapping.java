package com.norterix.ideasconnector.common.xml.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;>
 *       &lt;sequence>
 *         &lt;element name=&quot;subscriberMapping&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}NCName&quot; minOccurs=&quot;0&quot;/>
 *         &lt;element name=&quot;publisherMapping&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}NCName&quot; minOccurs=&quot;0&quot;/>
 *       &lt;/sequence>     
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "subscriberMapping", "publisherMapping" })
@XmlRootElement(name = "mapping")
public class Mapping {

    // The two mapping fields are read-only here; only JAXB fills them.
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
	    + "5725-T18\n"
	    + "(C)Copyright Example Vendor 2014-2016.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    // Optional element, so the value is null when absent. The adapter collapses whitespace in the
    // NCName.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String subscriberMapping;
    // Optional element like subscriberMapping, so it may be null.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String publisherMapping;

    /**
     * Gets the value of the subscriberMapping property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSubscriberMapping() {
	return subscriberMapping;
    }

    /**
     * Gets the value of the publisherMapping property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPublisherMapping() {
	return publisherMapping;
    }

    @Override
    public String toString() {
	// Missing mappings print as "null".
	return "[subscriberMapping: " + subscriberMapping
		+ " publisherMapping: " + publisherMapping + "]";
    }
}
