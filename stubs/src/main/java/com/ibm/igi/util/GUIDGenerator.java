/*
 * Stand-in for the governance platform's id generator (com.ibm.igi.util): unique ids for rows and
 * events. guid() is a positive long made of the current time in milliseconds and a counter, so ids
 * grow and stay unique across restarts of this process (up to about a million ids per
 * millisecond); guidString() is a random UUID written as 32 hex digits.
 */
package com.ibm.igi.util;

import java.util.UUID;

public class GUIDGenerator {

	private static final GUIDGenerator INSTANCE = new GUIDGenerator();

	/** Bits of the counter below the time part. */
	private static final int COUNTER_BITS = 20;

	private long last;

	private GUIDGenerator() {
	}

	public static GUIDGenerator gInstance() {
		return INSTANCE;
	}

	public synchronized long guid() {
		long id = System.currentTimeMillis() << COUNTER_BITS;
		if (id <= last) {
			id = last + 1;
		}
		last = id;
		return id;
	}

	public String guidString() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
