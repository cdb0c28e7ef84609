package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for a driver type, the family a driver class belongs to. Class names and drivers
 * refer to it.
 */
public class DriverType extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Unique name of the type. */
	private String name;
	private String description;

	public DriverType() {
	}

	/**
	 * Read by the converter to fill a connector bean's destination driver type, through the class
	 * name's driver type.
	 */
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

}
