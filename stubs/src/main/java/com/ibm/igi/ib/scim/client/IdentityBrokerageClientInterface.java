/*
 * Stand-in for the Identity Brokerage (IB) SCIM client (com.ibm.igi.ib.scim.client): accounts,
 * permissions and schemas of the targets of the IB server. Targets are named by their id. Served
 * in this process by com.ibm.ib.server.IBScimClient.
 */
package com.ibm.igi.ib.scim.client;

import java.util.Map;

import com.ibm.igi.ib.bean.SchemaAttributeObject;
import com.ibm.igi.ib.bean.ScimSchemaObject;

public interface IdentityBrokerageClientInterface {

	IdentityBrokerageClientResponse addRight(RightsAddRequest request) throws IdentityBrokerageClientException;

	IdentityBrokerageClientResponse removeRight(RightsRemoveRequest request) throws IdentityBrokerageClientException;

	IdentityBrokerageClientResponse addPermission(PermissionAddRequest request) throws IdentityBrokerageClientException;

	IdentityBrokerageClientResponse removePermission(PermissionRemoveRequest request)
			throws IdentityBrokerageClientException;

	IdentityBrokerageClientResponse addAccount(AccountAddRequest request) throws IdentityBrokerageClientException;

	IdentityBrokerageClientResponse removeAccount(AccountRemoveRequest request) throws IdentityBrokerageClientException;

	IdentityBrokerageClientResponse modifyAccount(AccountModifyRequest request) throws IdentityBrokerageClientException;

	IdentityBrokerageClientResponse changePassword(PasswordChangeRequest request) throws IdentityBrokerageClientException;

	IdentityBrokerageClientResponse enableAccount(AccountEnableRequest request) throws IdentityBrokerageClientException;

	IdentityBrokerageClientResponse disableAccount(AccountDisableRequest request) throws IdentityBrokerageClientException;

	/**
	 * The target's accounts (a Collection of ScimUser) matching the SCIM filter "(attribute eq
	 * value)" (null: all), at most count (0 or less: all), with the attributes named (null: all).
	 */
	IdentityBrokerageClientResponse getAccounts(String targetId, String filter, int count, String[] attributes)
			throws IdentityBrokerageClientException;

	/** The account (a ScimUser) with the attributes named (null: all). */
	IdentityBrokerageClientResponse getAccount(String targetId, String userId, String[] attributes)
			throws IdentityBrokerageClientException;

	SchemaAttributeObject getAccountAttributeSchema(String targetId, String attribute)
			throws IdentityBrokerageClientException;

	ScimSchemaObject getAccountSchema(String targetId) throws IdentityBrokerageClientException;

	/** The schema of the target's (first kind of) groups; null when its profile has no groups. */
	ScimSchemaObject getGroupSchema(String targetId) throws IdentityBrokerageClientException;

	/** The target's account and group extension schemas, by schema id. */
	Map<String, ScimSchemaObject> getTargetSchema(String targetId) throws IdentityBrokerageClientException;
}
