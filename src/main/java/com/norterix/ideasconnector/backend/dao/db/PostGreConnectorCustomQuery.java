/*
 * Supplies PostgreSQL SQL for the dialect interface, using the same templates as the Oracle
 * variant except that IDs come from the nextval() function called on a quoted sequence name.
 */
package com.norterix.ideasconnector.backend.dao.db;

public class PostGreConnectorCustomQuery implements IConnectorCustomQuery {
	public final static String COPYRIGHT="Licensed Materials - Property of IBM\n" +
            "5725-T18\n" +
            "(C)Copyright IBM Corp. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	@Override
	public String getAccountErcInsert() {
		// The single quotes make the sequence name a text argument to nextval().
		return "insert into <ACCOUNT_ERC> (ID,#COLUMN,#) values (nextval('<ACCOUNT_ERC>_SEQ'),#?,#)";
	}

	@Override
	public String getEventTargetInsert() {
		return "insert into <EVENT_TARGET> (ID,#COLUMN,#) values (nextval('<EVENT_TARGET>_SEQ'),#?,#)";
	}

	@Override
	public String getUserErcInsert() {
		return "insert into <USER_ERC> (ID,#COLUMN,#) values (nextval('<USER_ERC>_SEQ'),#?,#)";
	}

	@Override
	public String getOuErcInsert() {
		return "insert into <OU_ERC> (ID,#COLUMN,#) values (nextval('<OU_ERC>_SEQ'),#?,#)";
	}

	@Override
	public String getSequenceNextVal(String sequenceName) {
		// PostgreSQL accepts SELECT without a FROM clause, so no dual table is needed here.
		return "SELECT nextval('"+sequenceName+"')";
	}
	
}
