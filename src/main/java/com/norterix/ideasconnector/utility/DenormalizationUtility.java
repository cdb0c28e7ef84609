/*
 * Splits one event whose chosen attribute holds a list into a series of events, one per element,
 * handed out by repeated calls to manageDenormalizedEvents until it returns null. The first call
 * copies the list out of the event's bean and records its size. Each call removes the head
 * element, writes it into that same bean as the attribute's value, and wraps the bean in a new
 * Event carrying the original type, target, id and operation. With nothing to split, one event
 * with the bean unchanged comes out before the null.
 */
package com.norterix.ideasconnector.utility;

import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;

import java.util.ArrayList;
import java.util.List;

public class DenormalizationUtility {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// ====================================================================================================================================
	// PRIVATE ATTRIBUTES
	// ====================================================================================================================================
	private List<String> normalizedAttributeList = null;
	private Event currentEvent = null;
	private String attributeToDenormalize = null;
	/**
	 * -1 means not started and 0 means finished; a positive value counts the elements still to
	 * emit.
	 */
	private int numberOfIteration = -1;

	public DenormalizationUtility(Event currentEvent, String attributeToDenormalize) {
		this.currentEvent = currentEvent;
		this.attributeToDenormalize = attributeToDenormalize;
	}

	public Event manageDenormalizedEvents() throws ConnectorException {
		Event event = null;
		DataBean data = null;
		// Trace with ["a","b"]: call one builds the list (count 2) and returns a, call two returns
		// b (count 0), and call three returns null here.
		if (numberOfIteration == 0) {
			return null;
		} else {
			if (attributeToDenormalize != null && !attributeToDenormalize.equals("") && 
					(normalizedAttributeList == null || 
					(normalizedAttributeList != null && normalizedAttributeList.isEmpty())) && 
					currentEvent.getBean() != null && currentEvent.getBean().getCurrentAttributesValues().containsKey(attributeToDenormalize)) {
				normalizedAttributeList = manageDataBeanList();
				numberOfIteration = normalizedAttributeList.size();
			}
			data = currentEvent.getBean();
			if (normalizedAttributeList != null && !normalizedAttributeList.isEmpty()) {
				String permission = normalizedAttributeList.remove(0);
				numberOfIteration--;
				data.setCurrentAttributeValue(attributeToDenormalize, permission);
				event = new Event(currentEvent.getType(), data);
				event.setTargetName(currentEvent.getTargetName());
				event.setEventId(currentEvent.getEventId());
				event.setOperation(currentEvent.getOperation());
				return event;
			} else {
				// Reached when the attribute is absent, is not a List, is an empty list, or the
				// bean is null; forcing the count to 0 makes the next call return null.
				numberOfIteration = 0;
				event = new Event(currentEvent.getType(), data);
				event.setTargetName(currentEvent.getTargetName());
				event.setEventId(currentEvent.getEventId());
				event.setOperation(currentEvent.getOperation());
				return event;
			}
		}
	}
	
	private List<String> manageDataBeanList() throws ConnectorException {
		List<String> bList = new ArrayList<String>();
		DataBean dBean = currentEvent.getBean();
		// A non-List value gives an empty list. Elements are copied into a fresh list, so
		// remove(0) in the caller leaves the bean's own list intact. An element that is not a
		// String throws ClassCastException in the loop.
		if (dBean.getCurrentAttribute(attributeToDenormalize) instanceof List) {
			@SuppressWarnings("unchecked")
			List<String> permissions = (List<String>) dBean.getCurrentAttribute(attributeToDenormalize);
			for (String permission : permissions) {
				bList.add(permission);
			}
		}
		return bList;
	}

}
