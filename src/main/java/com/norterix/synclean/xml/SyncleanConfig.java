package com.norterix.synclean.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}parameter" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="log4jcategory" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "parameter" })
@XmlRootElement(name = "syncleanConfig")
public class SyncleanConfig {
	public static final String COPYRIGHT = "Licensed Materials - Property of ExampleVendor\n5725-T18\n(C)Copyright ExampleVendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleVendor Inc.\n\n";
	
	// Field access is used, so JAXB fills this list directly and it stays null when no parameter
	// elements are read; use the getter instead of the field.
	@XmlElement(required = true)
	protected List<Parameter> parameter;
	// The adapter trims the attribute and collapses inner whitespace, so " a  b " is read as "a
	// b".
	@XmlAttribute(name = "log4jcategory", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String log4jCategory;

	/**
	 * Gets the value of the parameter property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
	 * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the parameter property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParameters().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Parameter }
	 */
	public List<Parameter> getParameters() {
		// Lazy creation means callers never get null and can add to the returned list.
		if (parameter == null) {
			parameter = new ArrayList<Parameter>();
		}
		return parameter;
	}

	/**
	 * Gets the value of the log4jcategory property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getLog4jCategory() {
		return log4jCategory;
	}

	/**
	 * Sets the value of the log4jcategory property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setLog4jCategory(String value) {
		log4jCategory = value;
	}

	// A fresh map is built on each call, so changes to it are not written back to the parameter
	// list. If two parameters share a name, the later value overwrites the earlier one.
	public HashMap<String, String> getParametersMap() {
		HashMap<String, String> parametersMap = new HashMap();
		for (Parameter parameter : getParameters()) {
			parametersMap.put(parameter.getName(), parameter.getValue());
		}
		return parametersMap;
	}
}
