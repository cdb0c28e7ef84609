/*
 * Holds one connector-level setting as a name and value, linked to its connector through
 * connector_id; the bean has accessors only and validates nothing.
 */
package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

/**
 * A global parameter of a connector, as a name and value pair.
 */
public class ConnectorPropertyBean extends FrontendBean {

	private static final long serialVersionUID = 905004560354272280L;

	private Long id;
	private String name;
	private String value;
	private String attr1;
	/**
	 * Id of the owning connector, kept as a plain number rather than a reference to a connector
	 * bean.
	 */
	private Long connector_id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAttr1() {
		return attr1;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public Long getConnector_id() {
		return connector_id;
	}

	public void setConnector_id(Long connector_id) {
		this.connector_id = connector_id;
	}

}
