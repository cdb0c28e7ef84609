/*
 * Stand-in for the Identity Brokerage (IB) client's SCIM schema (com.ibm.igi.ib.bean): the schema's
 * URN id, its description and its attributes.
 */
package com.ibm.igi.ib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScimSchemaObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String description;
	private List<SchemaAttributeObject> attributes = new ArrayList<SchemaAttributeObject>();

	public ScimSchemaObject() {
	}

	public ScimSchemaObject(String id, String description, List<SchemaAttributeObject> attributes) {
		this.id = id;
		this.description = description;
		this.attributes = attributes;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<SchemaAttributeObject> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<SchemaAttributeObject> attributes) {
		this.attributes = attributes;
	}
}
