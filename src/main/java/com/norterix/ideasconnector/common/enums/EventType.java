/*
 * Numbers the five event kinds 0 to 4 and resolves a code back to its kind, throwing
 * BackendException(0) for any other value.
 */
package com.norterix.ideasconnector.common.enums;

import com.engiweb.toolkit.common.BackendException;

public enum EventType {
	TYPE_ADD(0),
	TYPE_MODIFY(1),
	TYPE_DELETE(2),
	TYPE_RESULT(3),
	TYPE_VETO(4);
	private int code;
	EventType(int code){
		this.code = code;
	}
	public int getCode(){
		return code;
	}
	public static EventType get(int code) throws BackendException{
		EventType[] list = EventType.values();
		for(int i=0;i<list.length; i++)
			if(code==list[i].getCode()) return list[i];
		throw new BackendException(0);
	}
}
