/*
 * Stand-in for the remote-function-call client library's environment (com.sap.conn.jco.ext): one
 * destination data provider per JVM.
 */
package com.sap.conn.jco.ext;

public class Environment {

	private static DestinationDataProvider provider;

	private Environment() {
	}

	public static synchronized boolean isDestinationDataProviderRegistered() {
		return provider != null;
	}

	/** Registers the provider; a second registration throws an IllegalStateException. */
	public static synchronized void registerDestinationDataProvider(DestinationDataProvider dataProvider) {
		if (provider != null) {
			throw new IllegalStateException("A destination data provider is already registered");
		}
		// The library also passes its event listener to the provider here; this stub does not.
		provider = dataProvider;
	}

	/** The registered provider, or null; read by the stand-in's destination manager. */
	public static synchronized DestinationDataProvider getDestinationDataProvider() {
		return provider;
	}
}
