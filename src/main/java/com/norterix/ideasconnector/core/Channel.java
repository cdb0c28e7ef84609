/*
 * Carries one event from a source driver to a destination driver: pre-mapping rules run, then
 * optional matching against the destination, attribute mapping, post-mapping rules, and finally a
 * create, modify or delete on the destination. executeChannel calls handleEvents, which calls
 * handleEvent, runs response rules on its result and reports that result back to the source
 * driver. handleEvent turns failures into a Result with a status and a message cut to 200
 * characters, counts them in the execution summary and appends them to channelErrorMessages, which
 * callers read afterwards. matchEnabled is set in executeChannel before handleEvent reads it, and
 * the t0/t1 timestamps are shared by every timing log.
 */
package com.norterix.ideasconnector.core;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.common.errorhandling.ComunicationException;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.Attribute;
import com.norterix.ideasconnector.common.xml.configuration.Matching;
import com.norterix.ideasconnector.common.xml.configuration.ObjectConnector;
import com.norterix.ideasconnector.common.xml.mapping.Mapping;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.core.databean.Result;
import com.norterix.ideasconnector.drivers.interfaces.Driver;
import com.norterix.ideasconnector.utility.ConnectorModeExecutionSummary;
import com.norterix.ideasconnector.utility.Transformer;
import com.engiweb.logger.ILogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class Channel {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
			+ "5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final String CLASS_NAME = "[Channel]";
	
	// Assigned channel operating mode
	private ChannelMode channelMode = null;
	// Configured connector logger instance
	private ILogger logger;
	private String dbUser = null;
	// ConnectorBean instance
	private ConnectorBean cBean;
	// Source driver instance
	private Driver sourceDriver;
	// Destination driver instance
	private Driver destinationDriver;
	// Configured object connector
	private ObjectConnector connectorConfig;
	// Match feature switch flag
	private boolean matchEnabled;
	
	// Mapping table who holds attribute mapping definitions
	private HashMap<String, Mapping> mappingTable = null;

	// Configured object connector name
	private String connectorName;

	// Rules manager instance
	private RulesManager rulesHandler;
	// Execution summary who holds values of integration executions' stats   
	private ConnectorModeExecutionSummary connectionExecutionSummary;
	// StringBuilder instance who holds the incurred channel error messages
	private StringBuilder channelErrorMessages;
	
	// Timestamps used for performance logging
	private long t0 = 0;
	/**
	 * Each timed step overwrites both timestamps, so a debug line reports only the interval
	 * measured just before it.
	 */
	private long t1 = 0;
	
	
	/**
	 * Creates only the summary and the error buffer; configuration, mapping table, logger and
	 * rules manager stay null, and executeChannel depends on all of them, so only the
	 * four-argument constructor yields a usable channel.
	 */
	public Channel() {
		connectionExecutionSummary = new ConnectorModeExecutionSummary();
		channelErrorMessages = new StringBuilder();
	}
	
	/**
	 * Pulls configuration, logger, connector bean and rules manager from the engine; the mapping
	 * table is looked up by channelMode.toString() in the engine's per-mode map, so a mode without
	 * an entry leaves mappingTable null.
	 */
	public Channel(
			ConnectorEngine cEngine, 
			Driver sourceDriver,
			Driver destinationDriver,
			ChannelMode channelMode) throws Exception {
		
		this.channelMode = channelMode;
		connectorConfig = cEngine.getConfiguration().getObjectConnector();
		connectorName = connectorConfig.getName();
		mappingTable = cEngine.getChannelMappingTableMap().get(channelMode.toString());
		dbUser = cEngine.getDbUser();
		cBean = cEngine.getConnectorBean();
		logger = cEngine.getLogger();
		
		connectionExecutionSummary = new ConnectorModeExecutionSummary();
		channelErrorMessages = new StringBuilder();
		
		this.sourceDriver = sourceDriver;
		this.destinationDriver = destinationDriver;
		rulesHandler = cEngine.getRulesManager();
	}
	
	/**
	 * Execute the channel passing the current event
	 * @param currentEvent Current result event.
	 * @throws Exception 
	 */
	public void executeChannel(Event currentEvent) throws Exception {
		try {
			
			// matchEnabled changes only for non-reconciliation modes with a matching section;
			// otherwise it keeps its previous value, false at first, so reconciliation never
			// enables matching on a fresh channel.
			if (!channelMode.equals(ChannelMode.RECONCILIATION) && connectorConfig.getMatching() != null)
				matchEnabled = connectorConfig.getMatching().isActive();
				
			Result globalResults = handleEvents(currentEvent, sourceDriver, destinationDriver);
			
			// handleEvent and the response-rule call catch their own errors, so status 2 here
			// comes from source.notifyNextChangeResult failing; rethrowing sends it to the catch
			// below to be logged and recorded.
			if (globalResults.getStatus() == 2)
				throw new Exception(globalResults.getMessage());
			
		} catch (Exception e) {

			logger.error("Channel error: ", e);
			// Messages accumulate across calls; this class never clears the buffer.
			channelErrorMessages.append(e.getMessage() + "\n");
		}
	}
	
	/**
	 * Always returns a Result: status 0 once the event result has reached the source driver,
	 * status 2 with a truncated message if anything in between threw.
	 */
	private Result handleEvents(Event currentEvent, Driver source,
			Driver destination) {
		// return results
		Result globalRes = new Result();
		
		try {
			
			Result eventRes = handleEvent(currentEvent,source,destination);
			t0 = System.currentTimeMillis();
			try {
				// A failing response rule is only logged; the event result is still passed back to
				// the source driver.
				rulesHandler.executeResponseRules(currentEvent, eventRes, channelMode, source, destination);	
			} catch (Exception e) {
				logger.error("Error executing result rules", e);
			}
			
			t1 = System.currentTimeMillis();
			logger.debug("Performance analisys - ExecuteStatusRules: " + (t1 - t0));
			
			// The source driver is told the per-event outcome, including error statuses produced
			// by handleEvent.
			source.notifyNextChangeResult(eventRes);
			
			globalRes.setStatus(0);
		} catch (Exception e) {
			logger.error(CLASS_NAME + " Channel error.", e);
			String errorMessage = e.toString();
			// A 250-character exception text keeps only its first 200 characters after the fixed
			// prefix.
			if (errorMessage.length() > 200) {
				errorMessage = errorMessage.substring(0, 200);
			}

			globalRes.setStatus(2);
			globalRes.setMessage("Error while processing events " + errorMessage);
		}
		return globalRes;
	}
	
	/**
	 * Never throws: every path, including caught Throwables, returns a Result tagged with the
	 * source event id, so handleEvents can always report back to the source.
	 */
	private Result handleEvent(Event currentEvent, Driver source,
			Driver destination) {
		
		Result eventRes = new Result();
		eventRes.setSrcEventId(currentEvent.getEventId());
		try {	
			
			t0 = System.currentTimeMillis();
			// Pre-mapping rules may change the event, including marking it as a veto.
			rulesHandler.executePreMappingRules(currentEvent, channelMode, source, destination);
			t1 = System.currentTimeMillis();
			logger.debug("Performance analisys - executePreMappingRules: " + (t1 - t0));
			
			// Check if the event has been vetoed by rule
			if(currentEvent.getEventType()==EventType.TYPE_VETO){
				// A vetoed event ends with status 0 before any mapping, destination call or
				// summary counter.
				eventRes.setStatus(0);
				eventRes.setMessage("Event discarded: operation vetoed by input rules.");
				return eventRes;
			}
		
			// get destination object
			DataBean destinationObject = null;
			
			boolean skipmapping = false;
			// Boolean.parseBoolean yields true only for "true" in any letter case and does not
			// throw, so a value such as "yes" leaves mapping enabled.
			String disableMappingParam = connectorConfig.getConnectorParameters().getGlobalParameter("disableMapping");
			if(disableMappingParam != null)
			{
				try{
					skipmapping = Boolean.parseBoolean(disableMappingParam);
				}catch(Exception ex)
				{
					//Do nothing, skipmapping = false
					skipmapping = false;
				}							
			}
			// skip the entire mapping phase if mapping is disabled
			if (skipmapping) {
				// With mapping disabled the source bean goes to the destination unchanged and
				// matching is skipped as well.
				destinationObject = currentEvent.getBean();

			} else {  // the mapping phase will be performed
				
				String mappingKey = currentEvent.getBean().getObjectClass();
				// Mappings are keyed by the source object class, with the "SYSTEM_OBJECT_CLASS"
				// entry as a fallback for classes without their own mapping.
				Mapping mapping = mappingTable.get(mappingKey);
				if (mapping == null) {
					mapping = mappingTable.get("SYSTEM_OBJECT_CLASS");
					if (mapping == null) {			
						// no mapping found, check if the event can go through empty mapping
						if (!currentEvent.getBean().isGoThroughEmptyMapping())  
						{
							// Status 4 marks an event dropped for lack of a mapping; all known
							// mapping keys are logged so the missing one can be spotted.
							eventRes.setStatus(4);
							eventRes.setMessage(
										"Event " + currentEvent.getOperation().name() + " for connector \""
											+ cBean.getName()
											+ "\" discarded because no mapping was found for: "+mappingKey
										);
							logger.warn(eventRes.getMessage());
							String info="MappingTableKeys: ";
							for(String str: mappingTable.keySet())
								info += "\n\tkey: " + str;
						
							logger.warn(info+"\n");
							return eventRes;
						}
						else 
							skipmapping=true; // skip can go through empty mapping
					}
				}
				// Reaching here with skipmapping true means no mapping exists but the bean allowed
				// passing through an empty mapping.
				if (skipmapping) 
					destinationObject = currentEvent.getBean();
				else { // mapping will be performed
					
					t0 = System.currentTimeMillis();
					Transformer transformer = new Transformer(source,destination,logger);
					
					String destObjectClass = mapping.getDestClass();
					// Matching attributes are configured per destination class, so the mapping's
					// destination class selects them.
					String[] attrlist = getMatchingAttributesList(destObjectClass); // Read back matching attributes from connector XML configuration
					
					boolean matchFound = false;
					
					// Matching needs both the global switch and an attribute list for this
					// destination class; otherwise destinationObject stays null and the event type
					// is left as it came.
					if (matchEnabled && attrlist!=null) { 
						//matching features are enabled and matching attributes list exist

						// check if we need to find Object on the destination
						// transform to destination object only for the matching
						// attributes and keys.
						DataBean destinationKey = transformer.transform(
								currentEvent, mapping, attrlist);

						/*  if attributes are removed, their old values are 
						 *  reassigned as the current values to be used by find
						 */
						if(destinationKey.getRemovedAttributesValues().size()!=0)
						{
							// Removed attributes get their old values back as current values so
							// findObject searches with what the destination still holds; the
							// removed map is then set to null so this key bean carries no
							// removals.
							Map<String,Object> oldValues = destinationKey.getRemovedAttributesValues();
							
							Iterator<Entry<String, Object>> entryIterator = oldValues.entrySet().iterator();
							while(entryIterator.hasNext())
							{
								Entry<String, Object> entry = entryIterator.next();
								destinationKey.setCurrentAttributeValue(entry.getKey(), entry.getValue());
							}
							destinationKey.setRemovedAttributesValues(null);
						}
						
						// find the matching object on destination
						try {
							// A null from findObject counts as no match.
							destinationObject = destination.findObject(destinationKey);
							if (destinationObject!=null)
								matchFound = true;
							else
								matchFound=false;
							
							
							// Matching adjusts the operation: a matched ADD becomes MODIFY, an
							// unmatched MODIFY becomes ADD only if modifyToAdd is set and
							// otherwise fails with status 2, and an unmatched DELETE ends with
							// status 0.
							if (currentEvent.getEventType()==EventType.TYPE_ADD && matchFound) {
								logger.warn("Transform ADD to MODIFY.");
								 
								currentEvent.setEventType(EventType.TYPE_MODIFY);
							}
							else if (currentEvent.getEventType()==EventType.TYPE_MODIFY && !matchFound) {
								if (connectorConfig.getMatching().isModifyToAdd())
								{
									logger.warn("Transform MODIFY to ADD.");
									currentEvent.setEventType(EventType.TYPE_ADD);
								}
								else
									throw new Exception("Operation modify: destination Object not Found.");
							}
							else if (currentEvent.getEventType()==EventType.TYPE_DELETE && !matchFound) {
								logger.warn("DELETE ignored, Object does not exist.");
								eventRes.setStatus(0);
								eventRes.setMessage("DELETE ignored, Object does not exist.");
								
								return eventRes;
							}
							// Find error 42 is not logged
						} catch (DriverException e)
						{
							// A DriverException from the lookup does not stop the event:
							// destinationObject stays null, the event type is unchanged, and only
							// codes other than 42 are logged.
							if(e.getErrorCode() != 42)
							{
								logger.warn(CLASS_NAME+" "+e.toString());
							}
						}
					}

					// The full transform receives the matched object, or null, and its output
					// replaces the event bean so post-mapping rules see the mapped data.
					destinationObject = transformer.transform(currentEvent, mapping, destinationObject);
					
					currentEvent.setBean(destinationObject);
					
					t1 = System.currentTimeMillis();
					logger.debug("Performance analisys - Event transformation: " + (t1 - t0));
				}
			} 
			
			t0 = System.currentTimeMillis();
			// Post-mapping rules run on the mapped event and may still veto it or change its type.
			rulesHandler.executePostMappingRules(currentEvent, channelMode, source, destination);
			t1 = System.currentTimeMillis();
			logger.debug("Performance analisys - executePostMappingRules: " + (t1 - t0));
			
			// Check if the event has been vetoed by rule
			if(currentEvent.getEventType()==EventType.TYPE_VETO)
			{
				eventRes.setStatus(0);
				eventRes.setMessage("Event discarded: operation vetoed by input rules.");
				return eventRes;
			}
			
			// A RESULT event is not written to the destination; its mapped values are handed to
			// the destination driver as a change result and no counter is incremented.
			if (currentEvent.getEventType().equals(EventType.TYPE_RESULT)) {
				Result result = new Result(destinationObject.getCurrentAttributesValues());
				destination
						.notifyNextChangeResult(result);
			
				eventRes.setStatus(0);
				return eventRes;
			}
			
			destinationObject.setTargetName(currentEvent.getTargetName());
			
			// The event bean is copied before the driver call and restored afterwards, so changes
			// the driver makes to the bean do not stay on the event.
			DataBean currentDataBeanCopy = currentEvent.getBean().clone();
			
			// Event types other than ADD, MODIFY and DELETE reach no driver operation and no
			// counter, yet still end with status 0.
			if (currentEvent.getEventType().equals(EventType.TYPE_ADD))
			{
				destination
						.createObject(currentEvent.getOperation(), destinationObject);
				connectionExecutionSummary.incrementAddOperation();
			}
			
			else if (currentEvent.getEventType().equals(EventType.TYPE_MODIFY))
			{
				destination
						.modifyObject(currentEvent.getOperation(), destinationObject);
				connectionExecutionSummary.incrementModifyOperation();
			}
			
			else if (currentEvent.getEventType().equals(EventType.TYPE_DELETE))
			{
				destination
						.deleteObject(currentEvent.getOperation(), destinationObject);
				connectionExecutionSummary.incrementDeleteOperation();
			}
				
			currentEvent.setBean(currentDataBeanCopy);			
			
			logger.debug("call Target Driver time: "
						+ (t1 - t0));
			eventRes.setStatus(0);
			return eventRes;
		
		} catch (ComunicationException e) {

			logger.error("Comunication error with end point",e);

			// Communication failures get status 3; both handlers below use status 2.
			eventRes.setStatus(3);

			eventRes.setMessage(e.getMessage());
			String errorMessage = eventRes.getMessage();
			if (errorMessage.length() > 200) {
				errorMessage = errorMessage.substring(0, 200);
				eventRes.setMessage(errorMessage);
			}
			connectionExecutionSummary.incrementErrorOperation();
			// Messages here are appended without a separator, unlike executeChannel, which adds a
			// newline.
			channelErrorMessages.append(eventRes.getMessage());
			
			return eventRes;
		} catch (ConnectorException e) {
			
			logger.error("ConnectorException",e);
			
			eventRes.setStatus(2);
			eventRes.setMessage(e.getMessage());
			String errorMessage = eventRes.getMessage();
			if (errorMessage.length() > 200) {
				errorMessage = errorMessage.substring(0, 200);
				eventRes.setMessage(errorMessage);
			}
			connectionExecutionSummary.incrementErrorOperation();
			channelErrorMessages.append(eventRes.getMessage());
			return eventRes;
		} catch (Throwable e) {
			// Catching Throwable keeps errors and runtime exceptions inside the per-event Result
			// as well.
			logger.error("Unexpected error",e);
			
			eventRes.setStatus(2);
			eventRes.setMessage(e.toString());
			String errorMessage = eventRes.getMessage();
			if (errorMessage.length() > 200) {
				errorMessage = errorMessage.substring(0, 200);
				eventRes.setMessage(errorMessage);
			}
			connectionExecutionSummary.incrementErrorOperation();
			channelErrorMessages.append(eventRes.getMessage());
			return eventRes;
		}
	}
	
	/**
	 * 
	 * Retrieve the matching attributes list from configuration.
	 * 
	 * @param destObjectClass destination object class to match
	 * @return the matching attributes, or null if none are configured
	 */
	
	private String[] getMatchingAttributesList(String destObjectClass) {
		
		// Retrieve from the connector XML configuration the matching section
		Matching matchingconfiguration = connectorConfig.getMatching();
		// Return null if the configuration is missing
		if (matchingconfiguration == null) 
			return null;
		if (matchingconfiguration.getMatchingAttributes() == null)
			return null;
		
		String attrsList = null;
		// Read the attributes list 
		ArrayList<Attribute> attributesList = (ArrayList<Attribute>) matchingconfiguration.getMatchingAttributes().getAttribute();
		
		// If several entries share the destination class, the last one wins.
		for (Attribute attribute : attributesList) {
			// from the attributes configured list retrieve only the one that match the destination object class 
			if(attribute.getType().equals(destObjectClass))
				attrsList = attribute.getValue();
		}
		
		if (attrsList != null) {
			// A value such as "cn;mail" yields the two names "cn" and "mail".
			return attrsList.split(";");
		}
		else
			return null;
	}

	/**
	 * Takes effect on the next executeChannel call.
	 */
	public void setDestinationDriver(Driver destinationDriver) {
		
		this.destinationDriver = destinationDriver;				
	}

	/**
	 * Takes effect on the next executeChannel call, including where the event result is reported.
	 */
	public void setSourceDriver(Driver sourceDriver) {
		this.sourceDriver = sourceDriver;
	}
	
	/**
	 * Returns the live buffer, so callers see later appends and can change its contents.
	 */
	public StringBuilder getChannelErrorMessages() {
		return channelErrorMessages;
	}

	/**
	 * Counts ADD, MODIFY and DELETE operations and errors from every event handled by this
	 * channel.
	 */
	public ConnectorModeExecutionSummary getConnectionExecutionSummary() {
		return connectionExecutionSummary;
	}
	
	/**
	 * Shows matchEnabled as last set by executeChannel, which is false before the first call.
	 */
	@Override
	public String toString(){
		
		return 
		"[ Target: " + connectorConfig +  
		", matchDisabled: " + this.matchEnabled +
		", mappingTable: " + this.mappingTable +  
		"]";
	}
	
}
