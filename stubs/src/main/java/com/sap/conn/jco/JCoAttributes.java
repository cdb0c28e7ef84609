/*
 * Stand-in for the remote-function-call client library's destination attributes
 * (com.sap.conn.jco). Callers only print them, so the stand-in offers toString alone.
 */
package com.sap.conn.jco;

public interface JCoAttributes {
}
