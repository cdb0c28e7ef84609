/*
 * Collects the events of one run, counting those whose code is countable and keeping those whose
 * code is loggable in per-code lists. The constructor seeds both maps from EventCode.values(), and
 * add relies on that seeding. Each loggable event is also sent to the logger at once when one is
 * set. After the run, writeCountLog, getCountLog and writeEventLog write out the counts and the
 * stored events in enum order.
 */
package com.norterix.synclean.data;

import com.norterix.synclean.backend.dao.interfaces.IFileSystemLogService;
import com.norterix.synclean.backend.dao.interfaces.ISyncleanEvent;
import com.norterix.synclean.backend.hbean.ExecutionLog;
import com.norterix.synclean.enums.EventCode;
import com.engiweb.logger.ILogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncleanEventContainer implements Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n" + "(C)Copyright IBM Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" ;
	
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private maps: counter keys exist only for countable codes, and list keys only for
	 * loggable codes.
	 */
	Map<EventCode, Integer> eventsCounter = new HashMap<EventCode, Integer>();
	Map<EventCode, List<ISyncleanEvent>> events = new HashMap<EventCode, List<ISyncleanEvent>>();

	private ExecutionLog executionLog;

	private ILogger log;
	
	public ILogger getLog() {
		return log;
	}

	public void setLog(ILogger log) {
		this.log = log;
	}

	/**
	 * Pre-filling zero counts and empty lists lets add and the write methods read entries for
	 * those codes without null checks.
	 */
	public SyncleanEventContainer() {
		for (EventCode eventCode : EventCode.values()) {
			if (eventCode.isCountable())
				eventsCounter.put(eventCode, 0);
			if (eventCode.isLoggable()) {
				List<ISyncleanEvent> list = new ArrayList<ISyncleanEvent>();
				events.put(eventCode, list);
			}
		}
	}

	/**
	 * Increments from the seeded value, so the third event of a countable code stores 3. A
	 * loggable event is logged before it is stored, and codes that are neither countable nor
	 * loggable are dropped.
	 */
	public void add(ISyncleanEvent syncleanEvent) {
		if (syncleanEvent.getEventCode().isCountable()) {
			Integer newValue = eventsCounter.get(syncleanEvent.getEventCode()) + 1;
			eventsCounter.put(syncleanEvent.getEventCode(), newValue);
		}
		if (syncleanEvent.getEventCode().isLoggable()) {
			logCompareEvent(syncleanEvent);
			getListOfSyncleanEvent(syncleanEvent.getEventCode()).add(syncleanEvent);
		}
	}

	/**
	 * Skipped when no logger has been set, so events added before setLog are stored but never sent
	 * to it.
	 */
	private void logCompareEvent(ISyncleanEvent syncleanCompareEvent) {
		if(log!=null && syncleanCompareEvent.getEventCode().isLoggable()){
			syncleanCompareEvent.log(log);
		}
	}

	/**
	 * Returns null for a code that is not loggable, since only loggable codes have a list.
	 */
	public List<ISyncleanEvent> getListOfSyncleanEvent(EventCode eventCode) {
		return events.get(eventCode);
	}

	/**
	 * Codes with no counter, that is non-countable ones, report 0.
	 */
	public Integer getCount(EventCode eventCode) {
		if (eventsCounter.get(eventCode) == null)
			return 0;
		return eventsCounter.get(eventCode);
	}

	/**
	 * Writes one info line per countable code with a count above zero, in enum order; when every
	 * count is zero, a single placeholder line is written instead.
	 */
	public void writeCountLog(ILogger logService) {
		
		boolean writed = false;
		for (EventCode eventCode : EventCode.values()) {
			if (eventCode.isCountable()) {
				Integer value = eventsCounter.get(eventCode);
				if (value > 0){
					writed = true;
					logService.info(eventCode.getCountMessage() + ": " + value);
				}
			}
		}
		if(!writed){
			logService.info("*NO EVENTS PROCESSED*");
		}
	}

	/**
	 * Builds the same lines as writeCountLog under a header, each ending in a newline, but returns
	 * null instead of text when no count is above zero.
	 */
	public String getCountLog() {
		StringBuffer sb = new StringBuffer();
		boolean writed = false;
		sb.append("Count of the processed Events during the execution:\n");
		for (EventCode eventCode : EventCode.values()) {
			if (eventCode.isCountable()) {
				Integer value = eventsCounter.get(eventCode);
				if (value > 0){
					writed = true;
					sb.append(eventCode.getCountMessage() + ": " + value+"\n");
				}
			}
		}
		if(!writed){
			return null;
		}
		return sb.toString();
	}

	/**
	 * After the header, each loggable code with stored events gets its message written at level 1
	 * and each event's getValues at level 2; the placeholder line follows only if no event was
	 * written.
	 */
	public void writeEventLog(IFileSystemLogService fileSystemLogService) {
		boolean writed = false;
		fileSystemLogService.writeln("Report of the processed Events during the execution:");
		for (EventCode eventCode : EventCode.values()) {
			if (eventCode.isLoggable()) {
				List<ISyncleanEvent> suncleanEvents = getListOfSyncleanEvent(eventCode);
				if (suncleanEvents.size() > 0) {
					fileSystemLogService.writeln(eventCode.getMessage(), 1);
					for (ISyncleanEvent syncleanEvent : suncleanEvents) {
						writed = true;
						fileSystemLogService.writeln(syncleanEvent.getValues(), 2);
					}
				}
			}
		}
		if(!writed){
			fileSystemLogService.writeln("*NO EVENTS PROCESSED*");
		}
	}

	public ExecutionLog getExecutionLog() {
		return executionLog;
	}

	public void setExecutionLog(ExecutionLog executionLog) {
		this.executionLog = executionLog;
	}
}
