package com.norterix.ideasconnector.common.xml.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element ref=&quot;{}target&quot;/>
 *       &lt;/sequence>
 *       &lt;attribute name=&quot;log4jcategory&quot; use=&quot;required&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}NCName&quot; />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "target" })
@XmlRootElement(name = "connectorConfig")
public class ConnectorConfig {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
	    + "5725-T18\n"
	    + "(C)Copyright Example Vendor 2014-2016.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    // Required by the schema; this holds the single target child element.
    @XmlElement(required = true)
    protected Target target;
    // The XML attribute is spelled "log4jcategory" in lower case, while the field uses camel case.
    // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner runs to
    // single spaces.
    @XmlAttribute(name = "log4jcategory", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String log4jCategory;

    /**
     * Gets the value of the target property.
     * 
     * @return possible object is {@link Target }
     * 
     */
    public Target getTarget() {
	return target;
    }

    /**
     * Sets the value of the target property.
     * 
     * @param value
     *            allowed object is {@link Target }
     * 
     */
    public void setTarget(Target value) {
	this.target = value;
    }

    /**
     * Gets the value of the log4jcategory property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLog4jCategory() {
	return log4jCategory;
    }

    /**
     * Sets the value of the log4jcategory property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLog4jCategory(String value) {
	this.log4jCategory = value;
    }

    @Override
    public String toString() {
	// Target is rendered through its own toString, and a null target prints as "null".
	return "[Target: " + target + ", log4jCategory: " + log4jCategory
		+ "]";
    }
}
