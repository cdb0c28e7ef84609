/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's utilities (com.ibm.igi.ib.scim.client):
 * facts about a target's groups, from the group profiles of its target profile (kept in
 * SupportingDataCache). An unknown target has no groups.
 */
package com.ibm.igi.ib.scim.client;

import java.util.List;

import com.ibm.ib.server.IBServer;
import com.ibm.igi.ib.bean.GroupProfile;

public class IdentityBrokerageClientUtilities {

	/** Whether the target has groups whose memberships carry rights. */
	public static boolean hasComplexGroups(String targetId) {
		for (GroupProfile profile : groupProfiles(targetId)) {
			if (profile.isComplex()) {
				return true;
			}
		}
		return false;
	}

	/** The account attribute that holds the target's groups of the group profile permissionType; null when none. */
	public static String getGroupAttributeName(String targetId, String permissionType) {
		for (GroupProfile profile : groupProfiles(targetId)) {
			if (profile.getProfileName() != null && profile.getProfileName().equalsIgnoreCase(permissionType)) {
				return profile.getMemberAttribute();
			}
		}
		return null;
	}

	private static List<GroupProfile> groupProfiles(String targetId) {
		SupportingDataCache cache = SupportingDataCache.getInstance(null);
		List<GroupProfile> profiles = cache.getGroupProfiles(targetId);
		if (profiles == null) {
			profiles = IBServer.getInstance().getGroupProfiles(targetId);
			if (targetId != null) {
				cache.putGroupProfiles(targetId, profiles);
			}
		}
		return profiles;
	}
}
