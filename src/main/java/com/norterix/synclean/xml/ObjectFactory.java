package com.norterix.synclean.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.norterix.synclean.xml package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML
 * content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model
 * groups. Factory methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {
	public static final String COPYRIGHT = "Licensed Materials - Property of ExampleVendor\n5725-T18\n(C)Copyright ExampleVendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleVendor Inc.\n\n";
	
	/**
	 * JAXB needs this public no-argument constructor to instantiate the registry.
	 */
	public ObjectFactory() {
	}

	/**
	 * Create a new SyncleanConfig object.
	 * 
	 * @return the SyncleanConfig object
	 */
	public SyncleanConfig createSyncleanConfig() {
		return new SyncleanConfig();
	}

	/**
	 * Create a new Parameter object.
	 * 
	 * @return the Parameter object
	 */
	public Parameter createParameter() {
		return new Parameter();
	}
}
