/*
 * Stand-in for the platform's persistent bean with a generated id (com.engiweb.pm.entity).
 */
package com.engiweb.pm.entity;

public abstract class Bean extends BackendBean {

	private static final long serialVersionUID = 1L;

	protected Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/** The id of a stored bean, null for a bean that is not stored. */
	public Object getKey() {
		return id != null && id > 0 ? id : null;
	}
}
