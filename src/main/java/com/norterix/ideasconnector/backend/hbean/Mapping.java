package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Hibernate bean for the mapping of one destination field within a class mapping: the function and
 * the source fields or constants that produce its value.
 */
public class Mapping extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 1 when the destination field is a key of the mapping, 0 otherwise. */
	private Long mappingKey;
	private Long channelMode;
	private MappingObjClass mappingObjClass;
	private ObjectClassField destinationField;
	private Function function;
	/** Read-only side of MappingSourceField.mapping; loaded on first access within the session. */
	private Set<MappingSourceField> mappingSourceFields = new HashSet<MappingSourceField>(0);

	public Mapping() {
	}

	public Long getMappingKey() {
		return mappingKey;
	}

	public void setMappingKey(Long mappingKey) {
		this.mappingKey = mappingKey;
	}

	public Long getChannelMode() {
		return channelMode;
	}

	public void setChannelMode(Long channelMode) {
		this.channelMode = channelMode;
	}

	public MappingObjClass getMappingObjClass() {
		return mappingObjClass;
	}

	public void setMappingObjClass(MappingObjClass mappingObjClass) {
		this.mappingObjClass = mappingObjClass;
	}

	public ObjectClassField getDestinationField() {
		return destinationField;
	}

	public void setDestinationField(ObjectClassField destinationField) {
		this.destinationField = destinationField;
	}

	public Function getFunction() {
		return function;
	}

	public void setFunction(Function function) {
		this.function = function;
	}

	public Set<MappingSourceField> getMappingSourceFields() {
		return mappingSourceFields;
	}

	public void setMappingSourceFields(Set<MappingSourceField> mappingSourceFields) {
		this.mappingSourceFields = mappingSourceFields;
	}

}
