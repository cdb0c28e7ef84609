/*
 * Turns pending HR feed reconciliation deltas into connector events, handling user (account)
 * deltas before organizational-unit (group) deltas. getEvents fetches a batch through
 * ReconDeltasDAO, indexes each delta by id in the inherited delta maps, and converts it into
 * events, recording which event ids came from each delta. Deltas that produce no event are
 * removed, and those whose conversion throws are marked as failed. When every delta in a batch
 * ends one of those two ways, error code 8503 makes getEvents fetch again. Attribute changes are
 * copied onto DataBean attributes using the schema maps supplied by ReconHandlerHelper.
 */
package com.ibm.igi.connector.ib.recon;

import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.DataBeanAttribute;
import com.norterix.ideasconnector.core.databean.Event;
import com.engiweb.logger.ILogger;
import com.ibm.igi.connector.common.bean.AttributeSchemaMap;
import com.ibm.igi.connector.common.bean.EntitySchemaMap;
import com.ibm.igi.connector.ib.recon.bean.GroupMemberChanges;
import com.ibm.igi.connector.ib.recon.bean.IAttributeChange;
import com.ibm.igi.connector.ib.recon.bean.ReconAccountDelta;
import com.ibm.igi.connector.ib.recon.bean.ReconGroupDelta;
import com.ibm.igi.connector.ib.recon.dao.ReconDeltasDAO;
import com.ibm.igi.connector.ib.recon.exception.ReconDeltaException;
import com.ibm.igi.ib.bean.SchemaAttributeObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Depends on state inherited from ReconHandler: the delta maps, the delta-to-event maps, the delta
 * counter, the logger, the target name and the account and group profiles.
 */
public class HRReconHandler extends ReconHandler {

    /**
     * Supplies the class part of every log message written by this handler.
     */
    private static final String CLASS_NAME = HRReconHandler.class.getName();

    public HRReconHandler(String targetId, String targetProfile, String targetName,
            ILogger logger) throws ReconDeltaException {
        super(targetId, targetProfile, targetName, logger);
    }

    /**
     * Returns the first non-empty batch of events, and only looks at OU deltas once the user
     * deltas give an empty or null batch. Any exception other than code 8503 marks the batch's
     * deltas as failed before it is rethrown, so the caller still sees the error.
     */
    @Override
    protected Collection<Event> getEvents(String targetId) throws ReconDeltaException {

        // An 8503 means every delta in the batch was removed or failed, so the loop fetches again
        // instead of returning an empty result.
        while (true) {
            try {
                Collection<Event> events = processReconUserDelta();
                if (events == null || events.isEmpty()) {
                    break;
                } else {
                    return events;
                }
            } catch (ReconDeltaException e) {
                if (e.getErrorCode() == 8503) {
                    continue;
                } else {
                    // The exception carries the deltas from the batch that was fetched, because
                    // processReconUserDelta attaches them when the thrower left them out.
                    setAccountDeltaDataFailure(e.getReconDeltaData());
                    throw e;
                }
            }
        }

        // Same retry pattern as the user loop, but an empty batch here returns null, meaning
        // neither kind of delta produced events.
        while (true) {
            try {
                Collection<Event> events = processReconOUDelta();
                if (events == null || events.isEmpty()) {
                    return null;
                } else {
                    return events;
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
     * Builds a new DAO on every call with the current search limit and query timeout, then fetches
     * one batch of HR account deltas for the target.
     */
    private Collection<Event> processReconUserDelta() throws ReconDeltaException {
        Collection<ReconAccountDelta> acctDeltas = null;

        try {
            ReconDeltasDAO ibDAO = new ReconDeltasDAO(logger, getSearchLimit(), queryTimeout);
            acctDeltas = ibDAO.acquireHRFeedAccountDeltaData(targetId);
            // The running count includes every fetched delta, including ones later removed or
            // failed.
            numberOfReconDeltaData += acctDeltas.size();
            if (acctDeltas != null && !acctDeltas.isEmpty()) {
                for (ReconAccountDelta data : acctDeltas) {
                    // Indexing by id lets the failure and removal helpers, as well as later
                    // processing, find a delta from its id.
                    acctDeltaMap.put(data.getId(), data);
                }

                Collection<Event> userEvents = toUserEvents(acctDeltas);
                return userEvents;
            }
            // An empty list, not null, tells getEvents to move on to OU deltas.
            return new ArrayList<Event>(0);
        } catch (ReconDeltaException e) {
            // Attaches the fetched batch only when the exception has none of its own, so that
            // getEvents marks those deltas as failed.
            if (e.getReconDeltaData() == null || e.getReconDeltaData().isEmpty()) {
                e.setReconDeltaData(acctDeltas);
            }
            throw e;
        } catch (Throwable e) {
            // Any other error is wrapped as code 8504; only its message is kept.
            throw new ReconDeltaException(8504, e.getMessage());
        }

    }

    /**
     * Mirrors processReconUserDelta for HR group deltas, filling groupDeltaMap and converting with
     * toOUEvents.
     */
    private Collection<Event> processReconOUDelta() throws ReconDeltaException {
        Collection<ReconGroupDelta> groupDeltas = null;

        try {
            ReconDeltasDAO ibDAO = new ReconDeltasDAO(logger, getSearchLimit(), queryTimeout);
            groupDeltas = ibDAO.acquireHRGroupDeltaData(targetId);
            numberOfReconDeltaData += groupDeltas.size();
            if (groupDeltas != null && !groupDeltas.isEmpty()) {
                for (ReconGroupDelta data : groupDeltas) {
                    groupDeltaMap.put(data.getId(), data);
                }

                Collection<Event> userEvents = toOUEvents(groupDeltas);
                return userEvents;
            }
            return new ArrayList<Event>(0);
        } catch (ReconDeltaException e) {
            if (e.getReconDeltaData() == null || e.getReconDeltaData().isEmpty()) {
                e.setReconDeltaData(groupDeltas);
            }
            throw e;
        } catch (Throwable e) {
            throw new ReconDeltaException(8504, e.getMessage());
        }
    }

    /**
     * Produces at most one event per account delta. A ReconDeltaException from a single delta,
     * such as 8502 for a missing schema mapping, aborts the whole batch. Any other throwable only
     * marks that one delta as failed.
     */
    private Collection<Event> toUserEvents(Collection<ReconAccountDelta> deltas)
            throws ReconDeltaException {

        Collection<Event> events = new ArrayList<Event>(deltas.size());
        Collection<ReconAccountDelta> errorDelta = new ArrayList<>();
        Collection<ReconAccountDelta> failedDelta = new ArrayList<>();
        for (ReconAccountDelta data : deltas) {
            try {
                Event event = null;

                event = processUserAttributeChanges(data);

                if (event != null) {
                    Collection<String> eventID = new ArrayList<String>(1);
                    eventID.add(event.getEventId());
                    // Maps the delta id to the id of its single event, so the delta can be matched
                    // to the event's outcome later.
                    acctDeltaToEventsMap.put(data.getId(), eventID);
                    events.add(event);
                } else {
                    // A null event (for example a MODIFY with no usable change) is removed rather
                    // than retried.
                    errorDelta.add(data);
                }
            } catch (ReconDeltaException e) {
                throw e;
            } catch (Throwable e) {
                logger.error(getLogMsg(CLASS_NAME, "toUserEvents", "processAttributeChanges"
                        + " for account entry:" + data.getId()), e);
                failedDelta.add(data);
            }
        }
        // Runs even when failedDelta is empty, and before the all-failed check, so failures are
        // recorded whether or not 8503 is thrown.
        setAccountDeltaDataFailure(failedDelta);
        if (errorDelta != null && errorDelta.size() > 0) {
            removeAccountDeltaData(errorDelta);
        }
        // Example: three deltas, two giving null events and one throwing, gives 2 + 1 == 3, so
        // 8503 is thrown. Callers only pass non-empty batches, because 0 == 0 would also throw.
        if (errorDelta.size() + failedDelta.size() == deltas.size()) {
            throw new ReconDeltaException(8503);
        }
        return events;
    }

    /**
     * A single group delta can produce several events: an OU add or modify, one membership event
     * per added or removed member, and an OU remove for DELETE.
     */
    private Collection<Event> toOUEvents(Collection<ReconGroupDelta> deltas)
            throws ReconDeltaException {
        Collection<Event> events = new ArrayList<Event>(deltas.size());
        Collection<ReconGroupDelta> errorDelta = new ArrayList<>();
        Collection<ReconGroupDelta> failedDelta = new ArrayList<>();
        ReconHandlerHelper reconHandlerHelper = new ReconHandlerHelper(logger);

        for (ReconGroupDelta data : deltas) {
            Collection<Event> eventsByDelta = new ArrayList<Event>();
            String operation = getReconDeltaOperation(data.getOperation());
            // Only ADD and MODIFY look at attribute changes. DELETE is handled further down.
            if (operation.equalsIgnoreCase("ADD") || operation.equalsIgnoreCase("MODIFY")) {
                Event event = null;

                try {
                    event = processOUAttributeChanges(data);
                    if (event != null) {
                        eventsByDelta.add(event);
                    }
                } catch (ReconDeltaException e) {
                    throw e;
                } catch (Throwable e) {
                    logger.error(getLogMsg(CLASS_NAME, "toOrgUnitEvents", e.getMessage()
                            + " when processAttributeChanges for group entry:" + data.getId()), e);
                    failedDelta.add(data);
                    // When attribute processing fails, the delta's membership changes are skipped
                    // as well, so none of its events are emitted.
                    continue;
                }
            }

            // Membership changes are checked for every operation, DELETE included.
            GroupMemberChanges membersChanges = reconHandlerHelper.getGroupMemberChanges(data);

            if (membersChanges != null) {
                String ouId = data.getGroupId();
                Collection<String> removeList = membersChanges.getRemoveList();
                if (removeList != null) {
                    System.out.println("Remove List: " + removeList.toString());
                    for (String memberId : removeList) {
                        // Removal events pass a null OU, which is what sets them apart from the
                        // add-list events built below.
                        eventsByDelta.add(constructOUMembershipEvent(EventType.TYPE_MODIFY,
                                EventOperationType.OPERATION_USER_MODIFY, data, null, memberId));
                    }
                }

                Collection<String> addList = membersChanges.getAddList();
                if (addList != null) {
                    System.out.println("Add List: " + addList.toString());
                    for (String memberId : addList) {
                        eventsByDelta.add(constructOUMembershipEvent(EventType.TYPE_MODIFY,
                                EventOperationType.OPERATION_USER_MODIFY, data, ouId, memberId));
                    }
                }
            }
            // The delete bean carries only the OU id. Setting goThroughEmptyMapping on it lets
            // that single value pass through the mapping.
            if (operation.equalsIgnoreCase("DELETE")) {
                DataBean dataBean = new DataBean(data.getGroupType());
                dataBean.setGoThroughEmptyMapping(true);
                dataBean.setProcessId(data.getRequestId());
                dataBean.setCurrentAttributeValue("OU", data.getGroupId());
                Event event = new Event(EventType.TYPE_DELETE,
                        EventOperationType.OPERATION_ORGUNIT_REMOVE, dataBean);
                event.setEventId(getEventId(data));
                event.setTargetName(targetName);
                eventsByDelta.add(event);
            }

            // a non-empty eventsByDelta means there is a change.
            if (!eventsByDelta.isEmpty()) {
                Collection<String> eventIDs = new ArrayList<String>(eventsByDelta.size());
                for (Event event : eventsByDelta) {
                    eventIDs.add(event.getEventId());
                }
                // Records every event id produced from this delta, in the order the events were
                // built.
                groupDeltaToEventsMap.put(data.getId(), eventIDs);

                events.addAll(eventsByDelta);
            } else {
                // A delta yielding no events is removed, and counts with the failed ones toward
                // the all-failed check.
                errorDelta.add(data);
            }
        }

        setGroupDeltaDataFailure(failedDelta);
        if (errorDelta != null && errorDelta.size() > 0) {
            removeGroupDeltaData(errorDelta);
        }
        if (errorDelta.size() + failedDelta.size() == deltas.size()) {
            throw new ReconDeltaException(8503);
        }

        return events;
    }

    /**
     * Returns null when a MODIFY has nothing to apply. A missing entity schema mapping for
     * accountCustomClass throws 8502, which toUserEvents rethrows unchanged.
     */
    private Event processUserAttributeChanges(ReconAccountDelta reconData)
            throws ReconDeltaException {
        String operation = getReconDeltaOperation(reconData.getOperation());
        Map<String, IAttributeChange<Object>> attrChangesMap = reconData.getAttributeChanges();
        // ignore modify without an attr change
        if (operation.equals("MODIFY") && (attrChangesMap == null || attrChangesMap.isEmpty())) {
            return null;
        }

        ReconHandlerHelper reconHandlerHelper = new ReconHandlerHelper(logger);
        EntitySchemaMap entSchMap = reconHandlerHelper.getEntitySchemaMap(accountCustomClass);

        if (entSchMap == null) {
            logger.trace(getLogMsg(CLASS_NAME,
                    "processAttributeChanges",
                    "Missing user attribute mapping in ENTITY_SCHEMA_MAPPING table"
                            + " for HR target: " + reconData.getTargetId()));
            throw new ReconDeltaException(8502);
        }
        Collection<String> attrNames = attrChangesMap.keySet();
        Map<String, AttributeSchemaMap> attrSchemaMapMap = reconHandlerHelper
                .getAttributeSchemaMap(entSchMap);

        DataBean dataBean = new DataBean(accountProfile);
        for (String key : attrNames) {
            IAttributeChange<Object> atrChange = attrChangesMap.get(key);
            Set<Object> added = atrChange.get_added();
            Set<Object> replaced = atrChange.get_replaced();
            Set<Object> removed = atrChange.get_removed();
            // Only one set is applied per attribute, with replaced taking precedence over added
            // and added over removed. Example: replaced {"A"} with added {"B"} sets the current
            // value from {"A"}. toSingleValue gets the attribute's schema entry, which is null
            // when the attribute has no mapping.
            if (replaced != null && !replaced.isEmpty()) {
                dataBean.setCurrentAttributeValue(key,
                        reconHandlerHelper.toSingleValue(replaced, attrSchemaMapMap.get(key)));
            } else if (added != null && !added.isEmpty()) {
                dataBean.setCurrentAttributeValue(key,
                        reconHandlerHelper.toSingleValue(added, attrSchemaMapMap.get(key)));
            } else if (removed != null && !removed.isEmpty()) {
                dataBean.setRemovedAttributeValue(key,
                        reconHandlerHelper.toSingleValue(removed, attrSchemaMapMap.get(key)));
            } else {
                // some entire attribute values got removed
                SchemaAttributeObject sa = accountAttributeSchemaMap.get(key.toLowerCase());
                if (sa != null && sa.getType() != null
                        && sa.getType().equalsIgnoreCase("string"))
                    dataBean.setCurrentAttributeValue(key, new String());
            }

        }

        // if there is only an event for deleting(removing) old value from an attribute
        // should not process the event
        if (operation.equals("MODIFY")) {
            // This check comes before PM_CODE and eruid are set. Otherwise those two values would
            // keep the bean from ever being empty.
            if (dataBean.getCurrentAttributesValues().isEmpty()
                    && dataBean.getRemovedAttributesValues().isEmpty()) {
                return null;
            }
        }


        // PM_CODE and eruid both carry the account id. Only PM_CODE goes through the helper, with
        // goThroughEmptyMapping set.
        setCurrentAttributeValue(dataBean, true, "PM_CODE", reconData.getAccountId());
        dataBean.setCurrentAttributeValue("eruid", reconData.getAccountId());
        dataBean.setProcessId(reconData.getRequestId());

        Event event = new Event(toUserEventType(operation), toUserEventOperationType(operation),
                dataBean);
        event.setEventId(getEventId(reconData));
        event.setTargetName(targetName);

        return event;
    }


    /*
     * create bean with attributes having changes
     */
    private Event processOUAttributeChanges(ReconGroupDelta reconData) throws ReconDeltaException {
        String operation = getReconDeltaOperation(reconData.getOperation());
        Map<String, IAttributeChange<Object>> attrChangesMap = reconData.getAttributeChanges();
        // ignore modify without an attr change
        if (operation.equals("MODIFY") && (attrChangesMap == null || attrChangesMap.isEmpty())) {
            return null;
        }

        ReconHandlerHelper reconHandlerHelper = new ReconHandlerHelper(logger);
        EntitySchemaMap entSchMap = reconHandlerHelper.getEntitySchemaMap(groupProfileMap.get(
                reconData.getGroupType()).getObjectClass());

        if (entSchMap == null) {
            logger.trace(getLogMsg(CLASS_NAME,
                    "processAttributeChanges",
                    "Missing ou attribute mapping in ENTITY_SCHEMA_MAPPING table"
                            + " for HR target: " + reconData.getTargetId()));
            throw new ReconDeltaException(8502);
        }
        Collection<String> attrNames = attrChangesMap.keySet();
        Map<String, AttributeSchemaMap> attrSchemaMapMap = reconHandlerHelper
                .getAttributeSchemaMap(entSchMap);

        DataBean dataBean = new DataBean(reconData.getGroupType());

        for (String key : attrNames) {
            // These attributes are left out here. Members become separate membership events, and
            // name and description are read through the helper further down.
            if (key.equals("members") || key.equals("inheritance") || key.equals("name")
                    || key.equals("description"))
                continue;
            IAttributeChange<Object> atrChange = attrChangesMap.get(key);
            Set<Object> added = atrChange.get_added();
            Set<Object> replaced = atrChange.get_replaced();
            Set<Object> removed = atrChange.get_removed();
            if (replaced != null && !replaced.isEmpty()) {
                dataBean.setCurrentAttributeValue(key,
                        reconHandlerHelper.toSingleValue(replaced, attrSchemaMapMap.get(key)));
            } else if (added != null && !added.isEmpty()) {
                dataBean.setCurrentAttributeValue(key,
                        reconHandlerHelper.toSingleValue(added, attrSchemaMapMap.get(key)));
            } else if (removed != null && !removed.isEmpty()) {
                dataBean.setRemovedAttributeValue(key,
                        reconHandlerHelper.toSingleValue(removed, attrSchemaMapMap.get(key)));
            }
        }

        // if there is only an event for deleting(removing) old value from an attribute
        // should not process the event
        if (operation.equals("MODIFY")) {
            // A MODIFY is still kept when only the name or description changed, even if no other
            // attribute did.
            if (dataBean.getCurrentAttributesValues().isEmpty()
                    && dataBean.getRemovedAttributesValues().isEmpty()
                    && !reconHandlerHelper.isGroupNameOrDescriptionModified(reconData)) {
                return null;
            }
        }

        String ouName = new ReconHandlerHelper(logger).getPermissionName(reconData, "name");
        // An ADD with a blank or missing name falls back to the group id, so a new OU always has a
        // name. A MODIFY may have no name, in which case NAME is not set.
        if (operation.equalsIgnoreCase("ADD")) {
            if(ouName == null || ouName.trim().length() ==0)
                ouName = reconData.getGroupId();
        }
        String ouDesc = reconHandlerHelper.getGroupDescription(reconData);

        // OU, NAME and DESCRIPTION are set after the emptiness check, for the same reason as
        // PM_CODE and eruid on user events.
        setCurrentAttributeValue(dataBean, true, "OU",reconData.getGroupId());
        if(ouName!=null) setCurrentAttributeValue(dataBean, true, "NAME",ouName);
        if(ouDesc!=null) setCurrentAttributeValue(dataBean, true, "DESCRIPTION",ouDesc);
        dataBean.setProcessId(reconData.getRequestId());

        Event event = new Event(toOUEventType(operation), toOUEventOperationType(operation),
                dataBean);
        event.setEventId(getEventId(reconData));
        event.setTargetName(targetName);

        return event;
    }

    /**
     * Helper method for setting current value to {@link DataBean} data bean attributes.
     *
     * @param dataBean original data bean
     * @param goThroughEmptyMapping whether the attribute goes through an empty mapping
     * @param name name
     * @param value bean attribute current value
     */
    private void setCurrentAttributeValue(DataBean dataBean, boolean goThroughEmptyMapping,
            String name, Object value) {
        DataBeanAttribute attr = new DataBeanAttribute("OU");
        attr.setGoThroughEmptyMapping(goThroughEmptyMapping);
        attr.setName(name);
        attr.setNewValue(value);
        dataBean.setDataBeanAttribute(attr);
    }

    /**
     * Matching ignores case. Any operation other than ADD, MODIFY or DELETE gives TYPE_VETO.
     */
    private EventType toUserEventType(String operation) {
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
     * Operations that are not recognized give OPERATION_NOT_SPECIFIED.
     */
    private EventOperationType toUserEventOperationType(String operation) {
        if ("ADD".equalsIgnoreCase(operation)) {
            return EventOperationType.OPERATION_USER_ADD;
        } else if ("MODIFY".equalsIgnoreCase(operation)) {
            return EventOperationType.OPERATION_USER_MODIFY;
        } else if ("DELETE".equalsIgnoreCase(operation)) {
            return EventOperationType.OPERATION_USER_REMOVE;
        } else {
            return EventOperationType.OPERATION_NOT_SPECIFIED;
        }
    }

    /**
     * Same mapping as toUserEventType. It is kept apart from it because the operation types for
     * OUs differ.
     */
    private EventType toOUEventType(String operation) {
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
     * Maps operations onto the ORGUNIT operation types. Anything not recognized gives
     * OPERATION_NOT_SPECIFIED.
     */
    private EventOperationType toOUEventOperationType(String operation) {
        if ("ADD".equalsIgnoreCase(operation)) {
            return EventOperationType.OPERATION_ORGUNIT_ADD;
        } else if ("MODIFY".equalsIgnoreCase(operation)) {
            return EventOperationType.OPERATION_ORGUNIT_MODIFY;
        } else if ("DELETE".equalsIgnoreCase(operation)) {
            return EventOperationType.OPERATION_ORGUNIT_REMOVE;
        } else {
            return EventOperationType.OPERATION_NOT_SPECIFIED;
        }
    }

    /**
     * Builds a user event on the account profile that moves one member into or out of an OU. The
     * event id comes from the group delta, not from any account delta.
     */
    private Event constructOUMembershipEvent(EventType eventType,
            EventOperationType eventOperationType, ReconGroupDelta data, String ouId,
            String memberID) {
        DataBean dataBean = new DataBean(accountProfile);
        dataBean.setProcessId(data.getRequestId());
        setCurrentAttributeValue(dataBean, true, "PM_CODE", memberID);
        // Unlike PM_CODE and OU, eruid is set with goThroughEmptyMapping false.
        setCurrentAttributeValue(dataBean, false, "eruid", memberID);
        // ouId is the group id for additions and null for removals.
        setCurrentAttributeValue(dataBean, true, "OU", ouId);
        Event event = new Event(eventType, eventOperationType, dataBean);
        event.setEventId(getEventId(data));
        event.setTargetName(targetName);
        return event;
    }
}
