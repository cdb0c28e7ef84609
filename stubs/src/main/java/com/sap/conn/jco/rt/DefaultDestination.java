/*
 * Part of the stand-in for the remote-function-call client library (com.sap.conn.jco.rt): a
 * destination built from the provider's properties. Each use logs on to the in-memory system of the
 * destination name: host, system number, client, user and password must be given, and the user must
 * exist there with that password and not be locked.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoAttributes;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoRepository;
import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.Properties;

public class DefaultDestination implements JCoDestination {

	private final String name;
	private final Properties properties;

	public DefaultDestination(String name, Properties properties) {
		this.name = name;
		this.properties = properties;
	}

	/** Checks the logon properties and the logon, and answers the destination's system. */
	InMemorySystem logon() throws JCoException {
		String[] required = { DestinationDataProvider.JCO_ASHOST, DestinationDataProvider.JCO_SYSNR,
				DestinationDataProvider.JCO_CLIENT, DestinationDataProvider.JCO_USER, DestinationDataProvider.JCO_PASSWD };
		for (String key : required) {
			String value = properties.getProperty(key);
			if (value == null || value.trim().isEmpty()) {
				throw new JCoException("Destination " + name + ": property " + key + " is missing");
			}
		}
		InMemorySystem system = InMemorySystem.forDestination(name, properties.getProperty(DestinationDataProvider.JCO_USER),
				properties.getProperty(DestinationDataProvider.JCO_PASSWD));
		system.logon(properties.getProperty(DestinationDataProvider.JCO_USER), properties.getProperty(DestinationDataProvider.JCO_PASSWD));
		return system;
	}

	@Override
	public JCoRepository getRepository() throws JCoException {
		logon();
		return DefaultRepository.INSTANCE;
	}

	@Override
	public void ping() throws JCoException {
		logon();
	}

	@Override
	public JCoAttributes getAttributes() throws JCoException {
		return new JCoAttributes() {
			@Override
			public String toString() {
				return "destination=" + name + " host=" + properties.getProperty(DestinationDataProvider.JCO_ASHOST)
						+ " sysnr=" + properties.getProperty(DestinationDataProvider.JCO_SYSNR)
						+ " client=" + properties.getProperty(DestinationDataProvider.JCO_CLIENT)
						+ " user=" + properties.getProperty(DestinationDataProvider.JCO_USER)
						+ " language=" + properties.getProperty(DestinationDataProvider.JCO_LANG);
			}
		};
	}
}
