/*
 * Stand-in for the governance platform's attribute-permission mapping (com.ibm.igi.mapping.common
 * .frontendbean): an account attribute of a target (named by the target's name) that carries a
 * permission. type "boolean": the attribute's values grant or revoke the permission permissionName;
 * any other type: its values are the permissions (useValue 1) or rights of permissionName.
 * lookupType 2: the values are discovered from the target's accounts. enabled 1: in use.
 */
package com.ibm.igi.mapping.common.frontendbean;

import java.io.Serializable;

public class AttributePermMappingBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String target;
	private String name;
	private String type;
	private String permissionName;
	private Long lookupType;
	private Long useValue;
	private Long enabled;

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}

	public Long getLookupType() {
		return lookupType;
	}

	public void setLookupType(Long lookupType) {
		this.lookupType = lookupType;
	}

	public Long getUseValue() {
		return useValue;
	}

	public void setUseValue(Long useValue) {
		this.useValue = useValue;
	}

	public Long getEnabled() {
		return enabled;
	}

	public void setEnabled(Long enabled) {
		this.enabled = enabled;
	}
}
