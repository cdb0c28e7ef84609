/*
 * Holds only the two Driver ends of the link, each stored and returned as given, null included;
 * the class itself sets no rule on how parent and child relate.
 */
package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for a parent-child link between two drivers.
 */
public class DriverHier extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Driver parent;
	private Driver child;

	public DriverHier() {
	}

	public Driver getParent() {
		return parent;
	}

	public void setParent(Driver parent) {
		this.parent = parent;
	}

	public Driver getChild() {
		return child;
	}

	public void setChild(Driver child) {
		this.child = child;
	}

}
