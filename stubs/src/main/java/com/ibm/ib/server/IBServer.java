/*
 * Stand-in for the Identity Brokerage (IB) server: a plain in-memory store, shared by the
 * stand-in REST services (IBRestServices), SCIM client (IBScimClient) and attribute-mapping
 * service (AttributeMappingServices) that com.ibm.RestClientFactory hands out. It keeps target
 * profiles, targets with their accounts (attributes, password, rights), reconciliation requests,
 * imported language packs, and the attribute-permission mappings with their values. Everything is
 * lost when the process ends.
 *
 * The server only changes what it holds through the services, or through the public methods here
 * (a test's own set-up). Every access holds the lock of this object.
 */
package com.ibm.ib.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.igi.ib.bean.GroupProfile;
import com.ibm.igi.ib.bean.ReconStatus;
import com.ibm.igi.ib.bean.SchemaAttributeObject;
import com.ibm.igi.ib.bean.TargetProfile;
import com.ibm.igi.ib.scim.client.SupportingDataCache;
import com.ibm.igi.ib.scim.client.TargetSchemaCache;
import com.ibm.igi.mapping.common.frontendbean.AttributePermMappingBean;
import com.ibm.igi.mapping.common.frontendbean.AttributePermValueBean;

public class IBServer {

	/** URN prefix of the IB schemas; a target schema is PREFIX + profile id + TARGET_SUFFIX. */
	public static final String SCHEMA_URN_PREFIX = "urn:ibm:idbrokerage:params:scim:schemas:";
	/** URN prefix of the account and group schemas: PREFIX + class + USER_SUFFIX / GROUP_SUFFIX. */
	public static final String EXTENSION_URN_PREFIX = SCHEMA_URN_PREFIX + "extension:";
	public static final String TARGET_URN_SUFFIX = ":2.0:Target";
	public static final String USER_URN_SUFFIX = ":2.0:User";
	public static final String GROUP_URN_SUFFIX = ":2.0:Group";
	/** The SCIM core user schema that every account has. */
	public static final String CORE_USER_URN = "urn:ietf:params:scim:schemas:core:2.0:User";

	/** Account attribute holding the user id. */
	public static final String UID = "eruid";
	/** Account attribute holding the status: "0" active, "1" disabled. */
	public static final String STATUS = "eraccountstatus";
	/** Target attribute holding the target's name. */
	public static final String SERVICE_NAME = "erservicename";

	/**
	 * The filter must be wrapped in parentheses to match. SCIM also accepts an unparenthesized
	 * filter such as userName eq "x", which gives null here.
	 */
	private static final Pattern EQ_FILTER = Pattern.compile("\\(\\s*([^\\s()]+)\\s+eq\\s+(.*?)\\s*\\)",
			Pattern.CASE_INSENSITIVE);

	private static final IBServer INSTANCE = new IBServer();

	/** A target: its id, its profile and configuration attributes, its accounts by user id (any case). */
	public static class Target {
		private final String id;
		private String profileId;
		private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
		private final Map<String, Account> accounts = new TreeMap<String, Account>(String.CASE_INSENSITIVE_ORDER);

		Target(String id, String profileId) {
			this.id = id;
			this.profileId = profileId;
		}

		public String getId() {
			return id;
		}

		public String getProfileId() {
			return profileId;
		}

		void setProfileId(String profileId) {
			this.profileId = profileId;
		}

		public Map<String, Object> getAttributes() {
			return attributes;
		}

		public Map<String, Account> getAccounts() {
			return accounts;
		}
	}

	/**
	 * An account: its SCIM id, password, attributes (name, any case, to values; "eruid" holds the
	 * user id) and rights (group name to right name to values).
	 */
	public static class Account {
		private final String id;
		private String password;
		private final Map<String, List<Object>> attributes = new TreeMap<String, List<Object>>(
				String.CASE_INSENSITIVE_ORDER);
		private final Map<String, Map<String, List<String>>> rights = new TreeMap<String, Map<String, List<String>>>(
				String.CASE_INSENSITIVE_ORDER);

		Account(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public String getUserId() {
			List<Object> uid = attributes.get(UID);
			return uid == null || uid.isEmpty() ? null : String.valueOf(uid.get(0));
		}

		public String getPassword() {
			return password;
		}

		void setPassword(String password) {
			this.password = password;
		}

		public Map<String, List<Object>> getAttributes() {
			return attributes;
		}

		public Map<String, Map<String, List<String>>> getRights() {
			return rights;
		}
	}

	private final Map<String, TargetProfile> profiles = new LinkedHashMap<String, TargetProfile>();
	private final Map<String, Target> targets = new LinkedHashMap<String, Target>();
	private final List<ReconStatus> recons = new ArrayList<ReconStatus>();
	private final List<String> languagePacks = new ArrayList<String>();
	private final List<AttributePermMappingBean> mappings = new ArrayList<AttributePermMappingBean>();
	private final Map<String, List<AttributePermValueBean>> mappingValues = new HashMap<String, List<AttributePermValueBean>>();

	private IBServer() {
	}

	public static IBServer getInstance() {
		return INSTANCE;
	}

	/** Forgets everything the server holds (and the client caches). */
	public synchronized void clear() {
		profiles.clear();
		targets.clear();
		recons.clear();
		languagePacks.clear();
		mappings.clear();
		mappingValues.clear();
		dropCaches(null);
	}

	// ------------------------------------------------------------------ target profiles

	/** Registers the profile under its id, replacing one with the same id. */
	public synchronized void addTargetProfile(TargetProfile profile) {
		profiles.put(profile.getId(), profile);
		dropCaches(profile.getId());
	}

	/** The profile; null when unknown. */
	public synchronized TargetProfile getTargetProfile(String profileId) {
		return profileId == null ? null : profiles.get(profileId);
	}

	synchronized boolean removeTargetProfile(String profileId) {
		boolean removed = profiles.remove(profileId) != null;
		dropCaches(profileId);
		return removed;
	}

	/** The profile of the target; null when the target or its profile is unknown. */
	public synchronized TargetProfile getProfileOfTarget(String targetId) {
		Target target = getTarget(targetId);
		return target == null ? null : profiles.get(target.getProfileId());
	}

	/** The group profiles of the target's profile; empty when the target or its profile is unknown. */
	public synchronized List<GroupProfile> getGroupProfiles(String targetId) {
		TargetProfile profile = getProfileOfTarget(targetId);
		if (profile == null || profile.getGroupProfiles() == null) {
			return Collections.emptyList();
		}
		return new ArrayList<GroupProfile>(profile.getGroupProfiles());
	}

	private void dropCaches(String profileId) {
		if (profileId != null) {
			TargetSchemaCache.getInstance().removeSchema(profileId);
		}
		SupportingDataCache.getInstance(null).clearCache();
	}

	// ------------------------------------------------------------------ targets

	/** The target; null when unknown. */
	public synchronized Target getTarget(String targetId) {
		return targetId == null ? null : targets.get(targetId);
	}

	synchronized void addTarget(Target target) {
		targets.put(target.getId(), target);
		dropCaches(null);
	}

	synchronized boolean removeTarget(String targetId) {
		boolean removed = targets.remove(targetId) != null;
		dropCaches(null);
		return removed;
	}

	synchronized List<Target> getTargets() {
		return new ArrayList<Target>(targets.values());
	}

	/** The target's profile changed: the cached group profiles of targets are stale. */
	synchronized void setTargetProfile(Target target, String profileId) {
		target.setProfileId(profileId);
		dropCaches(null);
	}

	/** The targets whose attribute SERVICE_NAME is the name (any case). */
	synchronized List<Target> getTargetsByName(String name) {
		List<Target> found = new ArrayList<Target>();
		for (Target target : targets.values()) {
			Object value = target.getAttributes().get(SERVICE_NAME);
			if (value != null && String.valueOf(value).equalsIgnoreCase(name)) {
				found.add(target);
			}
		}
		return found;
	}

	/** The account of the target; null when the target or the account is unknown. */
	public synchronized Account getAccount(String targetId, String userId) {
		Target target = getTarget(targetId);
		return target == null || userId == null ? null : target.getAccounts().get(userId);
	}

	// ------------------------------------------------------------------ reconciliation, language packs

	synchronized void addReconStatus(ReconStatus status) {
		recons.add(status);
	}

	/** The reconciliation requests, oldest first. */
	public synchronized List<ReconStatus> getReconStatuses() {
		return new ArrayList<ReconStatus>(recons);
	}

	synchronized void addLanguagePack(String fileName) {
		languagePacks.add(fileName);
	}

	/** The file names of the imported language packs, in import order. */
	public synchronized List<String> getLanguagePacks() {
		return new ArrayList<String>(languagePacks);
	}

	// ------------------------------------------------------------------ attribute-permission mappings

	/** Adds a mapping of a target's (by name) account attribute to a permission. */
	public synchronized void addPermissionMapping(AttributePermMappingBean mapping) {
		mappings.add(mapping);
	}

	synchronized List<AttributePermMappingBean> getPermissionMappings(String targetName) {
		List<AttributePermMappingBean> found = new ArrayList<AttributePermMappingBean>();
		for (AttributePermMappingBean mapping : mappings) {
			if (mapping.getTarget() != null && mapping.getTarget().equalsIgnoreCase(targetName)) {
				found.add(mapping);
			}
		}
		return found;
	}

	/** Adds a value of the target's (by name) mapped attribute. */
	public synchronized void addPermissionMappingValue(String targetName, String attributeName, AttributePermValueBean value) {
		getPermissionMappingValues(targetName, attributeName).add(value);
	}

	/** The values of the target's mapped attribute (the live list). */
	synchronized List<AttributePermValueBean> getPermissionMappingValues(String targetName, String attributeName) {
		String key = String.valueOf(targetName).toLowerCase() + "\n" + String.valueOf(attributeName).toLowerCase();
		return mappingValues.computeIfAbsent(key, k -> new ArrayList<AttributePermValueBean>());
	}

	// ------------------------------------------------------------------ helpers shared by the services

	/** Attribute name and value of a SCIM filter "(attribute eq value)" (quotes around the value dropped); null when it is not one. */
	static String[] parseEqFilter(String filter) {
		if (filter == null) {
			return null;
		}
		Matcher m = EQ_FILTER.matcher(filter.trim());
		if (!m.matches()) {
			return null;
		}
		String value = m.group(2);
		if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
			value = value.substring(1, value.length() - 1);
		}
		return new String[] { m.group(1), value };
	}

	/** The attribute of the list named name (any case); null when none. */
	static SchemaAttributeObject findAttribute(Collection<SchemaAttributeObject> attributes, String name) {
		if (attributes != null && name != null) {
			for (SchemaAttributeObject attribute : attributes) {
				if (name.equalsIgnoreCase(attribute.getName())) {
					return attribute;
				}
			}
		}
		return null;
	}

	/** The account class of the profile: its account profile's "profileName", else the profile id. */
	static String accountClass(TargetProfile profile) {
		Object name = profile.getAccountProfile() == null ? null : profile.getAccountProfile().get("profileName");
		return name != null ? String.valueOf(name) : profile.getId();
	}
}
