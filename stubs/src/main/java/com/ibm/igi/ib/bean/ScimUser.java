/*
 * Stand-in for the Identity Brokerage (IB) client's SCIM user (com.ibm.igi.ib.bean): an account as
 * read from a target, its schema URNs and its attributes (a single value, or a list for a
 * multi-valued attribute).
 */
package com.ibm.igi.ib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScimUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> schemas = new ArrayList<String>();
	private Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public ScimUser() {
	}

	public ScimUser(List<String> schemas, Map<String, Object> attributes) {
		this.schemas = schemas;
		this.attributes = attributes;
	}

	public Iterable<String> getSchemas() {
		return schemas;
	}

	public void setSchemas(List<String> schemas) {
		this.schemas = schemas;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}
}
