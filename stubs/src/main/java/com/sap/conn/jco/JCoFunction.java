/*
 * Stand-in for the remote-function-call client library's function call (com.sap.conn.jco). A list
 * the function does not have is null.
 */
package com.sap.conn.jco;

public interface JCoFunction {

	String getName();

	JCoParameterList getImportParameterList();

	JCoParameterList getExportParameterList();

	JCoParameterList getTableParameterList();

	/** Runs the call on the destination's in-memory system, which fills the export and table lists. */
	void execute(JCoDestination destination) throws JCoException;
}
