/*
 * Imports a connector definition from an XML export file and writes it to the database as a new
 * connector. importConnector parses the file with a StAX reader that has DTD and external-entity
 * support switched off, and unmarshals it with JAXB into a ConnectorImportExport. On one
 * connection opened through ConnectorDAO, it resolves or creates the two drivers, then inserts the
 * connector and its properties. For each of the READFROM, WRITETO and RECONCILIATION channel
 * modes, in that order, it then inserts class mappings, field mappings and rule flows. Any
 * exception triggers a rollback and is rethrown, and the connection is closed in every case. The
 * bean-style fields are separate holders: importConnector reads its data from the unmarshalled
 * object and stores only dbUser and logger here.
 */
package com.norterix.ideasconnector.backend.utility.imp;

import com.norterix.ideasconnector.backend.dao.ConnectorDAO;
import com.norterix.ideasconnector.backend.dao.DriverDAO;
import com.norterix.ideasconnector.backend.dao.MappingDAO;
import com.norterix.ideasconnector.backend.utility.connectorBeans.DriverSerialization;
import com.norterix.ideasconnector.backend.utility.connectorBeans.MappingsSerialization;
import com.norterix.ideasconnector.backend.utility.connectorBeans.ObjectClassBeansSerialization;
import com.norterix.ideasconnector.backend.utility.connectorBeans.RulesSerialization;
import com.norterix.ideasconnector.backend.utility.exp.ConnectorImportExport;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.FunctionBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingObjClassBean;
import com.norterix.ideasconnector.common.bean.MappingSourceFieldBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.ChannelStep;
import com.norterix.ideasconnector.common.errorhandling.ImportException;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.ruleengine.backend.dao.RuleDAONew;
import com.engiweb.ruleengine.backend.enumerations.FlowContext;
import com.engiweb.ruleengine.backend.enumerations.FlowType;
import com.engiweb.ruleengine.common.bean.FlowBean;
import com.engiweb.ruleengine.common.bean.FlowEventTypeBean;
import com.engiweb.ruleengine.common.bean.FlowRuleBean;
import com.engiweb.ruleengine.common.bean.WorkspaceBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/**
 * importConnector writes dbUser and logger into instance fields, so concurrent imports on one
 * instance would share them.
 */
public class ConnectorImport {

	/**
	 * Licence notice exposed as a public constant; none of the import logic in this class reads
	 * it.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
			+ "5725-T18\n"
			+ "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";




	private ConnectorBean connectorBean;
	private BeanList<ConnectorPropertyBean> connectorProperties;

	private DriverSerialization destinationDriver;

	private DriverSerialization sourceDriver;

	private MappingsSerialization mappingsReadFrom;

	/**
	 * Holds the Base64-decoded form produced by setRulesReadFrom, not the object that was passed
	 * in.
	 */
	private RulesSerialization rulesReadFrom;

	private MappingsSerialization mappingsReconciliation;

	private RulesSerialization rulesReconciliation;

	private MappingsSerialization mappingsWriteTo;

	private RulesSerialization rulesWriteTo;

	/**
	 * Recorded by importConnector and passed as both user arguments when the connection is opened.
	 */
	private String dbUser;

	/**
	 * Recorded by importConnector; among the DAOs, only the read-from MappingDAO is built with it.
	 */
	private ILogger logger;

	
	
	
	public DriverSerialization getDestinationDriver() {
		return destinationDriver;
	}

	public void setDestinationDriver(DriverSerialization destinationDriver) {
		this.destinationDriver = destinationDriver;
	}

	public DriverSerialization getSourceDriver() {
		return sourceDriver;
	}

	public void setSourceDriver(DriverSerialization sourceDriver) {
		this.sourceDriver = sourceDriver;
	}

	public MappingsSerialization getMappingsReadFrom() {
		return mappingsReadFrom;
	}

	public void setMappingsReadFrom(MappingsSerialization mappingsReadFrom) {
		this.mappingsReadFrom = mappingsReadFrom;
	}

	public RulesSerialization getRulesReadFrom() {
		return rulesReadFrom;
	}

	public void setRulesReadFrom(RulesSerialization rulesReadFrom) {
		if(rulesReadFrom != null ) {
			// Stores the result of getRulesSerializationDecoded64() instead of the argument
			// itself. A null argument is stored as null.
			this.rulesReadFrom = rulesReadFrom.getRulesSerializationDecoded64();
		}
		else{
			this.rulesReadFrom = rulesReadFrom;
		}
	}

	public MappingsSerialization getMappingsWriteTo() {
		return mappingsWriteTo;
	}

	public void setMappingsWriteTo(MappingsSerialization mappingsWriteTo) {
		this.mappingsWriteTo = mappingsWriteTo;
	}

	public RulesSerialization getRulesWriteTo() {
		return rulesWriteTo;
	}

	public void setRulesWriteTo(RulesSerialization rulesWriteTo) {
		if(rulesWriteTo != null ) {
			// Same decoding as setRulesReadFrom: a non-null argument is replaced by its decoded
			// form, and null is kept.
			this.rulesWriteTo = rulesWriteTo.getRulesSerializationDecoded64();
		}
		else{
			this.rulesWriteTo = rulesWriteTo;
		}
	}

	/**
	 * @return the connectorProperties
	 */
	public BeanList<ConnectorPropertyBean> getConnectorProperties() {
		return connectorProperties;
	}

	/**
	 * @param connectorProperties
	 *          the connectorProperties to set
	 */
	public void setConnectorProperties(BeanList<ConnectorPropertyBean> connectorProperties) {
		this.connectorProperties = connectorProperties;
	}

	/**
	 * Reads a whole file into one array whose size is taken from file.length() before reading
	 * starts.
	 */
	protected byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);

		// Get the size of the file
		long length = file.length();

		// You cannot create an array using a long type.
		// It needs to be an int type.
		// Before converting to an int type, check
		// to ensure that file is not larger than Integer.MAX_VALUE.
		if (length > Integer.MAX_VALUE) {
			// Integer.MAX_VALUE (2,147,483,647) is the largest length a Java array can have, so a
			// larger file cannot fit.
			throw new IOException("File is too large");
		}

		// Create the byte array to hold the data
		byte[] bytes = new byte[(int) length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// A single read may return fewer bytes than asked for, so the loop keeps asking for the
		// remainder. For a 10,000-byte file whose first read returns 8,192 bytes, the next call
		// asks for 1,808 bytes at offset 8,192. The loop ends when the array is full or read
		// returns -1 at end of stream.
		while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			// Reached when end of stream comes before the array is full, for example when the file
			// shrank after its length was taken.
			throw new IOException("Could not completely read file " + file.getName());
		}

		// Close the input stream and return bytes
		is.close();
		return bytes;
	}

	/**
	 * Runs the full import. It parses and unmarshals the file, validates the connector bean,
	 * resolves the drivers, and inserts the connector, properties, mappings and rules. Parsing
	 * failures surface as ImportException; database steps run inside a try that rolls back on any
	 * exception.
	 */
	public void importConnector(String fileNamePath, ILogger logger, String dbUser) throws JAXBException, BackendException {

		this.dbUser = dbUser;
		this.logger = logger;

		InputStreamReader isr = null;
		XMLInputFactory xmlif = null;

		ILogger log = null;

		XMLStreamReader xmlr;
		try {

			xmlif = XMLInputFactory.newInstance();
			// Turning off DTD support and external entities means the parser will not process DTD
			// declarations or pull in entity content from outside the file.
			xmlif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			// The file is decoded as UTF-8 by the reader, so the StAX parser receives characters
			// rather than raw bytes.
			isr = new InputStreamReader(new FileInputStream(new File(fileNamePath)), "UTF8");
			xmlr = null;

		} catch (Exception e) {
			// Any failure in this setup, such as a missing file, becomes the same ImportException
			// code used for the later parsing errors.
			throw new ImportException(10100);
		}

		try {
			xmlr = null;
			xmlr = xmlif.createXMLStreamReader(isr);

		} catch (Exception e) {
			// Only the input reader exists at this point, so the XML reader argument is null.
			closeReaders(null, isr);
			throw new ImportException(10100);
		}

		ConnectorImportExport cSerialization = null;

		try {
			JAXBContext jc = JAXBContext.newInstance(ConnectorImportExport.class);
			Unmarshaller u = jc.createUnmarshaller();

			try {
				// Unmarshal errors are rethrown with the same code, but carry the underlying
				// message.
				cSerialization = (ConnectorImportExport) u.unmarshal(xmlr);
			} catch (Exception e) {
				throw new ImportException(10100, e.getMessage());
			}
		} finally {
			// Runs whether unmarshalling succeeded or not, so both readers are closed before any
			// database work starts.
			closeReaders(xmlr, isr);
		}

		ConnectorDAO connectorDAO = new ConnectorDAO(log);
		DriverDAO driverDAO = new DriverDAO(log);
		RuleDAONew ruleEngineDao = new RuleDAONew(log);

		try {

			// The connection is opened only on connectorDAO, with dbUser supplied as both user
			// arguments and "CONNECTOR_IMPORT" as the context label.
			connectorDAO.setConnection(true, dbUser, dbUser, "CONNECTOR_IMPORT", IdeasApplications.CONNECTORS.name());
			// The driver DAO is linked to the connector DAO, and the rule DAO to the driver DAO,
			// before any of them is used.
			driverDAO.setDAO(connectorDAO);
			ruleEngineDao.setDAO(driverDAO);

			ConnectorBean cBean = cSerialization.getConnectorBean();

			// The exported id and state are overwritten with 0. The id actually used afterwards
			// comes from the bean returned by insertConnector.
			cBean.setId(0L);
			cBean.setState(0L);

			// Both required values are checked before anything is inserted, so a malformed file
			// fails without writing rows.
			if (cBean.getDriverSource_name() == null) {
				throw new BackendException("Invalid XML Format. Missing DriverSource name.");
			}

			if (cBean.getIsAccount() == null) {
				throw new BackendException("Invalid XML Format. Missing IsAccount value.");
			}

			ConnectorBean connectorToFind = new ConnectorBean();
			connectorToFind.setName(cBean.getName());

			// Looks up connectors with the same name, using a page size of 1. Only the total count
			// in the paging object is read.
			BeanList<ConnectorBean> connectorList = connectorDAO.find(connectorToFind, new Paging(1));

			int connectorCount = connectorList.getPaging().getCount();

			if (connectorCount > 0) {
				// On a name clash, "_" and the current epoch milliseconds are appended, so a
				// connector named X becomes X_ followed by that number. The new name is not
				// checked again.
				cBean.setName(cBean.getName() + "_" + System.currentTimeMillis());
			}

			// governance driver
			DriverBean governanceDriver = manageDriver(driverDAO, cSerialization.getSourceDriver(), true);
			// target driver
			DriverBean targetDriver = manageDriver(driverDAO, cSerialization.getDestinationDriver(), false);

			// Both ids come from the beans returned by manageDriver: the governance driver is an
			// existing row, and the target driver is a newly inserted one.
			cBean.setDriverDestination_id(targetDriver.getId());
			cBean.setDriverSource_id(governanceDriver.getId());

			// cBean is replaced by the returned bean so that properties, mappings and rule flow
			// names use the id of the inserted connector.
			cBean = connectorDAO.insertConnector(cBean, null);

			// Properties get a null id and the new connector's id before they are inserted.
			addConnectorToProperty(cSerialization.getConnectorProperties(), cBean);

			connectorDAO.addProperties(cSerialization.getConnectorProperties(), cBean);

			// Execute mappingImport
			executeMappingImportReadFrom(cSerialization, driverDAO, targetDriver, governanceDriver, cBean);

			// Import Rules
			executeImportRules(cBean, ruleEngineDao, cSerialization.getRulesReadFrom(), ChannelMode.READFROM);
			// Execute mappingImport
			executeMappingImportWriteTo(cSerialization, driverDAO, governanceDriver, targetDriver, cBean);

			// Import Rules
			executeImportRules(cBean, ruleEngineDao, cSerialization.getRulesWriteTo(), ChannelMode.WRITETO);

			// Execute mappingImport
			executeMappingImportReconciliation(cSerialization, driverDAO, targetDriver, governanceDriver, cBean);

			// Import Rules
			executeImportRules(cBean, ruleEngineDao, cSerialization.getRulesReconciliation(), ChannelMode.RECONCILIATION);

		} catch (Exception e) {
			// Any failure in the steps above is rolled back and rethrown. Because e is effectively
			// final, Java's precise rethrow lets it leave through the declared BackendException.
			connectorDAO.rollback(true);
			throw e;
		} finally {
			// Runs on success and on failure alike.
			if (connectorDAO != null)
				connectorDAO.closeConnection();
		}

	}

	/**
	 * Returns the driver the connector will reference. With reuseExisting, an existing driver is
	 * looked up by name and nothing is inserted. Otherwise the exported driver is inserted as a
	 * new row, followed by its object classes and their fields.
	 */
	private DriverBean manageDriver(DriverDAO driverDAO, DriverSerialization driverData, boolean reuseExisting)
			throws BackendException {

		DriverBean driverBean = driverData.getDriver();

		if (reuseExisting) {

			DriverBean driverBeanFilter = new DriverBean();
			driverBeanFilter.setName(driverBean.getName());
			BeanList<DriverBean> driverList = driverDAO.findDriver(driverBeanFilter, new Paging(1));

			// Exactly one match is required. Both zero matches and more than one match raise the
			// "not Found" error.
			if (driverList.getPaging().getCount() == 1) {
				driverBean = driverList.get(0);
			} else {
				throw new BackendException("Driver " + driverBean.getName() + " not Found.");
			}

		} else {

			if (driverBean.getClassNameRef_name() == null) {
				throw new BackendException("Invalid XML Format. Missing ClassNameRef name.");
			}

			// The exported name is discarded and replaced by the current epoch milliseconds as a
			// string, so repeated imports create separately named drivers.
			driverBean.setName("" + System.currentTimeMillis());

			driverBean.setId(0L);
			driverBean.setState(1L);
			driverBean.setValue(null);
			// The id, value and class reference id are reset. The class reference name, checked
			// above, is kept.
			driverBean.setClassNameRef_id(0L);

			// Properties
			BeanList<DriverPropertyBean> listProperties = manageDriverProperties(driverData.getPropertyNoXor());
			
			driverBean = driverDAO.insertDriver(driverBean, listProperties);

			// ObjectClassBeansSerialization
			BeanList<ObjectClassBean> objList = null;
			// Each object class is inserted on its own in a one-element list, so it can be looked
			// up and given its fields before the next class is processed.
			for (ObjectClassBeansSerialization ocbS : driverData.getObjectClassesHier()) {
				objList = new BeanList<ObjectClassBean>();
				objList.add(ocbS.getObjectClassBean());

				addDriverToObjectClass(objList, driverBean);

				driverDAO.addObjectClass(objList, driverBean);

				// ObjectClassFieldBeans
				ocbS.getObjectClassBean().setDriver_id(driverBean.getId());

				ObjectClassBean realObjClass = new ObjectClassBean();
				realObjClass.setName(ocbS.getObjectClassBean().getName());

				// The class is read back by name to obtain its stored id. The first match is used
				// for the field links.
				realObjClass = driverDAO.findObjectClass(realObjClass, driverBean, null).get(0);

				// Fields get a null id and the id of the stored class before they are inserted.
				addObjectClassToObjectClassField(ocbS.getObjectClassFieldBeans(), realObjClass);

				driverDAO.addObjectClassField(ocbS.getObjectClassFieldBeans(), realObjClass);

			}

		}

		return driverBean;

	}

	/**
	 * Prepares exported driver properties for insertion. Every id is cleared. Values are blanked
	 * for password-widget properties and for the properties named TARGET_EXTERNAL_REF and
	 * erservicename, so the new driver does not receive those exported values. The same list is
	 * returned, and null passes through.
	 */
	private BeanList<DriverPropertyBean> manageDriverProperties(BeanList<DriverPropertyBean> property) {

		if (property != null) {
			for (DriverPropertyBean dProperty : property) {
				dProperty.setId(null);
				if (dProperty.getUiWidget() != null
						&& dProperty.getUiWidget().equals(DriverPropertyBean.UI_WIDGET_PASSWORD)) {
					dProperty.setValue(null);
				}
				if (dProperty.getName() != null && dProperty.getName().equals("TARGET_EXTERNAL_REF")) {
					dProperty.setValue(null);
				}
				if (dProperty.getName() != null && dProperty.getName().equals("erservicename")) {
					dProperty.setValue(null);
				}
				
				
			}
		}

		return property;

	}

	/**
	 * Creates the rule flows for one channel mode and does nothing when rulesSerialization is
	 * null. The event type is named after the connector id and mode; for connector 42 in READFROM
	 * mode it is "42_READFROM" in the ADVANCED context. It is reused if found and inserted
	 * otherwise. Each non-null rule list then gets its own flow under that event type.
	 */
	private void executeImportRules(ConnectorBean cBean, RuleDAONew ruleEngineDao,
			RulesSerialization rulesSerialization, ChannelMode cMode) throws BackendException {

		BeanList<FlowEventTypeBean> flowEventTypeList = null;

		String rulesData = "";
		String flowProcessName = "";
		Long connectorId = cBean.getId();

		if (rulesSerialization != null) {

			// FlowEventType
			FlowEventTypeBean flowProcess = new FlowEventTypeBean();
			flowProcess.setName(connectorId + "_" + cMode.name());
			flowProcess.setFlowContext(FlowContext.ADVANCED);

			// Find-or-insert: an existing event type with this name is reused instead of being
			// duplicated.
			flowEventTypeList = ruleEngineDao.findAB(flowProcess, new Paging(1));

			if (flowEventTypeList.isEmpty()) {
				flowProcess = ruleEngineDao.insertFlowEventType(flowProcess);
			} else {
				flowProcess = flowEventTypeList.get(0);
			}

			// pre data trasformation
			if (rulesSerialization.getRulesDataTrasformation() != null) {

				FlowBean flowProcessPre = new FlowBean();
				// For the example above, this flow is named "42_READFROM_DATA_TRANSFORMATION" and
				// is linked to the event type by id.
				flowProcessPre.setName(connectorId + "_" + cMode.name() + "_" + ChannelStep.DATA_TRANSFORMATION.name());
				flowProcessPre.setFlowEventType_id(flowProcess.getId());

				BeanList<FlowBean> flowBeanList = ruleEngineDao.findAB(flowProcessPre, new Paging(1));

				if (flowBeanList.isEmpty()) {
					flowProcessPre = ruleEngineDao.insertFlow(flowProcessPre);
				} else {
					flowProcessPre = flowBeanList.get(0);
				}

				String packageImports = rulesSerialization.getWorkspaceDataTrasformation();

				// The workspace package string is replaced only when the export carries one.
				// Otherwise the flow's workspace is left as it is.
				if (packageImports != null) {
					WorkspaceBean wSpaceBean = ruleEngineDao.getWorkspace(flowProcessPre);
					wSpaceBean.setPackageStr(packageImports);
					ruleEngineDao.modifyWorkspace(wSpaceBean, flowProcessPre);

				}

				// For each rule, addRule runs first and addEntity with FlowType.RUN runs second,
				// both against the same flow.
				for (FlowRuleBean rDT : rulesSerialization.getRulesDataTrasformation()) {
					rulesData = rDT.getRuleStr();

					ruleEngineDao.addRule(rDT, flowProcessPre);
					ruleEngineDao.addEntity(rDT, null, flowProcessPre, FlowType.RUN);
				}

			}

			// post data trasformation
			if (rulesSerialization.getRulesPostTrasformation() != null) {

				FlowBean flowProcessPost = new FlowBean();
				// Same find-or-insert pattern as above, for the flow suffixed with POST_MAPPING.
				flowProcessPost.setName(connectorId + "_" + cMode.name() + "_" + ChannelStep.POST_MAPPING.name());
				flowProcessPost.setFlowEventType_id(flowProcess.getId());

				BeanList<FlowBean> flowBeanList = ruleEngineDao.findAB(flowProcessPost, new Paging(1));

				if (flowBeanList.isEmpty()) {
					flowProcessPost = ruleEngineDao.insertFlow(flowProcessPost);
				} else {
					flowProcessPost = flowBeanList.get(0);
				}

				String packageImports = rulesSerialization.getWorkspacePostTrasformation();

				// Package string for the post-mapping workspace; applied only when present.
				if (packageImports != null) {
					WorkspaceBean wSpaceBean = ruleEngineDao.getWorkspace(flowProcessPost);
					wSpaceBean.setPackageStr(packageImports);
					ruleEngineDao.modifyWorkspace(wSpaceBean, flowProcessPost);

				}

				for (FlowRuleBean rDT : rulesSerialization.getRulesPostTrasformation()) {
					rulesData = rDT.getRuleStr();

					ruleEngineDao.addRule(rDT, flowProcessPost);
					ruleEngineDao.addEntity(rDT, null, flowProcessPost, FlowType.RUN);
				}

			}

			// response
			if (rulesSerialization.getRulesResponse() != null) {

				FlowBean flowProcessResponse = new FlowBean();
				// Same pattern again, for the flow suffixed with RESPONSE.
				flowProcessResponse.setName(connectorId + "_" + cMode.name() + "_" + ChannelStep.RESPONSE.name());
				flowProcessResponse.setFlowEventType_id(flowProcess.getId());

				BeanList<FlowBean> flowBeanList = ruleEngineDao.findAB(flowProcessResponse, new Paging(1));

				if (flowBeanList.isEmpty()) {
					flowProcessResponse = ruleEngineDao.insertFlow(flowProcessResponse);
				} else {
					flowProcessResponse = flowBeanList.get(0);
				}

				String packageImports = rulesSerialization.getWorkspaceResponse();

				if (packageImports != null) {
					WorkspaceBean wSpaceBean = ruleEngineDao.getWorkspace(flowProcessResponse);
					wSpaceBean.setPackageStr(packageImports);
					ruleEngineDao.modifyWorkspace(wSpaceBean, flowProcessResponse);

				}

				// Each response rule is added and then registered for RUN, as in the other two
				// steps.
				for (FlowRuleBean rDT : rulesSerialization.getRulesResponse()) {
					ruleEngineDao.addRule(rDT, flowProcessResponse);
					ruleEngineDao.addEntity(rDT, null, flowProcessResponse, FlowType.RUN);
				}
			}
		}
	}

	/**
	 * Imports reconciliation mappings, using a MappingDAO linked to the driver DAO and built
	 * without a logger. As called from importConnector, destDriver is the target driver and
	 * sourceDriver is the governance driver. Class mappings are inserted first, then field
	 * mappings are resolved and inserted one at a time.
	 */
	private void executeMappingImportReconciliation(ConnectorImportExport cAdvanced, DriverDAO driverDAO,
			DriverBean destDriver, DriverBean sourceDriver, ConnectorBean cBean) throws BackendException {
		MappingDAO mappingDAO = new MappingDAO(null);

		mappingDAO.setDAO(driverDAO);

		if (cAdvanced.getMappingsReconciliation().getMappingObjClassBeans() != null) {
			for (MappingObjClassBean mBean : cAdvanced.getMappingsReconciliation().getMappingObjClassBeans()) {
				ObjectClassBean sourceObjClass = new ObjectClassBean();
				ObjectClassBean destObjClass = new ObjectClassBean();
				// troviamo object class reali
				BeanList<ObjectClassBean> sourceObjClasses = driverDAO.findObjectClass(null, destDriver, null);
				for (ObjectClassBean objectClassBean : sourceObjClasses) {
					// A source name equal to SYSTEM_OBJECT_CLASS, ignoring case, is not matched
					// against real classes. On the first iteration it yields a bean with only id
					// 99 and that name.
					if("SYSTEM_OBJECT_CLASS".equalsIgnoreCase(mBean.getSourceObjClassBean().getName())){		
						sourceObjClass = new ObjectClassBean();
						sourceObjClass.setId(99L);
						sourceObjClass.setName("SYSTEM_OBJECT_CLASS");
						break;
					}else if (objectClassBean.getName().equals(mBean.getSourceObjClassBean().getName())) {
						// On a match, the stored bean from the driver is used. If nothing matches,
						// the empty bean created above is passed on.
						sourceObjClass = objectClassBean;
						break;
					}
				}

				BeanList<ObjectClassBean> destObjClasses = driverDAO.findObjectClass(null, sourceDriver, null);
				for (ObjectClassBean objectClassBean : destObjClasses) {
					if (objectClassBean.getName().equals(mBean.getDestObjClassBean().getName())) {
						destObjClass = objectClassBean;
						break;
					}
				}

				// Inserted once per exported class pair, before any field mapping refers to those
				// classes.
				mappingDAO.insertClassMapping(cBean, sourceObjClass, destObjClass, ChannelMode.RECONCILIATION);
			}

			// Resolves the source classes, destination fields and function on every MappingBean in
			// place. The insert loop below depends on those changes.
			manageMappings(cAdvanced.getMappingsReconciliation().getMappings(), destDriver, sourceDriver, mappingDAO,
					driverDAO);

			BeanList<MappingBean> mappingBeanList = null;
			if (cAdvanced.getMappingsReconciliation().getMappings() != null) {
				// Each mapping is inserted in its own one-element list. A failure is rethrown as
				// BackendException carrying the original message.
				for (MappingBean mappingBean : cAdvanced.getMappingsReconciliation().getMappings()) {
					mappingBeanList = new BeanList<MappingBean>();
					mappingBeanList.add(mappingBean);

					try {
						mappingDAO.insert(cBean, mappingBeanList, ChannelMode.RECONCILIATION);
					} catch (Exception e) {
						throw new BackendException(e.getMessage());
					}
				}
			}

		}
	}

	/**
	 * Rewrites each exported mapping so it points at stored rows. The source class is resolved by
	 * name in sourceDriverBean, or set to id 99 for SYSTEM_OBJECT_CLASS. Source-field ids are
	 * cleared. The destination field is looked up by name, class name and multivalue flag within
	 * destDriverBean. The function is set to id 1.
	 */
	private void manageMappings(BeanList<MappingBean> mappings, DriverBean sourceDriverBean, DriverBean destDriverBean,
			MappingDAO mappingDAO, DriverDAO driverDAO) throws BackendException {
		if (mappings != null) {
			for (MappingBean mappingBean : mappings) {
				ObjectClassBean realObjClass = new ObjectClassBean();
				realObjClass.setName(mappingBean.getSourceObjectClass().getName());

				if (realObjClass.getName().equalsIgnoreCase("SYSTEM_OBJECT_CLASS")) {
					realObjClass.setId(99L);
				} else {
					// The first class with this name in the driver is used.
					realObjClass = driverDAO.findObjectClass(realObjClass, sourceDriverBean, null).get(0);
				}

				mappingBean.setSourceObjectClass(realObjClass);
				if (mappingBean.getSourceFieldBean() != null) {
					for (MappingSourceFieldBean sourceField : mappingBean.getSourceFieldBean()) {
						sourceField.setId(null);
						sourceField.setObjectClassField_id(null);
					}
				}

				ObjectClassFieldBean destBean = new ObjectClassFieldBean();
				destBean.setName(mappingBean.getDestinationBean().getName());

				ObjectClassBean objBean = new ObjectClassBean();
				objBean.setName(mappingBean.getDestinationBean().getObjectClass_name());
				objBean.setDriver_id(destDriverBean.getId());

				destBean.setObjectClass_name(mappingBean.getDestinationBean().getObjectClass_name());
				destBean.setMultivalue(mappingBean.getDestinationBean().getMultivalue());

				// Searches for the field within the named class of the destination driver,
				// filtered by field name and multivalue flag.
				BeanList<ObjectClassFieldBean> driverList = driverDAO.findObjectClassField(destBean, objBean, null);

				if (driverList.size() == 0) {
					// The message is "class.field not found.", for example "User.mail not found."
					// for field mail of class User.
					throw new BackendException(mappingBean.getDestinationBean().getObjectClass_name() + "."
							+ mappingBean.getDestinationBean().getName() + " not found.");
				} else {
					destBean = driverList.get(0);
				}

				mappingBean.setDestinationBean(destBean);

				FunctionBean fBean = new FunctionBean();
				// Every mapping gets function id 1, whatever function was exported.
				fBean.setId((long) 1);

				mappingBean.setFunctionBean(fBean);

			}
		}

	}

	/**
	 * Clears each field's id and links it to the stored class, so the fields are inserted as new
	 * rows under that class.
	 */
	private void addObjectClassToObjectClassField(BeanList<ObjectClassFieldBean> objectClassFieldBeans,
			ObjectClassBean realObjClass) {
		for (ObjectClassFieldBean objectClassBean : objectClassFieldBeans) {
			objectClassBean.setId(null);
			objectClassBean.setObjectClass_id(realObjClass.getId());
		}
	}

	/**
	 * Imports read-from mappings. It uses the logger stored by importConnector and follows the
	 * same steps as the reconciliation import. The difference is that a source or destination
	 * class that cannot be found stops the import with a BackendException. As called, source
	 * classes come from the target driver and destination classes from the governance driver.
	 */
	private void executeMappingImportReadFrom(ConnectorImportExport cAdvanced, DriverDAO driverDAO,
			DriverBean destDriver, DriverBean sourceDriver, ConnectorBean cBean) throws BackendException {

		MappingDAO mappingDAO = new MappingDAO(logger);

		mappingDAO.setDAO(driverDAO);

		if (cAdvanced.getMappingsReadFrom().getMappingObjClassBeans() != null) {
			for (MappingObjClassBean mBean : cAdvanced.getMappingsReadFrom().getMappingObjClassBeans()) {
				// Starting from null, rather than an empty bean, makes the not-found checks below
				// possible.
				ObjectClassBean sourceObjClass = null;
				ObjectClassBean destObjClass = null;
				// troviamo object class reali
				BeanList<ObjectClassBean> sourceObjClasses = driverDAO.findObjectClass(null, destDriver, null);
				for (ObjectClassBean objectClassBean : sourceObjClasses) {
					if("SYSTEM_OBJECT_CLASS".equalsIgnoreCase(mBean.getSourceObjClassBean().getName())){		
						sourceObjClass = new ObjectClassBean();
						sourceObjClass.setId(99L);
						sourceObjClass.setName("SYSTEM_OBJECT_CLASS");
						break;
					}else if (objectClassBean.getName().equals(mBean.getSourceObjClassBean().getName())) {
						sourceObjClass = objectClassBean;
						break;
					}
				}
				
				// Thrown when no class in the driver has the exported source name and the name is
				// not SYSTEM_OBJECT_CLASS.
				if(sourceObjClass==null){
					throw new BackendException(mBean.getSourceObjClassBean().getName() + " not found.");
				}

				BeanList<ObjectClassBean> destObjClasses = driverDAO.findObjectClass(null, sourceDriver, null);
				for (ObjectClassBean objectClassBean : destObjClasses) {
					if (objectClassBean.getName().equals(mBean.getDestObjClassBean().getName())) {
						destObjClass = objectClassBean;
						break;
					}
				}
				
				if(destObjClass==null){
					throw new BackendException(mBean.getDestObjClassBean().getName() + " not found.");
				}
				
				try {
					// Insert failures are rethrown as BackendException with the original message.
					mappingDAO.insertClassMapping(cBean, sourceObjClass, destObjClass, ChannelMode.READFROM);
				} catch (Exception e) {
					throw new BackendException(e.getMessage());
				}

			}

			manageMappings(cAdvanced.getMappingsReadFrom().getMappings(), destDriver, sourceDriver, mappingDAO,
					driverDAO);

			BeanList<MappingBean> mappingBeanList = null;
			if (cAdvanced.getMappingsReadFrom().getMappings() != null) {
				for (MappingBean mappingBean : cAdvanced.getMappingsReadFrom().getMappings()) {
					mappingBeanList = new BeanList<MappingBean>();
					mappingBeanList.add(mappingBean);

					try {
						mappingDAO.insert(cBean, mappingBeanList, ChannelMode.READFROM);
					} catch (Exception e) {						
						// The error names the mapping's destination field rather than repeating
						// the underlying message.
						throw new BackendException("Unable to map "+mappingBean.getDestinationBean().getName());
					}
				}
			}

		}
	}

	/**
	 * Imports write-to mappings, following the same steps as the other two modes. As called,
	 * destDriver is the governance driver and sourceDriver is the target driver, so the source and
	 * destination sides are the reverse of read-from.
	 */
	private void executeMappingImportWriteTo(ConnectorImportExport cAdvanced, DriverDAO driverDAO,
			DriverBean destDriver, DriverBean sourceDriver, ConnectorBean cBean) throws BackendException {

		MappingDAO mappingDAO = new MappingDAO(null);

		mappingDAO.setDAO(driverDAO);

		if (cAdvanced.getMappingsWriteTo().getMappingObjClassBeans() != null) {
			for (MappingObjClassBean mBean : cAdvanced.getMappingsWriteTo().getMappingObjClassBeans()) {
				ObjectClassBean sourceObjClass = new ObjectClassBean();
				ObjectClassBean destObjClass = new ObjectClassBean();
				// troviamo object class reali
				BeanList<ObjectClassBean> sourceObjClasses = driverDAO.findObjectClass(null, destDriver, null);
				for (ObjectClassBean objectClassBean : sourceObjClasses) {
					if("SYSTEM_OBJECT_CLASS".equalsIgnoreCase(mBean.getSourceObjClassBean().getName())){		
						sourceObjClass = new ObjectClassBean();
						sourceObjClass.setId(99L);
						sourceObjClass.setName("SYSTEM_OBJECT_CLASS");
						break;
					}
					else if (objectClassBean.getName().equals(mBean.getSourceObjClassBean().getName())) {
						// A class matches only when both its name and the name of its owning
						// driver agree. If nothing matches, the empty bean is passed on.
						if (objectClassBean.getDriver_name().equals(destDriver.getName())) {
							sourceObjClass = objectClassBean;
							break;
						}
					}
				}

				BeanList<ObjectClassBean> destObjClasses = driverDAO.findObjectClass(null, sourceDriver, null);
				for (ObjectClassBean objectClassBean : destObjClasses) {
					if (objectClassBean.getName().equals(mBean.getDestObjClassBean().getName())) {
						// Same double check on the destination side, against the name of the
						// driver passed as sourceDriver.
						if (objectClassBean.getDriver_name().equals(sourceDriver.getName())) {
							destObjClass = objectClassBean;
							break;
						}
					}
				}

				mappingDAO.insertClassMapping(cBean, sourceObjClass, destObjClass, ChannelMode.WRITETO);
			}

			manageMappings(cAdvanced.getMappingsWriteTo().getMappings(), destDriver, sourceDriver, mappingDAO,
					driverDAO);

			BeanList<MappingBean> mappingBeanList = null;
			if (cAdvanced.getMappingsWriteTo().getMappings() != null) {
				for (MappingBean mappingBean : cAdvanced.getMappingsWriteTo().getMappings()) {
					mappingBeanList = new BeanList<MappingBean>();
					mappingBeanList.add(mappingBean);

					try {
						// One mapping per insert call. A failure is rethrown as BackendException
						// carrying the original message.
						mappingDAO.insert(cBean, mappingBeanList, ChannelMode.WRITETO);
					} catch (Exception e) {
						throw new BackendException(e.getMessage());
					}
				}
			}
		}

	}

	/**
	 * Clears each class's id and sets its driver id to the new driver's id. A null list is
	 * ignored.
	 */
	private void addDriverToObjectClass(BeanList<ObjectClassBean> objectClasses, DriverBean driverBean) {
		if (objectClasses != null) {
			for (ObjectClassBean objectClassBean : objectClasses) {
				objectClassBean.setId(null);
				objectClassBean.setDriver_id(driverBean.getId());
			}
		}
	}

	/**
	 * Closes the XML reader first and then the input reader. XMLStreamReader.close does not close
	 * its underlying source, so the input reader is closed on its own. Close errors are ignored,
	 * so cleanup never replaces the exception being thrown.
	 */
	private void closeReaders(XMLStreamReader xmlr, InputStreamReader isr) {
		try {
			if (xmlr != null)
				xmlr.close();
		} catch (Exception e) {
		}
		try {
			if (isr != null)
				isr.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Clears each property's id and links it to the inserted connector. A null list is ignored.
	 */
	private void addConnectorToProperty(BeanList<ConnectorPropertyBean> property, ConnectorBean connectorBean) {
		if (property != null) {
			for (ConnectorPropertyBean propertyBean : property) {
				propertyBean.setId(null);
				propertyBean.setConnector_id(connectorBean.getId());
			}
		}
	}

	public MappingsSerialization getMappingsReconciliation() {
		return mappingsReconciliation;
	}

	public void setMappingsReconciliation(MappingsSerialization mappingsReconciliation) {
		this.mappingsReconciliation = mappingsReconciliation;
	}

	public RulesSerialization getRulesReconciliation() {
		return rulesReconciliation;
	}

	/**
	 * Unlike the read-from and write-to setters, stores the argument unchanged, without decoding.
	 */
	public void setRulesReconciliation(RulesSerialization rulesReconciliation) {
		this.rulesReconciliation = rulesReconciliation;
	}

	public ConnectorBean getConnectorBean() {
		return connectorBean;
	}

	/**
	 * Plain holder; importConnector takes the connector bean from the unmarshalled object, not
	 * from this field.
	 */
	public void setConnectorBean(ConnectorBean connectorBean) {
		this.connectorBean = connectorBean;
	}

}
