/*
 * Pairs a DataBean with an EventType, an optional EventOperationType and a target name, plus a
 * free-form name-to-value map for event metadata such as the event id, which is kept in that map
 * under EVENTID rather than in a field. Events are built from either the enum or a legacy int
 * code; the int path goes through setType, which maps unknown codes to TYPE_ADD. The copy
 * constructor gives the new event its own metadata map and, unless a bean is supplied, a new
 * DataBean built from the source's bean.
 */
package com.norterix.ideasconnector.core.databean;

import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.enums.EventType;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.BackendException;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *         <p>
 *         Event Class
 *         </p>
 * 
 * 
 *         It represents the Object representation of an event from a Master
 *         Business Source.
 * 
 * 
 *         It have a type (ADD|MODIFY|DELETE|RESULT|VETO) and a data bean object
 *         that need to be applied on the Target Consumer.
 * 
 */
public class Event extends AbstractBean {

	/**
	 * The copyright 
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final long serialVersionUID = 7374063262532181851L;

	/**
	 * Int codes mirrored from EventType for callers of the deprecated int-based constructor and
	 * getType.
	 */
	public static final int TYPE_ADD = EventType.TYPE_ADD.getCode();
	public static final int TYPE_MODIFY = EventType.TYPE_MODIFY.getCode();
	public static final int TYPE_DELETE = EventType.TYPE_DELETE.getCode();
	public static final int TYPE_RESULT = EventType.TYPE_RESULT.getCode();
	public static final int TYPE_VETO = EventType.TYPE_VETO.getCode();

	private EventType type;
	private EventOperationType operation;
	private String targetName;

	public static final String EVENTID = "EVENTID";

	public static final String NO_HASH_EVENT = "NO_HASH_EVENT";

	private Map<String /* Name */, Object /* Value */> eventAttributes = new HashMap<String, Object>();

	private DataBean bean;

	/**
	 * Leaves type, operation and bean null, so getType must not be called until a type is set.
	 */
	public Event() {
		super();
	}

	/**
	 * @deprecated
	 * @param type
	 * @param obj
	 */
	@Deprecated
	public Event(int type, DataBean obj) {
		setType(type);
		bean = obj;
	}

	public Event(EventType type, DataBean obj) {
		this.type = type;
		bean = obj;
	}

	public Event(EventType type, EventOperationType operation,
			DataBean obj) {
		this.type = type;
		this.operation = operation;
		bean = obj;
	}

	public void setEventType(EventType type) {
		this.type = type;
	}

	/**
	 * Event copy constructor
	 * 
	 * @param eventToBeCopied
	 * @param newDataBean
	 */
	public Event(Event eventToBeCopied, DataBean newDataBean) {
		this.type = eventToBeCopied.getEventType();
		this.operation = eventToBeCopied.getOperation();
		this.targetName = eventToBeCopied.getTargetName();
		if (eventToBeCopied.getEventAttributes() != null) {
			for (String key : eventToBeCopied.getEventAttributes().keySet()) {
				// Entries are copied into this event's own map, but the values themselves are
				// shared with the source event.
				eventAttributes.put(key,
						eventToBeCopied.getEventAttribute(key));
			}
		}

		if (newDataBean != null) { // pre-defined data bean
			bean = newDataBean;
		} else { // create a copy of the entire eventToBeCopied attributes
			// Requires the source to carry a bean; the DataBean copy constructor builds new
			// attribute objects but reuses their value objects.
			bean = new DataBean(eventToBeCopied.getBean());
		}
	}

	/**
	 * @deprecated
	 * @param type
	 */
	@Deprecated
	public void setType(int type) {
		try {
			// An unknown code throws BackendException, which is swallowed and replaced by
			// TYPE_ADD, so a bad code becomes an add event without any error.
			this.type = EventType.get(type);
		} catch (BackendException e) {
			// noTrace
			this.type = EventType.TYPE_ADD;
		}
	}

	/**
	 * @return Map<String, Object>
	 */
	public Map<String, Object> getEventAttributes() {
		return eventAttributes;
	}

	@Deprecated
	public int getType() {
		// Dereferences type, so it throws NullPointerException on an event made with the
		// no-argument constructor and never given a type.
		return type.getCode();
	}

	public EventType getEventType() {
		return type;
	}

	public void setBean(DataBean obj) {
		this.bean = obj;
	}

	public DataBean getBean() {
		return bean;
	}

	public void setEventId(String eventId) {
		setEventAttribute(EVENTID, eventId);
	}

	public String getEventId() {
		// Casts whatever is stored under EVENTID, so a non-String value placed there through
		// setEventAttribute fails here with ClassCastException; returns null when no id was set.
		return (String) getEventAttribute(EVENTID);
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setEventAttribute(String name, Object value) {
		eventAttributes.put(name, value);
	}

	public Object getEventAttribute(String name) {
		return eventAttributes.get(name);
	}

	public String toString() {
		return "Event [ type=" + type + "][ operation=" + operation
				+ "]\n[eventAttributes: " + eventAttributes + "]\n[bean: "
				+ bean + "]";
	}

	public EventOperationType getOperation() {
		return operation;
	}

	public void setOperation(EventOperationType operation) {
		this.operation = operation;
	}

}
