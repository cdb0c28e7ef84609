/*
 * Stand-in for the governance platform's attribute-permission mapping value
 * (com.ibm.igi.mapping.common.frontendbean): one value of a mapped attribute and the right value
 * it stands for (for a boolean mapping the value reads "value/true" or "value/false").
 */
package com.ibm.igi.mapping.common.frontendbean;

import java.io.Serializable;

public class AttributePermValueBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String attributeValue;
	private String rightValue;

	public AttributePermValueBean() {
	}

	public AttributePermValueBean(String attributeValue, String rightValue) {
		this.attributeValue = attributeValue;
		this.rightValue = rightValue;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public String getRightValue() {
		return rightValue;
	}

	public void setRightValue(String rightValue) {
		this.rightValue = rightValue;
	}
}
