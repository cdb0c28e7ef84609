/*
 * Stand-in for the Identity Brokerage (IB) client's target form (com.ibm.igi.ib.bean): the form
 * that configures a target of a target profile, i.e. the profile's name and its target
 * (configuration) attributes, in form order. A field's label is the attribute's description, and a
 * "readOnly" or "immutable" mutability marks a field that cannot be edited.
 */
package com.ibm.igi.ib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<SchemaAttributeObject> attributes = new ArrayList<SchemaAttributeObject>();

	public FormBean() {
	}

	public FormBean(String name, List<SchemaAttributeObject> attributes) {
		this.name = name;
		this.attributes = attributes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SchemaAttributeObject> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<SchemaAttributeObject> attributes) {
		this.attributes = attributes;
	}
}
