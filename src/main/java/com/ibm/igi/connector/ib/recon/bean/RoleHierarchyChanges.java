package com.ibm.igi.connector.ib.recon.bean;

import java.util.Collection;

/**
 * A value object which will store changes to the role hierarchy of a group.
 */
public class RoleHierarchyChanges {
	/**
	 * Both collections are stored as given, neither copied nor checked for null, so the getters
	 * may return null or the caller's own collection.
	 */
	private Collection<Group> addList = null; // Collection of groups added to the hierarchy
	private Collection<Group> removeList = null; // collection of groups removed from the hierarchy
	private String groupID = null; // name of group changed
	private String targetID = null; // target name on which group changed

	/**
	 * create a new instance of the RoleHierarchyChanges object
	 * 
	 * @param targetID
	 *            - the id of the target
	 * @param groupID
	 *            - the name of the group changed
	 * @param addList
	 *            - collection of groups added to the hierarchy
	 * @param removeList
	 *            - collection of groups removed from the hierarchy
	 */
	public RoleHierarchyChanges(String targetID, String groupID, Collection<Group> addList,
			Collection<Group> removeList) {
		// Note the parameter order: targetID comes first but is assigned second. Swapping targetID
		// and groupID at a call site compiles without error because both are Strings.
		this.groupID = groupID;
		this.targetID = targetID;
		this.addList = addList;
		this.removeList = removeList;
	}

	/**
	 * gets the id of the target
	 * 
	 * @return target id
	 */
	public String getTargetID() {
		return this.targetID;
	}

	/**
	 * gets the group name changed
	 * 
	 * @return group name
	 */
	public String getGroupID() {
		return this.groupID;
	}

	/**
	 * gets the list of groups added to the hierarchy
	 * 
	 * @return list of added groups
	 */
	public Collection<Group> getAddList() {
		return this.addList;
	}

	/**
	 * gets the list of groups removed from the hierarchy
	 * 
	 * @return list of removed groups
	 */
	public Collection<Group> getRemoveList() {
		return this.removeList;
	}
}
