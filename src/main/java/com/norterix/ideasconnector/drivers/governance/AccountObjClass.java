/*
 * Describes the ACCOUNT object class as a data bean bound to that class name, together with a
 * static schema of its fields as ObjectClassFieldBean entries. getObjectClassFieldList builds a
 * fresh list by calling addObjectClassFieldBean once per field constant, in a fixed order. Some
 * field names come from AccountAttributeName enum constants upper-cased, while the others are
 * literal strings. USER_ERC_ID and LOCK_CODE are tagged WRITETO, and the login, date and spare
 * fields are tagged READFROM. The remaining fields carry no channel mode, and CODE is the only
 * required one.
 */
package com.norterix.ideasconnector.drivers.governance;

import com.norterix.certification.common.enumeration.AccountAttributeName;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.engiweb.pm.entity.BeanList;

import java.util.Date;

public class AccountObjClass extends DataBean
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
    
	private static final long serialVersionUID = 1740596542316409545L;

	/**
	 * Passed to the superclass constructor and stamped on every field descriptor, so the bean and
	 * its schema share one class name.
	 */
	public static final String CLASS_NAME = "ACCOUNT";

	// Account (managed account)
	public static final String CODE = "CODE";
	public static final String USER_ERC_ID = "USER_ERC_ID";
	/**
	 * Names taken from the enum follow the enum constant's name(), so renaming that enum constant
	 * changes the field name the schema exposes.
	 */
	public static final String IDENTITY_UID = AccountAttributeName.IDENTITY_UID.name().toUpperCase();
	public static final String NAME = AccountAttributeName.NAME.name().toUpperCase();
	public static final String SURNAME = AccountAttributeName.SURNAME.name().toUpperCase();
	public static final String EMAIL = AccountAttributeName.EMAIL.name().toUpperCase();
	public static final String DISPLAY_NAME = AccountAttributeName.DISPLAY_NAME.name().toUpperCase();
	public static final String DN = AccountAttributeName.DN.name().toUpperCase();
	/**
	 * The value comes from the EXPIRE enum constant, not from a constant called EXPIRE_DATE, so
	 * the field is named after EXPIRE upper-cased.
	 */
	public static final String EXPIRE_DATE = AccountAttributeName.EXPIRE.name().toUpperCase();
	public static final String DISABLED = "DISABLED";
	public static final String LOCK_CODE = "LOCK_CODE";
	/**
	 * The Java constant is ENC_PASSWORD, but the field name it holds is PASSWORD, and the schema
	 * uses the string value.
	 */
	public static final String ENC_PASSWORD = "PASSWORD";
	public static final String LAST_ACCESS_DATE = "LAST_ACCESS_DATE";
	public static final String LAST_WRONG_LOGIN = "LAST_WRONG_LOGIN";
	public static final String NUMBER_LOGIN_ERROR = "NUMBER_LOGIN_ERROR";
	public static final String LAST_PWD_CHANGE = "LAST_PWD_CHANGE";
	
	/**
	 * Eleven spare string slots, ATTR10 through ATTR20; the field list marks every one of them
	 * optional and READFROM.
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
	
    public AccountObjClass()
    {
        super(CLASS_NAME);
    }

    /**
     * Builds one single-valued descriptor and appends it to the list. The type is stored as the
     * fully qualified class name, for example java.util.Date for a Date field or java.lang.Long
     * for USER_ERC_ID.
     */
    private static void addObjectClassFieldBean(BeanList<ObjectClassFieldBean> fields, String name, Class <?>type, boolean required, ChannelMode channel)
    {
    	final ObjectClassFieldBean field = new ObjectClassFieldBean();
    			
	    	field.setClassName(CLASS_NAME);
	    	field.setName(name);
	    	field.setType(type.getName());
	    	field.setMultivalue(false);
	    	field.setRequired(required);
	    	
	    	// A null channel leaves the channel mode unset instead of storing a name; the field
	    	// list passes null for every field without a direction tag.
	    	if( channel != null )
	    		field.setChannelMode(channel.name());
    	
    	fields.add( field );
    }

    /**
     * Returns a new list on each call with 26 entries in the order below: 15 named fields followed
     * by the 11 spare attributes.
     */
    public static BeanList<ObjectClassFieldBean> getObjectClassFieldList()
    {		
    	final BeanList<ObjectClassFieldBean> fields = new BeanList<ObjectClassFieldBean>();    	

	    addObjectClassFieldBean( fields, CODE, String.class, true, null );
	    // The account's USER_ERC_ID is typed Long and is tagged WRITETO only.
	    addObjectClassFieldBean( fields, USER_ERC_ID, Long.class, false, ChannelMode.WRITETO );
	    addObjectClassFieldBean( fields, NAME, String.class, false, null );
	    addObjectClassFieldBean( fields, SURNAME, String.class, false, null );
	    addObjectClassFieldBean( fields, EMAIL, String.class, false, null );
	    addObjectClassFieldBean( fields, DISPLAY_NAME, String.class, false, null );
	    addObjectClassFieldBean( fields, DN, String.class, false, null );
	    addObjectClassFieldBean( fields, EXPIRE_DATE, Date.class, false, null );
	    // DISABLED is declared as a String here, not a Boolean.
	    addObjectClassFieldBean( fields, DISABLED, String.class, false, null );
	    addObjectClassFieldBean( fields, LOCK_CODE, String.class, false, ChannelMode.WRITETO );
	    addObjectClassFieldBean( fields, ENC_PASSWORD, String.class, false, null );
	    addObjectClassFieldBean( fields, LAST_ACCESS_DATE, Date.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, LAST_WRONG_LOGIN, Date.class, false, ChannelMode.READFROM );
	    // The login error count is the only Integer field; the other READFROM fields in this group
	    // are Dates.
	    addObjectClassFieldBean( fields, NUMBER_LOGIN_ERROR, Integer.class, false, ChannelMode.READFROM );
	    addObjectClassFieldBean( fields, LAST_PWD_CHANGE, Date.class, false, ChannelMode.READFROM );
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
