/*
 * Picks a custom-query implementation for the configured database type and caches it in a static
 * field. Every later call returns that cached instance, with Oracle used for Oracle and for any
 * unrecognised type.
 */
package com.norterix.ideasconnector.utility;

import com.norterix.ideasconnector.backend.dao.db.IConnectorCustomQuery;
import com.norterix.ideasconnector.backend.dao.db.OracleConnectorCustomQuery;
import com.norterix.ideasconnector.backend.dao.db.PostGreConnectorCustomQuery;
import com.engiweb.pm.dao.db.DBType;
import com.engiweb.pm.dao.db.Global;

public class Util {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private static IConnectorCustomQuery iCustomQuery = null;
	/** Return an implementation of IConnectorCustomQuery **/
	public static IConnectorCustomQuery getConnectorCustomQuery(){
		// The implementation is chosen only on the first call, so a later change of database type
		// is not seen.
		if (iCustomQuery == null){
			// PostgreSQL gets its own implementation, and every other type falls back to the
			// Oracle one.
			if (Global.isDBType(DBType.ORACLE))
				iCustomQuery =  new OracleConnectorCustomQuery();
			else if (Global.isDBType(DBType.POSTGRE))
				iCustomQuery =  new PostGreConnectorCustomQuery();
			else
				iCustomQuery =  new OracleConnectorCustomQuery();
		}
		return iCustomQuery;
	}
}
