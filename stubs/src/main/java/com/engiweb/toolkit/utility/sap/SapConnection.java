/*
 * Stand-in for the platform's connection holder for the ERP connector
 * (com.engiweb.toolkit.utility.sap): the one destination data provider of the JVM.
 */
package com.engiweb.toolkit.utility.sap;

public class SapConnection {

	public static final CIDestinationDataProvider dataProvider = new CIDestinationDataProvider();

	private SapConnection() {
	}
}
