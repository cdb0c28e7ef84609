/*
 * Persistent bean for one comparison outcome, arranged as a tree: each entry may point to a
 * parent, holds a set of child entries and belongs to one ExecutionLog. The event is kept as an
 * EventCode enum, while getEventTypeCode and setEventTypeCode expose it as an integer code.
 * Whenever an event code is set, its message shadows the stored message. addCompareLog attaches a
 * child so that both sides of the parent link agree.
 */
package com.norterix.synclean.backend.hbean;

import com.norterix.synclean.data.SyncleanEventBean;
import com.norterix.synclean.enums.EventCode;
import com.norterix.synclean.enums.ObjectType;
import com.engiweb.pm.entity.BackendBean;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("serial")
public class CompareLog extends BackendBean implements SyncleanEventBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n" + "(C)Copyright IBM Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" ;
	
	private static final long serialVersionUID = 1L;
	
	private Long id;
	private CompareLog parentCompareLog;
	private ExecutionLog executionLog;
	private Integer objectType;
	private EventCode eventCode;
	private String objectCode;
	private Object object;
	private String message;
	private Date timestamp;
	/**
	 * Starts empty so addCompareLog can add without a null check; setCompareLogs can replace it
	 * with another set or with null.
	 */
	private Set<CompareLog> compareLogs = new HashSet<CompareLog>(0);

	public CompareLog() {
		super();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public CompareLog getParentCompareLog() {
		return parentCompareLog;
	}

	public void setParentCompareLog(CompareLog compareLog) {
		this.parentCompareLog = compareLog;
	}

	public ExecutionLog getExecutionLog() {
		return executionLog;
	}

	public void setExecutionLog(ExecutionLog executionLog) {
		this.executionLog = executionLog;
	}

	public Integer getObjectType() {
		return objectType;
	}

	public void setObjectType(Integer objectType) {
		this.objectType = objectType;
	}

	/**
	 * Turns the held enum into its integer code; returns null when no event is set.
	 */
	public Integer getEventTypeCode() {
		if (eventCode != null)
			return eventCode.getCode();
		return null;
	}

	/**
	 * Looks the enum up from the integer; a null argument leaves the current event code unchanged
	 * rather than clearing it.
	 */
	public void setEventTypeCode(Integer eventTypeCode) {
		if (eventTypeCode != null)
			eventCode = EventCode.get(eventTypeCode);
	}

	public String getObjectCode() {
		return objectCode;
	}

	public void setObjectCode(String objectCode) {
		this.objectCode = objectCode;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * When an event code is set, its message wins and the value given to setMessage is not
	 * returned; the stored message shows only while the code is null.
	 */
	public String getMessage() {
		if (eventCode != null)
			return eventCode.getMessage();
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Set<CompareLog> getCompareLogs() {
		return compareLogs;
	}

	public void setCompareLogs(Set<CompareLog> compareLogs) {
		this.compareLogs = compareLogs;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Sets the child's parent back-reference before adding it, so the parent link and the child
	 * set stay in step; the child's execution log is not touched here.
	 */
	public void addCompareLog(CompareLog compareLog) {
		compareLog.setParentCompareLog(this);
		this.getCompareLogs().add(compareLog);
	}

	
	public EventCode getEventCode() {
		return eventCode;
	}

	public void setEventCode(EventCode eventCode) {
		this.eventCode = eventCode;
	}

	/**
	 * Resolves the stored integer object type through ObjectType.get.
	 */
	public ObjectType getObjectTypeObject() {
		return ObjectType.get(getObjectType());
	}
	
}
