/*
 * Stand-in for the remote-function-call client library's destination data provider
 * (com.sap.conn.jco.ext): gives the logon properties of a destination name.
 */
package com.sap.conn.jco.ext;

import java.util.Properties;

public interface DestinationDataProvider {

	String JCO_ASHOST = "jco.client.ashost";
	String JCO_SYSNR = "jco.client.sysnr";
	String JCO_CLIENT = "jco.client.client";
	String JCO_USER = "jco.client.user";
	String JCO_PASSWD = "jco.client.passwd";
	String JCO_LANG = "jco.client.lang";

	/** The properties of the destination, or null when the name is unknown. */
	Properties getDestinationProperties(String destinationName);
}
