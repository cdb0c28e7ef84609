/*
 * Checked exception for communication failures, built either around a cause exception or around a
 * message text. Unlike the other exceptions in this package, it carries no error code.
 */
package com.norterix.ideasconnector.common.errorhandling;

public class ComunicationException extends Exception {


	/**
	 * Copyright
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5725-T18\n(C)Copyright Examplesoft Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

	/**
	 * Serial number
	 */
	private static final long serialVersionUID = -778841383214335602L;

	
	public ComunicationException(Exception e) {
		super(e);
	}
	
	public ComunicationException(String string) {
		super(string);
	}


}
