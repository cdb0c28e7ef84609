/*
 * Describes the ASSIGNMENT_RECON object class as a data bean plus a static field schema. The
 * schema covers an application name, account details, an entitlement with its type and
 * description, a right name and value, and generic attributes. getObjectClassFieldList builds each
 * descriptor inline rather than through a helper. Each descriptor gets a class name, a name, a
 * Java type name and single-valued status, and setRequired is called only for some fields. No
 * field here gets a channel mode.
 */
package com.norterix.ideasconnector.drivers.governance;

import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.engiweb.pm.entity.BeanList;

public class AssignmentReconObjClass extends DataBean
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

    private static final long serialVersionUID = 1740596542316409545L;

	public static final String CLASS_NAME = "ASSIGNMENT_RECON";

	// Application
    public static final String APPLICATION_NAME = "APPLICATION_NAME";

	// Account (managed account)
	public static final String ACCOUNT_CODE = "ACCOUNT_CODE";
	public static final String ACCOUNT_DISABLED = "ACCOUNT_DISABLED"; 
	public static final String ACCOUNT_GIVEN_NAME = "ACCOUNT_GIVEN_NAME";
	public static final String ACCOUNT_SURNAME = "ACCOUNT_SURNAME";
	public static final String ACCOUNT_EMAIL = "ACCOUNT_EMAIL";
	public static final String ACCOUNT_DISPLAY_NAME = "ACCOUNT_DISPLAY_NAME";
	public static final String ACCOUNT_DN = "ACCOUNT_DN";
	
	// Identity
	public static final String IDENTITY_UID = "IDENTITY_UID";
	
    // Entitlement
    public static final String ENTITLEMENT_NAME = "ENTITLEMENT_NAME";
    public static final String ENTITLEMENT_TYPE = "ENTITLEMENT_TYPE";
    public static final String ENTITLEMENT_DESC = "ENTITLEMENT_DESC";
    public static final String RIGHT_NAME = "RIGHT_NAME";
    public static final String RIGHT_VALUE = "RIGHT_VALUE";

	public static final String ATTR1 = "ATTR1";
	public static final String ATTR2 = "ATTR2";
	public static final String ATTR3 = "ATTR3";
	public static final String ATTR4 = "ATTR4";
	public static final String ATTR5 = "ATTR5";
	
	public static final String PROCESS_ID = "PROCESS_ID";
 
    public AssignmentReconObjClass()
    {
        super(CLASS_NAME);
    }
	
    /**
     * Returns a new list of 17 descriptors. The required ones are ACCOUNT_CODE, ACCOUNT_DISABLED
     * and ENTITLEMENT_NAME.
     */
    public static BeanList<ObjectClassFieldBean> getObjectClassFieldList()
    {
    	// One variable is reused for every descriptor. Each block must assign a fresh
    	// ObjectClassFieldBean before setting values, or the list would hold the same object
    	// several times with only the last values.
    	ObjectClassFieldBean field;
    	final BeanList<ObjectClassFieldBean> fields = new BeanList<ObjectClassFieldBean>();

    	// Application
    	field = new ObjectClassFieldBean();
    	// APPLICATION_NAME never calls setRequired, so it keeps whatever required value a new
    	// ObjectClassFieldBean starts with; the same holds for every block below without that
    	// call.
    	field.setClassName(CLASS_NAME);
    	field.setName(APPLICATION_NAME);
    	field.setType(String.class.getName());
    	field.setMultivalue(false);
    	fields.add(field);
    	
		// Account 
		field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		field.setName(ACCOUNT_CODE);
		field.setType(String.class.getName());
		field.setMultivalue(false);
		field.setRequired(true);
		fields.add(field);    
		
		field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		field.setName(ACCOUNT_DISABLED);
		// ACCOUNT_DISABLED is the one Boolean field, whereas the account class types its DISABLED
		// field as String.
		field.setType(Boolean.class.getName());
		field.setMultivalue(false);
		field.setRequired(true);
		fields.add(field);    

		field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		field.setName(ACCOUNT_GIVEN_NAME);
		field.setType(String.class.getName());
		field.setMultivalue(false);
		fields.add(field); 
	
		field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		field.setName(ACCOUNT_SURNAME);
		field.setType(String.class.getName());
		field.setMultivalue(false);
		fields.add(field);

		field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		// Display name is appended before email, so the list order follows these blocks rather
		// than the order of the constant declarations.
		field.setName(ACCOUNT_DISPLAY_NAME);
		field.setType(String.class.getName());
		field.setMultivalue(false);
		fields.add(field);
	
		field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		field.setName(ACCOUNT_EMAIL);
		field.setType(String.class.getName());
		field.setMultivalue(false);
		fields.add(field);
	
		field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		field.setName(ACCOUNT_DN);
		field.setType(String.class.getName());
		field.setMultivalue(false);
		fields.add(field);

		// Entitlement
        field = new ObjectClassFieldBean();
        field.setClassName(CLASS_NAME);
        field.setName(ENTITLEMENT_NAME);
        field.setType(String.class.getName());
        field.setMultivalue(false);
        // Entitlement name is required alongside the account code and disabled flag; type and
        // description stay optional.
        field.setRequired(true);
        fields.add(field);
        
        field = new ObjectClassFieldBean();
        field.setClassName(CLASS_NAME);
        field.setName(ENTITLEMENT_TYPE);
        field.setType(String.class.getName());
        field.setMultivalue(false);
        fields.add(field);
        
        field = new ObjectClassFieldBean();
        field.setClassName(CLASS_NAME);
        field.setName(ENTITLEMENT_DESC);
        field.setType(String.class.getName());
        field.setMultivalue(false);
        fields.add(field);
        
		// Entitlement-level rights
        field = new ObjectClassFieldBean();
        field.setClassName(CLASS_NAME);
        field.setName(RIGHT_NAME);
        field.setType(String.class.getName());
        field.setMultivalue(false);
        fields.add( field );
		// The right value directly follows the right name, so the two appear next to each other in
		// the field list.
		field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		field.setName(RIGHT_VALUE);
		field.setType(String.class.getName());
		field.setMultivalue(false);
		fields.add( field);
		
        // generic Assignment-level attributes
		field = new ObjectClassFieldBean();
		// The generic attributes are appended as optional strings in numeric order, with no
		// channel mode.
		field.setClassName(CLASS_NAME);
		field.setName(ATTR1);
		field.setType(String.class.getName());
		field.setMultivalue(false);
		fields.add( field);
	
		field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		field.setName(ATTR2);
		field.setType(String.class.getName());
		field.setMultivalue(false);
		fields.add( field);
		
		field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		field.setName(ATTR3);
		field.setType(String.class.getName());
		field.setMultivalue(false);
		fields.add( field);
		
		field = new ObjectClassFieldBean();
		field.setClassName(CLASS_NAME);
		field.setName(ATTR4);
		field.setType(String.class.getName());
		field.setMultivalue(false);
		fields.add( field);
				
	    // The returned list holds the 17 descriptors in the order they were appended above.
	    return fields;
    }	

}
