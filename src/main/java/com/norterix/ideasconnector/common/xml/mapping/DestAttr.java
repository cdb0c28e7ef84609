/*
 * Binds one dest-attr element with a required name and class and an optional value-type; its value
 * comes from a nested SrcAttr, Constant or Function. Mapping holds a list of these and searches
 * them by name, ignoring case, to report value types. The multivalued flag is a child element that
 * defaults to false.
 */
package com.norterix.ideasconnector.common.xml.mapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes child element order as src-attr, constant, function, multivalued; a destination
 * value may come from any one of the first three.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "srcAttr",
    "constant",
    "function",
    "multivalued"
})
@XmlRootElement(name = "dest-attr")
public class DestAttr {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    @XmlElement(name = "src-attr")
    protected SrcAttr srcAttr;
    protected Constant constant;
    protected Function function;
    // Named clazz because class is a Java keyword; the XML attribute is still "class".
    @XmlAttribute(name = "class", required = true)
    protected String clazz;
    // Bound as a child element, not an attribute, because it has no @XmlAttribute and is listed in
    // propOrder.
    protected Boolean multivalued;
    @XmlAttribute(required = true)
    protected String name;
    // Optional; null when the value-type attribute is absent, and
    // Mapping.getDestAttributeValueTypeFromName then returns null for this entry.
    @XmlAttribute(name = "value-type")
    protected String valueType;

    // JAXB builds instances through this no-arg constructor, so a dest-attr with no multivalued
    // child keeps false instead of null.
    public DestAttr() {
    	this.multivalued = new Boolean(false);
    }
	
    public SrcAttr getSrcAttr() {
        return srcAttr;
    }

    public void setSrcAttr(SrcAttr value) {
        this.srcAttr = value;
    }

    public Constant getConstant() {
        return constant;
    }

    public void setConstant(Constant value) {
        this.constant = value;
    }

    public Function getFunction() {
        return function;
    }

    public void setFunction(Function value) {
        this.function = value;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String value) {
        this.clazz = value;
    }

    public Boolean getMultivalued() {
		return multivalued;
	}

	public void setMultivalued(Boolean multivalued) {
		this.multivalued = multivalued;
	}
	
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String value) {
		this.valueType = value;
	}

}
