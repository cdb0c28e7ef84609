package com.ibm.igi.connector.ib.recon.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is a Serializable bean object for marshalling IAttributeChange
 * objects.
 * 
 * 
 */
public class AttributeChangesBean implements Serializable {
	private static final long serialVersionUID = 7525729977953793959L;
	private Map<String, IAttributeChange<Object>> _attributeChanges = null;

	/**
	 * @param attributeChanges
	 *            the _attributeChanges to set
	 */
	public void set_attributeChanges(
			Map<String, AttributeChange<Object>> attributeChanges) {
		// Null or empty input is stored as null, so get_attributeChanges never returns an empty
		// map. The map is copied, but its AttributeChange values are shared.
		if (attributeChanges == null || attributeChanges.size() == 0) {
			this._attributeChanges = null;
		} else {
			this._attributeChanges = new HashMap<String, IAttributeChange<Object>>(
					attributeChanges.size());
			this._attributeChanges.putAll(attributeChanges);
		}
	}

	/**
	 * @return the _attributeChanges
	 */
	public Map<String, IAttributeChange<Object>> get_attributeChanges() {
		return this._attributeChanges;
	}

}
