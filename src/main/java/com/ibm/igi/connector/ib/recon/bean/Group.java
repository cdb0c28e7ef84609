/*
 * Serializable value holder for one group: an id, a type and an external-role flag, each null
 * until its setter runs. The three string constants hold the property names "groupID", "groupType"
 * and "isExternalRole", though no method in this class reads them.
 */
package com.ibm.igi.connector.ib.recon.bean;

import java.io.Serializable;

public class Group implements Serializable 
{
    private static final long serialVersionUID = -4322403908174065047L;
	public final static String PROPERTY_NAME_GROUP_TYPE = "groupType";
    public final static String PROPERTY_NAME_GROUP_ID = "groupID";
    public final static String PROPERTY_NAME_IS_EXTERNAL_ROLE = "isExternalRole";

    private String groupId = null;
    private String groupType = null;
    /**
     * Boxed, so a group whose flag was never set keeps null here. isExternalRole() returns that
     * null, and unboxing its result straight into a boolean throws NullPointerException.
     */
    private Boolean isExternalRole = null;
    
    
    /**
     * The default "no-arguments" constructor.
     */
    public Group(){
    }
        
    /**
     * Gets the group id.
     * 
     * @return The groupId.
     */
    public String getGroupId()
    {
        return this.groupId;
    }

    /**
     * Sets the group id.
     * 
     * @param id The current group id to remember.
     */
    public void setGroupId(String id)
    {
        groupId = id;
    }

    public String getGroupType()
    {
       return groupType;
    }
    
    public void setGroupType(String groupType)
    {
    	this.groupType=groupType;
    }
    
    public Boolean isExternalRole(){
    	return isExternalRole;
    }
    
    /**
     * The primitive argument is autoboxed, so after any call to this setter the flag is non-null.
     */
    public void setIsExternalRole(boolean b){
    	this.isExternalRole = b;
    }
    
	@Override
	public String toString() {
		// The external-role flag is not part of this text.
		return "Group [groupId=" + groupId + ", groupType=" + groupType + "]";
	}

}
