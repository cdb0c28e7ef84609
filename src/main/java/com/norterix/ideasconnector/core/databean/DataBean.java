package com.norterix.ideasconnector.core.databean;

import com.engiweb.pm.web.bean.AbstractBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * One business object of a given object class. Each attribute name maps to a single
 * DataBeanAttribute holding both its current (new) value and its removed (old) value.
 */
public class DataBean extends AbstractBean {

	/**
	 * The copyright 
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final long serialVersionUID = 1740596542316409545L;
	private String objectClass;
	private String processId;
	private String targetName;
	private boolean goThroughEmptyMapping = false;
	private Object objectInternalRef;
	/**
	 * An entry stays in this map while either of its two values is set. The strip methods drop an
	 * entry only once both values are null.
	 */
	private Map<String /* AttributeName */, DataBeanAttribute> attributesMap;

	public DataBean(String objectClass) {
		this.objectClass = objectClass;
		attributesMap = new MapLoweCase<String, DataBeanAttribute>();
	}

	/**
	 * Only the object class and each attribute's two values are copied. processId, targetName, the
	 * flags and the internal reference are left unset. Values go through setCurrentAttributeValue,
	 * so a key containing a dot is handled as a complex sub attribute.
	 */
	@Override
	public DataBean clone() {
		DataBean copy = new DataBean(objectClass);
		for (String key : attributesMap.keySet()) {

			DataBeanAttribute attrObj = attributesMap.get(key);
			if (attrObj != null) {
				copy.setCurrentAttributeValue(key, attrObj.getNewValue());
				copy.setRemovedAttributeValue(key, attrObj.getOldValue());
			}
		}
		return copy;
	}

	/**
	 * Every field is carried over and each attribute gets a new holder, but the values themselves
	 * are the same objects. A list or map changed through the copy is also changed in the source
	 * bean.
	 */
	public DataBean(DataBean dataBeanToBeCopied) {
		objectClass = dataBeanToBeCopied.getObjectClass();
		processId = dataBeanToBeCopied.getProcessId();
		targetName = dataBeanToBeCopied.getTargetName();
		goThroughEmptyMapping = dataBeanToBeCopied.isGoThroughEmptyMapping();
		objectInternalRef = dataBeanToBeCopied.getObjectInternalRef();

		attributesMap = new MapLoweCase<String, DataBeanAttribute>();
		if (dataBeanToBeCopied.getAllAttributes() != null) {
			for (DataBeanAttribute attr : dataBeanToBeCopied.getAllAttributes()) {
				DataBeanAttribute attributeBean = new DataBeanAttribute(attr.getName());
				attributeBean.setGoThroughEmptyMapping(attr.goThroughEmptyMapping());
				attributeBean.setNewValue(attr.getNewValue());
				attributeBean.setOldValue(attr.getOldValue());
				attributesMap.put(attributeBean.getName(), attributeBean);
			}
		}
	}

	public String toString() {
		String str = "DataBean [";
		str += "ObjectClass: " + objectClass + " AttributeMap [";
		for (String attrName : attributesMap.keySet()) {
			Object val = attributesMap.get(attrName);
			str += attrName + ": " + val;
		}
		str += "]]";
		return str;
	}

	public String getObjectClass() {
		return objectClass;
	}

	/**
	 * Replaces any attribute stored under the attribute's own name.
	 */
	public void setDataBeanAttribute(DataBeanAttribute attr) {
		attributesMap.put(attr.getName(), attr);
	}

	public DataBeanAttribute getDataBeanAttribute(String name) {
		return attributesMap.get(name);
	}

	/**
	 * Returns the map's live values view, not a snapshot.
	 */
	public Collection<DataBeanAttribute> getAllAttributes() {
		return attributesMap.values();
	}

	/**
	 * Set the current values from a map, replacing the attributes with the same name
	 * 
	 * @param map
	 */
	public void setAttributesValues(Map<String, Object> map) {
		if (map == null)
			return;

		for (String key : map.keySet()) {
			DataBeanAttribute attributeBean = new DataBeanAttribute(key);
			attributeBean.setNewValue(map.get(key));
			attributesMap.put(key, attributeBean);
		}
	}

	/**
	 * Set the removed values from a map, replacing the attributes with the same name
	 * 
	 * @param map
	 */
	public void setRemovedAttributesValues(Map<String, Object> map) {
		if (map == null)
			return;

		for (String key : map.keySet()) {
			DataBeanAttribute attributeBean = new DataBeanAttribute(key);
			attributeBean.setOldValue(map.get(key));
			attributesMap.put(key, attributeBean);
		}
	}

	/**
	 * If attrName exists in current then return current, else return getRemovedAttribute
	 * @param name
	 * @return
	 */
	public Object getAttributeValue(String name) {
		if (isCurrentAttribute(name))
			return getCurrentAttribute(name);
		else
			return getRemovedAttribute(name);
	}

	/**
	 * Return true if attrName exists in entire map
	 * 
	 * @param name
	 * @return
	 */
	public boolean containsAttribute(String name) {
		if (getCurrentAttribute(name) != null)
			return true;
		if (getRemovedAttribute(name) != null)
			return true;
		else
			return false;
	}

	/**
	 * Return true if attrName exists in current map
	 * 
	 * @param name
	 * @return
	 */
	public boolean isCurrentAttribute(String name) {
		if (getCurrentAttribute(name) != null)
			return true;
		else
			return false;
	}

	/**
	 * Return true if attrName exists in removed map
	 * 
	 * @param name
	 * @return
	 */
	public boolean isRemovedAttribute(String name) {
		if (getRemovedAttribute(name) != null)
			return true;
		else
			return false;
	}

	/**
	 * Returns the current map for current values
	 * 
	 * @return
	 */
	public Map<String, Object> getCurrentAttributesValues() {
		Map<String, Object> ret = new MapLoweCase<String, Object>();
		for (String attrName : attributesMap.keySet()) {
			Object value = attributesMap.get(attrName).getNewValue();
			if (value != null)
				ret.put(attrName, value);

		}
		return ret;
	}

	/**
	 * Returns the current map for removed values
	 * 
	 * @return
	 */
	public Map<String, Object> getRemovedAttributesValues() {
		Map<String, Object> ret = new MapLoweCase<String, Object>();
		for (String attrName : attributesMap.keySet()) {
			Object value = attributesMap.get(attrName).getOldValue();
			if (value != null)
				ret.put(attrName, value);

		}
		return ret;
	}

	/**
	 * Override the current value of the attribute
	 * 
	 * @param name
	 * @param value
	 */
	public void setCurrentAttributeValue(String name, Object value) {
		setAttributeValue(false, name, value);
	}

	/**
	 * Add a value into the current value list. This method <b>does not override<b> the current value if it exits, the
	 * value is appended to list of objects
	 * 
	 * @param name
	 * @param value
	 */
	public void addCurrentAttributeValue(String name, Object value) {
		addAttributeValue(false, name, value);
	}

	public void setRemovedAttributeValue(String name, Object value) {
		setAttributeValue(true, name, value);
	}

	public void addRemovedAttributeValue(String name, Object value) {
		addRemovedValue(name, value);
	}

	/**
	 * Get the current value of the attribute
	 * 
	 * @param name
	 * @return
	 */
	public Object getCurrentAttribute(String name) {
		return getAttribute(false, name);
	}

	/**
	 * Clears only the current side. The entry is removed once the removed side is also null.
	 */
	public void stripCurrentAttribute(String name) {
		DataBeanAttribute attr = attributesMap.get(name);
		if (attr != null) {
			attr.setNewValue(null);
			if (attr.getOldValue() == null && attr.getNewValue() == null) {
				attributesMap.remove(name);
			}
		}
	}

	/**
	 * Get the removed value of the attribute
	 * 
	 * @param name
	 * @return
	 */

	public Object getRemovedAttribute(String name) {
		return getAttribute(true, name);
	}

	public void stripRemovedAttribute(String name) {
		DataBeanAttribute attr = attributesMap.get(name);
		if (attr != null) {
			attr.setOldValue(null);
			if (attr.getOldValue() == null && attr.getNewValue() == null) {
				attributesMap.remove(name);
			}
		}
	}

	public boolean isGoThroughEmptyMapping() {
		return goThroughEmptyMapping;
	}

	public void setGoThroughEmptyMapping(boolean goThroughEmptyMapping) {
		this.goThroughEmptyMapping = goThroughEmptyMapping;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	/**
	 * Set the old or new value of an attribute; a dotted name sets a sub attribute of a complex attribute
	 * 
	 * @param isOldValue
	 * @param name
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	private void setAttributeValue(boolean isOldValue, String name, Object value) {
		Map<String, Object> attr;

		if (!name.contains(".")) { // normal attribute
			DataBeanAttribute attr1 = attributesMap.get(name);
			if (attr1 == null) {
				attr1 = new DataBeanAttribute(name);
			}
			if (isOldValue)
				attr1.setOldValue(value);
			else
				attr1.setNewValue(value);
			attributesMap.put(name, attr1);
		} else { // complex attribute
			String complexAttributeName = name.split("\\.")[0];
			String subAttributeName = name.split("\\.")[1];

			DataBeanAttribute complexAttribute = null;
			complexAttribute = attributesMap.get(complexAttributeName);
			// A new parent gets a one-entry map. The Map branch below then puts the same value
			// into that same map again.
			if (complexAttribute == null) { // create the new
				attr = new MapLoweCase<String, Object>();
				attr.put(subAttributeName, value);

				complexAttribute = new DataBeanAttribute(complexAttributeName);
				if (isOldValue)
					complexAttribute.setOldValue(attr);
				else
					complexAttribute.setNewValue(attr);

				attributesMap.put(complexAttributeName, complexAttribute);
			}
			Object obj = null;
			if (isOldValue)
				obj = complexAttribute.getOldValue();
			else
				obj = complexAttribute.getNewValue();
			// For a Map, the sub key is set in place. For a List, every element map gets the
			// value; for example, [{x:1},{x:2}] with "p.x"=3 becomes [{x:3},{x:3}].
			if (obj instanceof Map<?, ?>) {
				attr = (Map<String, Object>) obj;
				if (attr == null)
					attr = new MapLoweCase<String, Object>();

				attr.put(subAttributeName, value);
				if (isOldValue)
					complexAttribute.setOldValue(attr);
				else
					complexAttribute.setNewValue(attr);
			} else if ((obj instanceof List<?>)) {
				try {
					List<Map<String, Object>> list = (List<Map<String, Object>>) obj;
					if (list != null) {
						for (Map<String, Object> currentMap : list) {
							currentMap.put(subAttributeName, value);
						}
					} else { // create a new list
						ArrayList<Object> filteredList = new ArrayList<Object>();
						Map<String, Object> object = new MapLoweCase<String, Object>();
						object.put(subAttributeName, value);
						filteredList.add(object);

						if (isOldValue)
							complexAttribute.setOldValue(filteredList);
						else
							complexAttribute.setNewValue(filteredList);
					}
				} catch (Exception e) { // invalid result
				}
			} else { // create a new
				attr = new MapLoweCase<String, Object>();
				attr.put(subAttributeName, value);
				if (isOldValue)
					complexAttribute.setOldValue(attr);
				else
					complexAttribute.setNewValue(attr);
			}

		}

		return;
	}

	/**
	 * Get the old or new value of an attribute; a dotted name reads a sub attribute of a complex attribute
	 * 
	 * @param isOldValue
	 * @param name
	 * @return
	 */
	@SuppressWarnings({ "unchecked" })
	private Object getAttribute(boolean isOldValue, String name) {
		if (!name.contains(".")) { // normal attribute
			DataBeanAttribute attr = attributesMap.get(name);
			if (attr != null) {
				if (isOldValue)
					return attr.getOldValue();
				else
					return attr.getNewValue();
			} else
				return null;
		} else { // complex attribute
			String complexAttributeName = name.split("\\.")[0];
			String subAttributeName = name.split("\\.")[1];

			DataBeanAttribute complexAttribute = null;
			complexAttribute = attributesMap.get(complexAttributeName);
			if (complexAttribute == null)
				return null;

			Object obj = null;
			if (isOldValue)
				obj = complexAttribute.getOldValue();
			else
				obj = complexAttribute.getNewValue();

			if (obj instanceof Map<?, ?>) {
				Map<String, Object> attr = (Map<String, Object>) obj;
				return attr.get(subAttributeName);
			} else if ((obj instanceof List<?>)) {
				try {
					List<Map<String, Object>> list = (List<Map<String, Object>>) obj;
					ArrayList<Object> filteredList = new ArrayList<Object>();

					for (Object element : list) {
						Map<String, Object> object = (Map<String, Object>) element;
						if (object.get(subAttributeName) != null) {
							filteredList.add(object.get(subAttributeName));
						}
					}
					return filteredList;
				} catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Append a value to the list of values of the attribute
	 * 
	 * @param isOldValue
	 * @param name
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	private void addAttributeValue(boolean isOldValue, String name, Object value) {
		if (value instanceof List<?>) {
			setCurrentAttributeValue(name, value);
		} else {
			if (name.contains(".")) {
				String complexAttributeName = name.split("\\.")[0];
				String subAttributeName = name.split("\\.")[1];
				Map<String, Object> cAttr = new MapLoweCase<String, Object>();
				cAttr.put(subAttributeName, value);
				name = complexAttributeName;
				value = cAttr;
			}

			DataBeanAttribute attr1 = attributesMap.get(name);
			Object obj = null;
			if (attr1 != null) {
				if (isOldValue)
					obj = attr1.getOldValue();
				else
					obj = attr1.getNewValue();
			} else { // create set new
				attr1 = new DataBeanAttribute(name);
			}

			List<Object> list = null;
			if (obj != null) {
				// The existing list is changed in place; it is the same object already held by the
				// attribute, so no re-put is needed.
				if (obj instanceof List<?>) {
					list = (List<Object>) obj;
					list.add(value);
				} else {// create a new list
					// A single existing value turns into a two-element list with the new value
					// first: old "a" plus "b" gives [b, a].
					list = new ArrayList<Object>();
					list.add(value);
					list.add(obj);
					if (isOldValue)
						attr1.setOldValue(list);
					else
						attr1.setNewValue(list);
					attributesMap.put(name, attr1);
				}

			} else { // create a new list
				list = new ArrayList<Object>();
				list.add(value);
				if (isOldValue)
					attr1.setOldValue(list);
				else
					attr1.setNewValue(list);
				attributesMap.put(name, attr1);
			}
		}
	}

	/**
	 * If the name param cannot be mapped to an listed Remove Attribute, then a new List is created and inserted in
	 * follow the value param
	 * 
	 * @param name
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	private void addRemovedValue(String name, Object value) {
		if (value instanceof List<?>) {
			setRemovedAttributeValue(name, value);
		} else {
			if (name.contains(".")) {
				String complexAttributeName = name.split("\\.")[0];
				String subAttributeName = name.split("\\.")[1];
				Map<String, Object> cAttr = new MapLoweCase<String, Object>();
				cAttr.put(subAttributeName, value);
				name = complexAttributeName;
				value = cAttr;
			}
			DataBeanAttribute attr1 = attributesMap.get(name);
			if (attr1 == null) {
				List<Object> list = new ArrayList<Object>();
				list.add(value);
				attr1 = new DataBeanAttribute(name);
				attr1.setOldValue(list);
				attributesMap.put(name, attr1);
			} else {
				Object obj = attr1.getOldValue();
				if (obj instanceof List<?>) {
					List<Object> list = (List<Object>) obj;
					list.add(value);
				} else { // update the attribute
					List<Object> list = new ArrayList<Object>();
					list.add(value);
					if (obj != null)
						list.add(obj);
					attr1.setOldValue(list);
				}
			}
		}
	}

	/**
	 * @return the targetName
	 */
	public String getTargetName() {
		return targetName;
	}

	/**
	 * @param targetName
	 *            the targetName to set
	 */
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	
	public Object getObjectInternalRef() {
		return objectInternalRef;
	}
	
	public void setObjectInternalRef(Object objectInternalRef) {
		this.objectInternalRef = objectInternalRef;
	}
}
