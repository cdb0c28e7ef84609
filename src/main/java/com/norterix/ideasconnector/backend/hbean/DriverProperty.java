package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for one configuration property of a driver. A property whose attr1 is "1" holds a
 * secret and its value is stored encrypted.
 */
public class DriverProperty extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Name of the property, unique within its driver. */
	private String name;
	/**
	 * Stored encrypted when attr1 is "1". The converter decrypts it into the bean on read and
	 * encrypts it on write. An empty value is left as is both ways.
	 */
	private String value;
	private String attr1;
	private String attr2;
	/** 1 for a mandatory property, 0 otherwise. */
	private Long mandatory;
	private String displayedName;
	private String description;
	private Integer position;
	/**
	 * Owning driver. Property names are unique only within it.
	 */
	private Driver driver;

	public DriverProperty() {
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

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}

	public Long getMandatory() {
		return mandatory;
	}

	public void setMandatory(Long mandatory) {
		this.mandatory = mandatory;
	}

	public String getDisplayedName() {
		return displayedName;
	}

	public void setDisplayedName(String displayedName) {
		this.displayedName = displayedName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public Driver getDriver() {
		return driver;
	}

	public void setDriver(Driver driver) {
		this.driver = driver;
	}

}
