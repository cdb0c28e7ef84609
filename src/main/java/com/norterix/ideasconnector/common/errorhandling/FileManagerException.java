package com.norterix.ideasconnector.common.errorhandling;

import com.engiweb.toolkit.common.BackendException;

/**
 * Raised from FileManager when some error occur
 * 
 */

public class FileManagerException extends BackendException {

	/**
	 * Copyright
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5725-T18\n(C)Copyright Examplesoft Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

    /**
     * Serial number
     */
    private static final long serialVersionUID = 7672009130916279576L;

    /**
     * Define constant ACCESS_NOT_ALLOWED_TO_SELECTED_PATH
     */
    public static final int ACCESS_NOT_ALLOWED_TO_SELECTED_PATH = 7000;

    /**
     * Define constant RENAME_FILE_ERROR
     */
    public static final int RENAME_FILE_ERROR = 7001;

    /**
     * Define constant DELETE_FILE_ERROR
     */
    public static final int DELETE_FILE_ERROR = 7002;    

    /**
     * Define constant UPLOAD_FILE_ERROR
     */
    public static final int UPLOAD_FILE_ERROR = 7003;

    /**
     * Define constant DOWNLOAD_FILE_ERROR
     */
    public static final int DOWNLOAD_FILE_ERROR = 7004;

    /**
     * Define constant CREATE_DIRECTORY_ERROR
     */
    public static final int CREATE_DIRECTORY_ERROR = 7005;
    
    /**
     * This field shadows any message held by BackendException, so only the two-argument
     * constructor fills it.
     */
    private String message;

    /**
     * Create empty exception
     */
    public FileManagerException() {
        super();
    }

    /**
     * Create exception with the errorCode
     * 
     * @param errorCode
     */
    public FileManagerException(int errorCode) {
        super(errorCode);
    }

    /**
     * Create exception with the errorCode and message.
     * 
     * @param errorCode
     * @param message
     */
    public FileManagerException(int errorCode, String message) {
        // The message is not passed to super, so the superclass's own message stays empty and only
        // the local field holds the text.
        super(errorCode);
        this.message=message;
    }

	public String toString() {
		// Uses the local field, so it prints "null" when the one-argument or no-argument
		// constructor was used.
		return "[FileManagerException] ErrorCode: " + errorCode + " \n" + message;
	}

	public String getMessage() {
		// Always puts the code in front of the message; for example, code 7001 with message "x"
		// gives "7001 \nx".
		return ""+this.errorCode+" \n"+message;
	}

}
