package com.norterix.ideasconnector.common.xml.configuration;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry JAXB uses to create the configuration classes and the bare element wrappers declared
 * below.
 */
@XmlRegistry
public class ObjectFactory {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
	    + "5725-T18\n"
	    + "(C)Copyright Example Vendor 2014-2016.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    /**
     * All element names are in the empty namespace, matching the schema's "{}" references.
     */
    private final static QName _StatusRules_QNAME = new QName("",
	    "statusRules");
    private final static QName _ModifyToAdd_QNAME = new QName("",
	    "modifyToAdd");
    private final static QName _InputRules_QNAME = new QName("", "inputRules");
    private final static QName _ImplementationClass_QNAME = new QName("",
	    "implementationClass");
    private final static QName _MatchingAttributeUser_QNAME = new QName("",
	    "matchingAttributeUser");
    private final static QName _OutputRules_QNAME = new QName("",
	    "outputRules");

    /**
     * JAXB needs a public no-argument constructor.
     */
    public ObjectFactory() {
    }

    /**
     * Create a new ConnectionParameters object.
     * 
     */
    public ConnectionParameters createConnectionParameters() {
	return new ConnectionParameters();
    }

    /**
     * Create a new Attribute object.
     * 
     */
    public Attribute createAttribute() {
	return new Attribute();
    }

    /**
     * Create a new MatchingAttributes object.
     * 
     */
    public MatchingAttributes createMatchingAttributes() {
	return new MatchingAttributes();
    }

    /**
     * Create a new ObjectConnector object.
     * 
     */
    public ObjectConnector createTargetDriver() {
	return new ObjectConnector();
    }

    /**
     * Create a new Parameter object.
     * 
     */
    public Parameter createParameter() {
	return new Parameter();
    }

    /**
     * Create a new Mapping object.
     * 
     */
    public Mapping createMapping() {
	return new Mapping();
    }

    /**
     * Create a new ObjectDriver object.
     * 
     */
    public ObjectDriver createObjectDriver() {
	return new ObjectDriver();
    }

    /**
     * Create a new ConnectorConfig object.
     * 
     */
    public ConnectorConfig createConnectorConfig() {
	return new ConnectorConfig();
    }

    /**
     * Create a new Target object.
     * 
     */
    public Target createTarget() {
        return new Target();
    }

    /**
     * Create a new Matching object.
     * 
     */
    public Matching createMatching() {
        return new Matching();
    }

    /**
     * Create a new Rules object.
     * 
     */
    public Rules createRules() {
	return new Rules();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "statusRules")
    public JAXBElement<String> createStatusRules(String value) {
	// The null scope marks these as global elements, not tied to a containing class.
	return new JAXBElement<String>(_StatusRules_QNAME, String.class, null,
		value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "modifyToAdd")
    public JAXBElement<Boolean> createModifyToAdd(Boolean value) {
	// Wraps the boolean modifyToAdd element. The value may be null.
	return new JAXBElement<Boolean>(_ModifyToAdd_QNAME, Boolean.class,
		null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "inputRules")
    public JAXBElement<String> createInputRules(String value) {
	return new JAXBElement<String>(_InputRules_QNAME, String.class, null,
		value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "implementationClass")
    public JAXBElement<String> createImplementationClass(String value) {
	return new JAXBElement<String>(_ImplementationClass_QNAME,
		String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "matchingAttributeUser")
    public JAXBElement<String> createMatchingAttributeUser(String value) {
	return new JAXBElement<String>(_MatchingAttributeUser_QNAME,
		String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "outputRules")
    public JAXBElement<String> createOutputRules(String value) {
	return new JAXBElement<String>(_OutputRules_QNAME, String.class, null,
		value);

    }

    /**
     * Does nothing.
     */
    public static void main(final String[] args) throws JAXBException {

    }
}
