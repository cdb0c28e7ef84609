/*
 * Stand-in for the platform rule engine's built-in flows (com.engiweb.ruleengine.backend.enumerations):
 * the live events on a target, each with the operation code of the event_target row it writes.
 * The codes follow the event_target operation codes of the IDEAS driver (1/2 permission add/remove,
 * 6/7 disable/enable, 10/11 account add/remove, 20/21 right add/remove); 8 (modify) and 9
 * (unmatched) have no code there and are free choices.
 */
package com.engiweb.ruleengine.backend.enumerations;

public enum Flow {
	LIVEEVENTS_TARGET_PERMISSIONADD(1L),
	LIVEEVENTS_TARGET_PERMISSIONREMOVE(2L),
	LIVEEVENTS_TARGET_ACCOUNTDISABLE(6L),
	LIVEEVENTS_TARGET_ACCOUNTENABLE(7L),
	LIVEEVENTS_TARGET_ACCOUNTMODIFY(8L),
	LIVEEVENTS_TARGET_ACCOUNTUNMATCHED(9L),
	LIVEEVENTS_TARGET_ACCOUNTCREATE(10L),
	LIVEEVENTS_TARGET_ACCOUNTREMOVE(11L),
	LIVEEVENTS_TARGET_RIGHTADD(20L),
	LIVEEVENTS_TARGET_RIGHTREMOVE(21L);

	private final long operation;

	Flow(long operation) {
		this.operation = operation;
	}

	public long getOperation() {
		return operation;
	}
}
