/*
 * Extends the generic reconciliation delta with a group's id and type and three flags that
 * describe the group; it is a plain holder whose fields are set and read through accessors.
 */
package com.norterix.ideasconnector.common.bean;

/**
 * The object represents a group delta
 * 
 */
public class IBReconGroupDeltaBean extends IBReconDeltaBean {

	private static final long serialVersionUID = 8085353295631347877L;
	
	private String groupId;
    private String groupType;
    
    /**
     * The three flags start false and change only through their setters.
     */
    private boolean isExternalRole = false;
    private boolean hasRights = false;
    private boolean hasBusinessActivities = false;
    

	public String getGroupId() {
		return groupId;
	}


	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}


	public String getGroupType() {
		return groupType;
	}


	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
	
	

	public boolean isExternalRole() {
		return isExternalRole;
	}


	public void setIsExternalRole(boolean isExternalRole) {
		this.isExternalRole = isExternalRole;
	}


	/**
	 * Named with "has" instead of "get" or "is", so JavaBeans introspection does not list it as a
	 * property.
	 */
	public boolean hasRights() {
		return hasRights;
	}


	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}


	public boolean hasBusinessActivities() {
		return hasBusinessActivities;
	}


	public void setHasBusinessActivities(boolean hasBusinessActivities) {
		this.hasBusinessActivities = hasBusinessActivities;
	}


}
