/*
 * Serializable pair of one right's name and its set of values; GroupMembership keeps a list of
 * these for each member.
 */
package com.ibm.igi.connector.ib.recon.bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class GroupMemberRightBean implements Serializable {

	private static final long serialVersionUID = -2136945606892401866L;
	private String rightName;
	
	/**
	 * Never null: the constructor and setRightValues put an empty HashSet in place of a null
	 * argument. A non-null set is stored as passed, not copied, so later changes by the caller
	 * show here.
	 */
	private Set<Object> rightValues;
	
	public GroupMemberRightBean(String rightName, Set<Object> rightValues){
		this.rightName = rightName;
		if(rightValues == null){
			this.rightValues = new HashSet<Object>();
		}else{
			this.rightValues = rightValues;
		}
	}

	public Set<Object> getRightValues() {
		return rightValues;
	}

	public void setRightValues(Set<Object> rightValues) {
		if(rightValues == null){
			this.rightValues = new HashSet<Object>();
		}else{
			this.rightValues = rightValues;
		}
	}

	public String getRightName() {
		return rightName;
	}

	public void setRightName(String rightName) {
		this.rightName = rightName;
	}

}
