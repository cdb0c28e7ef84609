package com.norterix.ideasconnector.common.errorhandling;

/**
 * Define errors specifics to Driver management in Backend
 * 
 */
public class DriverException extends ConnectorException {

    /**
     * Copyright
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5725-T18\n(C)Copyright Examplesoft Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";


    /**
     * Serial number
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generic internal error
     * Value: 1
     */
    public static final int GENERIC_INTERNAL_ERROR = 1;

    // --- Connection exceptions
    /**
     * Error connecting with the driver
     * Value: 11
     */
    public static final int CONNECTION_GENERIC_ERROR = 11;

    /**
     * Wrong username or password
     * Value: 12
     */
    public static final int CONNECTION_WRONG_CREDENTIALS = 12;

    /**
     * Access denied for the specified credentials
     * Value: 13
     */
    public static final int CONNECTION_ACCES_DENIED = 13;
    
    /**
     * Connection refused
     * Value: 14
     */
    public static final int CONNECTION_REFUSED = 14;

    /**
     * Host or port wrong
     * Value: 15
     */
    public static final int CONNECTION_TO_HOSTPORT_FAILED = 15;


    // --- Configuration parameters exceptions
    /**
     * Generic configuration error
     * Value: 16
     */
    public static final int CONFIGURATION_GENERIC_ERROR = 16;

    /**
     * Missing mandatory parameter
     * Value: 17
     */
    public static final int CONFIGURATION_MISSING_MANDATORY_PARAMETER = 17;

    /**
     * Bad parameter value
     * Value: 18
     */
    public static final int CONFIGURATION_WRONG_PARAMETER_VALUE = 18;
    
    
    // --- Write exceptions
    /**
     * Generic error when creating / modifying / deleting objects in the driver
     * Value: 21
     */
    public static final int WRITE_GENERIC_ERROR = 21;

    /**
     * Object already exists
     * Value: 22
     */
    public static final int OBJECT_ALREADY_EXISTS = 22;

    /**
     * Object do not exists
     * Value: 23
     */
    public static final int OBJECT_DOESNOT_EXISTS = 23;

    
    /**
     * Error creating object
     * Value: 24
     */
    public static final int ERROR_CREATING_OBJECT = 24;

    /**
     * Error modifying object
     * Value: 25
     */
    public static final int ERROR_MODIFYING_OBJECT = 25;

    /**
     * Error deleting object
     * Value: 26
     */
    public static final int ERROR_DELETING_OBJECT = 26;
    
    
    // ---Read exceptions
    /**
     * Generic error when reading objects from the driver
     * Value: 31
     */
    public static final int READ_GENERIC_ERROR = 31;

    /**
     * Error reading changes in the driver
     * Value: 32
     */
    public static final int ERROR_READING_CHANGES = 32;

    /**
     * Error reading objects in the driver
     * Value: 33
     */
    public static final int ERROR_READING_OBJECT = 33;


    /**
     * Error getting the driver's schema
     * Value: 34
     */
    public static final int ERROR_GETTING_SCHEMA = 34;    
 
    /**
     * Reading not supported in the driver
     * Value: 35
     */
    public static final int READING_NOT_SUPPORTED = 35;   

    
    // --- Other exceptions
    /**
     * Object class unknown for this driver
     * Value: 41
     */
    public static final int OBJECTCLASS_UNKNOWN = 41;

    /**
     * Operation not supported
     * Value: 42
     */
    public static final int OPERATION_NOT_SUPPORTED = 42;

    /**
     * Create empty exception
     */
    public DriverException() {
        // With no error code set, toString falls back to the message alone or, failing that, to
        // ConnectorException's format.
        super();
    }

    /**
     * Create exception with the errorCode
     * 
     * @param errorCode
     */
    public DriverException(int errorCode) {
        super(errorCode);
    }

    /**
     * Create exception with the errorCode and message.
     * 
     * @param errorCode
     * @param message
     */
    public DriverException(int errorCode, String message) {
        super(errorCode, message);
    }

	/**
	 * The code prefix is dropped when errorCode is 0, so an exception built with code 0 prints
	 * only its message.
	 */
	public String toString() {
		String out = "";
		if (this.errorCode != 0) {
			out =out + this.errorCode + " - ";
		}
		
		if (this.getMessage() != null) {
			out = out + this.getMessage();
		}
		else {
			// When there is no message, ConnectorException's form is used, which prints the error
			// code a second time, for example "12 - [ConnectorException] ErrorCode: 12 \nnull".
			out = out + super.toString();
		}

		return out;
	}


}
