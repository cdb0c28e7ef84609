/*
 * Persistent bean holding one count for one event type within an ExecutionLog, with the event type
 * stored as a raw integer code. getEventCode resolves that integer to the EventCode enum on every
 * call, so a code set through setEventTypeCode takes effect at once.
 */
package com.norterix.synclean.backend.hbean;

import com.norterix.synclean.enums.EventCode;
import com.engiweb.pm.entity.BackendBean;

@SuppressWarnings("serial")
public class CounterLog extends BackendBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n" + "(C)Copyright IBM Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" ;
	
	private static final long serialVersionUID = 1L;
	
	private Long id;
	private Integer eventTypeCode;
	private Long count;
	private ExecutionLog executionLog;

	public CounterLog() {
		super();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getEventTypeCode() {
		return eventTypeCode;
	}

	public void setEventTypeCode(Integer eventTypeCode) {
		this.eventTypeCode = eventTypeCode;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public ExecutionLog getExecutionLog() {
		return executionLog;
	}

	public void setExecutionLog(ExecutionLog executionLog) {
		this.executionLog = executionLog;
	}

	/**
	 * The lookup runs on every call from the stored integer, which may be null if it was never
	 * set.
	 */
	public EventCode getEventCode() {
		return EventCode.get(getEventTypeCode());
	}
	
}
