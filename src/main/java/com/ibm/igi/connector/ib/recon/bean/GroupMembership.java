/*
 * Serializable record of one group member's name and the list of GroupMemberRightBean entries
 * giving that member's rights.
 */
package com.ibm.igi.connector.ib.recon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMembership implements Serializable {

	private static final long serialVersionUID = 5040587918520961249L;
	private String memberName = null;
	/**
	 * Never null after construction: the constructor and setMemberRights install an empty
	 * ArrayList in place of null. A given list is kept by reference.
	 */
	private List<GroupMemberRightBean> memberRights = null;

	public GroupMembership() {
		memberRights = new ArrayList<GroupMemberRightBean>();
	}

	public void setMemberName(String name) {
		this.memberName = name;
	}

	public void setMemberRights(List<GroupMemberRightBean> rights) {
		if (rights == null) {
			this.memberRights = new ArrayList<GroupMemberRightBean>();
		} else {
			this.memberRights = rights;
		}
	}

	public List<GroupMemberRightBean> getMemberRights() {
		return this.memberRights;
	}

	public String getMemberName() {
		return this.memberName;
	}

}
