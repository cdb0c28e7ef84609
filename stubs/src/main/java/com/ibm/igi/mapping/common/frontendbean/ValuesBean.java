/*
 * Stand-in for the governance platform's value filter (com.ibm.igi.mapping.common.frontendbean):
 * the values a lookup is restricted to (none: no restriction), and the attribute they belong to.
 */
package com.ibm.igi.mapping.common.frontendbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ValuesBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String attribute;
	private List<String> values;

	/** Restricts the lookup to the single value of the attribute. */
	public void setAttribute(String attribute, String value) {
		this.attribute = attribute;
		this.values = new ArrayList<String>();
		this.values.add(value);
	}

	public String getAttribute() {
		return attribute;
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}
}
