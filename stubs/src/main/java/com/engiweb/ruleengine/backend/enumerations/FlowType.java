/*
 * Stand-in for the platform rule engine's flow entity kinds (com.engiweb.ruleengine.backend.enumerations):
 * RUN marks the rules a flow runs.
 */
package com.engiweb.ruleengine.backend.enumerations;

public enum FlowType {
	RUN
}
