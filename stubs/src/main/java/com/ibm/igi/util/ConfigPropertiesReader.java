/*
 * Stand-in for the governance platform's configuration reader (com.ibm.igi.util): a property of
 * the settings file (com.engiweb.pm.dao.db.Global, each key overridable by a system property);
 * null when unset.
 */
package com.ibm.igi.util;

import com.engiweb.pm.dao.db.Global;

public class ConfigPropertiesReader {

	private static final ConfigPropertiesReader INSTANCE = new ConfigPropertiesReader();

	private ConfigPropertiesReader() {
	}

	public static ConfigPropertiesReader gInstance() {
		return INSTANCE;
	}

	public String getProperty(String key) {
		return Global.getSetting(key);
	}
}
