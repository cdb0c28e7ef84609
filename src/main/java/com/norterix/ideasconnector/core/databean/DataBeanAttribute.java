/*
 * Holds one named attribute's two values, the new (current) value and the old (removed) value,
 * each of which may be a single object, a list or a map. The added and removed value getters
 * compare the two by set difference through remove2From1, so a change can be read as what appeared
 * and what disappeared.
 */
package com.norterix.ideasconnector.core.databean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class DataBeanAttribute {

	private String name;
	/**
	 * Only stored and returned here; nothing in this class reads it when computing values.
	 */
	private boolean isMultivalue = false;
	private boolean goThroughEmptyMapping = false;
	private Object newValue;
	private Object oldValue;

	public DataBeanAttribute(String name) {
		this.name = name;

	}

	public String toString() {
		String str = "DataBeanAttribute [";
		str += "Name: " + name;
		if (newValue != null) {
			str += " NewValue: " + newValue;
		}
		if (oldValue != null) {
			str += " OldValue: " + oldValue;
		}
		str += " type: " + getObjectType();
		str += "]";
		return str;

	}

	/**
	 * Reports the class name of the new value when present, otherwise of the old value, and the
	 * literal "empty" when both are null, so a list-valued attribute shows as its list class.
	 */
	public String getObjectType() {
		if (newValue != null) {
			return newValue.getClass().getName();
		} else if (oldValue != null) {
			return oldValue.getClass().getName();
		} else {
			return "empty";
		}
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the goThroughEmptyMapping
	 */
	public boolean goThroughEmptyMapping() {
		return goThroughEmptyMapping;
	}

	/**
	 * @param goThroughEmptyMapping
	 *            the goThroughEmptyMapping to set
	 */
	public void setGoThroughEmptyMapping(boolean goThroughEmptyMapping) {
		this.goThroughEmptyMapping = goThroughEmptyMapping;
	}

	/**
	 * @return the newValue
	 */
	public Object getNewValue() {
		return newValue;
	}

	/**
	 * @param newValue
	 *            the newValue to set
	 */
	public void setNewValue(Object newValue) {
		this.newValue = newValue;
	}

	/**
	 * @return the oldValue
	 */
	public Object getOldValue() {
		return oldValue;
	}

	/**
	 * @param oldValue
	 *            the oldValue to set
	 */
	public void setOldValue(Object oldValue) {
		this.oldValue = oldValue;
	}

	/**
	 * @return the isMultivalue
	 */
	public boolean isMultivalue() {
		return isMultivalue;
	}

	/**
	 * @param isMultivalue
	 *            the isMultivalue to set
	 */
	public void setMultivalue(boolean isMultivalue) {
		this.isMultivalue = isMultivalue;
	}

	/**
	 * Old values that no longer appear among the new ones; for old [A, B, C] and new B the result
	 * is {A, C}.
	 */
	public Collection<Object> getRemovedValues() {
		return remove2From1(oldValue, newValue);
	}

	/**
	 * New values absent from the old ones; for new A and old null the result is {A}.
	 */
	public Collection<Object> getAddedValues() {
		return remove2From1(newValue, oldValue);
	}

	/**
	 * Treats a Collection as its elements and any other non-null object, a Map included, as one
	 * element, then subtracts the second set from the first and drops null; because the result is
	 * a HashSet, duplicates collapse and order is not kept.
	 */
	static Collection<Object> remove2From1(Object set1, Object set2) {
		Collection<Object> removed = new HashSet<Object>();

		if (set1 != null) {
			if (set1 instanceof Collection) {
				removed.addAll((Collection<?>) set1);
			} else
				removed.add(set1);
		}

		Collection<Object> added = new HashSet<Object>();
		if (set2 != null) {
			if (set2 instanceof Collection) {
				added.addAll((Collection<?>) set2);
			} else
				added.add(set2);
		}

		removed.removeAll(added);
		removed.remove(null);
		return removed;
	}

	/**
	 * Prints sample differences: a list of A, B, C against a list of two nulls gives all three
	 * letters, while the reverse gives an empty set because null is dropped.
	 */
	public static final void main(String[] args) {
		Object set1 = new ArrayList<Object>();
		((Collection<Object>) set1).add("A");
		((Collection<Object>) set1).add("B");
		((Collection<Object>) set1).add("C");

		Object set2 = new ArrayList<Object>();
		((Collection<Object>) set2).add(null);
		((Collection<Object>) set2).add(null);

		System.out.println(remove2From1(set1, set2));
		System.out.println(remove2From1(set2, set1));

		set1 = "A";
		set2 = "B";
		System.out.println(remove2From1(set1, set2));
		System.out.println(remove2From1(set2, set1));

		set1 = "A";
		set2 = null;
		System.out.println(remove2From1(set1, set2));
		System.out.println(remove2From1(set2, set1));

		set1 = null;
		set2 = "B";
		System.out.println(remove2From1(set1, set2));
		System.out.println(remove2From1(set2, set1));

	}

}
