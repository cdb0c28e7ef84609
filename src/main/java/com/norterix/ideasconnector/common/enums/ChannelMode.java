/*
 * Maps each channel mode to the numeric code it is stored under and back again; the codes run 0 to
 * 8 in declaration order.
 */
package com.norterix.ideasconnector.common.enums;

import com.engiweb.toolkit.common.BackendException;

public enum ChannelMode {
	WRITETO_READFROM_RECONCILIATION(0),
	READFROM(1),
	WRITETO(2),
	RECONCILIATION(3),
	READFROM_RECONCILIATION(4),
	WRITETO_RECONCILIATION(5),
	WRITETO_READFROM(6),
	NOCHANNEL(7),
	IB_CL_SYNC(8);
	private long code;
	ChannelMode(long code){
		this.code = code;
	}
	public long getCode(){
		return code;
	}
	/**
	 * Scans all constants in turn; a code with no match, such as 9, throws BackendException(0).
	 */
	public static ChannelMode get(long code) throws BackendException{
		ChannelMode[] list = ChannelMode.values();
		for(int i=0;i<list.length; i++)
			if(code==list[i].getCode()) return list[i];
		throw new BackendException(0);
	}
}
