/*
 * Stand-in for the remote-function-call client library's field (com.sap.conn.jco). getString is the
 * field's value; for a structure or table field it is the record's content, not its name.
 */
package com.sap.conn.jco;

public interface JCoField {

	String getName();

	String getString();
}
