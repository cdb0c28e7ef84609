/*
 * Stand-in for the remote-function-call client library's destination manager (com.sap.conn.jco).
 * A destination is built from the properties the registered destination data provider gives for
 * its name; the data behind it lives in one in-memory system per destination name.
 */
package com.sap.conn.jco;

import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;
import com.sap.conn.jco.rt.DefaultDestination;

import java.util.Properties;

public class JCoDestinationManager {

	private JCoDestinationManager() {
	}

	public static JCoDestination getDestination(String destinationName) throws JCoException {
		DestinationDataProvider provider = Environment.getDestinationDataProvider();
		// Real JCo falls back to name.jcoDestination files; this stub throws.
		if (provider == null) {
			throw new JCoException("No destination data provider registered");
		}
		Properties properties = provider.getDestinationProperties(destinationName);
		if (properties == null) {
			throw new JCoException("Destination " + destinationName + " does not exist");
		}
		return new DefaultDestination(destinationName, properties);
	}
}
