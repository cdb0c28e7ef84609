package com.norterix.synclean.util;

/**
 * Small helpers of the synclean part.
 */
public class Util {

	private Util() {
	}

	/**
	 * Formats the time elapsed between two instants in milliseconds, e.g.
	 * "2 minutes 05 seconds 030 milliseconds"; the minutes are not wrapped into hours.
	 */
	public static String formatMillisecondDifference(long start, long end) {
		// Minutes are not capped: 3725000 ms gives "62 minutes 05 seconds 000 milliseconds".
		long diff = end - start;
		return String.format("%d minutes %02d seconds %03d milliseconds", diff / 60000, (diff / 1000) % 60, diff % 1000);
	}
}
