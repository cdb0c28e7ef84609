/*
 * Numbers the three channel steps 0 to 2 and resolves a code back to its step.
 */
package com.norterix.ideasconnector.common.enums;

import com.engiweb.toolkit.common.BackendException;

public enum ChannelStep {
	DATA_TRANSFORMATION(0),
	POST_MAPPING(1),
	RESPONSE(2);
	private int code;
	ChannelStep(int code){
		this.code = code;
	}
	public int getCode(){
		return code;
	}
	/**
	 * An unknown code, such as 3, throws BackendException(0) instead of returning null.
	 */
	public static ChannelStep get(int code) throws BackendException{
		ChannelStep[] list = ChannelStep.values();
		for(int i=0;i<list.length; i++)
			if(code==list[i].getCode()) return list[i];
		throw new BackendException(0);
	}
}
