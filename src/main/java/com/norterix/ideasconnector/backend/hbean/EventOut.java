package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for an outbound event of the governance core, the link between a user event and
 * the change log entry that caused it.
 */
public class EventOut extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The change log entry behind this event. UserEventErc points to EventOut, not the other way
	 * round.
	 */
	private ChangeLog changeLog;

	public EventOut() {
	}

	public ChangeLog getChangeLog() {
		return changeLog;
	}

	public void setChangeLog(ChangeLog changeLog) {
		this.changeLog = changeLog;
	}

}
