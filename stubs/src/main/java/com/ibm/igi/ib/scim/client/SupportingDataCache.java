/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's supporting data cache
 * (com.ibm.igi.ib.scim.client): the group profiles of each target (by target id), kept after the
 * first read, which IdentityBrokerageClientUtilities answers from.
 */
package com.ibm.igi.ib.scim.client;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.engiweb.logger.ILogger;
import com.ibm.igi.ib.bean.GroupProfile;

public class SupportingDataCache {

	private static final SupportingDataCache INSTANCE = new SupportingDataCache();

	private final Map<String, List<GroupProfile>> groupProfiles = new ConcurrentHashMap<String, List<GroupProfile>>();

	private ILogger logger;

	private SupportingDataCache() {
	}

	/** The cache; logger (may be null) logs what the cache does from now on. */
	public static SupportingDataCache getInstance(ILogger logger) {
		if (logger != null) {
			INSTANCE.logger = logger;
		}
		return INSTANCE;
	}

	/** The cached group profiles of the target; null when not cached. */
	public List<GroupProfile> getGroupProfiles(String targetId) {
		return targetId == null ? null : groupProfiles.get(targetId);
	}

	public void putGroupProfiles(String targetId, List<GroupProfile> profiles) {
		groupProfiles.put(targetId, profiles);
	}

	/** Drops everything, so the next reads take the data from the server. */
	public void clearCache() {
		if (logger != null) {
			logger.debug("SupportingDataCache: cleared " + groupProfiles.size() + " target(s)");
		}
		groupProfiles.clear();
	}
}
