/*
 * Stand-in for the governance platform's attribute value (com.ibm.igi.common): an attribute name
 * with one value.
 */
package com.ibm.igi.common;

import java.io.Serializable;

public class AttributeValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final Object value;

	public AttributeValue(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getSingleValue() {
		return value;
	}
}
