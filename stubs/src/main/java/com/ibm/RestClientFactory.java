/*
 * Stand-in for the governance platform's REST client factory (com.ibm): the clients of the
 * Identity Brokerage (IB) server's REST and SCIM services and of the attribute-permission mapping
 * service. Here they are the in-process stand-in services (com.ibm.ib.server) over the one
 * in-memory IBServer.
 */
package com.ibm;

import com.ibm.ib.server.AttributeMappingServices;
import com.ibm.ib.server.IBRestServices;
import com.ibm.ib.server.IBScimClient;
import com.ibm.ib.server.IBServer;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientInterface;

public class RestClientFactory {

	private static final IBRestServices IB_SERVICES = new IBRestServices(IBServer.getInstance());
	private static final IBScimClient IB_SCIM_CLIENT = new IBScimClient(IBServer.getInstance());
	private static final AttributeMappingServices MAPPING_SERVICES = new AttributeMappingServices(IBServer.getInstance());

	public static IdentityBrokerageClientInterface getIBSCIMClient() {
		return IB_SCIM_CLIENT;
	}

	/** A client of an IB REST service interface (com.ibm.ib.interfaces). */
	public static Object getIBClient(Class<?> serviceInterface) {
		return client(serviceInterface, IB_SERVICES);
	}

	/** A client of an IB configuration service interface (com.ibm.ib.interfaces). */
	public static Object getIBConfigClient(Class<?> serviceInterface) {
		return client(serviceInterface, IB_SERVICES);
	}

	/** A client of a platform REST service interface (the attribute-permission mapping service). */
	public static Object getClient(Class<?> serviceInterface) {
		return client(serviceInterface, MAPPING_SERVICES);
	}

	private static Object client(Class<?> serviceInterface, Object service) {
		if (!serviceInterface.isInstance(service)) {
			throw new IllegalArgumentException("No stand-in client for " + serviceInterface.getName());
		}
		return service;
	}
}
