/*
 * Connects the connector framework to an SAP system through a JCo destination, turning create,
 * modify, delete, read and find requests on the "US" object class into calls on SAPR3Util. init
 * reads and checks the connection parameters, openConnection builds the SAPR3Util and destination
 * that every later data call uses, and closeConnection releases the destination. Writes send plain
 * account attributes and then roles and profiles through modifyEntitlements. Reconciliation loads
 * the full account list from readAllAccountsTableUSR02 and hands it out through readNextChange,
 * one account per call, splitting accounts with a role list into one event per role. init and then
 * openConnection must run before any data operation, since sapUtil and destination stay null until
 * then.
 */
package com.norterix.ideasconnector.drivers.sapr3;

import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.drivers.interfaces.AbstractDriver;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.engiweb.pm.entity.BeanList;
import com.sap.conn.jco.JCoDestination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One instance holds both the open destination and the reconciliation cursor (iterator,
 * pending-event queue, counter), so readNextChange calls on the same instance continue one sweep.
 */
public class SAPR3 extends AbstractDriver {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Labs\n5725-T18\n(C)Copyright Northwind Labs 2014-2016."
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	/**
	 * Prefix put in front of every log line and most exception messages from this driver.
	 */
	private final static String DRIVER_NAME = "[SapR3Driver]";
	/**
	 * DataBean attribute carrying the account password; it is never sent as an account field, and
	 * getSchema lists it as a system field.
	 */
	public final static String SYSTEM_ATTR_PASSWORD = "driver_password";
	/**
	 * Boolean DataBean attribute: modifyObject locks the account on true and unlocks it on false,
	 * and readNextChange fills it from calculateGlobalAccountStatus.
	 */
	private final static String SYSTEM_ATTR_DISABLED = "driver_user_disabled";

	/**
	 * The only object class accepted; the write methods compare it case-insensitively and reject
	 * any other class with code 4104.
	 */
	public final static String OBJECT_CLASS_USER = "US";
	/**
	 * Account key that every read, write and find call requires in the current attributes.
	 */
	public final static String ATTR_UID = "USERNAME";
	/**
	 * Roles and profiles each have two attribute names; modifyEntitlements reads ACTIVITYGROUPS or
	 * PROFILES first and falls back to the AGR_NAME or BAPIPROF name only when the first is null.
	 */
	public final static String ATTR_ROLE = "ACTIVITYGROUPS";
	public final static String ATTR_PROFILE = "PROFILES";
	/**
	 * During reconciliation AGR_NAME holds role names cut at the first "|" (see getRoleName),
	 * while ACTIVITYGROUPS keeps the full value.
	 */
	public final static String ATTR_ROLE_OLD = "AGR_NAME";
	public final static String ATTR_PROFILE_OLD = "BAPIPROF";

	/**
	 * Keys looked up in the connection parameter map; init throws 4104 when any of these six is
	 * absent.
	 */
	private final String SAP_CLIENT = "client";
	private final String SAP_USERID = "useridConnection";
	private final String SAP_PASSWORD = "passwordConnection";
	private final String SAP_LANGUAGE = "language";
	private final String SAP_HOSTNAME = "hostnameConnection";
	private final String SAP_SYSTEMNUMBER = "systemNumber";

	/**
	 * repositoryName is mandatory as well; the other three keys are optional and only checked for
	 * allowed values.
	 */
	private final String SAP_REPOSITORY_NAME = "repositoryName";
	private final String INDIRECT_ASSIGNMENTS = "indirectAssignments";
	private final String IS_CUA = "isCua";
	private final String JCO_VERSION = "sapJcoVersion";

	/**
	 * Both are set by openConnection and passed to every SAPR3Util call afterwards.
	 */
	private SAPR3Util sapUtil = null;
	private JCoDestination destination = null;

	private String sapClient;
	private String sapUserid;
	private String sapPassword;
	private String sapLanguage;
	private String sapHostname;
	private String sapSystemNumber;
	private String sapRepositoryName;
	/**
	 * Defaults to false; readObject passes the negation of this flag to readAccount.
	 */
	private boolean indirectAssignments;
	private String jcoVersion;
	private String isCua;
	

	/**
	 * Null until the first readNextChange triggers executeFullLoad. It is never reset afterwards,
	 * so once exhausted every later call returns null.
	 */
	private Iterator<Map<String, Object>> allUsersIterator;
	/**
	 * Per-role events produced by splitEvent and not yet returned; readNextChange hands these out
	 * before it reads another account.
	 */
	private ArrayList<Event> userMultipleEvents = new ArrayList<Event>();
	/**
	 * Number of accounts turned into events in the current sweep, reset by executeFullLoad; split
	 * role events do not add to it.
	 */
	private int fullLoadCount = 0;

	public SAPR3() {
	}

	/**
	 * Only copies and checks configuration; no SAP call happens here. Every check that fails
	 * throws 4104, so the driver never reaches openConnection with a partial configuration.
	 */
	public void init(ConnectorParameters connectorParameters, ObjectDriver objectDriver) throws DriverException {

		log.debug(DRIVER_NAME + " Initializing ...");

		super.init(connectorParameters, objectDriver);
		parametersMap = objectDriver.getConnectionParameters().getParametersMap();

		// logging parameters
		log.info(DRIVER_NAME + " configuration parameters:");
		log.info(DRIVER_NAME + " type : " + objectDriver.getType());
		log.info(DRIVER_NAME + " Implementation class : " + objectDriver.getImplementationClass());
		// Logs every connection parameter except the connection password, so the password never
		// reaches the log.
		for (Map.Entry<String, String> params : objectDriver.getConnectionParameters().getParametersMap().entrySet()) {
			if (params.getKey().equals(SAP_PASSWORD))
				continue;
			log.info(DRIVER_NAME + " " + getParameterInfoMessage(params.getKey(), params.getValue()));
		}

		// Getting mandatory parameters
		sapClient = parametersMap.get(SAP_CLIENT);
		sapUserid = parametersMap.get(SAP_USERID);
		sapPassword = parametersMap.get(SAP_PASSWORD);
		sapLanguage = parametersMap.get(SAP_LANGUAGE);
		sapHostname = parametersMap.get(SAP_HOSTNAME);
		sapSystemNumber = parametersMap.get(SAP_SYSTEMNUMBER);
		sapRepositoryName = parametersMap.get(SAP_REPOSITORY_NAME);
		isCua = parametersMap.get(this.IS_CUA);
		jcoVersion = parametersMap.get(this.JCO_VERSION);

		// Checking mandatory parameters
		if (sapClient == null)
			throw new DriverException(4104,
					DRIVER_NAME + " missing mandatory configuration parameter " + SAP_CLIENT);

		if (sapUserid == null)
			throw new DriverException(4104,
					DRIVER_NAME + " missing mandatory configuration parameter " + SAP_USERID);

		if (sapPassword == null)
			throw new DriverException(4104,
					DRIVER_NAME + " missing mandatory configuration parameter " + SAP_PASSWORD);

		if (sapLanguage == null)
			throw new DriverException(4104,
					DRIVER_NAME + " missing mandatory configuration parameter " + SAP_LANGUAGE);

		if (sapHostname == null)
			throw new DriverException(4104,
					DRIVER_NAME + " missing mandatory configuration parameter " + SAP_HOSTNAME);

		if (sapSystemNumber == null)
			throw new DriverException(4104,
					DRIVER_NAME + " missing mandatory configuration parameter " + SAP_SYSTEMNUMBER);

		if (sapRepositoryName == null)
			throw new DriverException(4104,
					DRIVER_NAME + " missing mandatory configuration parameter " + SAP_REPOSITORY_NAME);

		// Boolean.parseBoolean gives true only for "true" in any letter case; any other present
		// value, such as "yes", leaves the flag false.
		indirectAssignments = false;
		if (parametersMap.get(INDIRECT_ASSIGNMENTS) != null) {
			indirectAssignments = Boolean.parseBoolean(parametersMap.get(INDIRECT_ASSIGNMENTS));
		}
		
		// The version may be absent; when present it must be exactly "3", so "3.0" is rejected.
		if ((jcoVersion != null) && !(jcoVersion.equals("3")))
			throw new DriverException(4104,
					DRIVER_NAME + "JCO versione not supported (supported versions: 3)");
		
		// Absent is accepted; any present value other than the exact lowercase "false" is
		// rejected, so "FALSE" also throws.
		if ((isCua != null) && !(isCua.equals("false")))
			throw new DriverException(4104,
					DRIVER_NAME + "CUA not supported");
		
		log.info(DRIVER_NAME + " Init done.");
	}// init()

	/**
	 * Each call builds a new SAPR3Util and replaces the previous one and its destination.
	 */
	public void openConnection() throws DriverException {

		log.debug(DRIVER_NAME + " Initializing sap Util ...");
		// Catches Throwable, so Errors thrown while constructing SAPR3Util, not only Exceptions,
		// come back as DriverException 4105.
		try{
			sapUtil=new SAPR3Util(log, true);
		} catch (Throwable e) {
			throw new DriverException(4105, DRIVER_NAME + "JCO inizialization error " + e.toString());
		}
		log.debug(DRIVER_NAME + " opening connection ...");
		// Any failure to open the destination is reported as 4101 with the cause's message only.
		try {
			this.destination = sapUtil.openConnection(sapRepositoryName, sapClient, sapUserid, sapPassword, sapLanguage,
					sapHostname, sapSystemNumber);
			log.info(DRIVER_NAME + " Connected.");
		} catch (Exception e) {
			throw new DriverException(4101, e.getMessage());
		}
		
	}// openConnection()

	/**
	 * Any exception from closing, including one caused by calling this before openConnection set
	 * sapUtil, is rethrown as 4102.
	 */
	public void closeConnection() throws DriverException {

		log.debug(DRIVER_NAME + " closing connection.");
		try {

			sapUtil.closeConnection(this.destination);
			log.info(DRIVER_NAME + " Connection closed.");
		} catch (Exception e) {
			throw new DriverException(4102, e.getMessage());
		}

	}// closeConnection()

	/**
	 * An entitlement-add request is routed to modifyObject, so it never creates an account.
	 * Otherwise the account is created with its plain attributes first and entitlements are added
	 * afterwards.
	 */
	public Map<String, Object> createObject(EventOperationType operation, DataBean data) throws DriverException {

		if (operation == null)
			operation = EventOperationType.OPERATION_NOT_SPECIFIED;

		// The null check above turns a missing operation into OPERATION_NOT_SPECIFIED, so a null
		// operation takes the create path.
		if (operation == EventOperationType.OPERATION_ASSIGNMENT_ADD) {
			return modifyObject(operation, data);

		}

		String objectClass = data.getObjectClass();

		if (!objectClass.equalsIgnoreCase(OBJECT_CLASS_USER)) {
			throw new DriverException(4104,
					"Object class " + objectClass + " not supported.");
		}

		if (!data.getCurrentAttributesValues().containsKey(ATTR_UID)) {
			throw new DriverException(4104,
					DRIVER_NAME + " mandatory attribute missing " + ATTR_UID);
		}

		// Unlike modifyObject, creation refuses to run without a password.
		if (!data.getCurrentAttributesValues().containsKey(SYSTEM_ATTR_PASSWORD)) {
			throw new DriverException(4104,
					DRIVER_NAME + " mandatory attribute missing " + SYSTEM_ATTR_PASSWORD);
		}

		String userId = (String) data.getCurrentAttribute(ATTR_UID);
		String password = (String) data.getCurrentAttribute(SYSTEM_ATTR_PASSWORD);

		log.debug(DRIVER_NAME + " Creating account " + userId);

		try {
			// The password was already copied into a local, so it still reaches
			// createOrUpdateAccount as its own argument while staying out of the attribute map.
			data.stripCurrentAttribute(SYSTEM_ATTR_PASSWORD);
			data.stripCurrentAttribute(SYSTEM_ATTR_DISABLED);

			// Role and profile lists are not account fields: they are assigned once the account exists.
			Map<String, Object> accountAttributes = data.getCurrentAttributesValues();
			for (String entitlement : new String[] { ATTR_ROLE, ATTR_PROFILE, ATTR_ROLE_OLD, ATTR_PROFILE_OLD })
				accountAttributes.remove(entitlement);
			this.sapUtil.createOrUpdateAccount(this.destination, userId, password, accountAttributes);
			log.info(DRIVER_NAME + " Account created " + userId);

		} catch (Exception e) {
			// A failure here skips the entitlement step below.
			throw new DriverException(4105, e.toString());
		}
		// Always uses ASSIGNMENT_ADD, whatever operation the caller passed. An exception in this
		// step does not undo the account creation above.
		modifyEntitlements(EventOperationType.OPERATION_ASSIGNMENT_ADD, data);

		return data.getCurrentAttributesValues();
	}

	/**
	 * Resolves one operation, then applies it first to roles and then to profiles with the same
	 * operation. Any resolved operation other than ASSIGNMENT_ADD or ASSIGNMENT_REMOVE does
	 * nothing.
	 */
	private void modifyEntitlements(EventOperationType operation, DataBean data) throws DriverException {
		String userId = (String) data.getCurrentAttribute(ATTR_UID);

		// For NOT_SPECIFIED or MULTIPLE_CHANGES the first matching test below wins: role added,
		// role removed, profile added, profile removed. If none matches, the operation stays
		// unchanged and neither block runs. Example: removed ACTIVITYGROUPS plus current PROFILES
		// resolves to REMOVE, so both the role and profile blocks take their remove branch.
		EventOperationType localOperation = operation;

		// Eventually updating the operation
		if ((operation == EventOperationType.OPERATION_NOT_SPECIFIED)
				|| (operation == EventOperationType.OPERATION_MULTIPLE_CHANGES)) {

			// Add operation
			if ((data.getCurrentAttributesValues().containsKey(ATTR_ROLE))
					|| (data.getCurrentAttributesValues().containsKey(ATTR_ROLE_OLD))) {
				localOperation = EventOperationType.OPERATION_ASSIGNMENT_ADD;
			}

			// Remove operation
			else if ((data.getRemovedAttributesValues().containsKey(ATTR_ROLE))
					|| (data.getRemovedAttributesValues().containsKey(ATTR_ROLE_OLD))) {
				localOperation = EventOperationType.OPERATION_ASSIGNMENT_REMOVE;
			}

			// Add operation
			else if ((data.getCurrentAttributesValues().containsKey(ATTR_PROFILE))
					|| (data.getCurrentAttributesValues().containsKey(ATTR_PROFILE_OLD))) {
				localOperation = EventOperationType.OPERATION_ASSIGNMENT_ADD;
			}

			// Remove operation
			else if ((data.getRemovedAttributesValues().containsKey(ATTR_PROFILE))
					|| (data.getRemovedAttributesValues().containsKey(ATTR_PROFILE_OLD))) {
				localOperation = EventOperationType.OPERATION_ASSIGNMENT_REMOVE;
			}
		}

		// Assignment Add
		if (localOperation == EventOperationType.OPERATION_ASSIGNMENT_ADD) {

			// When both role names are present, only ACTIVITYGROUPS is used.
			Object obj = data.getAttributeValue(ATTR_ROLE);
			if (obj == null)
				obj = data.getAttributeValue(ATTR_ROLE_OLD);

			// If no assigned roles -> NOOP
			if (obj != null) {

				ArrayList<String> rolesToAdd = null;

				// A single String becomes a one-element list and an ArrayList is used as is; any
				// other type, including other List classes, throws 4105.
				if (obj instanceof String) {
					rolesToAdd = new ArrayList<String>();
					rolesToAdd.add((String) obj);
				} else if (obj instanceof ArrayList) {
					rolesToAdd = (ArrayList) obj;
				} else {
					throw new DriverException(4105,
							DRIVER_NAME + " Class Type not supported for roles" + obj.getClass().getName());
				}

				// Roles are assigned one at a time; the first failure throws 4105, leaving earlier
				// roles assigned and skipping the rest.
				for (String roleToAdd : rolesToAdd) {
					try {
						this.sapUtil.assignSapRole(this.destination, userId, roleToAdd, null, null);
						log.info(DRIVER_NAME + " Role assigned " + roleToAdd + " to " + userId);

					} catch (Exception e) {
						throw new DriverException(4105,
								DRIVER_NAME + "Error : assigning role to user " + userId + " - " + roleToAdd + " - "
										+ e.toString());
					}

				}

			}
		} // Remove operation
		else if (localOperation == EventOperationType.OPERATION_ASSIGNMENT_REMOVE) {

			// The values listed under the role attribute are read here as the roles to take away.
			Object obj = data.getAttributeValue(ATTR_ROLE);
			if (obj == null)
				obj = data.getAttributeValue(ATTR_ROLE_OLD);

			// If no assigned roles -> NOOP
			if (obj != null) {

				ArrayList<String> rolesToRemove = null;

				if (obj instanceof String) {
					rolesToRemove = new ArrayList<String>();
					rolesToRemove.add((String) obj);
				} else if (obj instanceof ArrayList) {
					rolesToRemove = (ArrayList) obj;
				} else {
					throw new DriverException(4105,
							DRIVER_NAME + " Class Type not supported for roles" + obj.getClass().getName());

				}

				// The first failing removal throws and leaves the remaining roles untouched.
				for (String roleToRemove : rolesToRemove) {
					try {
						this.sapUtil.removeSapRole(this.destination, userId, roleToRemove);
						log.info(DRIVER_NAME + " Role removed " + roleToRemove + " from " + userId);

					} catch (Exception e) {
						throw new DriverException(4105,
								DRIVER_NAME + " Error : assigning role to user " + userId + " - " + roleToRemove + " - "
										+ e.toString());
					}

				}

			}
		}

		// Assignment Add
		if (localOperation == EventOperationType.OPERATION_ASSIGNMENT_ADD) {

			// The profile step runs after the role step and uses the same resolved operation.
			Object obj = data.getAttributeValue(ATTR_PROFILE);
			if (obj == null)
				obj = data.getAttributeValue(ATTR_PROFILE_OLD);

			// If no assigned profiles -> NOOP
			if (obj != null) {

				ArrayList<String> profilesToAdd = null;

				if (obj instanceof String) {
					profilesToAdd = new ArrayList<String>();
					profilesToAdd.add((String) obj);
				} else if (obj instanceof ArrayList) {
					profilesToAdd = (ArrayList) obj;
				} else {
					throw new DriverException(4105,
							DRIVER_NAME + " Class Type not supported for profiles" + obj.getClass().getName());
				}

				// Profiles are added one at a time; a failure stops the loop after the profiles
				// already added.
				for (String profileToAdd : profilesToAdd) {
					try {
						this.sapUtil.assignSapProfile(this.destination, userId, profileToAdd);
						log.info(DRIVER_NAME + " Profile added " + profileToAdd + " to " + userId);

					} catch (Exception e) {
						throw new DriverException(4105,
								DRIVER_NAME + "Error : assigning profile to user " + userId + " - " + profileToAdd
										+ " - " + e.toString());
					}

				}

			}
		} // Remove operation
		else if (localOperation == EventOperationType.OPERATION_ASSIGNMENT_REMOVE) {

			// The values listed under the profile attribute are read here as the profiles to take
			// away.
			Object obj = data.getAttributeValue(ATTR_PROFILE);
			if (obj == null)
				obj = data.getAttributeValue(ATTR_PROFILE_OLD);

			// If no assigned profiles -> NOOP
			if (obj != null) {

				ArrayList<String> profilesToRemove = null;

				if (obj instanceof String) {
					profilesToRemove = new ArrayList<String>();
					profilesToRemove.add((String) obj);
				} else if (obj instanceof ArrayList) {
					profilesToRemove = (ArrayList) obj;
				} else {
					throw new DriverException(4105,
							DRIVER_NAME + " Class Type not supported for profiles" + obj.getClass().getName());

				}

				// The first failing removal throws and leaves the remaining profiles untouched.
				for (String
				profileToRemove : profilesToRemove) {
					try {
						this.sapUtil.removeSapProfile(this.destination, userId, profileToRemove);
						log.info(DRIVER_NAME + " Profile removed " + profileToRemove + " from " + userId);

					} catch (Exception e) {
						throw new DriverException(4105,
								DRIVER_NAME + "Error : assigning profile to user " + userId + " - " + profileToRemove
										+ " - " + e.toString());
					}

				}

			}
		}
	}

	/**
	 * Applies changes in a fixed order: entitlements, password, lock status, UID check, then the
	 * plain account fields. A UID change is therefore refused only after the earlier changes have
	 * already gone to SAP. On success it always returns null.
	 */
	public Map<String, Object> modifyObject(EventOperationType operation, DataBean data) throws DriverException {

		if (operation == null)
			operation = EventOperationType.OPERATION_NOT_SPECIFIED;

		// Checking objectClass
		String objectClass = data.getObjectClass();
		if (!objectClass.equalsIgnoreCase(OBJECT_CLASS_USER)) {
			throw new DriverException(4104,
					"Object class " + objectClass + " not supported.");
		}

		// Getting user id
		if (!data.getCurrentAttributesValues().containsKey(ATTR_UID)) {
			throw new DriverException(4104,
					DRIVER_NAME + " mandatory attribute missing " + ATTR_UID);
		}
		String userId = (String) data.getCurrentAttribute(ATTR_UID);

		log.debug(DRIVER_NAME + " Modifying account " + userId);

		// Update entitlements
		modifyEntitlements(operation, data);

		// Resetting password
		if (data.getCurrentAttributesValues().containsKey(SYSTEM_ATTR_PASSWORD)) {

			// A password is optional here: the reset runs only when the attribute is present.
			String newPassword = (String) data.getCurrentAttribute(SYSTEM_ATTR_PASSWORD);
			try {
				this.sapUtil.resetPwdAccount(this.destination, userId, newPassword);
				log.info(DRIVER_NAME + " New password set for " + userId);

			} catch (Exception e) {
				throw new DriverException(4105,
						DRIVER_NAME + " Error setting new password " + userId + " - " + e.toString());
			}

		}

		// Updating account status
		if (data.getCurrentAttributesValues().containsKey(SYSTEM_ATTR_DISABLED)) {

			// SAP has lock/unlock separated flow

			boolean tobeDisabled = (Boolean) data.getCurrentAttribute(SYSTEM_ATTR_DISABLED);

			// SAP locking and unlocking are separate calls, so true calls lockAccount and false
			// calls enableAccount.
			if (tobeDisabled) {
				// Lock account
				try {
					this.sapUtil.lockAccount(this.destination, userId);
					log.info(DRIVER_NAME + " Account locked " + userId);

				} catch (Exception e) {
					throw new DriverException(4105,
							DRIVER_NAME + " Error locking account " + userId + " - " + e.toString());
				}

			} else {
				// unlocking account
				try {
					this.sapUtil.enableAccount(this.destination, userId);
					log.info(DRIVER_NAME + " Account enabled " + userId);

				} catch (Exception e) {
					throw new DriverException(4105,
							DRIVER_NAME + " Error unlocking account " + userId + " - " + e.toString());
				}

			}

		}

		// Updating UID
		if ((data.getCurrentAttributesValues().containsKey(ATTR_UID))
				&& (data.getRemovedAttributesValues().containsKey(ATTR_UID))) {

			// Equal old and new UIDs pass as a no-op; differing values throw 4105, since renaming
			// is not supported.
			String newUid = (String) data.getCurrentAttribute(ATTR_UID);
			String oldUid = (String) data.getRemovedAttribute(ATTR_UID);
			if (!newUid.equals(oldUid))
				throw new DriverException(4105,
						DRIVER_NAME + " Change UID not implemented " + oldUid + " - " + newUid);

		}

		// Stripping happens after the steps above have read these attributes, so only the UID and
		// plain account fields reach modifyAccount.
		try {
			// remove system attributes
			data.stripCurrentAttribute(SYSTEM_ATTR_PASSWORD);
			data.stripCurrentAttribute(SYSTEM_ATTR_DISABLED);
			data.stripCurrentAttribute(ATTR_ROLE);
			data.stripCurrentAttribute(ATTR_PROFILE);
			data.stripCurrentAttribute(ATTR_ROLE_OLD);
			data.stripCurrentAttribute(ATTR_PROFILE_OLD);

			// Updating standard attributes (if any)
			if ((data.getCurrentAttributesValues().size() > 1)) {
				// Runs only when more than one entry is left. The UID is always there, so
				// {USERNAME} alone skips the call, while {USERNAME, one field} triggers it.
				this.sapUtil.modifyAccount(this.destination, userId, data.getCurrentAttributesValues());
				log.info(DRIVER_NAME + " Account attributes updated " + userId);
			}

			// No feedback data is returned
			return null;

		} catch (Exception e) {
			throw new DriverException(4105,
					DRIVER_NAME + " Error locking account " + userId + " - " + e.toString());
		}

	}

	/**
	 * Entitlement removal is routed to modifyObject and returns, so it never deletes the account.
	 */
	public void deleteObject(EventOperationType operation, DataBean data) throws DriverException {
		if (operation == null)
			operation = EventOperationType.OPERATION_NOT_SPECIFIED;

		// if operation remove entitlement sends to modify object
		if (operation == EventOperationType.OPERATION_ASSIGNMENT_REMOVE) {
			modifyObject(operation, data);
			return;
		}

		// Checking objectClass
		String objectClass = data.getObjectClass();
		if (!objectClass.equalsIgnoreCase(OBJECT_CLASS_USER)) {
			throw new DriverException(4104,
					"Object class " + objectClass + " not supported.");
		}

		// Getting user id
		if (!data.getCurrentAttributesValues().containsKey(ATTR_UID)) {
			throw new DriverException(4104,
					DRIVER_NAME + " mandatory attribute missing " + ATTR_UID);
		}
		String userId = (String) data.getCurrentAttribute(ATTR_UID);

		log.debug(DRIVER_NAME + " Deleting account " + userId);
		try {
			// A missing account is only logged, so deleting an account that is already gone
			// succeeds.
			if (this.sapUtil.existsAccount(this.destination, userId)) {
				this.sapUtil.deleteAccount(this.destination, userId);
				log.info(DRIVER_NAME + " Account deleted " + userId);

			}
			else
				log.info(DRIVER_NAME + " deletion (account does not exists) " + userId);
		} catch (Exception e) {
			throw new DriverException(4105,
					DRIVER_NAME + " Error locking account " + userId + " - " + e.toString());
		}

	}

	/**
	 * Overwrites the given bean's attributes with what readAccount returns and returns that same
	 * bean; every failure becomes 4105.
	 */
	public DataBean readObject(DataBean data, List<String> attributes) throws DriverException {
		
		// Getting user id
		if (!data.getCurrentAttributesValues().containsKey(ATTR_UID)) {
			log.error(DRIVER_NAME + " Error " + getAttributeNotAvailableMessage(ATTR_UID, "Current"));
			throw new DriverException(4104,
					DRIVER_NAME + " mandatory attribute missing " + ATTR_UID);
		}
		String userId = (String) data.getCurrentAttribute(ATTR_UID);

		log.debug(DRIVER_NAME + " Reading account attributes " + userId);

		// Reading account data
		try {
			// With indirectAssignments false the flag passed is true, and with it true the flag
			// passed is false.
			Map<String, Object> res = this.sapUtil.readAccount(this.destination, userId, !this.indirectAssignments);
			data.setAttributesValues(res);
			return data;

		} catch (Exception e) {
			throw new DriverException(4105,
					DRIVER_NAME + " Error reading Account " + userId + " - " + e.toString());
		}
	}

	/**
	 * Pull-style reconciliation: each call returns one event, or null once every account has been
	 * handed out. Pending split events are returned first, so the events for one account's roles
	 * come out on consecutive calls before the next account is read.
	 */
	public Event readNextChange() throws DriverException {
		Map<String, Object> userFromUSR02;
		Event connectorEvent = null;

		if (this.userMultipleEvents.size() > 0) {
			connectorEvent = this.userMultipleEvents.get(0);
			this.userMultipleEvents.remove(0);
			return connectorEvent;
		}

		// The first call loads every account at once; later calls continue the same iterator.
		if (this.allUsersIterator == null) {
			executeFullLoad();
		}

	
		while (this.allUsersIterator.hasNext()) {

			userFromUSR02 = this.allUsersIterator.next();
			// The UID comes from the list row, before readObject replaces the attributes; it is
			// used for the event id and the log lines.
			String userId = (String) userFromUSR02.get(ATTR_UID);

			// The bean is seeded with the list row so that readObject finds USERNAME in its
			// current attributes.
			DataBean dataBean = new DataBean(OBJECT_CLASS_USER);

			// Uploading values
			dataBean.setAttributesValues(userFromUSR02);

			// Reading full account data
			dataBean = readObject(dataBean, null);

			if (dataBean != null) {

				this.fullLoadCount++;

				// Turns the separate lock fields into the single Boolean attribute that
				// modifyObject understands.
				dataBean.setCurrentAttributeValue(SYSTEM_ATTR_DISABLED, this.calculateGlobalAccountStatus(dataBean));

				Object roles = dataBean.getCurrentAttribute(ATTR_ROLE);
				if (roles != null) {
					// Copies the role list into AGR_NAME with each name cut at "|"; ACTIVITYGROUPS
					// keeps the full values.
					ArrayList<String> names = this.getNameList((ArrayList<String>) roles);
					dataBean.setCurrentAttributeValue(ATTR_ROLE_OLD, names);
				}

				Object profiles = dataBean.getCurrentAttribute(ATTR_PROFILE);
				if (profiles != null) {
					// Profiles need no trimming, so BAPIPROF gets the same value unchanged.
					dataBean.setCurrentAttributeValue(ATTR_PROFILE_OLD, profiles);
				}

				connectorEvent = new Event(EventType.TYPE_ADD, dataBean);

				// Setting event id
				connectorEvent.setEventId("USER_SYNCLEAN_" + userId);

				// splitting entitlement events
				this.userMultipleEvents = this.splitEvent(connectorEvent);
				if (this.userMultipleEvents.size() > 0) {
					connectorEvent = this.userMultipleEvents.get(0);
					this.userMultipleEvents.remove(0);
				}

				log.debug(DRIVER_NAME + this.fullLoadCount + " Event generated for " + userId);
				return connectorEvent;
			}

			log.warn(DRIVER_NAME + " Event discarded for " + userId + " (not found)");

		} // end while()

		// Reached when the iterator is exhausted. Because the iterator is not cleared, every later
		// call also ends here and logs this line again.
		log.info(DRIVER_NAME + " Reading events END. Events generated: " + this.fullLoadCount);

		return null;

	}

	/**
	 * Produces one event per entry when roles is a List; otherwise the result is empty and
	 * readNextChange keeps the combined event. Each copy keeps one role in ACTIVITYGROUPS and its
	 * trimmed name in AGR_NAME, and loses the PROFILES list, while BAPIPROF stays in place.
	 */
	private ArrayList<Event> splitEvent(Event masterEvent) {
		ArrayList<Event> eventList = new ArrayList<Event>();
		DataBean masterDataBean = masterEvent.getBean();

		// Splitting entitlements in order to generate one event for each
		// role
		Object roles = masterDataBean.getCurrentAttribute(ATTR_ROLE);
		masterEvent.getBean().getCurrentAttribute(ATTR_PROFILE);
		if (roles != null)
			if (roles instanceof List) {
				List<String> rolesList = (List<String>) roles;

				for (String role : rolesList) {
					DataBean newDataBean = new DataBean(masterDataBean);
					newDataBean.stripCurrentAttribute(ATTR_ROLE);
					newDataBean.stripCurrentAttribute(ATTR_ROLE_OLD);
					newDataBean.stripCurrentAttribute(ATTR_PROFILE);
					newDataBean.setCurrentAttributeValue(ATTR_ROLE, role);
					newDataBean.setCurrentAttributeValue(ATTR_ROLE_OLD, this.getRoleName(role));
					Event newEvent = new Event(masterEvent, newDataBean);
					eventList.add(newEvent);
				}
			}

		return eventList;

	}

	/**
	 * Returns the text before the first "|": "Z_ROLE|X" gives "Z_ROLE". A value without "|" is
	 * returned whole, and so is one starting with "|" because index 0 fails the > 0 test.
	 */
	private String getRoleName(String sapRoleString) {
		int index = sapRoleString.indexOf("|");
		if (index > 0)
			return sapRoleString.substring(0, index);
		else
			return sapRoleString;

	}

	/**
	 * Builds a new list and leaves the input list unchanged.
	 */
	private ArrayList<String> getNameList(ArrayList<String> list) {
		ArrayList<String> newList = new ArrayList<String>();

		for (String value : list) {
			newList.add(this.getRoleName(value));

		}

		return newList;
	}

	/**
	 * Treats the account as disabled when any of four lock fields equals "L". The fields are
	 * checked in order and the first hit returns true; absent fields or other values count as not
	 * locked.
	 */
	private boolean calculateGlobalAccountStatus(DataBean data) {
		String value;

		value = (String) data.getCurrentAttribute("ISLOCKED:GLOB_LOCK");
		if ((value != null) && (value.equals("L")))
			return true;

		value = (String) data.getCurrentAttribute("ISLOCKED:LOCAL_LOCK");
		if ((value != null) && (value.equals("L")))
			return true;

		value = (String) data.getCurrentAttribute("ISLOCKED:NO_USER_PW");
		if ((value != null) && (value.equals("L")))
			return true;

		value = (String) data.getCurrentAttribute("ISLOCKED:WRNG_LOGON");
		if ((value != null) && (value.equals("L")))
			return true;

		return false;

	}

	/**
	 * An existence probe only: it returns the caller's bean unchanged when the account exists and
	 * null when it does not, without reading any attributes.
	 */
	public DataBean findObject(DataBean data) throws DriverException {

		// Getting user id
		if (!data.getCurrentAttributesValues().containsKey(ATTR_UID)) {
			throw new DriverException(4104,
					DRIVER_NAME + " mandatory attribute missing " + ATTR_UID);
		}
		String userId = (String) data.getCurrentAttribute(ATTR_UID);

		log.debug(DRIVER_NAME + " Looking for account " + userId);

		// Checking account existence
		try {
			if (!this.sapUtil.existsAccount(this.destination, userId)) {
				return null;
			}

			return data;

		} catch (Exception e) {
			throw new DriverException(4105,
					DRIVER_NAME + " Error looking for Account " + userId + " - " + e.toString());
		}

	}

	/**
	 * Holds the whole account list in memory for the sweep. On failure it throws 4105 and leaves
	 * allUsersIterator as it was, so after a failed first load the next readNextChange tries to
	 * load again.
	 */
	private void executeFullLoad() throws DriverException {
		try {
			log.info(DRIVER_NAME + " Starting full account load");
			List<Map<String, Object>> allAccounts = this.sapUtil.readAllAccountsTableUSR02(this.destination);

			this.allUsersIterator = allAccounts.iterator();
			this.fullLoadCount = 0;
			log.info(DRIVER_NAME + " Fetched " + allAccounts.size() + " accounts.");
		} catch (Exception e) {
			throw new DriverException(4105,
					DRIVER_NAME + " Error reading all Accounts " + e.toString());
		}

	}

	/**
	 * Appends the eight connection settings to the base list. Each name must match the key init
	 * reads. setAttr2 numbers the entries 1 to 8 in the order they are added, and setAttr1 is set
	 * only on the password and indirect-assignment entries.
	 */
	public BeanList<DriverPropertyBean> getProperties(RequestParam params) throws DriverException {

		BeanList<DriverPropertyBean> defaultProperties = super.getProperties(params);

		DriverPropertyBean sapRepositoryName = new DriverPropertyBean();
		sapRepositoryName.setAttr2("1");
		sapRepositoryName.setName(SAP_REPOSITORY_NAME);
		sapRepositoryName.setDisplayedName("System ID");
		sapRepositoryName.setDescription("It is a unique connection identifier (must be different for each connector).");
		sapRepositoryName.setMandatory(true);
		defaultProperties.add(sapRepositoryName);

		DriverPropertyBean sapHostName = new DriverPropertyBean();
		sapHostName.setAttr2("2");
		sapHostName.setName(this.SAP_HOSTNAME);
		sapHostName.setDisplayedName("Hostname");
		sapHostName.setDescription("SAP hostname or IP address.");
		sapHostName.setMandatory(true);
		defaultProperties.add(sapHostName);

		DriverPropertyBean sapClient = new DriverPropertyBean();
		sapClient.setAttr2("3");
		sapClient.setName(SAP_CLIENT);
		sapClient.setDisplayedName("Client");
		sapClient.setDescription("Client Number");
		sapClient.setMandatory(true);
		defaultProperties.add(sapClient);

		DriverPropertyBean sapSystemNumber = new DriverPropertyBean();
		sapSystemNumber.setAttr2("4");
		sapSystemNumber.setName(SAP_SYSTEMNUMBER);
		sapSystemNumber.setDisplayedName("Instance Number");
		sapSystemNumber.setDescription("System Number");
		sapSystemNumber.setMandatory(true);
		defaultProperties.add(sapSystemNumber);

		DriverPropertyBean sapUserid = new DriverPropertyBean();
		sapUserid.setAttr2("5");
		sapUserid.setName(SAP_USERID);
		sapUserid.setDisplayedName("User");
		sapUserid.setDescription("Connection User");
		sapUserid.setMandatory(true);
		defaultProperties.add(sapUserid);

		DriverPropertyBean sapPassword = new DriverPropertyBean();
		sapPassword.setAttr2("6");
		sapPassword.setName(SAP_PASSWORD);
		sapPassword.setDisplayedName("Password");
		sapPassword.setDescription("Connection Password");
		sapPassword.setAttr1("1");
		sapPassword.setMandatory(true);
		defaultProperties.add(sapPassword);

		DriverPropertyBean sapLanguage = new DriverPropertyBean();
		sapLanguage.setAttr2("7");
		sapLanguage.setName(SAP_LANGUAGE);
		sapLanguage.setDisplayedName("Language");
		sapLanguage.setDescription("SAP messages will be returned in the specified language");
		sapLanguage.setMandatory(true);
		defaultProperties.add(sapLanguage);

		DriverPropertyBean indirect = new DriverPropertyBean();
		indirect.setAttr2("8");
		indirect.setName(this.INDIRECT_ASSIGNMENTS);
		indirect.setDisplayedName("Get Also indirect Assignments");
		indirect.setDescription(
				"If not checked gets just roles assigned directly to user, else gets all Roles assignments including those coming from composit roles.");
		indirect.setAttr1("2");
		indirect.setMandatory(false);
		defaultProperties.add(indirect);

		return defaultProperties;
	}

	/**
	 * Checks read access by reading the connection user's own account with flag false, returning a
	 * text such as "USERNAME: U1 ACTIVITYGROUPS: [empty] PROFILES: [P1, P2]". A null result gives
	 * the "does not Exists" text, and any exception becomes 4105.
	 */
	public String checkRead() throws DriverException {

		try {

			Map<String, Object> userData = this.sapUtil.readAccount(this.destination, sapUserid, false);
			if (userData != null) {
				ArrayList<String> roles = (ArrayList<String>) userData.get(ATTR_ROLE);
				ArrayList<String> profiles = (ArrayList<String>) userData.get(ATTR_PROFILE);
				String rolesStr = (roles == null) ? "[empty]" : roles.toString();
				String profilesStr = (profiles == null) ? "[empty]" : profiles.toString();

				String record = ATTR_UID + ": " + sapUserid + " " + ATTR_ROLE + ": " + rolesStr + " " + ATTR_PROFILE
						+ ": " + profilesStr;
				return record;
			} else
				return (sapUserid + " does not Exists");

		} catch (Exception e) {
			throw new DriverException(4105,
					" Error executing query: " + e.getMessage());
		}

	}

	@Override
	public boolean isStateless() {
		return true;
	}

	/**
	 * Builds a new list on each call; only the write and reconciliation channels are listed.
	 */
	@Override
	public List<ChannelMode> getSupportedChannels() {
		List<ChannelMode> supportedChanneld = new ArrayList<ChannelMode>();
		supportedChanneld.add(ChannelMode.WRITETO);
		supportedChanneld.add(ChannelMode.RECONCILIATION);
		return supportedChanneld;
	}

	/**
	 * Returns a map with a single entry for "US". It holds the field names from readUserSchema as
	 * Strings, then AGR_NAME and BAPIPROF, then three fields flagged with
	 * SYSTEM_OBJECT_CLASS_FIELD. Any failure, including one from readUserSchema, becomes 4105.
	 */
	@Override
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getSchema() throws DriverException {
		HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>> objectClassFields = new HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>>();
		try {

			BeanList<ObjectClassFieldBean> list = new BeanList<ObjectClassFieldBean>();
	
			ArrayList<String> managedAttributes=sapUtil.readUserSchema(this.destination);
			for (String value :managedAttributes){
				ObjectClassFieldBean field=new ObjectClassFieldBean();
				field.setName(value);
				field.setType(String.class.getCanonicalName());
				list.add(field);
			}
				
			// Role and profile
			ObjectClassFieldBean oClassField = new ObjectClassFieldBean();
			oClassField.setName(ATTR_ROLE_OLD);
			oClassField.setType("java.lang.String");
			list.add(oClassField);

			oClassField = new ObjectClassFieldBean();
			oClassField.setName(ATTR_PROFILE_OLD);
			oClassField.setType("java.lang.String");
			list.add(oClassField);

			// System attributes
			oClassField = new ObjectClassFieldBean();
			// The three system fields are the inherited process id (Integer), the password
			// (String) and the disabled flag (Boolean).
			oClassField.setName(DRIVER_PROCESS_ID);
			oClassField.setType("java.lang.Integer");
			oClassField.setValue(SYSTEM_OBJECT_CLASS_FIELD);
			list.add(oClassField);
			
			oClassField = new ObjectClassFieldBean();
			oClassField.setName(SYSTEM_ATTR_PASSWORD);
			oClassField.setType("java.lang.String");
			oClassField.setValue(SYSTEM_OBJECT_CLASS_FIELD);
			list.add(oClassField);

			oClassField = new ObjectClassFieldBean();
			oClassField.setName(SYSTEM_ATTR_DISABLED);
			oClassField.setType("java.lang.Boolean");
			oClassField.setValue(SYSTEM_OBJECT_CLASS_FIELD);
			list.add(oClassField);

			ObjectClassBean objClassBean = new ObjectClassBean();
			objClassBean.setName(OBJECT_CLASS_USER);
			objectClassFields.put(objClassBean, list);

			return objectClassFields;
		} catch (Exception e) {
			throw new DriverException(4105,
					DRIVER_NAME + " Error reading objectclass schema " + e.toString());
		}
	}

	/**
	 * Builds a one-entry list on each call, matching the single class that the write methods
	 * accept.
	 */
	public BeanList<ObjectClassBean> getObjectClass() throws DriverException {

		BeanList<ObjectClassBean> objClassBeanList = new BeanList<ObjectClassBean>();

		ObjectClassBean objClassBean = new ObjectClassBean();
		objClassBean.setName(OBJECT_CLASS_USER);
		objClassBeanList.add(objClassBean);

		return objClassBeanList;
	}

}
