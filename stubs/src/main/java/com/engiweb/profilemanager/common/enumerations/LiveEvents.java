/*
 * Stand-in for the governance core's live events (com.engiweb.profilemanager.common.enumerations),
 * each with the operation code of its queue row:
 * - OUT_*: outbound events of the core for a target (user_event_erc.operation), with the codes of
 *   the legacy outbound events (1/2 permission add/remove, 6/7 disable/enable, 8 create, 9 remove,
 *   10 modify, 11 password reset, 12/13 right add/remove, 14/15 resource add/remove);
 * - TARGET_*: inbound events from a target (event_target.operation), with the codes of the rule
 *   engine's flows (rule-engine Flow LIVEEVENTS_TARGET_*) for the same events; password change 3
 *   and role child add/remove 22/23 follow the legacy inbound codes; role create/remove 24/25 are
 *   free choices.
 */
package com.engiweb.profilemanager.common.enumerations;

public enum LiveEvents {
	OUT_PERMISSIONADD(1L),
	OUT_PERMISSIONREMOVE(2L),
	OUT_ACCOUNTDISABLE(6L),
	OUT_ACCOUNTENABLE(7L),
	OUT_ACCOUNTCREATE(8L),
	OUT_ACCOUNTREMOVE(9L),
	OUT_ACCOUNTMODIFY(10L),
	OUT_ACCOUNTPWDCHANGE(11L),
	OUT_RIGHTADD(12L),
	OUT_RIGHTREMOVE(13L),
	OUT_RESOURCEADD(14L),
	OUT_RESOURCEREMOVE(15L),

	TARGET_PERMISSIONADD(1L),
	TARGET_PERMISSIONREMOVE(2L),
	TARGET_ACCOUNTPWDCHANGE(3L),
	TARGET_ACCOUNTDISABLE(6L),
	TARGET_ACCOUNTENABLE(7L),
	TARGET_ACCOUNTMODIFY(8L),
	TARGET_ACCOUNTCREATE(10L),
	TARGET_ACCOUNTREMOVE(11L),
	TARGET_RIGHTADD(20L),
	TARGET_RIGHTREMOVE(21L),
	TARGET_ROLEADDCHILD(22L),
	TARGET_ROLEREMOVECHILD(23L),
	TARGET_ROLECREATE(24L),
	TARGET_ROLEREMOVE(25L);

	private final long operation;

	LiveEvents(long operation) {
		this.operation = operation;
	}

	public long getOperation() {
		return operation;
	}
}
