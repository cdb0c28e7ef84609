/*
 * Holds one change-log row as a serializable bean: an id inherited from Bean, a link to a
 * pwdmanagement record, an operation string and a raw byte payload, all reached through plain
 * getters and setters.
 */
package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for change log entries.
 */
public class ChangeLog extends Bean implements Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final long serialVersionUID = 8160356790376643144L;
	
	private Long pwdmanagementId;
	private byte[] blob;
	private String operation;

	public ChangeLog() {
	}

	/**
	 * Sets only the id field inherited from Bean and leaves the other fields null.
	 */
	public ChangeLog(Long id) {
		this.id = id;
	}

	public Long getPwdmanagementId() {
		return pwdmanagementId;
	}

	public void setPwdmanagementId(Long pwdmanagementId) {
		this.pwdmanagementId = pwdmanagementId;
	}

	public byte[] getBlob() {
		// Returns the stored array itself, so changes the caller makes to it alter this bean's
		// payload.
		return blob;
	}

	public void setBlob(byte[] blob) {
		this.blob = blob;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

}
