/*
 * Pairs the connector states with code 0 for disabled and 1 for enabled, and maps a code back to
 * its state.
 */
package com.norterix.ideasconnector.common.enums;

import com.engiweb.toolkit.common.BackendException;

public enum ConnectorStatus {
	DISABLED(0),
	ENABLED(1);
	private int code;
	ConnectorStatus(int code){
		this.code = code;
	}
	public int getCode(){
		return code;
	}
	/**
	 * Any code other than 0 or 1 throws BackendException(0).
	 */
	public static ConnectorStatus get(int code) throws BackendException{
		ConnectorStatus[] list = ConnectorStatus.values();
		for(int i=0;i<list.length; i++)
			if(code==list[i].getCode()) return list[i];
		throw new BackendException(0);
	}
}
