/*
 * Binds a function element that names a required method and an optional class, with an ordered
 * list of param children. A DestAttr or a SrcAttr can each hold one.
 */
package com.norterix.ideasconnector.common.xml.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "param"
})
@XmlRootElement(name = "function")
public class Function {
    
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
    @XmlElement(required = true)
    protected List<Param> param;
    // Optional, unlike method; stays null when the class attribute is absent.
    @XmlAttribute(name = "class")
    protected String clazz;
    @XmlAttribute(required = true)
    protected String method;

    // Creates the list on first call and returns the live instance, so params are added in place;
    // list order follows the order of param elements in the document.
    public List<Param> getParam() {
        if (param == null) {
            param = new ArrayList<Param>();
        }
        return param;
    }

    // Replaces the list outright; passing null makes the next getParam call start a new empty
    // list.
    public void setParam(List<Param> param) {
		this.param = param;
	}

	public String getClazz() {
        return clazz;
    }

    public void setClazz(String value) {
        this.clazz = value;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String value) {
        this.method = value;
    }

}
