/*
 * Binds a src-attr element that names a required source attribute, with optional class and
 * value-type attributes. It may nest a Mapping and then a Function as child elements, so mappings
 * can recurse: a src-attr can carry its own mapping, whose dest-attr entries hold further src-attr
 * elements. Mapping reads its name and value-type when looking up source value types.
 */
package com.norterix.ideasconnector.common.xml.mapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mapping",
    "function"
})
@XmlRootElement(name = "src-attr")
public class SrcAttr {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	// Has no annotation, so under field access it binds as a child element named "mapping"; it is
	// null when that element is absent.
	protected Mapping mapping;
    protected Function function;
    @XmlAttribute(name = "class")
    protected String clazz;
    @XmlAttribute(required = true)
    protected String name;
    // Returned by Mapping.getSrcAttributeValueTypeFromName when the name matches; null when the
    // attribute is absent.
    @XmlAttribute(name = "value-type")
    protected String valueType;

    public Mapping getMapping() {
        return mapping;
    }

    public void setMapping(Mapping value) {
        this.mapping = value;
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
