/*
 * Delta about a group, adding to ReconDelta the group id, the group type, an external-role flag
 * and a has-rights flag. The three constructors differ only in how many of the two flags they set.
 * Constants give the operation codes and the attribute names a group change may carry.
 * hasBusinessActivities checks the inherited attribute-change map for a single key.
 */
package com.ibm.igi.connector.ib.recon.bean;

import java.util.Date;
import java.util.Map;

public class ReconGroupDelta extends ReconDelta {
	private static final long serialVersionUID = 7958077272265648351L;

	// operation for Create-Group delta
	public final static String OPERATION_GROUP_ADD = "ADD";

	// operation for Remove-Group delta
	public final static String OPERATION_GROUP_REMOVE = "DELETE";

	// operation for Modify-Group delta
	public final static String OPERATION_GROUP_MODIFY = "MODIFY";

	// operation for Inherit-Group delta
	public final static String OPERATION_GROUP_INHERIT = "INHERIT";

	// member attribute for Group
	public final static String ATTRIBUTE_MEMBERS = "members";
	
	// inheritance attribute for Group
	public final static String ATTRIBUTE_INHERITANCE = "inheritance";
	
	// name attribute for group
	public final static String ATTRIBUTE_NAME = "name";

	// description attribute for group
	public final static String ATTRIBUTE_DESCRIPTION = "description";
	
	//attribute for members with rights.
	public final static String ATTRIBUTE_MEMBER_WITH_RIGHT = "memberswithrights";

	private String groupId;
	private String groupType;
	/**
	 * isExternalRole is set only by the two longer constructors and hasRights only by the longest
	 * one. In every other case both stay false.
	 */
	private boolean isExternalRole = false;
	private boolean hasRights = false;

	public ReconGroupDelta(String id, String clientId, String targetId,
			String groupId, String groupType, String operation,
			AttributeChangesBean attributeChanges, Date createdTime,
			String requestId) {
		super(id, clientId, targetId, operation, attributeChanges, createdTime,
				requestId);
		this.groupId = groupId;
		this.groupType = groupType;
		
	}
	
	public ReconGroupDelta(String id, String clientId, String targetId,
			String groupId, String groupType, String operation,
			AttributeChangesBean attributeChanges, Date createdTime,
			String requestId, boolean isExternalRole) {
		super(id, clientId, targetId, operation, attributeChanges, createdTime,
				requestId);
		this.groupId = groupId;
		this.groupType = groupType;
		this.isExternalRole = isExternalRole;
	}
	
	public ReconGroupDelta(String id, String clientId, String targetId,
			String groupId, String groupType, String operation,
			AttributeChangesBean attributeChanges, Date createdTime,
			String requestId, boolean isExternalRole, boolean hasRights) {
		super(id, clientId, targetId, operation, attributeChanges, createdTime,
				requestId);
		this.groupId = groupId;
		this.groupType = groupType;
		this.isExternalRole = isExternalRole;
		this.hasRights = hasRights;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupType() {
		return groupType;
	}

	public boolean isExternalRole() {
		return isExternalRole;
	}
	
	public boolean hasRights(){
		return hasRights;
	}
	
	public boolean hasBusinessActivities() {
		// getAttributeChanges returns an empty map rather than null when the bean or its map is
		// missing, so a delta without changes yields false here.
		Map<String, IAttributeChange<Object>> attributeChanges = getAttributeChanges();
		
		// The lookup key is the lower-case "ertaxonomycriteria", so only a lower-case key in the
		// map matches.
		if (attributeChanges != null && !attributeChanges.isEmpty() && attributeChanges.containsKey("erTaxonomyCriteria".toLowerCase())) {
			return true;
		}
		return false;
	}
}
