/*
 * Binds a constant element whose required value attribute supplies a fixed string, plus a
 * customProperty flag that starts out false.
 */
package com.norterix.ideasconnector.common.xml.mapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "constant")
public class Constant {
    
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * required only marks the attribute as required in schema terms; JAXB unmarshalling without a
     * schema does not reject a document that omits it, and value stays null.
     */
    @XmlAttribute(required = true)
    protected String value;
    /**
     * Initialised to false, so an instance reads false unless something assigns it.
     */
    private Boolean customProperty = new Boolean(false);

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

	public Boolean getCustomProperty() {
		return customProperty;
	}

	public void setCustomProperty(Boolean customProperty) {
		this.customProperty = customProperty;
	}

}
