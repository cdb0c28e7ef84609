/*
 * Stand-in for the remote-function-call client library's stateful call context (com.sap.conn.jco).
 * The in-memory system keeps no session state, so ending a context does nothing.
 */
package com.sap.conn.jco;

public class JCoContext {

	private JCoContext() {
	}

	public static void end(JCoDestination destination) throws JCoException {
	}
}
