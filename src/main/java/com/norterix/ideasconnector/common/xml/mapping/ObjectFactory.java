/*
 * Registry JAXB consults when a context is built from this package; each create method returns a
 * fresh default instance of one mapping type, so a DestAttr made here already has multivalued set
 * to false.
 */
package com.norterix.ideasconnector.common.xml.mapping;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * JAXB needs this public no-arg constructor to instantiate the registry.
     */
    public ObjectFactory() {
    }

    public DestAttr createDestAttr() {
        return new DestAttr();
    }

    public Mapping createMapping() {
        return new Mapping();
    }

    public Function createFunction() {
        return new Function();
    }

    public Param createParam() {
        return new Param();
    }

    public Mappings createMappings() {
        return new Mappings();
    }

    public SrcAttr createSrcAttr() {
        return new SrcAttr();
    }

    public Constant createConstant() {
        return new Constant();
    }

}
