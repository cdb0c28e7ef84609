/*
 * Stand-in for the platform job scheduler's work property types (com.engiweb.job.client): the type
 * code of a WorkPropBean, which tells the kind of value a manual run must supply.
 */
package com.engiweb.job.client;

public enum WorkPropType {
	STRING(1L), LONG(2L);

	private final Long value;

	WorkPropType(Long value) {
		this.value = value;
	}

	public Long getValue() {
		return value;
	}
}
