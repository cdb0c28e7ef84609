/*
 * Stand-in for the governance platform's attribute-value lookup result
 * (com.ibm.igi.mapping.common.frontendbean): a mapped account attribute, one of its values and the
 * right value that value stands for.
 */
package com.ibm.igi.mapping.common.frontendbean;

import java.io.Serializable;

public class AttributePermValuesValueBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String attributeName;
	private String attributeValue;
	private String rightsValue;

	public AttributePermValuesValueBean() {
	}

	public AttributePermValuesValueBean(String attributeName, String attributeValue, String rightsValue) {
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
		this.rightsValue = rightsValue;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public String getRightsValue() {
		return rightsValue;
	}

	public void setRightsValue(String rightsValue) {
		this.rightsValue = rightsValue;
	}
}
