package com.norterix.synclean.business;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A profile (permission) held by a user, as read from the governance core or from the target's
 * reconciliation cache. Two profiles are the same profile when they have the same name and the
 * same application: the comparison of the two sides (sets of profiles, lookups of a profile's
 * services) rests on that, while dates, descriptions, types and services do not take part in it.
 */
public class SProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private String type;
	private String typeDescription;
	private String application;
	private String codProfile;
	private Date date;
	/** Id of the entitlement in the governance core; null for a profile read from the target. */
	private Long idPMProfile;
	private String attr1;
	private String attr2;
	private String attr3;
	private String attr4;
	private String attr5;
	/** Right name and value ({name, value}) of a single service difference. */
	private String[] keyValue;
	/** Service values of the profile, by right name. */
	private Map<String, List<String>> services = new HashMap<String, List<String>>();

	public SProfile() {
	}

	public String getName() {
		return name;
	}

	/**
	 * Name and application are the equality key: change either on a profile already in a HashSet
	 * and the set no longer finds it.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeDescription() {
		return typeDescription;
	}

	public void setTypeDescription(String typeDescription) {
		this.typeDescription = typeDescription;
	}

	public String getApplication() {
		return application;
	}

	/**
	 * Part of the equality key, as the name is, so the same care applies when the profile is
	 * already in a set.
	 */
	public void setApplication(String application) {
		this.application = application;
	}

	public String getCodProfile() {
		return codProfile;
	}

	public void setCodProfile(String codProfile) {
		this.codProfile = codProfile;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Long getIdPMProfile() {
		return idPMProfile;
	}

	public void setIdPMProfile(Long idPMProfile) {
		this.idPMProfile = idPMProfile;
	}

	public String getAttr1() {
		return attr1;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}

	public String getAttr3() {
		return attr3;
	}

	public void setAttr3(String attr3) {
		this.attr3 = attr3;
	}

	public String getAttr4() {
		return attr4;
	}

	public void setAttr4(String attr4) {
		this.attr4 = attr4;
	}

	public String getAttr5() {
		return attr5;
	}

	public void setAttr5(String attr5) {
		this.attr5 = attr5;
	}

	public String[] getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String[] keyValue) {
		// Stores the given array itself, with no check on its length.
		this.keyValue = keyValue;
	}

	/**
	 * Never null: a new profile has no services.
	 */
	public Map<String, List<String>> getServices() {
		return services;
	}

	/**
	 * Adds a value to the right of the given name, creating the right's list at its first value.
	 * Values are kept in the order they come, duplicates included.
	 */
	public void addRightValue(String name, String value) {
		// A null name is a key like any other, since HashMap accepts it.
		List<String> values = services.get(name);
		if (values == null) {
			values = new ArrayList<String>();
			services.put(name, values);
		}
		values.add(value);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SProfile)) {
			return false;
		}
		SProfile other = (SProfile) obj;
		// Two profiles with null names and the same application are equal; no other field matters,
		// e.g. the same name and application with different dates are one profile.
		return Objects.equals(name, other.name) && Objects.equals(application, other.application);
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal profiles share a hash code.
		return Objects.hash(name, application);
	}
}
