/*
 * Checked backend exception that pairs a numeric error code with an optional message. The int
 * constants group codes by area: 4000s for connector operations, 4100s for driver runtime errors,
 * 4200s for hub-side driver and object class management, 5000s for reconciliation, 6000s for class
 * names, 7000s for connector history and driver types, and 8000s for attribute mapping import.
 * Callers pick a constant and pass it to a constructor, and toString prints that code ahead of the
 * message. DriverException extends this class with its own codes numbered 1 to 42.
 */
package com.norterix.ideasconnector.common.errorhandling;

import com.engiweb.toolkit.common.BackendException;

/**
 * Raised from Backend when some error occur
 * 
 */

public class ConnectorException extends BackendException {

	/**
	 * Copyright
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5725-T18\n(C)Copyright Examplesoft Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

    /**
     * Serial number
     */
    private static final long serialVersionUID = 1L;

    // ---0) SPOKE errors

    // Function management
    /**
     * Define constant FUNCTION_METHOD_NOT_FOUND
     */
    public static final int FUNCTION_METHOD_NOT_FOUND = 4001;
    /**
     * Define constant FUNCTION_CLASS_NOT_FOUND
     */
    public static final int FUNCTION_CLASS_NOT_FOUND = 4002;
    /**
     * Define constant FUNCTION_ERROR
     */
    public static final int FUNCTION_ERROR = 4003;

    /**
     * Define constant CONNECTOR_FIND
     */
    public static final int CONNECTOR_FIND = 4004;

    /**
     * Define constant CONNECTOR_MODIFY
     */
    public static final int CONNECTOR_MODIFY = 4005;

    /**
     * Define constant CONNECTOR_DELETE
     */
    public static final int CONNECTOR_DELETE = 4006;

    /**
     * Define constant CONNECTOR_PROPERTY_ADD
     */
    public static final int CONNECTOR_PROPERTY_ADD = 4007;

    /**
     * Define constant CONNECTOR_INSERT
     */
    public static final int CONNECTOR_INSERT = 4008;

    /**
     * Define constant CONNECTOR_START
     */
    public static final int CONNECTOR_START = 4009;

    /**
     * Define constant CONNECTOR_STOP
     */
    public static final int CONNECTOR_STOP = 4010;

    /**
     * Codes 4011 to 4013 continue the connector operation block that starts at 4001. The numbering
     * then jumps to 4050 for the constants that follow.
     */
    public static final int CONNECTOR_GENERAL_ERRORS = 4011;

    public static final int EXPORT_CONNECTOR = 4012;

    public static final int CONNECTOR_NAME_INVALID = 4013;

    /**
     * Define constant CONNECTOR_UNKNOWN_OPERATION
     */
    public static final int CONNECTOR_UNKNOWN_OPERATION = 4050;

    /**
     * Define constant RECONCILIATION_START
     */
    public static final int RECONCILIATION_START = 4051;
    
    /**
     * Define constant CONNECTOR_INSERT_ID_NOTNULL
     */
    public static final int CONNECTOR_INSERT_ID_NOTNULL = 4052;
    
    /**
     * Codes 4052 to 4054 cover insert checks: an id already set, a missing name, and a logic key
     * already in use. The same trio of checks recurs for drivers (4216, 4217), class names (6005
     * to 6007) and driver types (7050 to 7052).
     */
    public static final int CONNECTOR_INSERT_NAME_NULL = 4053;   
    
    public static final int CONNECTOR_INSERT_LOGICKEY_USED = 4054; 	    


    // --1) Driver errors

    // --1.1) Connection and generic errors
    /**
     * Define constant OPEN_CONNECTION_ERROR
     */
    public static final int OPEN_CONNECTION_ERROR = 4101;
    /**
     * Define constant CLOSE_CONNECTION_ERROR
     */
    public static final int CLOSE_CONNECTION_ERROR = 4102;
    /**
     * Define constant MANDATORY_PARAM_NOT_SET
     */
    public static final int MANDATORY_PARAM_NOT_SET = 4103;
    /**
     * Define constant ATTRIBUTE_NOT_SET
     */
    public static final int ATTRIBUTE_NOT_SET = 4104;
    /**
     * Define constant OPERATION_ERROR
     */
    public static final int OPERATION_ERROR = 4105;
    /**
     * Define constant FIND_OBJECT
     */
    public static final int FIND_OBJECT = 4106;
    /**
     * Define constant COMMIT_CONNECTION_ERROR
     */
    public static final int COMMIT_CONNECTION_ERROR = 4107;

    // --1.2) Errors changes polling services
    /**
     * Define constant READ_EVENTS_ERROR
     */
    public static final int READ_EVENTS_ERROR = 4108;
   
    /**
     * Define constant READ_DRIVER_EVENT
     */
    public static final int READ_DRIVER_EVENT = 4109;
    /**
     * Define constant UPDATE_EVENT_STATUS_ERROR
     */
    public static final int UPDATE_EVENT_STATUS_ERROR = 4110;
    /**
     * Define constant DISCARD_EVENT_STATUS
     */
    public static final int DISCARD_EVENT_STATUS = 4111;
    /**
     * Define constant FEEDBACK_STATUS_ERROR
     */
    public static final int FEEDBACK_STATUS_ERROR = 4112;
    /**
     * Define constant DELETE_EVENT_STATUS_ERROR
     */
    public static final int DELETE_EVENT_STATUS_ERROR = 4113;

    /**
     * constant INSERT_EVENT_TARGET_ERROR
     */
    public static final int INSERT_EVENT_TARGET_ERROR = 4114;

    /**
     * constant NOTIFY_RESULT_ERROR
     */
    public static final int NOTIFY_RESULT_ERROR = 4115;

    // --1.6 Authentication
    /**
     * constant AUTHENTICATION_ERROR
     */
    public static final int AUTHENTICATION_ERROR = 4116;

    // 1.6)Estado de Regla de mapeo
    public static final int RULE_PRE_MAP_ERROR = 4117;
    /**
     * Rule-mapping codes 4117 to 4119 report failures before mapping, after mapping, and in the
     * rule status.
     */
    public static final int RULE_POST_MAP_ERROR = 4118;
    public static final int RULE_STATUS_ERROR = 4119;
    /**
     * The numbering skips from 4119 to 4126, so no constant in this class uses 4120 to 4125.
     */
    public static final int DRIVER_INITILIZE = 4126;
    public static final int RECONCILIATION_MODE_WARNING = 4127;
    public static final int FUNCTION_FIND = 4128;
    public static final int DRIVER_IMPORT = 4129;
    /**
     * This is the last code of the driver block. The hub codes below begin at 4200.
     */
    public static final int COMUNICATION_ERROR =4130;

    // --2) Hub Errors
    /**
     * Define constant DRIVER_SAVE
     */
    public static final int DRIVER_SAVE = 4200;

    /**
     * Define constant DRIVER_FIND
     */
    public static final int DRIVER_FIND = 4201;

    /**
     * Define constant DRIVER_TYPE_FIND
     */
    public static final int DRIVER_TYPE_FIND = 4202;

    /**
     * Define constant DRIVER_MODIFY
     */
    public static final int DRIVER_MODIFY = 4203;

    /**
     * Define constant DRIVER_DELETE
     */
    public static final int DRIVER_DELETE = 4204;

    /**
     * Define constant DRIVER_WARNING
     */
    public static final int DRIVER_WARNING = 4205;
    /**
     * Define constant OBJECT_CLASS_MODIFY
     */
    public static final int OBJECT_CLASS_MODIFY = 4205;
    /**
     * Define constant OBJECT_CLASS_REMOVE
     */
    public static final int OBJECT_CLASS_REMOVE = 4206;
    /**
     * Define constant OBJECT_CLASS_INSERT
     */
    public static final int OBJECT_CLASS_INSERT = 4207;
    /**
     * Define constant OBJECT_CLASS_FIND
     */
    public static final int OBJECT_CLASS_FIND = 4208;

    /**
     * Define constant DRIVER_CHECK_CONNECTION
     */
    public static final int DRIVER_CHECK_CONNECTION = 4209;

    /**
     * Codes 4210 onward continue the hub block of driver management codes, which runs up to 4228.
     */
    public static final int DRIVER_CLASSNAME = 4210;


    public static final int EXPORT_DRIVER = 4211;

    public static final int DRIVER_RESET = 4212;
    public static final int DRIVER_CHECK_QUERY = 4213;

    public static final int DRIVER_CLONE = 4214;

    /**
     * Define constant DRIVER_ILLEGAL_ACCESS
     */
    public static final int DRIVER_ILLEGAL_ACCESS = 4215;
    
    /**
     * Define constant DRIVER_INSERT_ID_NOTNULL
     */
    public static final int DRIVER_INSERT_ID_NOTNULL = 4216;
    
    public static final int DRIVER_INSERT_NAME_NULL = 4217;  
    
    public static final int DRIVER_INSERT_LOGICKEY_USED = 4217;
    
    /**
     * These are separate values from OPEN_CONNECTION_ERROR and CLOSE_CONNECTION_ERROR (4101,
     * 4102). A handler that compares against one pair will not match the other.
     */
    public static final int DRIVER_OPEN_CONNECTION_ERROR = 4218;  
    
    public static final int DRIVER_CLOSE_CONNECTION_ERROR = 4219; 
    
    public static final int DRIVER_READ_EVENTS = 4220; 
   
    public static final int DRIVER_EXECUTE_EVENTS_QUERY = 4221;
    
    public static final int DRIVER_COMMIT_ERROR = 4222;
 
    /**
     * The codes 4223 (NO_MATCHING) and 4224 (NO_MAPPING) differ only in one word of their names,
     * so check the name before reusing either.
     */
    public static final int DRIVER_NO_MATCHING_DEFINED = 4223;
    
    public static final int DRIVER_NO_MAPPING_DEFINED = 4224;
    
    public static final int DRIVER_READ_EVENTS_LDAP_ERROR = 4225;
    
    public static final int DRIVER_NO_MAPPING_SOURCE = 4226;
    
    public static final int DRIVER_NO_MAPPING_DESTINATION = 4227;
    
    /**
     * This closes the hub block. The next code in use is 5001.
     */
    public static final int DRIVER_PROPERTIES_READ_ERROR = 4228;
    
    //3 Reconciliation
 

    public static final int DRIVER_ROW_COUNT_ZERO = 5001;
    
    public static final int RECONCILIATION_SAVE = 5002;
    
    public static final int REFRESH_SCHEMA = 5003;    
    
    public static final int MODE_NOT_AVAILABLE = 5004;
    
    /**
     * No constant uses 5005; the reconciliation codes skip from 5004 to 5006.
     */
    public static final int TARGET_AUTH_FIND = 5006;
    
    public static final int QUERY_DUMP = 5007;
    
    public static final int DUMP_NOT_SUPPORTED = 5008;
    
    /**
     * This is the last reconciliation code. Class name codes begin at 6001.
     */
    public static final int MANAGED_EXCEPTION = 5009;
    
    //Class Name
    public static final int CLASSNAME_MODIFY_BEAN_NULL = 6001;
    /**
     * Class name codes 6001 to 6013 are grouped by operation: modify, insert, delete, then the
     * find-connectors checks. The codes 6010 and 6013 sit outside that grouping.
     */
    public static final int CLASSNAME_MODIFY_ID_NULL = 6002;
    public static final int CLASSNAME_MODIFY_NAME_NULL = 6003;
    public static final int CLASSNAME_INSERT_BEAN_NULL = 6004;
    public static final int CLASSNAME_INSERT_ID_NOTNULL = 6005;
    public static final int CLASSNAME_INSERT_NAME_NULL = 6006;
    public static final int CLASSNAME_INSERT_LOGICKEY_USED = 6007;
    public static final int CLASSNAME_DELETE_BEAN_NULL = 6008;
    public static final int CLASSNAME_DELETE_KEYS_NULL = 6009;
    public static final int CLASSNAME_MODIFY_LOGICKEY_USED = 6010;
    public static final int CLASSNAME_FINDCONNECTORS_CLASSNAME_NULL = 6011;
    public static final int CLASSNAME_FINDCONNECTORS_CLASSNAMEVALUE_NULL = 6012;
    public static final int CLASSNAME_INSERT_TYPE_NULL = 6013;
      
    //ConnectorHistory
    public static final int CONNECTORHISTORY_INSERT_BEAN_NULL = 7000;
    /**
     * Connector history codes 7000 to 7005 cover null or misplaced ids and beans during insert,
     * delete and modify of a history record.
     */
    public static final int CONNECTORHISTORY_INSERT_ID_NOTNULL = 7001;
    public static final int CONNECTORHISTORY_INSERT_CONNECTOR_NULL = 7002;
    public static final int CONNECTORHISTORY_DELETE_BEAN_NULL = 7003;
    public static final int CONNECTORHISTORY_MODIFY_BEAN_NULL = 7004;
    public static final int CONNECTORHISTORY_MODIFY_ID_NULL = 7005;
    
    //DriverType
    public static final int DRIVERTYPE_INSERT_ID_NOTNULL = 7050;
    /**
     * Driver type codes start at 7050, apart from the connector history block. They cover insert,
     * delete and modify checks in that order.
     */
    public static final int DRIVERTYPE_INSERT_NAME_NULL = 7051;
    public static final int DRIVERTYPE_INSERT_LOGICKEY_USED = 7052;
    public static final int DRIVERTYPE_DELETE_BEAN_NULL = 7053;
    public static final int DRIVERTYPE_DELETE_KEYS_NULL = 7054;
    public static final int DRIVERTYPE_MODIFY_BEAN_NULL = 7055;
    public static final int DRIVERTYPE_MODIFY_KEYS_NULL = 7056;
    public static final int DRIVERTYPE_MODIFY_NAME_NULL = 7057;
    
    // Attribute mapping import
    public static final int ATTRIBUTE_MAPPING_IMPORT_DATASOURCE_ERROR   = 8001;
    /**
     * Codes 8001, 8002 and 8004 name datasource, SQL and IO failures during import. Codes 8005 and
     * 8006 reject the content being imported, and 8007 marks a group mapping kind that is not
     * supported.
     */
    public static final int ATTRIBUTE_MAPPING_IMPORT_SQL_ERROR          = 8002;
    public static final int SQL_ERROR_GET_ATTRIBUTE_MAPPING             = 8003;
    public static final int ATTRIBUTE_MAPPING_IMPORT_IO_ERROR           = 8004;
    public static final int ATTRIBUTE_MAPPING_IMPORT_INVALID_HEADER     = 8005;
    public static final int ATTRIBUTE_MAPPING_IMPORT_INVALID_DATA       = 8006;
    public static final int HR_GROUP_ATTRIBUTE_MAPPING_NOT_SUPPORTED    = 8007;

    /**
     * Create empty exception
     */
    public ConnectorException() {
        // The error code is left at whatever the no-argument constructor of BackendException sets.
        super();
    }

    /**
     * Create exception with the errorCode
     * 
     * @param errorCode
     */
    public ConnectorException(int errorCode) {
        // The code is handed to BackendException. Callers pass one of the constants above, for
        // example new ConnectorException(MANDATORY_PARAM_NOT_SET).
        super(errorCode);
    }

    /**
     * Create exception with the errorCode and message.
     * 
     * @param errorCode
     * @param message
     */
    public ConnectorException(int errorCode, String message) {
        // Both the code and the message go to BackendException, so getMessage() here returns
        // whatever that class provides. By contrast, FileManagerException and ImportException keep
        // their own message field.
        super(errorCode, message);
    }
    
	/**
	 * Prints a tag and the code on one line, then the message on the next. For code 4103, where
	 * getMessage() returns "x", the result is "[ConnectorException] ErrorCode: 4103 " followed by
	 * a newline and then "x". DriverException overrides this with its own format.
	 */
	public String toString() {
		// String concatenation turns a null message into the text null rather than throwing.
		return "[ConnectorException] ErrorCode: " + errorCode + " \n" + this.getMessage();
	}

}
