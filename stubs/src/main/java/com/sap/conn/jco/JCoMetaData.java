/*
 * Stand-in for the remote-function-call client library's record description (com.sap.conn.jco).
 */
package com.sap.conn.jco;

public interface JCoMetaData {

	int getFieldCount();

	String getName(int index);
}
