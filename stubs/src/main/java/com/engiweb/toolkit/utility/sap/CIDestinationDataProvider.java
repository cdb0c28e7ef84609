/*
 * Stand-in for the platform's destination data provider for the ERP connector
 * (com.engiweb.toolkit.utility.sap): keeps the logon properties set for each destination name and
 * gives them to the remote-function-call library when it opens that destination.
 */
package com.engiweb.toolkit.utility.sap;

import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CIDestinationDataProvider implements DestinationDataProvider {

	private final Map<String, Properties> destinations = new HashMap<String, Properties>();

	/**
	 * Sets (or replaces) the logon properties of a destination; a null value leaves its property out.
	 */
	public synchronized void setProperties(String destinationName, String client, String user, String password,
			String language, String host, String systemNumber) {
		Properties properties = new Properties();
		put(properties, JCO_CLIENT, client);
		put(properties, JCO_USER, user);
		put(properties, JCO_PASSWD, password);
		put(properties, JCO_LANG, language);
		put(properties, JCO_ASHOST, host);
		put(properties, JCO_SYSNR, systemNumber);
		destinations.put(destinationName, properties);
	}

	private static void put(Properties properties, String key, String value) {
		if (value != null) {
			properties.setProperty(key, value);
		}
	}

	@Override
	public synchronized Properties getDestinationProperties(String destinationName) {
		Properties properties = destinations.get(destinationName);
		return properties == null ? null : (Properties) properties.clone();
	}
}
