/*
 * Root mappings element holding the list of mapping entries; Mapping, DestAttr, SrcAttr and
 * Function all hang below it.
 */
package com.norterix.ideasconnector.common.xml.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mapping"
})
@XmlRootElement(name = "mappings")
public class Mappings {
    
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	@XmlElement(required = true)
	protected List<Mapping> mapping;

	// There is no setter, so this lazily created live list is the only way to add or remove
	// mappings; entries keep document order.
	public List<Mapping> getMapping() {
		if (mapping == null) {
			mapping = new ArrayList<Mapping>();
		}
		return this.mapping;
	}

}
