/*
 * Stand-in for the platform's service attribute bean (com.engiweb.profilemanager.common.bean): a
 * right of a person on one entitlement, its name and its values.
 */
package com.engiweb.profilemanager.common.bean;

import java.util.ArrayList;
import java.util.List;

import com.engiweb.toolkit.common.FrontendBean;

public class ServiceAttributeBean extends FrontendBean {

	private static final long serialVersionUID = 1L;

	private Long entitlement_id;
	private String name;
	private List<String> values = new ArrayList<String>();

	public Long getEntitlement_id() {
		return entitlement_id;
	}

	public void setEntitlement_id(Long entitlement_id) {
		this.entitlement_id = entitlement_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Never null. */
	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values == null ? new ArrayList<String>() : values;
	}
}
