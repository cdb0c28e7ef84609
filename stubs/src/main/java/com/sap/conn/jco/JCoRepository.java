/*
 * Stand-in for the remote-function-call client library's function repository (com.sap.conn.jco).
 */
package com.sap.conn.jco;

public interface JCoRepository {

	/** Answers the template of a function the in-memory system offers, or null for any other name. */
	JCoFunctionTemplate getFunctionTemplate(String functionName) throws JCoException;
}
