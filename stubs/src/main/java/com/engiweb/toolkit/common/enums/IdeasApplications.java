/*
 * Stand-in for the platform's application list (com.engiweb.toolkit.common.enums).
 */
package com.engiweb.toolkit.common.enums;

public enum IdeasApplications {
	CONNECTORS(1L, "Connectors"), ACCESSGOVERNANCECORE(2L, "AccessGovernanceCore"), SCHEDULER(3L, "Scheduler");

	private final Long id;
	private final String name;

	IdeasApplications(Long id, String name) {
		this.id = id;
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
