/*
 * Specializes DataBean for objects of class ITROLE, writing fixed attribute names for the role's
 * own fields and accumulating permissions as a list of maps under PERMISSION. Permissions given to
 * setPermission and setRemovedPermission are appended to the current and removed lists
 * respectively, so a role can carry several at once. Equality and hashing depend only on the
 * current value of the name attribute.
 */
package com.norterix.ideasconnector.core.databean;

import java.util.HashMap;
import java.util.Map;

public class ITRoleBean extends DataBean {

	/**
	 * The copyright 
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final long serialVersionUID = -8198140378852364258L;
	private static final String OBJECT_CLASS = "ITROLE";
	
	//ITROLE
	private final String ITROLE_NAME = "name";
	private final String ITROLE_DESCRIPTION = "description";
	private final String ITROLE_FAMILY = "family";
	private final String ITROLE_APPLICATION = "application";
	private final String ITROLE_TYPE = "type";
	private final String ITROLE_ATTR1 = "attr1";
	private final String ITROLE_ATTR2 = "attr2";
	private final String ITROLE_ATTR3 = "attr3";
	private final String ITROLE_ATTR4 = "attr4";
	private final String ITROLE_ATTR5 = "attr5";


	//Permission
	public final static String PERMISSION  = "PERMISSION";
	/**
	 * Keys inside each permission map; a dotted read such as
	 * getCurrentAttribute("PERMISSION.NAME") collects the NAME of every permission in the current
	 * list whose NAME is non-null.
	 */
	public final static String PERMISSION_NAME  = "NAME";
	public final static String PERMISSION_TYPE  = "TYPE";
	public final static String PERMISSION_APPLICATION  = "APPLICATION";
	
	public ITRoleBean() {
		super(OBJECT_CLASS);
	}	
	
	/**
	 * Each call appends rather than replaces: the first creates a one-element list and later calls
	 * add to it, so two calls with different names yield a list of two maps.
	 */
	public void setPermission(String name, String type, String application) {	
		Map<String, Object> permission = new HashMap<String, Object>();
		permission.put(PERMISSION_NAME , name);
		permission.put(PERMISSION_TYPE , type);
		permission.put(PERMISSION_APPLICATION , application);

		addCurrentAttributeValue(PERMISSION, permission);
	}

	/**
	 * Goes through addRemovedAttributeValue, which appends to the removed-value list and leaves
	 * the current permission list untouched.
	 */
	public void setRemovedPermission(String name, String type, String application) {	
		Map<String, Object> permission = new HashMap<String, Object>();
		permission.put(PERMISSION_NAME , name);
		permission.put(PERMISSION_TYPE , type);
		permission.put(PERMISSION_APPLICATION , application);

		addRemovedAttributeValue(PERMISSION, permission);
	}
	
	/**
	 * ITRole attributes setting
	 */
	public void setName(String name) {
		setCurrentAttributeValue(ITROLE_NAME, name);
	}
	/**
	 * Stores the argument as the current value of the description attribute.
	 */
	public void setCurrentAttributeValue(String description) {
		setCurrentAttributeValue(ITROLE_DESCRIPTION, description);
	}
	public void setFamily(String family) {
		setCurrentAttributeValue(ITROLE_FAMILY, family);
	}
	public void setApplication(String application) {
		setCurrentAttributeValue(ITROLE_APPLICATION, application);
	}
	public void setType(String type) {
		setCurrentAttributeValue(ITROLE_TYPE, type);
	}
	public void setAttr1(String attr1) {
		setCurrentAttributeValue(ITROLE_ATTR1, attr1);
	}
	public void setAttr2(String attr2) {
		setCurrentAttributeValue(ITROLE_ATTR2, attr2);
	}
	public void setAttr3(String attr3) {
		setCurrentAttributeValue(ITROLE_ATTR3, attr3);
	}
	public void setAttr4(String attr4) {
		setCurrentAttributeValue(ITROLE_ATTR4, attr4);
	}
	public void setAttr5(String attr5) {
		setCurrentAttributeValue(ITROLE_ATTR5, attr5);
	}

	/**
	 * Two ITRoleBeans are equal when their current names are equal
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ITRoleBean other = (ITRoleBean) obj;
		// Compares the current value of the name attribute; two roles with no current name are
		// equal regardless of their other attributes.
		if (getCurrentAttribute(ITROLE_NAME) == null) {
			if (other.getCurrentAttribute(ITROLE_NAME) != null)
				return false;
		} else if (!getCurrentAttribute(ITROLE_NAME).equals(other.getCurrentAttribute(ITROLE_NAME)))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Derived from the same name value as equals so equal roles hash alike; a role without a
		// current name hashes to 0.
		Object name = getCurrentAttribute(ITROLE_NAME);
		return name == null ? 0 : name.hashCode();
	}
	
}
