package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

import java.util.Objects;

/**
 * An attribute of an object class in a driver's schema.
 */
public class ObjectClassFieldBean extends FrontendBean {

	/**
	 * Fixed so serialized beans stay readable across builds while the fields stay compatible.
	 */
	private static final long serialVersionUID = 316186699500531526L;

	private Long id;
	private String name;
	private String description;
	private String type;
	private String className;
	private String channelMode;
	private String value;
	private String attr1;
	private String attr2;
	/**
	 * The Boolean flags may be null when unknown. Unboxing a null into a boolean throws
	 * NullPointerException.
	 */
	private Boolean multivalue;
	private Boolean required;
	private Boolean readOnly;
	/**
	 * The field this one is nested in, if any.
	 */
	private Long parent_id;
	private String parent_name;
	/**
	 * Together with name, this is the identity equals uses for a bean that has no id yet.
	 */
	private Long objectClass_id;
	private String objectClass_name;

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

	public Boolean getMultivalue() {
		return multivalue;
	}

	public void setMultivalue(Boolean multivalue) {
		this.multivalue = multivalue;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}

	public Boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(Boolean readOnly) {
		this.readOnly = readOnly;
	}

	public Long getParent_id() {
		return parent_id;
	}

	public void setParent_id(Long parent_id) {
		this.parent_id = parent_id;
	}

	public String getParent_name() {
		return parent_name;
	}

	public void setParent_name(String parent_name) {
		this.parent_name = parent_name;
	}

	public Long getObjectClass_id() {
		return objectClass_id;
	}

	public void setObjectClass_id(Long objectClass_id) {
		this.objectClass_id = objectClass_id;
	}

	public String getObjectClass_name() {
		return objectClass_name;
	}

	public void setObjectClass_name(String objectClass_name) {
		this.objectClass_name = objectClass_name;
	}

	/**
	 * Two stored fields are equal when their ids are. Otherwise, when either has no id yet, they
	 * are equal when both the name and the object class id are.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ObjectClassFieldBean))
			return false;
		ObjectClassFieldBean other = (ObjectClassFieldBean) obj;
		// When both ids are set, only they count: two stored rows with the same name and class but
		// different ids are not equal.
		if (id != null && other.id != null)
			return id.equals(other.id);
		// If either id is missing, two beans with null name and null class id also compare equal.
		return Objects.equals(name, other.name) && Objects.equals(objectClass_id, other.objectClass_id);
	}

	/**
	 * On the name only: a stored field keeps its name, so beans equal by id share it.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}

}
