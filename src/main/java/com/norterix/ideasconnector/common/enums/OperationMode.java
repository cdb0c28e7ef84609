/*
 * Maps operation modes to stored codes that are not sequential: 0, then 102 to 105, and 99 for the
 * last constant.
 */
package com.norterix.ideasconnector.common.enums;

import com.engiweb.toolkit.common.BackendException;

public enum OperationMode {
	CONNECTOR(0),
	RIC_DOWN_COMPARE(102),
	RIC_DOWN_SYNC(103),
	RIC_NODOWN_COMPARE(104),
	RIC_NODOWN_SYNC(105),
	IB_CL_SYNC(99);
	
	private long code;
	OperationMode(long code){
		this.code = code;
	}
	public long getCode(){
		return code;
	}
	/**
	 * Matches on the code, not the ordinal, so get(99) returns IB_CL_SYNC although its ordinal is
	 * 5.
	 */
	public static OperationMode get(long code) throws BackendException{
		OperationMode[] list = OperationMode.values();
		for(int i=0;i<list.length; i++)
			if(code==list[i].getCode()) return list[i];
		throw new BackendException(0);
	}
}
