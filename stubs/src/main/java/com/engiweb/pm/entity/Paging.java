/*
 * Stand-in for the platform's paging header (com.engiweb.pm.entity): the page asked for (1-based)
 * and, after a query, the count of all matching rows. The default page size is unlimited.
 */
package com.engiweb.pm.entity;

import java.io.Serializable;

public class Paging implements Serializable {

	private static final long serialVersionUID = 1L;

	private int currentPage = 1;
	private int pageSize = Integer.MAX_VALUE;
	private int count;

	public Paging() {
	}

	public Paging(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/** Index of the first row of the current page. */
	public long getFirstRow() {
		return (long) (Math.max(currentPage, 1) - 1) * pageSize;
	}

	public int getCountInPage() {
		return (int) Math.max(0, Math.min(pageSize, count - getFirstRow()));
	}

	public boolean hasMorePage() {
		return getFirstRow() + pageSize < count;
	}

	public void incrementPage() {
		currentPage++;
	}
}
