/*
 * Stand-in for the platform's bean list (com.engiweb.pm.entity): a list with the paging header of
 * the query that filled it.
 */
package com.engiweb.pm.entity;

import java.util.ArrayList;

public class BeanList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private Paging paging;

	public BeanList() {
		super();
	}

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}
}
