/*
 * Stand-in for the platform's base of the persistent beans (com.engiweb.pm.entity). Besides the
 * bean's own properties a probe carries criteria for the query layer (CmdHome): extra conditions,
 * one OR group, the sort order and the property to return instead of the bean itself. They are
 * transient: they belong to one query, never to the row.
 */
package com.engiweb.pm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BackendBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Criteria operators: codes the callers pass to addCriteria and addOrCriteria. */
	public static final int GREATER_EQUAL = 1;
	public static final int LESS_EQUAL = 2;
	public static final int EQUAL = 4;
	public static final int NOT_NULL = 5;
	public static final int NULL = 6;
	public static final int NOT_EQUAL = 9;
	public static final int GREATER = 11;

	/** One condition: property, value and operator. */
	public static class Criterion implements Serializable {
		private static final long serialVersionUID = 1L;
		public final String property;
		public final Object value;
		public final int operator;

		Criterion(String property, Object value, int operator) {
			this.property = property;
			this.value = value;
			this.operator = operator;
		}
	}

	private transient List<Criterion> criteria;
	private transient List<Criterion> orCriteria;
	private transient List<Criterion> orders;
	private transient String objReturn;

	public void addCriteria(String property, Object value, int operator) {
		if (criteria == null) {
			criteria = new ArrayList<Criterion>();
		}
		criteria.add(new Criterion(property, value, operator));
	}

	public void addOrCriteria(String property, Object value, int operator) {
		if (orCriteria == null) {
			orCriteria = new ArrayList<Criterion>();
		}
		orCriteria.add(new Criterion(property, value, operator));
	}

	/** direction 0 ascending, 1 descending. */
	public void addOrder(String property, int direction) {
		if (orders == null) {
			orders = new ArrayList<Criterion>();
		}
		orders.add(new Criterion(property, null, direction));
	}

	public void setObjReturn(String objReturn) {
		this.objReturn = objReturn;
	}

	public String getObjReturn() {
		return objReturn;
	}

	public List<Criterion> getCriteria() {
		return criteria == null ? new ArrayList<Criterion>() : criteria;
	}

	public List<Criterion> getOrCriteria() {
		return orCriteria == null ? new ArrayList<Criterion>() : orCriteria;
	}

	public List<Criterion> getOrders() {
		return orders == null ? new ArrayList<Criterion>() : orders;
	}

	public void clearCriteria() {
		criteria = null;
		orCriteria = null;
		orders = null;
		objReturn = null;
	}
}
