package com.norterix.ideasconnector.core;

import com.norterix.audit.AuditLogger;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.enums.SeverityKeys;
import com.norterix.audit.common.enums.event.CONNECTORS;
import com.norterix.ideasconnector.backend.InitConfig;
import com.norterix.ideasconnector.backend.dao.ConnectorDAO;
import com.norterix.ideasconnector.backend.dao.ConnectorHistoryDAO;
import com.norterix.ideasconnector.backend.dao.DriverDAO;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.xml.configuration.ObjectConnector;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.common.xml.mapping.Mapping;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.drivers.ib.BrokerageDriver;
import com.norterix.ideasconnector.drivers.interfaces.Driver;
import com.norterix.ideasconnector.utility.ConnectorLog;
import com.norterix.ideasconnector.utility.ConnectorModeExecutionSummary;
import com.norterix.ideasconnector.utility.EventObjectConverter;
import com.norterix.ideasconnector.utility.ReflectionUtil;
import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.enums.OperationType;
import com.norterix.synclean.execute.OperationExecution;
import com.engiweb.job.backend.hbean.JobProperty;
import com.engiweb.job.backend.scheduler.StopProcess;
import com.engiweb.job.common.bean.JobBean;
import com.engiweb.job.common.interfaces.IJobDirect;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.backend.performance.Dispatcher;
import com.engiweb.profilemanager.backend.performance.IDispatchable;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.ibm.RestClientFactory;
import com.ibm.ib.interfaces.IBrokerageConfigServices;
import com.ibm.igi.ib.scim.client.SupportingDataCache;
import com.ibm.igi.util.ConfigPropertiesReader;

import common.direct.DirectFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectorEngine {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
			"5725-T18\n" +
			"(C)Copyright IBM Corp. 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
			"\n\n";
	
	private static String WRITE_TO_THREADS_NUMBER = "WRITE_TO_THREADS_NUMBER"; 
	private Integer writeTothreadsNumber;
	private static final int THREAD_NUM_DEFAULT = 3;
	private static final int THREAD_NUM_MAX = 10;
    private static final String MODE_ATTRIBUTE = "mode";
    private static final String SYNCLEAN_MODE = "synclean";
    private static final char SCHEDULING_STOPPED = '1';

    private static final Integer ROW_COUNT_DEFAULT = 500;
	
	
	private String fatalError = null;
	private HashMap<String, HashMap<String, Mapping>> channelMappingTableMap = new HashMap<String, HashMap<String, Mapping>>();
	private String syncleanExecutionSummary;
	private String channelMessages = "";
	private ConnectorModeExecutionSummary readFromExecutionSummary = new ConnectorModeExecutionSummary();
	private ConnectorModeExecutionSummary writeToexecutionSummary = new ConnectorModeExecutionSummary();
	
	private final static String CLASS_NAME = "[Connector]";
	
	private String USER_NAME = "connector";
	private String COD_OPER = "EConnectors";
	private Config configuration;
	private ILogger logger;
	private ConnectorLog connectorLog;
	@SuppressWarnings("unused")
	private AuditLogger auditLogger;
	private String realm = null;
	private String dbUser = null;
	private ConnectorBean cBean;
	private ConnectorDAO dao;
	private ConnectorHistoryDAO cHistoryDAO;
	private StopProcess stopProcess;
	private Date startDate = new Date();
    private RulesManager rulesManager;
	

    public ConnectorEngine(StopProcess stopProcess, ConnectorBean cBean, ILogger logger, String realm) throws Exception {
		
		this.cBean = cBean;
		this.realm = realm;
		this.dbUser = Global.getDBUser(IdeasApplications.CONNECTORS.getName(), realm);

    	connectorLog = new ConnectorLog();
    	this.logger = connectorLog.getLog(dbUser, dbUser, cBean);

		this.stopProcess = stopProcess;			
		dao = new ConnectorDAO(this.logger);

		cHistoryDAO = new ConnectorHistoryDAO(this.logger);

		configuration = new Config(stopProcess, cBean.getName(), dbUser, this.logger);
		

		channelMappingTableMap = this.configuration.getChannelMappingTableMap();		
		
		String value = configuration.getObjectConnector().getGlobalParameterValue(WRITE_TO_THREADS_NUMBER);
		try {
			writeTothreadsNumber = Integer.parseInt(value);
			if (writeTothreadsNumber.intValue() > THREAD_NUM_MAX )
				writeTothreadsNumber = THREAD_NUM_MAX;
		} catch (Exception e) {
			writeTothreadsNumber = THREAD_NUM_DEFAULT;
		}
		rulesManager = new RulesManager(Long.valueOf(cBean.getId()), configuration.getObjectConnector(), this.logger);
	}

	public void executeWriteToReadfrom() throws Exception {

		this.logger.info("Starting Connector Engine execution ...");

		dao.setConnection(true, dbUser, USER_NAME, COD_OPER,
				IdeasApplications.CONNECTORS.getName());
		
		cHistoryDAO.setDAO(dao);
		rulesManager.setDAO(dao);
		
		ChannelMode cMode = null;
		ChannelMode channel = null;
		try {
			ObjectConnector connectorConfig = this.configuration.getObjectConnector();
			cMode = connectorConfig.getConnectorParameters().getChannelMode();
			boolean hasMoreWrite = false;
			boolean hasMoreRead = false;

			for (int iteration = 1; iteration == 1 || (hasMoreWrite || hasMoreRead); ++iteration) {
                    if (cMode == ChannelMode.WRITETO
                            || cMode == ChannelMode.WRITETO_RECONCILIATION
                            || cMode == ChannelMode.WRITETO_READFROM
                            || cMode == ChannelMode.WRITETO_READFROM_RECONCILIATION) {
                        logger.debug("============= Connector Write To - iteration " + iteration);
                        channel = ChannelMode.WRITETO;
                		if (cBean.getDriverSource_id() == 1) {
                			executeWriteToChannelLocal(false);
                			hasMoreWrite = false;
                		} else {
                			hasMoreWrite = executeWriteToChannelDispatcher();
                		}

            		}

					if (cMode == ChannelMode.READFROM
							|| cMode == ChannelMode.WRITETO_READFROM
							|| cMode == ChannelMode.READFROM_RECONCILIATION
							|| cMode == ChannelMode.WRITETO_READFROM_RECONCILIATION) {
						logger.debug("============= Connector Read From - iteration " + iteration);
						channel = ChannelMode.READFROM; 
						hasMoreRead = executeReadFromChannelLocal(iteration);
					}

				
			}
			if (cMode == ChannelMode.WRITETO
					|| cMode == ChannelMode.WRITETO_RECONCILIATION
					|| cMode == ChannelMode.WRITETO_READFROM
					|| cMode == ChannelMode.WRITETO_READFROM_RECONCILIATION)  {
				insertHistory(ChannelMode.WRITETO, 0, writeToexecutionSummary.toString());
			}
			if (cMode == ChannelMode.READFROM || cMode == ChannelMode.WRITETO_READFROM
					|| cMode == ChannelMode.READFROM_RECONCILIATION
					|| cMode == ChannelMode.WRITETO_READFROM_RECONCILIATION) {
				insertHistory(ChannelMode.READFROM, 0, readFromExecutionSummary.toString());
			}
			
			StringBuilder sBuilder = new StringBuilder();
			if (writeToexecutionSummary != null){
				sBuilder.append("Channel-WriteTo:\n").append(writeToexecutionSummary);
				if (readFromExecutionSummary != null ){
					sBuilder.append("\n");
				}
			}
			if (readFromExecutionSummary != null ){
				sBuilder.append("Channel-ReadFrom:\n").append(readFromExecutionSummary);
			}
			updateJobMessage(OperationMode.CONNECTOR, sBuilder.toString());
			this.logger.info("Connector Engine execution END.");
		} catch (Exception e) {
			this.logger.error(CLASS_NAME + " Error during the connector execution", e);
			if (channel != null){
				insertHistory(channel, 1, e.getMessage());
			}
			updateJobMessage(OperationMode.CONNECTOR, e.getMessage());
		} finally {
			
			connectorLog.closeHandler();
			dao.closeConnection();

		}
	}	
	
	public void executeIBSync() throws BackendException {

		this.logger.info("Starting Connector Engine execution - IBSync ...");
		
		try {
			dao.setConnection(true, dbUser, USER_NAME, COD_OPER,
					IdeasApplications.CONNECTORS.getName());
			IBrokerageConfigServices client = (IBrokerageConfigServices) RestClientFactory.
					getIBConfigClient(IBrokerageConfigServices.class);
			String targetId = getTargetIdFromConnector(cBean);

			logger.info("ConnectorEngine.executeIBSync: Clear Supporting Data Cache.......");
			SupportingDataCache.getInstance(logger).clearCache();
			
			client.startRecon(targetId, USER_NAME);
			
			updateJobMessage(OperationMode.IB_CL_SYNC, "Change Log Sync requested");
			this.logger.info("Connector Engine execution END.");
		} catch (BackendException be) {
			if (be.getErrorCode() == 409) {
				this.logger.warn(be.getMessage(), be);
				return;
			}
			this.logger.error(CLASS_NAME + " Error during the connector execution", be);
			updateJobMessage(OperationMode.IB_CL_SYNC, be.getMessage());
			throw be;
		} finally {
			dao.closeConnection();
			connectorLog.closeHandler();
		}
	}
	
	private String getTargetIdFromConnector(ConnectorBean cBean) throws BackendException {
		
		Long driverDestinationId = cBean.getDriverDestination_id();
		if  (driverDestinationId == null) {
			return null;
		}
    	DriverBean dBean = new DriverBean();
    	dBean.setId(driverDestinationId);

        DriverPropertyBean searchBean = new DriverPropertyBean();
        searchBean.setDriver_id(driverDestinationId);
		BeanList<DriverPropertyBean> result = new BeanList<DriverPropertyBean>();
		DriverDAO driverDao = new DriverDAO(this.logger);
		driverDao.setDAO(dao);
		{
			result = driverDao.findProperties(searchBean, dBean, new Paging());
		}
		// no driver properties found 
		if ((result == null) || result.size() == 0) {
			return null;
		}
		for (int i = 0; i < result.size(); i++) {
			DriverPropertyBean pBean = result.get(i);
			if (pBean.getName().equalsIgnoreCase("TARGET_EXTERNAL_REF")) {
				String value = pBean.getValue();
				return value;
			}
		}
		// target id property not found 
		return null;
	}
	

	private void updateJobMessage(OperationMode opMode, String errorMessage) throws BackendException {
		//get all jobproperties with CONNECTOR_ID = this connector id
		JobProperty jP = new JobProperty();
		jP.setName("CONNECTOR_ID");
		jP.setValue(cBean.getId() + "");

		List<JobProperty> jPs = dao.getCntSQL().cmdHome.findByCriteria(jP);
		
		if (jPs == null) {
			throw new ConnectorException(4050);
		}
		//for each job of this connector
		String frequency = null;

		for (JobProperty jobProperty : jPs) {
			//get job bean
			IJobDirect jobDirect =(IJobDirect)DirectFactory.getDirectInterface ("job.JobEJB");
			jobProperty.getId();
			Long jobId = jobProperty.getJob().getId();
			JobBean jBean = new JobBean();
			jBean.setId(jobId);
			
			BeanList<JobBean> js = jobDirect.find(jBean, null, IdeasApplications.CONNECTORS, dao);
			if (js == null) {
				throw new ConnectorException(4050);
			}
			if (js.isEmpty()) {
				continue;
			}
			jBean = js.get(0);
			//opMode check
			if (jBean.getOperation().longValue() != opMode.getCode()) {
				continue;
			}
			jBean.setStartTime(startDate);
			jBean.setEndTime(new Date());
			jBean.setError(errorMessage);

			jobDirect.update(jBean, IdeasApplications.CONNECTORS, dao);
			frequency = jBean.getCronRespawn();
			break;
		}
		//if this job type is "IBSync" get connector's status
		//and change it if necessary
		
		String connectorStatus = cBean.getState().toString();
		char[] cChar = connectorStatus.toCharArray();
		char ibSync = '\u0001';
		if (cChar.length > 2) {
			ibSync = cChar[2];
		}
		if (frequency == null && opMode.equals(OperationMode.IB_CL_SYNC)) {
			updateIBSyncStatus(cBean, dao);
		}
	}

	private void updateIBSyncStatus(ConnectorBean cBean, ConnectorDAO dao)
			throws BackendException {
		String connectorStatus;
		char schedulingStatus;
		char[] status;
		connectorStatus = String.format("%03d", cBean.getState());
		status = connectorStatus.toCharArray();
		//NB: leave the first two status characters untouched
		char firstChar = status[0];
		char secondChar = status[1];
		schedulingStatus = status[2];
		if (schedulingStatus != SCHEDULING_STOPPED) {
			connectorStatus = "" + firstChar + secondChar + SCHEDULING_STOPPED;
			cBean.setState(Long.parseLong(connectorStatus));
			dao.modifyConnector(cBean);
		}
	}


	private void incrementConnectorReconciliationCodeProperty () throws Exception  {
		final String KEY_RECONCILIATION_CODE = "reconciliationCode";

		ConnectorPropertyBean cpB = new com.norterix.ideasconnector.common.bean.ConnectorPropertyBean();
		cpB.setName(KEY_RECONCILIATION_CODE );
		
		BeanList<ConnectorBean> result = dao.find(cBean, null);
		if (result.size() == 0) {
			throw new BackendException("Connector '" + cBean.getName() +"' not found!");
		} else if (result.size() > 1 ){
			throw new BackendException("Connector '" + cBean.getName() +"' not unique!");
		}
		cBean = result.get(0);
		BeanList<ConnectorPropertyBean> resultProp = dao.findProperties(cpB, cBean, null);
		if (resultProp.size() == 0) {
			logger.warn("Key '" + KEY_RECONCILIATION_CODE +"' not found!");
		} else if (resultProp.size() == 1) {
			cpB = resultProp.get(0);
			int sequenceValue = Integer.parseInt(cpB.getValue());
			sequenceValue++;
			cpB.setValue(""+sequenceValue);
			
			BeanList<ConnectorPropertyBean> listPropertiesBean = new BeanList<ConnectorPropertyBean>();
			listPropertiesBean.add(cpB);
			dao.updateProperties(listPropertiesBean, cBean);
		}
	}
	

	private void insertHistory(ChannelMode mode, Integer resultCode, String message){
		ConnectorHistoryBean cHistoryBean = new ConnectorHistoryBean();
		cHistoryBean.setConnector_id(cBean.getId());
		cHistoryBean.setChannelMode(mode.getCode());
		cHistoryBean.setStartDate(startDate);
		cHistoryBean.setEndDate(new Date());
		cHistoryBean.setResult(resultCode);
		cHistoryBean.setMessage(message);
		try {
			cHistoryDAO.insert(cHistoryBean);
		} catch (BackendException e) {
			logger.error(CLASS_NAME , e);
		}
	}
	
	private boolean executeReadFromChannelLocal(int iteration) throws Exception {
		
		HashImage targetSnapshot = null; 
		
		ObjectConnector connectorConfig = this.configuration.getObjectConnector();
		ObjectDriver targetDriverConfig = getTargetDriverConfig();

		Channel readForm = null;
		Driver governanceDriver = null;
		Driver targetDriver = null;
		String targetName = targetDriverConfig.getName();
		
		long t0 = System.currentTimeMillis();
		long t1 = 0;
		
		logger.debug("Start processing event Marker = " + targetName);
		
		try {

			governanceDriver = newGovernanceDriver();
			governanceDriver.openConnection();

			t1 = System.currentTimeMillis();
			logger.debug("Performance analisys - init GovernanceDriver=" + (t1-t0));
			t0 = System.currentTimeMillis();

			
			targetDriver = newTargetDriver();
			targetDriver.openConnection();

			// reset failed changes at processing start.
			if (iteration == 1) {
				if (targetDriver instanceof BrokerageDriver) {
					((BrokerageDriver)targetDriver).resetFailedChangeLog();;
				}
			}
			t1 = System.currentTimeMillis();
			logger.debug("Performance analisys - init targetDriver=" + (t1-t0));
			t0 = System.currentTimeMillis();
			Event currentEvent = null;
			
			// if the analyzed target uses hashcode caching
			if (targetDriver.isHashConfigured()) {
				logger.debug("Target hash image - init ");
				HashMap<String, String> paramMap = targetDriverConfig.getConnectionParameters().getParametersMap();
				String driverSpecificPath = paramMap.get("DRIVER_HASH_PATH");
				if (driverSpecificPath != null ) {
					targetSnapshot = new HashImage(driverSpecificPath, targetDriverConfig.getDriverName(), logger);
				} else {
					String hashPath = InitConfig.getHashPath();
					targetSnapshot = new HashImage(hashPath, targetDriverConfig.getDriverName(), logger);
				}
				targetSnapshot.setMatching(connectorConfig.getMatching());
				
				t1 = System.currentTimeMillis();
				logger.debug("Performance analisys - init hashImage=" + (t1-t0));
				t0 = System.currentTimeMillis();
			}		
			
			readForm = new Channel(this, targetDriver, governanceDriver, ChannelMode.READFROM);
			t1 = System.currentTimeMillis();
			logger.debug("Performance analisys - init channel=" + (t1-t0));
			t0 = System.currentTimeMillis();
			while((currentEvent= targetDriver.readNextChange()) != null) {

				logger.debug("Start processing eventId: " + currentEvent.getEventId());
				t1 = System.currentTimeMillis();
				logger.debug("Performance analisys - readNextChange=" + (t1-t0));
				t0 = System.currentTimeMillis();
				
				stopProcess.throwExceptionifStopped();
				if (targetSnapshot != null) {
					
					logger.debug("Target hash image - checking current event ");
					String objclass = currentEvent.getBean().getObjectClass();
					HashMap<String, Mapping> channelMappings = channelMappingTableMap.get(ChannelMode.READFROM.name());
					int ret = targetSnapshot.checkCache(currentEvent, channelMappings.get(objclass));
					
					t1 = System.currentTimeMillis();
					logger.debug("Performance analisys - checkCache=" + (t1-t0));
					t0 = System.currentTimeMillis();
					
					if (ret == 0) {
						logger.debug("event discarded.");
						continue;
					}
				}
				currentEvent = EventObjectConverter.convertEventAttributes(currentEvent,
						targetDriverConfig.getObjClassObjClassFieldMap());
				currentEvent.setTargetName(targetName);
				
				channelMessages +=  readForm.getChannelErrorMessages().toString();

				readForm.executeChannel(currentEvent);
				
				t1 = System.currentTimeMillis();
				logger.debug("Performance analisys - Channel execution=" + (t1-t0));
				t0 = System.currentTimeMillis();
				
				logger.debug("End processing eventId: " + currentEvent.getEventId());
				
			}
			

			if (targetSnapshot != null) {
				logger.debug("Target hash image - Start processing delete events ");
				HashMap<String, Mapping> channelMappings = channelMappingTableMap.get(ChannelMode.READFROM.name());
				while ((currentEvent = targetSnapshot.manageEventToRemove(channelMappings)) !=  null) {
					currentEvent = EventObjectConverter.convertEventAttributes(currentEvent,
							targetDriverConfig.getObjClassObjClassFieldMap());
					currentEvent.setTargetName(targetDriverConfig.getName());
					readForm.executeChannel(currentEvent);
					
					channelMessages +=  readForm.getChannelErrorMessages().toString();
				}
				targetSnapshot.save();
				logger.debug("Target hash image - END processing delete events ");
				t1 = System.currentTimeMillis();
				logger.debug("Performance analisys - delete events generation=" + (t1-t0));
				t0 = System.currentTimeMillis();
			}

			mergeReadFromExecutionSummary(readForm.getConnectionExecutionSummary());
			channelMessages +=  readForm.getChannelErrorMessages().toString();

			boolean hasNext = false;
			if (targetDriver instanceof BrokerageDriver) {
				hasNext = ((BrokerageDriver)targetDriver).hasNext();
			}
			
			governanceDriver.closeConnection();
			targetDriver.closeConnection();
			t1 = System.currentTimeMillis();
			logger.debug("Performance analisys - End processing=" + (t1-t0));
			t0 = System.currentTimeMillis();
			return hasNext;
		} catch (Exception e) {
			logger.error(CLASS_NAME + " Error in read from channel", e);
			e.printStackTrace();

			throw e;
		} finally {
			if (governanceDriver != null )
				governanceDriver.closeConnection();
			if (targetDriver != null )
				targetDriver.closeConnection();
		}
	}
	
	public String isIdentityBrokerage(ObjectDriver targetDriverConfig) {
		String className = targetDriverConfig.getImplementationClass();
		if (className.contains("BrokerageDriver")) {
			return Boolean.TRUE.toString();
		}
		return Boolean.FALSE.toString();
	}

    private boolean executeWriteToChannelDispatcher() throws Exception {
		
		try {
			IDispatchable iDispatchable = null;
			Dispatcher dispatcher = null;
			try {
				iDispatchable = new WriteToDispatchable(null, this);
				dispatcher = new Dispatcher(iDispatchable);
				iDispatchable.setDispatcher(dispatcher);
			} catch (Throwable e) {
				throw e;
			}
			int iteration = 1;
			boolean reschedule = true;
			int rowCount = 0;
			Integer threshold = getWriteToChannelThreshold();
            boolean isExitLoop = false;

			do {
				if (!reschedule) {
					break;
				}
				// with a threshold, the last run only processes the remaining rows
				if (threshold != null && threshold > 0) {
					if ((threshold - (iteration - 1) * ROW_COUNT_DEFAULT) > ROW_COUNT_DEFAULT) {
						rowCount =  ROW_COUNT_DEFAULT;
					} else {
						rowCount = (threshold - (iteration - 1) * ROW_COUNT_DEFAULT);
                        isExitLoop = true;
                    }
				} else {
					rowCount = ROW_COUNT_DEFAULT;
				}
				logger.debug("Start multi-threads procesing " + iteration + ", row count=" + rowCount);
				reschedule = dispatcher.execute(rowCount, null, writeTothreadsNumber, dbUser, logger, stopProcess);
				logger.debug("threads execution completed " + iteration);
                iteration++;

                if (fatalError != null){
					throw new Exception(fatalError);
				}
			} while (!isExitLoop);
			return reschedule;

		} catch (Exception e) {
			throw e;
		}
	}

	public synchronized Driver newGovernanceDriver() throws Exception {
		return newGovernanceDriver(false);
	}

	@SuppressWarnings("unchecked")
	public synchronized Driver newGovernanceDriver(boolean isFullReconChannel) throws Exception {
		ObjectConnector connectorConfig = this.configuration.getObjectConnector();
		ObjectDriver governanceDriverConfig = connectorConfig.getGovernanceObjectDriver();
		ObjectDriver targetDriverConfig = getTargetDriverConfig();
		String targetName = getTargetDriverConfig().getName();
		governanceDriverConfig.setConnectorId(cBean.getId());
		governanceDriverConfig.setInternalParameter("REALM", realm );
		if ((targetName!=null) && (targetName.length()>0)) {
			governanceDriverConfig.setInternalParameter("TARGET", targetName);
		}
		governanceDriverConfig.setInternalParameter("IS_IB", 
				isIdentityBrokerage(targetDriverConfig)); 

		if (isFullReconChannel) {
			governanceDriverConfig.setInternalParameter("IS_FULL_RECON", "true");
		}

		String classNameGov = governanceDriverConfig.getImplementationClass();
		Driver governanceDriver = (Driver) ReflectionUtil.newInstance(classNameGov);
		governanceDriver.setLogger(this.logger);
		governanceDriver.init(connectorConfig.getConnectorParameters(), governanceDriverConfig);
		
		return governanceDriver;
	}

	public synchronized Driver newTargetDriver() throws Exception {
		ObjectConnector connectorConfig = this.configuration.getObjectConnector();
		ObjectDriver targetDriverConfig = getTargetDriverConfig();
		String className = targetDriverConfig.getImplementationClass();

		Driver targetDriver = (Driver) ReflectionUtil.newInstance(className);
		targetDriver.setLogger(logger);
		targetDriver.init(connectorConfig.getConnectorParameters(), targetDriverConfig);
		
		return targetDriver;
	}
	
	@Deprecated
	private void executeWriteToChannelLocal(boolean vetoAllEvents) throws Exception {

		ObjectDriver targetDriverConfig = getTargetDriverConfig();

		Channel writeTo = null;
		Driver targetDriver = null;
		Driver governanceDriver = null;
		String targetName = targetDriverConfig.getName();
		try {
			governanceDriver = newGovernanceDriver();
			governanceDriver.openConnection();

			targetDriver = newTargetDriver();
			targetDriver.openConnection();

			// for each event read into governance db
			writeTo = new Channel(this, governanceDriver, targetDriver,
					ChannelMode.WRITETO);
			Event currentEvent = null;
			while ((currentEvent = governanceDriver.readNextChange()) != null) {
				stopProcess.throwExceptionifStopped();

				logger.debug("\n\n------------------- start writeTO new event ------------------------");
				if (vetoAllEvents){
					currentEvent.setEventType(EventType.TYPE_VETO);
				}	
				currentEvent = EventObjectConverter.convertEventAttributes(currentEvent,
						targetDriverConfig.getObjClassObjClassFieldMap());
				long t1 = System.currentTimeMillis();
				
				writeTo.executeChannel(currentEvent);
				logger.debug("\n------------------- end ------------------------  time: "+ (System.currentTimeMillis()-t1));
			}
			targetDriver.closeConnection();
            if (writeTo != null) {
            	channelMessages +=  writeTo.getChannelErrorMessages().toString();
            	mergeWriteToExecutionSummary(writeTo.getConnectionExecutionSummary());
            }
		} catch (Exception e) {	
			logger.error(CLASS_NAME + " " + targetName, e);
			throw e;
		} finally {
			if (governanceDriver != null )
				governanceDriver.closeConnection();
			if (targetDriver != null )
				targetDriver.closeConnection();
		}
	}
	


	
	public void executeFullAssignReconciliation(OperationMode operationMode) throws Exception  {
		this.logger.info("Starting Connector Engine execution - FULL Reconciliation ...");

		dao.setConnection(true, dbUser, USER_NAME, COD_OPER,
				IdeasApplications.CONNECTORS.getName());
		
		cHistoryDAO.setDAO(dao);
		rulesManager.setDAO(dao);
		
		
		Driver governanceDriver = null;
		Driver targetDriver = null;
		ObjectConnector connectorConfig = this.configuration.getObjectConnector();
		try {
			ObjectDriver  targetDriverConfig = getTargetDriverConfig();
			if (operationMode.equals(OperationMode.RIC_DOWN_COMPARE)|| operationMode.equals(OperationMode.RIC_DOWN_SYNC)) {
				if (connectorConfig == null) {
					throw new  Exception(CLASS_NAME + " Target " +cBean.getDriverDestination_value()+" is not found in configuration file.");
				}
				
				//1. Riconciliazione dall'applicativo downstream con SELECT FULL.
				governanceDriver = newGovernanceDriver(true);
				governanceDriver.openConnection();

				targetDriver = newTargetDriver();
				targetDriver.setfullLoad(true);
				targetDriver.openConnection();
				
				Channel fullRecon = new Channel(this, targetDriver, governanceDriver,
						ChannelMode.RECONCILIATION);
				Event currentEvent = null;
				while ((currentEvent = targetDriver.readNextChange()) != null) {
					stopProcess.throwExceptionifStopped();

					currentEvent = EventObjectConverter.convertEventAttributes(currentEvent,
							targetDriverConfig.getObjClassObjClassFieldMap());
					currentEvent.setTargetName(targetDriverConfig.getName());
					currentEvent.setEventAttribute(MODE_ATTRIBUTE, SYNCLEAN_MODE);
					
					fullRecon.executeChannel(currentEvent);
				}

				targetDriver.setfullLoad(false);
				governanceDriver.closeConnection();
				targetDriver.closeConnection();
				
			}
	
			//2. Inizio Synclean.
			OperationType operationType = null;
			if (operationMode.equals(OperationMode.RIC_DOWN_SYNC) || operationMode.equals(OperationMode.RIC_NODOWN_SYNC)) {
				operationType = OperationType.SYNC;
			} else {
				operationType = OperationType.COMPARE; 
			}
			executeSyncleanOperation(operationType);
			insertHistory(ChannelMode.RECONCILIATION, 0, syncleanExecutionSummary.toString());
			updateJobMessage(operationMode, syncleanExecutionSummary);
            // after successfull reconciliation execution, manage reconciliation code:
            // read key reconciliationCode, recover the value and increment it. 
            incrementConnectorReconciliationCodeProperty();
    		this.logger.info("Connector Engine execution END.");
		} catch (Exception e) {
			insertHistory(ChannelMode.RECONCILIATION, 1, e.getMessage());
			updateJobMessage(operationMode, e.getMessage());
		} finally {
			if (governanceDriver != null )
				governanceDriver.closeConnection();

			if (targetDriver != null) 
				targetDriver.closeConnection();
			
			dao.closeConnection();
			connectorLog.closeHandler();

		}
	}

	
	@SuppressWarnings("unused")
	private void initAudit(String reconciliationCode) {
		auditLogger = AuditLogger.getAuditInstance(InitConfig.getApplicationName());

		// Populate with the starting data to be audited
		AuditLogBean auditLogBean = new AuditLogBean();
		auditLogBean.setOperatorCode(dbUser);
		auditLogBean.setSeverity(SeverityKeys.ERROR.getCode());

		Map<String, String> auditMap = new HashMap<String, String>();
		auditMap.put("START", "RECONCILIATION");
		auditMap.put("INIT_TIME", "" + System.currentTimeMillis());
		auditLogBean.setModule(InitConfig.getApplicationName());
		auditLogBean.setSubmodule("SYNCLEAN");
		auditLogBean.setTargetAttr1(cBean.getName());
		auditLogBean.setEventId(CONNECTORS.START_RECONCILIATION.getValue());
		auditLogBean.setEventDate(new Date());
		auditLogBean.setObj1Type(cBean.getDriverDestination_value());
		auditLogBean.setObj1KeyName(cBean.getDriverDestination_value());

		auditLogBean.setTargetKeyName(reconciliationCode);
		// add attribute map
		auditLogBean.setParameters(auditMap);
		auditLogger.log(auditLogBean);
	}
	
	@SuppressWarnings("unused")
	private void writeEndAudit(ConnectorBean connector, String reconciliationCode) {
		// Populate with the ending data to be audited
		AuditLogBean auditLogBean = new AuditLogBean();
		auditLogBean.setOperatorCode(dbUser);
		auditLogBean.setSeverity(SeverityKeys.ERROR.getCode());

		Map<String, String> auditMap = new HashMap<String, String>();
		auditMap.put("END", "RECONCILIATION");
		auditMap.put("STOP", "" + System.currentTimeMillis());
		auditLogBean.setModule(InitConfig.getApplicationName());
		auditLogBean.setSubmodule("SYNCLEAN");
		auditLogBean.setTargetAttr1(cBean.getName());
		auditLogBean.setEventId(CONNECTORS.END_RECONCILIATION.getValue());
		auditLogBean.setEventDate(new Date());
		auditLogBean.setObj1Type(cBean.getDriverDestination_value());
		auditLogBean.setObj1KeyName(cBean.getDriverDestination_value());

		auditLogBean.setTargetKeyName(reconciliationCode);
		// add attribute map
		auditLogBean.setParameters(auditMap);
		auditLogger.log(auditLogBean);
		
	}
	
	
	private void executeSyncleanOperation(OperationType operationType) throws BackendException {
		OperationExecution synclean = new OperationExecution();
		try {
			synclean.init(InitConfig.getApplicationName(), realm, logger);
			Application aapplication = new Application();
			aapplication.setName(cBean.getDriverDestination_value());
			aapplication.setTargetName(cBean.getDriverDestination_value());
			aapplication.setEntityName("com.norterix.synclean.backend.hbean.TargetAuth");
			aapplication.setLog(logger);
			aapplication.setConnectorID(cBean.getId());
			stopProcess.throwExceptionifStopped();

			synclean.startOperation(aapplication, operationType);
			syncleanExecutionSummary = synclean.getExecutionSummary();
		} catch (Exception e) {
			this.logger.error(CLASS_NAME + " Error in "+operationType.toString()+" operation", e);
			throw new BackendException(CLASS_NAME + " Error in "+operationType.toString()+" operation: "+e.getMessage());
		}
	}

	public synchronized void mergeWriteToExecutionSummary(ConnectorModeExecutionSummary writeToSummary) { 
		int temp = writeToexecutionSummary.getOperationCount();   
		temp = temp + writeToSummary.getOperationCount(); 
		writeToexecutionSummary.setOperationCount(temp);

		temp = writeToexecutionSummary.getAddOperationExecuted();   
		temp = temp + writeToSummary.getAddOperationExecuted(); 
		writeToexecutionSummary.setAddOperationExecuted(temp);

		temp = writeToexecutionSummary.getDeleteOperationExecuted();   
		temp = temp + writeToSummary.getDeleteOperationExecuted(); 
		writeToexecutionSummary.setDeleteOperationExecuted(temp);

		temp = writeToexecutionSummary.getErrorOperationExecuted();   
		temp = temp + writeToSummary.getErrorOperationExecuted(); 
		writeToexecutionSummary.setErrorOperationExecuted(temp);

		temp = writeToexecutionSummary.getModifyOperationExecuted();   
		temp = temp + writeToSummary.getModifyOperationExecuted(); 
		writeToexecutionSummary.setModifyOperationExecuted(temp);
	}
	
	public synchronized void mergeReadFromExecutionSummary(ConnectorModeExecutionSummary readFromSummary) { 
		int temp = readFromExecutionSummary.getOperationCount();   
		temp = temp + readFromSummary.getOperationCount(); 
		readFromExecutionSummary.setOperationCount(temp);

		temp = readFromExecutionSummary.getAddOperationExecuted();   
		temp = temp + readFromSummary.getAddOperationExecuted(); 
		readFromExecutionSummary.setAddOperationExecuted(temp);

		temp = readFromExecutionSummary.getDeleteOperationExecuted();   
		temp = temp + readFromSummary.getDeleteOperationExecuted(); 
		readFromExecutionSummary.setDeleteOperationExecuted(temp);

		temp = readFromExecutionSummary.getErrorOperationExecuted();   
		temp = temp + readFromSummary.getErrorOperationExecuted(); 
		readFromExecutionSummary.setErrorOperationExecuted(temp);

		temp = readFromExecutionSummary.getModifyOperationExecuted();   
		temp = temp + readFromSummary.getModifyOperationExecuted(); 
		readFromExecutionSummary.setModifyOperationExecuted(temp);
	}
	
	public Config getConfiguration() {
		return configuration;
	}

	public String getDbUser() {
		return dbUser;
	}

	public StopProcess getStopProcess(){
		return stopProcess;
	}

	public String getRealm(){
		return realm;
	}
	
	public ConnectorBean getConnectorBean(){
		return cBean;
	}

	public ILogger getLogger(){
		return logger;
	}

	public HashMap<String, HashMap<String, Mapping>> getChannelMappingTableMap() {
		return channelMappingTableMap;
	}

	public synchronized ObjectDriver getTargetDriverConfig() {
		ObjectConnector connectorConfig = this.configuration.getObjectConnector();
		List<ObjectDriver> listObjectDriver = connectorConfig.getTargetObjectDrivers();
		if (listObjectDriver.isEmpty()) { 
			return null;
		} else {
			return listObjectDriver.get(0);
		}
	}

	public void setFatalError(String fatalErrorMessage){
		this.fatalError = fatalErrorMessage;
	}
	
	
	public RulesManager getRulesManager() {
		return rulesManager;
	}

	private Integer getWriteToChannelThreshold (){
		final String WRITE_CHANNEL_THRESHOLD = "connector.write.channel.threshold";
		Integer iValue = null;
		try {
			iValue = Integer.valueOf(ConfigPropertiesReader.gInstance().getProperty(WRITE_CHANNEL_THRESHOLD ));
		}catch (Exception e){
		}
		logger.debug("============= Connector Write To channel threshold: "+iValue);
		return iValue;
	}
}
