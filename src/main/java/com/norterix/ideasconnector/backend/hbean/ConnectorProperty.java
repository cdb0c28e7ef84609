/*
 * A plain holder for one property: each setter stores its value as given, with no checks, and
 * connector links the property to its owning Connector.
 */
package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for one property of a connector.
 */
public class ConnectorProperty extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Name of the property, unique within its connector. */
	private String name;
	private String value;
	private String attr1;
	/**
	 * Held as a reference to the whole Connector, not its id, so the getter gives the connector's
	 * own fields directly.
	 */
	private Connector connector;

	public ConnectorProperty() {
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

	public Connector getConnector() {
		return connector;
	}

	public void setConnector(Connector connector) {
		this.connector = connector;
	}

}
