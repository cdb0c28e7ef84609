/*
 * Stand-in for the platform's change log bean (com.engiweb.profilemanager.common.bean): the payload
 * of an account change in the governance core's change log (change_log.blob, JSON).
 */
package com.engiweb.profilemanager.common.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.norterix.certification.common.enumeration.AccountAttributeType;
import com.engiweb.toolkit.common.FrontendBean;

public class ChangeLogBean extends FrontendBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The changed attributes of an account, as stored in the change log JSON:
	 * <pre>{"attributes": {"REMOTE:ertitle": {"oldValues": ["a"], "newValues": ["b"]},
	 *                 "LOCAL_FIXED:email": {"oldValues": [], "newValues": ["x@y"]}}}</pre>
	 * Each key is the attribute type (AccountAttributeType name), ':' and the attribute name.
	 */
	public static class AccountAttributes {

		/** Separates the attribute type from the attribute name in a key. */
		public static final String KEY_SEPARATOR = ":";

		/** The old and new values of one attribute. */
		public static class Change {
			private List<String> oldValues;
			private List<String> newValues;

			public List<String> getOldValues() {
				return oldValues;
			}

			public void setOldValues(List<String> oldValues) {
				this.oldValues = oldValues;
			}

			public List<String> getNewValues() {
				return newValues;
			}

			public void setNewValues(List<String> newValues) {
				this.newValues = newValues;
			}
		}

		private Map<String, Change> attributes = new LinkedHashMap<String, Change>();

		public Map<String, Change> getAttributes() {
			return attributes;
		}

		public void setAttributes(Map<String, Change> attributes) {
			this.attributes = attributes == null ? new LinkedHashMap<String, Change>() : attributes;
		}

		/** The keys of the attributes of that type, in stored order. */
		public List<String> keySet(AccountAttributeType type) {
			List<String> keys = new ArrayList<String>();
			String prefix = type.name() + KEY_SEPARATOR;
			for (String key : attributes.keySet()) {
				if (key != null && key.startsWith(prefix)) {
					keys.add(key);
				}
			}
			return keys;
		}

		/** The attribute name of a key (the key itself when it has no type). */
		public static String parseKey(String key) {
			int separator = key.indexOf(KEY_SEPARATOR);
			return separator < 0 ? key : key.substring(separator + KEY_SEPARATOR.length());
		}

		/** The old values of the key; null when not recorded. */
		public List<String> getOldValues(String key) {
			Change change = attributes.get(key);
			return change == null ? null : change.getOldValues();
		}

		/** The new values of the key; null when not recorded. */
		public List<String> getNewValues(String key) {
			Change change = attributes.get(key);
			return change == null ? null : change.getNewValues();
		}

		/** The first old value of the key; null when there is none. */
		public String getOldValue(String key) {
			return first(getOldValues(key));
		}

		/** The first new value of the key; null when there is none. */
		public String getNewValue(String key) {
			return first(getNewValues(key));
		}

		private static String first(List<String> values) {
			return values == null || values.isEmpty() ? null : values.get(0);
		}
	}
}
