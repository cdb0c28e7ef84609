package com.ibm.igi.connector.ib.recon.bean;

import java.util.Collection;

/** A value object which will store changes to the members in a group.
 */
public class GroupMemberChanges 
{
 
    private Collection<String> addList = null;    // Collection of members added to the group
    private Collection<String> removeList = null; // collection of members removed from the group
    private String groupID = null;                // name of group changed
    private String targetID = null;                // target name on which group changed
    /**
     * Set separately from addList and removeList. They stay null unless their setters are called.
     */
    private Collection<GroupMembership> addMemberRightList = null;
    private Collection<GroupMembership> removeMemberRightList = null;
  
    /** create a new instance of the GroupMemberChanges object
     * @param targetID - the id of the target
     * @param groupID - the name of the group changed
     * @param addList - collection of accounts added to the group
     * @param removeList - collection of accounts removed from the group
     */
    public GroupMemberChanges(String targetID, String groupID, Collection<String> addList, Collection<String> removeList)
    {
        // The collections are stored as given, not copied, so later changes by the caller show
        // through.
        this.groupID = groupID;
        this.targetID = targetID;
        this.addList = addList;
        this.removeList = removeList;
    }
    
    /**
     * Leaves addList and removeList null, so callers of getAddList and getRemoveList must handle
     * null.
     */
    public GroupMemberChanges(String targetID, String groupID)
    {
        this.groupID = groupID;
        this.targetID = targetID;
    }

    /**
     * gets the id of the target
     * @return target id
     */
    public String getTargetID()
    { return this.targetID;
    }
    
    /**
     * gets the group name changed
     * @return group name
     */
    public String getGroupID()
    { return this.groupID;
    }
    
    /**
     * gets the list of accounts added to the group
     * @return list of added accounts
     */
    public Collection<String> getAddList()
    { return this.addList;
    }

    /**
     * gets the list of accounts removed from the group
     * @return list of removed accounts
     */
    public Collection<String> getRemoveList()
    { return this.removeList;
    }
    
    /**
     * gets the list of GroupMembership objects for adding members
     * @return list of GroupMembership objects for adding members
     */
    public Collection<GroupMembership> getAddMemberWithRightList(){
    	return this.addMemberRightList;
    }
    
    /**
     * Sets the list of GroupMembership objects for adding members
     * @param members list of GroupMembership objects for adding members
     */
    public void setAddMemberWithRightList(Collection<GroupMembership> members){
    	// Stored by reference. Null is kept as null.
    	this.addMemberRightList = members;
    }
    
    /**
     * gets the list of GroupMembership objects for removing members
     * @return list of GroupMembership objects for removing members
     */
    public Collection<GroupMembership> getRemoveMemberWithRightList(){
    	return this.removeMemberRightList;
    }
    
    /**
     * Sets the list of groupMembership objects for removing members
     * @param members list of GroupMembership objects for removing members
     */
    public void setRemoveMemberWithRightList(Collection<GroupMembership> members){
    	this.removeMemberRightList = members;
    }
    
    /**
     * Returns true if there are rights associated with the group memberships
     * @return true if there are rights associated with the group memberships, false otherwise
     */
    public boolean hasRight(){
    	// Only the two rights lists count, and the plain addList and removeList are ignored. Null
    	// and empty lists both mean no rights.
    	boolean hasRight = false;
    	if((addMemberRightList != null && !addMemberRightList.isEmpty())){
    		hasRight = true;
    	}
    	if((removeMemberRightList != null && !removeMemberRightList.isEmpty())){
    		hasRight = true;
    	}
    	return hasRight;
    }
    
    
}
