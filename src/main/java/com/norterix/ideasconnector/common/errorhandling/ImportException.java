/*
 * Import exception with a code from the 10000 range (driver) or the 10100 range (connector). Its
 * message is stored locally rather than in the superclass, and both getMessage and toString
 * rebuild text from the code and that message.
 */
package com.norterix.ideasconnector.common.errorhandling;

import com.engiweb.toolkit.common.BackendException;

/**
 * Raised from Importer when some error occur
 * 
 */

public class ImportException extends BackendException {

	/**
	 * Copyright
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5725-T18\n(C)Copyright Examplesoft Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

	/**
	 * Serial number
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Define constant DRIVER_IMPORT_ERROR
	 */
	public static final int DRIVER_IMPORT_ERROR = 10000;

	/**
	 * Define constant DRIVER_VALIDATION_ERROR
	 */
	public static final int DRIVER_VALIDATION_ERROR = 10001;

	/**
	 * Define constant DRIVER_ERROR_ALREADYEXIST
	 */
	public static final int DRIVER_ERROR_ALREADYEXIST = 10002;

	/**
	 * Define constant CONNECTOR_IMPORT_ERROR
	 */
	public static final int CONNECTOR_IMPORT_ERROR = 10100;

	/**
	 * Define constant CONNECTOR_VALIDATION_ERROR
	 */
	public static final int CONNECTOR_VALIDATION_ERROR = 10101;

	/**
	 * Define constant CONNECTOR_ERROR_ALREADYEXIST
	 */
	public static final int CONNECTOR_ERROR_ALREADYEXIST = 10102;

	/**
	 * Set only by the two-argument constructor; otherwise it stays null.
	 */
	private String message;

	/**
	 * Create empty exception
	 */
	public ImportException() {
		super();
	}

	public ImportException(int errorCode) {
		super(errorCode);
	}
	
	public ImportException(int errorCode, String message) {
		super(errorCode);
		// The message never reaches BackendException, so only the overrides below expose it.
		this.message = message;
	}

	public String toString() {
		return "[ImportException] ErrorCode: " + errorCode + " \n" + message;
	}

	public String getMessage() {
		// For code 10002 and message "dup", this returns "10002 \ndup". Without a message, the
		// result ends in "null".
		return "" + this.errorCode + " \n" + message;
	}

}
