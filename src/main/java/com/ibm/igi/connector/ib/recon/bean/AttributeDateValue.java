package com.ibm.igi.connector.ib.recon.bean;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 
 * This object stores an Attribute Date Value that has been read in.
 * 
 * 
 */
public class AttributeDateValue extends Date {
	private static final long serialVersionUID = -3530472659541470226L;

	/**
	 * Creates an AttributeDateValue object from another Date object.
	 * 
	 * @param date
	 *            The Date object to copy.
	 */
	public AttributeDateValue(Date date) {
		super(date.getTime());
	}

	/**
	 * Creates an AttributeDateValue object from the time in miliseconds.
	 * 
	 * @param systemTime
	 *            The time in miliseconds.
	 */
	public AttributeDateValue(long systemTime) {
		super(systemTime);
	}

	/**
	 * Sets this AttributeDateValue from a given generalized time String.
	 * 
	 * @param generalizedTimeString
	 *            The generalized time String to parse.
	 * @param ignoreSecond
	 *            A boolean to indicate whether the 2 String characters
	 *            representing the seconds should be ignored or not.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown when an invalid generalized time String is passed in.
	 */
	private void setGeneralizedTimeStringData(String generalizedTimeString,
			boolean ignoreSecond) throws IllegalArgumentException {
		// Needs at least 12 characters in the form yyyyMMddHHmm, with optional ss after them. Null
		// or shorter input throws IllegalArgumentException. Non-digit fields throw
		// NumberFormatException from Integer.parseInt. Any trailing text, such as a zone letter,
		// is ignored, and the fields are always read as GMT.
		if (generalizedTimeString != null
				&& generalizedTimeString.length() > 11) {
			// Every field down to milliseconds is overwritten below, so nothing of the current
			// time remains. Calendar is lenient by default, so an out-of-range day or hour rolls
			// over instead of failing.
			Calendar calendar = Calendar.getInstance(TimeZone
					.getTimeZone("GMT"));

			String yearStr = generalizedTimeString.substring(0, 4);
			int yearInt = Integer.parseInt(yearStr);
			calendar.set(Calendar.YEAR, yearInt);

			String monthStr = generalizedTimeString.substring(4, 6);
			int monthInt = Integer.parseInt(monthStr);
			// The string uses months 1-12 and Calendar uses 0-11, so "01" becomes 0. "00" or a
			// negative value also maps to January.
			if (monthInt > 0) {
				calendar.set(Calendar.MONTH, monthInt - 1);
			} else {
				calendar.set(Calendar.MONTH, 0);
			}

			String dayStr = generalizedTimeString.substring(6, 8);
			calendar.set(Calendar.DATE, Integer.parseInt(dayStr));

			String hourStr = generalizedTimeString.substring(8, 10);
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourStr));

			String minStr = generalizedTimeString.substring(10, 12);
			calendar.set(Calendar.MINUTE, Integer.parseInt(minStr));

			// Seconds default to 0 and milliseconds are always 0.
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			// Seconds are read only when at least 14 characters are present. With 12 or 13 they
			// stay 0 even when ignoreSecond is false.
			if (!ignoreSecond && generalizedTimeString.length() > 13) {
				String secStr = generalizedTimeString.substring(12, 14);
				if (secStr != null && secStr.length() > 0) {
					calendar.set(Calendar.SECOND, Integer.parseInt(secStr));
				}
			}
			this.setTime(calendar.getTime().getTime());
		} else {
			throw new IllegalArgumentException(
					"Invalid generalized time string.");
		}
	}

	/**
	 * Creates an AttributeDateValue object from a given generalized time
	 * String. NOTE: This method will automatically set the seconds to 00.
	 * 
	 * @param generalizedTimeString
	 *            The generalized time String to parse.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown when an invalid generalized time String is passed in.
	 */
	public AttributeDateValue(String generalizedTimeString)
			throws IllegalArgumentException {
		// Always drops seconds.
		setGeneralizedTimeStringData(generalizedTimeString, true);
	}

	/**
	 * Creates an AttributeDateValue object from a given generalized time
	 * String.
	 * 
	 * @param generalizedTimeString
	 *            The generalized time String to parse.
	 * @param ignoreSecond
	 *            A boolean to indicate whether the 2 String characters
	 *            representing the seconds should be ignored or not.
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown when an invalid generalized time String is passed in.
	 */
	public AttributeDateValue(String generalizedTimeString, boolean ignoreSecond) {
		setGeneralizedTimeStringData(generalizedTimeString, ignoreSecond);
	}

	/**
	 * Creates an AttributeDateValue object from the given parts of a date,
	 * using the default time zone.
	 * 
	 * @param year
	 *            The year to be set.
	 * @param month
	 *            The month to be set. Uses unit reference 1-12
	 * @param day
	 *            The day to be set.
	 * @param hour
	 *            The hour to be set. Uses 24 hours
	 * @param minute
	 *            The minute to be set.
	 * @param second
	 *            The second to be set.
	 * 
	 */
	public AttributeDateValue(int year, int month, int day, int hour,
			int minute, int second) {
		// Uses the default time zone, while toString and the getters read in GMT. Outside GMT,
		// toString can show a different hour or day than the arguments given here.
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.YEAR, year);
		// Same rule as the string parser: 1-12 maps to 0-11, and 0 or below maps to January.
		if (month > 0) {
			calendar.set(Calendar.MONTH, month - 1);
		} else {
			calendar.set(Calendar.MONTH, 0);
		}
		calendar.set(Calendar.DATE, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
		this.setTime(calendar.getTime().getTime());

	}

	/**
	 * This method determines whether the specified object is equal to this
	 * Object.
	 * 
	 * @param obj
	 *            the object to compare this class with.
	 * @return True when equal, false otherwise
	 * 
	 */
	public boolean equals(Object obj) {
		// Compares the minute-precision GMT string, so two values differing only in seconds or
		// milliseconds are equal.
		if (obj instanceof AttributeDateValue) {
			return this.toString().equals(obj.toString());
		} else {
			return false;
		}
	}

	/**
	 * Gets an integer value generated from the hashcode of this object. This
	 * method will return the same integer when apply more than once hence does
	 * not violate the general contract of Object.hashCode. It will also produce
	 * the same integer result for two objects that are the same according to the
	 * method equals.
	 * 
	 * @return 'integer' a hashcode for this Object
	 */
	public int hashCode() {
		// Matches equals because both derive from the same string.
		return this.toString().hashCode();
	}

	/**
	 * Gets a String representation of this AttributeDateValue. This
	 * representation is in GeneralizedTime format.
	 * 
	 * @return Returns a generalized time String of this AttributeDateValue.
	 */
	public String toString() {
		// Produces yyyyMMddHHmm followed by "Z", with no seconds. For example, month index 0
		// becomes "1", which is padded to "01". The year is not padded, so years below 1000 give
		// fewer than four digits.
		String monthStr = Integer.toString(this.getMonthNumber() + 1);
		return this.getYYYY() + make2Digit(monthStr) + make2Digit(this.getDD())
				+ make2Digit(this.gethh()) + make2Digit(this.getmm()) + "Z";
	}

	/**
	 * Converts the given String into a 2 digit String. If the String has
	 * fewer than 2 characters, a leading 0 is added.
	 * 
	 * @param field
	 *            The String to convert to a 2 digit String.
	 * 
	 * @return The String converted to 2 digits.
	 */
	private String make2Digit(String field) {
		// Pads only when the untrimmed input is shorter than 2 characters. For example, "7"
		// becomes "07" and "12" is unchanged.
		String returnField = field.trim();
		if (field.length() < 2) {
			returnField = "0" + returnField;
		}
		return returnField;
	}

	/**
	 * Gets the hour number.
	 * 
	 * @return int, the hour number.
	 */
	private int getHourNumber() {
		// All field getters read in GMT to match the string parser.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTime(this);
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Gets the minute number.
	 * 
	 * @return int, the minute number.
	 */
	private int getMinuteNumber() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTime(this);
		return cal.get(Calendar.MINUTE);
	}

	/**
	 * Gets the month number.
	 * 
	 * @return int, the month number.
	 */
	private int getMonthNumber() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTime(this);
		return cal.get(Calendar.MONTH);
	}

	/**
	 * Gets the day of the month.
	 * 
	 * @return int, the day of month.
	 */
	private int getDayNumber() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTime(this);
		return cal.get(Calendar.DATE);
	}

	/**
	 * Gets the year number in 4 digit format.
	 * 
	 * @return int, the year number in 4 digit format.
	 */
	private int getYearNumber() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTime(this);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Gets the 2 digit String month.
	 * 
	 * @return String The 2 digit month String.
	 */
	public String getMM() {
		String mmStr = Integer.toString(this.getMonthNumber() + 1);
		if (mmStr.length() == 1) {
			mmStr = "0" + mmStr;
		}
		return mmStr.trim();
	}

	/**
	 * Gets the 2 digit String day.
	 * 
	 * @return String The 2 digit day String.
	 */
	public String getDD() {
		String ddStr = Integer.toString(this.getDayNumber());
		if (ddStr.length() == 1) {
			ddStr = "0" + ddStr;
		}
		return ddStr;
	}

	/**
	 * Gets the 2 digit String year.
	 * 
	 * @return String 2 digit year String.
	 */
	public String getYY() {
		// For a four-digit year this keeps the last two digits.
		String yyStr = Integer.toString(this.getYearNumber());
		if (yyStr.length() > 2) {
			yyStr = yyStr.substring(2, 4);
		}
		return yyStr.trim();
	}

	/**
	 * This method returns the year in 4 digit format.
	 * 
	 * @return String A 4 digit year String.
	 */
	public String getYYYY() {
		String yyStr = Integer.toString(this.getYearNumber());
		return yyStr.trim();
	}

	/**
	 * This method returns the hour in 24 hour clock and 2 digit format.
	 * 
	 * @return String The hour in 2 digits format. Also, returns 00 if it is
	 *         midnight or 12 am.
	 */
	public String gethh() {
		String hhStr = Integer.toString(this.getHourNumber());
		if (hhStr.length() == 1) {
			hhStr = "0" + hhStr;
		}
		return hhStr.trim();
	}

	/**
	 * This method returns the minute in 2 digit format.
	 * 
	 * @return String The minute in 2 digit format.
	 */
	public String getmm() {
		String mmStr = Integer.toString(this.getMinuteNumber());
		if (mmStr.length() == 1) {
			mmStr = "0" + mmStr;
		}
		return mmStr.trim();
	}

}
