/*
 * Stand-in for the remote-function-call client library's structure (com.sap.conn.jco).
 */
package com.sap.conn.jco;

public interface JCoStructure extends JCoRecord {
}
