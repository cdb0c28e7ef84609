/*
 * Picks a logger for a connector. When the ConnectorBean has a non-empty log level, a WrappedLog4j
 * named after the connector is created for pmDbUser and set to that level. Otherwise, or if that
 * setup throws, the shared CONNECTORS application log for dbUser is returned. closeHandler closes
 * the wrapped logger, if one was made.
 */
package com.norterix.ideasconnector.utility;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class ConnectorLog {
    
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + 
			"5725-T18\n" + "(C)Copyright Examplesoft Inc. 2014-2016.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";
	private static final String DEFAULT_CATEGORY = "CONNECTOR_DEF";

	/**
	 * Replaced on each getLog call that builds a wrapped logger, so closeHandler closes only the
	 * latest one.
	 */
	private WrappedLog4j wrappedLog ;

    public ILogger getLog(String dbUser, String pmDbUser, ConnectorBean extName) {
    	if (extName!=null && extName.getLogLevel()!=null && !extName.getLogLevel().equals(""))
    	{
		      try {
		    	  String category = extName.getName();
		    	  wrappedLog = new WrappedLog4j(category, pmDbUser);
		    	  wrappedLog.setWrappedLevel(extName.getLogLevel());
		    	  return wrappedLog;
		      }
		      catch (Exception e) {
		    	  // A failure while building the wrapped logger falls back to the application log
		    	  // instead of propagating.
		    	  return Log.getLog(dbUser, IdeasApplications.CONNECTORS);
				}
    	}
    	else
    	{
    		return Log.getLog(dbUser, IdeasApplications.CONNECTORS);
    	}
    }
    public void closeHandler() {
    	if (wrappedLog != null)
    		wrappedLog.closeHandler();
    }  

}
