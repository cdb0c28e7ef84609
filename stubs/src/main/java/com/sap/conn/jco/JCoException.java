/*
 * Stand-in for the remote-function-call client library's checked exception (com.sap.conn.jco): a
 * failed logon, an unknown destination or a call the in-memory system refuses.
 */
package com.sap.conn.jco;

public class JCoException extends Exception {

	private static final long serialVersionUID = 1L;

	public JCoException(String message) {
		super(message);
	}
}
