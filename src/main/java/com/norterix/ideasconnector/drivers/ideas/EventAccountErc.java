package com.norterix.ideasconnector.drivers.ideas;

import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.MapLoweCase;

import java.util.Map;

/**
 * The ACCOUNT object of an outbound event read from USER_EVENT_ERC. It carries the account CODE
 * and the USER_ERC_ID of its user, plus the attributes of the event's operation, in the shape of
 * the ACCOUNT schema of IdeasDriver:<br/>
 * PASSWORD, DISABLED (Boolean) and LOCK_CODE; PERMISSION as a map {NAME, TYPE, APPLICATION} or
 * {NAME, RIGHT} with RIGHT as "right=value"; RESOURCE as a map {NAME, TYPE, APPLICATION, VALUE}.
 * Added values are current values, removed ones are removed values; a rename keeps the new code
 * as current CODE and the old one as removed CODE.
 */
public class EventAccountErc extends DataBean {

	private static final long serialVersionUID = 1L;

	public static final String OBJECTCLASS_ACCOUNT = "ACCOUNT";

	public static final String CODE = "CODE";
	public static final String USER_ERC_ID = "USER_ERC_ID";
	public static final String PASSWORD = "PASSWORD";
	public static final String DISABLED = "DISABLED";
	public static final String LOCK_CODE = "LOCK_CODE";
	public static final String PERMISSION = "PERMISSION";
	public static final String RESOURCE = "RESOURCE";
	public static final String NAME = "NAME";
	public static final String TYPE = "TYPE";
	public static final String APPLICATION = "APPLICATION";
	public static final String RIGHT = "RIGHT";
	public static final String VALUE = "VALUE";

	/**
	 * Lock code of an account with no lock.
	 */
	public static final String LOCK_CODE_ACTIVE = "000000";

	/**
	 * Separator of right name and value in a permission's RIGHT, as the reconciliation reads it.
	 */
	public static final String RIGHT_SEPARATOR = "=";

	/**
	 * Costruttore.
	 * @param userErcId id of the user row (USER_ERC) the account belongs to.
	 * @param code account code; null when the event names no account.
	 */
	public EventAccountErc(long userErcId, String code) {
		super(OBJECTCLASS_ACCOUNT);
		// The user id is stored as a Long. CODE may be null here, and setStatus can fill it later.
		setCurrentAttributeValue(USER_ERC_ID, Long.valueOf(userErcId));
		setCurrentAttributeValue(CODE, code);
	}

	/**
	 * Sets the new password.
	 * @param password the password.
	 */
	public void setPassword(String password) {
		setCurrentAttributeValue(PASSWORD, password);
	}

	/**
	 * Sets the account status from its lock code: LOCK_CODE is the code and DISABLED is true for
	 * any code other than "000000". A null lock code sets no status.
	 * @param userId user id of the beneficiary, carried by the event; used as CODE only when the
	 *        event has no account code.
	 * @param lockCode lock code of the account.
	 */
	public void setStatus(String userId, String lockCode) {
		// This fallback runs before the null check on lockCode, so a call with a null lock code
		// can still set CODE. An existing code is never replaced.
		if (getCurrentAttribute(CODE) == null && userId != null) {
			setCurrentAttributeValue(CODE, userId);
		}
		if (lockCode == null) {
			return;
		}
		setCurrentAttributeValue(LOCK_CODE, lockCode);
		// The match is exact. "000000" gives DISABLED false, while "000001" or " 000000" give
		// true.
		setCurrentAttributeValue(DISABLED, Boolean.valueOf(!LOCK_CODE_ACTIVE.equals(lockCode)));
	}

	/**
	 * Sets the previous account code: the account is renamed (or, with the same code, deleted).
	 * @param code the previous code.
	 */
	public void setRemovedCode(String code) {
		// Only the removed value is set and the current CODE stays, so a rename or a delete is
		// read from both values together.
		setRemovedAttributeValue(CODE, code);
	}

	/**
	 * Adds a permission to the account.
	 */
	public void setPermission(String name, String type, String application) {
		setCurrentAttributeValue(PERMISSION, permissionMap(name, type, application));
	}

	/**
	 * Removes a permission from the account.
	 */
	public void setRemovedPermission(String name, String type, String application) {
		setRemovedAttributeValue(PERMISSION, permissionMap(name, type, application));
	}

	/**
	 * Adds a right of a permission to the account.
	 * @param permission name of the permission.
	 * @param right name of the right.
	 * @param value value of the right.
	 */
	public void setRight(String permission, String right, String value) {
		setCurrentAttributeValue(PERMISSION, rightMap(permission, right, value));
	}

	/**
	 * Removes a right of a permission from the account.
	 */
	public void setRemovedRight(String permission, String right, String value) {
		setRemovedAttributeValue(PERMISSION, rightMap(permission, right, value));
	}

	/**
	 * Adds a resource to the account.
	 */
	public void setResource(String name, String type, String application, String value) {
		setCurrentAttributeValue(RESOURCE, resourceMap(name, type, application, value));
	}

	/**
	 * Removes a resource from the account.
	 */
	public void setRemovedResource(String name, String type, String application, String value) {
		setRemovedAttributeValue(RESOURCE, resourceMap(name, type, application, value));
	}

	private static Map<String, Object> permissionMap(String name, String type, String application) {
		Map<String, Object> map = new MapLoweCase<String, Object>();
		// NAME, TYPE and APPLICATION are put even when their value is null.
		map.put(NAME, name);
		map.put(TYPE, type);
		map.put(APPLICATION, application);
		return map;
	}

	private static Map<String, Object> rightMap(String permission, String right, String value) {
		Map<String, Object> map = new MapLoweCase<String, Object>();
		// For example ("P1", "ROLE", "admin") gives NAME "P1" and RIGHT "ROLE=admin", and a null
		// value gives "ROLE=". A right name that itself contains "=" would be cut at that "=" when
		// the reconciliation splits at the first separator.
		map.put(NAME, permission);
		// Without a right name only the value is kept, which the reconciliation stores under the
		// name RIGHT.
		if (right == null)
			map.put(RIGHT, value);
		else
			map.put(RIGHT, right + RIGHT_SEPARATOR + (value == null ? "" : value));
		return map;
	}

	private static Map<String, Object> resourceMap(String name, String type, String application, String value) {
		Map<String, Object> map = new MapLoweCase<String, Object>();
		// All four keys are put even when their value is null.
		map.put(NAME, name);
		map.put(TYPE, type);
		map.put(APPLICATION, application);
		map.put(VALUE, value);
		return map;
	}
}
