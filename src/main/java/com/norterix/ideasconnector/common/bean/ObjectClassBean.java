package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

import java.util.Objects;

/**
 * A class of objects in a driver's schema. Two beans are equal when their names are, so a
 * bean built from a name alone finds the class in a map.
 */
public class ObjectClassBean extends FrontendBean {

	/**
	 * Fixed so serialized beans stay readable across builds while the fields stay compatible.
	 */
	private static final long serialVersionUID = 2913004420148775547L;

	private Long id;
	private String name;
	private String description;
	/**
	 * Names of the channel modes the class takes part in.
	 */
	private String channelMode;
	/**
	 * "USER" or "ACCOUNT".
	 */
	private String entity;
	/**
	 * Depth of the class in a schema tree listing, 1 at the top.
	 */
	private Integer TREE_LEVEL;
	/**
	 * Not part of equals or hashCode, so classes with the same name under two drivers count as the
	 * same key.
	 */
	private Long driver_id;
	private String driver_name;
	/**
	 * Search filter only: true keeps the classes that have no parent class.
	 */
	private boolean objectClassParent = false;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getChannelMode() {
		return channelMode;
	}

	public void setChannelMode(String channelMode) {
		this.channelMode = channelMode;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public Integer getTREE_LEVEL() {
		return TREE_LEVEL;
	}

	public void setTREE_LEVEL(Integer TREE_LEVEL) {
		this.TREE_LEVEL = TREE_LEVEL;
	}

	public Long getDriver_id() {
		return driver_id;
	}

	public void setDriver_id(Long driver_id) {
		this.driver_id = driver_id;
	}

	public String getDriver_name() {
		return driver_name;
	}

	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}

	public boolean isObjectClassParent() {
		return objectClassParent;
	}

	public void setObjectClassParent(boolean objectClassParent) {
		this.objectClassParent = objectClassParent;
	}

	/**
	 * Equal when the names are equal (two unnamed beans are equal too).
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// instanceof is false for null and true for subclasses, so a subclass bean with the same
		// name is equal too.
		if (!(obj instanceof ObjectClassBean))
			return false;
		// Objects.equals is null-safe, so two beans with no name compare equal instead of
		// throwing.
		return Objects.equals(name, ((ObjectClassBean) obj).name);
	}

	@Override
	public int hashCode() {
		// Must stay on the same field as equals. Objects.hashCode gives 0 for a null name, so all
		// unnamed beans share one bucket.
		return Objects.hashCode(name);
	}

}
