/*
 * Exception that carries a numeric connector error code, optionally a message, and optionally the
 * collection of reconciliation delta records involved, so that a handler can read them back.
 */
package com.ibm.igi.connector.ib.recon.exception;

import com.norterix.ideasconnector.common.errorhandling.ConnectorException;

import java.util.Collection;

public class ReconDeltaException extends ConnectorException {
	
	private static final long serialVersionUID = 8748754614314150098L;

	/**
	 * Codes 8500 to 8506 are meant as the errorCode argument, but the constructors accept any int.
	 */
	public final static int ERROR_FINDING_TARGET = 8500;
	public final static int ERROR_LOADING_ENTITY_MAPPING = 8501;
	public final static int MISSING_ATTRIBUTE_MAPPING = 8502;
	public final static int BAD_RECON_DELTA_DATA = 8503;
	public final static int RECON_DELTA_UNEXPECTED_ERROR = 8504;
	public final static int RECON_DELTA_DATASOURCE_ERROR = 8505;
	public final static int RECON_DELTA_SQL_ERROR = 8506;
	
	/**
	 * Stays null unless the three-argument constructor or setReconDeltaData sets it.
	 */
	private Collection deltas = null;
	
	public ReconDeltaException(int errorCode) {
        super(errorCode);
    }
	
	public ReconDeltaException(int errorCode, String message) {
		super(errorCode, message);
	}

	public ReconDeltaException(int errorCode, String message, Collection deltas) {
		super(errorCode, message);
		this.deltas = deltas;
	}
	
	public Collection getReconDeltaData(){
		return deltas;
	}
	
	public void setReconDeltaData(Collection deltas){
		this.deltas = deltas;
	}

}
