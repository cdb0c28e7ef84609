/*
 * Writes identity objects into database tables and reads pending change events back out, working
 * as a two-way connector driver. On the write path, createObject, modifyObject and deleteObject
 * branch on the bean's object class. USER and OU beans are written as rows through EventUserErc
 * and OuErc. ACCOUNT, PERMISSION and ITROLE beans become EventTarget rows tagged with numeric
 * operation codes, and each call ends with one commit. On the read path, readNextChange keeps a
 * cursor over new rows for one target and maps each row to an Event or discards it;
 * notifyNextChangeResult then records the engine's outcome, writes an audit entry and Feedback,
 * and deletes the row. init must run before openConnection, and every commit closes the event
 * cursor; when IS_FULL_RECON is true, open, close and create are handed to HiberSynclean instead.
 */
package com.norterix.ideasconnector.drivers.ideas;

import com.norterix.audit.AuditLogger;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.enums.SeverityKeys;
import com.norterix.audit.common.enums.event.CONNECTORS;
import com.norterix.audit.loggingutils.IdeasLogger;
import com.norterix.ideasconnector.backend.InitConfig;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.core.databean.Result;
import com.norterix.ideasconnector.drivers.interfaces.ALoggerDriver;
import com.norterix.ideasconnector.drivers.interfaces.Driver;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.norterix.ideasconnector.utility.JdbcUtil;
import com.norterix.synclean.enums.TargetAuthEnum;
import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.profilemanager.common.bean.entitlement.EntitlementBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Ideas driver
 *
 *
 */
public class IdeasDriver extends ALoggerDriver implements Driver{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor" + "\n"
											+  "5725-T18" + "\n"
											+  "(C)Copyright Example Vendor 2014-2016." + "\n"
											+  "US Government Users Restricted Rights - Use, duplication or" + "\n"
											+  "disclosure restricted by GSA ADP Schedule Contract with Example Vendor." + "\n"
	                                        + "\n";
	
	/**
	 * Realm passed to Global.getDBUser in init to find the database user; it comes from the REALM
	 * internal parameter and falls back to "Ideas" when that is absent.
	 */
	private String realmName;
	
	/**
	 * Object class names that the write and read methods compare with DataBean.getObjectClass()
	 * using equalsIgnoreCase; getSchema and getObjectClass use the same strings to name the
	 * classes they describe.
	 */
	public static final String OBJECTCLASS_OU = "ORGANIZATIONAL_UNIT";
	public static final String OBJECTCLASS_USER = "USER";
	private static final String OBJECTCLASS_ACCOUNT = "ACCOUNT";
	private static final String OBJECTCLASS_ITROLE = "ITROLE";
	private static final String OBJECTCLASS_PROFILE = "PERMISSION";

        /**
         * Attribute of a PERMISSION bean that holds one account code as a String or several as a
         * List of Strings; whether it is null decides between one entitlement row and per-account
         * rows in manageProfileEventADD and manageProfileEventDEL.
         */
        private static final String ACCOUNT_CODE = "ACCOUNT_CODE";
	/**
	 * Global connector parameter read in init; only the text "true", in any case, turns on
	 * notifyEventTargetResetPreviousState.
	 */
	private static final String MANAGE_EVENT_TARGET_ON_ERROR = "Manage Event Target on error";
	
	private static final String PROP_USER_PERSONAL_DATA  				= "ideasUserPersonalData";
	public  static final String PROP_TABLE_USER  		 				= "ideasTableUser";
	/**
	 * Same key as IDEAS_SCHEMA: init overwrites it with dbUser, and getObjectClassFieldList reads
	 * it as the schema prefix of its SELECT.
	 */
	public  static final String PROP_SCHEMA				 				= "ideasSchema";
	public  static final String PROP_TABLE_OU  		 					= "ideasTableOu";
	
	/**
	 * Attribute names read from a bean's current attributes; NAME, TYPE and APPLICATION are also
	 * the keys inside each PERMISSION map entry.
	 */
	public  static final String NAME 		 				= "NAME";
	public  static final String TARGET 					= "TARGET";
	public  static final String CODE 		 				= "CODE";
	/**
	 * ATTR1 to ATTR5 are copied onto an EventTarget only when the key is present and its value is
	 * non-null; a present value must be a String or the cast throws.
	 */
	public  static final String ATTR1 						= "ATTR1";
	public  static final String ATTR2 						= "ATTR2";
	public  static final String ATTR3 						= "ATTR3";
	public  static final String ATTR4 						= "ATTR4";
	public  static final String ATTR5 						= "ATTR5";
	private static final String TYPE 						= "TYPE";
	private static final String GIVEN_NAME = "GIVEN_NAME";
	/**
	 * openConnection forces this connection parameter to "CONNECTOR" before each open, and
	 * getProperties lists it as an optional property.
	 */
	private static final String DATA_SOURCE_ATTRIBUTE_NAME = "dataSourceName";
	private static final String APPLICATION 	= "APPLICATION";
	/**
	 * Prefix of an event's operation code (getCodiceOperazione); mapIdeasEventToAccountEvent marks
	 * rows that carry it as 1, deletes them and never forwards them.
	 */
	private static final String MR_TARGET_OPERATION_CODE = "MR_TARGET";
	private static final String PERMISSION = "PERMISSION";
	private static final String RIGHT = "RIGHT";
	/**
	 * When set on an account bean, modifyObjectAccount writes this value into attr1 of an
	 * EventTarget with code 3.
	 */
	private static final String PASSWORD = "PASSWORD";

	private static final String JDBC_URL 				= "jdbcUrl";
	private static final String JDBC_USER_NAME  		= "jdbcUsername";
	/**
	 * Copied as processId onto EventTarget rows when the bean has the key; only containsKey is
	 * checked, so a null value is passed through as null.
	 */
	private static final String PROCESSID 				= "PROCESS_ID";			
	private static final String JDBC_PASSWORD        	= "jdbcPassword";
	private static final String IDEAS_SCHEMA			= "ideasSchema";
	private static final String JDBC_DRIVER_CLASSNAME   = "jdbcDriverClassName";
	private static final String IDEAS_USER_PERSONALDATA = "ideasUserPersonalData";
	private static final String IDEAS_TABLE_USER 		= "ideasTableUser";
	private static final String IDEAS_TABLE_OU 			= "ideasTableOu";
	/**
	 * Boolean attribute on account beans: modifyObjectAccount turns true into an EventTarget with
	 * code 6 and false into code 7. manageAccountEventADD strips it first, so adding an account
	 * writes no status row.
	 */
	private static final String DISABLED 	= "DISABLED";
	private static final String LOCK_CODE 	= "LOCK_CODE";
	private static final String RESOURCE 	= "RESOURCE";

	/**
	 * Read connection from Ideas
	 */
	private Connection conn = null;
	/**
	 * Statement over the pending event rows, opened by executeEventsQuery; readNextChange moves
	 * its result set forward across calls. A null value means no open cursor. commitTransaction
	 * and closeConnection both close and clear it, so the next read runs the query again.
	 */
	private PreparedStatement rs_eventTable = null;
	/**
	 * Configuration set by init and handed to every EventTarget and table helper; its TARGET
	 * internal parameter selects which target's events are read.
	 */
	private ObjectDriver objectDriver;

	/*
	 * CmdHome object provides the transaction and its connection
	 */
	private CmdHome cmd;
	private List<String> targetList;
	// Logger per audit
	private IdeasLogger ideasLogger;
	
	// Connector Parameters
	protected HashMap<String, String> 	parametersMap = null;
	protected ConnectorParameters   connectorParameters = null;
	
		
	/**
	 * Connector path to access resources
	 */
	private String connectorPath;
	
	/**
	 * Set in init from the "Manage Event Target on error" parameter. When true, a status-2 result
	 * also inserts the error EventTarget that mapErrorToEventTarget builds, before the source row
	 * is deleted.
	 */
	private boolean notifyEventTargetResetPreviousState  = false;
	
	/**
	 * username from DB
	 */
	private String dbUser;
	
	/**
	 * Created and initialised in init only when IS_FULL_RECON is true, and null otherwise; each
	 * use in this class sits behind an isSynclean check.
	 */
	private HiberSynclean synclean = null;
	/**
	 * The engine names the target on the bean, not in a TARGET attribute: the attribute takes the
	 * bean's target when it has none.
	 */
	private void setTargetFromBean(DataBean object) {
		// Runs before the class branch in create, delete and modify, so the manage* helpers and
		// modifyObjectAccount can read TARGET; the USER and OU branches strip it again before
		// building their rows.
		if (object.getCurrentAttribute(TARGET) == null)
			object.setCurrentAttributeValue(TARGET, object.getTargetName());
	}

	/**
	 * Boolean.valueOf of the IS_FULL_RECON internal parameter in init: only "true", ignoring case,
	 * gives true, while null or any other text gives false.
	 */
	private Boolean isSynclean = false;
	
	public IdeasDriver() {
		super();
	}

	/**
	 * Returns a new empty Properties on every call; this driver reports no change-log state.
	 */
	@Override
	public Properties   synchChangeLog()
	{
		return new Properties();
	}

	/**
	 * In normal mode opens a CmdHome transaction as dbUser and keeps the session's JDBC connection
	 * in conn, which every later write and read uses until closeConnection. Any failure is logged
	 * and rethrown as DriverException 4101. init must have run first, because objectDriver and
	 * dbUser are set there and objectDriver is dereferenced at once.
	 */
	@Override
	public void openConnection() throws DriverException {
		if (isSynclean) {
			synclean.openConnection();
		}
		else {
			// Replaces any configured dataSourceName in the shared parameter map with "CONNECTOR"
			// on every open.
			objectDriver.getConnectionParameters().getParametersMap().put(DATA_SOURCE_ATTRIBUTE_NAME, "CONNECTOR");
			log.debug("Setting datasource to the driver: " + "CONNECTOR");
			log.debug("Opening connection.");
			
			try {
				cmd = new CmdHome(IdeasApplications.CONNECTORS.getName(), log);
				cmd.openTransaction(this.dbUser);
				// conn is taken from the CmdHome session, so statements run through it belong to
				// the transaction that commitTransaction commits and closeConnection ends.
				conn = cmd.getSession().connection();
				
			} catch (Exception e) {
				log.error("Error opening driver connection: " + e);
				throw new DriverException(4101, e.getMessage());
			}
		
		}
	}

	/**
	 * Closes the event cursor first, ignoring its errors, then ends the CmdHome transaction with
	 * closeTransaction(true); a failure there becomes DriverException 4102. When cmd or its
	 * session is null, only the cursor is handled.
	 */
	@Override
	public void closeConnection() throws DriverException {
		if (isSynclean) {
			synclean.closeConnection();
		}
		else {
			if (rs_eventTable != null) {
				try {
					rs_eventTable.close();
				} catch (SQLException e) {
				}
				// Cleared so that after a later openConnection, readNextChange runs the event
				// query again.
				rs_eventTable = null;
			}
			if (cmd != null && cmd.getSession() != null) {
				log.debug("Closing connection.");
				try {
					cmd.closeTransaction(true);
				} catch (Exception e) {
					log.error("Error closing driver connection: " + e);
					throw new DriverException(4102, e.getMessage());
				}
			}
		}
		
	}

	/**
	 * Commits the CmdHome transaction and then closes and clears rs_eventTable, so every commit
	 * ends the current event scan; readNextChange and mapIdeasEventToAccountEvent depend on this.
	 * Any failure, including one from the close, becomes DriverException 4107. It needs
	 * openConnection to have run, since cmd is null before that.
	 */
	public void commitTransaction() throws DriverException {
		log.debug("Commit.");
		try {
			// The commit comes before the cursor close: if commit throws, rs_eventTable is left
			// open and still set.
			cmd.commit();
			if (rs_eventTable != null) {
				rs_eventTable.close();
				rs_eventTable = null;
			}
		} catch (Exception e) {
			log.error("Error on commit: " + e);
			throw new DriverException(4107, e.getMessage());
		}
	}

	/**
	 * Sends an add to the handler for the bean's object class. USER and OU rows are inserted
	 * directly; ACCOUNT, PERMISSION and ITROLE become EventTarget rows. A handler failure throws
	 * before the single commit at the end, and an unknown class throws 4105. Every path returns
	 * null.
	 */
	@Override
	public Map<String, Object> createObject(EventOperationType operation, DataBean object) throws DriverException {
		
		if (isSynclean) {
			synclean.createObject(operation, object);
			// In synclean mode the bean goes to HiberSynclean; neither the class branch nor the
			// commit below runs.
			return null;
		}
		else {
			log.info("Creating Object " + object.getObjectClass());
			setTargetFromBean(object);
			log.debug("[IdeasDriver] Creating " + object.getObjectClass() + " on IDEAS. Connection Parameters for IdeasDriver: " + this.objectDriver);
			// Class names match ignoring case, so a bean of class "user" takes the USER branch.
			if (object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_USER)) {
				// TARGET was added by setTargetFromBean only for the event handlers; stripping it
				// keeps it out of the attribute map handed to EventUserErc.
				object.stripCurrentAttribute(TARGET);
				EventUserErc user = new EventUserErc(log, object.getCurrentAttributesValues(), this.objectDriver);
				try {
					user.insert(conn);
				} catch (Exception e) {
					log.error("User Insert error.");
					throw new DriverException(4105, "Error creating user: "+ e.getMessage());
				}
				
				log.debug("User Insert done.");
				
			} else if (object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_OU)) {
				object.stripCurrentAttribute(TARGET);
				OuErc ou = new OuErc(log, object.getCurrentAttributesValues(), this.objectDriver);
				try {
					ou.insert(conn);
				} catch (Exception e) {
					log.error("OU Insert error.");
					throw new DriverException(4105, "Error creating OU: "+ e.getMessage());
				}
				
				log.debug("OU Insert done.");
			
			} else if(object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_ACCOUNT)){
				manageAccountEventADD(object);
				
			}
			else if (object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_PROFILE)) 
			{
				manageProfileEventADD(object);
			}
			else if (object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_ITROLE)) 
			{
				manageItRoleEventADD(object);
			}
			else {
				throw new DriverException(4105,"Operation not supported for: "+object.getObjectClass());
			}
			
			this.commitTransaction();
			return null;
		}
	}

	/**
	 * Writes EventTarget rows with code 22, which the logs call ADD ITROLE: one row per entry when
	 * PERMISSION is a List, and one row otherwise. Each row carries the role's NAME as code, its
	 * TARGET and APPLICATION, and the permission's NAME and TYPE as value1 and value2. Example:
	 * PERMISSION = [{NAME:p1,TYPE:t},{NAME:p2,TYPE:t}] gives two rows whose value1 is p1 and p2. A
	 * failed insert throws 4105 and stops the loop, so createObject skips its commit.
	 */
	private void manageItRoleEventADD(DataBean object) throws DriverException {
		
		Object permissionList = object.getCurrentAttribute(PERMISSION);
		EventTarget eTarget = null;
		if(permissionList instanceof List){
			// Unchecked cast: each element must be a Map, or the loop fails with a
			// ClassCastException that this method does not wrap.
			List<Map<String, Object>> permissions = (List<Map<String, Object>>) permissionList;
			for (Map<String, Object> permission : permissions) {											
				eTarget = new EventTarget(22, this.objectDriver);
				eTarget.setCode((String)object.getCurrentAttribute(NAME));
				eTarget.setTarget((String)object.getCurrentAttribute(TARGET));
				eTarget.setApplication((String) object.getCurrentAttribute(APPLICATION));
				eTarget.setValue1((String) permission.get(NAME));
				eTarget.setValue2((String) permission.get(TYPE));
				// The key check and the null check together skip absent or null values; the same
				// pattern repeats for each optional attribute below.
				if(object.getCurrentAttributesValues().containsKey(ATTR1)){
					if(object.getCurrentAttribute(ATTR1)!=null){
						eTarget.setAttr1((String) object.getCurrentAttribute(ATTR1));	
					}
				}
				if(object.getCurrentAttributesValues().containsKey(ATTR2)){
					if(object.getCurrentAttribute(ATTR2)!=null){
						eTarget.setAttr2((String) object.getCurrentAttribute(ATTR2));				
					}
				}
				if(object.getCurrentAttributesValues().containsKey(ATTR3)){
					if(object.getCurrentAttribute(ATTR3)!=null){
						eTarget.setAttr3((String) object.getCurrentAttribute(ATTR3));				
					}
				}
				if(object.getCurrentAttributesValues().containsKey(ATTR4)){
					if(object.getCurrentAttribute(ATTR4)!=null){
						eTarget.setAttr4((String) object.getCurrentAttribute(ATTR4));				
					}
				}
				if(object.getCurrentAttributesValues().containsKey(ATTR5)){
					if(object.getCurrentAttribute(ATTR5)!=null){
						eTarget.setAttr5((String) object.getCurrentAttribute(ATTR5));				
					}
				}
				
				if (object.getCurrentAttributesValues().containsKey(PROCESSID)) {
					eTarget.setProcessId((String)object.getCurrentAttribute(PROCESSID));				
				}
				
				try {
					eTarget.insert(conn);
				} catch (Exception e) {
					log.error("Target Event ADD ITROLE Insert error.");
					throw new DriverException(4105, "Error creating Target Event ADD ITROLE: "+ e.getMessage());
				}				
			}			
		}
		else{
			// A PERMISSION that is not a List is taken as one Map. When it is null, one row is
			// still written with value1 and value2 left unset. This branch does not copy
			// PROCESS_ID.
			Map<String, Object> permissions = null;
			if(permissionList!=null) {
				permissions = (Map<String, Object>) permissionList;
			}
			eTarget = new EventTarget(22, this.objectDriver);
			eTarget.setCode((String)object.getCurrentAttribute(NAME));
			eTarget.setTarget((String)object.getCurrentAttribute(TARGET));
			eTarget.setApplication((String) object.getCurrentAttribute(APPLICATION));
			if(permissions!=null){
				eTarget.setValue1((String) permissions.get(NAME));
				eTarget.setValue2((String) permissions.get(TYPE));		
			}
			
			if(object.getCurrentAttributesValues().containsKey(ATTR1)){
				if(object.getCurrentAttribute(ATTR1)!=null){
					eTarget.setAttr1((String) object.getCurrentAttribute(ATTR1));	
				}
			}
			if(object.getCurrentAttributesValues().containsKey(ATTR2)){
				if(object.getCurrentAttribute(ATTR2)!=null){
					eTarget.setAttr2((String) object.getCurrentAttribute(ATTR2));				
				}
			}
			if(object.getCurrentAttributesValues().containsKey(ATTR3)){
				if(object.getCurrentAttribute(ATTR3)!=null){
					eTarget.setAttr3((String) object.getCurrentAttribute(ATTR3));				
				}
			}
			if(object.getCurrentAttributesValues().containsKey(ATTR4)){
				if(object.getCurrentAttribute(ATTR4)!=null){
					eTarget.setAttr4((String) object.getCurrentAttribute(ATTR4));				
				}
			}
			if(object.getCurrentAttributesValues().containsKey(ATTR5)){
				if(object.getCurrentAttribute(ATTR5)!=null){
					eTarget.setAttr5((String) object.getCurrentAttribute(ATTR5));				
				}
			}
			
			try {
				eTarget.insert(conn);
			} catch (Exception e) {
				log.error("Target Event ADD ITROLE Insert error.");
				throw new DriverException(4105, "Error creating Target Event ADD ITROLE: "+ e.getMessage());
			}					
		}			
	
		log.debug("Target Event ADD ITROLE insert done.");
	}
	
	/**
	 * Delete counterpart of manageItRoleEventADD, writing code 23, which the logs call DELETE
	 * ITROLE, with the same value layout. Its single-value branch also copies PROCESS_ID and the
	 * identity fields keyed by EventTargetEnum NAME, SURNAME, DN, EMAIL, DISPLAYNAME and
	 * IDENTITYUID when they are present and non-null; the List branch copies PROCESS_ID but not
	 * the identity fields.
	 */
	private void manageItRoleEventDEL(DataBean object) throws DriverException {
		
		Object permissionList = object.getCurrentAttribute(PERMISSION);
		EventTarget eTarget = null;
		if(permissionList instanceof List){
			List<Map<String, Object>> permissions = (List<Map<String, Object>>) permissionList;
			for (Map<String, Object> permission : permissions) {											
				eTarget = new EventTarget(23, this.objectDriver);
				eTarget.setCode((String)object.getCurrentAttribute(NAME));
				eTarget.setTarget((String)object.getCurrentAttribute(TARGET));
				eTarget.setApplication((String) object.getCurrentAttribute(APPLICATION));
				eTarget.setValue1((String) permission.get(NAME));
				eTarget.setValue2((String) permission.get(TYPE));
				if(object.getCurrentAttributesValues().containsKey(ATTR1)){
					if(object.getCurrentAttribute(ATTR1)!=null){
						eTarget.setAttr1((String) object.getCurrentAttribute(ATTR1));	
					}
				}
				if(object.getCurrentAttributesValues().containsKey(ATTR2)){
					if(object.getCurrentAttribute(ATTR2)!=null){
						eTarget.setAttr2((String) object.getCurrentAttribute(ATTR2));				
					}
				}
				if(object.getCurrentAttributesValues().containsKey(ATTR3)){
					if(object.getCurrentAttribute(ATTR3)!=null){
						eTarget.setAttr3((String) object.getCurrentAttribute(ATTR3));				
					}
				}
				if(object.getCurrentAttributesValues().containsKey(ATTR4)){
					if(object.getCurrentAttribute(ATTR4)!=null){
						eTarget.setAttr4((String) object.getCurrentAttribute(ATTR4));				
					}
				}
				if(object.getCurrentAttributesValues().containsKey(ATTR5)){
					if(object.getCurrentAttribute(ATTR5)!=null){
						eTarget.setAttr5((String) object.getCurrentAttribute(ATTR5));				
					}
				}
				
				if (object.getCurrentAttributesValues().containsKey(PROCESSID)) {
					eTarget.setProcessId((String)object.getCurrentAttribute(PROCESSID));				
				}
				
				try {
					eTarget.insert(conn);
				} catch (Exception e) {
					log.error("Target Event DELETE ITROLE Insert error.");
					throw new DriverException(4105, "Error creating Target Event DELETE ITROLE: "+ e.getMessage());
				}				
			}			
		}
		else{
			Map<String, Object> permissions = null;
			if(permissionList!=null) {
				permissions = (Map<String, Object>) permissionList;
			}
			
			eTarget = new EventTarget(23, this.objectDriver);
			eTarget.setCode((String)object.getCurrentAttribute(NAME));
			eTarget.setTarget((String)object.getCurrentAttribute(TARGET));
			eTarget.setApplication((String) object.getCurrentAttribute(APPLICATION));
			if(permissions!=null){
				eTarget.setValue1((String) permissions.get(NAME));
				eTarget.setValue2((String) permissions.get(TYPE));		
			}
			
			if(object.getCurrentAttributesValues().containsKey(ATTR1)){
				if(object.getCurrentAttribute(ATTR1)!=null){
					eTarget.setAttr1((String) object.getCurrentAttribute(ATTR1));	
				}
			}
			if(object.getCurrentAttributesValues().containsKey(ATTR2)){
				if(object.getCurrentAttribute(ATTR2)!=null){
					eTarget.setAttr2((String) object.getCurrentAttribute(ATTR2));				
				}
			}
			if(object.getCurrentAttributesValues().containsKey(ATTR3)){
				if(object.getCurrentAttribute(ATTR3)!=null){
					eTarget.setAttr3((String) object.getCurrentAttribute(ATTR3));				
				}
			}
			if(object.getCurrentAttributesValues().containsKey(ATTR4)){
				if(object.getCurrentAttribute(ATTR4)!=null){
					eTarget.setAttr4((String) object.getCurrentAttribute(ATTR4));				
				}
			}
			if(object.getCurrentAttributesValues().containsKey(ATTR5)){
				if(object.getCurrentAttribute(ATTR5)!=null){
					eTarget.setAttr5((String) object.getCurrentAttribute(ATTR5));				
				}
			}
			if (object.getCurrentAttributesValues().containsKey(PROCESSID)) {
				eTarget.setProcessId((String)object.getCurrentAttribute(PROCESSID));				
			}
			// Identity fields are keyed by EventTargetEnum values, and each one is set only when
			// its key exists with a non-null value.
			if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.NAME.getValue())) {
				if (object.getCurrentAttribute(EventTargetEnum.NAME.getValue()) != null) {
					eTarget.setName((String)object.getCurrentAttribute(EventTargetEnum.NAME.getValue()));
				}
			} 
			if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.SURNAME.getValue())) {
				if (object.getCurrentAttribute(EventTargetEnum.SURNAME.getValue()) != null) {
					eTarget.setSurname((String)object.getCurrentAttribute(EventTargetEnum.SURNAME.getValue()));
				}
			} 
			if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.DN.getValue())) {
				if (object.getCurrentAttribute(EventTargetEnum.DN.getValue()) != null) {
					eTarget.setDn((String)object.getCurrentAttribute(EventTargetEnum.DN.getValue()));
				}
			} 
			if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.EMAIL.getValue())) {
				if (object.getCurrentAttribute(EventTargetEnum.EMAIL.getValue()) != null) {
					eTarget.setEmail((String)object.getCurrentAttribute(EventTargetEnum.EMAIL.getValue()));					
				}
			}                 
			if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.DISPLAYNAME.getValue())) {
				if (object.getCurrentAttribute(EventTargetEnum.DISPLAYNAME.getValue()) != null) {
					eTarget.setDisplayName((String)object.getCurrentAttribute(EventTargetEnum.DISPLAYNAME.getValue()));
				}
			} 
			if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.IDENTITYUID.getValue())) {
				if (object.getCurrentAttribute(EventTargetEnum.IDENTITYUID.getValue()) != null) {
					eTarget.setIdentityUid((String)object.getCurrentAttribute(EventTargetEnum.IDENTITYUID.getValue()));
				}
			} 			

			try {
				eTarget.insert(conn);
			} catch (Exception e) {
				log.error("Target Event DELETE ITROLE Insert error.");
				throw new DriverException(4105, "Error creating Target Event DELETE ITROLE: "+ e.getMessage());
			}					
		}			
	
		log.debug("Target Event DELETE ITROLE insert done.");
	}
	
	/**
	 * Handles an add on a PERMISSION bean. With no ACCOUNT_CODE, one code-20 row, which the logs
	 * call ADD ENTITLEMENT, records the entitlement itself. Otherwise each account code gets a
	 * code-1 row, logged as ADD ACCOUNT, with the permission NAME and TYPE as value1 and value2,
	 * plus APPLICATION, TARGET and PROCESS_ID. Example: ACCOUNT_CODE = [a1,a2] writes two code-1
	 * rows, one with code a1 and one with code a2.
	 */
	private void manageProfileEventADD(DataBean object) throws DriverException {
		EventTarget eTargetPermission = null;
		EventTarget eTargetAccount = null;
		
		String permissionName = (String)object.getCurrentAttribute(NAME);
		String application = (String)object.getCurrentAttribute(APPLICATION);
		String permissionType = (String)object.getCurrentAttribute(TYPE);
		String target = (String)object.getCurrentAttribute(TARGET);
		// May be null, a single String or a List of Strings; any other non-List type fails the
		// String cast in the single-value branch.
		Object users = object.getCurrentAttribute(ACCOUNT_CODE);
		
		// getCurrentAttribute gives null both when the key is absent and when it maps to null, and
		// both cases take the entitlement path.
		if (users == null) {			
			// Entitlement Add
			eTargetPermission = new EventTarget(20, this.objectDriver);
			// No account applies, so the code column gets the fixed placeholder "N/A"; this row
			// carries no PROCESS_ID.
			eTargetPermission.setCode("N/A");					
			eTargetPermission.setValue1(permissionName);
			eTargetPermission.setValue2(permissionType);
			eTargetPermission.setApplication(application);
			eTargetPermission.setTarget(target);	
			try {					
				eTargetPermission.insert(conn);	
			}catch (Exception e) 
			{
				log.error("Target Event ADD ENTITLEMENT Insert error.");
				throw new DriverException(4105, "Error creating Target Event ADD ENTITLEMENT: "+ e.getMessage());
			}			
			
			log.info("Target Event Permission added");
		}
		else {
			if (users instanceof List){
				// Many to Many
				List<String> usersList = (List<String>) users;
				// Rows are inserted in list order and the first failure throws 4105, so later
				// codes get no row; an empty list writes nothing and throws nothing.
				for (String accountCode : usersList) {
					// Account Add
					eTargetAccount = new EventTarget(1, this.objectDriver);
					eTargetAccount.setTarget(target);
					eTargetAccount.setCode(accountCode);		
					eTargetAccount.setValue1(permissionName);
					eTargetAccount.setValue2(permissionType);
					eTargetAccount.setApplication(application);

					if (object.getCurrentAttributesValues().containsKey(PROCESSID)) {
						eTargetAccount.setProcessId((String)object.getCurrentAttribute(PROCESSID));				
					}
					
					try {
						eTargetAccount.insert(conn);					
						log.info("Target Event User added");
						log.info("User added into ACCOUNT_ERC");
					}catch (Exception e) 
					{
						log.error("Target Event ADD ACCOUNT Insert error.");
						throw new DriverException(4105, "Error creating Target Event ADD ACCOUNT: "+ e.getMessage());
					}
				}
			}
			else {
				// Single
				String user = (String)users;
				eTargetAccount = new EventTarget(1, this.objectDriver);
				eTargetAccount.setTarget(target);
				eTargetAccount.setCode(user);
				eTargetAccount.setValue1(permissionName);
				eTargetAccount.setValue2(permissionType);
				eTargetAccount.setApplication(application);
				
				if (object.getCurrentAttributesValues().containsKey(PROCESSID)) {
					eTargetAccount.setProcessId((String)object.getCurrentAttribute(PROCESSID));				
				}
				try {
					eTargetAccount.insert(conn);					
					log.info("Target Event User added");
					log.info("User added into ACCOUNT_ERC");
				}catch (Exception e) 
				{
					log.error("Target Event ADD ACCOUNT Insert error.");
					throw new DriverException(4105, "Error creating Target Event ADD ACCOUNT: "+ e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Delete counterpart of manageProfileEventADD. When ACCOUNT_CODE is null it writes one code-21
	 * row, which the logs call REMOVE ENTITLEMENT, with code "N/A"; otherwise it writes one code-2
	 * row per account code. The value layout and the List-or-String rule are the same as for the
	 * add.
	 */
	private void manageProfileEventDEL(DataBean object) throws DriverException 
	{
		EventTarget eTargetAccount = null;
		
		String permissionName = (String)object.getCurrentAttribute(NAME);
		String application = (String)object.getCurrentAttribute(APPLICATION);
		String permissionType = (String)object.getCurrentAttribute(TYPE);
		String target = (String)object.getCurrentAttribute(TARGET);
		Object users = object.getCurrentAttribute(ACCOUNT_CODE);
				
		if(users == null)
		{
			//Entitlement remove
			eTargetAccount = new EventTarget(21, this.objectDriver);
			eTargetAccount.setCode("N/A");				
			eTargetAccount.setValue1(permissionName);
			eTargetAccount.setValue2(permissionType);
			eTargetAccount.setApplication(application);
			eTargetAccount.setTarget(target);	
			try {					
				eTargetAccount.insert(conn);	
			}catch (Exception e) 
			{
				log.error("Target Event REMOVE ENTITLEMENT Insert error.");
				throw new DriverException(4105, "Error creating Target Event REMOVE ENTITLEMENT: "+ e.getMessage());
			}			
			
			log.info("Target Event Permission deleted");
		}
		else
		{
			if (users instanceof List){
				// Many to Many
				List<String> usersList = (List<String>) users;
				for (String accountCode : usersList) {
					// Account Delete
					eTargetAccount = new EventTarget(2, this.objectDriver);
					eTargetAccount.setTarget(target);
					eTargetAccount.setCode(accountCode);		
					eTargetAccount.setValue1(permissionName);
					eTargetAccount.setValue2(permissionType);
					eTargetAccount.setApplication(application);
					
					if (object.getCurrentAttributesValues().containsKey(PROCESSID)) {
						eTargetAccount.setProcessId((String)object.getCurrentAttribute(PROCESSID));				
					}
					try {
						eTargetAccount.insert(conn);					
						log.info("Target Event User deleted");
						log.info("User removed from ACCOUNT_ERC");
					}catch (Exception e) 
					{
						log.error("Target Event DELETE ACCOUNT Insert error.");
						throw new DriverException(4105, "Error creating Target Event DELETE ACCOUNT: "+ e.getMessage());
					}
				}
			}
			else {
				// Single
				String user = (String)users;
				eTargetAccount = new EventTarget(2, this.objectDriver);
				eTargetAccount.setTarget(target);
				eTargetAccount.setCode(user);
				eTargetAccount.setValue1(permissionName);
				eTargetAccount.setValue2(permissionType);
				eTargetAccount.setApplication(application);
				
				if (object.getCurrentAttributesValues().containsKey(PROCESSID)) {
					eTargetAccount.setProcessId((String)object.getCurrentAttribute(PROCESSID));				
				}
				try {
					eTargetAccount.insert(conn);					
					log.info("Target Event User deleted");
					log.info("User deleted from ACCOUNT_ERC");
				}catch (Exception e) 
				{
					log.error("Target Event DELETE ACCOUNT Insert error.");
					throw new DriverException(4105, "Error creating Target Event DELETE ACCOUNT: "+ e.getMessage());
				}					
			}
		}
	}
	
	/**
	 * Writes a code-10 EventTarget, which the logs call ADD ACCOUNT, keyed by CODE and TARGET and
	 * carrying ATTR1 to ATTR5, PROCESS_ID and the identity fields. It then runs
	 * modifyObjectAccount on the same bean, so PERMISSION and PASSWORD values add further rows in
	 * the same transaction.
	 */
	private void manageAccountEventADD(DataBean object) throws DriverException {
		String code = (String) object.getCurrentAttribute(CODE);
		String target = (String) object.getCurrentAttribute(TARGET);
		EventTarget eTarget = new EventTarget(10, this.objectDriver);
		eTarget.setTarget(target);
		eTarget.setCode(code);
		if(object.getCurrentAttributesValues().containsKey(ATTR1)){
			if(object.getCurrentAttribute(ATTR1)!=null){
				eTarget.setAttr1((String) object.getCurrentAttribute(ATTR1));	
			}
		}
		if(object.getCurrentAttributesValues().containsKey(ATTR2)){
			if(object.getCurrentAttribute(ATTR2)!=null){
				eTarget.setAttr2((String) object.getCurrentAttribute(ATTR2));				
			}
		}
		if(object.getCurrentAttributesValues().containsKey(ATTR3)){
			if(object.getCurrentAttribute(ATTR3)!=null){
				eTarget.setAttr3((String) object.getCurrentAttribute(ATTR3));				
			}
		}
		if(object.getCurrentAttributesValues().containsKey(ATTR4)){
			if(object.getCurrentAttribute(ATTR4)!=null){
				eTarget.setAttr4((String) object.getCurrentAttribute(ATTR4));				
			}
		}
		if(object.getCurrentAttributesValues().containsKey(ATTR5)){
			if(object.getCurrentAttribute(ATTR5)!=null){
				eTarget.setAttr5((String) object.getCurrentAttribute(ATTR5));				
			}
		}
		if(object.getCurrentAttributesValues().containsKey(PROCESSID))
			eTarget.setProcessId((String)object.getCurrentAttribute(PROCESSID));
		// The given-name key comes from TargetAuthEnum while the other identity keys come from
		// EventTargetEnum; its value is stored through setName.
		if (object.getCurrentAttributesValues().containsKey(TargetAuthEnum.GIVEN_NAME.getValue())) {
			if (object.getCurrentAttribute(TargetAuthEnum.GIVEN_NAME.getValue()) != null) {
				eTarget.setName((String)object.getCurrentAttribute(TargetAuthEnum.GIVEN_NAME.getValue()));
			}
		}
		
		if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.SURNAME.getValue())) {
			if (object.getCurrentAttribute(EventTargetEnum.SURNAME.getValue()) != null) {
				eTarget.setSurname((String)object.getCurrentAttribute(EventTargetEnum.SURNAME.getValue()));
			}
		}
		if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.DN.getValue())) {
			if (object.getCurrentAttribute(EventTargetEnum.DN.getValue()) != null) {
				eTarget.setDn((String)object.getCurrentAttribute(EventTargetEnum.DN.getValue()));
			}
		}
		if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.EMAIL.getValue())) {
			if (object.getCurrentAttribute(EventTargetEnum.EMAIL.getValue()) != null) {
				eTarget.setEmail((String)object.getCurrentAttribute(EventTargetEnum.EMAIL.getValue()));
			}
		}		
		if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.DISPLAYNAME.getValue())) {
			if (object.getCurrentAttribute(EventTargetEnum.DISPLAYNAME.getValue()) != null) {
				eTarget.setDisplayName((String)object.getCurrentAttribute(EventTargetEnum.DISPLAYNAME.getValue()));
			}
		}
		if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.IDENTITYUID.getValue())) {
			if (object.getCurrentAttribute(EventTargetEnum.IDENTITYUID.getValue()) != null) {
				eTarget.setIdentityUid((String)object.getCurrentAttribute(EventTargetEnum.IDENTITYUID.getValue()));
			}
		}		
		try {
			eTarget.insert(conn);
			// DISABLED is removed before modifyObjectAccount runs, so a new account gets no code-6
			// or code-7 row. Because that call sits inside this try, its DriverException 4114 is
			// caught and rethrown as 4105 with the message text.
			object.stripCurrentAttribute(DISABLED);
			modifyObjectAccount(object);
			
		} catch (Exception e) {
			log.error("Target Event ADD ACCOUNT Insert error.");
			throw new DriverException(4105, "Error creating Target Event ADD ACCOUNT: "+ e.getMessage());
		}
		
		log.debug("Target Event ADD ACCOUNT insert done.");
	}

	/**
	 * Same branching as createObject, but for deletes: USER and OU rows are removed through
	 * EventUserErc and OuErc, while ACCOUNT, ITROLE and PERMISSION become EventTarget rows. An
	 * unknown class throws 4105, and there is one commit at the end. This method has no isSynclean
	 * branch and uses conn in either mode.
	 */
	@Override
	public void deleteObject(EventOperationType operation, DataBean object) throws DriverException {
		
		log.info("Deleting Object " + object.getObjectClass());
		setTargetFromBean(object);
		log.debug("[IdeasDriver] Deleting " + object.getObjectClass() + " from IDEAS. Connection Parameters for IdeasDriver: " + this.objectDriver);
		
		if (object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_USER)) {
			object.stripCurrentAttribute(TARGET);
			EventUserErc user = new EventUserErc(log, object.getCurrentAttributesValues(), this.objectDriver);
			try {
				user.delete(conn, this.objectDriver);
			} catch (Exception e) {
				log.error("User delete error.");
				throw new DriverException(4105, "Error deleting user: "+ e.getMessage());
			}
			
			log.debug("User delete done.");
		} else if (object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_OU)) {
			object.stripCurrentAttribute(TARGET);
			OuErc ou = new OuErc(log, object.getCurrentAttributesValues(), this.objectDriver);
			try {
				ou.delete(conn);
			} catch (Exception e) {
				log.error("Ou delete error.");
				throw new DriverException(4105, "Error deleting ou: "+ e.getMessage());
			}
			
			log.debug("Ou delete done.");
		} else if(object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_ACCOUNT)){
			manageAccountEventDEL(object);
			
		} else if(object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_ITROLE)){
			manageItRoleEventDEL(object);			
		} else if(object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_PROFILE)){
			manageProfileEventDEL(object);						
		} else {
			throw new DriverException(4105,"Operation not supported for: "+object.getObjectClass());
		}
		this.commitTransaction();
	}

	/**
	 * Builds a code-11 EventTarget, which the logs call DELETE ACCOUNT, from the same attributes
	 * as manageAccountEventADD. It does not call modifyObjectAccount, so PERMISSION, DISABLED and
	 * PASSWORD on the bean add no rows.
	 */
	private void manageAccountEventDEL(DataBean object) throws DriverException {
		String code = (String) object.getCurrentAttribute(CODE);
		String target = (String) object.getCurrentAttribute(TARGET);
		EventTarget eTarget = new EventTarget(11, this.objectDriver);
		eTarget.setTarget(target);
		eTarget.setCode(code);
		if(object.getCurrentAttributesValues().containsKey(ATTR1)){
			if(object.getCurrentAttribute(ATTR1)!=null){
				eTarget.setAttr1((String) object.getCurrentAttribute(ATTR1));	
			}
		}
		if(object.getCurrentAttributesValues().containsKey(ATTR2)){
			if(object.getCurrentAttribute(ATTR2)!=null){
				eTarget.setAttr2((String) object.getCurrentAttribute(ATTR2));				
			}
		}
		if(object.getCurrentAttributesValues().containsKey(ATTR3)){
			if(object.getCurrentAttribute(ATTR3)!=null){
				eTarget.setAttr3((String) object.getCurrentAttribute(ATTR3));				
			}
		}
		if(object.getCurrentAttributesValues().containsKey(ATTR4)){
			if(object.getCurrentAttribute(ATTR4)!=null){
				eTarget.setAttr4((String) object.getCurrentAttribute(ATTR4));				
			}
		}
		if(object.getCurrentAttributesValues().containsKey(ATTR5)){
			if(object.getCurrentAttribute(ATTR5)!=null){
				eTarget.setAttr5((String) object.getCurrentAttribute(ATTR5));				
			}
		}
		if(object.getCurrentAttributesValues().containsKey(PROCESSID))
			eTarget.setProcessId((String)object.getCurrentAttribute(PROCESSID));
		if (object.getCurrentAttributesValues().containsKey(TargetAuthEnum.GIVEN_NAME.getValue())) {
			if (object.getCurrentAttribute(TargetAuthEnum.GIVEN_NAME.getValue()) != null) {
				eTarget.setName((String)object.getCurrentAttribute(TargetAuthEnum.GIVEN_NAME.getValue()));
			}
		}
		
		if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.SURNAME.getValue())) {
			if (object.getCurrentAttribute(EventTargetEnum.SURNAME.getValue()) != null) {
				eTarget.setSurname((String)object.getCurrentAttribute(EventTargetEnum.SURNAME.getValue()));
			}
		}
		if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.DN.getValue())) {
			if (object.getCurrentAttribute(EventTargetEnum.DN.getValue()) != null) {
				eTarget.setDn((String)object.getCurrentAttribute(EventTargetEnum.DN.getValue()));
			}
		}
		if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.EMAIL.getValue())) {
			if (object.getCurrentAttribute(EventTargetEnum.EMAIL.getValue()) != null) {
				eTarget.setEmail((String)object.getCurrentAttribute(EventTargetEnum.EMAIL.getValue()));
			}
		}		
		if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.DISPLAYNAME.getValue())) {
			if (object.getCurrentAttribute(EventTargetEnum.DISPLAYNAME.getValue()) != null) {
				eTarget.setDisplayName((String)object.getCurrentAttribute(EventTargetEnum.DISPLAYNAME.getValue()));
			}
		}
		if (object.getCurrentAttributesValues().containsKey(EventTargetEnum.IDENTITYUID.getValue())) {
			if (object.getCurrentAttribute(EventTargetEnum.IDENTITYUID.getValue()) != null) {
				eTarget.setIdentityUid((String)object.getCurrentAttribute(EventTargetEnum.IDENTITYUID.getValue()));
			}
		}				
		try {
			eTarget.insert(conn);
		} catch (Exception e) {			
			log.error("Target Event DELETE ACCOUNT error.");
			throw new DriverException(4105, "Error Target Event DELETE ACCOUNT: "+ e.getMessage());
		}
		
		log.debug("Target Event DELETE ACCOUNT insert done.");
	}

	/**
	 * Modify branch by class: USER and OU rows are updated through their helpers, and ACCOUNT
	 * changes become EventTarget rows through modifyObjectAccount. PERMISSION and ITROLE are not
	 * accepted here and throw 4105 like unknown classes. One commit at the end, and the result is
	 * always null.
	 */
	@Override
	public Map<String, Object> modifyObject(EventOperationType operation, DataBean object) throws DriverException {
		
		log.info("Modifying Object " + object.getObjectClass());
		setTargetFromBean(object);
		log.debug("[IdeasDriver] Modifying " + object.getObjectClass() + " from IDEAS. Connection Parameters for IdeasDriver: " + this.objectDriver);
		
		if (object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_USER)) {
			object.stripCurrentAttribute(TARGET);
			EventUserErc user = new EventUserErc(log, object.getCurrentAttributesValues(), this.objectDriver);
			try {
				user.modify(conn);
			} catch (Exception e) {
				log.error("User modify error.");
				throw new DriverException(4105, "Error User modify: "+ e.getMessage());
			}
			
			log.debug("User modify done.");
		} else if (object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_OU)) {
			object.stripCurrentAttribute(TARGET);
			OuErc ou = new OuErc(log, object.getCurrentAttributesValues(), this.objectDriver);
			try {
				ou.modify(conn);
			} catch (Exception e) {
				log.error("Ou modify error.");
				throw new DriverException(4105, "Error Ou modify: "+ e.getMessage());
			}
			
			log.debug("Ou modify done.");
		} else if(object.getObjectClass().equalsIgnoreCase(OBJECTCLASS_ACCOUNT)){
			modifyObjectAccount(object);
		} else {
			throw new DriverException(4105,"Operation not supported for: "+object.getObjectClass());
		}
		
		this.commitTransaction();
		return null;
	}

	/**
	 * Reads with only the ID column requested and returns readObject's result unchanged, so null
	 * means no match, or any ACCOUNT key.
	 */
	@Override
	public DataBean findObject(DataBean objectKey) throws DriverException {
		List<String> attrList = new ArrayList<String>(1);
		attrList.add("ID");
		
		return readObject(objectKey, attrList);
		
	}
	
	
	
	/**
	 * Joins the names with commas to form a column list: [ID, NAME] becomes "ID,NAME". Null or
	 * empty input returns null rather than an empty string, and callers pass that on unchanged.
	 */
	private String listToString(List<String> attributes){
		if (attributes == null || attributes.size() == 0)
			return null;
		String string = "";		
		
		for (String string2 : attributes) {
			string += string2+",";
		}
		
		// Drops the trailing comma the loop added; the empty case returned earlier, so at least
		// one comma is present here.
		string = string.substring(0, string.length()-1);
		return string;		
	}

	/**
	 * Looks up a USER or OU by its ID attribute when that is set, and otherwise by example built
	 * from all current attributes. Only the first matching row is used. A found row becomes a new
	 * DataBean of that class filled from getMap(), and no match gives null. ACCOUNT always returns
	 * null, other classes throw 4105, and lookup failures are DriverException 4106.
	 */
	@Override
	public DataBean readObject(DataBean objectKey, List<String> attributes) throws DriverException {
		
		log.debug("[IdeasDriver] Finding " + objectKey.getObjectClass() + " from IDEAS. Connection Parameters for IdeasDriver: " + this.objectDriver);
		
		if (objectKey.getObjectClass().equalsIgnoreCase(OBJECTCLASS_USER)) {
			EventUserErc userErcToMakeQuery = new EventUserErc(log);
			EventUserErc userErc = null;
			
			// An ID attribute, when non-null, always wins over the by-example search, whatever
			// other attributes the key holds.
			if (objectKey.getCurrentAttribute("ID")!=null) {
				// ID must be a String holding a long; a non-numeric value throws
				// NumberFormatException, which is outside the try and is not wrapped.
				long id = Long.parseLong((String)objectKey.getCurrentAttribute("ID"));
				try {
					userErc = userErcToMakeQuery.selectById(conn, id, listToString(attributes), this.objectDriver);
				} catch (Exception e) {
					log.error(e);
					throw new DriverException(4106, "Error to read user: "+ e.getMessage());
				}
			} else {
				PreparedStatement ps = null;
				ResultSet rs = null;
				EventUserErc user = null;
				try {
					user = new EventUserErc(log, objectKey.getCurrentAttributesValues(), this.objectDriver);
					// The column list passed here is null, while the OU branch passes
					// listToString(attributes).
					ps = userErcToMakeQuery.selectByExample(conn, user,null, this.objectDriver);
					rs = ps.getResultSet();
					// Only the first row is read; any further matches are ignored.
					if (rs.next()) {
						userErc = new EventUserErc(log, rs, this.objectDriver);
					}
				} catch (Exception e) {
					log.error(e);
					throw new DriverException(4106, "Error to read user: "+ e.getMessage());
				}finally {
					if (rs!=null)
						try {
							rs.close();
						} catch (SQLException e) {
							
						}
					if (ps!=null)
						try {
							ps.close();
						} catch (SQLException e) {
							
						}
				}
			
			}
			// No row found gives null, which findObject passes on to its caller.
			if (userErc == null)
				return null;
			
			DataBean dataBean= new DataBean(OBJECTCLASS_USER);	
			dataBean.setAttributesValues(userErc.getMap());				
			return dataBean;
			
		}else if (objectKey.getObjectClass().equalsIgnoreCase(OBJECTCLASS_OU)) {
			OuErc ouErcToMakeQuery = new OuErc(log);
			OuErc ouErc = null;
			
			if (objectKey.getCurrentAttribute("ID")!=null) {
				long id = Long.parseLong((String)objectKey.getCurrentAttribute("ID"));
				try {
					ouErc = ouErcToMakeQuery.selectById(conn, id, listToString(attributes), this.objectDriver);
				} catch (Exception e) {
					log.error(e);
					throw new DriverException(4106, "Error to read ou: "+ e.getMessage());
				}
			} else {
				PreparedStatement ps = null;
				ResultSet rs = null;
				OuErc ou = null;
				try {
					ou = new OuErc(log, objectKey.getCurrentAttributesValues(), this.objectDriver);
					ps = ouErcToMakeQuery.selectByExample(conn, ou,listToString(attributes), this.objectDriver);
					rs = ps.getResultSet();
					if (rs.next()) {
						ouErc = new OuErc(log, rs, this.objectDriver);
					}
					// ps is closed here and again in finally; closing a Statement that is already
					// closed has no effect.
					ps.close();
				} catch (Exception e) {
					log.error(e);
					throw new DriverException(4106, "Error to read ou: "+ e.getMessage());
				}finally {
					if (rs!=null)
						try {
							rs.close();
						} catch (SQLException e) {
							
						}
					if (ps!=null)
						try {
							ps.close();
						} catch (SQLException e) {
							
						}
				}
			
			}
			if (ouErc == null)
				return null;
			
			DataBean dataBean= new DataBean(OBJECTCLASS_OU);	
			dataBean.setAttributesValues(ouErc.getMap());				
			return dataBean;
			
		}else if(objectKey.getObjectClass().equalsIgnoreCase(OBJECTCLASS_ACCOUNT)){
			// Accounts are never read back, so every ACCOUNT lookup returns null.
			return null;
		}else {
			throw new DriverException(4105,"Operation not supported for: "+objectKey.getObjectClass());
		}
	}

	/**
	 * Opens the statement over new events for one target and stores it in rs_eventTable, where
	 * readNextChange reads it. The target is wrapped in single quotes, so T1 becomes 'T1', and
	 * that quoted text is what selectNewEvents receives. Failures are DriverException 4108.
	 */
	public void executeEventsQuery(String targetName) throws DriverException {
		log.debug("[IdeasDriver] Executing Events Query from IDEAS. Connection Parameters for IdeasDriver: " + this.objectDriver);
		String targetList = "'"+targetName+"'";
		log.debug("Looking for events on user_event_erc, target: " + targetList);
		UserEventErc userEventErc = new UserEventErc();
		userEventErc.setLog(this.log);
		try {
			rs_eventTable = userEventErc.selectNewEvents(this.conn, targetList, this.objectDriver);
		} catch (Exception e) {
			log.error(e);
			throw new DriverException(4108,e.getMessage());
			
			
		}
	}

	/**
	 * Returns the next event to forward, or null when the scan is exhausted. The cursor is opened
	 * on first use from the TARGET internal parameter and kept across calls, so each call resumes
	 * after the row it last returned. Rows that map to null are skipped and the loop continues.
	 * Reaching the end closes and clears the cursor, so the following call queries again. Failures
	 * are DriverException 4109.
	 */
	@Override
	public Event readNextChange() throws DriverException {
		
		if (rs_eventTable == null) {
			// String concatenation turns a null TARGET into the quoted text 'null' in
			// executeEventsQuery.
			String targetName = this.objectDriver.getInternalParameter("TARGET");
			executeEventsQuery(targetName);	
		}

		Event connectorEvent = null;
		if (rs_eventTable!= null) {
			try {
				while (rs_eventTable.getResultSet().next()) {
					// Each UserEventErc is built from the current row of the statement's result
					// set.
					UserEventErc ideasEvent = new UserEventErc(rs_eventTable.getResultSet());
					connectorEvent = this.mapIdeasEventToAccountEvent(ideasEvent);
					log.debug("[IdeasDriver] ideasEvent " + connectorEvent);
					if (connectorEvent != null) {
						log.debug("Row selected: " + ideasEvent.getId());
						return connectorEvent;
					}
					log.debug("Row discarded: " + ideasEvent.getId());
					// A discarded row that was deleted committed, which closed the cursor: query again.
					if (rs_eventTable == null)
						executeEventsQuery(this.objectDriver.getInternalParameter("TARGET"));
				}
				log.debug("Event reading done.");
				// Closed and cleared so that the next call starts a fresh query.
				rs_eventTable.close();
				rs_eventTable= null;
				return null;
			} catch (Exception e) {
				log.error(e);
				throw new DriverException(4109,e.getMessage());
			} 
		}
		// Reached only when executeEventsQuery returns without having set rs_eventTable.
		log.info("No event rows found.");
		return null;
	}

	/**
	 * Records the engine's outcome on the source event row named by getSrcEventId. The row is
	 * loaded first: a lookup failure gives 4105 and a missing row 4106. Then by status: 1 sets
	 * event status 9 and keeps the row; 3 only logs; 4 sets status 1 and deletes the row; 0 and 2
	 * write an audit record and a Feedback update, set status 1 or 2, and delete the row. Each
	 * branch that changes data commits.
	 */
	@Override
	public void notifyNextChangeResult(Result res) throws DriverException {
		log.debug("[IdeasDriver]Notifying event result. Connection Parameters for IdeasDriver: " + this.objectDriver);
		// The source id must be numeric text; anything else throws NumberFormatException before
		// the lookup.
		Long eventId = Long.parseLong(res.getSrcEventId());
		log.info("Notifying event result. SrcId: " + eventId);
		UserEventErc ercEvent = null;
		
		try {
			ercEvent = new UserEventErc();
			ercEvent.setLog(this.log);
			ercEvent = ercEvent.selectById(conn, eventId, this.objectDriver);
		} catch (Exception e) {
			log.error(e);
			throw new DriverException(4105, "No event found on user_event_erc, can't notify: "+eventId);
			
		}
		if (ercEvent == null){
			throw new DriverException(4106, "No event found on user_event_erc, can't notify: "+eventId);
		}
		// 1: OK sent
		if (res.getStatus() == 1) {
			// Status 1 keeps the row and marks it 9, while statuses 0, 2 and 4 delete it.
			try{
				ercEvent.updateEventStatus(conn, eventId, 9, this.objectDriver);
				
			} catch (Exception e) {
				log.error(e);
				throw new DriverException(4110, "Update event status error: "+eventId + " " +e.getMessage());
			}
			log.debug("updated UserEventErc status to 9");
			this.commitTransaction();
			
			log.debug("Result OK SENT: user_event_erc row updated.");
		}
		// 3: error sending, 4: discarded, 0: OK, 2: error
		if (res.getStatus() == 3){
			log.debug("Result ERROR SENDING.");
		}
		else if (res.getStatus() == 4){
			// Turn off
			try{
				// The status change and the delete share one transaction, committed just below.
				ercEvent.updateEventStatus(conn, eventId, 1, this.objectDriver);
				ercEvent.delete(conn, this.objectDriver);
			} catch (Exception e) {
				log.error(e);
				throw new DriverException(4111, "Discard event status error: "+eventId+ " " +e.getMessage());
			}
			this.commitTransaction();
			log.debug("Result Discarded: user_event_erc row deleted.");	
		}
		else if (res.getStatus() == 0) {
			// The audit record is logged before any database change, so it stays logged even if a
			// later step throws.
			manageStatusOK(res, ercEvent);
			
			Feedback feedBack = new Feedback();
			// ret stays -1 if updateStatus throws; only the log line after the commit reads it.
			int ret = -1;
			try {				
				// Feedback receives status 1 and the engine's message for this event id.
				ret = feedBack.updateStatus(conn, ercEvent, 1, res.getMessage(), eventId, this.objectDriver);
				
			} catch (Exception e) {
				log.error(e);
				throw new DriverException(4112, "Update Feedback event status error: "+eventId+ " " +e.getMessage());
			}
			try {				
				ercEvent.updateEventStatus(conn, eventId, 1, this.objectDriver);
			} catch (Exception e) {
				log.error(e);
				throw new DriverException(4110, "Update event status error: "+eventId+ " " +e.getMessage());
			}
			log.debug("updated UserEventErc status to 1");
			try {
				ercEvent.delete(conn, this.objectDriver);
			} catch (Exception e) {
				log.error(e);
				throw new DriverException(4113, "Delete event status error: "+eventId+ " " +e.getMessage());
			}
			
			this.commitTransaction();
			if(ret!=0){
				log.debug("Result OK: Feedback record updated");
			}
			log.debug("Result OK: user_event_erc row deleted.");
		}
		else if (res.getStatus() == 2) {

				// The ERROR-severity audit record comes first, as in the status-0 branch.
				manageStatusKO(res, ercEvent);

				// With the option on, the failed operation is written again as an error
				// EventTarget whose code is the operation plus 50; it is inserted before the
				// Feedback update and the source row delete.
				if (this.notifyEventTargetResetPreviousState) {
					EventTarget evt = this.mapErrorToEventTarget(ercEvent);
					try {			
						evt.insert(conn);	
					} catch (Exception e) {
						log.error(e);
						throw new DriverException(4114, "Insert event target error: "+eventId+ " " +e.getMessage());
					}
					
					log.debug("Manage Event Target on error propery is enabled. It has generated an event target.");
				}

				// Turn off for errors
				int ret = -1;
				Feedback feedBack = new Feedback();
				try {				
					ret = feedBack.updateStatus(conn, ercEvent, 2, res.getMessage(), eventId, this.objectDriver);
				} catch (Exception e) {
					log.error(e);
					throw new DriverException(4112, "Update Feedback event status error: "+eventId+ " " +e.getMessage());
				}
				try {			
					ercEvent.updateEventStatus(conn, eventId, 2, this.objectDriver);
				} catch (Exception e) {
					log.error(e);
					throw new DriverException(4110, "Update event status error: "+eventId+ " " +e.getMessage());
				}
				log.debug("updated UserEventErc status to 2");
				try {
					ercEvent.delete(conn, this.objectDriver);
				} catch (Exception e) {
					log.error(e);
					throw new DriverException(4111, "Delete event status error: "+eventId+ " " +e.getMessage());
				}
				this.commitTransaction();
				
				if(ret!=0){
					log.debug("Result ERROR: Feedback record updated");
				}
				log.debug("Result ERROR: user_event_erc row deleted.");
			 
			
		}
	}

	
	/**
	 * Builds and logs one ERROR-severity audit record for a failed event. The beneficiary is
	 * valore1 for operations 8 and 10 and the event code otherwise; operations 1 and 2 also name
	 * the permission from valore1. Operations other than 1, 2 and 6 to 10 still log a record, with
	 * only module, target and operation code set. Example: operation 1 with valore1 G and code U
	 * logs ADDING_PERMISSION_TO_USER with object G and target key U.
	 */
	private void manageStatusKO(Result res, UserEventErc ercEvent) throws DriverException{
		
			String cod_operazione_pm = ercEvent.getCodiceOperazione();
			int operazione = ercEvent.getOperazione();
			String target = ercEvent.getTarget();
			res.getConnectorName();	
			
			AuditLogBean auditLogBean= new AuditLogBean();
			auditLogBean.setOperatorCode(this.dbUser);
			auditLogBean.setSeverity(SeverityKeys.ERROR.getCode());
		
			Map<String, String> auditMap= new HashMap<String, String>();
		
			String useridBeneficiary = "";
			if(operazione == 8 || operazione == 10 ){ // created or renamed user: the beneficiary is in valore1
				useridBeneficiary = ercEvent.getValore1( );
			}
			else {
				useridBeneficiary = ercEvent.getCode();
			}
			
			auditMap.put("userEventErcCode", cod_operazione_pm);
			auditMap.put("application", ercEvent.getApplicazione());
			auditMap.put("target", target);

			auditLogBean.setModule(InitConfig.getApplicationName());
			auditLogBean.setSubmodule(InitConfig.getApplicationName());
			auditLogBean.setTargetAttr1(target);
			if(operazione == 1){
				String group = ercEvent.getValore1();
				log.info("NOTIFY ERROR IAM EVENT: PERMISSION "+group+" ISN'T ADDED  TO USER "+ useridBeneficiary+" ON "+target);
				auditMap.put("PERMISSION", group);
				auditMap.put("beneficiary", useridBeneficiary);						
				auditLogBean.setObj1Type(EntitlementBean.class.getName());
				auditLogBean.setObj1KeyName(group);
				auditLogBean.setEventId(CONNECTORS.ADDING_PERMISSION_TO_USER.getValue());
				auditLogBean.setEventDate(new Date());
				auditLogBean.setTargetType(UserBean.class.getName());
				auditLogBean.setTargetKeyName(useridBeneficiary);
				auditLogBean.setTargetAttr1(target);		
				auditLogBean.setParameters(auditMap);						
			}else if(operazione == 2){ 	
				String group = ercEvent.getValore1();
				log.info("NOTIFY ERROR IAM EVENT: PERMISSION "+group+" ISN'T DELETED  TO USER "+ useridBeneficiary+" ON "+target);
				auditMap.put("PERMISSION", group);
				auditMap.put("beneficiary", useridBeneficiary);
				auditLogBean.setObj1Type(EntitlementBean.class.getName());
				auditLogBean.setObj1KeyName(group);
				auditLogBean.setEventId(CONNECTORS.REMOVING_PERMISSION_FROM_USER.getValue());
				auditLogBean.setEventDate(new Date());
				auditLogBean.setTargetType(UserBean.class.getName());
				auditLogBean.setTargetKeyName(useridBeneficiary);
				auditLogBean.setTargetAttr1(target);
				auditLogBean.setParameters(auditMap);
			}else if(operazione == 6){
				log.info("NOTIFY ERROR IAM EVENT: USER ISN'T SUSPENDED ON "+target);
				auditMap.put("beneficiary", useridBeneficiary);								
				auditLogBean.setObj1Type(AccountBean.class.getName());
				auditLogBean.setObj1KeyName(useridBeneficiary);
				auditLogBean.setEventId(CONNECTORS.SUSPENDING_USER.getValue());
				auditLogBean.setEventDate(new Date());
				auditLogBean.setTargetType(UserBean.class.getName());
				auditLogBean.setTargetKeyName(useridBeneficiary);
				auditLogBean.setTargetAttr1(target);
				auditLogBean.setParameters(auditMap);		
			}else if(operazione == 7){
				log.info("NOTIFY ERROR IAM EVENT: USER ISN'T REACTIVATED ON "+target);
				auditMap.put("beneficiary", useridBeneficiary);
				auditLogBean.setObj1Type(AccountBean.class.getName());
				auditLogBean.setObj1KeyName(useridBeneficiary);
				auditLogBean.setEventId(CONNECTORS.ACTIVATING_USER.getValue());
				auditLogBean.setEventDate(new Date());
				auditLogBean.setTargetType(UserBean.class.getName());
				auditLogBean.setTargetKeyName(useridBeneficiary);
				auditLogBean.setTargetAttr1(target);
				auditLogBean.setParameters(auditMap);
			}else if(operazione == 8){
				log.info("NOTIFY ERROR IAM EVENT: USER ISN'T CREATED ON "+target);
				auditMap.put("beneficiary", useridBeneficiary);
				auditLogBean.setObj1Type(AccountBean.class.getName());
				auditLogBean.setObj1KeyName(useridBeneficiary);
				auditLogBean.setEventId(CONNECTORS.CREATING_USER_ACCOUNT.getValue());
				auditLogBean.setEventDate(new Date());
				auditLogBean.setTargetType(UserBean.class.getName());
				auditLogBean.setTargetKeyName(useridBeneficiary);
				auditLogBean.setTargetAttr1(target);
				auditLogBean.setParameters(auditMap);
			}else if(operazione == 9){
				log.info("NOTIFY ERROR IAM EVENT: USER ISN'T DELETED ON "+target);
				auditMap.put("beneficiary", useridBeneficiary);
				auditLogBean.setObj1Type(AccountBean.class.getName());
				auditLogBean.setObj1KeyName(useridBeneficiary);
				auditLogBean.setEventId(CONNECTORS.DELETING_USER_ACCOUNT.getValue());
				auditLogBean.setEventDate(new Date());
				auditLogBean.setTargetType(UserBean.class.getName());
				auditLogBean.setTargetKeyName(useridBeneficiary);
				auditLogBean.setTargetAttr1(target);
				auditLogBean.setParameters(auditMap);
				
			}else if(operazione == 10){
				log.info("NOTIFY ERROR IAM EVENT: USER ISN'T RENAMED ON "+target);
				auditMap.put("beneficiary", useridBeneficiary);
				auditLogBean.setObj1Type(AccountBean.class.getName());
				auditLogBean.setObj1KeyName(useridBeneficiary);
				auditLogBean.setEventId(CONNECTORS.MODIFYING_USER_ACCOUNT.getValue());
				auditLogBean.setEventDate(new Date());
				auditLogBean.setTargetType(UserBean.class.getName());
				auditLogBean.setTargetKeyName(useridBeneficiary);
				auditLogBean.setTargetAttr1(target);
			}
			
			// Set after the branch for every operation, from the event's own operation code.
			auditLogBean.setCodOperation(ercEvent.getCodiceOperazione());
			ideasLogger.log(auditLogBean);
	}
		

	/**
	 * INFO-severity counterpart of manageStatusKO with the same beneficiary rule. Its parameter
	 * map keeps the operation code under "what" and, for operations 6 and 7, uses "userId" instead
	 * of "beneficiary". Operation 10 is logged here as RENAMING_USER, while manageStatusKO logs it
	 * as MODIFYING_USER_ACCOUNT.
	 */
	private void manageStatusOK(Result res, UserEventErc ercEvent) throws DriverException{
		
		String cod_operazione = ercEvent.getCodiceOperazione();
		int operazione= ercEvent.getOperazione();
		String target = ercEvent.getTarget();
		res.getConnectorName();	
		
		AuditLogBean auditLogBean= new AuditLogBean();
		auditLogBean.setOperatorCode(this.dbUser);
		auditLogBean.setSeverity(SeverityKeys.INFO.getCode());
	
		Map<String, String> auditMap= new HashMap<String, String>();
	
		String useridBeneficiary = "";
		if(operazione == 8 || operazione == 10 ){
			useridBeneficiary = ercEvent.getValore1();
		}
		else {
			useridBeneficiary = ercEvent.getCode();
		}
	
		auditMap.put("target", target);
		auditLogBean.setModule(InitConfig.getApplicationName());
		auditLogBean.setSubmodule(InitConfig.getApplicationName());
		auditLogBean.setTargetAttr1(target);
		auditMap.put("what", cod_operazione);
		auditMap.put("application", ercEvent.getApplicazione());
		auditMap.put("target", ercEvent.getTarget());
		if(operazione == 1){
			String group = ercEvent.getValore1();
			log.info("NOTIFY IAM EVENT: PERMISSION ADDED "+group+ " TO USER "+ useridBeneficiary+" ON "+target);
			auditMap.put("PERMISSION", group);
			auditMap.put("beneficiary", useridBeneficiary);						
			auditLogBean.setObj1Type(EntitlementBean.class.getName());
			auditLogBean.setObj1KeyName(group);
			auditLogBean.setEventId(CONNECTORS.ADDING_PERMISSION_TO_USER.getValue());
			auditLogBean.setEventDate(new Date());
			auditLogBean.setTargetType(UserBean.class.getName());
			auditLogBean.setTargetKeyName(useridBeneficiary);
			auditLogBean.setTargetAttr1(target);
			auditLogBean.setParameters(auditMap);						
		}else if(operazione == 2){
			String group = ercEvent.getValore1();
			log.info("NOTIFY IAM EVENT: PERMISSION REMOVED "+group+ " TO USER "+ useridBeneficiary+" ON "+target);
			auditMap.put("PERMISSION", group);
			auditMap.put("beneficiary", useridBeneficiary);
			auditLogBean.setObj1Type(EntitlementBean.class.getName());
			auditLogBean.setObj1KeyName(group);
			auditLogBean.setEventId(CONNECTORS.REMOVING_PERMISSION_FROM_USER.getValue());
			auditLogBean.setEventDate(new Date());
			auditLogBean.setTargetType(UserBean.class.getName());
			auditLogBean.setTargetKeyName(useridBeneficiary);
			auditLogBean.setTargetAttr1(target);
			auditLogBean.setParameters(auditMap);
		}else if(operazione == 6){								
			log.info("NOTIFY IAM EVENT: USER SUSPENDED ON "+target);
			auditMap.put("userId", useridBeneficiary);
			auditLogBean.setObj1Type(AccountBean.class.getName());			
			auditLogBean.setObj1KeyName(useridBeneficiary);
			auditLogBean.setEventId(CONNECTORS.SUSPENDING_USER.getValue());
			auditLogBean.setEventDate(new Date());
			auditLogBean.setTargetType(UserBean.class.getName());
			auditLogBean.setTargetKeyName(useridBeneficiary);
			auditLogBean.setTargetAttr1(target);
			auditLogBean.setParameters(auditMap);
		}else if(operazione == 7){								
			log.info("NOTIFY IAM EVENT: USER REACTIVATED ON "+target);
			auditMap.put("userId", useridBeneficiary);
			auditLogBean.setObj1Type(AccountBean.class.getName());
			auditLogBean.setObj1KeyName(useridBeneficiary);
			auditLogBean.setEventId(CONNECTORS.ACTIVATING_USER.getValue());
			auditLogBean.setEventDate(new Date());
			auditLogBean.setTargetType(UserBean.class.getName());
			auditLogBean.setTargetKeyName(useridBeneficiary);
			auditLogBean.setTargetAttr1(target);
			auditLogBean.setCodOperation("1019");
			auditLogBean.setParameters(auditMap);
		}else if(operazione == 8){								
			log.info("NOTIFY IAM EVENT: USER CREATED ON "+target);
			auditMap.put("beneficiary", useridBeneficiary);
			auditLogBean.setObj1Type(AccountBean.class.getName());
			auditLogBean.setObj1KeyName(useridBeneficiary);
			auditLogBean.setEventId(CONNECTORS.CREATING_USER_ACCOUNT.getValue());
			auditLogBean.setEventDate(new Date());
			auditLogBean.setTargetType(UserBean.class.getName());
			auditLogBean.setTargetKeyName(useridBeneficiary);
			auditLogBean.setTargetAttr1(target);
			auditLogBean.setParameters(auditMap);
		}else if(operazione == 9){								
			log.info("NOTIFY IAM EVENT: USER DELETED ON "+target);
			auditMap.put("beneficiary", useridBeneficiary);
			auditLogBean.setObj1Type(AccountBean.class.getName());
			auditLogBean.setObj1KeyName(useridBeneficiary);
			auditLogBean.setEventId(CONNECTORS.DELETING_USER_ACCOUNT.getValue());
			auditLogBean.setEventDate(new Date());
			auditLogBean.setTargetType(UserBean.class.getName());
			auditLogBean.setTargetKeyName(useridBeneficiary);
			auditLogBean.setTargetAttr1(target);
		}else if(operazione == 10){								
			log.info("NOTIFY IAM EVENT: USER RENAMED ON "+target);
			auditMap.put("beneficiary", useridBeneficiary);
			auditLogBean.setObj1Type(AccountBean.class.getName());
			auditLogBean.setObj1KeyName(useridBeneficiary);
			auditLogBean.setEventId(CONNECTORS.RENAMING_USER.getValue());
			auditLogBean.setEventDate(new Date());
			auditLogBean.setTargetType(UserBean.class.getName());
			auditLogBean.setTargetKeyName(useridBeneficiary);
			auditLogBean.setTargetAttr1(target);
		}
		
		auditLogBean.setCodOperation(ercEvent.getCodiceOperazione());
		ideasLogger.log(auditLogBean);
	}
	
	/**
	 * Decides what to do with one event row. Operation codes 1, 2, 6 to 15 and 116 are handled,
	 * and any other code is marked 2, deleted and committed, returning null. A row whose operation
	 * code starts with MR_TARGET is marked 1, deleted and committed. Operations 1, 2 and 12 to 15
	 * go to createAccountAuthEvent; the rest go to createEventAccount. A null return makes
	 * readNextChange skip the row.
	 */
	private Event mapIdeasEventToAccountEvent(UserEventErc ideasEvent) throws DriverException{
		log.debug("[IdeasDriver]mapIdeasEventToAccountEvent. Connection Parameters for IdeasDriver: " + this.objectDriver);
		int operazione = ideasEvent.getOperazione();
		
		switch(operazione){
			case 1 : 
			case 2 :
			
			case 6 :
			case 7 :
			
			case 8 :
			case 9 :
			case 10 :
			
			case 11 :
			case 12 : 
			case 13 : 
			case 14 : 
			case 15 : 
			case 116 : {
				// Events whose operation code starts with MR_TARGET are dropped
				if(ideasEvent.getCodiceOperazione().startsWith(MR_TARGET_OPERATION_CODE)){
					try{
						// The status is set to 1 before the delete, the same order the
						// discarded-result path of notifyNextChangeResult uses.
						ideasEvent.updateEventStatus(this.conn, ideasEvent.getId(), 1, this.objectDriver);
						ideasEvent.delete(conn, this.objectDriver);
					} catch (Exception e) {
						log.error(e);
						throw new DriverException(4113, "Delete event status error: "+ideasEvent.getCodiceOperazione() + " "+e.getMessage());
					}
					log.info("Event " + MR_TARGET_OPERATION_CODE+", deleted: "+ideasEvent.getId());
					this.commitTransaction();
					return null;
				}
			
				
				// Permission, right and resource events
				if (operazione == 1 ||
					operazione == 2 || 
					operazione == 12 || 
					operazione == 13 || 
					operazione == 14 || 
					operazione == 15) {
					// With no account code, the add-type operations 1, 12 and 14 are only skipped:
					// the row is neither updated nor deleted, and nothing is committed. The
					// removal-type operations 2, 13 and 15 are marked 1, deleted by id and
					// committed.
					if (ideasEvent.getCode() == null) {
						if (operazione == 1 || 
							operazione == 12 || 
							operazione == 14 ) {
							log.info("Account not found, ignoring event.");
							return null;
						}
						UserEventErc userEventErc = new UserEventErc();
						userEventErc.setLog(this.log);
						try {
							userEventErc.updateEventStatus(this.conn, ideasEvent.getId(), 1, this.objectDriver);
							userEventErc.deleteById(this.conn, ideasEvent.getId(), this.objectDriver);
						} catch (Exception e) {
							log.error(e);
							throw new DriverException(4113, "Delete event status error: "+ideasEvent.getCodiceOperazione() + " "+e.getMessage());
						}
						this.commitTransaction();
						log.info("Account not found, Event deleted.");
						return null;		
					}
					else {
						return this.createAccountAuthEvent(ideasEvent);
					}
				}else {
					// createEventAccount returns null only when operation 8 or 116 finds no user
					// row; that event row is then deleted by id without a status update and
					// committed.
					Event event =  this.createEventAccount(ideasEvent);
					if(event==null){
						UserEventErc userEventErc = new UserEventErc();
						userEventErc.setLog(this.log);
						try {
							userEventErc.deleteById(this.conn, ideasEvent.getId(), this.objectDriver);
						} catch (Exception e) {
							log.error(e);
							throw new DriverException(4113, "Delete event status error: "+ideasEvent.getCodiceOperazione() + " "+e.getMessage());
						}
						this.commitTransaction();
						log.info("User_Erc not found, Event deleted.");				
					}
					return event;
				}
			}
			default : 
			{
				// Turn event off, unknown operation 
				try{
					// Unknown operations are marked 2 before deletion, the same value
					// notifyNextChangeResult writes for failed results.
					ideasEvent.updateEventStatus(this.conn, ideasEvent.getId(), 2, this.objectDriver);
					ideasEvent.delete(conn, this.objectDriver);
				} catch (Exception e) {
					log.error(e);
					throw new DriverException(4113, "Delete event status error: "+ideasEvent.getCodiceOperazione() + " "+e.getMessage());
				}
				log.error("Event id - "+ideasEvent.getId()+ " - operation: '"+operazione+"' unknown");
				this.commitTransaction();
				return null;
			}
		}
	}
	
	/**
	 * Builds an account event for user operations. For 8 and 116 it reads the user row whose id
	 * getUser_erc returns, using the columns listed in ideasUserPersonalData, and copies it into
	 * the bean; a missing row returns null. Then, by operation: 10 sets EXPIRY_DATE or a removed
	 * code; 8 sets the password from valore2 and the status from valore1 and valore3; 11 sets the
	 * password; 6 and 7 set the status; 9 marks the code as removed.
	 */
	private Event createEventAccount(UserEventErc ideasEvent) throws DriverException {
		log.debug("[IdeasDriver]createEventAccount. Connection Parameters for IdeasDriver: " + this.objectDriver);		
		String code = ideasEvent.getCode();
		EventAccountErc data = new EventAccountErc(ideasEvent.getUser_erc(), code);		
		
		if (ideasEvent.getOperazione() == 8 || 
			ideasEvent.getOperazione() == 116) {
			String attrList = this.objectDriver.getConnectionParameters().getParametersMap().get(IDEAS_USER_PERSONALDATA);
			// A missing ideasUserPersonalData property becomes an empty column list rather than
			// null.
			if (attrList == null)
				attrList = "";
			EventUserErc user = new EventUserErc(log);
			try {
				user = user.selectById(conn, ideasEvent.getUser_erc(), attrList, this.objectDriver);	
			} catch (Exception e) {
				throw new DriverException(4105,"error message: "+e.getMessage());
			}	
			
			if(user == null)
				return null;

			data.setAttributesValues(user.getMap());
		}
		
		
		if(ideasEvent.getOperazione() == 10) {
			// A non-empty valore2 becomes EXPIRY_DATE; a null or empty valore2 instead records
			// valore1 as the removed code.
			if (ideasEvent.getValore2()!= null && !ideasEvent.getValore2().equals("")) {
				data.setCurrentAttributeValue("EXPIRY_DATE",ideasEvent.getValore2());
			} else {
				data.setRemovedCode(ideasEvent.getValore1());
			}
		}
		else if(ideasEvent.getOperazione() == 8) {
			data.setPassword(ideasEvent.getValore2());
			data.setStatus(ideasEvent.getValore1(), ideasEvent.getValore3());
			
		}
		else if(ideasEvent.getOperazione() == 11){	
			data.setPassword(ideasEvent.getValore2());	
		}
		else if(ideasEvent.getOperazione() ==  7 ||  
				ideasEvent.getOperazione() ==  6 ){
			data.setStatus(ideasEvent.getValore1(), ideasEvent.getValore3());				
		}
		else if(ideasEvent.getOperazione() == 9){
			data.setRemovedCode(ideasEvent.getCode());			
		}
		
		// Operation 8 becomes TYPE_ADD and 9 becomes TYPE_DELETE; every other operation, including
		// 6, 7, 10, 11 and 116, stays TYPE_MODIFY.
		int evType = Event.TYPE_MODIFY;
		if(ideasEvent.getOperazione() == 8){
			evType = Event.TYPE_ADD;
		}else if(ideasEvent.getOperazione() == 9){
			evType = Event.TYPE_DELETE;
		}
				
		Event ev = new Event(evType, data);
		
		// The row id is stored as text; notifyNextChangeResult parses it back with Long.parseLong
		// when the result arrives.
		ev.setEventId(Long.toString(ideasEvent.getId()));
		ev.setTargetName(ideasEvent.getTarget());
		ev.setEventAttribute("OPERATION", ideasEvent.getOperazione());
		ev.setEventAttribute("CODE_OPERATION", ideasEvent.getCodiceOperazione());
		
		return ev;
	}
	
	/**
	 * Turns a permission, right or resource operation into a TYPE_MODIFY event on the account. The
	 * value columns are mapped per operation: 1 and 2 pass valore1, valore2 and the application;
	 * 12 and 13 pass valore3, valore1 and valore2; 14 and 15 pass valore1 to valore4.
	 * mapIdeasEventToAccountEvent calls it only after checking that the code is non-null.
	 */
	private Event createAccountAuthEvent(UserEventErc ideasEvent) throws DriverException{
		EventAccountErc bean = new EventAccountErc(ideasEvent.getUser_erc(), ideasEvent.getCode());
		
		if (ideasEvent.getOperazione() == 1) {
			bean.setPermission(ideasEvent.getValore1(), ideasEvent.getValore2(), ideasEvent.getApplicazione());
		}
		else if (ideasEvent.getOperazione() == 2) {
			bean.setRemovedPermission(ideasEvent.getValore1(), ideasEvent.getValore2(), ideasEvent.getApplicazione());
		}
		else if (ideasEvent.getOperazione() == 12) {
			bean.setRight(ideasEvent.getValore3(), ideasEvent.getValore1(), ideasEvent.getValore2());
		}
		else if (ideasEvent.getOperazione() == 13) {
			bean.setRemovedRight(ideasEvent.getValore3(), ideasEvent.getValore1(), ideasEvent.getValore2());
		}
		else if (ideasEvent.getOperazione() == 14) {
			bean.setResource(ideasEvent.getValore1(), ideasEvent.getValore2(), ideasEvent.getValore3(), ideasEvent.getValore4());
		}
		else if (ideasEvent.getOperazione() == 15) {
			bean.setRemovedResource(ideasEvent.getValore1(), ideasEvent.getValore2(), ideasEvent.getValore3(), ideasEvent.getValore4());
		}
		
		Event ev = new Event(Event.TYPE_MODIFY, bean);
		ev.setEventId(Long.toString(ideasEvent.getId()));
		ev.setTargetName(ideasEvent.getTarget());
		ev.setEventAttribute("OPERATION", ideasEvent.getOperazione());
		ev.setEventAttribute("CODE_OPERATION", ideasEvent.getCodiceOperazione());
		
		log.debug("[IdeasDriver]createAccountAuthEvent: " + ev);		
		
		return ev;
	}
	
	/**
	 * Builds the error row for a failed result without inserting it. Operations 8 and 9 are first
	 * translated to 10 and 11, then 50 is added: 8 gives 60, 9 gives 61, and 1 gives 51. Target,
	 * code, valore1 and valore2 are copied over.
	 */
	private EventTarget mapErrorToEventTarget(UserEventErc ercEvent) {
		int operation = ercEvent.getOperazione();
		
		if (operation == 8) {
			operation = 10;
		}
		else if (operation == 9) {
			operation = 11;
		}
		
		log.debug("[IdeasDriver]Event Target. Connection Parameters for IdeasDriver: " + this.objectDriver);
		//ERROR EVENT: operation code offset by 50
		EventTarget ev = new EventTarget(operation + 50, this.objectDriver);
		
		ev.setTarget(ercEvent.getTarget());
		ev.setCode(ercEvent.getCode());
		ev.setValue1(ercEvent.getValore1());
		ev.setValue2(ercEvent.getValore2());
		log.debug("[IdeasDriver]mapErrorToEventTarget: " + ev);
		return ev;
	}

	/**
	 * Turns changes on an ACCOUNT bean into EventTarget rows keyed by its TARGET and CODE. Each
	 * current PERMISSION entry gives a code-1 row and each removed entry a code-2 row; a non-null
	 * DISABLED gives code 6 for true or 7 for false; a non-null PASSWORD gives a code-3 row with
	 * the password in attr1. Rows are inserted in that order with no commit, since the callers
	 * commit. Any insert failure becomes DriverException 4114.
	 */
	private void modifyObjectAccount(DataBean object) throws DriverException {
		log.debug("[IdeasDriver]modifyObjectAccount. Connection Parameters for IdeasDriver: " + this.objectDriver);
		
		// Check add profiles 
		// PERMISSION can be a List or a Map
		if (object.getCurrentAttribute(PERMISSION) != null) {
			
			// A List must hold Maps, and a single Map counts as one entry; a non-null value of any
			// other type writes no row.
			if(object.getCurrentAttribute(PERMISSION)instanceof List){
				List<Map<String, Object>> profiles = (List<Map<String, Object>>) object.getCurrentAttribute(PERMISSION);
				for (Map<String, Object> complexAttribute : profiles) {
					EventTarget eTarget = new EventTarget(1, this.objectDriver);
					eTarget.setTarget((String)object.getCurrentAttribute(TARGET));
					eTarget.setCode((String)object.getCurrentAttribute(CODE));
					eTarget.setApplication((String)complexAttribute.get(APPLICATION));
					eTarget.setValue1((String)complexAttribute.get(NAME));
					eTarget.setValue2((String)complexAttribute.get(TYPE));					
					try {						
						eTarget.insert(conn);
					} catch (Exception e) {
						log.error(e);
						throw new DriverException(4114,"Delete event status error:"+e.getMessage());				
					}
					
					log.debug("Target Event ADD PERMISSION insert done.");
				}
			}else if(object.getCurrentAttribute(PERMISSION) instanceof Map){
				Map<String, Object> complexAttribute =	(Map<String, Object>) object.getCurrentAttribute(PERMISSION);
				EventTarget eTarget = new EventTarget(1, this.objectDriver);
				eTarget.setTarget((String)object.getCurrentAttribute(TARGET));
				eTarget.setCode((String)object.getCurrentAttribute(CODE));
				eTarget.setApplication((String)complexAttribute.get(APPLICATION));
				eTarget.setValue1((String)complexAttribute.get(NAME));
				eTarget.setValue2((String)complexAttribute.get(TYPE));					
				try {						
					eTarget.insert(conn);
				} catch (Exception e) {
					log.error(e);
					throw new DriverException(4114,"Delete event status error:"+e.getMessage());				
				}
				
				log.debug("Target Event ADD PERMISSION insert done.");
			}
		}
		// Check delete profiles
		// PERMISSION can be a List or a Map
		if(object.getRemovedAttribute(PERMISSION) != null) {
			// Removed entries come from getRemovedAttribute, but the rows' target and code still
			// come from the current attributes.
			if(object.getRemovedAttribute(PERMISSION) instanceof List){
				List<Map<String, Object>> profiles = (List<Map<String, Object>>) object.getRemovedAttribute(PERMISSION);
				for (Map<String, Object> complexAttribute : profiles) {
					EventTarget eTarget = new EventTarget(2, this.objectDriver);
					eTarget.setTarget((String)object.getCurrentAttribute(TARGET));
					eTarget.setCode((String)object.getCurrentAttribute(CODE));
					eTarget.setApplication((String)complexAttribute.get(APPLICATION));
					eTarget.setValue1((String)complexAttribute.get(NAME));
					eTarget.setValue2((String)complexAttribute.get(TYPE));					
					try {						
						eTarget.insert(conn);
					} catch (Exception e) {
						log.error(e);
						throw new DriverException(4114,"Delete event status error:"+e.getMessage());				
					}
					
					log.debug("Target Event REMOVE PERMISSION insert done.");	
				}
			}else if(object.getRemovedAttribute(PERMISSION)instanceof Map){					
				Map<String, Object> complexAttribute =	(Map<String, Object>) object.getRemovedAttribute(PERMISSION);
				EventTarget eTarget = new EventTarget(2, this.objectDriver);
				eTarget.setTarget((String)object.getCurrentAttribute(TARGET));
				eTarget.setCode((String)object.getCurrentAttribute(CODE));
				eTarget.setApplication((String)complexAttribute.get(APPLICATION));
				eTarget.setValue1((String)complexAttribute.get(NAME));
				eTarget.setValue2((String)complexAttribute.get(TYPE));					
				try {						
					eTarget.insert(conn);
				} catch (Exception e) {
					log.error(e);
					throw new DriverException(4114,"Delete event status error:"+e.getMessage());				
				}
				
				log.debug("Target Event REMOVE PERMISSION insert done.");			
			}
		}
		
		// DISABLED must be a Boolean; any other type fails this cast, which is outside any try.
		Boolean disabled = (Boolean) object.getCurrentAttribute(DISABLED);
		if (disabled != null) {
			EventTarget eTarget;
			if(disabled){
				eTarget = new EventTarget(6, this.objectDriver);
			}else{
				eTarget = new EventTarget(7, this.objectDriver);				
			}
			eTarget.setTarget((String)object.getCurrentAttribute(TARGET));
			eTarget.setCode((String)object.getCurrentAttribute(CODE));
			try {				
				eTarget.insert(conn);				
			} catch (Exception e) {
				log.error(e);
				throw new DriverException(4114,"Delete event status error:"+e.getMessage());
			}
			
			log.debug("Target Event ACCOUNT STATUS insert done.");
		}
		
		// Only a non-null password writes a row; the value travels in attr1 of the code-3
		// EventTarget.
		if (object.getCurrentAttribute(PASSWORD)!= null){
			EventTarget eTarget = new EventTarget(3, this.objectDriver);
			eTarget.setTarget((String)object.getCurrentAttribute(TARGET));
			eTarget.setCode((String)object.getCurrentAttribute(CODE));
			eTarget.setAttr1((String)object.getCurrentAttribute(PASSWORD));
			try {				
				eTarget.insert(conn);				
			} catch (Exception e) {
				log.error(e);
				throw new DriverException(4114,"Delete event status error:"+e.getMessage());
			}
			
			log.debug("Target Event RESET ACCOUNT STATUS insert done.");
		}		
	}
	
	
	
	

	/**
	 * Stores the configuration and sets the state that openConnection and the event methods need:
	 * the realm (default "Ideas"), the audit logger, the error-target option, the database user,
	 * and synclean mode. It must run before any call that touches objectDriver, dbUser or
	 * ideasLogger.
	 */
	@Override
	public void init(ConnectorParameters connectorParameters,
			ObjectDriver objectDriver) throws DriverException {
		
		this.realmName = objectDriver.getInternalParameters().get("REALM");
		if (this.realmName == null)
			this.realmName = "Ideas"; //Default value
		
		
		this.parametersMap = objectDriver.getConnectionParameters().getParametersMap();
		this.connectorParameters = connectorParameters;
		this.objectDriver = objectDriver;
		
		log.info("Initializing IdeasDriver");
		
		// Set the audit log 
		ideasLogger = AuditLogger.getAuditInstance(InitConfig.getApplicationName());
		
		String manageEventTargetError;
		manageEventTargetError = connectorParameters.getGlobalParameter(MANAGE_EVENT_TARGET_ON_ERROR);
		
		// A null or empty value leaves the option false; any other value is compared with "true"
		// ignoring case.
		if (manageEventTargetError != null && !manageEventTargetError.equals(""))
			notifyEventTargetResetPreviousState = manageEventTargetError.equalsIgnoreCase("true");

		try {
			// On BackendException, dbUser stays null and the put below is skipped, so ideasSchema
			// keeps its configured value.
			this.dbUser = Global.getDBUser(IdeasApplications.CONNECTORS.getName(), this.realmName);
			// dbUser replaces any configured ideasSchema, so getObjectClassFieldList reads tables
			// in that user's schema.
			objectDriver.getConnectionParameters().getParametersMap().put(IDEAS_SCHEMA, this.dbUser);
		} catch (BackendException e) {
		}

		String isSyncleanString = objectDriver.getInternalParameter("IS_FULL_RECON");
		this.isSynclean = Boolean.valueOf(isSyncleanString);

		// HiberSynclean receives the same parameters; from here on openConnection, closeConnection
		// and createObject hand their work to it.
		if (isSynclean) {
			synclean = new HiberSynclean(IdeasApplications.CONNECTORS.getName(), this.dbUser);
			
			synclean.init(connectorParameters, objectDriver);
		}
		
		
		
	}
		

	/**
	 * Lists the configurable connection parameters with descriptions, each one optional except
	 * ideasUserPersonalData, which createEventAccount reads as its column list.
	 */
	@Override
	public BeanList<DriverPropertyBean> getProperties(RequestParam params) throws DriverException {
		BeanList<DriverPropertyBean> defaultProperties = new BeanList<DriverPropertyBean>();
		
		// datasource
		DriverPropertyBean dataSourceName = new DriverPropertyBean();		
		dataSourceName.setName(DATA_SOURCE_ATTRIBUTE_NAME);
		dataSourceName.setDescription("Enter the connectionr datasource name (Ex. java:/CONNECTORS)");
		dataSourceName.setMandatory(false);
		defaultProperties.add(dataSourceName);		
						
		//jdbcUrl
		DriverPropertyBean jdbcUrl = new DriverPropertyBean();
		jdbcUrl.setName(JDBC_URL);
		jdbcUrl.setDescription("Enter the Database URL (Ex. jdbc:oracle:thin:@ <ip <DB: port> <DB: <sid <DB for oracle)");
		jdbcUrl.setMandatory(false);
		defaultProperties.add(jdbcUrl);
		
		//jdbcUsername
		DriverPropertyBean jdbcUsername = new DriverPropertyBean();
		jdbcUsername.setName(JDBC_USER_NAME);
		jdbcUsername.setDescription("Enter the username to connect to DB");
		jdbcUsername.setMandatory(false);
		defaultProperties.add(jdbcUsername);
		
		//jdbcPassword
		DriverPropertyBean jdbcPassword = new DriverPropertyBean();
		jdbcPassword.setName(JDBC_PASSWORD);
		jdbcPassword.setDescription("Enter the user password to connect to the DB");
		jdbcPassword.setAttr1("1"); //PASSWORD TYPE
		jdbcPassword.setMandatory(false);
		defaultProperties.add(jdbcPassword);
		
		//ideasSchema
		DriverPropertyBean ideasSchema = new DriverPropertyBean();
		ideasSchema.setName(IDEAS_SCHEMA);
		ideasSchema.setDescription("Enter the IDEAS table schema");
		ideasSchema.setMandatory(false);
		defaultProperties.add(ideasSchema);	
		
		//jdbcDriverClassName
		DriverPropertyBean jdbcDriverClassName = new DriverPropertyBean();
		jdbcDriverClassName.setName(JDBC_DRIVER_CLASSNAME);
		jdbcDriverClassName.setDescription("Enter the classname for the JDBC driver");
		jdbcDriverClassName.setMandatory(false);
		defaultProperties.add(jdbcDriverClassName);
		
		//ideasUserPersonalData
		DriverPropertyBean ideasUserPersonalData = new DriverPropertyBean();
		ideasUserPersonalData.setName(IDEAS_USER_PERSONALDATA);
		ideasUserPersonalData.setDescription("Enter the name of the columns of <ideasTableUser> to read in case of matching");
		ideasUserPersonalData.setMandatory(true);
		defaultProperties.add(ideasUserPersonalData);
		
		//ideasTableUser
		DriverPropertyBean ideasTableUser = new DriverPropertyBean();
		ideasTableUser.setName(IDEAS_TABLE_USER);
		ideasTableUser.setDescription("Enter the user table name. The default value is USER_ERC");
		ideasTableUser.setMandatory(false);
		defaultProperties.add(ideasTableUser);	
		
		//ideasTableOu
		DriverPropertyBean ideasTableOu = new DriverPropertyBean();
		ideasTableOu.setName(IDEAS_TABLE_OU);
		ideasTableOu.setDescription("Enter the organizational unit table name. The default value is ORGANIZATIONAL_UNIT_ERC");
		ideasTableOu.setMandatory(false);
		defaultProperties.add(ideasTableOu);	
		
		return defaultProperties;
	}

	@Override
	public void resetDelta() throws DriverException {
				
	}

	@Override
	public String checkRead() throws DriverException {
		return "Not Available";
	}

	/**
	 * Both directions: WRITETO for create, modify and delete, and READFROM for the event reading
	 * path.
	 */
	@Override
	public List<ChannelMode> getSupportedChannels() {
		List<ChannelMode> supportedChanneld = new ArrayList<ChannelMode>();
		supportedChanneld.add(ChannelMode.WRITETO);
		supportedChanneld.add(ChannelMode.READFROM);
		return supportedChanneld;
	}

	/**
	 * Builds the schema map. USER and ORGANIZATIONAL_UNIT fields come from the column metadata of
	 * USER_ERC and ORGANIZATIONAL_UNIT_ERC; ACCOUNT, ITROLE and PERMISSION use fixed field lists.
	 * Any failure becomes DriverException 4011, with the cause only logged.
	 */
	@Override
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getSchema()
			throws DriverException {
		
		HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>> result = new HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>>();
		ObjectClassBean objClassBean;
		ObjectClassFieldBean objectClassFieldBean = null;
		Connection conn = null;	
		
		try {			 			
			// A separate JDBC connection built from objectDriver, independent of conn, so this
			// method does not need openConnection.
			conn = JdbcUtil.openConnection(objectDriver);
			
			objClassBean= new ObjectClassBean();
			objClassBean.setName(OBJECTCLASS_USER);
			// The table names are fixed here, even though getProperties describes ideasTableUser
			// and ideasTableOu with these names as defaults.
			result.put(objClassBean, getObjectClassFieldList(conn, "USER_ERC"));
			
			objClassBean= new ObjectClassBean();
			objClassBean.setName(OBJECTCLASS_OU);			
			result.put(objClassBean, getObjectClassFieldList(conn, "ORGANIZATIONAL_UNIT_ERC"));
			
			// Closed as soon as the table-based classes are read; the finally block closes it
			// again, which has no effect on a closed Connection.
			conn.close();
			
			objClassBean= new ObjectClassBean();
			objClassBean.setName(OBJECTCLASS_ACCOUNT);
			result.put(objClassBean, getObjectClassAccount());
			
			objClassBean= new ObjectClassBean();
			objClassBean.setName(OBJECTCLASS_ITROLE);
			result.put(objClassBean, getObjectClassItRole());
			
			objClassBean= new ObjectClassBean();
			objClassBean.setName(OBJECTCLASS_PROFILE);
			result.put(objClassBean, getObjectClassPermission());			
		} catch (Exception e){
			log.error(e);
			throw new DriverException (4011, "Data retrieval error");			
		} finally {
			if (conn != null)
				try {
					conn.close();
				} catch (SQLException e) {
					log.error(e);
				}
		}
		return result;
		
	}
	
	/**
	 * Fixed field list for ACCOUNT. attr2 holds the channel mode a field belongs to; fields
	 * without it have no mode set. NAME, TYPE, APPLICATION and one RIGHT field are children of the
	 * multivalued PERMISSION map, linked through their parent name; RESOURCE and a second,
	 * top-level RIGHT are separate map fields.
	 */
	private BeanList<ObjectClassFieldBean> getObjectClassAccount() {
		BeanList<ObjectClassFieldBean> objectClassFields= new BeanList<ObjectClassFieldBean>();
		ObjectClassFieldBean objectClassFieldBean= new ObjectClassFieldBean();
		
		objectClassFieldBean.setName(ATTR1);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(ATTR2);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(ATTR3);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(ATTR4);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(ATTR5);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(CODE);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(DISABLED);
		objectClassFieldBean.setType(Boolean.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(TargetAuthEnum.GIVEN_NAME.getValue());
		objectClassFieldBean.setAttr2(ChannelMode.WRITETO_READFROM_RECONCILIATION.name()); //WRITETO_READFROM_RECONCILIATION
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(EventTargetEnum.SURNAME.getValue());
		objectClassFieldBean.setAttr2(ChannelMode.WRITETO_READFROM_RECONCILIATION.name()); //WRITETO_READFROM_RECONCILIATION
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(EventTargetEnum.EMAIL.getValue());
		objectClassFieldBean.setAttr2(ChannelMode.READFROM_RECONCILIATION.name());
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(EventTargetEnum.DN.getValue());
		objectClassFieldBean.setAttr2(ChannelMode.READFROM_RECONCILIATION.name());
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(EventTargetEnum.DISPLAYNAME.getValue());
		objectClassFieldBean.setAttr2(ChannelMode.READFROM_RECONCILIATION.name());
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(EventTargetEnum.IDENTITYUID.getValue());
		objectClassFieldBean.setAttr2(ChannelMode.READFROM_RECONCILIATION.name());
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(LOCK_CODE);
		objectClassFieldBean.setAttr2(ChannelMode.WRITETO.name());
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);

		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(PASSWORD);
		objectClassFieldBean.setAttr2(ChannelMode.WRITETO_READFROM.name());
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);

		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(PERMISSION);
		objectClassFieldBean.setType(HashMap.class.getCanonicalName());
		objectClassFieldBean.setMultivalue(true);
		objectClassFields.add(objectClassFieldBean);					

		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(NAME);
		objectClassFieldBean.setParent_name(PERMISSION);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFieldBean.setMultivalue(false);
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(TYPE);
		objectClassFieldBean.setParent_name(PERMISSION);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFieldBean.setMultivalue(false);
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(APPLICATION);
		objectClassFieldBean.setParent_name(PERMISSION);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFieldBean.setMultivalue(false);
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(RIGHT);
		objectClassFieldBean.setParent_name(PERMISSION);
		objectClassFieldBean.setAttr2(ChannelMode.READFROM_RECONCILIATION.name());
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFieldBean.setMultivalue(false);
		objectClassFields.add(objectClassFieldBean);	
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(RESOURCE);
		objectClassFieldBean.setType(HashMap.class.getCanonicalName());
		objectClassFieldBean.setAttr2(ChannelMode.WRITETO_READFROM.name());
		objectClassFieldBean.setMultivalue(true);
		objectClassFields.add(objectClassFieldBean);	
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(RIGHT);
		objectClassFieldBean.setType(HashMap.class.getCanonicalName());
		objectClassFieldBean.setAttr2(ChannelMode.WRITETO.name());
		objectClassFieldBean.setMultivalue(false);
		objectClassFields.add(objectClassFieldBean);
					
		return objectClassFields;
	}
	
	/**
	 * APPLICATION, NAME and a multivalued PERMISSION map, the main attributes manageItRoleEventADD
	 * and manageItRoleEventDEL read.
	 */
	private BeanList<ObjectClassFieldBean> getObjectClassItRole() {
		BeanList<ObjectClassFieldBean> objectClassFields= new BeanList<ObjectClassFieldBean>();
		ObjectClassFieldBean objectClassFieldBean= new ObjectClassFieldBean();
		
		objectClassFieldBean.setName(APPLICATION);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(NAME);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(PERMISSION);
		objectClassFieldBean.setType(HashMap.class.getCanonicalName());
		objectClassFieldBean.setMultivalue(true);
		objectClassFields.add(objectClassFieldBean);					

		return objectClassFields;
	}
	
	/**
	 * Fields read by manageProfileEventADD and manageProfileEventDEL; ACCOUNT_CODE is multivalued,
	 * matching the List case handled there.
	 */
	private BeanList<ObjectClassFieldBean> getObjectClassPermission() {
		BeanList<ObjectClassFieldBean> objectClassFields= new BeanList<ObjectClassFieldBean>();
		ObjectClassFieldBean objectClassFieldBean= new ObjectClassFieldBean();
		
		objectClassFieldBean.setName(APPLICATION);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(NAME);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);	
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(ACCOUNT_CODE);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFieldBean.setMultivalue(true);
		objectClassFields.add(objectClassFieldBean);		
		
		objectClassFieldBean= new ObjectClassFieldBean();
		objectClassFieldBean.setName(TYPE);
		objectClassFieldBean.setType(String.class.getCanonicalName());
		objectClassFields.add(objectClassFieldBean);				

		return objectClassFields;
	}

	/**
	 * Runs SELECT * on schema.table and turns each result column into a field named by its
	 * upper-cased label, with the column's Java class name as its type. Example: a column labelled
	 * id of class java.lang.Long gives field ID of type java.lang.Long. Errors are logged and the
	 * fields collected so far are returned; the result set and statement are closed in finally.
	 */
	private BeanList<ObjectClassFieldBean> getObjectClassFieldList(Connection conn, String objectClass) throws SQLException {
		BeanList<ObjectClassFieldBean> objectClassFields= new BeanList<ObjectClassFieldBean>();
		
		ObjectClassFieldBean objectClassFieldBean= null;
		ResultSet rs = null;
		Statement stmt = null;
		String schema = objectDriver.getConnectionParameters().getParametersMap().get(PROP_SCHEMA);
		try{
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT * FROM " + schema +"." + objectClass);
			
			// Read the column metadata of the result
			ResultSetMetaData md = rs.getMetaData();
			
			// JDBC column indexes start at 1, so the loop runs from 1 up to and including the
			// column count.
			for(int i = 1; i <= md.getColumnCount(); i++) {
				objectClassFieldBean= new ObjectClassFieldBean();
				objectClassFieldBean.setName(md.getColumnLabel(i).toUpperCase());
				objectClassFieldBean.setType(md.getColumnClassName(i));
				objectClassFields.add(objectClassFieldBean);
			}			
			
		}catch (Exception e) {
			// On error the fields read so far are returned
			log.error(e);	
		} finally{
			if(rs!=null) rs.close();
			if(stmt!=null) stmt.close();		
		}
		return objectClassFields;
	}
	
	/**
	 * Describes the five object classes with their channel modes; ACCOUNT has no mode set.
	 */
	public BeanList<ObjectClassBean> getObjectClass() throws DriverException {
		BeanList<ObjectClassBean> objectClass = new BeanList<ObjectClassBean>();
		ObjectClassBean objClass;
		
		objClass= new ObjectClassBean();
		objClass.setName(OBJECTCLASS_USER);
		objClass.setChannelMode(ChannelMode.READFROM.name());
		objClass.setDescription("User Erc Table");
		objectClass.add(objClass);
		
		objClass = new ObjectClassBean();
		objClass.setName(OBJECTCLASS_OU);
		objClass.setChannelMode(ChannelMode.READFROM.name());
		objClass.setDescription("Organizational Unit Erc Table");	
		objectClass.add(objClass);
		
		objClass = new ObjectClassBean();
		objClass.setName(OBJECTCLASS_ACCOUNT);
		objClass.setDescription("Account Table");	
		objectClass.add(objClass);
		
		objClass = new ObjectClassBean();
		objClass.setName(OBJECTCLASS_ITROLE);
		objClass.setChannelMode(ChannelMode.READFROM.name());
		objClass.setDescription("ITRole Table");		
		objectClass.add(objClass);
		
		objClass = new ObjectClassBean();
		objClass.setName(OBJECTCLASS_PROFILE);
		objClass.setChannelMode(ChannelMode.READFROM_RECONCILIATION.name());
		objClass.setDescription("Permission Table");		
		objectClass.add(objClass);
		
		return objectClass;
	}
	
	/**
	 * Finds configured fields by exact, case-sensitive class name in objectDriver's map. Returns
	 * null when objectDriver or its map is null, or when no class matches.
	 */
	public List<ObjectClassFieldBean> getObjectClassFields(String objectClassName) {
		if (objectDriver == null || objectDriver.getObjClassObjClassFieldMap() == null)
			return null;

		for (ObjectClassBean ocBean : objectDriver.getObjClassObjClassFieldMap().keySet()) {
			if (ocBean.getName().equals(objectClassName)) {
				return (List<ObjectClassFieldBean>) objectDriver.getObjClassObjClassFieldMap().get(ocBean);
			}
		}
		return null;
	}
	

	@Override
	public boolean isHashConfigured() {
		return false;
	}

	@Override
	public boolean isUser() {
		return true;
	}

	@Override
	public boolean isAccount() {
		return true;
	}

	@Override
	public BeanList<DriverPropertyBean> saveConfiguration() throws DriverException {
		return null;
	}

	/**
	 * Tests connectivity by opening and at once closing; a failure surfaces as DriverException
	 * 4101 from openConnection or 4102 from closeConnection. The returned Properties is always
	 * empty.
	 */
	@Override
	public Properties checkConnection() throws DriverException {
		this.openConnection();
		this.closeConnection();
		Properties connectionInfo = new Properties();
		return connectionInfo;
	}

	@Override
	public void setfullLoad(boolean enabled) {
	}
	
	/**
	 * Not stateless: the connection, the transaction and the event cursor are held between calls.
	 */
	@Override
	public boolean isStateless() {
		return false;
	}

}
