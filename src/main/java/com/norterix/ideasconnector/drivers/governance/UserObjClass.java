/*
 * A data bean fixed to the USER object class by its constructor, with constants for its table name
 * USER_ERC and for two common attribute keys. ErcJdbcUtil labels the fields it builds from
 * USER_ERC columns with CLASS_NAME.
 */
package com.norterix.ideasconnector.drivers.governance;

import com.norterix.ideasconnector.core.databean.DataBean;

public class UserObjClass extends DataBean {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + 
			"5725-T18\n" + 
			"(C)Copyright IBM Corp. 2014-2016.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";

	private static final long serialVersionUID = 1740596542316409545L;
	public static final String CLASS_NAME = "USER";
	public static final String DB_TABLE_NAME = "USER_ERC";

	// common fields
	public static final String PM_CODE = "PM_CODE";
	public static final String OU = "OU";

	public UserObjClass() {
		super(CLASS_NAME);
	}

}
