/*
 * Gives driver subclasses one shared logger field, filled with a connectors application logger at
 * construction and replaceable later through setLogger.
 */
package com.norterix.ideasconnector.drivers.interfaces;

import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

/**
 * Base class holding the logger used by drivers.<br/><br/>
 *
 */
public class ALoggerDriver {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n"
		+ "5725-T18\n"
		+ "(C)Copyright Acme Vendor Ltd. 2014-2016.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor Ltd.\n\n";
	
	/**
	 * Marked transient, so Java serialization skips this field.
	 */
	protected transient ILogger log = Log.getLog(null, IdeasApplications.CONNECTORS);
	
	/**
	 * Replaces the default logger.
	 */
	public void setLogger(ILogger logger) {
		log = logger;
	}

}
