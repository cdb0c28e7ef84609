/*
 * Stand-in for the platform job scheduler's work property keys (com.engiweb.job.client) that the
 * scheduler itself puts into the work properties of every run.
 */
package com.engiweb.job.client;

public enum JobKey {
	REALM("REALM");

	private final String value;

	JobKey(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
