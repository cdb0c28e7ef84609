/*
 * Holds per-request driver options: a language code and a map of default values, plus key names
 * for a connector instance's name and description.
 */
package com.norterix.ideasconnector.drivers.interfaces;

import java.util.Hashtable;
import java.util.Map;

public class RequestParam {

	// Key factory connector instance description.
	public static final String CONNECTOR_NAME = "CONNECTOR_NAME";
	public static final String CONNECTOR_DESC = "CONNECTOR_DESC";

	private String language;
	private Map<String, String> defaultValues;

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the defaultValues
	 */
	public Map<String, String> getDefaultValues() {
		// Created lazily as an empty Hashtable, so callers can add entries without a null check;
		// Hashtable rejects null keys and values.
		if (defaultValues == null)
			defaultValues = new Hashtable<String, String>();
		return defaultValues;
	}

	/**
	 * @param defaultValues
	 *            the defaultValues to set
	 */
	public void setDefaultValues(Map<String, String> defaultValues) {
		this.defaultValues = defaultValues;
	}

}
