/*
 * Stand-in for the Identity Brokerage (IB) SCIM client: it answers from, and changes, the accounts
 * that the in-memory IBServer holds. The schemas of a target are those of its target profile
 * (cached in TargetSchemaCache): the account schema (class = the account profile's "profileName")
 * and one schema per group profile, all holding the profile's attributes.
 *
 * Account operations answer code 0 with the account (a ScimUser) on success; 400 for a request
 * without a user id, 404 for an unknown target or account, 409 for a user id already taken. An
 * unknown target or attribute in a schema call is an IdentityBrokerageClientException.
 */
package com.ibm.ib.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ibm.ib.server.IBServer.Account;
import com.ibm.ib.server.IBServer.Target;
import com.ibm.igi.ib.bean.GroupProfile;
import com.ibm.igi.ib.bean.SchemaAttributeObject;
import com.ibm.igi.ib.bean.ScimSchemaObject;
import com.ibm.igi.ib.bean.ScimUser;
import com.ibm.igi.ib.bean.TargetProfile;
import com.ibm.igi.ib.scim.client.AccountAddRequest;
import com.ibm.igi.ib.scim.client.AccountDisableRequest;
import com.ibm.igi.ib.scim.client.AccountEnableRequest;
import com.ibm.igi.ib.scim.client.AccountModifyRequest;
import com.ibm.igi.ib.scim.client.AccountRemoveRequest;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientException;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientInterface;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientResponse;
import com.ibm.igi.ib.scim.client.PasswordChangeRequest;
import com.ibm.igi.ib.scim.client.PermissionAddRequest;
import com.ibm.igi.ib.scim.client.PermissionRemoveRequest;
import com.ibm.igi.ib.scim.client.PermissionRequest;
import com.ibm.igi.ib.scim.client.RightsAddRequest;
import com.ibm.igi.ib.scim.client.RightsRemoveRequest;
import com.ibm.igi.ib.scim.client.RightsRequest;
import com.ibm.igi.ib.scim.client.TargetSchemaCache;
import com.ibm.igi.util.GUIDGenerator;

public class IBScimClient implements IdentityBrokerageClientInterface {

	public static final int OK = 0;
	public static final int BAD_REQUEST = 400;
	public static final int NOT_FOUND = 404;
	public static final int CONFLICT = 409;

	private final IBServer server;

	public IBScimClient(IBServer server) {
		this.server = server;
	}

	// ------------------------------------------------------------------ accounts

	@Override
	public IdentityBrokerageClientResponse addAccount(AccountAddRequest request) {
		synchronized (server) {
			Target target = server.getTarget(request.getTarget());
			if (target == null) {
				return unknownTarget(request.getTarget());
			}
			if (request.getUserId() == null || request.getUserId().isEmpty()) {
				return new IdentityBrokerageClientResponse(BAD_REQUEST, "No user id", null);
			}
			if (target.getAccounts().containsKey(request.getUserId())) {
				return new IdentityBrokerageClientResponse(CONFLICT, "Account " + request.getUserId()
						+ " already exists on target " + target.getId(), null);
			}
			Account account = new Account(GUIDGenerator.gInstance().guidString());
			account.setPassword(request.getPassword());
			if (request.getDefaultAttributes() != null) {
				for (Map.Entry<String, Object> entry : request.getDefaultAttributes().entrySet()) {
					account.getAttributes().put(entry.getKey(), toList(entry.getValue()));
				}
			}
			account.getAttributes().put(IBServer.UID, toList(request.getUserId()));
			account.getAttributes().put(IBServer.STATUS, toList("0"));
			target.getAccounts().put(request.getUserId(), account);
			return ok(target, account);
		}
	}

	@Override
	public IdentityBrokerageClientResponse removeAccount(AccountRemoveRequest request) {
		synchronized (server) {
			Target target = server.getTarget(request.getTarget());
			if (target == null) {
				return unknownTarget(request.getTarget());
			}
			Account account = request.getUserId() == null ? null : target.getAccounts().remove(request.getUserId());
			return account == null ? unknownAccount(target, request.getUserId()) : ok(target, account);
		}
	}

	/** Adds, then replaces, then deletes; a password in the request is set too. */
	@Override
	public IdentityBrokerageClientResponse modifyAccount(AccountModifyRequest request) {
		synchronized (server) {
			Target target = server.getTarget(request.getTarget());
			if (target == null) {
				return unknownTarget(request.getTarget());
			}
			Account account = request.getUserId() == null ? null : target.getAccounts().get(request.getUserId());
			if (account == null) {
				return unknownAccount(target, request.getUserId());
			}
			String newUid = null;
			if (request.getAttributesToReplace() != null) {
				Collection<Object> uid = findValues(request.getAttributesToReplace(), IBServer.UID);
				if (uid != null && !uid.isEmpty()) {
					newUid = String.valueOf(uid.iterator().next());
					Account other = target.getAccounts().get(newUid);
					if (other != null && other != account) {
						return new IdentityBrokerageClientResponse(CONFLICT, "Account " + newUid
								+ " already exists on target " + target.getId(), null);
					}
				}
			}
			if (request.getAttributesToAdd() != null) {
				for (Map.Entry<String, Collection<Object>> entry : request.getAttributesToAdd().entrySet()) {
					addValues(account, entry.getKey(), entry.getValue());
				}
			}
			if (request.getAttributesToReplace() != null) {
				for (Map.Entry<String, Collection<Object>> entry : request.getAttributesToReplace().entrySet()) {
					List<Object> values = toList(entry.getValue());
					if (values.isEmpty()) {
						account.getAttributes().remove(entry.getKey());
					} else {
						account.getAttributes().put(entry.getKey(), values);
					}
				}
			}
			if (request.getAttributesToDelete() != null) {
				for (Map.Entry<String, Collection<Object>> entry : request.getAttributesToDelete().entrySet()) {
					if (entry.getValue() == null) {
						account.getAttributes().remove(entry.getKey());
					} else {
						for (Object value : entry.getValue()) {
							removeValue(account, entry.getKey(), value);
						}
					}
				}
			}
			if (request.getPassword() != null) {
				account.setPassword(request.getPassword());
			}
			if (newUid != null) {
				target.getAccounts().remove(request.getUserId());
				target.getAccounts().put(newUid, account);
			}
			return ok(target, account);
		}
	}

	@Override
	public IdentityBrokerageClientResponse changePassword(PasswordChangeRequest request) {
		synchronized (server) {
			Target target = server.getTarget(request.getTarget());
			if (target == null) {
				return unknownTarget(request.getTarget());
			}
			Account account = request.getUserId() == null ? null : target.getAccounts().get(request.getUserId());
			if (account == null) {
				return unknownAccount(target, request.getUserId());
			}
			account.setPassword(request.getPassword());
			return ok(target, account);
		}
	}

	@Override
	public IdentityBrokerageClientResponse enableAccount(AccountEnableRequest request) {
		return setStatus(request.getTarget(), request.getUserId(), "0");
	}

	@Override
	public IdentityBrokerageClientResponse disableAccount(AccountDisableRequest request) {
		return setStatus(request.getTarget(), request.getUserId(), "1");
	}

	private IdentityBrokerageClientResponse setStatus(String targetId, String userId, String status) {
		synchronized (server) {
			Target target = server.getTarget(targetId);
			if (target == null) {
				return unknownTarget(targetId);
			}
			Account account = userId == null ? null : target.getAccounts().get(userId);
			if (account == null) {
				return unknownAccount(target, userId);
			}
			account.getAttributes().put(IBServer.STATUS, toList(status));
			return ok(target, account);
		}
	}

	@Override
	public IdentityBrokerageClientResponse getAccounts(String targetId, String filter, int count, String[] attributes) {
		synchronized (server) {
			Target target = server.getTarget(targetId);
			if (target == null) {
				return unknownTarget(targetId);
			}
			String[] eq = null;
			if (filter != null && !filter.trim().isEmpty()) {
				// Only a single "(attribute eq value)" filter is understood here. Other filters
				// that SCIM allows, such as ones joined with "and" or "or", or using "co", "sw" or
				// "pr", are answered with 400 rather than being evaluated.
				eq = IBServer.parseEqFilter(filter);
				if (eq == null) {
					return new IdentityBrokerageClientResponse(BAD_REQUEST, "Unsupported filter: " + filter, null);
				}
			}
			List<ScimUser> users = new ArrayList<ScimUser>();
			for (Account account : target.getAccounts().values()) {
				if (count > 0 && users.size() >= count) {
					break;
				}
				if (eq == null || matches(account, eq[0], eq[1])) {
					users.add(toScimUser(target, account, attributes));
				}
			}
			return new IdentityBrokerageClientResponse(OK, null, users);
		}
	}

	@Override
	public IdentityBrokerageClientResponse getAccount(String targetId, String userId, String[] attributes) {
		synchronized (server) {
			Target target = server.getTarget(targetId);
			if (target == null) {
				return unknownTarget(targetId);
			}
			Account account = userId == null ? null : target.getAccounts().get(userId);
			if (account == null) {
				return unknownAccount(target, userId);
			}
			return new IdentityBrokerageClientResponse(OK, null, toScimUser(target, account, attributes));
		}
	}

	// ------------------------------------------------------------------ permissions and rights

	@Override
	public IdentityBrokerageClientResponse addPermission(PermissionAddRequest request) {
		return changePermission(request, true);
	}

	@Override
	public IdentityBrokerageClientResponse removePermission(PermissionRemoveRequest request) {
		return changePermission(request, false);
	}

	/**
	 * A group permission adds or removes the group in the account attribute. An attribute
	 * permission of a single-valued attribute sets the attribute to the value (no value: clears
	 * it), of a multi-valued one adds or removes the value.
	 */
	private IdentityBrokerageClientResponse changePermission(PermissionRequest request, boolean add) {
		synchronized (server) {
			Target target = server.getTarget(request.getTarget());
			if (target == null) {
				return unknownTarget(request.getTarget());
			}
			Account account = request.getUserId() == null ? null : target.getAccounts().get(request.getUserId());
			if (account == null) {
				return unknownAccount(target, request.getUserId());
			}
			String attribute = request.getPermissionName();
			if (attribute == null) {
				return new IdentityBrokerageClientResponse(BAD_REQUEST, "No permission attribute", null);
			}
			if (request.isAttributePermission() && request.isSingleValued()) {
				if (request.getPermissionValue() == null) {
					account.getAttributes().remove(attribute);
				} else {
					account.getAttributes().put(attribute, toList(request.getPermissionValue()));
				}
			} else {
				String value = !request.isAttributePermission() && request.getPermissionId() != null
						? request.getPermissionId() : request.getPermissionValue();
				if (value == null) {
					return new IdentityBrokerageClientResponse(BAD_REQUEST, "No permission value", null);
				}
				if (add) {
					addValues(account, attribute, toList(value));
				} else {
					removeValue(account, attribute, value);
				}
			}
			return ok(target, account);
		}
	}

	@Override
	public IdentityBrokerageClientResponse addRight(RightsAddRequest request) {
		return changeRight(request, true);
	}

	@Override
	public IdentityBrokerageClientResponse removeRight(RightsRemoveRequest request) {
		return changeRight(request, false);
	}

	private IdentityBrokerageClientResponse changeRight(RightsRequest request, boolean add) {
		synchronized (server) {
			Target target = server.getTarget(request.getTarget());
			if (target == null) {
				return unknownTarget(request.getTarget());
			}
			Account account = request.getUserId() == null ? null : target.getAccounts().get(request.getUserId());
			if (account == null) {
				return unknownAccount(target, request.getUserId());
			}
			if (request.getPermissionName() == null || request.getRightName() == null) {
				return new IdentityBrokerageClientResponse(BAD_REQUEST, "No group or right name", null);
			}
			Map<String, List<String>> groupRights = account.getRights().computeIfAbsent(request.getPermissionName(),
					k -> new LinkedHashMap<String, List<String>>());
			List<String> values = groupRights.computeIfAbsent(request.getRightName(), k -> new ArrayList<String>());
			if (add) {
				if (!values.contains(request.getRightValue())) {
					values.add(request.getRightValue());
				}
			} else {
				values.remove(request.getRightValue());
				if (values.isEmpty()) {
					groupRights.remove(request.getRightName());
				}
				if (groupRights.isEmpty()) {
					account.getRights().remove(request.getPermissionName());
				}
			}
			return ok(target, account);
		}
	}

	// ------------------------------------------------------------------ schemas

	@Override
	public SchemaAttributeObject getAccountAttributeSchema(String targetId, String attribute)
			throws IdentityBrokerageClientException {
		SchemaAttributeObject found = IBServer.findAttribute(getAccountSchema(targetId).getAttributes(), attribute);
		if (found == null) {
			throw new IdentityBrokerageClientException("Attribute " + attribute + " is not in the account schema of target "
					+ targetId);
		}
		return found;
	}

	@Override
	public ScimSchemaObject getAccountSchema(String targetId) throws IdentityBrokerageClientException {
		for (ScimSchemaObject schema : getTargetSchema(targetId).values()) {
			if (schema.getId().endsWith(IBServer.USER_URN_SUFFIX)) {
				return schema;
			}
		}
		throw new IdentityBrokerageClientException("Target " + targetId + " has no account schema");
	}

	@Override
	public ScimSchemaObject getGroupSchema(String targetId) throws IdentityBrokerageClientException {
		for (ScimSchemaObject schema : getTargetSchema(targetId).values()) {
			if (schema.getId().endsWith(IBServer.GROUP_URN_SUFFIX)) {
				return schema;
			}
		}
		return null;
	}

	@Override
	public Map<String, ScimSchemaObject> getTargetSchema(String targetId) throws IdentityBrokerageClientException {
		TargetProfile profile = server.getProfileOfTarget(targetId);
		if (profile == null) {
			throw new IdentityBrokerageClientException("Unknown target " + targetId + " or its target profile");
		}
		TargetSchemaCache cache = TargetSchemaCache.getInstance();
		Map<String, ScimSchemaObject> schemas = cache.getSchema(profile.getId());
		if (schemas == null) {
			schemas = new LinkedHashMap<String, ScimSchemaObject>();
			String accountClass = IBServer.accountClass(profile);
			ScimSchemaObject account = new ScimSchemaObject(IBServer.EXTENSION_URN_PREFIX + accountClass
					+ IBServer.USER_URN_SUFFIX, accountClass, copy(profile.getAccountAttributes()));
			schemas.put(account.getId(), account);
			if (profile.getGroupProfiles() != null) {
				for (GroupProfile groupProfile : profile.getGroupProfiles()) {
					ScimSchemaObject group = new ScimSchemaObject(IBServer.EXTENSION_URN_PREFIX
							+ groupProfile.getProfileName() + IBServer.GROUP_URN_SUFFIX, groupProfile.getProfileName(),
							copy(profile.getGroupAttributes()));
					schemas.put(group.getId(), group);
				}
			}
			cache.putSchema(profile.getId(), schemas);
		}
		return schemas;
	}

	// ------------------------------------------------------------------ helpers

	private IdentityBrokerageClientResponse ok(Target target, Account account) {
		return new IdentityBrokerageClientResponse(OK, null, toScimUser(target, account, null));
	}

	private static IdentityBrokerageClientResponse unknownTarget(String targetId) {
		return new IdentityBrokerageClientResponse(NOT_FOUND, "Unknown target " + targetId, null);
	}

	private static IdentityBrokerageClientResponse unknownAccount(Target target, String userId) {
		return new IdentityBrokerageClientResponse(NOT_FOUND, "No account " + userId + " on target " + target.getId(), null);
	}

	/**
	 * The account as a ScimUser: "id", then the attributes (all, or "eruid" and the ones named),
	 * a multi-valued one (by the account schema) as a list, any other as its first value.
	 */
	private ScimUser toScimUser(Target target, Account account, String[] names) {
		TargetProfile profile = server.getTargetProfile(target.getProfileId());
		List<String> schemas = new ArrayList<String>();
		schemas.add(IBServer.CORE_USER_URN);
		if (profile != null) {
			schemas.add(IBServer.EXTENSION_URN_PREFIX + IBServer.accountClass(profile) + IBServer.USER_URN_SUFFIX);
		}
		Map<String, Object> attributes = new LinkedHashMap<String, Object>();
		attributes.put("id", account.getId());
		for (Map.Entry<String, List<Object>> entry : account.getAttributes().entrySet()) {
			if (!selected(entry.getKey(), names) || entry.getValue().isEmpty()) {
				continue;
			}
			SchemaAttributeObject schema = profile == null ? null
					: IBServer.findAttribute(profile.getAccountAttributes(), entry.getKey());
			if (schema != null && schema.isMultiValued()) {
				attributes.put(entry.getKey(), new ArrayList<Object>(entry.getValue()));
			} else {
				attributes.put(entry.getKey(), entry.getValue().get(0));
			}
		}
		return new ScimUser(schemas, attributes);
	}

	private static boolean selected(String attribute, String[] names) {
		if (names == null || names.length == 0 || IBServer.UID.equalsIgnoreCase(attribute)) {
			return true;
		}
		for (String name : names) {
			if (attribute.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	private static boolean matches(Account account, String attribute, String value) {
		if ("id".equalsIgnoreCase(attribute)) {
			return account.getId().equalsIgnoreCase(value);
		}
		List<Object> values = account.getAttributes().get(attribute);
		if (values != null) {
			for (Object v : values) {
				if (String.valueOf(v).equalsIgnoreCase(value)) {
					return true;
				}
			}
		}
		return false;
	}

	private static Collection<Object> findValues(Map<String, Collection<Object>> map, String name) {
		for (Map.Entry<String, Collection<Object>> entry : map.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(name)) {
				return entry.getValue();
			}
		}
		return null;
	}

	private static void addValues(Account account, String attribute, Collection<Object> values) {
		List<Object> current = account.getAttributes().computeIfAbsent(attribute, k -> new ArrayList<Object>());
		for (Object value : toList(values)) {
			if (!current.contains(value)) {
				current.add(value);
			}
		}
	}

	private static void removeValue(Account account, String attribute, Object value) {
		List<Object> current = account.getAttributes().get(attribute);
		if (current != null) {
			current.remove(value);
			if (current.isEmpty()) {
				account.getAttributes().remove(attribute);
			}
		}
	}

	/** A value or collection of values as a list without nulls. */
	private static List<Object> toList(Object value) {
		List<Object> list = new ArrayList<Object>();
		if (value instanceof Collection) {
			for (Object item : (Collection<?>) value) {
				if (item != null) {
					list.add(item);
				}
			}
		} else if (value != null) {
			list.add(value);
		}
		return list;
	}

	private static List<SchemaAttributeObject> copy(List<SchemaAttributeObject> attributes) {
		return attributes == null ? new ArrayList<SchemaAttributeObject>() : new ArrayList<SchemaAttributeObject>(attributes);
	}
}
