/*
 * Stand-in for the platform job scheduler's days of the week (com.engiweb.job.common.enums).
 */
package com.engiweb.job.common.enums;

public enum DayCheck {
	MONDAY("MON"), TUESDAY("TUE"), WEDNESDAY("WED"), THURSDAY("THU"), FRIDAY("FRI"), SATURDAY("SAT"), SUNDAY("SUN");

	private final String value;

	DayCheck(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
