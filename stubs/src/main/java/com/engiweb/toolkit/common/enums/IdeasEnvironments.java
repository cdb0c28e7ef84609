/*
 * Stand-in for the platform's environment names (com.engiweb.toolkit.common.enums): IDEAS_HOME is
 * the name of the system property that holds the installation folder, and the internal "BC" date
 * stands for "no date" in account attributes.
 */
package com.engiweb.toolkit.common.enums;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public enum IdeasEnvironments {
	IDEAS_HOME;

	/**
	 * 1 January of year 1 before Christ, the date the platform stores for a missing date.
	 */
	public static Calendar getInternalBCDate() {
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(Calendar.ERA, GregorianCalendar.BC);
		c.set(1, Calendar.JANUARY, 1, 0, 0, 0);
		return c;
	}
}
