package com.ibm.igi.connector.ib.recon.bean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This is an implementation of the IAttributeChange interface.
 * 
 * 
 */
public class AttributeChange<T> implements IAttributeChange<T> {
	/**
	 * Each of the three sets is null, not empty, when it holds nothing. Getters return the stored
	 * set itself, so a caller holding it sees later addTo* calls.
	 */
	private Set<T> _added = null;
	private Set<T> _removed = null;
	private Set<T> _replaced = null;

	/**
	 * The default "no-arguments" constructor.
	 */
	public AttributeChange() {

	}

	/**
	 * Create a new AttributeChange object set with the information provided.
	 * 
	 * @param added
	 *            The set of values that were added.
	 * @param removed
	 *            The set of values that were removed.
	 * @param replaced
	 *            The set of values that were replaced.
	 */
	public AttributeChange(Set<T> added, Set<T> removed, Set<T> replaced) {
		this.set_added(added);
		this.set_removed(removed);
		this.set_replaced(replaced);
	}

	/**
	 * Sets the set of values that were added to the attribute.
	 * 
	 * @param added
	 *            The set of added values.
	 */
	public void set_added(Set<T> added) {
		// Null and empty both store null. Otherwise the caller's set is copied into a new HashSet,
		// so later changes to it don't reach this object.
		if (added == null || added.size() == 0) {
			this._added = null;
		} else {
			this._added = new HashSet<T>(added.size());
			this._added.addAll(added);
		}
	}

	/**
	 * Returns the set of values added to the attribute.
	 * 
	 * @return The set of values added.
	 */
	public Set<T> get_added() {
		return this._added;
	}

	/**
	 * Sets the set of values that were removed from the attribute.
	 * 
	 * @param removed
	 *            The set of removed values.
	 */
	public void set_removed(Set<T> removed) {
		if (removed == null || removed.size() == 0) {
			this._removed = null;
		} else {
			this._removed = new HashSet<T>(removed.size());
			this._removed.addAll(removed);
		}
	}

	/**
	 * Returns the set of values removed from the attribute.
	 * 
	 * @return The set of values removed.
	 */
	public Set<T> get_removed() {
		return this._removed;
	}

	/**
	 * Sets the set of values that were replaced on the attribute.
	 * 
	 * @param replaced
	 *            The set of replaced values.
	 */
	public void set_replaced(Set<T> replaced) {
		// Unlike added and removed, an empty replaced set is kept as an empty set. Only null
		// clears it.
		if (replaced == null) {
			this._replaced = null;
		} else {
			this._replaced = new HashSet<T>(replaced.size());
			this._replaced.addAll(replaced);
		}
	}

	/**
	 * Returns the set of values replaced on the attribute.
	 * 
	 * @return The set of values replaced.
	 */
	public Set<T> get_replaced() {
		return this._replaced;
	}

	/**
	 * Returns this AttributeChange object as a Map.
	 * 
	 * @return This AttributeChange object as a Map.
	 */
	public Map<String, Set<T>> convertToMap() {
		// Returns null, not an empty map, when no set is present. Only present sets get a key
		// ("_added", "_removed", "_replaced"). Each value is a fresh copy, so editing the map
		// leaves this object unchanged.
		if (this._added == null && this._removed == null
				&& this._replaced == null) {
			return null;
		} else {
			Map<String, Set<T>> changeMap = new HashMap<String, Set<T>>(3);

			if (this._added != null) {
				Set<T> temp = this.createNewSet(this._added);
				changeMap.put("_added", temp);
			}

			if (this._removed != null) {
				Set<T> temp = this.createNewSet(this._removed);
				changeMap.put("_removed", temp);
			}

			if (this._replaced != null) {
				Set<T> temp = this.createNewSet(this._replaced);
				changeMap.put("_replaced", temp);
			}

			return changeMap;
		}
	}

	/**
	 * Shallow copy. The new set holds the same element objects.
	 */
	private Set<T> createNewSet(Set<T> oldSet) {
		Set<T> newSet = new HashSet<T>(oldSet.size());
		newSet.addAll(oldSet);
		return newSet;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.igi.connector.ib.recon.bean.IAttributeChange#convert(java.
	 * lang.Class)
	 */
	public <V> IAttributeChange<V> convert(Class<V> c) {
		// A null or empty set becomes null in the result, so an empty replaced set comes back as
		// null here.
		Set<T> added = this.get_added();
		Set<T> removed = this.get_removed();
		Set<T> replaced = this.get_replaced();

		IAttributeChange<V> convertedAttrChange = new AttributeChange<V>();

		Set<V> addedConverted = convertToSet(added, c);
		Set<V> removedConverted = convertToSet(removed, c);
		Set<V> replacedConverted = convertToSet(replaced, c);

		convertedAttrChange.set_added(addedConverted);
		convertedAttrChange.set_removed(removedConverted);
		convertedAttrChange.set_replaced(replacedConverted);

		return convertedAttrChange;

	}

	/**
	 * Converts the given old set of type T (of the current type parameter) to
	 * the new type V.
	 * 
	 * @param oldSet
	 *            The set of values on the old type T.
	 * @param c
	 *            The class of the new type V.
	 * 
	 * @return The converted set of type V.
	 */
	private <V> Set<V> convertToSet(Set<T> oldSet, Class<V> c) {
		// Null and empty input both give null, never an empty set.
		if (oldSet == null || oldSet.size() == 0) {
			return null;
		}

		Set<V> newSet = new HashSet<V>(oldSet.size());
		Iterator<T> i = oldSet.iterator();

		while (i.hasNext()) {
			T val = i.next();
			// Class.cast throws ClassCastException for a non-null value that is not an instance of
			// c. Null elements pass through as null.
			V castedVal = c.cast(val);
			newSet.add(castedVal);
		}

		return newSet;

	}

	/**
	 * Adds a collection of values to the currently existing set of values added.
	 * 
	 * @param values
	 *            The collection of values to add to the set of added values.
	 */
	public void addToAdded(Set<T> values) {
		// Merges into the existing set in place rather than copying like set_added. Null or empty
		// input leaves the field as it was, including null.
		if (values == null || values.size() == 0) {
			return;
		}

		if (this._added == null) {
			this._added = new HashSet<T>(values.size());
		}

		this._added.addAll(values);
	}

	/**
	 * Adds a collection of values to the currently existing set of values
	 * removed.
	 * 
	 * @param values
	 *            The collection of values to add to the set of removed values.
	 */
	public void addToRemoved(Set<T> values) {
		if (values == null || values.size() == 0) {
			return;
		}

		if (this._removed == null) {
			this._removed = new HashSet<T>(values.size());
		}

		this._removed.addAll(values);
	}

	/**
	 * Adds a collection of values to the currently existing set of values
	 * replaced.
	 * 
	 * @param values
	 *            The collection of values to add to the set of replaced values.
	 */
	public void addToReplaced(Set<T> values) {
		if (values == null || values.size() == 0) {
			return;
		}

		if (this._replaced == null) {
			this._replaced = new HashSet<T>(
					values.size());
		}

		this._replaced.addAll(values);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.igi.connector.ib.recon.bean.IAttributeChange#createNew(com.ibm
	 * .igi.connector.ib.recon.bean.IAttributeChange)
	 */
	public IAttributeChange<T> createNew(IAttributeChange<T> change) {
		// Copies from the argument, not from this object. A null change gives an object with all
		// three sets null. Going through the setters turns empty added and removed sets into null.
		IAttributeChange<T> newChange = new AttributeChange<T>();
		if (change != null) {
			newChange.set_replaced(change.get_replaced());
			newChange.set_added(change.get_added());
			newChange.set_removed(change.get_removed());
		}

		return newChange;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("AttributeChange:");
		sb.append("\n\t_added:").append(this._added);
		sb.append("\n\t_removed:").append(this._removed);
		sb.append("\n\t_replaced:").append(this._replaced).append("\n");
		return sb.toString();
	}
}
