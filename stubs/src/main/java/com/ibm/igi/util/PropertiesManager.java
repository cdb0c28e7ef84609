/*
 * Stand-in for the governance platform's properties manager (com.ibm.igi.util): a property of one
 * of the platform's property files. Here every file's keys live in the settings file
 * (com.engiweb.pm.dao.db.Global, each key overridable by a system property), so the file name only
 * names the group; null when unset.
 */
package com.ibm.igi.util;

import java.io.IOException;

import com.engiweb.pm.dao.db.Global;

public class PropertiesManager {

	private static final PropertiesManager INSTANCE = new PropertiesManager();

	private PropertiesManager() {
	}

	public static PropertiesManager gInstance() {
		return INSTANCE;
	}

	/** The value of key in the property file named file; IOException when the file cannot be read. */
	public String getProperty(String file, String key) throws IOException {
		return Global.getSetting(key);
	}
}
