/*
 * Turns reconciliation deltas for one target into Event objects: first account deltas, then group
 * deltas, then group inheritance deltas, each read in batches through ReconDeltasDAO. getEvents
 * runs these stages in that order and returns the first non-empty batch of events. Error code 8503
 * makes a stage run again, and any other ReconDeltaException marks the deltas it carries as failed
 * and is rethrown. Account deltas give account events, enable/disable events and, for attributes
 * mapped to permissions by the mapping service client, assignment events. Each converted delta id
 * is stored with its event ids in the inherited acctDeltaToEventsMap or groupDeltaToEventsMap, and
 * deltas that yield no events are removed from the store.
 */
package com.ibm.igi.connector.ib.recon;

import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasEnvironments;
import com.ibm.igi.connector.ib.recon.bean.Group;
import com.ibm.igi.connector.ib.recon.bean.GroupMemberChanges;
import com.ibm.igi.connector.ib.recon.bean.GroupMemberRightBean;
import com.ibm.igi.connector.ib.recon.bean.GroupMembership;
import com.ibm.igi.connector.ib.recon.bean.IAttributeChange;
import com.ibm.igi.connector.ib.recon.bean.ReconAccountDelta;
import com.ibm.igi.connector.ib.recon.bean.ReconGroupDelta;
import com.ibm.igi.connector.ib.recon.bean.RoleHierarchyChanges;
import com.ibm.igi.connector.ib.recon.dao.ReconDeltasDAO;
import com.ibm.igi.connector.ib.recon.exception.ReconDeltaException;
import com.ibm.igi.connector.ib.util.AttributeMappingServiceClient;
import com.ibm.igi.ib.bean.SchemaAttributeObject;
import com.ibm.igi.mapping.common.frontendbean.AttributePermMappingBean;
import com.ibm.igi.mapping.common.frontendbean.AttributePermValueBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Uses state declared in ReconHandler: logger, targetId, targetName, accountProfile, the schema
 * maps, the delta maps and the delta-to-event maps that the stages below fill.
 */
public class TargetReconHandler extends ReconHandler {

	private static final String CLASS_NAME = TargetReconHandler.class.getName();

	/**
	 * Written to TYPE or ENTITLEMENT_TYPE when a group delta or hierarchy child reports itself as
	 * an external role; PERMISSION is written otherwise.
	 */
	public static String EXTERNAL_ROLE = "EXTERNAL_ROLE";

	public static String PERMISSION = "PERMISSION";

	/**
	 * Right name given to every right event that a non-boolean permission attribute produces when
	 * the mapping does not turn values into separate permissions.
	 */
	public static String RIGHT_NAME = "value";

	/**
	 * Object class of the DataBean for entitlement events and role hierarchy events.
	 */
	public static final String OBJ_CLASS_ENTITLEMENT = "ENTITLEMENT";

	/**
	 * Object class of the DataBean for membership and right assignment events, for both group and
	 * account deltas.
	 */
	public static final String OBJ_CLASS_ASSIGNMENT = "ASSIGNMENT";

	/**
	 * Reads attribute-to-permission mappings and their values, and runs value discovery for lookup
	 * types 1 and 2; built once per handler and shared by every stage.
	 */
	AttributeMappingServiceClient apsClient;

	public TargetReconHandler(String targetId, String targetProfile, String targetName, ILogger logger)
			throws ReconDeltaException {
		super(targetId, targetProfile, targetName, logger);
		apsClient = new AttributeMappingServiceClient(logger);
	}

	/**
	 * Tries the stages strictly in order, account then group then inheritance, and stops at the
	 * first one that returns events. A later stage runs only when every earlier stage returned an
	 * empty batch. A null result means that all three stages found nothing.
	 */
	@Override
	protected Collection<Event> getEvents(String targetId) throws ReconDeltaException {

		Collection<Event> events = null;

		// Process user account delta
		while (true) {
			try {
				events = processReconAccountDelta();
				if ((events != null) && (!events.isEmpty())) {
					return events;
				} else {
					break;
				}
			} catch (ReconDeltaException e) {
				if (e.getErrorCode() == 8503) {
					continue;
				} else {
					// The exception carries the delta batch that was being processed (attached in
					// processReconAccountDelta if it had none), so those deltas are flagged as
					// failed before the error reaches the caller.
					setAccountDeltaDataFailure(e.getReconDeltaData());
					throw e;
				}
			}
		}

		// Process group delta
		while (true) {
			try {
				events = processReconGroupDelta();
				if ((events != null) && (!events.isEmpty())) {
					return events;
				} else {
					// An empty account batch falls through to the group stage.
					break;
				}
			} catch (ReconDeltaException e) {
				if (e.getErrorCode() == 8503) {
					continue;
				} else {
					setGroupDeltaDataFailure(e.getReconDeltaData());
					throw e;
				}
			}
		}

		// Process group inherit delta
		while (true) {
			try {
				events = processReconGroupInherit();
				if ((events != null) && (!events.isEmpty())) {
					return events;
				} else {
					// The inheritance stage is the last one, so an empty batch here ends the run
					// with null instead of an empty collection.
					return null;
				}
			} catch (ReconDeltaException e) {
				if (e.getErrorCode() == 8503) {
					continue;
				} else {
					setGroupDeltaDataFailure(e.getReconDeltaData());
					throw e;
				}
			}
		}
	}

	/**
	 * Builds a new DAO for each batch with the current search limit and query timeout, and fetches
	 * the permission mappings for every batch, even an empty one. Exceptions are turned into
	 * ReconDeltaException so getEvents can decide what to do. A BackendException keeps its code
	 * and carries the batch. Any other Throwable becomes 8504 without the batch.
	 */
	private Collection<Event> processReconAccountDelta() throws ReconDeltaException {
		Collection<ReconAccountDelta> acctDeltas = null;
		try {
			ReconDeltasDAO ibDAO = new ReconDeltasDAO(logger, this.getSearchLimit(), queryTimeout);
			acctDeltas = ibDAO.acquireAccountDeltaData(this.targetId);
			// The counter adds up across every batch and every stage in this handler.
			numberOfReconDeltaData += acctDeltas.size();
			Collection<AttributePermMappingBean> attrMappings = apsClient.getPermissionMappings(targetName, IDEAS_REALM);
			// Runs value discovery for lookup type 2 mappings before any delta is converted, so
			// the value lookups during conversion can see the discovered values.
			refreshSupportingData(attrMappings);

			if ((acctDeltas != null) && (!acctDeltas.isEmpty())) {
				for (ReconAccountDelta data : acctDeltas) {
					// Deltas are indexed by id so that later removal or failure handling can find
					// them again.
					acctDeltaMap.put(data.getId(), data);
				}
				logger.trace(getLogMsg(CLASS_NAME, "processReconAccountDelta",
						"******** attr-perm mapping size for target " + this.targetId + ":" + attrMappings.size()));
				return toAccountEvents(acctDeltas, attrMappings);
			} else {
				return new ArrayList<Event>(0);
			}
		} catch (ReconDeltaException e) {
			// An exception thrown inside conversion, such as 8503, gets the whole batch attached
			// if it carries none, so the caller can mark those records.
			if ((e.getReconDeltaData() == null) || e.getReconDeltaData().isEmpty()) {
				e.setReconDeltaData(acctDeltas);
			}
			throw e;
		} catch (BackendException e) {
			throw new ReconDeltaException(e.getErrorCode(), e.getMessage(), acctDeltas);
		} catch (Throwable e) {
			throw new ReconDeltaException(8504, e.getMessage());
		}
	}

	/**
	 * Same flow as the account stage, but without permission mappings. Backend errors are not kept
	 * separate here: they are logged and become 8504 like any other Throwable.
	 */
	private Collection<Event> processReconGroupDelta() throws ReconDeltaException {
		Collection<ReconGroupDelta> groupDeltas = null;
		try {
			ReconDeltasDAO ibDAO = new ReconDeltasDAO(logger, this.getSearchLimit(), queryTimeout);
			groupDeltas = ibDAO.acquireGroupDeltaData(this.targetId);
			numberOfReconDeltaData += groupDeltas.size();
			if ((groupDeltas != null) && (!groupDeltas.isEmpty())) {
				for (ReconGroupDelta data : groupDeltas) {
					// Group deltas from this stage and the inheritance stage share groupDeltaMap,
					// keyed by delta id.
					groupDeltaMap.put(data.getId(), data);
				}
				Collection<Event> events = toGroupEvents(groupDeltas);
				return events;
			} else {
				return new ArrayList<Event>(0);
			}
		} catch (ReconDeltaException e) {
			if ((e.getReconDeltaData() == null) || e.getReconDeltaData().isEmpty()) {
				e.setReconDeltaData(groupDeltas);
			}
			throw e;
		} catch (Throwable e) {
			logger.error(e.getMessage());
			throw new ReconDeltaException(8504, e.getMessage());
		}
	}

	/**
	 * Reads the inheritance batch through acquireGroupInheritData. Errors are handled as in the
	 * group stage, but without logging.
	 */
	private Collection<Event> processReconGroupInherit() throws ReconDeltaException {
		Collection<ReconGroupDelta> groupDeltas = null;
		try {
			ReconDeltasDAO ibDAO = new ReconDeltasDAO(logger, this.getSearchLimit(), queryTimeout);
			groupDeltas = ibDAO.acquireGroupInheritData(this.targetId);
			numberOfReconDeltaData += groupDeltas.size();
			if ((groupDeltas != null) && (!groupDeltas.isEmpty())) {
				for (ReconGroupDelta data : groupDeltas) {
					groupDeltaMap.put(data.getId(), data);
				}
				Collection<Event> events = toGroupInheritEvents(groupDeltas);
				return events;
			} else {
				return new ArrayList<Event>(0);
			}
		} catch (ReconDeltaException e) {
			if ((e.getReconDeltaData() == null) || e.getReconDeltaData().isEmpty()) {
				e.setReconDeltaData(groupDeltas);
			}
			throw e;
		} catch (Throwable e) {
			throw new ReconDeltaException(8504, e.getMessage());
		}
	}

	/**
	 * A delta that yields no events is removed from the store, and one that throws anything other
	 * than ReconDeltaException is marked failed. For example, with 5 deltas of which 2 yield
	 * nothing, 2 are removed and the events of the other 3 are returned. When the removed and
	 * failed deltas are all 5, 8503 is thrown.
	 */
	private Collection<Event> toAccountEvents(Collection<ReconAccountDelta> deltas,
			Collection<AttributePermMappingBean> attrPermMappings) throws ReconDeltaException {
		Collection<Event> events = new ArrayList<Event>(deltas.size());
		Collection<ReconAccountDelta> errorDelta = new ArrayList<ReconAccountDelta>();
		Collection<ReconAccountDelta> failedDelta = new ArrayList<ReconAccountDelta>();
		for (ReconAccountDelta data : deltas) {
			try {
				// The set of permission attribute names is built again for every delta, from the
				// same mapping collection.
				Collection<Event> eventsByDelta = processAttributeChanges(data, toPermAttributes(attrPermMappings));
				// This method is used on the case when User Permission Right values are delivered as part of
				// Attribute change (Permission_ATTR should be defined in the Mapping Service)
				eventsByDelta.addAll(toUserPermissionRightsEventTarget(data, attrPermMappings));
				if (!eventsByDelta.isEmpty()) {
					Collection<String> eventIDs = new ArrayList<String>(eventsByDelta.size());
					for (Event event : eventsByDelta) {
						eventIDs.add(event.getEventId());
					}
					// Event ids are recorded only for deltas that produced at least one event, so
					// each id in this map has a non-empty list.
					acctDeltaToEventsMap.put(data.getId(), eventIDs);
					events.addAll(eventsByDelta);
				} else {
					errorDelta.add(data);
				}
			} catch (ReconDeltaException e) {
				// A ReconDeltaException from any single delta aborts the whole batch. Deltas
				// converted before it keep their map entries, but their events are not returned.
				throw e;
			} catch (Throwable e) {
				logger.error(getLogMsg(CLASS_NAME, "toAccountEventTarget", "processAttributeChanges for account entry:"
						+ data.getId()), e);
				failedDelta.add(data);
			}
		}
		// Called even when no delta failed, with an empty list.
		setAccountDeltaDataFailure(failedDelta);
		if (errorDelta != null && errorDelta.size() > 0) {
			removeAccountDeltaData(errorDelta);
		}
		// throw an exception if all delta records are bad records
		// and no valid events are created.
		if (errorDelta.size() + failedDelta.size() == deltas.size()) {
			throw new ReconDeltaException(8503);
		}
		return events;
	}

	/**
	 * Builds at most one account event from the non-permission attributes, plus at most one
	 * enable/disable event from eraccountstatus. An empty result makes toAccountEvents treat the
	 * delta as having nothing to report.
	 */
	private Collection<Event> processAttributeChanges(ReconAccountDelta reconData, Set<String> permAttributes)
			throws ReconDeltaException {
		Collection<Event> events = new ArrayList<Event>();
		String operation = getReconDeltaOperation(reconData.getOperation());

		Map<String, IAttributeChange<Object>> attributeChanges_New = reconData.getAttributeChanges();

		// A MODIFY with no attribute changes has nothing to report; the caller then removes the
		// delta.
		if (operation.equals("MODIFY") && (attributeChanges_New == null || attributeChanges_New.isEmpty())) {
			return new ArrayList<Event>();
		}

		ReconHandlerHelper reconHandlerHelper = new ReconHandlerHelper(logger);

		Collection<String> attrNames = attributeChanges_New.keySet();
		DataBean dataBean = new DataBean(accountProfile);
		for (String attrName : attrNames) {
			// Permission attributes become assignment events in toUserPermissionRightsEventTarget,
			// and eraccountstatus becomes a status event below, so neither is copied into the
			// account bean. The name check here is case-sensitive.
			if ((permAttributes != null && permAttributes.contains(attrName))
					|| attrName.equalsIgnoreCase("eraccountstatus")) {
				continue;
			}
			IAttributeChange<Object> atrChange = attributeChanges_New.get(attrName);
			Set<Object> added = atrChange.get_added();
			Set<Object> replaced = atrChange.get_replaced();
			Set<Object> removed = atrChange.get_removed();
			// Only the first non-empty set counts, in the order replaced, added, removed. For
			// example, replaced {a} with removed {b} writes a as the current value and ignores b.
			// The schema entry is looked up by the lowercase attribute name.
			if (replaced != null && !replaced.isEmpty()) {
				dataBean.setCurrentAttributeValue(
						attrName,
						reconHandlerHelper.toSingleValue(replaced, accountAttributeSchemaMap.get(attrName
								.toLowerCase())));
			} else if (added != null && !added.isEmpty()) {
				dataBean.setCurrentAttributeValue(
						attrName,
						reconHandlerHelper.toSingleValue(added, accountAttributeSchemaMap.get(attrName.toLowerCase())));
			} else if (removed != null && !removed.isEmpty()) {
				dataBean.setRemovedAttributeValue(
						attrName,
						reconHandlerHelper.toSingleValue(removed,
								accountAttributeSchemaMap.get(attrName.toLowerCase())));
			} else {
				// A change with all three sets empty writes a value only for dateTime attributes,
				// which get the date from IdeasEnvironments.getInternalBCDate(). Attributes of
				// other types are left out of the bean.
				SchemaAttributeObject sa = accountAttributeSchemaMap.get(attrName.toLowerCase());
				if (sa != null) {
					if (sa.getType().equalsIgnoreCase("dateTime")) {
						Calendar calendarBC = IdeasEnvironments.getInternalBCDate();
						dataBean.setCurrentAttributeValue(attrName, new Date(calendarBC.getTimeInMillis()));
					}
				}
			}
		}

		// A MODIFY whose only changes were permission or status attributes gives no account event.
		// ADD and DELETE always give one, even with no attributes copied.
		if (!(operation.equals("MODIFY") && dataBean.getCurrentAttributesValues().isEmpty() &&
			  dataBean.getRemovedAttributesValues().isEmpty())) {
			// The account is identified by eruid, taken from the delta's account id and not from
			// the changed attributes.
			dataBean.setCurrentAttributeValue("eruid", reconData.getAccountId());
			dataBean.setProcessId(reconData.getRequestId());

			// Called with a null operation type, so a MODIFY maps to OPERATION_ACCOUNT_MODIFY and
			// not to enable or disable.
			Event event = new Event(toAccountEventType(operation), toAccountEventOperationType(operation, null),
					dataBean);
			event.setEventId(getEventId(reconData));
			event.setTargetName(this.targetName);

			events.add(event);
		}

		// construct enable/disable accounts events
		if (operation.equals("MODIFY") || operation.equals("ADD")) {
			// find if there is eraccountstatus attr change:
			IAttributeChange<Object> statusAtrChange = attributeChanges_New.get("eraccountstatus");
			if (statusAtrChange != null) {
				Set<Object> statusAdded = statusAtrChange.get_added();
				Set<Object> statusReplaced = statusAtrChange.get_replaced();
				String status = null;
				// Added values are checked before replaced ones, and only the first element of the
				// set is read. Removed status values never produce an event.
				if (statusAdded != null && !statusAdded.isEmpty()) {
					status = (String) statusAdded.iterator().next();
				} else if (statusReplaced != null && !statusReplaced.isEmpty()) {
					status = (String) statusReplaced.iterator().next();
				}

				if (status != null && !status.isEmpty()) {
					// For MODIFY, any non-empty status gives a status event. For ADD, only "1"
					// does: a new account with "0" gets no extra event.
					if (operation.equals("MODIFY")) {
						events.add(constructAccountStatusChangeEvent(reconData, status));
					} else if (operation.equals("ADD") && ("1".equals(status))) {
						// new account and account status is disabled
						events.add(constructAccountStatusChangeEvent(reconData, status));
					}
				}
			}
		}

		return events;
	}

	/**
	 * Return a set of permission attributes.
	 * 
	 * @param attrPermMappings
	 * @return the names of the mapped permission attributes
	 */
	private Set<String> toPermAttributes(Collection<AttributePermMappingBean> attrPermMappings) {
		// Names are kept as the mapping spells them. processAttributeChanges checks them
		// case-sensitively, while toUserPermissionRightsEventTarget matches them ignoring case.
		Set<String> permAttributes = new HashSet<String>(attrPermMappings.size());
		for (AttributePermMappingBean bean : attrPermMappings) {
			permAttributes.add(bean.getName());
		}
		return permAttributes;
	}

	/**
	 * Each group delta can give an entitlement event, member assignment events and, for DELETE, a
	 * removal event. Deltas with nothing to report go to removeDelta and are removed from the
	 * store. Deltas whose conversion throws go to errorDelta and are marked failed, and the other
	 * deltas are still converted. Error 8503 is thrown only when these two lists together cover
	 * the whole batch.
	 */
	private Collection<Event> toGroupEvents(Collection<ReconGroupDelta> deltas) throws ReconDeltaException {
		Collection<Event> events = new ArrayList<Event>(deltas.size());
		ReconHandlerHelper reconHandlerHelper = new ReconHandlerHelper(logger);
		Collection<ReconGroupDelta> errorDelta = new ArrayList<ReconGroupDelta>();
		Collection<ReconGroupDelta> removeDelta = new ArrayList<ReconGroupDelta>();
		for (ReconGroupDelta data : deltas) {
			Collection<Event> eventsByDelta = new ArrayList<Event>();

			String operation = getReconDeltaOperation(data.getOperation());

			Map<String, IAttributeChange<Object>> attributeChanges_New = data.getAttributeChanges();

			// Checked before the try block, so such deltas are always removed and never marked
			// failed.
			if (operation.equals("MODIFY") && (attributeChanges_New == null || attributeChanges_New.isEmpty())) {
				removeDelta.add(data);
				continue;
			}

			try {
				// An entitlement event is built for every ADD. For MODIFY, one is built only when
				// the name or description changed or the delta has business activities.
				// Membership-only changes skip it.
				if (operation.equalsIgnoreCase("ADD")
						|| (operation.equalsIgnoreCase("MODIFY") && (reconHandlerHelper
								.isGroupNameOrDescriptionModified(data) || data.hasBusinessActivities()))) {
					String permissionName = reconHandlerHelper.getPermissionName(data, "name");
					if (operation.equalsIgnoreCase("ADD")) {
						// Only ADD falls back to the group id when the name is blank. For a
						// MODIFY, a blank name is passed through as it is.
						if ((permissionName == null) || (permissionName.trim().length() == 0)) {
							permissionName = data.getGroupId();
						}
					}
					eventsByDelta.add(constructGroupEvent(data, permissionName));
				}

				// check modified membership and get rights
				GroupMemberChanges memberChanges = reconHandlerHelper.getGroupMemberChanges(data);
				if (memberChanges != null) {
					// Groups with rights go through the rights-aware membership lists. Other
					// groups use the plain add and remove lists.
					if (data.hasRights()) {
						Collection<Event> memberEvents = getEventForMemberWithRights(data, memberChanges);
						if (memberEvents != null && (!memberEvents.isEmpty())) {
							eventsByDelta.addAll(memberEvents);
						}
					} else {
						Collection<String> addList = memberChanges.getAddList();
						if (addList != null) {
							for (String memberId : addList) {
								Event event = constructAssignmentEvent(EventType.TYPE_ADD,
										EventOperationType.OPERATION_ASSIGNMENT_ADD, data, memberId, null, null);
								eventsByDelta.add(event);
							}
						}
						Collection<String> removeList = memberChanges.getRemoveList();
						if (removeList != null) {
							for (String memberId : removeList) {
								Event event = constructAssignmentEvent(EventType.TYPE_DELETE,
										EventOperationType.OPERATION_ASSIGNMENT_REMOVE, data, memberId, null, null);
								eventsByDelta.add(event);
							}
						}
					}
				}

				// check deleted group
				if (operation.equalsIgnoreCase("DELETE")) {
					Event event = constructGroupEvent(data, null);
					eventsByDelta.add(event);
				}
			} catch (ReconDeltaException ex) {
				logger.error("Error while building Event from Recon Group Delta record with id = " + data.getId()
						+ ". " + ex.toString());
				errorDelta.add(data);
				continue;
			} catch (Exception ex) {
				logger.error("Error while building Event from Recon Group Delta record with id = " + data.getId()
						+ ". " + ex.toString());
				ex.printStackTrace();
				errorDelta.add(data);
				continue;
			}

			if (!eventsByDelta.isEmpty()) {
				Collection<String> eventIDs = new ArrayList<String>(eventsByDelta.size());
				for (Event event : eventsByDelta) {
					eventIDs.add(event.getEventId());
				}
				groupDeltaToEventsMap.put(data.getId(), eventIDs);
				events.addAll(eventsByDelta);
			} else {
				// Reached also for a DELETE that somehow produced nothing. Such deltas are counted
				// as bad records below.
				removeDelta.add(data);
			}
		}

		if (removeDelta != null && removeDelta.size() > 0) {
			removeGroupDeltaData(removeDelta);
		}
		if (errorDelta != null && errorDelta.size() > 0) {
			setGroupDeltaDataFailure(errorDelta);
		}

		// throw an exception if all delta records are bad records
		// and no valid events are created.
		int badDeltaRecords = errorDelta.size() + removeDelta.size();
		if (badDeltaRecords == deltas.size()) {
			throw new ReconDeltaException(8503);
		}

		return events;
	}

	/**
	 * Each right value of a member becomes its own RIGHT_ADD or RIGHT_REMOVE event of type MODIFY.
	 * A member with rights read {a, b} therefore yields two events. A member with no rights gives
	 * a plain assignment add or remove. Right values are cast to String.
	 */
	private Collection<Event> getEventForMemberWithRights(ReconGroupDelta data, GroupMemberChanges memberChanges) {
		Collection<Event> events = new ArrayList<Event>(10);

		Collection<GroupMembership> addList = memberChanges.getAddMemberWithRightList();
		if (addList != null) {
			for (GroupMembership member : addList) {
				String memberId = member.getMemberName();
				List<GroupMemberRightBean> rights = member.getMemberRights();
				if (rights != null && (!rights.isEmpty())) {
					for (GroupMemberRightBean right : rights) {
						String rightName = right.getRightName();
						Set<Object> rightValues = right.getRightValues();
						for (Object rightValue : rightValues) {
							Event event = constructAssignmentEvent(EventType.TYPE_MODIFY,
									EventOperationType.OPERATION_ASSIGNMENT_RIGHT_ADD, data, memberId, rightName,
									(String) rightValue);
							events.add(event);
						}
					}
				} else {
					Event event = constructAssignmentEvent(EventType.TYPE_ADD,
							EventOperationType.OPERATION_ASSIGNMENT_ADD, data, memberId, null, null);
					events.add(event);
				}
			}
		}

		Collection<GroupMembership> removeList = memberChanges.getRemoveMemberWithRightList();
		if (removeList != null) {
			for (GroupMembership member : removeList) {
				String memberId = member.getMemberName();
				List<GroupMemberRightBean> rights = member.getMemberRights();
				if (rights != null && (!rights.isEmpty())) {
					for (GroupMemberRightBean right : rights) {
						String rightName = right.getRightName();
						Set<Object> rightValues = right.getRightValues();
						for (Object rightValue : rightValues) {
							Event event = constructAssignmentEvent(EventType.TYPE_MODIFY,
									EventOperationType.OPERATION_ASSIGNMENT_RIGHT_REMOVE, data, memberId, rightName,
									(String) rightValue);
							events.add(event);
						}
					}
				} else {
					Event event = constructAssignmentEvent(EventType.TYPE_DELETE,
							EventOperationType.OPERATION_ASSIGNMENT_REMOVE, data, memberId, null, null);
					events.add(event);
				}
			}
		}

		return events;
	}

	/**
	 * Builds the entitlement bean in a fixed order: identity and type attributes first, then
	 * descriptive attributes unless the operation is DELETE, then every raw attribute change from
	 * the delta. Raw changes use the same replaced/added/removed order and BC-date rule as
	 * accounts, but take their schema from groupAttributeSchemaMap.
	 */
	private Event constructGroupEvent(ReconGroupDelta data, String permissionName) {
		String operation = getReconDeltaOperation(data.getOperation());
		DataBean dataBean = new DataBean(OBJ_CLASS_ENTITLEMENT);
		dataBean.setGoThroughEmptyMapping(true);
		dataBean.setProcessId(data.getRequestId());

		// Identify attribute name
		dataBean.setCurrentAttributeValue("NAME", permissionName);

		// Recon attribute
		dataBean.setCurrentAttributeValue("EXTERNAL_REF", data.getGroupId());

		dataBean.setCurrentAttributeValue("TYPE", data.isExternalRole() ? EXTERNAL_ROLE
				: PERMISSION);
		dataBean.setCurrentAttributeValue("PERMISSION_TYPE", data.getGroupType());

		// set other attributes value Description and others
		if (!"DELETE".equals(operation)) {
			dataBean.setCurrentAttributeValue("DESCRIPTION",
					new ReconHandlerHelper(logger).getGroupDescription(data));
			if (data.hasRights()) {
				// The flag is written only when true, so a false value is never sent.
				dataBean.setCurrentAttributeValue("HAS_RIGHTS", data.hasRights());
			}
			if (data.hasBusinessActivities()) {
				dataBean.setCurrentAttributeValue("HAS_BUSINESS_ACTIVITIES", true);
			}
		}

		ReconHandlerHelper reconHandlerHelper = new ReconHandlerHelper(logger);
		Map<String, IAttributeChange<Object>> attributeChanges_New = data.getAttributeChanges();
		Collection<String> attrNames = attributeChanges_New.keySet();

		for (String attrName : attrNames) {
			IAttributeChange<Object> atrChange = attributeChanges_New.get(attrName);
			Set<Object> added = atrChange.get_added();
			Set<Object> replaced = atrChange.get_replaced();
			Set<Object> removed = atrChange.get_removed();
			if (replaced != null && !replaced.isEmpty()) {
				dataBean.setCurrentAttributeValue(
						attrName,
						reconHandlerHelper.toSingleValue(replaced, groupAttributeSchemaMap.get(attrName.toLowerCase())));
			} else if (added != null && !added.isEmpty()) {
				dataBean.setCurrentAttributeValue(
						attrName,
						reconHandlerHelper.toSingleValue(added, groupAttributeSchemaMap.get(attrName.toLowerCase())));
			} else if (removed != null && !removed.isEmpty()) {
				dataBean.setRemovedAttributeValue(
						attrName,
						reconHandlerHelper.toSingleValue(removed,
								groupAttributeSchemaMap.get(attrName.toLowerCase())));
			} else {
				SchemaAttributeObject sa = groupAttributeSchemaMap.get(attrName.toLowerCase());
				if (sa != null) {
					if (sa.getType().equalsIgnoreCase("dateTime")) {
						Calendar calendarBC = IdeasEnvironments.getInternalBCDate();
						dataBean.setCurrentAttributeValue(attrName, new Date(calendarBC.getTimeInMillis()));
					}
				}
			}
		}

		Event event = new Event(toGroupEventType(operation), toGroupEventOperationType(operation), dataBean);
		// Set event ID
		event.setEventId(getEventId(data));
		// Set target name
		event.setTargetName(this.targetName);
		return event;
	}

	/**
	 * Group-side assignment: the entitlement reference is the group id, and the type attributes
	 * come from the delta. A right value is put into removed values for RIGHT_REMOVE and into
	 * current values otherwise. When rightName is null or empty, no right attributes are written.
	 */
	private Event constructAssignmentEvent(EventType eventType, EventOperationType eventOperationType,
			ReconGroupDelta data, String memberID, String rightName, String rightValue) {
		DataBean dataBean = new DataBean(OBJ_CLASS_ASSIGNMENT);
		dataBean.setGoThroughEmptyMapping(true);
		dataBean.setProcessId(data.getRequestId());
		dataBean.setCurrentAttributeValue("ACCOUNT_CODE", memberID);
		dataBean.setCurrentAttributeValue("ENTITLEMENT_REF", data.getGroupId());
		dataBean.setCurrentAttributeValue("ENTITLEMENT_TYPE", data.isExternalRole() ? EXTERNAL_ROLE
				: PERMISSION);
		dataBean.setCurrentAttributeValue("PERMISSION_TYPE", data.getGroupType());
		if ((rightName != null) && (!rightName.isEmpty())) {
			dataBean.setCurrentAttributeValue("RIGHT_NAME", rightName);
			if (EventOperationType.OPERATION_ASSIGNMENT_RIGHT_REMOVE.equals(eventOperationType)) {
				dataBean.setRemovedAttributeValue("RIGHT_VALUE", rightValue);
			} else {
				dataBean.setCurrentAttributeValue("RIGHT_VALUE", rightValue);
			}
		}

		Event event = new Event(eventType, eventOperationType, dataBean);

		// Set event ID
		event.setEventId(getEventId(data));
		// Set target name
		event.setTargetName(this.targetName);

		return event;
	}

	/**
	 * Account-side assignment: the caller supplies the entitlement reference, either the mapping's
	 * permission name or an ext ref built from an attribute value. No TYPE or PERMISSION_TYPE is
	 * written.
	 */
	private Event constructAssignmentEvent(EventType eventType, EventOperationType eventOperationType,
			ReconAccountDelta data, String memberID, String permissionExtRef, String rightName, String rightValue) {
		DataBean dataBean = new DataBean(OBJ_CLASS_ASSIGNMENT);
		dataBean.setGoThroughEmptyMapping(true);
		dataBean.setProcessId(data.getRequestId());
		dataBean.setCurrentAttributeValue("ACCOUNT_CODE", memberID);
		dataBean.setCurrentAttributeValue("ENTITLEMENT_REF", permissionExtRef);
		if ((rightName != null) && (!rightName.isEmpty())) {
			dataBean.setCurrentAttributeValue("RIGHT_NAME", rightName);
			if (EventOperationType.OPERATION_ASSIGNMENT_RIGHT_REMOVE.equals(eventOperationType)) {
				dataBean.setRemovedAttributeValue("RIGHT_VALUE", rightValue);
			} else {
				dataBean.setCurrentAttributeValue("RIGHT_VALUE", rightValue);
			}
		}

		Event event = new Event(eventType, eventOperationType, dataBean);

		// Set event ID
		event.setEventId(getEventId(data));
		// Set target name
		event.setTargetName(this.targetName);

		return event;
	}

	/**
	 * The eventType argument only decides whether the parent reference is written as a current
	 * value (add) or a removed value (anything else). The event itself is always TYPE_MODIFY. The
	 * child's TYPE is written as null when the child's external-role flag is unknown.
	 */
	private Event constructRoleHierarchyEvent(EventType eventType, EventOperationType eventOperationType,
			ReconGroupDelta data, Group child) {
		DataBean dataBean = new DataBean(OBJ_CLASS_ENTITLEMENT);
		dataBean.setGoThroughEmptyMapping(true);
		dataBean.setProcessId(data.getRequestId());

		if (EventType.TYPE_ADD == eventType) {
			dataBean.setCurrentAttributeValue("PARENT_EXTERNAL_REF", data.getGroupId());
		} else {
			dataBean.setRemovedAttributeValue("PARENT_EXTERNAL_REF", data.getGroupId());
		}

		dataBean.setCurrentAttributeValue("PARENT_PERMISSION_TYPE", data.getGroupType());
		dataBean.setCurrentAttributeValue("EXTERNAL_REF", child.getGroupId());
		if (child.isExternalRole() != null) {
			dataBean.setCurrentAttributeValue("TYPE", child.isExternalRole() ? EXTERNAL_ROLE
					: PERMISSION);
		} else {
			dataBean.setCurrentAttributeValue("TYPE", null);
		}
		dataBean.setCurrentAttributeValue("PERMISSION_TYPE", child.getGroupType());

		Event event = new Event(EventType.TYPE_MODIFY, eventOperationType, dataBean);
		// Set event ID
		event.setEventId(getEventId(data));
		// Set target name
		event.setTargetName(this.targetName);

		return event;
	}

	/**
	 * Any operation other than ADD, MODIFY or DELETE, matched ignoring case, becomes TYPE_VETO.
	 */
	private EventType toAccountEventType(String operation) {
		if ("ADD".equalsIgnoreCase(operation)) {
			return EventType.TYPE_ADD;
		} else if ("MODIFY".equalsIgnoreCase(operation)) {
			return EventType.TYPE_MODIFY;
		} else if ("DELETE".equalsIgnoreCase(operation)) {
			return EventType.TYPE_DELETE;
		} else {
			return EventType.TYPE_VETO;
		}
	}

	/**
	 * With a MODIFY, a null operationType gives a plain modify, and "ENABLE" or "DISABLE"
	 * (case-sensitive) give enable or disable. Any other string falls through: ("MODIFY", "X")
	 * returns OPERATION_NOT_SPECIFIED.
	 */
	private EventOperationType toAccountEventOperationType(String operation, String operationType) {
		if ("ADD".equalsIgnoreCase(operation)) {
			return EventOperationType.OPERATION_ACCOUNT_CREATE;
		} else if ("MODIFY".equalsIgnoreCase(operation)) {
			if (operationType == null) {
				return EventOperationType.OPERATION_ACCOUNT_MODIFY;
			} else if (operationType.equals("ENABLE")) {
				return EventOperationType.OPERATION_ACCOUNT_ENABLE;
			} else if (operationType.equals("DISABLE")) {
				return EventOperationType.OPERATION_ACCOUNT_DISABLE;
			}
		} else if ("DELETE".equalsIgnoreCase(operation)) {
			return EventOperationType.OPERATION_ACCOUNT_REMOVE;
		}
		return EventOperationType.OPERATION_NOT_SPECIFIED;
	}

	/**
	 * Same mapping as for accounts. Unknown operations become TYPE_VETO.
	 */
	private EventType toGroupEventType(String operation) {
		if ("ADD".equalsIgnoreCase(operation)) {
			return EventType.TYPE_ADD;
		} else if ("MODIFY".equalsIgnoreCase(operation)) {
			return EventType.TYPE_MODIFY;
		} else if ("DELETE".equalsIgnoreCase(operation)) {
			return EventType.TYPE_DELETE;
		} else {
			return EventType.TYPE_VETO;
		}
	}

	/**
	 * Unknown operations, INHERIT among them, become OPERATION_NOT_SPECIFIED.
	 */
	private EventOperationType toGroupEventOperationType(String operation) {
		if ("ADD".equalsIgnoreCase(operation)) {
			return EventOperationType.OPERATION_ENTITLEMENT_ADD;
		} else if ("MODIFY".equalsIgnoreCase(operation)) {
			return EventOperationType.OPERATION_ENTITLEMENT_MODIFY;
		} else if ("DELETE".equalsIgnoreCase(operation)) {
			return EventOperationType.OPERATION_ENTITLEMENT_REMOVE;
		} else {
			return EventOperationType.OPERATION_NOT_SPECIFIED;
		}
	}

	/**
	 * Only "0" means enable. Every other status, such as "1" or "2", gives a disable event. The
	 * bean carries only eruid and the process id.
	 */
	private Event constructAccountStatusChangeEvent(ReconAccountDelta data, String status) {
		DataBean dataBean = new DataBean(accountProfile);
		dataBean.setCurrentAttributeValue("eruid", data.getAccountId());
		dataBean.setProcessId(data.getRequestId());

		Event event = new Event(EventType.TYPE_MODIFY,
				status.equals("0") ? EventOperationType.OPERATION_ACCOUNT_ENABLE
						: EventOperationType.OPERATION_ACCOUNT_DISABLE, dataBean);
		// Set event ID
		event.setEventId(getEventId(data));
		// Set target name
		event.setTargetName(this.targetName);

		return event;
	}

	/**
	 * Only INHERIT deltas are converted. Others are skipped without being removed or marked
	 * failed, and they still count toward the batch size. For example, 3 deltas with 1 ADD and 2
	 * INHERIT that yield nothing: 2 are removed, 2 is not 3, so no 8503 is thrown and the empty
	 * list makes getEvents return null. Unlike toGroupEvents, this method does not catch
	 * exceptions from the event builders.
	 */
	private Collection<Event> toGroupInheritEvents(Collection<ReconGroupDelta> deltas) throws ReconDeltaException {
		Collection<Event> events = new ArrayList<Event>(deltas.size());
		Collection<ReconGroupDelta> errorDelta = new ArrayList<ReconGroupDelta>();
		for (ReconGroupDelta data : deltas) {
			Collection<Event> eventsByDelta = new ArrayList<Event>();
			String operation = getReconDeltaOperation(data.getOperation());
			if ("INHERIT".equalsIgnoreCase(operation)) {
				// Get RoleHierarchyChanges
				RoleHierarchyChanges hierChanges = getRoleHierarchyChanges(data);
				if (hierChanges != null) {
					Collection<Group> addList = hierChanges.getAddList();
					if (addList != null) {
						for (Group child : addList) {
							// Each added child gives a hierarchy event whose parent reference is a
							// current value.
							Event event = constructRoleHierarchyEvent(EventType.TYPE_ADD,
									EventOperationType.OPERATION_ENTITLEMENT_MODIFY, data, child);
							eventsByDelta.add(event);
						}
					}
					Collection<Group> removeList = hierChanges.getRemoveList();
					if (removeList != null) {
						for (Group child : removeList) {
							// Each removed child gives a hierarchy event whose parent reference is
							// a removed value.
							Event event = constructRoleHierarchyEvent(EventType.TYPE_DELETE,
									EventOperationType.OPERATION_ENTITLEMENT_MODIFY, data, child);
							eventsByDelta.add(event);
						}
					}
				}
			} else {
				continue;
			}
			if (!eventsByDelta.isEmpty()) {
				Collection<String> eventIDs = new ArrayList<String>(eventsByDelta.size());
				for (Event event : eventsByDelta) {
					eventIDs.add(event.getEventId());
				}
				groupDeltaToEventsMap.put(data.getId(), eventIDs);
				events.addAll(eventsByDelta);
			} else {
				errorDelta.add(data);
			}
		}
		if (errorDelta != null && errorDelta.size() > 0) {
			removeGroupDeltaData(errorDelta);
			// throw an exception if all delta records are bad records
			// and no valid events are created.
			if (errorDelta.size() == deltas.size()) {
				throw new ReconDeltaException(8503);
			}
		}

		return events;
	}

	/**
	 * Reads only the "inheritance" attribute: its added set becomes the add list and its removed
	 * set becomes the remove list. Replaced values are ignored. Returns null when there are no
	 * changes or no such attribute.
	 */
	private RoleHierarchyChanges getRoleHierarchyChanges(ReconGroupDelta reconData) {
		Map<String, IAttributeChange<Object>> attributeChanges_New = reconData.getAttributeChanges();
		if (attributeChanges_New != null && (!attributeChanges_New.isEmpty())) {
			RoleHierarchyChanges grpChanges = null;
			IAttributeChange<Object> atrChange = attributeChanges_New.get("inheritance");
			if (atrChange != null) {
				String groupID = reconData.getGroupId();
				String targetID = reconData.getTargetId();
				Set<Object> added = atrChange.get_added();
				Set<Object> removed = atrChange.get_removed();
				grpChanges = new RoleHierarchyChanges(targetID, groupID, toGroupSet(added), toGroupSet(removed));
			}
			return grpChanges;
		} else {
			return null;
		}
	}

	/**
	 * A null input stays null, so the callers' null checks skip that list. Elements that are not
	 * Maps are dropped. A missing or blank isExternalRole leaves the flag null. Otherwise
	 * Boolean(String) gives true only for "true" in any case, so "yes" becomes false.
	 */
	private Set<Group> toGroupSet(Set<Object> objects) {
		if (objects == null) {
			return null;
		}
		Set<Group> results = new HashSet<Group>(objects.size());
		for (Object obj : objects) {
			if (obj instanceof Map) {
				Group group = new Group();
				group.setGroupId((String) ((Map) obj).get("groupID"));
				group.setGroupType((String) ((Map) obj).get("groupType"));
				String s = (String) ((Map) obj).get("isExternalRole");
				if (s != null && !s.isEmpty()) {
					group.setIsExternalRole(new Boolean(s));
				}
				results.add(group);
			}

		}
		return results;
	}

	/**
	 * Each changed attribute is matched to the first mapping whose name equals it ignoring case,
	 * and the break keeps it to one mapping. Mappings of type "boolean" give on/off assignments;
	 * every other type is handled as string values.
	 */
	private Collection<Event> toUserPermissionRightsEventTarget(ReconAccountDelta reconData,
			Collection<AttributePermMappingBean> attrPermMappings) throws ReconDeltaException {
		Collection<Event> events = new ArrayList<Event>();

		Map<String, IAttributeChange<Object>> attributeChanges_New = reconData.getAttributeChanges();
		if (attributeChanges_New != null && (!attributeChanges_New.isEmpty())) {
			for (String rawAttr : attributeChanges_New.keySet()) {
				for (AttributePermMappingBean bean : attrPermMappings) {
					if (bean.getName().equalsIgnoreCase(rawAttr)) {
						if (bean.getType().equals("boolean")) {
							IAttributeChange<Object> attrChange = attributeChanges_New.get(rawAttr);
							events.addAll(constructEventsForBooleanPermAttribute(reconData, bean, attrChange));
						} else {
							IAttributeChange<Object> attrChange = attributeChanges_New.get(rawAttr);
							events.addAll(constructEventsForStringPermAttribute(reconData, bean, attrChange));
						}
						break;
					}
				}
			}
		}
		return events;
	}

	/**
	 * The attribute's values decide whether the account holds the mapping's single permission. For
	 * example, with a mapping value "Y/true", replaced {Y} gives an assignment add and replaced
	 * {N} gives a remove. A removed true value gives a remove, a removed false value gives
	 * nothing, and a MODIFY with all sets empty gives a remove. DELETE gives nothing.
	 * BackendException becomes a ReconDeltaException, which aborts the whole batch in
	 * toAccountEvents.
	 */
	private Collection<Event> constructEventsForBooleanPermAttribute(ReconAccountDelta reconData,
			AttributePermMappingBean bean, IAttributeChange<Object> attrChange) throws ReconDeltaException {
		try {
			Collection<Event> events = new ArrayList<Event>();
			Collection<AttributePermValueBean> valueBeans = apsClient.getPermissionMappingValues(bean, IDEAS_REALM);
			String operation = getReconDeltaOperation(reconData.getOperation());
			if (operation.equals("ADD")) {
				Set<Object> added = attrChange.get_added();
				if (added != null && !added.isEmpty()) {
					// Only the first element of the set is used.
					String value = (String) added.toArray()[0];
					if (isTrue(bean, valueBeans, value)) {
						Event event = constructAssignmentEvent(EventType.TYPE_ADD,
								EventOperationType.OPERATION_ASSIGNMENT_ADD, reconData, reconData.getAccountId(),
								bean.getPermissionName(), null, null);
						events.add(event);
					}
				}
			} else if (operation.equals("MODIFY")) {
				Set<Object> replaced = attrChange.get_replaced();
				Set<Object> added = attrChange.get_added();
				Set<Object> removed = attrChange.get_removed();
				// if replaced is available
				if ((replaced != null) && (!replaced.isEmpty())) {
					String value = (String) replaced.toArray()[0];
					Event event = null;
					if (isTrue(bean, valueBeans, value)) {
						event = constructAssignmentEvent(EventType.TYPE_ADD,
								EventOperationType.OPERATION_ASSIGNMENT_ADD, reconData, reconData.getAccountId(),
								bean.getPermissionName(), null, null);
					} else {
						event = constructAssignmentEvent(EventType.TYPE_DELETE,
								EventOperationType.OPERATION_ASSIGNMENT_REMOVE, reconData, reconData.getAccountId(),
								bean.getPermissionName(), null, null);
					}
					events.add(event);
				} else
				// if added is available
				if ((added != null) && (!added.isEmpty())) {
					String value = (String) added.toArray()[0];
					Event event = null;
					if (isTrue(bean, valueBeans, value)) {
						event = constructAssignmentEvent(EventType.TYPE_ADD,
								EventOperationType.OPERATION_ASSIGNMENT_ADD, reconData, reconData.getAccountId(),
								bean.getPermissionName(), null, null);
					} else {
						event = constructAssignmentEvent(EventType.TYPE_DELETE,
								EventOperationType.OPERATION_ASSIGNMENT_REMOVE, reconData, reconData.getAccountId(),
								bean.getPermissionName(), null, null);
					}
					events.add(event);
				} else
				// if removed is available
				if ((removed != null) && (!removed.isEmpty())) {
					String value = (String) removed.toArray()[0];
					if (isTrue(bean, valueBeans, value)) {
						Event event = constructAssignmentEvent(EventType.TYPE_DELETE,
								EventOperationType.OPERATION_ASSIGNMENT_REMOVE, reconData, reconData.getAccountId(),
								bean.getPermissionName(), null, null);
						events.add(event);
					}
				} else {
					// all changes are empty
					Event event = constructAssignmentEvent(EventType.TYPE_DELETE,
							EventOperationType.OPERATION_ASSIGNMENT_REMOVE, reconData, reconData.getAccountId(),
							bean.getPermissionName(), null, null);
					events.add(event);
				}
			}
			return events;
		} catch (BackendException e) {
			throw new ReconDeltaException(e.getErrorCode());
		}
	}

	/**
	 * Values either select separate permissions (useValue 1, ext ref "name#$$#value") or become
	 * rights named "value" under the mapping's own permission, with the value translated through
	 * getRightValue. Values with no matching ext ref are skipped. Right adds from ADD are
	 * TYPE_ADD, while those from MODIFY are TYPE_MODIFY.
	 */
	private Collection<Event> constructEventsForStringPermAttribute(ReconAccountDelta reconData,
			AttributePermMappingBean bean, IAttributeChange<Object> attrChange) throws ReconDeltaException {
		try {
			Collection<Event> events = new ArrayList<Event>();

			// auto-discover and sync the mapping values from the service for lookup types 1 and 2
			Long luType = bean.getLookupType();
			// Discovery runs before the values are read, so the lookup below includes newly
			// discovered values.
			if (luType != null && (luType.equals(1L) || luType
					.equals(2L))) {
				apsClient.discoverPermissionMappingValues(bean, IDEAS_REALM);
			}

			Collection<AttributePermValueBean> valueBeans = apsClient.getPermissionMappingValues(bean, IDEAS_REALM);
			String operation = getReconDeltaOperation(reconData.getOperation());
			if (operation.equals("ADD")) {
				Set<Object> added = attrChange.get_added();
				for (Object value : added) {
					// add member under a permission
					if (bean.getUseValue() != null && bean.getUseValue().longValue() == 1) {
						// permission info is derived from the attribute value
						String permissionExtRef = getPermissionExtRefForAttributeValue(bean, valueBeans, (String) value);
						if (permissionExtRef != null && permissionExtRef.length() > 0) {
							Event event = constructAssignmentEvent(EventType.TYPE_ADD,
									EventOperationType.OPERATION_ASSIGNMENT_ADD, reconData, reconData.getAccountId(),
									permissionExtRef, null, null);
							events.add(event);
						}
					} else {
						// add account right under a permission
						Event event = constructAssignmentEvent(EventType.TYPE_ADD,
								EventOperationType.OPERATION_ASSIGNMENT_RIGHT_ADD, reconData, reconData.getAccountId(),
								bean.getPermissionName(),
								RIGHT_NAME, getRightValue(bean, valueBeans, (String) value));
						events.add(event);
					}
				}
			} else if (operation.equals("MODIFY")) {
				Set<Object> added = attrChange.get_added();
				Set<Object> removed = attrChange.get_removed();
				Set<Object> replaced = attrChange.get_replaced();
				// add and remove
				if ((added != null && (!added.isEmpty())) || (removed != null && (!removed.isEmpty()))) {
					if (added != null) {
						for (Object value : added) {
							if (bean.getUseValue() != null && bean.getUseValue().longValue() == 1) {
								String permissionExtRef = getPermissionExtRefForAttributeValue(bean, valueBeans,
										(String) value);
								if (permissionExtRef != null && permissionExtRef.length() > 0) {
									Event event = constructAssignmentEvent(EventType.TYPE_ADD,
											EventOperationType.OPERATION_ASSIGNMENT_ADD, reconData,
											reconData.getAccountId(),
											permissionExtRef,
											null, null);
									events.add(event);
								}
							} else {
								Event event = constructAssignmentEvent(EventType.TYPE_MODIFY,
										EventOperationType.OPERATION_ASSIGNMENT_RIGHT_ADD, reconData,
										reconData.getAccountId(),
										bean.getPermissionName(),
										RIGHT_NAME, getRightValue(bean, valueBeans, (String) value));
								events.add(event);
							}
						}
					}
					if (removed != null) {
						for (Object value : removed) {
							if (bean.getUseValue() != null && bean.getUseValue().longValue() == 1) {
								String permissionExtRef = getPermissionExtRefForAttributeValue(bean, valueBeans,
										(String) value);
								if (permissionExtRef != null && permissionExtRef.length() > 0) {
									Event event = constructAssignmentEvent(EventType.TYPE_DELETE,
											EventOperationType.OPERATION_ASSIGNMENT_REMOVE, reconData,
											reconData.getAccountId(),
											permissionExtRef,
											null, null);
									events.add(event);
								}
							} else {
								Event event = constructAssignmentEvent(EventType.TYPE_MODIFY,
										EventOperationType.OPERATION_ASSIGNMENT_RIGHT_REMOVE, reconData,
										reconData.getAccountId(),
										bean.getPermissionName(),
										RIGHT_NAME, getRightValue(bean, valueBeans, (String) value));
								events.add(event);
							}
						}
					}
				}
				// replace
				else if (replaced != null && (!replaced.isEmpty())) {
					if (bean.getUseValue() != null && bean.getUseValue().equals(1L)) {
						for (Object value : replaced) {
							String permissionExtRef = getPermissionExtRefForAttributeValue(bean, valueBeans,
									(String) value);
							if (permissionExtRef != null && permissionExtRef.length() > 0) {
								Event event = constructAssignmentEvent(EventType.TYPE_ADD,
										EventOperationType.OPERATION_ASSIGNMENT_ADD, reconData,
										reconData.getAccountId(),
										permissionExtRef,
										null, null);
								events.add(event);
							}
						}
					} else {
						for (Object value : replaced) {
							Event event_ = constructAssignmentEvent(EventType.TYPE_MODIFY,
									EventOperationType.OPERATION_ASSIGNMENT_RIGHT_ADD, reconData,
									reconData.getAccountId(),
									bean.getPermissionName(),
									RIGHT_NAME, getRightValue(bean, valueBeans, (String) value));
							events.add(event_);
						}
					}
				} else {
					// remove all if there are values in the repository
					if (bean.getUseValue() != null && bean.getUseValue().equals(1L)) {
						for (AttributePermValueBean valueBean : valueBeans) {
							String value = valueBean.getAttributeValue();
							String permissionExtRef = getPermissionExtRefForAttributeValue(bean, valueBeans, value);
							Event event_ = constructAssignmentEvent(EventType.TYPE_DELETE,
									EventOperationType.OPERATION_ASSIGNMENT_REMOVE, reconData,
									reconData.getAccountId(), permissionExtRef, null, null);
							events.add(event_);
						}
					} else {
						Event event_ = constructAssignmentEvent(EventType.TYPE_DELETE,
								EventOperationType.OPERATION_ASSIGNMENT_REMOVE, reconData, reconData.getAccountId(),
								bean.getPermissionName(),
								null, null);
						events.add(event_);
					}
				}
			}
			return events;
		} catch (BackendException e) {
			throw new ReconDeltaException(e.getErrorCode());
		}
	}

	/**
	 * Exact, case-sensitive match on the attribute value. An unmapped value is returned as it is.
	 * For example, a value bean "A" with right "Admin" maps "A" to "Admin", while "B" stays "B".
	 */
	private String getRightValue(AttributePermMappingBean bean, Collection<AttributePermValueBean> valueBeans,
			String attrValue) {
		for (AttributePermValueBean vBean : valueBeans) {
			if (attrValue.equals(vBean.getAttributeValue())) {
				return vBean.getRightValue();
			}
		}
		return attrValue;
	}

	/**
	 * Determine if a permission is selected to be added for a boolean permission mapping attribute
	 * 
	 * @param bean
	 * @param valueBeans
	 * @param attrValue
	 * @return true if the mapped value for the attribute value is true
	 */
	private boolean isTrue(AttributePermMappingBean bean, Collection<AttributePermValueBean> valueBeans,
			String attrValue) {
		if (!bean.getType().equals("boolean")) {
			return false;
		}

		for (AttributePermValueBean vBean : valueBeans) {
			// Mapping values have the form value/flag. The first token is trimmed and compared
			// exactly, and the second is lowercased, so "Y/TRUE" makes "Y" true. An unmatched
			// value counts as false.
			String[] valueTokens = vBean.getAttributeValue().split("/");
			if (attrValue.equals(valueTokens[0].trim())) {
				return new Boolean(valueTokens[1].toLowerCase()).booleanValue();
			}
		}
		return false;
	}

	/**
	 * For the user permission attribute and its value, return the permission external reference if the value of it is selected to
	 * be used to assign corresponding permission
	 * 
	 * @param bean
	 * @param permMappingValues
	 * @param attributeValue
	 *            if bean is to use permission value, the input attribute value should be a permission external
	 *            reference
	 * @return the permission external reference, or an empty string if none matches
	 */
	private String getPermissionExtRefForAttributeValue(AttributePermMappingBean bean,
			Collection<AttributePermValueBean> permMappingValues, String attributeValue) {
		String permissionExternalRef = "";
		// Returns the empty string when useValue is not 1 or nothing matches. Most callers skip
		// empty refs, but the remove-all path in the string handler uses the result directly.
		if (bean.getUseValue() != null && bean.getUseValue().longValue() == 1) {
			for (AttributePermValueBean valueBean : permMappingValues) {
				String attrValue = valueBean.getAttributeValue();
				// The match ignores case, and the ref uses the mapping's spelling. For example,
				// mapping name "groups" with input "admins" and mapping value "Admins" gives
				// "groups#$$#Admins".
				if (attributeValue.equalsIgnoreCase(attrValue)) {
					StringBuffer sb = new StringBuffer(bean.getName());
					sb.append("#$$#");
					sb.append(attrValue);
					permissionExternalRef = sb.toString();
					break;
				}
			}
		}
		return permissionExternalRef;
	}

	/**
	 * @param attrPermMappings
	 * @throws BackendException
	 */
	private void refreshSupportingData(Collection<AttributePermMappingBean> attrPermMappings) throws BackendException {
		// Runs once per account batch, before conversion, and discovers values only for lookup
		// type 2. Type 1 is discovered per attribute in constructEventsForStringPermAttribute.
		Iterator<AttributePermMappingBean> itr = attrPermMappings.iterator();
		while (itr.hasNext()) {
			AttributePermMappingBean bean = itr.next();
			logger.debug(getLogMsg(CLASS_NAME, "refreshSupportingData", "attribute name:" + bean.getName()));
			Long type = bean.getLookupType();
			if (type != null && type.equals(2L)) {
				apsClient.discoverPermissionMappingValues(bean, IDEAS_REALM);
			}
		}
	}
}
