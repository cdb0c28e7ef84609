/*
 * Runs one compare or sync pass for an application and records its outcome. init must come first,
 * because it sets the logger and the two DB users that startOperation needs to open the core DAO
 * and build the target, execution-log and counter-log DAOs. startOperation wires a target source
 * and a core source into the service chosen by operation type and runs it. When the application
 * has a file log, it also writes the header, summary and elapsed time there. It then saves the
 * execution and counter logs, and each summary written is appended to executionSummary, readable
 * through getExecutionSummary.
 */
package com.norterix.synclean.execute;

import com.norterix.synclean.backend.dao.h.CounterLogDAO;
import com.norterix.synclean.backend.dao.h.ExecutionLogDAO;
import com.norterix.synclean.backend.dao.h.imp.CounterLogDAOImpl;
import com.norterix.synclean.backend.dao.h.imp.ExecutionLogDAOImpl;
import com.norterix.synclean.backend.dao.h.imp.ProfileManagerServiceImpl;
import com.norterix.synclean.backend.dao.h.imp.TargetAuthDAOImp;
import com.norterix.synclean.backend.dao.service.CompareServiceImpl;
import com.norterix.synclean.backend.dao.service.DBLogServiceImpl;
import com.norterix.synclean.backend.dao.service.PMSourceService;
import com.norterix.synclean.backend.dao.service.SyncServiceImpl;
import com.norterix.synclean.backend.dao.service.TargetSourceService;
import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.backend.hbean.ExecutionLog;
import com.norterix.synclean.data.SyncleanEventContainer;
import com.norterix.synclean.enums.OperationType;
import com.norterix.synclean.enums.ReturnCode;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.profilemanager.common.interfaces.IApplicationDirect;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.utility.SimpleDateFormat;

import common.direct.DirectFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class OperationExecution {

    private SimpleDateFormat sdFH = new SimpleDateFormat("HH:mm:ss");
    private SimpleDateFormat sdFDay = new SimpleDateFormat("dd/MM/yyyy");
    private static String PM_APP_NAME = IdeasApplications.ACCESSGOVERNANCECORE.getName();
    
    private String connectorDBUserid;
    private String pmDbUser;
    
    /**
     * Grows across calls on the same instance, because each startOperation that has a file log
     * appends its count log.
     */
    private String executionSummary = "";
    
    /**
     * Default logger, replaced in init only when a non-null one is passed.
     */
    private transient ILogger logger = Log.getLog(null, IdeasApplications.CONNECTORS);
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Sets the logger (when given) and resolves the DB users of the core application
     * and of the connector application for the given realm.
     *   
     * @param connectApplName
     * @param realm
     * @param logger
     * @throws Exception
     */
    public void init(String connectApplName, String realm, ILogger logger) throws Exception {
        if (logger != null) {
	        this.logger = logger;
        }
        this.logger.debug("[" + this.getClass().getName() + "] -init- start");
        
        // Both users stay null until this runs, and startOperation passes them to openDAO and the
        // DAO constructors.
        this.pmDbUser = Global.getDBUser(PM_APP_NAME, realm);
        this.connectorDBUserid = Global.getDBUser(connectApplName, realm);
        
        this.logger.debug("[" + this.getClass().getName() + "] -init- connectApplName: " + connectApplName);
        this.logger.debug("[" + this.getClass().getName() + "] -init- dbUserPM: " + this.pmDbUser);
	    this.logger.debug("[" + this.getClass().getName() + "] -init- end");
    }   
    

    public void startOperation(Application application,OperationType operationType) throws Exception {
        IApplicationDirect iApplicationDirect = (IApplicationDirect) DirectFactory.getDirectInterface( "profilemanager.ApplicationEJB");
        // Opened before the try, so a failure here skips the finally; once the DAO is open, the
        // finally closes it whatever happens.
        DAO dao = iApplicationDirect.openDAO(true, pmDbUser, null, "SYNCLEAN_OP", logger);
        try{
	        
	        CmdHome cmd = new CmdHome(IdeasApplications.ACCESSGOVERNANCECORE.getName(), logger);  
	           
	        logger.debug("[" + this.getClass().getName() + "] -startOperation- init");
	        TargetSourceService tSS = new TargetSourceService();
	        
	        
	        // Target-side authorizations are read with the connector's DB user, not the core one.
	        tSS.setTargetAuthDAO(new TargetAuthDAOImp(cmd, this.connectorDBUserid, logger));
	        tSS.setApplication(application);
	        
	        ProfileManagerServiceImpl pmI = new ProfileManagerServiceImpl(dao,logger);
	        // The reassigned application is what pmSS and the service receive, while tSS was
	        // handed the object originally passed in.
	        application=pmI.completeSyncAppl(application);
	        PMSourceService pmSS = new PMSourceService(logger);
	        pmSS.setProfileManagerService(pmI);
	        pmSS.setWorkingApplication(application);
	        
	        
	        ExecutionLog eL = new ExecutionLog();
	        eL.setCodApplicazione(application.getName());
	        eL.setData(new Date());
	        // Starts as COMPLETED and this method never changes it afterwards, though eL is shared
	        // with the service through the event container.
	        eL.setEsitoElaborazione(ReturnCode.COMPLETED.getCode());

	        
	        Calendar cStart = Calendar.getInstance();

	        // Header Log
	        if(application.getLog() != null)
	        {
	        	// Written only when the application has a file log; the Details heading follows so
	        	// that section is open before the service runs.
	        	writeLogHeader(application.getLog(), cStart, operationType, application);
	        	writeLogRecordHeader(application.getLog());
	
	        }
	        SyncleanEventContainer syncEventCnt = new SyncleanEventContainer();
	        syncEventCnt.setExecutionLog(eL);
	        syncEventCnt.setLog(application.getLog());
	        
	        // Only COMPARE and SYNC pick a service here, SyncServiceImpl being assignable to
	        // CompareServiceImpl. Callers must pass one of these two, because exe is dereferenced
	        // below and any failure is logged and rethrown by the catch.
	        CompareServiceImpl exe = null;
	        // init execute service
	        if(operationType.equals(OperationType.COMPARE)){
	        	logger.debug("[" + this.getClass().getName() + "] -startOperation- compare");
	        	exe = new CompareServiceImpl(logger);
	        }

	        if(operationType.equals(OperationType.SYNC)){
	        	logger.debug("[" + this.getClass().getName() + "] -startOperation- sync");
	        	exe = new SyncServiceImpl(logger);
	        }

	        exe.setSyncleanEventContainer(syncEventCnt);
	        exe.setWorkingApplication(application);
	        exe.setPmSource(pmSS);
	        exe.setTargetSourceService(tSS);
	        // Eseguo il servizio
	        exe.execute();
	        // Read after execute, so the record count reflects what the target source counted
	        // during the run.
	        eL.setQtaRecord(tSS.getCount());
	        // The container is re-read from the service so the summary and counter log use what it
	        // holds after the run.
	        syncEventCnt = exe.getSyncleanEventContainer();
	     
	        Calendar cEnd = Calendar.getInstance();
        	//Can be possible to write the log only if the file node is not null
        	if(application.getLog() != null){
                // Aggiungo al log qualche informazione di riepilogo sulle operazioni svolte
        		writeLogCount(application.getLog(), syncEventCnt);
        		// cStart was taken after the DAO and sources were set up and cEnd before the DB
        		// saves, so the reported time covers the header and the service run only.
        		writeLogRiepilogo(application.getLog(), cStart, cEnd);
        		
        	}
	        //Write the execution log info in db
			ExecutionLogDAO executionLogDAO = new ExecutionLogDAOImpl(cmd, connectorDBUserid, logger);
			// Both log DAOs use the connector's DB user, as the target authorization DAO does.
			CounterLogDAO counterLogDAO = new CounterLogDAOImpl(cmd, connectorDBUserid, logger);
			
			
			DBLogServiceImpl db = new DBLogServiceImpl();
			db.setCounterLogDAO(counterLogDAO);
			db.setExecutionLogDAO(executionLogDAO);
			
			// The returned log object, not the local one, is what is passed on to saveCounterLog.
			eL=db.saveExecutionLog(eL);
			
			//Write the counter log info in db
			db.saveCounterLog(application,syncEventCnt, eL);
	        logger.debug("[" + this.getClass().getName() + "] -startOperation- end"
	        		+ " elaborati: " + syncEventCnt.getCountLog());
        }catch(Exception e){
        	// Logged and rethrown unchanged, so callers still see the original exception.
        	logger.error("Error: Synclean startOperation " +e.getMessage());
        	throw e;
        }finally{
			if (dao != null) {
				dao.closeConnection();
			}
        }
    }
    
    /**** Methods to write the log *****/
    
    private void writeLogHeader(ILogger logService, Calendar start, OperationType operation, Application application) {
    	logService.info("\r\n************************************************************************************");
    	logService.info("*********                     RECONCILIATION\t                          **********");
		logService.info("************************************************************************************");
		logService.info("IDEAS Reconciliation Procedure Report. Start: " + sdFDay.format(start.getTime()) + " - " + sdFH.format(start.getTime()));
		logService.info(String.format("Target: %s", application.getTargetName()));
		// Prints the operation's code, e.g. "compare (Compare/Sync)" for COMPARE.
		logService.info(String.format("Operation: %s", operation.getCode() + " (Compare/Sync)"));
	}
    
	private void writeLogRiepilogo(ILogger logService, Calendar start, Calendar end){
    	logService.info("");
    	logService.info("Start: " + sdFDay.format(start.getTime()) + " - " + sdFH.format(start.getTime()));
    	logService.info("End: " + sdFDay.format(end.getTime()) + " - " + sdFH.format(end.getTime()));
    	// A separate formatter set to GMT renders the sub-day part of the elapsed time, leaving
    	// the shared sdFH untouched.
    	SimpleDateFormat sdfHours = new SimpleDateFormat("HH:mm:ss");
    	sdfHours.setTimeZone(TimeZone.getTimeZone("GMT"));
    	long diff = (end.getTimeInMillis() - start.getTimeInMillis());
    	String elapsedTime = "";
    	// The day count is prefixed only when the run took more than 24 hours. Example: a diff of
    	// 90,061,000 ms gives day 1, so "1 day, ", and the 3,661,000 ms remainder (one hour, one
    	// minute, one second) is then formatted with the HH:mm:ss pattern.
    	if(diff > 24*60*60*1000){
    		// milliseconds in 1 day
    		int day  = (int)(diff / (24*60*60*1000));
    		elapsedTime += day;
	    	if(day == 1){
	    		elapsedTime += " day, ";
	    	} else {
	    		elapsedTime += " days, ";
	    	}
    	}
    	elapsedTime += sdfHours.format(diff % (24*60*60*1000));
        logService.info("Execution time: " + elapsedTime);	
        logService.info("********************************************************************************");
    } 
    
    private void writeLogCount(ILogger log, SyncleanEventContainer syncEventCnt){
    	log.info("\n");
    	log.info("------------------------------------Summary------------------------------------");
    	syncEventCnt.writeCountLog(log);
    	executionSummary += syncEventCnt.getCountLog();
    	log.info("\n");
    } 
    
    public void writeLogRecordHeader(ILogger logService) {
    	logService.info("\n");
    	logService.info("------------------------------------Details------------------------------------");
	}
    
    /**
     * Holds the count logs of every startOperation on this instance that had a file log,
     * concatenated in call order.
     */
    public String getExecutionSummary() {
    	return executionSummary;
    }
}
