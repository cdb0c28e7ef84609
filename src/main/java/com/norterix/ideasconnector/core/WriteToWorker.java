/*
 * Processes one dispatched work key by pushing its pending governance events to the target system.
 * doWork looks up the event ids assigned to this dispatcher and key, passes them to a governance
 * driver and hands that driver to executeWriteToChannel. That method opens a target driver and
 * reads each change, converting its attributes to the target's object-class fields. Each change
 * then runs through a write-to Channel. A failing event is reported back to governance as an error
 * and the loop continues, while a failure outside that loop marks the engine as fatally failed and
 * is rethrown. The channel's execution summary is merged into the engine once all events are done.
 */
package com.norterix.ideasconnector.core;

import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.drivers.governance.GovernanceDriver;
import com.norterix.ideasconnector.drivers.interfaces.Driver;
import com.norterix.ideasconnector.utility.EventObjectConverter;
import com.engiweb.profilemanager.backend.performance.Dispatcher;
import com.engiweb.profilemanager.backend.performance.Worker;

import java.util.Date;
import java.util.List;

public class WriteToWorker extends Worker {

    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5725-T18\n"
            + "(C)Copyright Examplesoft 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

    private ConnectorEngine cEngine;
    private GovernanceDriver governanceDriver;
    private static final String CLASS_NAME = "[WriteToWorker]";
    private Date startDate = new Date();

    public WriteToWorker(int idNumber, Dispatcher dispatcher, ConnectorEngine cEngine) {

        super(idNumber, dispatcher, cEngine.getLogger());
        logger.info("Init Write-To Worker #" + idNumber);

        this.cEngine = cEngine;

    }

    public void doWork(String workKey) throws Exception {
        logger.info("Starting Write-To Worker execution ...");
        long t1 = System.currentTimeMillis();
        List<Long> userEventIDs;
        GovernanceDriver governanceDriver = null;

        try {

            governanceDriver
                    = (GovernanceDriver) cEngine.newGovernanceDriver();
            
            governanceDriver.openConnection();

            // Events assigned to this dispatcher and work key
            userEventIDs = governanceDriver.findEventsByDispatcherIdAndWorkKey(dispatcher.getDispatcherId(), workKey);

            // Nothing is assigned to this key, so the method returns early; the finally block
            // still closes the driver and logs the timing.
            if (userEventIDs == null || (userEventIDs != null && userEventIDs.isEmpty())) {
                return;
            }

            // Hands these ids to the driver before the channel starts reading changes from it.
            governanceDriver.setEventsToBeProcessed(userEventIDs);

            executeWriteToChannel(governanceDriver);

            governanceDriver.closeConnection();

        } catch (Exception e) {
            // The engine records the message as a fatal error before the exception is logged and
            // rethrown.
            cEngine.setFatalError(e.getMessage());
            logger.error(e);

            throw e;
        } finally {
            if (governanceDriver != null) {
                // To be always called
                governanceDriver.closeConnection();
            }
            // Elapsed time of the whole run in milliseconds, logged at warn level.
            logger.warn("-executeWriteTO- " + (System.currentTimeMillis() - t1));
            logger.info("Write-To Worker execution END.");
        }
    }

    private void executeWriteToChannel(GovernanceDriver governanceDriver) throws Exception {
        Channel writeTo = null;
        Driver targetDriver = null;
        try {
            ObjectDriver targetDriverConfig = cEngine.getTargetDriverConfig();
            targetDriver = cEngine.newTargetDriver();

            targetDriver.openConnection();

            writeTo = new Channel(cEngine, governanceDriver, targetDriver, ChannelMode.WRITETO);

            Event currentEvent = null;

            while ((currentEvent = governanceDriver.readNextChange()) != null) {
                // Checked before each event, so a stop request is honoured between events.
                cEngine.getStopProcess().throwExceptionifStopped();
                // Rewrites the event's attributes with the target driver's object-class field map
                // before the channel sees the event.
                currentEvent = EventObjectConverter.convertEventAttributes(currentEvent, targetDriverConfig.getObjClassObjClassFieldMap());
                try {
                    writeTo.executeChannel(currentEvent);
                } catch (Exception e) {
                    if (currentEvent != null) {
                        long eventId = Long.parseLong(currentEvent.getEventId());
                        governanceDriver.feedbackToOutEvent_Error(eventId, e.getMessage());
                    }
                }
            }
            // close the connection
            targetDriver.closeConnection();

            if (writeTo != null) {
                // Adds this run's summary to the engine-wide write-to summary; this is skipped
                // when any earlier step threw.
                cEngine.mergeWriteToExecutionSummary(writeTo.getConnectionExecutionSummary());
            }

        } catch (Exception e) {
            throw e;
        } finally {
            // Closes the target driver even when a step above threw.
            if (targetDriver != null) {
                targetDriver.closeConnection();
            }
        }
    }

}
