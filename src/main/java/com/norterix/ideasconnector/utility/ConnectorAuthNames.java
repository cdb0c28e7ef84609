/*
 * Gathers string constants named after connector and rule engine operations. Each value is an area
 * prefix ("Connectors" or "RuleEngine"), a slash and an operation code. The five FM entries cover
 * delete, upload, rename, download and find, and sit beside the find, modify and execute connector
 * entries.
 */
package com.norterix.ideasconnector.utility;

public class ConnectorAuthNames {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + 
			"5725-T18\n" + "(C)Copyright Examplesoft Inc. 2014-2016.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";
	/**
	 * The values are compared as plain strings, so the prefix and case must stay exactly as
	 * written wherever they are matched.
	 */
	public static final String CONNECTOR_FIND_CONNECTOR="Connectors/FIND_CONNECTOR";	
	public static final String CONNECTOR_MODIFY_CONNECTOR="Connectors/MODIFY_CONNECTOR";	
	public static final String CONNECTOR_EXECUTE_CONNECTOR="Connectors/EXECUTE_CONNECTOR";	
	public static final String RULEENGINE_MODIFY_RE="RuleEngine/MODIFY_RE";	
	public static final String CONNECTOR_DELETE_FM="Connectors/DELETE_FM";	
	public static final String CONNECTOR_UPLOAD_FM="Connectors/UPLOAD_FM";	
	public static final String CONNECTOR_RENAME_FM="Connectors/RENAME_FM";
	public static final String CONNECTOR_DOWNLOAD_FM="Connectors/DOWNLOAD_FM";
	public static final String CONNECTOR_FIND_FM="Connectors/FIND_FM";	
}
