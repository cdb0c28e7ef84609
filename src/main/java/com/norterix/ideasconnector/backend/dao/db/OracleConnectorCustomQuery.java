/*
 * Supplies Oracle SQL for the dialect interface: each insert template fills ID from the table's
 * _SEQ sequence through the nextval pseudocolumn, and sequence values are read through a SELECT on
 * dual.
 */
package com.norterix.ideasconnector.backend.dao.db;

public class OracleConnectorCustomQuery implements IConnectorCustomQuery {
	public final static String COPYRIGHT="Licensed Materials - Property of IBM\n" +
            "5725-T18\n" +
            "(C)Copyright IBM Corp. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	@Override
	public String getAccountErcInsert() {
		// The table token appears twice, so the sequence name is always the table name followed by
		// _SEQ.
		return "insert into <ACCOUNT_ERC> (ID,#COLUMN,#) values (<ACCOUNT_ERC>_SEQ.nextval,#?,#)";
	}

	@Override
	public String getEventTargetInsert() {
		return "insert into <EVENT_TARGET> (ID,#COLUMN,#) values (<EVENT_TARGET>_SEQ.nextval,#?,#)";
	}

	@Override
	public String getUserErcInsert() {
		return "insert into <USER_ERC> (ID,#COLUMN,#) values (<USER_ERC>_SEQ.nextval,#?,#)";
	}

	@Override
	public String getOuErcInsert() {
		return "insert into <OU_ERC> (ID,#COLUMN,#) values (<OU_ERC>_SEQ.nextval,#?,#)";
	}

	@Override
	public String getSequenceNextVal(String sequenceName) {
		// Oracle needs a FROM clause, hence dual; the sequence name goes into the SQL text as
		// given, without quoting.
		return "select "+sequenceName+".NEXTVAL from dual";
	}
	
}
