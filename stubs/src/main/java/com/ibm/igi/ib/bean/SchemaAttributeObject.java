/*
 * Stand-in for the Identity Brokerage (IB) client's schema attribute (com.ibm.igi.ib.bean): one
 * attribute of a SCIM schema. type is a SCIM type ("string", "boolean", "integer", "float",
 * "dateTime"); mutability is "readWrite", "readOnly", "immutable" or "writeOnly".
 */
package com.ibm.igi.ib.bean;

import java.io.Serializable;

public class SchemaAttributeObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private String type = "string";
	private String mutability = "readWrite";
	private boolean multiValued;
	private boolean required;

	public SchemaAttributeObject() {
	}

	public SchemaAttributeObject(String name, String type, boolean multiValued, boolean required) {
		this.name = name;
		this.type = type;
		this.multiValued = multiValued;
		this.required = required;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMutability() {
		return mutability;
	}

	public void setMutability(String mutability) {
		this.mutability = mutability;
	}

	public boolean isMultiValued() {
		return multiValued;
	}

	public void setMultiValued(boolean multiValued) {
		this.multiValued = multiValued;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
}
