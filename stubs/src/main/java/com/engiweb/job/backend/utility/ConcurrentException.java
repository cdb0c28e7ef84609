/*
 * Stand-in for the platform job scheduler's ConcurrentException (com.engiweb.job.backend.utility):
 * a job refuses to run because another job of the same work is running.
 */
package com.engiweb.job.backend.utility;

public class ConcurrentException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConcurrentException() {
		super("Another job of the same work is running");
	}
}
