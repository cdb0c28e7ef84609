/*
 * Bridges a governance event store with the connector framework in both directions. Inbound,
 * readNextChange pulls queued UserEventErc rows in pages and turns each into an Event carrying an
 * assignment or account DataBean. notifyNextChangeResult, or an internal feedback call for skipped
 * rows, then writes a status and trace to the row and deletes it. Outbound, create, modify and
 * delete calls for USER and ORGANIZATIONAL_UNIT go straight to tables through ErcJdbcUtil, while
 * entitlement, account and assignment calls are written as EventTarget rows and committed one by
 * one. init must run first, then openConnection, which opens the transaction and builds
 * ErcJdbcUtil; the public work-key methods let dispatchers reserve and release queued rows by
 * stamping a dispatcher id on them.
 */
package com.norterix.ideasconnector.drivers.governance;

import com.norterix.certification.common.enumeration.AccountAttributeName;
import com.norterix.certification.common.enumeration.AccountAttributeType;
import com.norterix.ideasconnector.backend.hbean.ChangeLog;
import com.norterix.ideasconnector.backend.hbean.EventOut;
import com.norterix.ideasconnector.backend.hbean.EventTarget;
import com.norterix.ideasconnector.backend.hbean.UserEventErc;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EntityType;
import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.DataBeanAttribute;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.core.databean.Result;
import com.norterix.ideasconnector.drivers.interfaces.Driver;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.ChangeLogBean;
import com.engiweb.profilemanager.common.enumerations.LiveEvents;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.rest.ObjectMapperFactory;
import com.engiweb.toolkit.utility.SimpleDateFormat;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class GovernanceDriver implements Driver {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5725-T18\n(C)Copyright Acme Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	
	public static final String PARAM_REALM = "REALM";
	public static final String IS_FULL_RECON = "IS_FULL_RECON";
	public static final String DRIVER_NAME="Governance";
	/**
	 * Set from the internal parameter IS_IB in init; when true, assignment beans built from
	 * inbound events are flagged to go through empty mappings.
	 */
	private Boolean isIdentityBrokerage = false;
	/**
	 * Realm passed to Global.getDBUser for both database users; init falls back to "Ideas" when
	 * REALM is not configured.
	 */
	private String realm = null;
	private CmdHome cmdhome = null;
	/**
	 * Built only in openConnection from the open session's JDBC connection, so getSchema and every
	 * USER or ORGANIZATIONAL_UNIT operation need an open connection first.
	 */
	private ErcJdbcUtil ercJdbcUtil = null;
	private ILogger logger = Log.getLog(null, IdeasApplications.CONNECTORS);
	private ObjectDriver driverConfiguration = null;
	private ConnectorParameters connectorParameters;
	/**
	 * Milliseconds at init, as text; every EventTarget whose DataBean has no process id gets this
	 * value, so all such rows written by one driver instance share it.
	 */
	private String defaultProcessId = null;
	/**
	 * Prefix of the operation code that marks an inbound row as coming from the target itself;
	 * createEventObject discards those rows, except password changes.
	 */
	private static final String CODE_OPERATION_FROM_TARGET = "MR_TARGET";
	
	// events to process
	private List<UserEventErc> eventsLog;


	/**
	 * Created in init only when IS_FULL_RECON is "true"; it receives ASSIGNMENT_RECON creates and
	 * gets an end row before the commit in closeConnection.
	 */
	private SyncleanWrapper synclean = null;  
	private Boolean isSynclean = false;

	/**
	 * Counts saveTransaction calls since openConnection; closeConnection resets it to zero when it
	 * commits.
	 */
	private long saveTransactionCounter= 0;
	/**
	 * Start and end times shared by all timed methods, used only for the debug timing messages.
	 */
	private long t0 = 0;
	private long t1 = 0;
	/**
	 * Jackson mapper from the toolkit factory, used by addChangeLogAttributes to parse the
	 * change-log blob.
	 */
	private ObjectMapper mapper;

	@Override
	public boolean isUser() {
		return true;
	}

	@Override
	public boolean isAccount() {
		return true;
	}

	@Override
	public Properties synchChangeLog() {
		return new Properties();
	}
	
	@Override
	public List<ChannelMode> getSupportedChannels() {
		List<ChannelMode> supportedChanneld = new ArrayList<ChannelMode>();
		supportedChanneld.add(ChannelMode.READFROM);
		supportedChanneld.add(ChannelMode.WRITETO);
		return supportedChanneld;
	}
	
	@Override
	public BeanList<DriverPropertyBean> getProperties(RequestParam params) throws DriverException {
		// Declares REALM and IS_FULL_RECON as internal properties, the two keys init reads through
		// the driver configuration.
		DriverPropertyBean realm = new DriverPropertyBean();
		realm.setName(PARAM_REALM);
		realm.setIsInternal(true);

		DriverPropertyBean syncl = new DriverPropertyBean();
		syncl.setName(IS_FULL_RECON);
		syncl.setIsInternal(true);

		BeanList<DriverPropertyBean> list = new BeanList<>();
		list.add(realm);
		list.add(syncl);

		return list;
	}

	@Override
	public void init(ConnectorParameters connectorParameters, ObjectDriver driverConfiguration) throws DriverException {
		this.connectorParameters = connectorParameters;
		this.driverConfiguration = driverConfiguration;

		// init only stores configuration and builds helpers; no transaction is opened here, which
		// is why ercJdbcUtil stays null until openConnection.
		cmdhome = new CmdHome(IdeasApplications.CONNECTORS.getName(), logger);
		realm = driverConfiguration.getInternalParameters().get(PARAM_REALM);
		if (realm == null) {
			realm = "Ideas";
		}
		// Boolean.parseBoolean yields true only for the text "true" in any case; any other text,
		// such as "yes", leaves the flag false.
		String isIBString = this.driverConfiguration.getInternalParameters().get("IS_IB");
		if (isIBString!=null) {
			try {
				isIdentityBrokerage =  Boolean.parseBoolean(isIBString);
			} catch (Exception e) {
			}
		}

		// Boolean.valueOf of a missing parameter gives false, so without IS_FULL_RECON no
		// SyncleanWrapper exists and ASSIGNMENT_RECON creates fall through to the
		// unsupported-class error.
		String isSyncleanString = driverConfiguration.getInternalParameter(IS_FULL_RECON);
		isSynclean = Boolean.valueOf(isSyncleanString);
		if(isSynclean) {
			synclean = new SyncleanWrapper(connectorParameters, driverConfiguration, cmdhome, logger);
		}

		// Taken once per init, so process ids stay stable across connections of the same driver
		// instance.
		defaultProcessId = Long.toString(System.currentTimeMillis());
		mapper = ObjectMapperFactory.getObjectMapper();		
	}

	@Override
	public Properties checkConnection() throws DriverException {
		Properties connectionInfo = new Properties();
		return connectionInfo;
	}

	@Override
	public String checkRead() throws DriverException {
		return null;
	}

	@Override
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getSchema() throws DriverException {
		// Prendere e codificare le classi a mano
		Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> result = new HashMap<>();

		// Builds six object classes: four with static field lists and USER and ORGANIZATIONAL_UNIT
		// with field lists read from the database through ercJdbcUtil. The result is keyed by
		// fresh ObjectClassBean instances, so lookups depend on how ObjectClassBean defines
		// equality.
		ObjectClassBean objClassBean = null;
		// Setting assignment object class
		objClassBean = new ObjectClassBean();
		objClassBean.setName("ASSIGNMENT");
		objClassBean.setChannelMode(ChannelMode.WRITETO_READFROM.name());
		objClassBean.setEntity(EntityType.ACCOUNT.name());
		result.put(objClassBean, AssignmentObjClass.getObjectClassFieldList());

		objClassBean = new ObjectClassBean();
		objClassBean.setName("ASSIGNMENT_RECON");
		objClassBean.setChannelMode(ChannelMode.RECONCILIATION.name());
		objClassBean.setEntity(EntityType.ACCOUNT.name());
		result.put(objClassBean, AssignmentReconObjClass.getObjectClassFieldList());

		objClassBean = new ObjectClassBean();
		objClassBean.setName("ACCOUNT");
		objClassBean.setChannelMode(ChannelMode.WRITETO_READFROM.name());
		objClassBean.setEntity(EntityType.ACCOUNT.name());
		result.put(objClassBean, AccountObjClass.getObjectClassFieldList());

		objClassBean = new ObjectClassBean();
		objClassBean.setName("ENTITLEMENT");
		objClassBean.setChannelMode(ChannelMode.READFROM.name());
		objClassBean.setEntity(EntityType.ACCOUNT.name());
		result.put(objClassBean, EntitlementObjClass.getObjectClassFieldList());

		objClassBean = new ObjectClassBean();
		objClassBean.setName("ORGANIZATIONAL_UNIT");
		objClassBean.setChannelMode(ChannelMode.READFROM.name());
		objClassBean.setEntity(EntityType.USER.name());
		// ercJdbcUtil must already exist here; calling getSchema before openConnection throws a
		// NullPointerException.
		result.put(objClassBean, ercJdbcUtil.getOrgUnitObjectClassFieldList("ORGANIZATIONAL_UNIT_ERC"));

		objClassBean = new ObjectClassBean();
		objClassBean.setName("USER");
		objClassBean.setChannelMode(ChannelMode.READFROM.name());
		objClassBean.setEntity(EntityType.USER.name());
		result.put(objClassBean, ercJdbcUtil.getUserObjectClassFieldList("USER_ERC"));

		return result;
	}

	@Override
	public void openConnection() throws DriverException {
		logger.debug("Opening connection");
		try {
			// Resets the save counter and opens a transaction as the connectors database user; the
			// governance core user is handed to ErcJdbcUtil together with the same session
			// connection. Any failure is logged and reported as DriverException 11.
			t0 = System.currentTimeMillis();
			saveTransactionCounter = 0;
			String dbUserEC = Global.getDBUser(IdeasApplications.CONNECTORS, realm);
			String dbUserAGC = Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, realm);
			cmdhome.openTransaction(dbUserEC);
			// ErcJdbcUtil works on the session's own connection, so its JDBC inserts and updates
			// become durable only through cmdhome.commit, which saveTransaction and
			// closeConnection call.
			ercJdbcUtil = new ErcJdbcUtil(logger, cmdhome.getSession().connection(), dbUserAGC);
			t1 = System.currentTimeMillis();
			logger.debug("Performance analisys - Connection opened=" + (t1 - t0));
		} catch (Exception e) {
			logger.error(e);
			throw new DriverException(11);
		}
	}

	@Override
	public void closeConnection() throws DriverException {
		t0 = System.currentTimeMillis();
		// Does nothing but log when no session exists; otherwise writes the synclean end row first
		// so it is part of the final commit, then clears and closes the session.
		if (cmdhome != null && cmdhome.getSession() != null) {
			if(isSynclean) {
				synclean.addEndRow();
			}
			cmdhome.commit();
			cmdhome.getSession().clear();
			cmdhome.closeTransaction(false);
			saveTransactionCounter= 0;
		}
		logger.debug("Connection closed");
		logger.debug("Hibernate session saved - counter="+saveTransactionCounter);	
		t1 = System.currentTimeMillis();
		logger.debug("Performance analisys - Connection closed="+(t1-t0));	
	}

	private void saveTransaction(Object obj) {
		// Commits after every single call, and commits even when obj is null, which is how direct
		// JDBC changes through ercJdbcUtil get committed. Clearing the session afterwards keeps it
		// from growing with saved EventTarget rows.
		t0 = System.currentTimeMillis();
		saveTransactionCounter++;
		if (obj != null) {
			cmdhome.getSession().save(obj);
		}
		cmdhome.commit();
		cmdhome.getSession().clear();
		t1 = System.currentTimeMillis();
		logger.debug("Performance analisys - saveTransaction and commit ="+(t1-t0));	
	}

	// -------------------
	// INBOUND INTERFACE
	// -------------------
	

	@Override
	public void resetDelta() throws DriverException {
	}

	@Override
	public Event readNextChange() throws DriverException {
		// Loads a batch of up to 50 rows lazily on the first call and then hands out one event per
		// call from that batch.
		if (eventsLog == null) {
			eventsLog = getUnprocessedOutEvents();
		}
		// An empty batch resets eventsLog so the next call queries the store again rather than
		// reusing an exhausted list.
		if (eventsLog == null || eventsLog.isEmpty()) {
			eventsLog = null;
			return null;
		}

		Event event = null;
		// Rows for which createEventObject returns null (target-originated or failed rows, which
		// already got feedback) are skipped so the caller only sees real events.
		while (!eventsLog.isEmpty()) {
			UserEventErc currentLog = eventsLog.remove(0);
			event = createEventObject(currentLog);
			if (event != null) {
				return event;
			}
		}
		// When a whole batch yields no event, the method fetches the next batch by recursion; it
		// stops when a query comes back empty.
		eventsLog = null;
		return readNextChange();
	}

	@Override
	public void setfullLoad(boolean enabled) {
	}

	// -------------------
	// GET CURRENT OBJECT
	// -------------------

	@Override
	public DataBean findObject(DataBean objectKey) throws DriverException {
		// ENTITLEMENT, ACCOUNT and ASSIGNMENT cannot be looked up and raise DriverException 42;
		// other classes go to readObject, and the row's ID becomes the object's internal
		// reference.
		String objectClass = objectKey.getObjectClass();
		if (objectClass.equals("ENTITLEMENT")) {
			throw new DriverException(42);
		} else if (objectClass.equals("ACCOUNT")) {
			throw new DriverException(42);	
		} else if (objectClass.equals("ASSIGNMENT")) {
			throw new DriverException(42);
		}
		List<String> attributes = new ArrayList<>();
		attributes.add("ID");
		
		// The attribute list is passed but readObject does not use it, so the whole matching row
		// comes back.
		DataBean ret = readObject(objectKey, attributes);
		if (ret != null) {
			ret.setObjectInternalRef(ret.getAttributeValue("ID"));			
		}
		return ret;
	}

	// ---------------------
	// OUTBOUND OPERATIONS
	// ---------------------

	@Override
	public Map<String, Object> createObject(EventOperationType operation, DataBean data) throws DriverException {
		// Returns null on every successful path; failures are logged and rethrown as
		// DriverException 24, and an unknown class raises 41.
		String objectClass = data.getObjectClass();

		// ASSIGNMENT_RECON is handled only in full-reconciliation mode; without it the class
		// reaches the final else and raises 41.
		if (objectClass.equals("ASSIGNMENT_RECON") && isSynclean) {
			synclean.createObject(operation, data);
			return null;
		}
		if (objectClass.equals("USER")) {
			try {

				// USER and ORGANIZATIONAL_UNIT rows get LAST_MOD_TIME set to the current time
				// before the insert, then saveTransaction(null) commits the JDBC insert.
				Timestamp timestamp = new Timestamp(Calendar.getInstance().getTimeInMillis());
				data.setCurrentAttributeValue("LAST_MOD_TIME", timestamp);

				ercJdbcUtil.insertUser(data.getCurrentAttributesValues());
				this.saveTransaction(null);
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(24);
			}
		} else if (objectClass.equals("ORGANIZATIONAL_UNIT")) {
			try {
				Timestamp timestamp = new Timestamp(Calendar.getInstance().getTimeInMillis());
				data.setCurrentAttributeValue("LAST_MOD_TIME", timestamp);

				ercJdbcUtil.insertOrgUnit(data.getCurrentAttributesValues());
				this.saveTransaction(null);
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(24);
			}
		} else if (objectClass.equals("ENTITLEMENT")) {
			try {

				// A parent name or parent reference turns the create into an add-child event
				// linking the entitlement to its parent; without them a plain role-create event is
				// written.
				if (data.containsAttribute("PARENT_NAME") || data.containsAttribute("PARENT_EXTERNAL_REF")) {
					EventTarget eventTarget = fillTargetEvent_entitlementChild(data);
					eventTarget.setOperation(LiveEvents.TARGET_ROLEADDCHILD.getOperation());
					this.saveTransaction(eventTarget);
				} else {
					// The message given here is not kept: the surrounding catch rethrows every
					// failure as a bare DriverException 24.
					if(data.getCurrentAttribute("NAME")==null) {
						throw new DriverException(24,"Missing mandatory attribute NAME");
					}
					EventTarget eventTarget = fillTargetEvent_entitlement(data);
					eventTarget.setOperation(LiveEvents.TARGET_ROLECREATE.getOperation());
					this.saveTransaction(eventTarget);
				}
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(24);
			}
		} else if (objectClass.equals("ACCOUNT")) {
			try {
				EventTarget eventTarget = fillTargetEvent_account(data);
				eventTarget.setOperation(LiveEvents.TARGET_ACCOUNTCREATE.getOperation());
				this.saveTransaction(eventTarget);

			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(24);
			}
		} else if (objectClass.equals("ASSIGNMENT")) {
			try {
				EventTarget eventTarget = fillTargetEvent_assignments(data);
				eventTarget.setOperation(LiveEvents.TARGET_PERMISSIONADD.getOperation());
				this.saveTransaction(eventTarget);
				
				// The permission row is committed before the right row, so if building or saving
				// the right fails, the permission event stays written and the call still raises
				// 24.
				if(data.containsAttribute("RIGHT_NAME") && data.containsAttribute("RIGHT_VALUE")){
					eventTarget = fillTargetEvent_assignments_rights(data, true);
					eventTarget.setOperation(LiveEvents.TARGET_RIGHTADD.getOperation());
					this.saveTransaction(eventTarget);					
				}
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(24);
			}
		} else {
			throw new DriverException(41);

		}
		return null;
	}

	@Override
	public void deleteObject(EventOperationType operation, DataBean objectKey) throws DriverException {
		String objectClass = objectKey.getObjectClass();
		if (objectClass.equals("USER")) {
			try {
				// Without an internal reference the row is found by PM_CODE through findObject; if
				// that also fails the delete raises 26. Every failure is rewrapped as 26 with the
				// exception text.
				Object id = objectKey.getObjectInternalRef();
				if(id==null) {
					DataBean existingObject = new DataBean("USER");
					existingObject.setCurrentAttributeValue("PM_CODE",objectKey.getAttributeValue("PM_CODE"));					
					existingObject = findObject(existingObject);
					if (existingObject!=null) {
						id = existingObject.getObjectInternalRef();
					}
				}
				if(id==null) {
					throw new DriverException(26,"USER_ERC row not found.");
				}
				ercJdbcUtil.deleteUser(id);
				this.saveTransaction(null);
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(26,e.toString());
			}
		} else if (objectClass.equals("ORGANIZATIONAL_UNIT")) {
			try {
				Object id = objectKey.getObjectInternalRef();
				if(id==null) {
					DataBean existingObject = new DataBean("ORGANIZATIONAL_UNIT");
					existingObject.setCurrentAttributeValue("OU",objectKey.getAttributeValue("OU"));					
					existingObject = findObject(existingObject);
					if (existingObject!=null) {
						id = existingObject.getObjectInternalRef();
					}
				}
				if(id==null) {
					throw new DriverException(26,"ORGANIZATIONAL_UNIT_ERC row not found.");
				}
				ercJdbcUtil.deleteOrgUnit(id);
				this.saveTransaction(null);
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(26,e.toString());
			}
		} else if (objectClass.equals("ENTITLEMENT")) {
			try {

				// Entitlement, account and assignment deletes only queue an EventTarget with a
				// remove operation; nothing is deleted directly.
				EventTarget eventTarget = fillTargetEvent_entitlement(objectKey);
				eventTarget.setOperation(LiveEvents.TARGET_ROLEREMOVE.getOperation());
				this.saveTransaction(eventTarget);

			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(26,e.toString());
			}
		} else if (objectClass.equals("ACCOUNT")) {
			try {
				EventTarget eventTarget = fillTargetEvent_account(objectKey);
				eventTarget.setOperation(LiveEvents.TARGET_ACCOUNTREMOVE.getOperation());
				this.saveTransaction(eventTarget);
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(26,e.toString());
			}
		} else if (objectClass.equals("ASSIGNMENT")) {
			try {
				EventTarget eventTarget = fillTargetEvent_assignments(objectKey);
				eventTarget.setOperation(LiveEvents.TARGET_PERMISSIONREMOVE.getOperation());
				this.saveTransaction(eventTarget);
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(26,e.toString());
			}
		} else {
			throw new DriverException(41);
		}
	}

	@Override
	public Map<String, Object> modifyObject(EventOperationType operation, DataBean data) throws DriverException {
		// Operations are detected once for every class, but only the ACCOUNT and ASSIGNMENT
		// branches use them.
		List<EventOperationType> operations = detectOperationsFromDataBean(EventType.TYPE_MODIFY, data, operation);
		String objectClass = data.getObjectClass();
		if (objectClass.equals("USER")) {
			int ret = -1;
			try {
				
				Object id = data.getObjectInternalRef();
				if(id==null) {
					DataBean existingObject = new DataBean("USER");
					existingObject.setCurrentAttributeValue("PM_CODE",data.getAttributeValue("PM_CODE"));					
					existingObject = findObject(existingObject);
					if (existingObject!=null) {
						id = existingObject.getObjectInternalRef();
					}
				}
				if(id==null) {
					throw new DriverException(25,"USER_ERC row not found.");
				}
				
				// The timestamp is written into the DataBean, so LAST_MOD_TIME is part of the
				// values modifyUser stores.
				Timestamp timestamp = new Timestamp(Calendar.getInstance().getTimeInMillis());
				data.setCurrentAttributeValue("LAST_MOD_TIME", timestamp);

				ret = ercJdbcUtil.modifyUser(data.getCurrentAttributesValues(), id);
				this.saveTransaction(null);
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(25);
			}
			// modifyUser's count decides the result: 1 succeeds, 0 means no row matched, any other
			// value, for example 2, is reported as not unique. The commit in saveTransaction has
			// already run, so a count of 2 still leaves both updated rows committed.
			if (ret == 1) {
				return null;
			} else if (ret == 0) {
				throw new DriverException(25, "Object not found");
			} else {
				throw new DriverException(25, "Object not unique");
			}
		} else if (objectClass.equals("ORGANIZATIONAL_UNIT")) {
			// The outer catch also catches the DriverExceptions thrown below for counts other than
			// 1 and rethrows them as a bare 25, so callers cannot tell not-found from not-unique
			// for this class.
			try {
				int ret = -1;
				try {
					Object id = data.getObjectInternalRef();
					if(id==null) {
						DataBean existingObject = new DataBean("ORGANIZATIONAL_UNIT");
						existingObject.setCurrentAttributeValue("OU",data.getAttributeValue("OU"));					
						existingObject = findObject(existingObject);
						if (existingObject!=null) {
							id = existingObject.getObjectInternalRef();
						}
					}
					if(id==null) {
						throw new DriverException(25,"ORGANIZATIONAL_UNIT_ERC row not found.");
					}
					ret = ercJdbcUtil.modifyOrgunit(data.getCurrentAttributesValues(), id);
					this.saveTransaction(null);
				} catch (Exception e) {
					logger.error(e);
					throw new DriverException(25);
				}
				if (ret == 1) {
					return null;
				} else if (ret == 0) {
					throw new DriverException(25, "Object not found");
				} else {
					throw new DriverException(25, "Object not unique");
				}
			} catch (Exception e) {
				throw new DriverException(25);
			}

		} else if (objectClass.equals("ENTITLEMENT")) {
			try {

				EventTarget eventTarget = null;
				if (data.containsAttribute("PARENT_NAME") || data.containsAttribute("PARENT_EXTERNAL_REF")) {
					// A parent attribute that is present but not a current value is treated as
					// removed, so the same builder writes a remove-child event instead of an
					// add-child one.
					if (data.isCurrentAttribute("PARENT_NAME") || data.isCurrentAttribute("PARENT_EXTERNAL_REF")) {
						eventTarget = fillTargetEvent_entitlementChild(data);
						eventTarget.setOperation(LiveEvents.TARGET_ROLEADDCHILD.getOperation());
						this.saveTransaction(eventTarget);

					} else {
						eventTarget = fillTargetEvent_entitlementChild(data);
						eventTarget.setOperation(LiveEvents.TARGET_ROLEREMOVECHILD.getOperation());
						this.saveTransaction(eventTarget);
					}
				}
				// Changes to the entitlement's own fields are written with the role-create
				// operation, after any parent-link event.
				if (data.containsAttribute("DESCRIPTION")	|| data.containsAttribute("NAME")	|| data.containsAttribute("HAS_BUSINESS_ACTIVITIES")) {
					eventTarget = fillTargetEvent_entitlement(data);
					eventTarget.setOperation(LiveEvents.TARGET_ROLECREATE.getOperation());
					this.saveTransaction(eventTarget);
				}
				return null;
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(25);
			}

		} else if (objectClass.equals("ACCOUNT")) {
			try {
				EventTarget eventTarget = null;
				// Each detected account operation becomes its own committed EventTarget, in the
				// fixed order modify, password, disable, enable, whatever order
				// detectOperationsFromDataBean returned them in.
				if(operations.contains(EventOperationType.OPERATION_ACCOUNT_MODIFY)) {
					eventTarget = fillTargetEvent_account(data);
					eventTarget.setOperation(LiveEvents.TARGET_ACCOUNTMODIFY.getOperation());
					this.saveTransaction(eventTarget);
				}
				if(operations.contains(EventOperationType.OPERATION_ACCOUNT_PWD)) {
					eventTarget = fillTargetEvent_account(data);
					eventTarget.setOperation(LiveEvents.TARGET_ACCOUNTPWDCHANGE.getOperation());
					this.saveTransaction(eventTarget);
				}
				if(operations.contains(EventOperationType.OPERATION_ACCOUNT_DISABLE)) {
					eventTarget = fillTargetEvent_account(data);
					eventTarget.setOperation(LiveEvents.TARGET_ACCOUNTDISABLE.getOperation());
					this.saveTransaction(eventTarget);
				}
				if(operations.contains(EventOperationType.OPERATION_ACCOUNT_ENABLE)) {
					eventTarget = fillTargetEvent_account(data);
					eventTarget.setOperation(LiveEvents.TARGET_ACCOUNTENABLE.getOperation());
					this.saveTransaction(eventTarget);
				}
				return null;
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(25);
			}
		} else if (objectClass.equals("ASSIGNMENT")) {
			try {
				if(operations.contains(EventOperationType.OPERATION_ASSIGNMENT_RIGHT_ADD)){
					EventTarget eventTarget = fillTargetEvent_assignments_rights(data, true);
					eventTarget.setOperation(LiveEvents.TARGET_RIGHTADD.getOperation());
					this.saveTransaction(eventTarget);
				}
				if (operations.contains(EventOperationType.OPERATION_ASSIGNMENT_RIGHT_REMOVE)) {
					EventTarget eventTarget = fillTargetEvent_assignments_rights(data, false);
					eventTarget.setOperation(LiveEvents.TARGET_RIGHTREMOVE.getOperation());
					this.saveTransaction(eventTarget);
				}
				return null;
			} catch (Exception e) {
				logger.error(e);
				throw new DriverException(25);
			}
		} else {
			throw new DriverException(41);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public DataBean readObject(DataBean objectKey, List<String> attributes) throws DriverException {
		String objectClass = objectKey.getObjectClass();

		if (objectClass.equals("USER")) {
			try {
				// An empty filter is refused with 33, because the lookup would otherwise have
				// nothing to match on.
				if (objectKey.getCurrentAttributesValues().isEmpty()) {
					throw new DriverException(33, "Serach filter is null or empty. Can't find object USER");
				}
				// Matches on all current attribute values; a null or empty map means no row, which
				// findObject and the delete and modify lookups read as not found.
				Map<String,Object> attributesMap = ercJdbcUtil.findUserByExample(objectKey.getCurrentAttributesValues());
				if(attributesMap==null) {
					return null;
				} else if(attributesMap.isEmpty()) {
					return null;
				} else 	{
					DataBean data = new DataBean("USER");
					data.setAttributesValues(attributesMap);
					return data;
				}
			} catch (Exception e) {
				throw new DriverException(33, e.toString());
			}			
		} else if (objectClass.equals("ORGANIZATIONAL_UNIT")) {
			try {
				if (objectKey.getCurrentAttributesValues().isEmpty()) {
					throw new DriverException(33, "Serach filter is null or empty. Can't find object USER");
				}
				Map<String,Object> attributesMap = ercJdbcUtil.findOrgUnitByExample(objectKey.getCurrentAttributesValues());
				if(attributesMap==null) {
					return null;
				} else if(attributesMap.isEmpty()) {
					return null;
				} else 	{
					DataBean data = new DataBean("ORGANIZATIONAL_UNIT");
					data.setAttributesValues(attributesMap);
					return data;
				}
			} catch (Exception e) {
				throw new DriverException(33);
			}			
		} else if (objectClass.equals("ENTITLEMENT")) {
			throw new DriverException(42);
		} else if (objectClass.equals("ACCOUNT")) {
			throw new DriverException(42);
		} else if (objectClass.equals("ASSIGNMENT")) {
			throw new DriverException(42);
		} else {
			throw new DriverException(41);
		}
	}

	// -----------------------
	// LOGGER INJECTION
	// -----------------------

	@Override
	public void setLogger(ILogger logger) {
		this.logger = logger;
	}

	// --------------------------
	// CONFIGURATION INJECTION
	// --------------------------

	@SuppressWarnings("unchecked")
	@Override
	public BeanList<DriverPropertyBean> saveConfiguration() throws DriverException {
		return null;
	}

	// ---------------------------------------
	// UTILITY FOR OUTBOUND EVENTS FROM DRIVER
	// ---------------------------------------

	@SuppressWarnings("unchecked")
	private List<UserEventErc> getUnprocessedOutEvents() throws DriverException {
		// With an explicit id list set through setEventsToBeProcessed, only those rows are read;
		// otherwise the first 50 rows for the configured TARGET are read, ordered by id.
		try {
			t0 = System.currentTimeMillis();
			if(eventsToBeProcessed!=null) {
				return checkEventsToBeProcessed();
			}
			String targetName = driverConfiguration.getInternalParameter("TARGET");
			UserEventErc userEventErcFilter = new UserEventErc();
			userEventErcFilter.setTarget(targetName);
			userEventErcFilter.addOrder("id", 0);
			// With Paging the result list starts with a Paging element holding the count; it is
			// removed so only UserEventErc rows are returned.
			List res =cmdhome.findByCriteria(userEventErcFilter,new Paging(50));
			// check if query is done or not;
			if (res != null) {
				// A null result or a count of 0 yields an empty list, which readNextChange treats
				// as no more changes.
				Paging p = (Paging) res.get(0);
				if (p.getCount() > 0) {
					res.remove(0);
					t1 = System.currentTimeMillis();
					logger.debug("Performance analisys - getUnprocessedOutEvents =" + (t1 - t0));
					logger.debug("Performance analisys - # events =" + res.size());
					return res;
				}
			}
			return new ArrayList<>();
		} catch (Exception e) {
			logger.error(e);
			throw new DriverException(32);
		}
	}
	public void feedbackToOutEvent_Error(Long eventId,String trace) throws DriverException {
		try {
			// Loads the row by id and marks it as failed with status 2, which also deletes it (see
			// feedbackToEventOut).
			UserEventErc eventLog = new UserEventErc();
			eventLog.setId(eventId);
			eventLog = (UserEventErc)cmdhome.checkID(eventLog,true);
			feedbackToOutEvent_Error(eventLog,trace);		}
		catch (DBMSException e) {
		    throw new DriverException(1,"Error providing feedback to USER_EVENT_ERC, "+e.getMessage());
		}
	}
	
	private void feedbackToOutEvent_Success(UserEventErc eventLog, String trace) throws DriverException {
		// Status 1 marks success and status 2 failure; both paths go through feedbackToEventOut
		// and so delete the row.
		feedbackToEventOut(eventLog, 1,trace);
	}

	private void feedbackToOutEvent_Error(UserEventErc eventLog,String trace) throws DriverException {
        feedbackToEventOut(eventLog, 2,trace);
	}
	
	private Event createEventObject(UserEventErc eventLog) throws DriverException {
		try {
			long operation = eventLog.getOperation();
			String codOperation = eventLog.getCodOperation();
			// Rows from the target, other than password changes, get success feedback and produce
			// no event, so changes the target made itself are not sent back to it.
			if (codOperation.startsWith(CODE_OPERATION_FROM_TARGET) && ( operation!=LiveEvents.OUT_ACCOUNTPWDCHANGE.getOperation() )) {
				// ---------------------------------------------
				// EVENT FROM TARGET, JUST SET FEEDBACK AS SYNCH
				// ---------------------------------------------
				try {
					feedbackToOutEvent_Success(eventLog,"Event from target discarded.");
				} catch (DriverException e) {
					throw e;
				}
				return null;
			} else {
				
				// A missing user id is an error: the catch below records it on the row with error
				// feedback and returns null.
				if (eventLog.getUserId() == null) {
					throw new DriverException(32,"Missing Account unique identifier.");
				}

				// Dispatches on the numeric operation: permission, right and resource operations
				// build assignment events, account lifecycle and password operations build account
				// events, and account modify builds an attribute-change event.
				if (operation == LiveEvents.OUT_PERMISSIONADD.getOperation() || operation == LiveEvents.OUT_PERMISSIONREMOVE.getOperation() || operation == LiveEvents.OUT_RIGHTADD.getOperation()	|| operation == LiveEvents.OUT_RIGHTREMOVE.getOperation() || operation == LiveEvents.OUT_RESOURCEADD.getOperation() || operation == LiveEvents.OUT_RESOURCEREMOVE.getOperation()) {
					return createAssignmentsOutEvent(eventLog);
				} else if (operation == LiveEvents.OUT_ACCOUNTCREATE.getOperation() || operation == LiveEvents.OUT_ACCOUNTREMOVE.getOperation() || operation == LiveEvents.OUT_ACCOUNTENABLE.getOperation()
						 || operation == LiveEvents.OUT_ACCOUNTDISABLE.getOperation() || operation == LiveEvents.OUT_ACCOUNTPWDCHANGE.getOperation() ) {
					return createAccountOutEvent(eventLog);
				} else if (operation == LiveEvents.OUT_ACCOUNTMODIFY.getOperation()) {
					return createAccountAttrModifyOutEvent(eventLog);
				} else {
					throw new DriverException(32, "Operation: " + operation + " unknown.");
				}
			}
		} catch (Exception e) {
			// Any failure, including a null operation code or operation, is logged, written to the
			// row as error feedback, and turned into a null result so readNextChange moves on.
			logger.error(e);
			try {
			    feedbackToOutEvent_Error(eventLog,e.getMessage());			
			} catch (DriverException e1) {
			    throw e1;
			}
			return null;
		}
	}

	private Event createAssignmentsOutEvent(UserEventErc eventLog) throws DriverException {
		long operation = eventLog.getOperation();
		String target = eventLog.getTarget();
		DataBean data = null;
		Event ev = new Event();
		ev.setEventId(Long.toString(eventLog.getId()));
		ev.setTargetName(target);
		ev.setEventAttribute("OPERATION", operation);
		ev.setEventAttribute("CODE_OPERATION", eventLog.getCodOperation());
		// Resource add and remove pass the dispatch in createEventObject but are not handled here,
		// so they end in the unknown-operation error and get error feedback.
		if (operation == LiveEvents.OUT_PERMISSIONADD.getOperation() || operation == LiveEvents.OUT_PERMISSIONREMOVE.getOperation()) {
			data = new AssignmentObjClass();
			// In identity-brokerage mode the bean is flagged so it goes through mappings even when
			// empty.
			if(isIdentityBrokerage) {
				data.setGoThroughEmptyMapping(true); 
			}
			if (operation == LiveEvents.OUT_PERMISSIONADD.getOperation()) {
				ev.setEventType(EventType.TYPE_ADD);
				ev.setOperation(EventOperationType.OPERATION_ASSIGNMENT_ADD);

			} else {
				ev.setEventType(EventType.TYPE_DELETE);
				ev.setOperation(EventOperationType.OPERATION_ASSIGNMENT_REMOVE);
			}
			 
			data.setCurrentAttributeValue("ACCOUNT_CODE", eventLog.getUserId());
			data.setCurrentAttributeValue("USER_ERC_ID", eventLog.getUserErc());
			data.setCurrentAttributeValue("ENTITLEMENT_NAME", eventLog.getAttr1());
			data.setCurrentAttributeValue("PERMISSION_TYPE", eventLog.getAttr2());
			data.setCurrentAttributeValue("ENTITLEMENT_REF", eventLog.getAttr3());
			data.setCurrentAttributeValue("APPLICATION_NAME", eventLog.getApplication());
			data.setCurrentAttributeValue("ENTITLEMENT_TYPE", eventLog.getAttr5());
		} else if (operation == LiveEvents.OUT_RIGHTADD.getOperation() || operation == LiveEvents.OUT_RIGHTREMOVE.getOperation()) {
			data = new AssignmentObjClass();
			if(isIdentityBrokerage) {
				data.setGoThroughEmptyMapping(true); 
			}
			if (operation == LiveEvents.OUT_RIGHTADD.getOperation()) {
				ev.setEventType(EventType.TYPE_ADD);
				ev.setOperation(EventOperationType.OPERATION_ASSIGNMENT_RIGHT_ADD);

			} else {
				ev.setEventType(EventType.TYPE_DELETE);
				ev.setOperation(EventOperationType.OPERATION_ASSIGNMENT_RIGHT_REMOVE);
			}
			
			data.setCurrentAttributeValue("ACCOUNT_CODE", eventLog.getUserId());
			data.setCurrentAttributeValue("USER_ERC_ID", eventLog.getUserErc());
			data.setCurrentAttributeValue("APPLICATION_NAME", eventLog.getApplication());
			// For right events the row's fields are used differently than for permissions: attr3
			// holds the entitlement name and attr1 and attr2 the right name and value, while for
			// permissions attr1 is the entitlement name.
			data.setCurrentAttributeValue("ENTITLEMENT_NAME", eventLog.getAttr3());
			data.setCurrentAttributeValue("ENTITLEMENT_TYPE", eventLog.getAttr5());		
			data.setCurrentAttributeValue("RIGHT_NAME", eventLog.getAttr1());
			data.setCurrentAttributeValue("RIGHT_VALUE", eventLog.getAttr2());

		} else {
			throw new DriverException(32, "Operation: " + operation + " unknown.");
		}
		ev.setBean(data);
		return ev;
	}

	private DataBean addChangeLogAttributes(UserEventErc eventLog, DataBean data) throws DriverException {
		try {
			  // add REMOTE and LOCAL_FIXED attributes from changelog
		    EventOut eventOut = eventLog.getEventOut();
		    if (eventOut == null) {
    	        	return data;
	    	    }

	    	    ChangeLog changeLog = eventOut.getChangeLog();
	    	    if (changeLog == null) {
	    	        	return data;
	    	    }
	    	    byte[] json = changeLog.getBlob();

	    	    if (json == null) {
	    	        	return data;
	    	    }

	    	    // The blob is JSON for ChangeLogBean.AccountAttributes; REMOTE keys are read first
	    	    // as lists of old and new values and flagged to go through empty mapping, keeping
	    	    // their names as parsed.
	    	    ChangeLogBean.AccountAttributes accountAttrs = mapper.readValue(json, ChangeLogBean.AccountAttributes.class);

	    	    for (String attributeKey: accountAttrs.keySet(AccountAttributeType.REMOTE)) {
	    	        	boolean isRemote = true;
	    	        	String attributeName = ChangeLogBean.AccountAttributes.parseKey(attributeKey);
	    	        	List<String> oldValue = accountAttrs.getOldValues(attributeKey);
	    	        	List<String> newValue = accountAttrs.getNewValues(attributeKey);

	    	        	if (!isRemote) {
	    	            attributeName = attributeName.toUpperCase();
	    	        	}

	    	        	DataBeanAttribute attr = new DataBeanAttribute(attributeName);

	    	        	if (newValue != null) {
	    	            attr.setNewValue(newValue);
	    	        	}

	    	        	if (oldValue != null) {
	    	            attr.setOldValue(oldValue);
	    	        	}

	    	        	if (isRemote) {
	    	            attr.setGoThroughEmptyMapping(true);
	    	        	}

	    	    	data.setDataBeanAttribute(attr);
	    	    }

	    	    // LOCAL_FIXED keys use single values and upper-case names; a name already added
	    	    // from the REMOTE pass is skipped, so REMOTE values take priority.
	    	    for (String attributeKey: accountAttrs.keySet(AccountAttributeType.LOCAL_FIXED)) {
	    	        	boolean isRemote = false;
	    	        	String attributeName = ChangeLogBean.AccountAttributes.parseKey(attributeKey);

	    	        	// we already read the attribute via REMOTE
	    	        	if (data.getDataBeanAttribute(attributeName) != null) {
	    	            continue;
	    	        	}

	    	        	String oldValue = accountAttrs.getOldValue(attributeKey);
	    	        	String newValue = accountAttrs.getNewValue(attributeKey);

	    	        	if (!isRemote) {
	    	            // The display-name key is first replaced by the enum constant's name so it
	    	            // matches the upper-case naming used for the other fixed attributes.
	    	            if (AccountAttributeName.DISPLAY_NAME.getName().equalsIgnoreCase(attributeName)) {
	    	                attributeName = AccountAttributeName.DISPLAY_NAME.toString();
	    	            }

	    	            attributeName = attributeName.toUpperCase();
	    	        	}

	    	        	DataBeanAttribute attr = new DataBeanAttribute(attributeName);

	    	        	if (newValue != null) {
	    	            attr.setNewValue(newValue);
	    	        	}

	    	        	if (oldValue != null) {
	    	            attr.setOldValue(oldValue);
	    	        	}

	    	        	if (isRemote) {
	    	            attr.setGoThroughEmptyMapping(true);
	    	        	}

	    	        	data.setDataBeanAttribute(attr);
	    	    }
			
		} catch (Exception e) {
			// A parse or mapping failure is only logged; attributes added before the failure stay
			// on the bean and the event is still delivered.
			logger.error(e.getMessage()); // do not throw an exception to the target
		}
		return data;
	}
	
	private Event createAccountOutEvent(UserEventErc eventLog) throws DriverException {
		long operation = eventLog.getOperation();
		String target = eventLog.getTarget();
		DataBean data = null;
		Event ev = new Event();
		ev.setEventId(Long.toString(eventLog.getId()));
		ev.setTargetName(target);
		ev.setEventAttribute("OPERATION", operation);
		ev.setEventAttribute("CODE_OPERATION", eventLog.getCodOperation());

		// Each account operation gets its own event type and operation and only the fields it
		// needs; CODE and USER_ERC_ID are always set.
		if (operation == LiveEvents.OUT_ACCOUNTCREATE.getOperation()) {
			data = new AccountObjClass();
			ev.setEventType(EventType.TYPE_ADD);
			ev.setOperation(EventOperationType.OPERATION_ACCOUNT_CREATE);

			data.setCurrentAttributeValue("CODE", eventLog.getUserId());
			data.setCurrentAttributeValue("USER_ERC_ID", eventLog.getUserErc());
			data.setCurrentAttributeValue("LOCK_CODE", eventLog.getAttr3());
			// Lock code "000000" or no lock code means enabled; any other value, for example
			// "000100", sets DISABLED to true.
			if ((eventLog.getAttr3()!= null) && !eventLog.getAttr3().equals("000000")) {
				data.setCurrentAttributeValue("DISABLED", Boolean.TRUE);
			} else {
				data.setCurrentAttributeValue("DISABLED", Boolean.FALSE);
			}
			data.setCurrentAttributeValue("PASSWORD", eventLog.getAttr2());

			// Only account creation, among these branches, adds change-log attributes.
			addChangeLogAttributes(eventLog, data);
			
		} else if (operation == LiveEvents.OUT_ACCOUNTREMOVE.getOperation()) {

			data = new AccountObjClass();
			ev.setEventType(EventType.TYPE_DELETE);
			ev.setOperation(EventOperationType.OPERATION_ACCOUNT_REMOVE);

			data.setCurrentAttributeValue("CODE", eventLog.getUserId());
			data.setCurrentAttributeValue("USER_ERC_ID", eventLog.getUserErc());

		} else if (operation == LiveEvents.OUT_ACCOUNTDISABLE.getOperation()) {

			data = new AccountObjClass();
			ev.setEventType(EventType.TYPE_MODIFY);
			ev.setOperation(EventOperationType.OPERATION_ACCOUNT_DISABLE);
			
			data.setCurrentAttributeValue("CODE", eventLog.getUserId());
			data.setCurrentAttributeValue("USER_ERC_ID", eventLog.getUserErc());

			data.setCurrentAttributeValue("DISABLED", Boolean.TRUE);
			data.setCurrentAttributeValue("LOCK_CODE", eventLog.getAttr3());

		} else if (operation == LiveEvents.OUT_ACCOUNTENABLE.getOperation()) {

			data = new AccountObjClass();
			ev.setEventType(EventType.TYPE_MODIFY);
			ev.setOperation(EventOperationType.OPERATION_ACCOUNT_ENABLE);

			data.setCurrentAttributeValue("CODE", eventLog.getUserId());
			data.setCurrentAttributeValue("USER_ERC_ID", eventLog.getUserErc());
			data.setCurrentAttributeValue("DISABLED", Boolean.FALSE);
			data.setCurrentAttributeValue("LOCK_CODE", eventLog.getAttr3());
			
		} else if (operation == LiveEvents.OUT_ACCOUNTPWDCHANGE.getOperation() ) {

			data = new AccountObjClass();
			ev.setEventType(EventType.TYPE_MODIFY);
			ev.setOperation(EventOperationType.OPERATION_ACCOUNT_PWD);

			data.setCurrentAttributeValue("CODE", eventLog.getUserId());
			data.setCurrentAttributeValue("USER_ERC_ID", eventLog.getUserErc());
			data.setCurrentAttributeValue("PASSWORD", eventLog.getAttr2());
		}  else {
			// Reached only if createEventObject's dispatch and this chain disagree; the null
			// result is then skipped by readNextChange without feedback.
			return null;
		}
		ev.setBean(data);
		return ev;
	}

	private Event createAccountAttrModifyOutEvent(UserEventErc eventLog) throws DriverException {
		long operation = eventLog.getOperation();
		String target = eventLog.getTarget();
		DataBean data = new AccountObjClass();
		Event ev = new Event();
		ev.setEventId(Long.toString(eventLog.getId()));
		ev.setTargetName(target);
		ev.setEventAttribute("OPERATION", operation);
		ev.setEventAttribute("CODE_OPERATION", eventLog.getCodOperation());
		ev.setEventType(EventType.TYPE_MODIFY);
		ev.setOperation(EventOperationType.OPERATION_ACCOUNT_MODIFY);

		// attr4 carries the previous account code, so a differing value means a rename.
		String userId = eventLog.getUserId();
		String oldUserId = eventLog.getAttr4();
		data.setCurrentAttributeValue("USER_ERC_ID", eventLog.getUserErc());
		// For a rename, for example attr4 "A1" and user id "A2", CODE gets current "A2" and
		// removed "A1", and the change-log attributes are not added; otherwise the change-log
		// attributes carry the modified fields.
		if (oldUserId != null && !oldUserId.equals(userId)) {
			data.setCurrentAttributeValue("CODE", userId);
			data.setRemovedAttributeValue("CODE", oldUserId);
		} else {
			data.setCurrentAttributeValue("CODE", userId);

			
			addChangeLogAttributes(eventLog, data);
		}
		ev.setBean(data);
		return ev;
	}

	private EventTarget fillTargetEvent_entitlementChild(DataBean data) throws DriverException {
		EventTarget eventTarget = new EventTarget();

		// Puts the parent entitlement in attr1 to attr5, with attr4 fixed to EXTERNAL_ROLE, and
		// the child in attr6 to attr10. Uses getAttributeValue rather than getCurrentAttribute, so
		// the remove-child path in modifyObject, where parent values are not current, still fills
		// them.
		eventTarget.setCode(" ");
		eventTarget.setAttr1((String) data.getAttributeValue("PARENT_NAME"));
		eventTarget.setAttr2((String) data.getAttributeValue("PARENT_PERMISSION_TYPE"));
		eventTarget.setAttr3((String) data.getAttributeValue("PARENT_EXTERNAL_REF"));
		eventTarget.setAttr4("EXTERNAL_ROLE");
		eventTarget.setAttr5((String) data.getAttributeValue("PARENT_DESCRIPTION"));
		eventTarget.setAttr6((String) data.getAttributeValue("NAME"));
		eventTarget.setAttr7((String) data.getAttributeValue("PERMISSION_TYPE"));
		eventTarget.setAttr8((String) data.getAttributeValue("EXTERNAL_REF"));
		eventTarget.setAttr9((String) data.getAttributeValue("TYPE"));
		eventTarget.setAttr10((String) data.getAttributeValue("DESCRIPTION"));

		// SPARE_ATTR10 is used only when the child has no DESCRIPTION, because attr10 is already
		// taken by the description.
		if (eventTarget.getAttr10() == null) {
			eventTarget.setAttr10(getStringValue(data.getCurrentAttribute("SPARE_ATTR10")));
		}
		eventTarget.setAttr11(getStringValue(data.getCurrentAttribute("SPARE_ATTR11")));
		eventTarget.setAttr12(getStringValue(data.getCurrentAttribute("SPARE_ATTR12")));
		eventTarget.setAttr13(getStringValue(data.getCurrentAttribute("SPARE_ATTR13")));
		eventTarget.setAttr14(getStringValue(data.getCurrentAttribute("SPARE_ATTR14")));
		eventTarget.setAttr15(getStringValue(data.getCurrentAttribute("SPARE_ATTR15")));
		eventTarget.setAttr16(getStringValue(data.getCurrentAttribute("SPARE_ATTR16")));
		eventTarget.setAttr17(getStringValue(data.getCurrentAttribute("SPARE_ATTR17")));
		eventTarget.setAttr18(getStringValue(data.getCurrentAttribute("SPARE_ATTR18")));
		eventTarget.setAttr19(getStringValue(data.getCurrentAttribute("SPARE_ATTR19")));
		eventTarget.setAttr20(getStringValue(data.getCurrentAttribute("SPARE_ATTR20")));

		eventTarget.setApplication((String) data.getAttributeValue("APPLICATION_NAME"));
		
		if(data.getProcessId()!=null) {
			eventTarget.setProcessID(data.getProcessId());
		} else {
			eventTarget.setProcessID(defaultProcessId);
		}
		
		String targetName = data.getTargetName();
		// Overwrites the SPARE_ATTR11 value set above: for child links attr11 always holds the
		// target name.
		eventTarget.setAttr11(targetName);
		eventTarget.setTarget(targetName);

		// setting init state and automatic late priority
		eventTarget.setState((long) 0);
		eventTarget.setPriority((long) 0);

		// setting time created
		eventTarget.setDateEvent(new Date());
		eventTarget.setDateProcess(new Date());

		return eventTarget;

	}

	private EventTarget fillTargetEvent_entitlement(DataBean data) throws DriverException {
		EventTarget eventTarget = new EventTarget();
		// filling available parameter
		eventTarget.setCode(" ");
		// Only current values are read, so an entitlement change that only removes a value leaves
		// the matching field null.
		eventTarget.setAttr1((String) data.getCurrentAttribute("NAME"));
		eventTarget.setAttr2((String) data.getCurrentAttribute("PERMISSION_TYPE"));
		eventTarget.setAttr3((String) data.getCurrentAttribute("EXTERNAL_REF"));
		eventTarget.setAttr4((String) data.getCurrentAttribute("TYPE"));
		eventTarget.setAttr5((String) data.getCurrentAttribute("DESCRIPTION"));
		Object hasRight = data.getCurrentAttribute("HAS_RIGHTS");
		// Only presence counts: any non-null HAS_RIGHTS or HAS_BUSINESS_ACTIVITIES value, even
		// false, sets the flag to "1".
		if (hasRight != null)  {
			eventTarget.setAttr6("1");
		}
		Object hasBusinessActivities = data.getCurrentAttribute("HAS_BUSINESS_ACTIVITIES");
		if (hasBusinessActivities != null)  {
			eventTarget.setAttr7("1");
		}
		eventTarget.setApplication((String) data.getCurrentAttribute("APPLICATION_NAME"));

		// Defaults chain: without TYPE, attr4 becomes "PERMISSION"; without PERMISSION_TYPE, attr2
		// copies attr4, so a TYPE of "ROLE" and no permission type gives "ROLE" in both.
		if (eventTarget.getAttr4() == null) {
			eventTarget.setAttr4("PERMISSION");
		}
		if (eventTarget.getAttr2() == null) {
			eventTarget.setAttr2(eventTarget.getAttr4());
		}

		eventTarget.setAttr10(getStringValue(data.getCurrentAttribute("SPARE_ATTR10")));
		eventTarget.setAttr11(getStringValue(data.getCurrentAttribute("SPARE_ATTR11")));
		eventTarget.setAttr12(getStringValue(data.getCurrentAttribute("SPARE_ATTR12")));
		eventTarget.setAttr13(getStringValue(data.getCurrentAttribute("SPARE_ATTR13")));
		eventTarget.setAttr14(getStringValue(data.getCurrentAttribute("SPARE_ATTR14")));
		eventTarget.setAttr15(getStringValue(data.getCurrentAttribute("SPARE_ATTR15")));
		eventTarget.setAttr16(getStringValue(data.getCurrentAttribute("SPARE_ATTR16")));
		eventTarget.setAttr17(getStringValue(data.getCurrentAttribute("SPARE_ATTR17")));
		eventTarget.setAttr18(getStringValue(data.getCurrentAttribute("SPARE_ATTR18")));
		eventTarget.setAttr19(getStringValue(data.getCurrentAttribute("SPARE_ATTR19")));
		eventTarget.setAttr20(getStringValue(data.getCurrentAttribute("SPARE_ATTR20")));
	
		// Same rule in every fill method: the DataBean's process id wins, otherwise the id taken
		// at init. State and priority start at 0 and both dates are the time of building.
		if(data.getProcessId()!=null) {
			eventTarget.setProcessID(data.getProcessId());
		} else {
			eventTarget.setProcessID(defaultProcessId);
		}
		
		String targetName = data.getTargetName();
		eventTarget.setTarget(targetName);

		// setting init state and automatic late priority
		eventTarget.setState((long) 0);
		eventTarget.setPriority((long) 0);

		// setting time created
		eventTarget.setDateEvent(new Date());
		eventTarget.setDateProcess(new Date());

		return eventTarget;

	}

	private EventTarget fillTargetEvent_account(DataBean data) throws DriverException {
		EventTarget eventTarget = new EventTarget();
		// CODE is the only required account field; without it DriverException 24 is raised before
		// anything is saved.
		eventTarget.setCode((String) data.getCurrentAttribute("CODE"));
		if(eventTarget.getCode()==null) {
			throw new DriverException(24,"Missing mandatory attribute CODE");
		}
		eventTarget.setName((String) data.getCurrentAttribute(AccountObjClass.NAME));
		eventTarget.setSurname((String) data.getCurrentAttribute(AccountObjClass.SURNAME));
		eventTarget.setEmail((String) data.getCurrentAttribute(AccountObjClass.EMAIL));
		eventTarget.setDisplayName((String) data.getCurrentAttribute(AccountObjClass.DISPLAY_NAME));
		eventTarget.setDn((String) data.getCurrentAttribute(AccountObjClass.DN));
		eventTarget.setIdentityUID((String) data.getCurrentAttribute(AccountObjClass.IDENTITY_UID));
		eventTarget.setAttr2((String) data.getCurrentAttribute("PASSWORD"));
		eventTarget.setAttr3(getStringValue(data.getCurrentAttribute(AccountObjClass.EXPIRE_DATE)));
		eventTarget.setAttr4(getStringValue(data.getCurrentAttribute("LAST_ACCESS_DATE")));
		eventTarget.setAttr5(getStringValue(data.getCurrentAttribute("LAST_WRONG_LOGIN")));
		eventTarget.setAttr6(getStringValue(data.getCurrentAttribute("NUMBER_LOGIN_ERROR")));
		eventTarget.setAttr7(getStringValue(data.getCurrentAttribute("LAST_PWD_CHANGE")));
		
		eventTarget.setAttr10(getStringValue(data.getCurrentAttribute("SPARE_ATTR10")));
		eventTarget.setAttr11(getStringValue(data.getCurrentAttribute("SPARE_ATTR11")));
		eventTarget.setAttr12(getStringValue(data.getCurrentAttribute("SPARE_ATTR12")));
		eventTarget.setAttr13(getStringValue(data.getCurrentAttribute("SPARE_ATTR13")));
		eventTarget.setAttr14(getStringValue(data.getCurrentAttribute("SPARE_ATTR14")));
		eventTarget.setAttr15(getStringValue(data.getCurrentAttribute("SPARE_ATTR15")));
		eventTarget.setAttr16(getStringValue(data.getCurrentAttribute("SPARE_ATTR16")));
		eventTarget.setAttr17(getStringValue(data.getCurrentAttribute("SPARE_ATTR17")));
		eventTarget.setAttr18(getStringValue(data.getCurrentAttribute("SPARE_ATTR18")));
		eventTarget.setAttr19(getStringValue(data.getCurrentAttribute("SPARE_ATTR19")));
		eventTarget.setAttr20(getStringValue(data.getCurrentAttribute("SPARE_ATTR20")));
		
		if(data.getProcessId()!=null) {
			eventTarget.setProcessID(data.getProcessId());
		} else {
			eventTarget.setProcessID(defaultProcessId);
		}
		
		String targetName = data.getTargetName();
		eventTarget.setTarget(targetName);
		// setting init state and automatic late priority
		eventTarget.setState((long) 0);
		eventTarget.setPriority((long) 0);

		// setting time created
		eventTarget.setDateEvent(new Date());
		eventTarget.setDateProcess(new Date());
		return eventTarget;
	}

	
	private String getStringValue(Object obj) {
		// Dates become text in the toolkit's date-and-time-with-seconds pattern; other objects use
		// toString and null stays null, so absent spare attributes leave their columns null.
		if(obj==null) {
			return null;
		} else if(obj instanceof Date) {
			StringBuffer sb = new StringBuffer();
	    	SimpleDateFormat formatter = new SimpleDateFormat(SimpleDateFormat.DatePattern.DATE_AND_TIME_SECONDS);
			sb.append(formatter.format((Date) obj));
			return sb.toString();
		} else {
			return obj.toString();
		}
	}
	
	private EventTarget fillTargetEvent_assignments_rights(DataBean data,boolean getNewValue) throws DriverException {
		EventTarget eventTarget = new EventTarget();
		eventTarget.setCode((String) data.getAttributeValue("ACCOUNT_CODE"));
		eventTarget.setFunctionality((String) data.getAttributeValue("ENTITLEMENT_NAME"));
		eventTarget.setFunctionalityType((String) data.getAttributeValue("PERMISSION_TYPE"));
		eventTarget.setAttr3((String) data.getAttributeValue("ENTITLEMENT_REF"));
		eventTarget.setAttr4((String) data.getAttributeValue("ENTITLEMENT_TYPE"));
		eventTarget.setAttr5((String) data.getAttributeValue("RIGHT_NAME"));
		
		// A right add stores the current RIGHT_VALUE and a right remove the removed one, so
		// modifyObject can build both events from one DataBean whose right changed.
		if(getNewValue) {
			eventTarget.setAttr6((String) data.getCurrentAttribute("RIGHT_VALUE"));	
		} else {
			eventTarget.setAttr6((String) data.getRemovedAttribute("RIGHT_VALUE"));
		}

		eventTarget.setApplication((String) data.getAttributeValue("APPLICATION_NAME"));


		if (eventTarget.getAttr4() == null) {
			eventTarget.setAttr4("PERMISSION");
		}

		// new fields attr10 attr11 attr12 attr13 attr14 attr15 attr16 attr17
		// attr18 attr19 attr20
		eventTarget.setAttr10(getStringValue(data.getCurrentAttribute("SPARE_ATTR10")));
		eventTarget.setAttr11(getStringValue(data.getCurrentAttribute("SPARE_ATTR11")));
		eventTarget.setAttr12(getStringValue(data.getCurrentAttribute("SPARE_ATTR12")));
		eventTarget.setAttr13(getStringValue(data.getCurrentAttribute("SPARE_ATTR13")));
		eventTarget.setAttr14(getStringValue(data.getCurrentAttribute("SPARE_ATTR14")));
		eventTarget.setAttr15(getStringValue(data.getCurrentAttribute("SPARE_ATTR15")));
		eventTarget.setAttr16(getStringValue(data.getCurrentAttribute("SPARE_ATTR16")));
		eventTarget.setAttr17(getStringValue(data.getCurrentAttribute("SPARE_ATTR17")));
		eventTarget.setAttr18(getStringValue(data.getCurrentAttribute("SPARE_ATTR18")));
		eventTarget.setAttr19(getStringValue(data.getCurrentAttribute("SPARE_ATTR19")));
		eventTarget.setAttr20(getStringValue(data.getCurrentAttribute("SPARE_ATTR20")));

		if(data.getProcessId()!=null) {
			eventTarget.setProcessID(data.getProcessId());
		} else {
			eventTarget.setProcessID(defaultProcessId);
		}
		
		String targetName = data.getTargetName();
		eventTarget.setTarget(targetName);
		// setting init state and automatic late priority
		eventTarget.setState((long) 0);
		eventTarget.setPriority((long) 0);

		// setting time created
		eventTarget.setDateEvent(new Date());
		eventTarget.setDateProcess(new Date());
		return eventTarget;
	}
	
	private EventTarget fillTargetEvent_assignments(DataBean data) throws DriverException {
		EventTarget eventTarget = new EventTarget();
		
		// Unlike the right builder, a missing ACCOUNT_CODE is refused here with DriverException
		// 24.
		eventTarget.setCode((String) data.getCurrentAttribute("ACCOUNT_CODE"));
		if(eventTarget.getCode()==null) {
			throw new DriverException(24,"Missing mandatory attribute ACCOUNT_CODE");
		}
		eventTarget.setFunctionality((String) data.getCurrentAttribute("ENTITLEMENT_NAME"));
		eventTarget.setFunctionalityType((String) data.getCurrentAttribute("PERMISSION_TYPE"));
		eventTarget.setAttr3((String) data.getCurrentAttribute("ENTITLEMENT_REF"));
		eventTarget.setAttr4((String) data.getCurrentAttribute("ENTITLEMENT_TYPE"));
		eventTarget.setApplication((String) data.getCurrentAttribute("APPLICATION_NAME"));

		if (eventTarget.getAttr4() == null) {
			eventTarget.setAttr4("PERMISSION");	
		}

		// new fields attr10 attr11 attr12 attr13 attr14 attr15 attr16 attr17 attr18 attr19 attr20
		eventTarget.setAttr10(getStringValue(data.getCurrentAttribute("SPARE_ATTR10")));
		eventTarget.setAttr11(getStringValue(data.getCurrentAttribute("SPARE_ATTR11")));
		eventTarget.setAttr12(getStringValue(data.getCurrentAttribute("SPARE_ATTR12")));
		eventTarget.setAttr13(getStringValue(data.getCurrentAttribute("SPARE_ATTR13")));
		eventTarget.setAttr14(getStringValue(data.getCurrentAttribute("SPARE_ATTR14")));
		eventTarget.setAttr15(getStringValue(data.getCurrentAttribute("SPARE_ATTR15")));
		eventTarget.setAttr16(getStringValue(data.getCurrentAttribute("SPARE_ATTR16")));
		eventTarget.setAttr17(getStringValue(data.getCurrentAttribute("SPARE_ATTR17")));
		eventTarget.setAttr18(getStringValue(data.getCurrentAttribute("SPARE_ATTR18")));
		eventTarget.setAttr19(getStringValue(data.getCurrentAttribute("SPARE_ATTR19")));
		eventTarget.setAttr20(getStringValue(data.getCurrentAttribute("SPARE_ATTR20")));
		
		if(data.getProcessId()!=null) {
			eventTarget.setProcessID(data.getProcessId());
		} else {
			eventTarget.setProcessID(defaultProcessId);
		}
		
		String targetName = data.getTargetName();
		eventTarget.setTarget(targetName);

		// setting init state and automatic late priority
		eventTarget.setState((long) 0);
		eventTarget.setPriority((long) 0);

		// setting time created
		eventTarget.setDateEvent(new Date());
		eventTarget.setDateProcess(new Date());

		return eventTarget;
	}
	
	private void feedbackToEventOut(UserEventErc record,long status,String msg) throws DriverException {
		try {
			// The status and trace are committed first and the row is then deleted, so the
			// deletion becomes durable only with the next commit.
			record.setStatus(status);
			record.setTrace(msg);
			cmdhome.saveORupdate(record);
			cmdhome.commit();
			cmdhome.delete(record);
		} catch (DBMSException e) {
		    throw new DriverException(1,e.toString());		
		}
	}


	@Override
	public void notifyNextChangeResult(Result res) throws DriverException {
		//RECEIVE FEEDBACK AND SET IT ACCORDINGLY
		if (res.getSrcEventId() == null) {
			throw new DriverException(1,"Missing event Id");	
		} 
		// The source event id must be numeric; Long.parseLong throws NumberFormatException for
		// anything else.
		Long eventId = Long.parseLong(res.getSrcEventId());
		UserEventErc userEventErc = new UserEventErc();
		userEventErc.setId(eventId);
		try {
			userEventErc = (UserEventErc)cmdhome.checkID(userEventErc,true);
			String msg = "";
			long status = 0;
			// Result statuses map to row statuses: 0 and 1 give 1, 2 and 3 give 2, 4 keeps 0 with
			// an "Event discarded" trace, and any other status keeps 0 with an empty trace.
			if (res.getStatus() == 0 || res.getStatus() == 1) {
				status = 1;
				msg = res.getMessage();
			} else if (res.getStatus() == 2 || res.getStatus() == 3) {
				status = 2;
				msg = res.getMessage();
			} else if (res.getStatus() == 4) {
				msg = "Event discarded "+ res.getMessage();
			}
			feedbackToEventOut(userEventErc,status,msg);
		} catch (DBMSException e) {
			if(e.getErrorCode()==721) {
			    throw new DriverException(1,e.toString());
			} else {
			    throw new DriverException(1,e.toString());
			}
		}
	}
	
	
	private List<EventOperationType> detectOperationsFromDataBean(EventType eventType, DataBean data, EventOperationType operation) {
		// An explicit operation, other than not-specified or multiple-changes, is returned alone
		// and no attribute inspection happens.
		if (operation == null) {
			operation = EventOperationType.OPERATION_NOT_SPECIFIED;
		}
		List<EventOperationType> operations = new ArrayList<>();
		if ((!operation.equals(EventOperationType.OPERATION_NOT_SPECIFIED))	&& (!operation.equals(EventOperationType.OPERATION_MULTIPLE_CHANGES))) {
			operations.add(operation);
			return operations;
		}
		DataBeanAttribute attr = null;
		String newValue = null;
		String oldValue = null;
		// For account modifies the list always ends with OPERATION_ACCOUNT_MODIFY. Example:
		// DISABLED old "false" new "true" plus a new PASSWORD gives disable, password and modify;
		// a DISABLED change needs both values and a case-insensitive difference.
		if (eventType.equals(EventType.TYPE_MODIFY)	&& data.getObjectClass().equals("ACCOUNT")) {

			// DISABLED?
			if (data.containsAttribute("DISABLED")) {
				attr = data.getDataBeanAttribute("DISABLED");
				newValue = (String) attr.getNewValue();
				oldValue = (String) attr.getOldValue();
				if (newValue != null && oldValue != null && !newValue.equalsIgnoreCase(oldValue)) {
					if (newValue.equalsIgnoreCase("true")) {
						operations.add(EventOperationType.OPERATION_ACCOUNT_DISABLE);
					} else {
						operations.add(EventOperationType.OPERATION_ACCOUNT_ENABLE);
					}
				}
			}

			// PASSWORD ?
			if (data.containsAttribute("PASSWORD")) {
				// Any new password value counts, even one equal to the old value.
				attr = data.getDataBeanAttribute("PASSWORD");
				newValue = (String) attr.getNewValue();
				if (newValue != null) {
					operations.add(EventOperationType.OPERATION_ACCOUNT_PWD);
				}
			}
			
			// all modifies other than DISABLE/ENABLE/PASSWORD
			operations.add(EventOperationType.OPERATION_ACCOUNT_MODIFY);
		}  else if (eventType.equals(EventType.TYPE_MODIFY)	&& data.getObjectClass().equals("ASSIGNMENT")) {
			// A right value change can yield both operations: a new value adds the right and an
			// old value removes it, so changing "R" to "W" gives add and remove.
			if (data.containsAttribute("RIGHT_VALUE")) {
				attr = data.getDataBeanAttribute("RIGHT_VALUE");
				newValue = (String) attr.getNewValue();
				oldValue = (String) attr.getOldValue();
				if (newValue != null) {
					operations.add(EventOperationType.OPERATION_ASSIGNMENT_RIGHT_ADD);
				}
				if (oldValue != null) {
					operations.add(EventOperationType.OPERATION_ASSIGNMENT_RIGHT_REMOVE);
				
				}
			}
		}

		return operations;

	}


	@Override
	public boolean isHashConfigured() {
		return false;
	}

	@Override
	public boolean isStateless() {
		return false;
	}

	/**
	 * Package-visible id list that, when set, replaces the normal paged query in
	 * getUnprocessedOutEvents.
	 */
	List<Long> eventsToBeProcessed = null;
	private String workKeySeparator = "@#@";

	public void setEventsToBeProcessed(List<Long> userEventIDs) {
		eventsToBeProcessed = userEventIDs;
	}

	
	/**
	 * Looks up each id; a row whose operation is null is left out.
	 */
	private List<UserEventErc> checkEventsToBeProcessed() throws Exception {
		List<UserEventErc> result = new ArrayList<>();
		for(Long uEIDs: eventsToBeProcessed) {
  		UserEventErc userEventErcFilter = new UserEventErc();
  		userEventErcFilter.setId(uEIDs);
  		userEventErcFilter = (UserEventErc) cmdhome.checkID(userEventErcFilter,false);
  		if(userEventErcFilter.getOperation()!=null) {
  		    result.add(userEventErcFilter);
  		}
		}
		return result;
	}

	public List<Long> findEventsByDispatcherIdAndWorkKey(Long dispatcher_id, String work_key) throws Exception {
		if (dispatcher_id == null) {
			throw new Exception("dispatcher_id is null");
		}
		if (work_key == null) {
			throw new Exception("work_key is null");
		}
		String targetName = driverConfiguration.getInternalParameter("TARGET");
		if (targetName == null) {
			throw new Exception("target Name not defined.");
		}

		// Key "T@#@U@#@" splits to ["T","U"] because split drops trailing empty strings, while
		// "T@#@@#@42" splits to ["T","","42"]; the empty user segment becomes null.
		String[] key_params = splitWorkKey(work_key, 2);
		String target = key_params[0];
		// A key built for a row without a user id has an empty user segment.
		String user_id = key_params[1].isEmpty() ? null : key_params[1];
		
		// The target in the key must match the configured TARGET, ignoring case, otherwise the
		// call fails.
		if (!targetName.equalsIgnoreCase(target)) {
			throw new Exception("Wrong target name in work_key. Target must be " + targetName + ", found " + target);
		}

		Long event_id = null;
		try {
			// Only keys of rows without a user id have a third segment; a non-numeric segment is
			// ignored and leaves the event id null.
			if (key_params.length > 2) {
			    event_id = Long.valueOf(key_params[2]);
			}
		} catch (Exception e) {
			// nothing to do; this is non-relevant
		}
		
		return findEvents(dispatcher_id,target,user_id,event_id);
		
	}

	@SuppressWarnings("unchecked")
	private List<Long> findEvents(Long dispatcher_id, String target, String user_id, Long event_id) throws Exception {
		// Returns only ids, ordered by id; with no dispatcher id the dispatcherId criterion uses
		// the same code as reservedWorkAndSelectWorkKeys, so hasNext sees the rows that method
		// would reserve.
		UserEventErc userEventErcFilter = new UserEventErc();
		userEventErcFilter.setTarget(target);
		userEventErcFilter.addCriteria("status", null, 6);
		if (dispatcher_id != null) {
			userEventErcFilter.setDispatcherId(dispatcher_id);
		} else {
			userEventErcFilter.addCriteria("dispatcherId", null, 6);
		}
		if (event_id != null) {
			userEventErcFilter.setId(event_id);
		}

		if (user_id != null) {
			userEventErcFilter.setUserId(user_id);
		} 

		userEventErcFilter.setObjReturn("id");
		userEventErcFilter.addOrder("id", 0);

		List res = cmdhome.findByCriteria(userEventErcFilter);

		return res;
	}

	public boolean hasNext() throws Exception {
		String targetName = driverConfiguration.getInternalParameter("TARGET");
		if (targetName == null) {
			throw new Exception("hasNext - targetName is null");
		}

		// True as soon as the query returns at least one id for the configured target.
		List<Long> res = findEvents(null,targetName,null,null);

		if (res != null && !res.isEmpty() ) {
			return true;
		}

		return false;
	}

	@SuppressWarnings("unchecked")
	public LinkedHashSet<String> reservedWorkAndSelectWorkKeys(int row_count, long disp_id) {
		String targetName = driverConfiguration.getInternalParameter("TARGET");

		// Reserves up to row_count rows for the given dispatcher and returns one work key per
		// user, or per event when the row has no user id.
		UserEventErc userEventErcFilter = new UserEventErc();
		userEventErcFilter.setTarget(targetName);
		userEventErcFilter.addCriteria("status", null, 6);
		userEventErcFilter.addCriteria("dispatcherId", null, 6);
		userEventErcFilter.addOrder("id", 0);

		LinkedHashSet<String> res = new LinkedHashSet<>();

		List list;
		try {
			// The first element is the Paging count and is removed before the rows are read; a
			// failure anywhere is only logged and the keys collected so far are returned.
			list = cmdhome.findByCriteria(userEventErcFilter, new Paging(row_count));

			Paging p = (Paging) list.get(0);
			if (p.getCount() > 0) {
				list.remove(0);
				List<UserEventErc> myList = list;
				for (UserEventErc userEv : myList) {
					// The dispatcher id is set on the loaded rows and persisted only by the commit
					// below, with no explicit save.
					userEv.setDispatcherId(Long.valueOf(disp_id));
					// The LinkedHashSet keeps id order and merges duplicates, so several events of
					// one user yield a single key, letting one worker handle that user's events in
					// order.
					if ((userEv.getUserId() != null) && !userEv.getUserId().equals("")) {
						res.add(
								userEv.getTarget() + workKeySeparator + userEv.getUserId() + workKeySeparator);
					} else {
						res.add(userEv.getTarget() + workKeySeparator + workKeySeparator + userEv.getId());
					}
				}
				cmdhome.commit();
			}

		} catch (Exception e) {
			logger.error(e);
		}

		return res;
	}

	@SuppressWarnings("unchecked")
	public List<Long> selectEventWorkingDispatchers() {

		String targetName = driverConfiguration.getInternalParameter("TARGET");

		// Lists the dispatcher ids on rows that match the status criterion; a query failure is
		// logged and an empty list returned.
		UserEventErc userEventErcFilter = new UserEventErc();
		userEventErcFilter.setTarget(targetName);
		userEventErcFilter.addCriteria("status", null, 6);
		userEventErcFilter.addCriteria("dispatcherId", null, 5);
		userEventErcFilter.setObjReturn("dispatcherId");

		List res = new ArrayList();

		try {
			res = cmdhome.findByCriteria(userEventErcFilter);
		} catch (Exception e) {
			logger.error(e);
		}

		return res;
	}

	public void clearWorks(String key, Long disp_id) throws Exception {
		String targetName = driverConfiguration.getInternalParameter("TARGET");
		if (disp_id == null) {
			throw new Exception("dispatcher_id is null");
		}

		// A null key releases every row held by this dispatcher for the configured target; a key
		// narrows the release to one user or one event.
		if (key == null) {
			clearWorks(null, null, disp_id);
		} else {

			String[] param = splitWorkKey(key, 2);
			String target = param[0];
			String user_id = param[1].isEmpty() ? null : param[1];
			Long event_id = null;
			// A two-segment key has no param[2], so the index error is caught and the event id
			// stays null.
			try {
			    event_id = Long.valueOf(param[2]);
			} catch (Exception e) {
				//does  nothing
			}

			if (target.equalsIgnoreCase(targetName)) {
				clearWorks(user_id, event_id, disp_id);
			} else {
				throw new Exception("Wrong key passed to clearWorks()");
			}

		}

	}

	private void clearWorks(String user_id, Long event_id, Long disp_id) throws Exception {
		String targetName = driverConfiguration.getInternalParameter("TARGET");
		if (disp_id == null) {
			throw new Exception("dispatcher_id is null");
		}

		UserEventErc userCriteria = new UserEventErc();
		userCriteria.setTarget(targetName);
		userCriteria.setDispatcherId(disp_id);

		if (user_id != null) {
			userCriteria.setUserId(user_id);
		}

		if (event_id != null) {
			userCriteria.setId(event_id);
		}

		// Clearing the session first makes the query load fresh rows instead of instances cached
		// by an earlier reservation.
		cmdhome.getSession().clear();
		List<UserEventErc> res = cmdhome.findByCriteria(userCriteria);
		// Setting the dispatcher id to null on the loaded rows releases them; the change is
		// persisted by the commit, with no explicit save.
		for (UserEventErc ev : res) {
			ev.setDispatcherId(null);
		}
		cmdhome.commit();
	}

	private String[] splitWorkKey(String key, int size) throws Exception {
		// The separator contains no regex metacharacters, so String.split treats it literally;
		// fewer than size segments is refused.
		String[] res = key.split(workKeySeparator);
		if (res.length < size) {
			throw new Exception("Wrong workKey size. Found " + res.length + ", expected " + size);
		}
		return res;
	}
}
