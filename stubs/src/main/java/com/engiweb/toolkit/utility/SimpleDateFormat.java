/*
 * Stand-in for the platform's date format (com.engiweb.toolkit.utility): a java.text.SimpleDateFormat
 * that can be shared between threads (callers keep static instances), plus the platform's common
 * patterns.
 */
package com.engiweb.toolkit.utility;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Date;

public class SimpleDateFormat extends java.text.SimpleDateFormat {

	private static final long serialVersionUID = 1L;

	/** Common patterns. */
	public static final class DatePattern {
		public static final String DATE_AND_TIME_SECONDS = "yyyy-MM-dd HH:mm:ss";

		private DatePattern() {
		}
	}

	public SimpleDateFormat(String pattern) {
		super(pattern);
	}

	@Override
	public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
		return super.format(date, toAppendTo, pos);
	}

	@Override
	public synchronized Date parse(String text, ParsePosition pos) {
		return super.parse(text, pos);
	}
}
