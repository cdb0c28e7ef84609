/*
 * Describes the ASSIGNMENT object class, which links an account code to an entitlement, as a data
 * bean plus a static field schema. getObjectClassFieldList builds a new list through
 * addObjectClassFieldBean. That helper gives every field this class name, its Java type name and
 * single-valued status. ACCOUNT_CODE and ENTITLEMENT_NAME are the required fields, and USER_ERC_ID
 * is a Long tagged WRITETO. The spare attributes are tagged READFROM, and the rest have no channel
 * mode.
 */
package com.norterix.ideasconnector.drivers.governance;

import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.engiweb.pm.entity.BeanList;

public class AssignmentObjClass extends DataBean
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
	
    /**
     * serialVersionUID is scoped per class, so sharing this value with the account class does not
     * link their serialized forms.
     */
    private static final long serialVersionUID = 1740596542316409545L;

	public static final String CLASS_NAME = "ASSIGNMENT";

    // Entitlement
    public static final String ACCOUNT_CODE = "ACCOUNT_CODE";
	public static final String USER_ERC_ID = "USER_ERC_ID";
    public static final String ENTITLEMENT_NAME = "ENTITLEMENT_NAME";
    public static final String ENTITLEMENT_REF = "ENTITLEMENT_REF";
    public static final String ENTITLEMENT_TYPE = "ENTITLEMENT_TYPE";
    public static final String PERMISSION_TYPE = "PERMISSION_TYPE";
    public static final String APPLICATION_NAME = "APPLICATION_NAME";
    public static final String RIGHT_NAME = "RIGHT_NAME";
    public static final String RIGHT_VALUE = "RIGHT_VALUE";
    
	/**
	 * Spare optional string slots ATTR10 through ATTR20, all tagged READFROM below, matching the
	 * account class's spare fields.
	 */
	public static final String ATTR10 = "SPARE_ATTR10";
	public static final String ATTR11 = "SPARE_ATTR11";
	public static final String ATTR12 = "SPARE_ATTR12";
	public static final String ATTR13 = "SPARE_ATTR13";
	public static final String ATTR14 = "SPARE_ATTR14";
	public static final String ATTR15 = "SPARE_ATTR15";
	public static final String ATTR16 = "SPARE_ATTR16";
	public static final String ATTR17 = "SPARE_ATTR17";
	public static final String ATTR18 = "SPARE_ATTR18";
	public static final String ATTR19 = "SPARE_ATTR19";
	public static final String ATTR20 = "SPARE_ATTR20";
 
    public AssignmentObjClass()
    {
        super(CLASS_NAME);
    }
    
    /**
     * Same steps as the account helper, but CLASS_NAME here resolves to ASSIGNMENT, so each
     * descriptor is stamped with this class.
     */
    private static void addObjectClassFieldBean(BeanList<ObjectClassFieldBean> fields, String name, Class <?>type, boolean required, ChannelMode channel)
    {
    	final ObjectClassFieldBean field = new ObjectClassFieldBean();
    			
	    	field.setClassName(CLASS_NAME);
	    	field.setName(name);
	    	field.setType(type.getName());
	    	field.setMultivalue(false);
	    	field.setRequired(required);
	    	
	    	// Fields passed a null channel keep their channel mode unset.
	    	if( channel != null )
	    		field.setChannelMode(channel.name());
    	
    	fields.add( field );
    }
    
    /**
     * Returns a new list of 20 descriptors: 9 named fields followed by the 11 spare attributes, in
     * the order below.
     */
    public static BeanList<ObjectClassFieldBean> getObjectClassFieldList()
    {
    	final BeanList<ObjectClassFieldBean> fields = new BeanList<ObjectClassFieldBean>();
    	
    	// Account code and entitlement name together are the only required fields; every later
    	// entry passes false.
    	addObjectClassFieldBean( fields, ACCOUNT_CODE, String.class, true, null );
    	addObjectClassFieldBean( fields, USER_ERC_ID, Long.class, false, ChannelMode.WRITETO );
    	addObjectClassFieldBean( fields, ENTITLEMENT_NAME, String.class, true, null );
    	addObjectClassFieldBean( fields, ENTITLEMENT_REF, String.class, false, null );
    	addObjectClassFieldBean( fields, ENTITLEMENT_TYPE, String.class, false, null );
	    addObjectClassFieldBean( fields, PERMISSION_TYPE, String.class, false, null );
	    addObjectClassFieldBean( fields, APPLICATION_NAME, String.class, false, null );
	    addObjectClassFieldBean( fields, RIGHT_NAME, String.class, false, null );
    	addObjectClassFieldBean( fields, RIGHT_VALUE, String.class, false, null );
    	addObjectClassFieldBean( fields, ATTR10, String.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, ATTR11, String.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, ATTR12, String.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, ATTR13, String.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, ATTR14, String.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, ATTR15, String.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, ATTR16, String.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, ATTR17, String.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, ATTR18, String.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, ATTR19, String.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, ATTR20, String.class, false, ChannelMode.READFROM );
	    
	    return fields;
    }
}
