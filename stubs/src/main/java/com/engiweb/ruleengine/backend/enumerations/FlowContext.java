/*
 * Stand-in for the platform rule engine's flow event type contexts (com.engiweb.ruleengine.backend.enumerations):
 * ADVANCED is the context of the event types that connectors create for their rule flows.
 */
package com.engiweb.ruleengine.backend.enumerations;

public enum FlowContext {
	ADVANCED
}
