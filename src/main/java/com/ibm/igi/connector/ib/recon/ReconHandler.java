/*
 * Serves one target's reconciliation deltas as a stream of events and settles each delta once
 * every event built from it has reported a result. The constructor loads the target profile over
 * REST, along with the account and group schemas. getNextEvent takes batches from getEvents, which
 * returns null in this class, and checks an optional read-channel threshold. notifyNextEventResult
 * traces each result back to its delta through the event id prefix and counts down that delta's
 * outstanding events. When none remain, it deletes the delta or records a FAIL status through
 * ReconDeltasDAO. The reset methods reset pending or failed deltas in storage and drop pending
 * ones from the in-memory maps.
 */
package com.ibm.igi.connector.ib.recon;

import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.core.databean.Result;
import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.RestClientFactory;
import com.ibm.ib.interfaces.IBrokerageTargetProfileServices;
import com.ibm.igi.connector.ib.recon.bean.ReconAccountDelta;
import com.ibm.igi.connector.ib.recon.bean.ReconDelta;
import com.ibm.igi.connector.ib.recon.bean.ReconGroupDelta;
import com.ibm.igi.connector.ib.recon.dao.ReconDeltasDAO;
import com.ibm.igi.connector.ib.recon.exception.ReconDeltaException;
import com.ibm.igi.ib.bean.GroupProfile;
import com.ibm.igi.ib.bean.SchemaAttributeObject;
import com.ibm.igi.ib.bean.TargetProfile;
import com.ibm.igi.util.ConfigPropertiesReader;
import com.ibm.igi.util.GUIDGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReconHandler {

	private static final String CLASS_NAME = ReconHandler.class.getName();
	public static String IDEAS_REALM = "ideas";
	public static final String ENABLE = "ENABLE";
	public static final String DISABLE = "DISABLE";
	static final String VALUE_DELIMETER = "|";
	static final String USER_ID = "eruid";
	static final String GROUP_ATTR_MEMBERS = "members";
	static final String GROUP_ATTR_INHERITANCE = "inheritance";
	static final String GROUP_ATTR_NAME = "name";
	static final String GROUP_ATTR_DESCRIPTION = "description";
	/**
	 * Retry cap used by setDeltaDataStatus: once a delta's failure count reaches this value, its
	 * operation is written as "type-FAIL" with no count.
	 */
	static int MAX_RETRY = ReconDeltasDAO.MAX_RETRY;
	
	int idleTime = 60;
	int queryTimeout = 60;
	/**
	 * Default batch size, and the upper bound that getSearchLimit returns.
	 */
	int batchSize = 10;
	
	ILogger logger;
	String targetId, targetProfile, targetName;
	String accountProfile, accountCustomClass;
	
	Map<String, SchemaAttributeObject> accountAttributeSchemaMap;
	Map<String, SchemaAttributeObject> groupAttributeSchemaMap;
		
	Map<String, GroupProfile> groupProfileMap;
	
	protected Iterator<Event> eventsIterator;

	/**
	 * Maps a delta id, held as a string, to the event ids that have not yet reported a result; the
	 * delta is settled when its collection becomes empty.
	 */
	protected Map<String, Collection<String>> acctDeltaToEventsMap = new HashMap<String, Collection<String>>(10);
	protected Map<String, Collection<String>> groupDeltaToEventsMap = new HashMap<String, Collection<String>>(10);
	
	/**
	 * Keeps each in-flight delta so that result handling can flag an error on it and later persist
	 * or delete it.
	 */
	protected Map<String, ReconAccountDelta> acctDeltaMap = new HashMap<String, ReconAccountDelta>(10);
	protected Map<String, ReconGroupDelta> groupDeltaMap = new HashMap<String, ReconGroupDelta>(10);
	
	/**
	 * Compared with the read-channel threshold in getNextEvent and getSearchLimit; it is reset to
	 * 0 when the threshold is hit or no events come back.
	 */
	int numberOfReconDeltaData = 0;
	
	public ReconHandler( String targetId, String targetProfile, String targetName, ILogger logger ) throws ReconDeltaException {
		this.targetId = targetId;
		this.targetProfile = targetProfile;
		this.targetName = targetName;
		this.logger = logger;
		
		ReconHandlerHelper helper = new ReconHandlerHelper( logger );
		
		try {
			
			// Get TP
			IBrokerageTargetProfileServices client = (IBrokerageTargetProfileServices) RestClientFactory
					.getIBClient(IBrokerageTargetProfileServices.class);
			RestResponse<ArrayList<TargetProfile>> restResponse = client.getTargetProfile(targetProfile, null);
			ArrayList<TargetProfile> targetProfiles = restResponse.getResponse();
			// Only the first returned profile is used; an empty list raises
			// IndexOutOfBoundsException, which the catch below does not convert.
			TargetProfile profile = targetProfiles.get(0);
			
			accountProfile = (String) profile.getAccountProfile().get("profileName");
			accountCustomClass = (String) profile.getAccountProfile().get("objectClass");
			
			// Get account & group attribute schema
			accountAttributeSchemaMap = helper.getAccountSchema(targetId);
			groupAttributeSchemaMap = helper.getGroupSchema(targetId);
			
			List<GroupProfile> groupProfiles = profile.getGroupProfiles();
			if ( groupProfileMap == null ) {
				groupProfileMap = new Hashtable<String, GroupProfile>();
			}
			if (groupProfiles != null && !groupProfiles.isEmpty()) {
				for ( GroupProfile groupProfile : groupProfiles ) {
					// Keyed by profile name, so a later profile with the same name replaces the
					// earlier one.
					groupProfileMap.put(groupProfile.getProfileName(), groupProfile);
				}
			}
		}
		catch (BackendException e) {
			logger.error("Error occured when calling IB REST API: " + e.getMessage());
			throw new ReconDeltaException(8504);
		}
	}
	
	/**
	 * Returns the next buffered event and fetches a new batch only when the buffer is used up. A
	 * null return ends the pass and resets the count. For example, with a threshold of 50 and a
	 * count of 50, the call returns null and sets the count to 0, so the next call fetches again.
	 */
	public Event getNextEvent() throws ReconDeltaException {
		// Get a batch of data if needed
		if ( eventsIterator != null && eventsIterator.hasNext() ) {
			return eventsIterator.next();
		} else {
			// Read channel threshold
			Integer threshold = getReadChannelThreshold();
			// A missing, zero or negative threshold means no limit, so the batch is fetched
			// directly.
			if ( threshold != null && threshold.intValue() > 0 ) {
				if ( numberOfReconDeltaData < threshold ) {
					Collection<Event> events = getEvents(targetId);
					if ( events != null && !events.isEmpty() ) {
						eventsIterator = events.iterator();
						return eventsIterator.next();
					}
				} else {
					logger.debug("------ Reaching read channel threshold, reset recon delta count");
					numberOfReconDeltaData = 0;
					return null;
				}
			} else {
				Collection<Event> events = getEvents(targetId);
				if ( events != null && !events.isEmpty() ) {
					eventsIterator = events.iterator();
					return eventsIterator.next();
				}
			}
		}

		// Reached when the fetch returns null or an empty collection.
		logger.debug("------ No more read events, reset recon delta count");
		numberOfReconDeltaData = 0;
		
		return null;
	}
	
	/**
	 * Event ids have the form "<deltaId>-<guid>-<suffix>", as built by getEventId, so
	 * "42-abc-account" yields delta id "42". Statuses 0 and 1 count as success and any other value
	 * as failure. An id without "-" gives indexOf -1, and substring then throws.
	 */
	public void notifyNextEventResult(Result res) throws ReconDeltaException {
		String eventID = res.getSrcEventId();
		// The recon delta id is the part of the event id before the first "-"
		int idx = eventID.indexOf("-");
		String reconDeltaID = eventID.substring(0, idx);
		
		// Any id not ending in "account", including "-group" ids and ids with no suffix, is
		// handled through the group maps.
		if (eventID.endsWith("account")) {
			if (res.getStatus() != 0 && res.getStatus() != 1) {
				// Mark the delta as failed so that the delta data is not consumed.
				ReconDelta delta = (ReconDelta) acctDeltaMap.get(reconDeltaID);
				// A delta that is no longer tracked, because it was already settled or reset, is
				// ignored.
				if ( delta == null )
					return;
				delta.setHasError(true);
				delta.addTrace(res.getMessage());
				// Remove internal maps
				if ( acctDeltaToEventsMap.get(reconDeltaID) != null ) {
					acctDeltaToEventsMap.get(reconDeltaID).remove(eventID);
					if ( acctDeltaToEventsMap.get(reconDeltaID).isEmpty() ) {
						// All processing for the current delta entry is completed. Record the failure.
						setDeltaDataStatus(delta);
						acctDeltaToEventsMap.remove(reconDeltaID);
						acctDeltaMap.remove(reconDeltaID);
					}
				}
			} else {
				// Remove internal maps
				if ( acctDeltaToEventsMap.get(reconDeltaID) != null ) {
					acctDeltaToEventsMap.get(reconDeltaID).remove(eventID);
					if ( acctDeltaToEventsMap.get(reconDeltaID).isEmpty() ) {
						// All processing for the current delta entry is completed. The delta entry can be
						// removed now.
						ReconDelta delta = (ReconDelta) acctDeltaMap.get(reconDeltaID);
						// An earlier event of the same delta may have failed, so a successful last
						// event still records the failure instead of deleting the delta.
						if ( !delta.hasError() ) {
							removeDeltaData(delta);
						} else {
							setDeltaDataStatus(delta);
						}
						
						acctDeltaToEventsMap.remove(reconDeltaID);
						acctDeltaMap.remove(reconDeltaID);
					}
				}
			}
		} else {
			if (res.getStatus() != 0 && res.getStatus() != 1) {
				// Mark the delta as failed so that the delta data is not consumed.
				ReconDelta delta = (ReconDelta) groupDeltaMap.get(reconDeltaID);
				if ( delta == null )
					return;
				delta.setHasError(true);
				delta.addTrace(res.getMessage());
				// Remove internal maps
				if ( groupDeltaToEventsMap.get(reconDeltaID) != null ) {
					groupDeltaToEventsMap.get(reconDeltaID).remove(eventID);
					if ( groupDeltaToEventsMap.get(reconDeltaID).isEmpty() ) {
						// All processing for the current delta entry is completed. Record the failure.
						setDeltaDataStatus(delta);
						groupDeltaToEventsMap.remove(reconDeltaID);
						groupDeltaMap.remove(reconDeltaID);
					}
				}
			} else {
				// Remove internal maps
				if ( groupDeltaToEventsMap.get(reconDeltaID) != null ) {
					groupDeltaToEventsMap.get(reconDeltaID).remove(eventID);
					if ( groupDeltaToEventsMap.get(reconDeltaID).isEmpty() ) {
						// All processing for the current delta entry is completed. The delta entry can be
						// removed now.
						ReconDelta delta = (ReconDelta) groupDeltaMap.get(reconDeltaID);
						if ( !delta.hasError() ) {
							removeDeltaData(delta);
						} else {
							setDeltaDataStatus(delta);
						}
						
						groupDeltaToEventsMap.remove(reconDeltaID);
						groupDeltaMap.remove(reconDeltaID);
					}
				}
			}
		}
	}
	
	/**
	 * The DAO is called with true for accounts and false for groups. Each returned id is removed
	 * from the matching maps, keyed by Long.toString, so that results arriving for those deltas
	 * are ignored.
	 */
	public void resetPendingDelta() throws ReconDeltaException {
		ReconDeltasDAO deltaDAO = new ReconDeltasDAO(logger);
		
		Collection<Long> pendingDeltas = deltaDAO.resetPendingDelta(targetId, true);
		
		if ( pendingDeltas != null && pendingDeltas.size() > 0 ) {
			// Clear existing pending entries
			for ( Long id : pendingDeltas ) {
				acctDeltaToEventsMap.remove(id.toString());
				acctDeltaMap.remove(id.toString());
			}
		}
		
		pendingDeltas = deltaDAO.resetPendingDelta(targetId, false);
		
		if ( pendingDeltas != null && pendingDeltas.size() > 0 ) {
			// Clear existing pending entries
			for ( Long id : pendingDeltas ) {
				groupDeltaToEventsMap.remove(id.toString());
				groupDeltaMap.remove(id.toString());
			}
		}		
	}
	
	public boolean hasNextReconDelta() throws ReconDeltaException {
		return ( new ReconDeltasDAO(logger) ).isExistingDeltaDataByTarget(targetId);
	}
	
	/**
	 * Resets failed account deltas first, then failed group deltas, for this target.
	 */
	public void resetFailedDelta(boolean resetToInitialState) throws ReconDeltaException {
		ReconDeltasDAO deltaDAO = new ReconDeltasDAO(logger);
		deltaDAO.resetFailedDelta(targetId, true, resetToInitialState);
		deltaDAO.resetFailedDelta(targetId, false, resetToInitialState);
	}
	
	// ----------------------------
	// Helpers
	// ----------------------------
	
	protected Collection<Event> getEvents( String targetId ) throws ReconDeltaException {
		// Returning null makes getNextEvent end the pass and reset the count.
		return null;
	}
	
	/**
	 * Persists the failure for the whole batch first, then stops tracking each delta, so that
	 * later results for their events are ignored.
	 */
	protected void setAccountDeltaDataFailure( Collection<ReconAccountDelta> acctDeltas ) throws ReconDeltaException {
		if ( acctDeltas == null || acctDeltas.isEmpty() )
			return;
		
		ReconDeltasDAO deltaDAO = new ReconDeltasDAO(logger);
		deltaDAO.setAccountDeltaDataFailure(acctDeltas);
		
		// Remove internal maps
		for ( ReconAccountDelta data : acctDeltas ) {
			acctDeltaToEventsMap.remove(data.getId());
			acctDeltaMap.remove(data.getId());
		}
	}
	
	protected void setGroupDeltaDataFailure( Collection<ReconGroupDelta> groupDeltas ) throws ReconDeltaException {
		if ( groupDeltas == null || groupDeltas.isEmpty() )
			return;
		
		ReconDeltasDAO deltaDAO = new ReconDeltasDAO(logger);
		deltaDAO.setGroupDeltaDataFailure(groupDeltas);
		
		// Remove internal maps
		for ( ReconGroupDelta data : groupDeltas ) {
			groupDeltaToEventsMap.remove(data.getId());
			groupDeltaMap.remove(data.getId());
		}
	}	
	
	/**
	 * Deletes the batch from storage, logs each entry, and stops tracking it.
	 */
	protected void removeAccountDeltaData( Collection<ReconAccountDelta> acctDeltas ) throws ReconDeltaException {
		if ( acctDeltas == null || acctDeltas.isEmpty() )
			return;
		
		ReconDeltasDAO deltaDAO = new ReconDeltasDAO(logger);
		deltaDAO.removeAccountDeltaData( acctDeltas );
		
		logger.debug("****** Number of Error account delta entries removed: " + acctDeltas.size());
		
		// Remove internal maps
		for ( ReconAccountDelta data : acctDeltas ) {
			logger.debug("--- Error account delta removed: " + data.getRequestId() + " : " + data.getTargetId() + " : " + targetName + " : " + data.getAccountId() + " : " + data.getOperation() + " : " + data.getAttributeChanges());
			acctDeltaToEventsMap.remove(data.getId());
			acctDeltaMap.remove(data.getId());
		}
	}
	
	protected void removeGroupDeltaData( Collection<ReconGroupDelta> groupDeltas ) throws ReconDeltaException {
		if ( groupDeltas == null || groupDeltas.isEmpty() )
			return;
		
		ReconDeltasDAO deltaDAO = new ReconDeltasDAO(logger);
		deltaDAO.removeGroupDeltaData(groupDeltas);
		
		logger.debug("****** Number of Error group delta entries removed: " + groupDeltas.size());
		
		// Remove internal maps
		for ( ReconGroupDelta data : groupDeltas ) {
			logger.debug("--- Error group delta removed: " + data.getRequestId() + " : " + data.getTargetId() + " : " + targetName + " : " + data.getGroupId() + " : " + data.getOperation() + " : " + data.getAttributeChanges());
			groupDeltaToEventsMap.remove(data.getId());
			groupDeltaMap.remove(data.getId());
		}
	}
	
	
	/**
	 * Operation strings have the form <type>[-FAIL-<n>]. "ADD" becomes "ADD-FAIL-1". "ADD-FAIL-n"
	 * becomes "ADD-FAIL-(n+1)" while n is below MAX_RETRY, and "ADD-FAIL" otherwise. A non-numeric
	 * n throws NumberFormatException.
	 */
	private void setDeltaDataStatus( ReconDelta data ) throws ReconDeltaException {
				
		// Operation format: <type>[-FAIL-<retry count>]
		String op = data.getOperation();
		String[] ops = op.split("-");
		String operationType = null;
		String retryNum = null;
		
		if(ops.length >= 1) {
			operationType = ops[0];
		}
		if(ops.length == 3) {
			retryNum = ops[2];
		}
						
		// A two-part value such as "ADD-FAIL", which means retries are used up, falls through both
		// branches and is left unchanged.
		if(ops.length == 1) {
			( new ReconDeltasDAO(logger) ).setReconDeltaStatus(data, operationType + "-" + "FAIL" + "-" + "1" );
		} else if(ops.length == 3){
			int i = Integer.parseInt(retryNum);
			if( i < MAX_RETRY) {
				( new ReconDeltasDAO(logger) ).setReconDeltaStatus(data, operationType+ "-" + "FAIL" + "-" + Integer.toString(i+1));
			} else {
				( new ReconDeltasDAO(logger) ).setReconDeltaStatus(data, operationType+ "-" + "FAIL");
			}
		}
	}
	
	/**
	 * Called only after every event of the delta succeeded, so the delta is consumed.
	 */
	private void removeDeltaData( ReconDelta data ) throws ReconDeltaException {
		( new ReconDeltasDAO(logger) ).removeReconDelta(data);
	}

	// --------------------------------------
	// Common helper methods
	// --------------------------------------
	
	protected String getLogMsg( String className, String methodName, String msg ) {
		// Produces "Class.method - msg".
		StringBuffer buffer = new StringBuffer(200);
		buffer.append(className).append(".").append(methodName).append(" - ").append(msg);
		
		return buffer.toString();
	}
	
	/**
	 * The delta id prefix lets notifyNextEventResult recover the delta, the GUID keeps event ids
	 * distinct within one delta, and the suffix chooses the account or group maps.
	 */
	protected String getEventId( ReconDelta data ) {
		if ( data instanceof ReconAccountDelta ) {
			return data.getId() + "-" + GUIDGenerator.gInstance().guidString() + "-account";
		} else if ( data instanceof ReconGroupDelta ) {
			return data.getId() + "-" + GUIDGenerator.gInstance().guidString() + "-group";
		} else {
			return data.getId() + "-" + GUIDGenerator.gInstance().guidString();
		}
	}
	
	/**
	 * For example, with a batch size of 10: no threshold gives 10, a threshold of 5 gives 5, and a
	 * threshold of 25 with a count of 20 gives 25 − 20 = 5. The result can be zero or negative
	 * once the count reaches a threshold that is at least the batch size.
	 */
	protected int getSearchLimit() {
		int searchLimit = batchSize;
		// Read channel threshold
		Integer threshold = getReadChannelThreshold();
		if ( threshold != null && threshold.intValue() > 0 ) {
			int iThreshold = threshold.intValue();
			// If threshold < batch size, set searchLimit to iThreshold
			if ( iThreshold < batchSize ) {
				searchLimit = iThreshold;
			} else {
				int remainingThreadhold = iThreshold - numberOfReconDeltaData;
				if ( remainingThreadhold >= batchSize ) {
					searchLimit = batchSize;
				} else {
					searchLimit = remainingThreadhold;
				}
			}
		}
		
		return searchLimit;
	}
	
	private Integer getReadChannelThreshold() {
		Integer iValue = null;
		try {
			// A missing or non-numeric property makes valueOf throw, and the empty catch turns
			// that into null, meaning no threshold.
			iValue = Integer.valueOf(ConfigPropertiesReader.gInstance().getProperty("connector.read.channel.threshold"));
		} catch (Exception e) {}
		
		return iValue;
	}
	
	/**
	 * "ADD-FAIL-2" yields "ADD". The empty string is returned only when op consists solely of
	 * dashes, because split drops trailing empty parts and leaves an empty array.
	 */
	String getReconDeltaOperation( String op ) {
		
		String[] ops = op.split("-");
		
		if(ops.length >= 1) {
			return ops[0];
		}
		return "";
	}
	
}
