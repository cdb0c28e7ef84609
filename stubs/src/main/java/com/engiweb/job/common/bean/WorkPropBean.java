/*
 * Stand-in for the platform job scheduler's work property declaration (com.engiweb.job.common.bean):
 * one value that a manual run of a job asks for (type code from WorkPropType, mandatory 1 or 0,
 * name, default value, description).
 */
package com.engiweb.job.common.bean;

import java.io.Serializable;

public class WorkPropBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long type;
	private Long mandatory;
	private String name;
	private Object value;
	private String description;

	public WorkPropBean(Long type, Long mandatory, String name, Object value) {
		this.type = type;
		this.mandatory = mandatory;
		this.name = name;
		this.value = value;
	}

	public Long getType() {
		return type;
	}

	public Long getMandatory() {
		return mandatory;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
