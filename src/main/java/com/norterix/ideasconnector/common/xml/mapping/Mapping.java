/*
 * Binds a mapping element that pairs a src-class with a dest-class and lists the dest-attr entries
 * that build the destination. Two lookups scan those entries in document order and return the
 * value-type of the first entry whose name matches, ignoring case. The source lookup matches on
 * the nested src-attr name; the destination lookup matches on the dest-attr name. Both return null
 * when nothing matches.
 */
package com.norterix.ideasconnector.common.xml.mapping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "destAttr"
})
@XmlRootElement(name = "mapping")
public class Mapping {
    
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
    @XmlElement(name = "dest-attr", required = true)
    protected List<DestAttr> destAttr;
    @XmlAttribute(name = "dest-class")
    protected String destClass;
    @XmlAttribute(name = "src-class")
    protected String srcClass;

    public List<DestAttr> getDestAttr() {
        if (destAttr == null) {
            destAttr = new ArrayList<DestAttr>();
        }
        return destAttr;
    }

    public void setDestAttr(List<DestAttr> destAttr) {
		this.destAttr = destAttr;
	}
	
	public String getDestClass() {
        return destClass;
    }

    public void setDestClass(String value) {
        this.destClass = value;
    }

    public String getSrcClass() {
        return srcClass;
    }

    public void setSrcClass(String value) {
        this.srcClass = value;
    }
    
    public String getSrcAttributeValueTypeFromName (String attributeName) {
        // Checks the field rather than calling getDestAttr, so a lookup on an empty mapping
        // returns null without allocating a list.
        if (destAttr == null) return null;
        Iterator<DestAttr> iterator = getDestAttr().iterator();
        while (iterator.hasNext()) {
        	DestAttr dAttr = iterator.next();
        	// dest attributes filled from a constant or function have no source attribute
        	if (dAttr.getSrcAttr() != null && dAttr.getSrcAttr().getName().equalsIgnoreCase(attributeName)) {
        		// For a dest-attr whose src-attr has name "uid" and value-type "string", a call
        		// with "UID" returns "string"; the dest-attr's own value-type is not consulted.
        		return dAttr.getSrcAttr().getValueType();
        	}
        }
        return null;
    }
    
    public String getDestAttributeValueTypeFromName (String attributeName) {
        if (destAttr == null) return null;
        Iterator<DestAttr> iterator = getDestAttr().iterator();
        while (iterator.hasNext()) {
        	DestAttr dAttr = iterator.next();
        	// The first match wins, so if two entries are both named "mail", the later entry's
        	// value type is never returned.
        	if (dAttr.getName().equalsIgnoreCase(attributeName)) {
        		// Can be null when the matching entry has no value-type, and callers cannot tell
        		// that apart from no match.
        		return dAttr.getValueType();
        	}
        }
        return null;
    }

}
