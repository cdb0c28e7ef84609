package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Hibernate bean for an object class of a driver's schema, for example ACCOUNT or USER. Object class
 * id 99, SYSTEM_OBJECT_CLASS, belongs to no driver and stands for any source class in a mapping.
 */
public class ObjectClass extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Name of the class, unique within its driver. */
	private String name;
	private String description;
	/** Names of the channel modes the class supports, e.g. "WRITETO_READFROM_RECONCILIATION". */
	private String channelMode;
	/** "USER" or "ACCOUNT". */
	private String entity;
	/**
	 * Null for SYSTEM_OBJECT_CLASS, id 99.
	 */
	private Driver driver;
	/** The enclosing class of a nested class; null for a top-level class. */
	private ObjectClass parent;
	/** Read-only side of ObjectClassField.objectClass; loaded on first access within the session. */
	private Set<ObjectClassField> objectClassFields = new HashSet<ObjectClassField>(0);

	public ObjectClass() {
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

	/**
	 * Only a comment restricts this to USER or ACCOUNT. The setter accepts any string.
	 */
	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public Driver getDriver() {
		return driver;
	}

	public void setDriver(Driver driver) {
		this.driver = driver;
	}

	public ObjectClass getParent() {
		return parent;
	}

	public void setParent(ObjectClass parent) {
		this.parent = parent;
	}

	public Set<ObjectClassField> getObjectClassFields() {
		return objectClassFields;
	}

	public void setObjectClassFields(Set<ObjectClassField> objectClassFields) {
		this.objectClassFields = objectClassFields;
	}

}
