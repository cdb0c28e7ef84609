/*
 * Carries the description of one object-class field as plain properties, each reached through a
 * getter and setter that check nothing, so any value, null included, is accepted. The objectClass
 * reference ties the field to the class it belongs to, and parent points to an enclosing field, so
 * nested fields can be followed upward one step at a time.
 */
package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for a field of an object class. A field may be nested in another field (parent).
 */
public class ObjectClassField extends Bean implements Serializable {

	/**
	 * Fixed rather than computed, so adding or removing a property does not by itself make older
	 * serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	/** Java type of the values, e.g. "java.lang.String". */
	private String type;
	private String className;
	private String channelMode;
	/** Marks special fields, e.g. the system fields of a driver. */
	private String value;
	private String attr1;
	private String attr2;
	/** Flags, 1 or 0; null when not set. */
	private Long multivalue;
	/**
	 * A Long, not a primitive, so unboxing it without a null check throws when the flag is unset.
	 */
	private Long required;
	private Long readOnly;
	private ObjectClass objectClass;
	private ObjectClassField parent;

	/**
	 * Leaves every property null; a public no-argument constructor lets a persistence framework
	 * build the bean by reflection and then fill it through the setters.
	 */
	public ObjectClassField() {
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

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getChannelMode() {
		return channelMode;
	}

	public void setChannelMode(String channelMode) {
		this.channelMode = channelMode;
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

	public Long getMultivalue() {
		return multivalue;
	}

	public void setMultivalue(Long multivalue) {
		this.multivalue = multivalue;
	}

	public Long getRequired() {
		return required;
	}

	public void setRequired(Long required) {
		this.required = required;
	}

	public Long getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(Long readOnly) {
		this.readOnly = readOnly;
	}

	public ObjectClass getObjectClass() {
		return objectClass;
	}

	public void setObjectClass(ObjectClass objectClass) {
		this.objectClass = objectClass;
	}

	public ObjectClassField getParent() {
		return parent;
	}

	public void setParent(ObjectClassField parent) {
		this.parent = parent;
	}

}
