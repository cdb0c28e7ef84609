package com.ibm.igi.connector.ib.recon.bean;

import java.util.Set;

/**
 * This Interface defines the methods needed to track multi-valued attribute
 * changes.
 * 
 * 
 */
public interface IAttributeChange<T> {
	/**
	 * Sets the set of values that were added to the attribute.
	 * 
	 * @param added
	 *            The set of added values.
	 */
	public void set_added(Set<T> added);

	/**
	 * Returns the set of values added to the attribute.
	 * 
	 * @return The set of values added.
	 */
	public Set<T> get_added();

	/**
	 * Sets the set of values that were removed from the attribute.
	 * 
	 * @param removed
	 *            The set of removed values.
	 */
	public void set_removed(Set<T> removed);

	/**
	 * Returns the set of values removed from the attribute.
	 * 
	 * @return The set of values removed.
	 */
	public Set<T> get_removed();

	/**
	 * Sets the set of values that were replaced on the attribute.
	 * 
	 * @param replaced
	 *            The set of replaced values.
	 */
	public void set_replaced(Set<T> replaced);

	/**
	 * Returns the set of values replaced on the attribute.
	 * 
	 * @return The set of values replaced.
	 */
	public Set<T> get_replaced();

	/**
	 * Creates a new IAttributeChange object from the information of the given
	 * IAttributeChange object.
	 * 
	 * @param change
	 *            The IAttributeChange object to convert to a new
	 *            IAttributeChange object of the the type of the input object.
	 * 
	 * @return The newly created IAttributeChange object of the type of the input
	 *         class.
	 */
	public IAttributeChange<T> createNew(IAttributeChange<T> change);

	/**
	 * Converts this IAttributeChange object to another IAttributeChange object
	 * of type V.
	 * 
	 * @param c
	 *            The class of the type to convert to.
	 * 
	 * @return A new IAttributeChange object of type V based on the information
	 *         set on the current IAttributeChange object.
	 */
	public <V> IAttributeChange<V> convert(Class<V> c);

	/**
	 * Redeclaring toString adds no requirement, since every implementation inherits
	 * Object.toString. In AttributeChange, each getter returns null rather than an empty set when
	 * nothing is recorded, and convert maps empty sets to null.
	 */
	public String toString();
}
