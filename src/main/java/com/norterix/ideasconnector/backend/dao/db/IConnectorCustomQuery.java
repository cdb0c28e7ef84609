/*
 * Declares the database-specific SQL that the connector backend needs: insert templates for four
 * tables and a query that reads a sequence's next value.
 */
package com.norterix.ideasconnector.backend.dao.db;

public interface IConnectorCustomQuery {
	public final static String COPYRIGHT="Licensed Materials - Property of IBM\n" +
            "5725-T18\n" +
            "(C)Copyright IBM Corp. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	public String getAccountErcInsert();
	public String getEventTargetInsert();
	public String getUserErcInsert();
	public String getOuErcInsert();
	/**
	 * Returns a query whose single result is the next value of the named sequence.
	 */
	public String getSequenceNextVal(String sequenceName);
}
