/*
 * Gives the two entity kinds a numeric code and a string label, and resolves a code back to its
 * constant.
 */
package com.norterix.ideasconnector.common.enums;

import com.engiweb.toolkit.common.BackendException;

public enum EntityType {
	USER(0,"USER"),
	ACCOUNT(1,"ACCOUNT");
	private long code;
	private String name;
	EntityType(long code, String name){
		this.code = code;
		this.name = name;
	}
	public long getCode(){
		return code;
	}
	/**
	 * Returns the label set in the constructor, which for both constants equals the constant's
	 * name().
	 */
	public String getName(){
		return name;
	}
	public static EntityType get(long code) throws BackendException{
		EntityType[] list = EntityType.values();
		for(int i=0;i<list.length; i++)
			if(code==list[i].getCode()) return list[i];
		throw new BackendException(0);
	}
}
