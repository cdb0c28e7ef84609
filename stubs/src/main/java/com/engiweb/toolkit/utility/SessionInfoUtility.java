/*
 * Stand-in for the platform's SessionInfoUtility (com.engiweb.toolkit.utility), which records on
 * the database session which module and thread opened or closed a connection. Nothing is
 * recorded here.
 */
package com.engiweb.toolkit.utility;

import java.sql.Connection;

public class SessionInfoUtility {

	/** open: true when the connection was just opened, false just before it is closed. */
	public static void saveSessionInfo(Connection conn, String module, Thread thread, boolean open) {
	}
}
