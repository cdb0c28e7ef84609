/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's schema cache (com.ibm.igi.ib.scim.client):
 * the schemas of each target profile (by schema id), kept by profile id after the first read.
 */
package com.ibm.igi.ib.scim.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.ibm.igi.ib.bean.ScimSchemaObject;

public class TargetSchemaCache {

	private static final TargetSchemaCache INSTANCE = new TargetSchemaCache();

	private final Map<String, Map<String, ScimSchemaObject>> schemas = new ConcurrentHashMap<String, Map<String, ScimSchemaObject>>();

	private TargetSchemaCache() {
	}

	public static TargetSchemaCache getInstance() {
		return INSTANCE;
	}

	/** The cached schemas of the profile; null when not cached. */
	public Map<String, ScimSchemaObject> getSchema(String profileId) {
		return profileId == null ? null : schemas.get(profileId);
	}

	public void putSchema(String profileId, Map<String, ScimSchemaObject> profileSchemas) {
		schemas.put(profileId, profileSchemas);
	}

	/** Drops the profile's schemas, so the next read takes them from the server. */
	public void removeSchema(String profileId) {
		if (profileId != null) {
			schemas.remove(profileId);
		}
	}
}
