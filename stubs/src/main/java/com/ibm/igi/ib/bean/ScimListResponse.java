/*
 * Stand-in for the Identity Brokerage (IB) client's SCIM list response (com.ibm.igi.ib.bean): the
 * resources that matched a query and their count.
 */
package com.ibm.igi.ib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScimListResponse<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int totalResults;
	private List<T> resources = new ArrayList<T>();

	public ScimListResponse() {
	}

	public ScimListResponse(List<T> resources) {
		this.resources = resources;
		this.totalResults = resources.size();
	}

	public int getTotalResults() {
		return totalResults;
	}

	public void setTotalResults(int totalResults) {
		this.totalResults = totalResults;
	}

	public List<T> getResources() {
		return resources;
	}

	public void setResources(List<T> resources) {
		this.resources = resources;
	}
}
