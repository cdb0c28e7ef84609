package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for one input of a mapping: a field of the source class (fixedValue 0), a constant
 * (1) or a custom type (2), the last two given by value.
 */
public class MappingSourceField extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long fixedValue;
	/**
	 * Holds the constant or custom type text. Unused for a field input.
	 */
	private String value;
	/**
	 * Owning mapping. The order of a mapping's inputs is not kept, because Mapping holds them in a
	 * HashSet.
	 */
	private Mapping mapping;
	/** Null when the input is not a field. */
	private ObjectClassField sourceField;

	public MappingSourceField() {
	}

	public Long getFixedValue() {
		return fixedValue;
	}

	public void setFixedValue(Long fixedValue) {
		this.fixedValue = fixedValue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Mapping getMapping() {
		return mapping;
	}

	public void setMapping(Mapping mapping) {
		this.mapping = mapping;
	}

	public ObjectClassField getSourceField() {
		return sourceField;
	}

	public void setSourceField(ObjectClassField sourceField) {
		this.sourceField = sourceField;
	}

}
