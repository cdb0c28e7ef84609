/*
 * Stand-in for the remote-function-call client library's field iterator (com.sap.conn.jco).
 */
package com.sap.conn.jco;

public interface JCoFieldIterator {

	boolean hasNextField();

	JCoField nextField();
}
