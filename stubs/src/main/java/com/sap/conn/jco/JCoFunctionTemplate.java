/*
 * Stand-in for the remote-function-call client library's function template (com.sap.conn.jco).
 */
package com.sap.conn.jco;

public interface JCoFunctionTemplate {

	/** A new call of the function, with empty parameter lists. */
	JCoFunction getFunction();
}
