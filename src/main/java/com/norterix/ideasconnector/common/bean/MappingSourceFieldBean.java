/*
 * Describes one source of a mapping as a flat bean. fixedValue picks where the value comes from: a
 * field of the source class, the text in value taken as a constant, or value naming a custom type.
 * The objectClassField_ members copy the chosen field's id, name, description, type, multivalued
 * flag and parent, so a caller can read them without loading the field. Setters store each value
 * as given, so nothing keeps fixedValue and the other members in step.
 */
package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

/**
 * A source of a mapping: a field of the source class, a constant or a custom value.
 */
public class MappingSourceFieldBean extends FrontendBean {

	private static final long serialVersionUID = 1101427208463252331L;

	private Long id;
	/**
	 * 0 when the source is a field, 1 when value is a constant, 2 when value names a
	 * custom type.
	 */
	private Long fixedValue;
	/**
	 * Read as the constant itself when fixedValue is 1, and as a custom type name when it is 2.
	 */
	private String value;
	/**
	 * The source field, when fixedValue is 0.
	 */
	private Long objectClassField_id;
	private String objectClassField_name;
	private String objectClassField_description;
	private String objectClassField_type;
	/**
	 * A Boolean that stays null until set, so code that unboxes it must allow for null.
	 */
	private Boolean objectClassField_multivalued;
	private Long objectClassField_parent_id;
	private String objectClassField_parent_name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFixedValue() {
		return fixedValue;
	}

	/**
	 * Compare the stored Long with equals or after unboxing: == between two Long objects tests
	 * identity, not value.
	 */
	public void setFixedValue(Long fixedValue) {
		this.fixedValue = fixedValue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getObjectClassField_id() {
		return objectClassField_id;
	}

	public void setObjectClassField_id(Long objectClassField_id) {
		this.objectClassField_id = objectClassField_id;
	}

	public String getObjectClassField_name() {
		return objectClassField_name;
	}

	public void setObjectClassField_name(String objectClassField_name) {
		this.objectClassField_name = objectClassField_name;
	}

	public String getObjectClassField_description() {
		return objectClassField_description;
	}

	public void setObjectClassField_description(String objectClassField_description) {
		this.objectClassField_description = objectClassField_description;
	}

	public String getObjectClassField_type() {
		return objectClassField_type;
	}

	public void setObjectClassField_type(String objectClassField_type) {
		this.objectClassField_type = objectClassField_type;
	}

	public Boolean getObjectClassField_multivalued() {
		return objectClassField_multivalued;
	}

	public void setObjectClassField_multivalued(Boolean objectClassField_multivalued) {
		this.objectClassField_multivalued = objectClassField_multivalued;
	}

	public Long getObjectClassField_parent_id() {
		return objectClassField_parent_id;
	}

	public void setObjectClassField_parent_id(Long objectClassField_parent_id) {
		this.objectClassField_parent_id = objectClassField_parent_id;
	}

	public String getObjectClassField_parent_name() {
		return objectClassField_parent_name;
	}

	public void setObjectClassField_parent_name(String objectClassField_parent_name) {
		this.objectClassField_parent_name = objectClassField_parent_name;
	}

}
