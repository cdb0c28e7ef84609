package com.norterix.ideasconnector.utility;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files for reading and listing. The order code is: 1 by name, 2 by name descending, 3
 * by last-modified date (oldest first), 4 by date descending (newest first). Any other code
 * orders by name. Files with the same date are ordered by name, so the order is always the same
 * for the same folder.
 */
public class FileComp implements Comparator<File> {

	private static final int BY_NAME = 1;
	private static final int BY_NAME_DESC = 2;
	private static final int BY_DATE = 3;
	private static final int BY_DATE_DESC = 4;

	private final int order;

	/**
	 * @param order one of the order codes above
	 */
	public FileComp(int order) {
		this.order = order;
	}

	@Override
	public int compare(File f1, File f2) {
		// The order code is fixed at construction, so one comparator never mixes orderings.
		switch (order) {
		case BY_NAME_DESC:
			return byName(f2, f1);
		case BY_DATE:
			return byDate(f1, f2);
		case BY_DATE_DESC:
			return byDate(f2, f1);
		case BY_NAME:
		default:
			return byName(f1, f2);
		}
	}

	private static int byName(File f1, File f2) {
		// String.compareTo is case-sensitive, so upper-case names sort before lower-case ones.
		return f1.getName().compareTo(f2.getName());
	}

	private static int byDate(File f1, File f2) {
		// Long.compare avoids the int overflow that subtracting two millisecond times and casting
		// the result could cause.
		int c = Long.compare(f1.lastModified(), f2.lastModified());
		return c != 0 ? c : byName(f1, f2);
	}
}
