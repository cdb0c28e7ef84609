/*
 * Stand-in for the remote-function-call client library's destination (com.sap.conn.jco): a logon to
 * one in-memory system, named by the destination name.
 */
package com.sap.conn.jco;

public interface JCoDestination {

	/** Logs on and answers the function library. */
	JCoRepository getRepository() throws JCoException;

	/** Logs on; fails when the logon properties are missing or do not match a usable user. */
	void ping() throws JCoException;

	JCoAttributes getAttributes() throws JCoException;
}
