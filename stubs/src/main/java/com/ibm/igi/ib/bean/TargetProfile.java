/*
 * Stand-in for the Identity Brokerage (IB) client's target profile (com.ibm.igi.ib.bean): a kind
 * of target. targetType is "Managed" for a provisioned target, anything else (e.g. "HR") for an
 * identity feed. The account profile map holds "profileName" (the account class) and
 * "objectClass"; the group profiles are its kinds of groups. The attribute lists are the schemas
 * of its accounts, of its groups and of a target's configuration (the target form).
 */
package com.ibm.igi.ib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TargetProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String targetType;
	private Map<String, Object> accountProfile = new LinkedHashMap<String, Object>();
	private List<GroupProfile> groupProfiles = new ArrayList<GroupProfile>();
	private List<SchemaAttributeObject> accountAttributes = new ArrayList<SchemaAttributeObject>();
	private List<SchemaAttributeObject> groupAttributes = new ArrayList<SchemaAttributeObject>();
	private List<SchemaAttributeObject> targetAttributes = new ArrayList<SchemaAttributeObject>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public Map<String, Object> getAccountProfile() {
		return accountProfile;
	}

	public void setAccountProfile(Map<String, Object> accountProfile) {
		this.accountProfile = accountProfile;
	}

	public List<GroupProfile> getGroupProfiles() {
		return groupProfiles;
	}

	public void setGroupProfiles(List<GroupProfile> groupProfiles) {
		this.groupProfiles = groupProfiles;
	}

	public List<SchemaAttributeObject> getAccountAttributes() {
		return accountAttributes;
	}

	public void setAccountAttributes(List<SchemaAttributeObject> accountAttributes) {
		this.accountAttributes = accountAttributes;
	}

	public List<SchemaAttributeObject> getGroupAttributes() {
		return groupAttributes;
	}

	public void setGroupAttributes(List<SchemaAttributeObject> groupAttributes) {
		this.groupAttributes = groupAttributes;
	}

	public List<SchemaAttributeObject> getTargetAttributes() {
		return targetAttributes;
	}

	public void setTargetAttributes(List<SchemaAttributeObject> targetAttributes) {
		this.targetAttributes = targetAttributes;
	}
}
