/*
 * Stand-in for the platform's entitlement bean (com.engiweb.profilemanager.common.bean.entitlement):
 * an entitlement of the governance core (a permission of an application, or a role holding other
 * entitlements). administrative 1 marks an administrative entitlement. Two beans with the same id
 * are equal.
 */
package com.engiweb.profilemanager.common.bean.entitlement;

import java.util.Objects;

import com.engiweb.toolkit.common.FrontendBean;

public class EntitlementBean extends FrontendBean {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String description;
	private String functionalityType_name;
	private Long application_id;
	private String application_name;
	private Long administrative;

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

	/** The name of the entitlement's type (e.g. the permission type on its target). */
	public String getFunctionalityType_name() {
		return functionalityType_name;
	}

	public void setFunctionalityType_name(String functionalityType_name) {
		this.functionalityType_name = functionalityType_name;
	}

	public Long getApplication_id() {
		return application_id;
	}

	public void setApplication_id(Long application_id) {
		this.application_id = application_id;
	}

	public String getApplication_name() {
		return application_name;
	}

	public void setApplication_name(String application_name) {
		this.application_name = application_name;
	}

	public Long getAdministrative() {
		return administrative;
	}

	public void setAdministrative(Long administrative) {
		this.administrative = administrative;
	}

	/** Equal ids; a bean without id equals only itself. */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof EntitlementBean) || id == null) {
			return false;
		}
		return id.equals(((EntitlementBean) other).id);
	}

	@Override
	public int hashCode() {
		return id == null ? System.identityHashCode(this) : Objects.hashCode(id);
	}
}
