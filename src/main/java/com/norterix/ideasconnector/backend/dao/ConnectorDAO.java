/*
 * Manages connectors in storage together with what hangs off them: property rows, rule-engine
 * flows with preset workspace headers, and scheduler jobs tagged by a CONNECTOR_ID job property
 * whose value is the connector id as text. Creation runs in a fixed order: the connector row is
 * saved first so its generated id can name the flows and tag the jobs; deletion removes the flows,
 * then the row, then the tagged jobs. Lookups convert filter beans through the inherited
 * converter, query cntSQL.cmdHome, then find the tagged jobs and copy their runnable flag, cron
 * and run data onto each returned bean. Jobs are sorted by operation code: 98 and below is the
 * connector job, 99 inbound sync and 100 and up reconciliation, though the inbound-sync channel
 * query also keeps 100. Import and export are handed to ConnectorImport and ConnectorExport.
 */
package com.norterix.ideasconnector.backend.dao;

import com.norterix.ideasconnector.backend.hbean.ClassName;
import com.norterix.ideasconnector.backend.hbean.Connector;
import com.norterix.ideasconnector.backend.hbean.ConnectorProperty;
import com.norterix.ideasconnector.backend.hbean.Driver;
import com.norterix.ideasconnector.backend.utility.exp.ConnectorExport;
import com.norterix.ideasconnector.backend.utility.imp.ConnectorImport;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.ChannelStep;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.errorhandling.ImportException;
import com.norterix.ideasconnector.common.xml.configuration.TargetDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.core.databean.Result;
import com.engiweb.job.backend.hbean.Job;
import com.engiweb.job.backend.hbean.JobProperty;
import com.engiweb.job.common.bean.JobBean;
import com.engiweb.job.common.bean.PropertyBean;
import com.engiweb.job.common.interfaces.IJobDirect;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.ruleengine.backend.dao.RuleDAONew;
import com.engiweb.ruleengine.backend.enumerations.FlowContext;
import com.engiweb.ruleengine.common.bean.FlowBean;
import com.engiweb.ruleengine.common.bean.FlowEventTypeBean;
import com.engiweb.ruleengine.common.bean.WorkspaceBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.common.enums.IdeasEnvironments;

import common.direct.DirectFactory;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

/**
 * Connector data access built on the cntSQL.cmdHome store and the converter inherited from
 * ConnectorAbstractDAO; the rule-engine and job methods below pass this instance on as their DAO,
 * so their writes go through the same access object.
 */
public class ConnectorDAO extends ConnectorAbstractDAO {
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n" +
			"5725-T18\n" +
			"(C)Copyright IBM Corp. 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/**
	 * The logger goes to the base class and is also handed to each RuleDAONew this class creates.
	 */
	public ConnectorDAO(ILogger logger) {
		super(logger);
	}

	/**
	 * Inserts the Connector record
	 * @throws BackendException
	 */
	@Override
	public ConnectorBean insertConnector(ConnectorBean connectorBean, BeanList<ConnectorPropertyBean> listConnectorPropertyBean) throws BackendException {
		// Checks run in this order, and the first failure stops the insert: a null bean gives
		// DBMSException 310, a bean that already has a positive id gives 4052, a missing name
		// gives 4053 and a name already in use gives 4054.
		if (connectorBean == null) {
			throw new DBMSException(310);
		}
		if (connectorBean.getId()>0)
			throw new ConnectorException(4052);
		if (connectorBean.getName()==null)
			throw new ConnectorException(4053);
		// checkID with false is used as a lookup by name; a returned id above zero means a
		// connector with this name is already stored.
		Connector logicalBeanByName = new Connector();
		logicalBeanByName.setName(connectorBean.getName());
		logicalBeanByName = (Connector) cntSQL.cmdHome.checkID(logicalBeanByName, false);
		if (logicalBeanByName.getId()>0)
			throw new ConnectorException(4054);
		// The source driver name is forced to "Governance" before conversion, so whatever source
		// the caller set is replaced; the name rule is checked after this and before anything is
		// written.
		connectorBean.setDriverSource_name("Governance");
		checkConnectorName(connectorBean);
		
		// Both drivers are resolved through checkID and set back on the entity, so the saved
		// connector refers to the stored driver records rather than to the converted ones.
		Connector connector = (Connector) converter.AB2HB(connectorBean);
		Driver driverSource = (Driver) cntSQL.cmdHome.checkID(connector.getDriverSource(),true);
		connector.setDriverSource(driverSource);
		Driver driverDestination = (Driver) cntSQL.cmdHome.checkID(connector.getDriverDestination(),true);
		connector.setDriverDestination(driverDestination);
		// The same name lookup as above is run again right before the save, raising 4054 when a
		// record with this name is found.
		Connector cb = new Connector();
		cb.setName(connectorBean.getName());
		cb =  (Connector) cntSQL.cmdHome.checkID(cb, false);
		if(cb.getId()>0) {
			throw new ConnectorException(4054);
		}
		// The saved entity is kept because its generated id is needed by every later step:
		// property links, flow names and the CONNECTOR_ID job tags.
		connector = (Connector) cntSQL.cmdHome.saveORupdate(connector);
		// A null or empty property list is skipped; otherwise each property is linked to the saved
		// connector and stored as a new row.
		if (listConnectorPropertyBean!=null && !listConnectorPropertyBean.isEmpty()) {
			for (ConnectorPropertyBean connectorPropertyBean : listConnectorPropertyBean) {
				ConnectorProperty connectorProperty = (ConnectorProperty) converter.AB2HB(connectorPropertyBean);
				connectorProperty.setConnector(connector);
				cntSQL.cmdHome.saveORupdate(connectorProperty);
			}
		}

		//creo i fluzzi di regole NEW
		addFlowsProcessNew(connector);

		//create jobs
		// Create default jobs
		JobBean j = new JobBean();
		// The default connector job is built with the connector's name and operation CONNECTOR, is
		// not runnable and carries the bean's log level and history flag in attr1 and attr2.
		j.setName(connector.getName());
		j.setApplication(IdeasApplications.CONNECTORS.getName());
		j.setOperation(OperationMode.CONNECTOR.getCode());
		j.setClassName("com.norterix.ideasconnector.core.job.IdeasConnectorJob");
		j.setRunnable(0L);
		j.setAttr1(connectorBean.getLogLevel());
		j.setAttr2(connectorBean.getHistoryEnabled());
		j.setFixedDate(new Date());

		// This CONNECTOR_ID property is what later lookups search on to find the jobs of a
		// connector, so its value must be the id as plain text, for example "12".
		BeanList<PropertyBean> pl = new BeanList<PropertyBean>();
		PropertyBean p1 = new PropertyBean();
		p1.setName("CONNECTOR_ID");
		p1.setValue(connector.getId()+"");
		pl.add(p1);

		//create jobs
		// Create default jobs
		JobBean jReconciliation = new JobBean();
		// The reconciliation job mirrors the connector job with operation RIC_DOWN_SYNC and
		// additionally carries the bean's attr3.
		jReconciliation.setName(connector.getName());
		jReconciliation.setApplication(IdeasApplications.CONNECTORS.getName());
		jReconciliation.setOperation(OperationMode.RIC_DOWN_SYNC.getCode());
		jReconciliation.setClassName("com.norterix.ideasconnector.core.job.IdeasConnectorJob");
		jReconciliation.setRunnable(0L);
		jReconciliation.setFixedDate(new Date());
		jReconciliation.setAttr1(connectorBean.getLogLevel());
		jReconciliation.setAttr2(connectorBean.getHistoryEnabled());
		jReconciliation.setAttr3(connectorBean.getAttr3());

		BeanList<PropertyBean> plReconciliation = new BeanList<PropertyBean>();
		PropertyBean p1Reconciliation = new PropertyBean();
		p1Reconciliation.setName("CONNECTOR_ID");
		p1Reconciliation.setValue(connector.getId()+"");
		plReconciliation.add(p1Reconciliation);

		// Both jobs are inserted through the job service; the reconciliation job goes in first,
		// and the returned beans replace the local ones.
		IJobDirect jobDirect = (IJobDirect)DirectFactory.getDirectInterface("job.JobEJB");
		jReconciliation = jobDirect.insert(jReconciliation, plReconciliation, IdeasApplications.CONNECTORS, this);
		j = jobDirect.insert(j, pl, IdeasApplications.CONNECTORS, this);

		//Create Internal Events Job
		if(connectorBean.getHasSynch().equals(1L)){
			// Only when hasSynch equals 1 is a third, inbound-sync job created with operation
			// IB_CL_SYNC; it gets no log level or history attributes.
			JobBean jEvents = new JobBean();
			jEvents.setName(connector.getName());
			jEvents.setApplication(IdeasApplications.CONNECTORS.getName());
			jEvents.setOperation(OperationMode.IB_CL_SYNC.getCode());
			jEvents.setClassName("com.norterix.ideasconnector.core.job.IdeasConnectorJob");
			jEvents.setRunnable(0L);
			jEvents.setFixedDate(new Date());

			BeanList<PropertyBean> plEvents = new BeanList<PropertyBean>();
			PropertyBean p1Events = new PropertyBean();
			p1Events.setName("CONNECTOR_ID");
			p1Events.setValue(connector.getId()+"");
			plEvents.add(p1Events);
			jEvents = jobDirect.insert(jEvents, plEvents, IdeasApplications.CONNECTORS, this);
		}
		// The returned bean is rebuilt from the saved entity, so it carries the generated id, not
		// the id the caller passed in.
		ConnectorBean result = (ConnectorBean) converter.HB2AB(connector);

		return result;
	}

	/**
	 * Fix Rule Package Global Imports
	 * @param connectorId
	 * @param globals
	 * @return
	 * @throws BackendException
	 */
	public boolean fixRulePackageGlobalImports(Long connectorId, Map<String, String> globals) throws BackendException{
		// Returns true if at least one workspace was rewritten; globals maps each global's name to
		// its type, for example "log" to a logger class name.
		boolean changed = false;
		RuleDAONew dao = new RuleDAONew(logger);
		dao.setDAO(this);

		FlowBean flowFilter = new FlowBean();
		flowFilter.setIdeasApplication(IdeasApplications.CONNECTORS.getId());
		// The "_%" suffix is a wildcard pattern, so id 4 also matches flows such as "4_WRITETO".
		// The underscore is itself a single-character wildcard, so "41_WRITETO" matches too; such
		// flows are skipped by the name check in the loop.
		flowFilter.setName(connectorId+"_%");
		// The name filter is passed to findFlow together with a fresh Paging object.
		BeanList<FlowBean> flowList = dao.findFlow(flowFilter,IdeasApplications.CONNECTORS, new Paging());
		for (FlowBean flowBean : flowList) {
			// Only flows whose name starts with the exact prefix, such as "4_" for connector 4,
			// are handled.
			if (!flowBean.getName().startsWith(connectorId+"_"))
				continue;
			// Each flow's workspace is loaded once, and every needed change is applied to that
			// same bean in turn.
			WorkspaceBean ws = dao.getWorkspace(flowBean);
			Map<String,String> currentGlobals = ws.getGlobals();
			// Each required global is compared against the globals already declared in the
			// workspace.
			for (String name : globals.keySet()) {
				String value = globals.get(name);
				// A missing global is appended as a new line, for example "\nglobal com.x.Type
				// log\n", and the workspace is saved right away.
				if(!currentGlobals.containsKey(name)){
					String newPackageString = ws.getPackageStr();
					newPackageString+="\nglobal " + globals.get(name) + " " + name + "\n";
					ws.setPackageStr(newPackageString);
					dao.modifyWorkspace(ws, flowBean);
					changed = true;
				}else{
					// A global declared with a different type is rewritten in place, keeping the
					// rest of the package text unchanged.
					String currentValue=currentGlobals.get(name);
					if(!currentValue.equals(value)){
						String wrongGlobal = "global " + currentGlobals.get(name) + " " + name + "\n";
						String fixedGlobal = "global " + globals.get(name) + " " + name + "\n";
						// The replace matches only the exact text "global <old type> <name>\n",
						// the layout updateWorkSpace writes; a declaration spaced or ended
						// differently is left as it is, yet the workspace is still saved and
						// counted as changed.
						String newPackageString = ws.getPackageStr().replace(wrongGlobal, fixedGlobal);
						ws.setPackageStr(newPackageString);
						dao.modifyWorkspace(ws, flowBean);
						changed = true;
					}
				}
			}
		}
		return changed;
	}

	/**
	 * Creates three ADVANCED flow event types named <id>_WRITETO, <id>_READFROM and
	 * <id>_RECONCILIATION, and under them seven flows named <id>_<mode>_<step>: write-to has
	 * DATA_TRANSFORMATION, POST_MAPPING and RESPONSE, the other two have DATA_TRANSFORMATION and
	 * POST_MAPPING. For connector 12 one flow is "12_WRITETO_RESPONSE". deleteFlowsProcessNew
	 * rebuilds these exact names, so both methods must change together.
	 */
	private void addFlowsProcessNew(Connector connector) throws BackendException{
		Long connectorId= connector.getId();
		//creo i flussi di regole
		RuleDAONew dao = new RuleDAONew(logger);
		dao.setDAO(this);
		// Each event type is inserted before its flows because the flows are linked to it by the
		// id that the insert returns.
		FlowEventTypeBean flowProcessWriteTo = new FlowEventTypeBean();
		flowProcessWriteTo.setName(connectorId+"_"+ChannelMode.WRITETO.name());
		flowProcessWriteTo.setFlowContext(FlowContext.ADVANCED);
		flowProcessWriteTo = dao.insertFlowEventType(flowProcessWriteTo);
		// Each flow is inserted first and then given its default workspace, since the workspace is
		// stored against the saved flow.
		FlowBean flowProcessWriteToPre = new FlowBean();
		flowProcessWriteToPre.setName(connectorId+"_"+ChannelMode.WRITETO.name()+"_"+ChannelStep.DATA_TRANSFORMATION.name());
		flowProcessWriteToPre.setFlowEventType_id(flowProcessWriteTo.getId());
		flowProcessWriteToPre =dao.insertFlow(flowProcessWriteToPre);
		updateWorkSpace(dao, flowProcessWriteToPre,false);
		FlowBean flowProcessWriteToPost = new FlowBean();
		flowProcessWriteToPost.setName(connectorId+"_"+ChannelMode.WRITETO.name()+"_"+ChannelStep.POST_MAPPING.name());
		flowProcessWriteToPost.setFlowEventType_id(flowProcessWriteTo.getId());
		flowProcessWriteToPost =dao.insertFlow(flowProcessWriteToPost);
		updateWorkSpace(dao, flowProcessWriteToPost,false);
		FlowBean flowProcessWriteToResponse = new FlowBean();
		flowProcessWriteToResponse.setName(connectorId+"_"+ChannelMode.WRITETO.name()+"_"+ChannelStep.RESPONSE.name());
		flowProcessWriteToResponse.setFlowEventType_id(flowProcessWriteTo.getId());
		flowProcessWriteToResponse =dao.insertFlow(flowProcessWriteToResponse);
		// Only the write-to RESPONSE flow gets the response header with the extra event global and
		// Result import.
		updateWorkSpace(dao, flowProcessWriteToResponse,true);

		// The read-from event type gets no RESPONSE flow, only the transformation and post-mapping
		// steps.
		FlowEventTypeBean flowProcessReadFrom = new FlowEventTypeBean();
		flowProcessReadFrom.setFlowContext(FlowContext.ADVANCED);
		flowProcessReadFrom.setName(connectorId+"_"+ChannelMode.READFROM.name());
		flowProcessReadFrom = dao.insertFlowEventType(flowProcessReadFrom);
		FlowBean flowProcessReadFromPre = new FlowBean();
		flowProcessReadFromPre.setName(connectorId+"_"+ChannelMode.READFROM.name()+"_"+ChannelStep.DATA_TRANSFORMATION.name());
		flowProcessReadFromPre.setFlowEventType_id(flowProcessReadFrom.getId());
		flowProcessReadFromPre = dao.insertFlow(flowProcessReadFromPre);
		updateWorkSpace(dao, flowProcessReadFromPre,false);
		FlowBean  flowProcessReadFromPost = new FlowBean();
		flowProcessReadFromPost.setName(connectorId+"_"+ChannelMode.READFROM.name()+"_"+ChannelStep.POST_MAPPING.name());
		flowProcessReadFromPost.setFlowEventType_id(flowProcessReadFrom.getId());
		flowProcessReadFromPost = dao.insertFlow(flowProcessReadFromPost);
		updateWorkSpace(dao, flowProcessReadFromPost,false);

		// The reconciliation event type also has just the transformation and post-mapping flows.
		FlowEventTypeBean flowProcessReconciliation = new FlowEventTypeBean();
		flowProcessReconciliation.setName(connectorId+"_"+ChannelMode.RECONCILIATION.name());
		flowProcessReconciliation.setFlowContext(FlowContext.ADVANCED);
		flowProcessReconciliation = dao.insertFlowEventType(flowProcessReconciliation);
		FlowBean flowProcessReconciliationPre = new FlowBean();
		flowProcessReconciliationPre.setName(connectorId+"_"+ChannelMode.RECONCILIATION.name()+"_"+ChannelStep.DATA_TRANSFORMATION.name());
		flowProcessReconciliationPre.setFlowEventType_id(flowProcessReconciliation.getId());
		flowProcessReconciliationPre = dao.insertFlow(flowProcessReconciliationPre);
		updateWorkSpace(dao, flowProcessReconciliationPre,false);
		FlowBean  flowProcessReconciliationPost = new FlowBean();
		flowProcessReconciliationPost.setName(connectorId+"_"+ChannelMode.RECONCILIATION.name()+"_"+ChannelStep.POST_MAPPING.name());
		flowProcessReconciliationPost.setFlowEventType_id(flowProcessReconciliation.getId());
		flowProcessReconciliationPost = dao.insertFlow(flowProcessReconciliationPost);
		updateWorkSpace(dao, flowProcessReconciliationPost,false);
	}
	/**
	 * Writes a new workspace for the flow whose package text is the import block, two blank lines,
	 * then the global block; for a response flow both blocks are extended before the text is
	 * built.
	 */
	private void updateWorkSpace(RuleDAONew dao, FlowBean flowBean, boolean isResponse) throws BackendException {
		WorkspaceBean wB = new WorkspaceBean();
		// These global names (destDriver, srcDriver, config, log, sql) are the names that
		// fixRulePackageGlobalImports compares and rewrites, each written as "global <type>
		// <name>\n".
		StringBuffer defaultGlobal = new StringBuffer();
		defaultGlobal.append("global "+com.norterix.ideasconnector.drivers.interfaces.Driver.class.getCanonicalName()+" destDriver\n");
		defaultGlobal.append("global "+com.norterix.ideasconnector.drivers.interfaces.Driver.class.getCanonicalName()+" srcDriver\n");
		defaultGlobal.append("global "+TargetDriver.class.getCanonicalName()+" config\n");
		defaultGlobal.append("global "+ILogger.class.getCanonicalName()+" log\n");
		defaultGlobal.append("global "+DAO.class.getCanonicalName()+" sql\n");
		// Import lines are written without a trailing semicolon, one per line, with class names
		// taken from the classes themselves where they are on the classpath.
		StringBuffer defaultImport = new StringBuffer();
		defaultImport.append("import "+List.class.getCanonicalName()+"\n");
		defaultImport.append("import "+ArrayList.class.getCanonicalName()+"\n");
		defaultImport.append("import "+Map.class.getCanonicalName()+"\n");
		defaultImport.append("import "+HashMap.class.getCanonicalName()+"\n");
		defaultImport.append("import "+Event.class.getCanonicalName()+"\n");
		defaultImport.append("import "+DataBean.class.getCanonicalName()+"\n");
		defaultImport.append("import com.norterix.email.common.action.WebEmailAction\n");
		defaultImport.append("import com.engiweb.profilemanager.common.ruleengine.action.reorganize._UserAction\n");
		defaultImport.append("import com.engiweb.profilemanager.common.ruleengine.action.reorganize._AccountAction\n");
		defaultImport.append("import com.engiweb.profilemanager.common.ruleengine.action.reorganize._OrgUnitAction\n");
		// Non-response flows get the five globals and ten imports; response flows get six globals
		// and eleven imports.
		if(!isResponse)
			wB.setPackageStr(defaultImport.toString()+"\n\n"+defaultGlobal.toString()+"\n");
		else{
			// The event global and Result import are appended after the defaults, so they are the
			// last lines of their blocks.
			defaultGlobal.append("global "+Event.class.getCanonicalName()+" event\n");
			defaultImport.append("import "+Result.class.getCanonicalName()+"\n");
			wB.setPackageStr(defaultImport.toString()+"\n\n"+defaultGlobal.toString()+"\n");
		}

		// The workspace bean is new, so the stored workspace text is replaced by these defaults,
		// not merged with them.
		dao.modifyWorkspace(wB, flowBean);
	}

	/**
	 * Finds the Jobs related with the Connector
	 * @throws BackendException
	 */
	@Override
	public BeanList<JobBean> findJobsByConnector(ConnectorBean connectorBean) throws BackendException {
		// The connector is resolved through checkID first, and its stored id is then used for the
		// CONNECTOR_ID lookup.
		Connector connector = (Connector) converter.AB2HB(connectorBean);
		JobBean jobBean = null;
		logger.debug(connector.getName());
		//check connector ID
		connector = (Connector) cntSQL.cmdHome.checkID(connector, true);

		// Jobs are found through their CONNECTOR_ID property rows whose value is the connector id
		// as text.
		JobProperty jP = new JobProperty();
		jP.setName("CONNECTOR_ID");
		jP.setValue(connector.getId()+"");
		// A null result from the property search raises ConnectorException 4050.
		List<?> jPs = cntSQL.cmdHome.findByCriteria(jP);

		if (jPs == null) {
			throw new ConnectorException(4050);
		}

		BeanList<JobBean> jBList = new BeanList<JobBean>();
		IJobDirect jobDirect = (IJobDirect)DirectFactory.getDirectInterface("job.JobEJB");
		// Each matching property row yields one job, fetched by id through the job service, so the
		// list holds one bean per tagged job.
		for (Object jobProperty : jPs) {
			JobProperty jProperty=(JobProperty) jobProperty;
			jobBean = new JobBean();
			jobBean.setId(jProperty.getJob().getId());
			BeanList<JobBean> js =null;
			// A failing job lookup is only logged here; the resulting null then raises
			// ConnectorException 4050.
			try {
				js = jobDirect.find(jobBean, null, IdeasApplications.CONNECTORS, this);
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
			if (js == null) {
				throw new ConnectorException(4050);
			}
			// Only the first bean returned for each job id is added.
			jobBean=js.get(0);
			jBList.add(jobBean);
		}

		return jBList;
	}

	/**
	 * Finds the Job related with the Connector
	 * @throws BackendException
	 */
	@Override
	public JobBean findJob(ConnectorBean connectorBean, OperationMode oMode) throws BackendException {
		// Returns the first job whose operation code equals the requested mode's code, for example
		// the RIC_DOWN_SYNC job, or null when none matches.
		JobBean jobBean = null;
		BeanList<JobBean> jBList = findJobsByConnector(connectorBean);
		for (JobBean jBean : jBList) {
			if(jBean.getOperation().longValue()==oMode.getCode())
				return jBean;
		}

		return jobBean;
	}

	/**
	 * Starts a Connector by changing it's job to runnable
	 * @throws BackendException
	 */
	@Override
	public void startConnector(ConnectorBean jobBean, OperationMode operationMode, boolean forever, String cod_oper) throws BackendException {

		// The job id comes from the connector bean's jobId, not from the connector id.
		Job job = new Job();
		job.setId(jobBean.getJobId());
		job = (Job) cntSQL.cmdHome.checkID(job, true);

		//a state containing '3' keeps the job not runnable
		String connectorState=jobBean.getState()+"";
		// The state is turned into text and searched for the digit 3: state 3 or 13 gives runnable
		// 0, state 1 gives runnable 1, and a null state becomes "null", which has no 3 and so
		// gives runnable 1.
		if (connectorState.indexOf('3')>-1)
			job.setRunnable(0L);
		else
			job.setRunnable(1L);
		// The previous error is cleared and the state reset to 0 on the loaded job, whatever the
		// runnable outcome.
		job.setError("");
		job.setState(0L);
	}

	/**
	 * Arm a Connector by putting it's job in it's listener queue
	 * @throws BackendException
	 */
	@Override
	public void setConnector(ConnectorBean connectorBean, OperationMode operationMode, boolean forever, String cod_oper) throws BackendException {

		// The job is reset with no error and state 0, and takes the given operation code and the
		// bean's jobAttr1.
		Job job = new Job();
		job.setId(connectorBean.getJobId());
		job = (Job) cntSQL.cmdHome.checkID(job,true);
		job.setError("");
		job.setState(0L);
		// A missing fixed date defaults to now; otherwise the bean's fixed date is kept.
		if (connectorBean.getJobFixedDate()==null)
			job.setFixedDate(new Date());
		else
			job.setFixedDate(connectorBean.getJobFixedDate());
		// The cron source depends on the operation code: 0 uses the connector cron, 99 the
		// inbound-sync cron, and any other code the reconciliation cron.
		job.setOperation(operationMode.getCode());
		//save the cron expression
		if(operationMode.getCode()==0)
			job.setCronRespawn(connectorBean.getJobConnectorCronRespawn());
		else if (operationMode.getCode()==99)
			job.setCronRespawn(connectorBean.getJobIBSyncCronRespawn());
		else
			job.setCronRespawn(connectorBean.getJobReconciliationCronRespawn());
		job.setAttr1(connectorBean.getJobAttr1());
		//update the connector status
		Connector connector = new Connector();
		// The connector row is loaded by its own id and gets the bean's state, separately from the
		// job it belongs to.
		connector.setId(connectorBean.getId());
		connector = (Connector) cntSQL.cmdHome.checkID(connector,true);
		connector.setState(connectorBean.getState());
	}

	/**
	 * Stops a Task by changing it's job to not runnable
	 * @throws BackendException
	 */
	@Override
	public void stopConnector(ConnectorBean jobBean, String cod_oper) throws BackendException {
		// Marks the connector's job not runnable and resets its state to 0; the error text is left
		// as it is.
		Job job = new Job();
		job.setId(jobBean.getJobId());
		job = (Job) cntSQL.cmdHome.checkID(job, true);
		job.setRunnable(0L);
		job.setState(0L);
	}

	/**
	 * Adds the Properties (Key,Value) related with the Connector.
	 * @throws BackendException
	 */
	@Override
	public void addProperties(BeanList<ConnectorPropertyBean> listConnectorPropertyBean, ConnectorBean conenctorBean) throws BackendException {
		// A null or empty list does nothing, even when the connector bean is null; the null check
		// applies only when there is something to add.
		if (listConnectorPropertyBean!=null && !listConnectorPropertyBean.isEmpty()) {
			if (conenctorBean == null) {
				throw new DBMSException(310);
			}
			Connector connector = (Connector) converter.AB2HB(conenctorBean);
			connector = (Connector) cntSQL.cmdHome.checkID(connector,true);
			for (ConnectorPropertyBean connectorPropertyBean : listConnectorPropertyBean) {
				ConnectorProperty connectorProperty = (ConnectorProperty) converter.AB2HB(connectorPropertyBean);
				connectorProperty.setConnector(connector);
				// Each property is looked up against the resolved connector; when checkID returns
				// a record with a key, the property already exists and is left unchanged.
				connectorProperty = (ConnectorProperty) cntSQL.cmdHome.checkID(connectorProperty, false);
				// Only properties not found are saved, so an existing value is never overwritten
				// here.
				if (connectorProperty.getKey()==null) {
					cntSQL.cmdHome.saveORupdate(connectorProperty);
				}
			}
		}
	}

	/**
	 * Update the Properties (Key,Value) related with the Connector.
	 * @throws BackendException
	 */
	@Override
	public void updateProperties(BeanList<ConnectorPropertyBean> listConnectorPropertyBean, ConnectorBean conenctorBean) throws BackendException {
		if (listConnectorPropertyBean!=null && !listConnectorPropertyBean.isEmpty()) {
			if (conenctorBean == null) {
				throw new DBMSException(310);
			}
			Connector connector = (Connector) converter.AB2HB(conenctorBean);
			connector = (Connector) cntSQL.cmdHome.checkID(connector,true);
			for (ConnectorPropertyBean connectorPropertyBean : listConnectorPropertyBean) {
				ConnectorProperty connectorProperty = (ConnectorProperty) converter.AB2HB(connectorPropertyBean);
				connectorProperty.setConnector(connector);
				// Existing properties get the new value and attr1 copied onto the stored row;
				// properties not found are saved as new rows, so this acts as an insert-or-update.
				ConnectorProperty connectorPropertyFind = (ConnectorProperty) cntSQL.cmdHome.checkID(connectorProperty, false);
				if (connectorPropertyFind.getKey()!=null) {
					connectorPropertyFind.setValue(connectorProperty.getValue());
					connectorPropertyFind.setAttr1(connectorProperty.getAttr1());
					cntSQL.cmdHome.saveORupdate(connectorPropertyFind);
				} else {
					cntSQL.cmdHome.saveORupdate(connectorProperty);
				}
			}
		}
	}

	/**
	 * Remove the Properties (Key,Value) related with the Connector.
	 * @throws BackendException
	 */
	@Override
	public void removeProperties(BeanList<ConnectorPropertyBean> listPropertiesBean, ConnectorBean connectorBean) throws BackendException {
		if (listPropertiesBean!=null && !listPropertiesBean.isEmpty()) {
			if (connectorBean == null) {
				throw new DBMSException(310);
			}
			Connector connector = (Connector) converter.AB2HB(connectorBean);
			connector = (Connector) cntSQL.cmdHome.checkID(connector,true);
			for (ConnectorPropertyBean propertiesBean : listPropertiesBean) {
				ConnectorProperty connectorProperty = (ConnectorProperty) converter.AB2HB(propertiesBean);
				connectorProperty.setConnector(connector);
				// Only properties found for this connector are deleted; unmatched entries in the
				// list are ignored.
				connectorProperty = (ConnectorProperty) cntSQL.cmdHome.checkID(connectorProperty,false);
				if (connectorProperty.getKey()!=null)
					cntSQL.cmdHome.delete(connectorProperty);
			}
		}
	}

	/**
	 * Deletes the Connector
	 * @throws BackendException
	 */
	@Override
	public void deleteConnector(ConnectorBean connectorBean) throws BackendException {
		// A null bean is ignored without error.
		if (connectorBean==null)
			return;
		// checkID with false looks the connector up without requiring it to exist; its id is then
		// used to rebuild the flow names.
		Connector connector = (Connector) converter.AB2HB(connectorBean);
		connector = (Connector) cntSQL.cmdHome.checkID(connector,false);
		//delete Flows and related objects
		deleteFlowsProcessNew(connector);
		// Flows are removed before the connector row, and the row is deleted only when the lookup
		// found it.
		if (connector.getKey()!=null)
			cntSQL.cmdHome.delete(connector);

		// The jobs are found by the caller's bean id; setObjReturn("job") makes the search return
		// the Job records, which are then cast and deleted.
		JobProperty jobProp = new JobProperty();
		jobProp.setName("CONNECTOR_ID");
		jobProp.setValue(String.valueOf(connectorBean.getId()));
		jobProp.setObjReturn("job");
		List<?> jobList = cntSQL.cmdHome.findByCriteria(jobProp);
		// When no tagged job is found, the method ends after removing flows and the connector.
		if (jobList.size()<1)
			return;
		for(Object j : jobList) {
			Job job = (Job) j;
			cntSQL.cmdHome.delete(job);
		}
	}


	/**
	 * Rebuilds the names created by addFlowsProcessNew and removes each flow before its event
	 * type, matching flows by their own name and their event type's name.
	 */
	private void deleteFlowsProcessNew(Connector connector) throws BackendException {
		Long connectorId= connector.getId();
		RuleDAONew dao = new RuleDAONew(logger);
		dao.setDAO(this);
		FlowEventTypeBean flowProcessWriteTo = new FlowEventTypeBean();
		flowProcessWriteTo.setName(connectorId+"_"+ChannelMode.WRITETO.name());
		flowProcessWriteTo.setFlowContext(FlowContext.ADVANCED);
		FlowBean flowProcessWriteToPre = new FlowBean();
		flowProcessWriteToPre.setName(connectorId+"_"+ChannelMode.WRITETO.name()+"_"+ChannelStep.DATA_TRANSFORMATION.name());
		// The flow is matched by event type name here, not by event type id as on creation.
		flowProcessWriteToPre.setFlowEventType_name(flowProcessWriteTo.getName());
		dao.deleteFlow(flowProcessWriteToPre);
		FlowBean flowProcessWriteToPost = new FlowBean();
		flowProcessWriteToPost.setName(connectorId+"_"+ChannelMode.WRITETO.name()+"_"+ChannelStep.POST_MAPPING.name());
		flowProcessWriteToPost.setFlowEventType_name(flowProcessWriteTo.getName());
		dao.deleteFlow(flowProcessWriteToPost);
		FlowBean flowProcessWriteToResponse = new FlowBean();
		flowProcessWriteToResponse.setName(connectorId+"_"+ChannelMode.WRITETO.name()+"_"+ChannelStep.RESPONSE.name());
		flowProcessWriteToResponse.setFlowEventType_name(flowProcessWriteTo.getName());
		dao.deleteFlow(flowProcessWriteToResponse);
		// The event type goes only after all three of its write-to flows.
		dao.deleteAB(flowProcessWriteTo);

		FlowEventTypeBean flowProcessReadFrom = new FlowEventTypeBean();
		flowProcessReadFrom.setFlowContext(FlowContext.ADVANCED);
		flowProcessReadFrom.setName(connectorId+"_"+ChannelMode.READFROM.name());
		FlowBean flowProcessReadFromPre = new FlowBean();
		flowProcessReadFromPre.setName(connectorId+"_"+ChannelMode.READFROM.name()+"_"+ChannelStep.DATA_TRANSFORMATION.name());
		flowProcessReadFromPre.setFlowEventType_name(flowProcessReadFrom.getName());
		dao.deleteFlow(flowProcessReadFromPre);
		FlowBean  flowProcessReadFromPost = new FlowBean();
		flowProcessReadFromPost.setName(connectorId+"_"+ChannelMode.READFROM.name()+"_"+ChannelStep.POST_MAPPING.name());
		flowProcessReadFromPost.setFlowEventType_name(flowProcessReadFrom.getName());
		dao.deleteFlow(flowProcessReadFromPost);
		dao.deleteAB(flowProcessReadFrom);

		FlowEventTypeBean flowProcessReconciliation = new FlowEventTypeBean();
		flowProcessReconciliation.setName(connectorId+"_"+ChannelMode.RECONCILIATION.name());
		flowProcessReconciliation.setFlowContext(FlowContext.ADVANCED);
		FlowBean flowProcessReconciliationPre = new FlowBean();
		flowProcessReconciliationPre.setName(connectorId+"_"+ChannelMode.RECONCILIATION.name()+"_"+ChannelStep.DATA_TRANSFORMATION.name());
		flowProcessReconciliationPre.setFlowEventType_name(flowProcessReconciliation.getName());
		dao.deleteFlow(flowProcessReconciliationPre);
		FlowBean  flowProcessReconciliationPost = new FlowBean();
		flowProcessReconciliationPost.setName(connectorId+"_"+ChannelMode.RECONCILIATION.name()+"_"+ChannelStep.POST_MAPPING.name());
		flowProcessReconciliationPost.setFlowEventType_name(flowProcessReconciliation.getName());
		dao.deleteFlow(flowProcessReconciliationPost);
		dao.deleteAB(flowProcessReconciliation);
	}

	/**
	 * Modifies the Connector attributes
	 * @throws BackendException
	 */
	@Override
	public ConnectorBean modifyConnector(ConnectorBean connectorBean) throws BackendException {
		// A null bean returns null without changes; the name rule is checked before anything is
		// loaded.
		if (connectorBean==null)
			return null;
		checkConnectorName(connectorBean);
		Connector connector = (Connector) converter.AB2HB(connectorBean);
		// The connector and both drivers are each passed to checkID before the converted entity is
		// saved.
		Connector checkConnector = new Connector();
		checkConnector.setId(connector.getId());
		cntSQL.cmdHome.checkID(checkConnector,true);
		Driver checkDriverSource = connector.getDriverSource();
		cntSQL.cmdHome.checkID(checkDriverSource,true);
		Driver checkDriverDestination = connector.getDriverDestination();
		cntSQL.cmdHome.checkID(checkDriverDestination,true);
		// The converted entity is saved as given, so its fields replace the stored ones.
		cntSQL.cmdHome.saveORupdate(connector);
		//nel caso in cui non esiste il job recreo i job di default
		JobProperty jobProp = new JobProperty();
		jobProp.setName("CONNECTOR_ID");
		jobProp.setValue(String.valueOf(connector.getId()));
		jobProp.setObjReturn("job");
		List<?> jobList = cntSQL.cmdHome.findByCriteria(jobProp);
		// When the tagged-job search returns an empty list, the default connector and
		// reconciliation jobs (and the inbound-sync job if hasSynch is 1) are recreated, all not
		// runnable; existing jobs are left untouched.
		if(jobList!=null && jobList.size()<1) {
			logger.info("No job found for connector: "+connector +" just create it");
			// Create default job for connector
			JobBean j = new JobBean();
			j.setName(connector.getName());
			j.setApplication(IdeasApplications.CONNECTORS.getName());
			j.setOperation(OperationMode.CONNECTOR.getCode());
			j.setClassName("com.norterix.ideasconnector.core.job.IdeasConnectorJob");
			//disable the job
			j.setRunnable(0L);

			BeanList<PropertyBean> pl = new BeanList<PropertyBean>();
			PropertyBean p1 = new PropertyBean();
			p1.setName("CONNECTOR_ID");
			p1.setValue(connector.getId()+"");
			pl.add(p1);

			IJobDirect jobDirect = (IJobDirect)DirectFactory.getDirectInterface("job.JobEJB");
			j = jobDirect.insert(j, pl, IdeasApplications.CONNECTORS, this);

			//create jobs
			// Create default jobs
			JobBean jReconciliation = new JobBean();
			jReconciliation.setName(connector.getName());
			jReconciliation.setApplication(IdeasApplications.CONNECTORS.getName());
			jReconciliation.setOperation(OperationMode.RIC_DOWN_SYNC.getCode());
			jReconciliation.setClassName("com.norterix.ideasconnector.core.job.IdeasConnectorJob");
			jReconciliation.setRunnable(0L);
			jReconciliation.setFixedDate(new Date());

			BeanList<PropertyBean> plReconciliation = new BeanList<PropertyBean>();
			PropertyBean p1Reconciliation = new PropertyBean();
			p1Reconciliation.setName("CONNECTOR_ID");
			p1Reconciliation.setValue(connector.getId()+"");
			plReconciliation.add(p1Reconciliation);
			jReconciliation = jobDirect.insert(jReconciliation, plReconciliation, IdeasApplications.CONNECTORS, this);
			//Create Internal Events Job
			if(connectorBean.getHasSynch().equals(1L)){
				JobBean jEvents = new JobBean();
				jEvents.setName(connector.getName());
				jEvents.setApplication(IdeasApplications.CONNECTORS.getName());
				jEvents.setOperation(OperationMode.IB_CL_SYNC.getCode());
				jEvents.setClassName("com.norterix.ideasconnector.core.job.IdeasConnectorJob");
				jEvents.setRunnable(0L);
				jEvents.setFixedDate(new Date());

				BeanList<PropertyBean> plEvents = new BeanList<PropertyBean>();
				PropertyBean p1Events = new PropertyBean();
				p1Events.setName("CONNECTOR_ID");
				p1Events.setValue(connector.getId()+"");
				plEvents.add(p1Events);
				jEvents = jobDirect.insert(jEvents, plEvents, IdeasApplications.CONNECTORS, this);
			}
		}
		return connectorBean;
	}

	/**
	 * Finds the Connector objects and return it as a BeanList
	 * if the filter is null or it has the key set to null
	 * the find will collect all the Task objects.
	 * @throws BackendException
	 */
	@Override
	public BeanList<ConnectorBean> find(ConnectorBean filterConnector, Paging paging) throws BackendException {
		// A null filter converts to a null entity, which is replaced by a blank Connector.
		Connector connector = (Connector) converter.AB2HB(filterConnector);
		if (connector==null)
			connector = new Connector();
		// Results are ordered by name.
		connector.addOrder("name", 0);
		// A positive state filter clears the exact state match and adds the criterion built from
		// 0L with operator code 11 instead.
		if(filterConnector!=null && filterConnector.getState()!=null && filterConnector.getState()>0L) {
			connector.setState(null);
			connector.addCriteria("state", 0L, 11);
		}
		List<?> res = cntSQL.cmdHome.findByCriteria(connector, paging);
		BeanList<ConnectorBean> result = converter.list2BeanList(res);
		// For each connector, its tagged jobs fill the bean's runnable flags and cron expressions.
		for (ConnectorBean connectorBean : result) {
			JobProperty jobProp = new JobProperty();
			jobProp.setName("CONNECTOR_ID");
			jobProp.setValue(String.valueOf(connectorBean.getId()));
			jobProp.setObjReturn("job");
			List<?> jobList = cntSQL.cmdHome.findByCriteria(jobProp);
			if (jobList.size()<1)
				continue;
			for(Object object : jobList) {
				Job job = (Job) object;
				// Each job is sorted by operation code: below 99 sets the connector fields, 99 the
				// inbound-sync fields, 100 and up the reconciliation fields; for example a
				// runnable job with operation 99 sets the inbound-sync cron and flag true. A later
				// job of the same kind overwrites an earlier one.
				if(job.getRunnable().longValue()==1L){
					if(job.getOperation()<100L) {
						if (job.getOperation()>98L) {
							connectorBean.setJobIBSyncCronRespawn(job.getCronRespawn());
							connectorBean.setJobIBSyncRunnable(true);
						} else {
							connectorBean.setJobConnectorCronRespawn(job.getCronRespawn());
							connectorBean.setJobRunnable(true);
						}
					} else {
						connectorBean.setJobReconciliationCronRespawn(job.getCronRespawn());
						connectorBean.setJobReconciliationRunnable(true);
					}
				} else {
					if(job.getOperation()<100L) {
						if (job.getOperation()>98L) {
							connectorBean.setJobIBSyncCronRespawn(job.getCronRespawn());
							connectorBean.setJobIBSyncRunnable(false);
						} else {
							connectorBean.setJobConnectorCronRespawn(job.getCronRespawn());
							connectorBean.setJobRunnable(false);
						}
					} else {
						connectorBean.setJobReconciliationCronRespawn(job.getCronRespawn());
						connectorBean.setJobReconciliationRunnable(false);
					}
				}
			}

		}
		return result;
	}

	/**
	 * Finds Connector bean by Target Driver id
	 *  @return
	 * @throws BackendException
	 */
	@Override
	public ConnectorBean findByDriverId(Long driverId) throws BackendException {
		// A null or zero driver id returns null without querying.
		if (driverId==null || driverId==0L) {
			return null;
		}
		Driver driver = new Driver();
		driver.setId(driverId);
		// Connectors are matched by destination driver; the source driver is not part of the
		// filter.
		Connector connector = new Connector();
		connector.setDriverDestination(driver);
		Paging paging = new Paging();
		List<?> res = cntSQL.cmdHome.findByCriteria(connector, paging);
		BeanList<ConnectorBean> result = converter.list2BeanList(res);
		for (ConnectorBean connectorBean : result) {
			JobProperty jobProp = new JobProperty();
			jobProp.setName("CONNECTOR_ID");
			jobProp.setValue(String.valueOf(connectorBean.getId()));
			jobProp.setObjReturn("job");
			List<?> jobList = cntSQL.cmdHome.findByCriteria(jobProp);
			if (jobList.size()<1)
				continue;
			for(Object object : jobList) {
				Job job = (Job) object;
				if(job.getRunnable().longValue()==1L){
					if(job.getOperation()<100L) {
						if (job.getOperation()>98L) {
							connectorBean.setJobIBSyncCronRespawn(job.getCronRespawn());
							connectorBean.setJobIBSyncRunnable(true);
						} else {
							connectorBean.setJobConnectorCronRespawn(job.getCronRespawn());
							connectorBean.setJobRunnable(true);
						}
					} else {
						connectorBean.setJobReconciliationCronRespawn(job.getCronRespawn());
						connectorBean.setJobReconciliationRunnable(true);
					}
				} else {
					if(job.getOperation()<100L) {
						if (job.getOperation()>98L) {
							connectorBean.setJobIBSyncCronRespawn(job.getCronRespawn());
							connectorBean.setJobIBSyncRunnable(false);
						} else {
							connectorBean.setJobConnectorCronRespawn(job.getCronRespawn());
							connectorBean.setJobRunnable(false);
						}
					} else {
						connectorBean.setJobReconciliationCronRespawn(job.getCronRespawn());
						connectorBean.setJobReconciliationRunnable(false);
					}
				}
			}

		}

		// Every matching connector is enriched with its job data, but only the first is returned,
		// or null when none match.
		if (result!=null && !result.isEmpty())
			return result.get(0);
		return null;
	}

	/**
	 * Finds the Connector Properties objects and return it as a BeanList
	 * if the filter is null or it has the key set to null
	 * the find will collect all the Connector Properties objects.
	 * @return
	 * @throws BackendException
	 */
	@Override
	public BeanList<ConnectorPropertyBean> findProperties(ConnectorPropertyBean filterPropertiesBean, ConnectorBean connectorBean, Paging paging) throws BackendException {
		// A null filter becomes an empty property filter.
		if (filterPropertiesBean==null)
			filterPropertiesBean = new ConnectorPropertyBean();
		Connector connector = (Connector) converter.AB2HB(connectorBean);
		connector = (Connector) cntSQL.cmdHome.checkID(connector, false);
		// When the connector is not found, a blank Connector is attached in its place.
		if (connector.getKey()==null)
			connector = new Connector();
		ConnectorProperty connectorProperty = (ConnectorProperty) converter.AB2HB(filterPropertiesBean);
		connectorProperty.setConnector(connector);
		connectorProperty.addOrder("name", 0);
		List<?> res = cntSQL.cmdHome.findByCriteria(connectorProperty, paging);
		BeanList<ConnectorPropertyBean> result = converter.list2BeanList(res);
		return result;
	}

	/**
	 * Always answers false, whatever the stream holds.
	 */
	@Override
	public boolean			isConnectorXML(InputStream xmlin)  throws BackendException {
		return false;
	}

	/**
	 * Always throws ImportException with code 0; the stream is not read.
	 */
	@Override
	public void validateConnectorImport(InputStream xmlin) throws ImportException {
		throw new ImportException(0);
	}


	/**
	 * Lists files ending in .xml, in any letter case such as "A.XML", in the connectors/ootb
	 * folder under the directory named by the IDEAS_HOME system property.
	 */
	@Override
	public List<File> findOutOftheBoxConnectors() {

		List<File> fileList = new ArrayList<File>();
		try {
			String home = System.getProperty(IdeasEnvironments.IDEAS_HOME.name());
			File path = new File(home + "/connectors/ootb/");
			// A missing folder is logged and an empty list returned.
			if(!path.exists()) {
				logger.error("Folder not foud " + path.getAbsolutePath());
				return fileList;
			}
			// create new filename filter
			FilenameFilter filter = new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.toLowerCase().endsWith(".xml");
				}
			};
			// returns the xml files of the folder
			File[] filesArray = path.listFiles(filter);

			// The array from listFiles is copied into the list in the order it was returned.
			for(File file: filesArray) {
				fileList.add(file);
			}
		} catch (Exception e) {
			// Any exception is logged, and the files collected so far are still returned.
			logger.error(e.toString(), e);
		}
		return fileList;
	}

	/**
	 * Returns one entry per connector job, covering the channel modes that read from, write to or
	 * combine those with reconciliation.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public BeanList<ConnectorBean> findConnectorChannel(ConnectorBean bean,
			Paging paging) throws BackendException {
		// The connector filter is ordered by name and gets the same state criterion that find uses
		// for a positive state.
		Connector connector = (Connector) converter.AB2HB(bean);
		connector.addOrder("name", 0);
		connector.addCriteria("state", 0L, 11);

		//Should return only some type of connector tasks

		long writeTo_readFrom_reconcile = ChannelMode.WRITETO_READFROM_RECONCILIATION.getCode();
		long readFrom = ChannelMode.READFROM.getCode();
		long writeTo = ChannelMode.WRITETO.getCode();
		long readFrom_reconcile = ChannelMode.READFROM_RECONCILIATION.getCode();
		long writeTo_reconcile = ChannelMode.WRITETO_RECONCILIATION.getCode();
		long writeTo_readFrom = ChannelMode.WRITETO_READFROM.getCode();

		// These six channel modes are added as alternatives, so a connector matches when its
		// channelMode equals any of them.
		connector.addOrCriteria("channelMode", writeTo_readFrom_reconcile, 4);
		connector.addOrCriteria("channelMode", readFrom, 4);
		connector.addOrCriteria("channelMode", writeTo, 4);
		connector.addOrCriteria("channelMode", readFrom_reconcile, 4);
		connector.addOrCriteria("channelMode", writeTo_reconcile, 4);
		connector.addOrCriteria("channelMode", writeTo_readFrom, 4);

		List<?> res = cntSQL.cmdHome.findByCriteria(connector, paging);
		BeanList<ConnectorBean> resConverted = converter.list2BeanList(res);
		BeanList<ConnectorBean> result = new BeanList<ConnectorBean>();
		for (ConnectorBean connectorBean : resConverted) {
			JobProperty jobProp = new JobProperty();
			jobProp.setName("CONNECTOR_ID");
			jobProp.setValue(String.valueOf(connectorBean.getId()));
			jobProp.setObjReturn("job");
			// Tagged jobs are searched per connector; a connector without jobs is left out.
			List jobList = cntSQL.cmdHome.findByCriteria(jobProp);
			if (jobList.size()<1)
				continue;
			for(Object object : jobList) {
				Job job = (Job) object;
				// Jobs with operation code above 98 are inbound-sync or reconciliation jobs and
				// are skipped here.
				if (job.getOperation()>98)
					continue;
				// A modeFilter of "1" keeps only runnable jobs and "0" only non-runnable ones; for
				// example with "0" a runnable job meets the first continue and is dropped. Null,
				// empty or other values keep every job.
				if(bean!=null && bean.getModeFilter()!=null && !bean.getModeFilter().equals("") ){
					if (bean.getModeFilter().equals("1") &&
							job.getRunnable().longValue()==1L) {
						connectorBean.setJobRunnable(true);
					} else if (
						bean.getModeFilter().equals("0") &&
						job.getRunnable().longValue()==1L){
							continue;
						}

					// This second check drops the opposite case, a non-runnable job under
					// modeFilter "1".
					if (bean.getModeFilter().equals("0") &&
							job.getRunnable().longValue()==0L) {
						connectorBean.setJobRunnable(false);
					} else if(bean.getModeFilter().equals("1") &&
							job.getRunnable().longValue()==0L){
								continue;
							}
				}
				// The runnable flag is set again from the job itself, overriding what the filter
				// branch set.
				if(job.getRunnable().longValue()==1L)
					connectorBean.setJobRunnable(true);
				else
					connectorBean.setJobRunnable(false);
				connectorBean.setJobId(job.getId());
				connectorBean.setJobStatus(job.getState());
				connectorBean.setJobOperation(job.getOperation());
				connectorBean.setJobError(job.getError());
				connectorBean.setJobEnqueueTime(job.getEnqueueTime());
				connectorBean.setJobStartTime(job.getStartTime());
				connectorBean.setJobEndTime(job.getEndTime());
				connectorBean.setJobConnectorCronRespawn(job.getCronRespawn());
				connectorBean.setJobFixedDate(job.getFixedDate());
				connectorBean.setJobAttr1(job.getAttr1());
				// The same bean is added once per kept job, so a connector with two kept jobs
				// appears twice, each entry showing the data of the last job copied.
				result.add(connectorBean);
			}
		}
		// Paging is taken from the connector query, not from the size of the filtered list.
		result.setPaging(resConverted.getPaging());
		return result;
	}

	/**
	 * Same pattern as findConnectorChannel, limited to connectors in the IB_CL_SYNC channel mode
	 * and writing the inbound-sync runnable flag and cron.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public BeanList<ConnectorBean> findIBSyncChannel(ConnectorBean bean,
			Paging paging) throws BackendException {
		Connector connector = (Connector) converter.AB2HB(bean);
		connector.addOrder("name", 0);
		connector.addCriteria("state", 0L, 11);

		//Should return only some type of connector tasks
		long internalevents = ChannelMode.IB_CL_SYNC.getCode();

		connector.addOrCriteria("channelMode", internalevents, 4);

		List<?> res = cntSQL.cmdHome.findByCriteria(connector, paging);
		BeanList<ConnectorBean> resConverted = converter.list2BeanList(res);
		BeanList<ConnectorBean> result = new BeanList<ConnectorBean>();
		for (ConnectorBean connectorBean : resConverted) {
			JobProperty jobProp = new JobProperty();
			jobProp.setName("CONNECTOR_ID");
			jobProp.setValue(String.valueOf(connectorBean.getId()));
			jobProp.setObjReturn("job");
			List jobList = cntSQL.cmdHome.findByCriteria(jobProp);
			if (jobList.size()<1)
				continue;
			for(Object object : jobList) {
				Job job = (Job) object;
				// Only jobs with operation code 99 or 100 are kept.
				if (job.getOperation()<99 || job.getOperation()>100)
					continue;
				// The modeFilter rule matches findConnectorChannel: "1" keeps runnable jobs, "0"
				// non-runnable ones.
				if(bean!=null && bean.getModeFilter()!=null && !bean.getModeFilter().equals("") ){
					if (bean.getModeFilter().equals("1") &&
							job.getRunnable().longValue()==1L) {
						connectorBean.setJobIBSyncRunnable(true);
					} else if (
						bean.getModeFilter().equals("0") &&
						job.getRunnable().longValue()==1L){
							continue;
						}

					if (bean.getModeFilter().equals("0") &&
							job.getRunnable().longValue()==0L) {
						connectorBean.setJobIBSyncRunnable(false);
					} else if(bean.getModeFilter().equals("1") &&
							job.getRunnable().longValue()==0L){
								continue;
							}
				}
				if(job.getRunnable().longValue()==1L)
					connectorBean.setJobIBSyncRunnable(true);
				else
					connectorBean.setJobIBSyncRunnable(false);
				connectorBean.setJobId(job.getId());
				connectorBean.setJobStatus(job.getState());
				connectorBean.setJobOperation(job.getOperation());
				connectorBean.setJobError(job.getError());
				connectorBean.setJobEnqueueTime(job.getEnqueueTime());
				connectorBean.setJobStartTime(job.getStartTime());
				connectorBean.setJobEndTime(job.getEndTime());
				connectorBean.setJobIBSyncCronRespawn(job.getCronRespawn());
				connectorBean.setJobFixedDate(job.getFixedDate());
				connectorBean.setJobAttr1(job.getAttr1());
				result.add(connectorBean);
			}
		}
		result.setPaging(resConverted.getPaging());
		return result;
	}

	/**
	 * Same pattern as findConnectorChannel, limited to channel modes that include reconciliation
	 * and writing the reconciliation runnable flag and cron.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public BeanList<ConnectorBean> findReconciliationChannel(
			ConnectorBean bean, Paging paging) throws BackendException {
		Connector connector = (Connector) converter.AB2HB(bean);
		connector.addOrder("name", 0);
		connector.addCriteria("state", 0L, 11);

		//Should return only some type of connector tasks

		long writeTo_readFrom_reconcile = ChannelMode.WRITETO_READFROM_RECONCILIATION.getCode();
		long writeTo_reconcile = ChannelMode.WRITETO_RECONCILIATION.getCode();
		long readFrom_reconcile = ChannelMode.READFROM_RECONCILIATION.getCode();
		long reconcile = ChannelMode.RECONCILIATION.getCode();

		connector.addOrCriteria("channelMode", writeTo_readFrom_reconcile, 4);
		connector.addOrCriteria("channelMode", writeTo_reconcile, 4);
		connector.addOrCriteria("channelMode", readFrom_reconcile, 4);
		connector.addOrCriteria("channelMode", reconcile, 4);

		List<?> res = cntSQL.cmdHome.findByCriteria(connector, paging);
		BeanList<ConnectorBean> resConverted = converter.list2BeanList(res);
		BeanList<ConnectorBean> result = new BeanList<ConnectorBean>();
		for (ConnectorBean connectorBean : resConverted) {
			JobProperty jobProp = new JobProperty();
			jobProp.setName("CONNECTOR_ID");
			jobProp.setValue(String.valueOf(connectorBean.getId()));
			jobProp.setObjReturn("job");
			List jobList = cntSQL.cmdHome.findByCriteria(jobProp);
			if (jobList.size()<1)
				continue;
			for(Object object : jobList) {
				Job job = (Job) object;
				// Only jobs with operation code 100 or above are kept.
				if (job.getOperation()<100)
					continue;
				if(bean!=null && bean.getModeFilter()!=null && !bean.getModeFilter().equals("") ){
					if (bean.getModeFilter().equals("1") &&
							job.getRunnable().longValue()==1L) {
						connectorBean.setJobReconciliationRunnable(true);
					} else if (
						bean.getModeFilter().equals("0") &&
						job.getRunnable().longValue()==1L){
							continue;
						}

					if (bean.getModeFilter().equals("0") &&
							job.getRunnable().longValue()==0L) {
						connectorBean.setJobReconciliationRunnable(false);
					} else if(bean.getModeFilter().equals("1") &&
							job.getRunnable().longValue()==0L){
								continue;
							}
				}
				if(job.getRunnable().longValue()==1L)
					connectorBean.setJobReconciliationRunnable(true);
				else
					connectorBean.setJobReconciliationRunnable(false);
				connectorBean.setJobId(job.getId());
				connectorBean.setJobStatus(job.getState());
				connectorBean.setJobOperation(job.getOperation());
				connectorBean.setJobError(job.getError());
				connectorBean.setJobEnqueueTime(job.getEnqueueTime());
				connectorBean.setJobStartTime(job.getStartTime());
				connectorBean.setJobEndTime(job.getEndTime());
				connectorBean.setJobReconciliationCronRespawn(job.getCronRespawn());
				connectorBean.setJobFixedDate(job.getFixedDate());
				connectorBean.setJobAttr1(job.getAttr1());
				result.add(connectorBean);
			}
		}
		result.setPaging(resConverted.getPaging());
		return result;
	}

	/**
	 * A BackendException from the import is logged and rethrown unchanged.
	 */
	@Override
	public void importConnector(String fileNamePath, String dbUser, String lastModUser) throws BackendException {
		ConnectorImport cImport = new ConnectorImport();
		try {
			cImport.importConnector(fileNamePath, logger, dbUser);
		} catch (BackendException ex){
			logger.error(ex.toString(), ex);
			throw ex;
		}  catch (JAXBException e) {
			logger.error(e.getMessage(), e);
			throw new BackendException(10100, e.getMessage());
		}
	}

	/**
	 * Returns the export as bytes; a BackendException is logged and rethrown, and any other
	 * exception becomes BackendException 0 with its message.
	 */
	@Override
	public byte[] exportConnector(ConnectorBean connectorBean, String dbUser, String lastModUser)  throws BackendException {
		ConnectorExport cImportExport = new ConnectorExport();
		try {
			return cImportExport.exportConnector(connectorBean, logger, dbUser);
		} catch (BackendException ex){
			logger.error(ex.toString(), ex);
			throw ex;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new BackendException(0,e.getMessage());
		}
	}

	/**
	 * Only the error text is copied from the bean onto the stored job before it is saved; other
	 * job fields stay as stored.
	 */
	@Override
	public void modifyJob(JobBean jBean, String dbUser, String lastModUser,
			String application) throws BackendException {
		Job job = new Job();
		job.setId(jBean.getId());
		job = (Job) cntSQL.cmdHome.checkID(job, false);
		// The job is looked up with checkID false, so it is found by the bean's id rather than
		// loaded as a required record.
		job.setError(jBean.getError());
		cntSQL.cmdHome.saveORupdate(job);
	}

	/**
	 * Rejects with ConnectorException 4013 a name containing "/" when the destination driver's
	 * class is an IB profile; for example "hr/main" fails there but passes for other classes, and
	 * an empty name always passes.
	 */
	private void checkConnectorName(ConnectorBean connectorBean) throws BackendException {
		String connectorName = connectorBean.getName();
		ClassNameBean classNameBean = getClassNameBean(connectorBean);
		// The name length test runs before the slash search, so an empty name passes even for an
		// IB profile.
		if (classNameBean!=null && classNameBean.isIBProfile() && connectorName.length()>0 && connectorName.indexOf('/')>=0) {
			throw new ConnectorException(4013);
		}
	}

	/**
	 * Looks up the class record of the destination driver by its classNameRef id, returning the
	 * first match or null.
	 */
	private ClassNameBean getClassNameBean(ConnectorBean connectorBean) throws BackendException {
		ClassNameBean classNameBean = new ClassNameBean();
		classNameBean.setId(connectorBean.getDriverDestination_classNameRef());
		ClassName findBean = (ClassName) converter.AB2HB(classNameBean);
		// The search results are converted to beans and only the first match is used.
		BeanList<ClassNameBean> result = converter.list2BeanList(cntSQL.cmdHome.findByCriteria(findBean));
		if (result!=null && result.size()>0)
			return result.get(0);
		return null;
	}

}
