/*
 * Stand-in for the Identity Brokerage (IB) client's connection-test result (com.ibm.igi.ib.bean):
 * the attributes the test reports (no null values).
 */
package com.ibm.igi.ib.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class TargetTestResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> erAttributes = new LinkedHashMap<String, Object>();

	public TargetTestResponse() {
	}

	public TargetTestResponse(Map<String, Object> erAttributes) {
		this.erAttributes = erAttributes;
	}

	public Map<String, Object> getErAttributes() {
		return erAttributes;
	}

	public void setErAttributes(Map<String, Object> erAttributes) {
		this.erAttributes = erAttributes;
	}
}
