/*
 * Casts the attribute values of an event's bean to the Java types configured for its object class.
 * convertEventAttributes finds the field definitions for the bean's object class and converts the
 * current and removed attribute maps through convertCurrentAttributes. It then writes each value
 * back on the bean and returns the same event instance. A missing bean, object class or field list
 * makes it return the event untouched.
 */
package com.norterix.ideasconnector.utility;

import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventObjectConverter {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public static Event convertEventAttributes(Event currentEvent, Map<ObjectClassBean, ArrayList<ObjectClassFieldBean>> objClassObjClassFieldMap) {
		if (currentEvent.getBean() == null)
			return currentEvent;
		
		String objClass = currentEvent.getBean().getObjectClass();

		if (objClass == null)
			return currentEvent;

		// The lookup key is a fresh bean carrying only the name, so a hit depends on how
		// ObjectClassBean compares instances.
		ObjectClassBean objClassBean = new ObjectClassBean();
		objClassBean.setName(objClass);

		// objClassObjClassFieldMap must be non-null whenever the bean and its object class are
		// present.
		ArrayList<ObjectClassFieldBean> objFieldList = objClassObjClassFieldMap.get(objClassBean);

		if (objFieldList == null || objFieldList.isEmpty())
			return currentEvent;

		// The bean hands out copies of its values, so the converted values are set back on it.
		Map<String, Object> currentAttributes = currentEvent.getBean().getCurrentAttributesValues();
		if (currentAttributes != null) {
			convertCurrentAttributes(currentAttributes, objFieldList);
			for (Map.Entry<String, Object> attribute : currentAttributes.entrySet())
				currentEvent.getBean().setCurrentAttributeValue(attribute.getKey(), attribute.getValue());
		}
		Map<String, Object> removedAttributes = currentEvent.getBean().getRemovedAttributesValues();
		if (removedAttributes != null) {
			convertCurrentAttributes(removedAttributes, objFieldList);
			for (Map.Entry<String, Object> attribute : removedAttributes.entrySet())
				currentEvent.getBean().setRemovedAttributeValue(attribute.getKey(), attribute.getValue());
		}
		return currentEvent;
	}

	/**
	 * Values are converted in place through Map.Entry.setValue.
	 */
	private static void convertCurrentAttributes(Map<String, Object> attributes, List<ObjectClassFieldBean> beanList) {
		for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
			String attributeName = attribute.getKey();
			// Only ArrayList values are skipped, so their elements are never cast; other value
			// types go on to the field match.
			if ((attribute.getValue() instanceof ArrayList)) {
				continue;
			}
			for (ObjectClassFieldBean ocfb : beanList) {
				// Field names match case-insensitively. Every matching field with a type is
				// applied in turn to the value, and the type must be a fully qualified class name
				// that Class.forName can load.
				if ((ocfb.getName().equalsIgnoreCase(attributeName)) && (ocfb.getType() != null)) {
					try {
						attribute.setValue(ConnectorCastObject.cast(attribute.getValue(), Class.forName(ocfb.getType())));
					} catch (Exception e) {
						Log.getLog(null, IdeasApplications.CONNECTORS).error(e);
					}
				}
			}
		}
	}

}
