/*
 * Defines the ENTITLEMENT object class for the governance driver. It is a DataBean fixed to that
 * class name, plus string constants that name its attributes. The static getObjectClassFieldList
 * builds the field schema for the class by calling addObjectClassFieldBean once per attribute in a
 * fixed order. Each listed field comes out as a single-valued, optional String field in READFROM
 * mode. The field list is built fresh on every call and shares no state with any bean instance.
 */
package com.norterix.ideasconnector.drivers.governance;

import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.engiweb.pm.entity.BeanList;

/**
 * A data bean whose object class the constructor sets to ENTITLEMENT. The constants below are the
 * attribute keys used both by bean data and by the field list.
 */
public class EntitlementObjClass extends DataBean {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + 
			"5725-T18\n" + 
			"(C)Copyright IBM Corp. 2014-2016.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";
	
	private static final long serialVersionUID = 1740596542316409545L;
	public static final String CLASS_NAME = "ENTITLEMENT";

	/**
	 * These attributes describe the parent entitlement. They mirror the entitlement's own NAME,
	 * EXTERNAL_REF, DESCRIPTION and PERMISSION_TYPE.
	 */
	public static final String PARENT_NAME = "PARENT_NAME";
	public static final String PARENT_EXTERNAL_REF = "PARENT_EXTERNAL_REF";
	public static final String PARENT_DESCRIPTION = "PARENT_DESCRIPTION";
	public static final String PARENT_PERMISSION_TYPE = "PARENT_PERMISSION_TYPE";
	public static final String NAME = "NAME";
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final String EXTERNAL_REF = "EXTERNAL_REF";
	public static final String TYPE = "TYPE";
	public static final String PERMISSION_TYPE = "PERMISSION_TYPE";
	public static final String HAS_RIGHTS = "HAS_RIGHTS";
	public static final String HAS_BUSINESS_ACTIVITIES = "HAS_BUSINESS_ACTIVITIES";
	public static final String APPLICATION_NAME = "APPLICATION_NAME";
	public static final String EXTENDED_PROPERTIES = "EXTENDED_PROPERTIES";
	/**
	 * The spare constants are named ATTR10 to ATTR20, but the keys they hold are SPARE_ATTR10 to
	 * SPARE_ATTR20. Use the constant, not the literal text of its name, when reading or writing
	 * these attributes.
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
	
	/**
	 * Passing CLASS_NAME to the DataBean constructor ties every instance to the ENTITLEMENT class.
	 */
	public EntitlementObjClass() {
		super(CLASS_NAME);
	}
	
	/**
	 * Appends one field descriptor for this class. The type is stored as the Java class's fully
	 * qualified name, so String.class becomes java.lang.String. Multivalue is always false. A null
	 * mode leaves the channel mode unset instead of failing.
	 */
	private static void addObjectClassFieldBean(BeanList<ObjectClassFieldBean> list, String fieldName, Class fieldType, boolean isRequired, ChannelMode mode) {
		ObjectClassFieldBean field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		field.setName(fieldName);
		field.setType(fieldType.getName());
		field.setMultivalue(false);
		field.setRequired(isRequired);
		if (mode != null) {
			field.setChannelMode(mode.name());
		}
		list.add(field);
	}
	
	/**
	 * Returns a new list on each call with 23 descriptors, all optional String fields in READFROM
	 * mode. Changing a field's type, mode or required flag means editing its call here, since the
	 * helper takes them per field.
	 */
	public static BeanList<ObjectClassFieldBean> getObjectClassFieldList() {
	    BeanList<ObjectClassFieldBean> list = new BeanList<ObjectClassFieldBean>();
	    addObjectClassFieldBean(list, NAME, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, EXTERNAL_REF, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, TYPE, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, PERMISSION_TYPE, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, APPLICATION_NAME, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, DESCRIPTION, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, HAS_RIGHTS, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, HAS_BUSINESS_ACTIVITIES, String.class, false, ChannelMode.READFROM);
	    // The parent attributes are added after the entitlement's own fields and before the eleven
	    // spare attributes.
	    addObjectClassFieldBean(list, PARENT_NAME, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, PARENT_EXTERNAL_REF, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, PARENT_DESCRIPTION, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, PARENT_PERMISSION_TYPE, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, ATTR10, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, ATTR11, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, ATTR12, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, ATTR13, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, ATTR14, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, ATTR15, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, ATTR16, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, ATTR17, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, ATTR18, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, ATTR19, String.class, false, ChannelMode.READFROM);
	    addObjectClassFieldBean(list, ATTR20, String.class, false, ChannelMode.READFROM);	    
	    return list;
	}
	
}
