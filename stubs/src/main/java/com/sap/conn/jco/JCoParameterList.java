/*
 * Stand-in for the remote-function-call client library's parameter list (com.sap.conn.jco).
 */
package com.sap.conn.jco;

public interface JCoParameterList extends JCoRecord {

	JCoStructure getStructure(String name);

	JCoTable getTable(String name);
}
