/*
 * Writes reconciliation results into TargetAuth rows through the CmdHome's Hibernate session. The
 * rows are scoped to one connector ID and tagged with a process ID taken from the
 * reconciliationCode global parameter. createObject turns each ASSIGNMENT_RECON bean into one data
 * row of record type B, built by fillTargetAuth and committed at once. The first write of either
 * kind first deletes all existing rows for the connector, through cleanOldCacheOnce. addEndRow
 * then closes the run with an END row of record type F whose note holds the number of data rows
 * written, so it belongs after the last createObject call.
 */
package com.norterix.ideasconnector.drivers.governance;

import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.synclean.backend.hbean.TargetAuth;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;

import java.util.Date;
import java.util.Map;

import org.hibernate.Query;

public class SyncleanWrapper {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + 
			"5725-T18\n" + 
			"(C)Copyright IBM Corp. 2014-2016.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";
	
	private static final String DRIVER_NAME    = "[GovernanceDriverSynclean]";
	/**
	 * These are the field values of the closing END row. Data rows use CONSTANT_B for both record
	 * type and profile code instead.
	 */
	private static final String RECORD_TYPE  = "F";
	private static final String COD_USER       = "000";
	private static final String USER_STATUS    = "L";
	private static final String END_STATUS    = "END";
	private static final String COD_PROFILE       = "F";
	private static final String CONSTANT_B        = "B";
	
	/**
	 * Counts data rows committed by this wrapper, and the count is written into the END row's
	 * note. Only addNewRow changes it, and cleanReconTable does not reset it.
	 */
	private int reconciliationRowCount = 0;
	private String processId;
	private Long connectorId;
	private CmdHome cmdhome;
	private ILogger log;
	/**
	 * endRowAdded blocks a second END row. oldCacheDeleted makes the cleanup run only once per
	 * wrapper, on its first write.
	 */
	private boolean endRowAdded = false;
	private boolean oldCacheDeleted = false;
	
	public SyncleanWrapper(ConnectorParameters connectorParameters, ObjectDriver driverConfiguration, CmdHome cmdhome, ILogger log) {
		this.cmdhome = cmdhome;
		this.log = log;
	 	this.reconciliationRowCount = 0;
		this.processId = connectorParameters.getGlobalParameter("reconciliationCode");
		this.connectorId = driverConfiguration.getConnectorId();
	}

	/**
	 * Only ASSIGNMENT_RECON beans produce a row; beans of any other class are ignored. Null is
	 * returned in every case. A missing entitlement name becomes NOTAVAILABLE, and a missing
	 * ACCOUNT_DISABLED counts as an enabled account.
	 */
	public Map<String, Object> createObject(EventOperationType operation, DataBean data) throws DriverException {
		if (data.getObjectClass().equals("ASSIGNMENT_RECON")) {
			String profile = (String)data.getCurrentAttribute("ENTITLEMENT_NAME");
			String code    = (String)data.getCurrentAttribute("ACCOUNT_CODE");
			boolean disabled = false;
			if (data.getCurrentAttribute("ACCOUNT_DISABLED") != null) {
				// When present, the value must be a Boolean; otherwise the cast throws
				// ClassCastException, which is not wrapped in a DriverException.
				disabled = (Boolean)data.getCurrentAttribute("ACCOUNT_DISABLED");
			}
			if (profile == null) {
				profile = "NOTAVAILABLE";
			}
			addNewRow(profile, code, disabled, data.getCurrentAttributesValues());
		}
		return null;
	}
	
	/**
	 * Deletes every TargetAuth row for this connector ID and commits. It also clears endRowAdded
	 * so a later END row can be written. Any failure is wrapped as DriverException code 0 carrying
	 * the cause's message.
	 */
	public void cleanReconTable() throws DriverException {
		TargetAuth tAuth = new TargetAuth();
		tAuth.setConnectorID(connectorId);

		String hql = "delete com.norterix.synclean.backend.hbean.TargetAuth tA where tA.connectorID = " + connectorId;
		
		try {
			Query q = cmdhome.getSession().createQuery(hql);
			q.executeUpdate();
			cmdhome.commit();
			// Clearing the session drops any entities it still holds, so they cannot be confused
			// with rows the bulk delete just removed.
			cmdhome.getSession().clear();
			endRowAdded = false;
		} catch (Exception e) {
			throw new DriverException(0, e.getMessage());
		}
	}
	
	/**
	 * Writes the END row at most once. With no data rows written, the table is cleaned first and
	 * the END row carries count 0.
	 */
	public void addEndRow() throws DriverException {
		cleanOldCacheOnce();
		if (!endRowAdded) {
			log.debug(DRIVER_NAME + " Adding last row ...");
			TargetAuth tAuth = new TargetAuth();
			tAuth.setTipoRecord(RECORD_TYPE);
			tAuth.setData(new Date());
			tAuth.setCodUtente(COD_USER);
			tAuth.setStatoUtente(USER_STATUS);
			tAuth.setProfilo(END_STATUS);
			tAuth.setCodProfilo(COD_PROFILE);
			// The note holds the row count as text; after three data rows it is "3".
			tAuth.setNote(""+reconciliationRowCount);
			tAuth.setConnectorID(connectorId);
			tAuth.setProcessID(processId);
			try {
				cmdhome.getSession().save(tAuth);
				cmdhome.commit();
				cmdhome.getSession().clear();
				// The flag is set only after a successful commit, so a failed save leaves it false
				// and a later call tries again.
				endRowAdded = true;
			} catch (Exception e) {
				log.error(e);
				throw new DriverException(4105, DRIVER_NAME + " Adding last row: " + e.getMessage());
			}
			log.info(DRIVER_NAME + "insert last record done");
		}
	}

	/** Wipes the old rows the first time it is called. */
	private void cleanOldCacheOnce() throws DriverException {
		// The flag is set only after cleanReconTable returns, so a failed delete is retried on the
		// next write.
		if (!oldCacheDeleted) {
			cleanReconTable();
			oldCacheDeleted = true;
		}
	}

	private void addNewRow(String profile, String code, boolean disabled, Map<String, Object> data) throws DriverException {
		// The first row lazily wipes the old rows.
		cleanOldCacheOnce();
		
		TargetAuth tAuth = fillTargetAuth(profile, code, disabled, data);
		
		try {
			// Each row is saved and committed on its own, and the session is cleared afterwards so
			// saved entities do not pile up over a large reconciliation.
			cmdhome.getSession().save(tAuth);
			cmdhome.commit();
			cmdhome.getSession().clear();
		} catch (Exception e) {
			log.error(e);
			throw new DriverException(4105, DRIVER_NAME + " Adding row: " + e.getMessage());
		}
	 	// The count rises only after a successful commit, so failed rows are not counted in the
	 	// END row's total.
	 	reconciliationRowCount++;
	}
	
	/**
	 * Builds a data row without saving it. The user state is U, or L when the account is disabled.
	 * Each optional attribute is copied only when its key is present with a non-null value;
	 * otherwise the target field stays unset. Every copied value is cast to String, so a value of
	 * any other type throws.
	 */
	public TargetAuth fillTargetAuth(String profile, String code, boolean disabled, Map<String, Object> data) {
		TargetAuth tAuth = new TargetAuth();
		String userState = "U";
		if (disabled) {
			userState = USER_STATUS;
		}
		
		// A missing APPLICATION_NAME and one mapped to null both fall back to TARGET, which may
		// itself be null.
		if (data.get("APPLICATION_NAME") != null) {
			tAuth.setCodApplicazione((String)data.get("APPLICATION_NAME"));
		} else {
			tAuth.setCodApplicazione((String)data.get("TARGET"));
		}

		String attrName = "RIGHT_NAME";
		String attrValue = null;
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setRight(attrValue);
			}
		}

		attrName = "RIGHT_VALUE";
		attrValue = null;
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setRightValue(attrValue);
			}
		}

		attrName = "ATTR1";
		attrValue = null;
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setAttr1(attrValue);
			}
		}

		attrName = "ATTR2";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setAttr2(attrValue);
			}
		}

		attrName = "ATTR3";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setAttr3(attrValue);
			}
		}

		attrName = "ATTR4";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setAttr4(attrValue);
			}
		}

		attrName = "ATTR5";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setAttr5(attrValue);
			}
		}

		attrName = "ACCOUNT_GIVEN_NAME";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setGivenName(attrValue);
			}
		}
		
		attrName = "ACCOUNT_SURNAME";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setSurname(attrValue);
			}
		}
		
		attrName = "ACCOUNT_DISPLAY_NAME";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setDisplayName(attrValue);
			}
		}
		
		attrName = "ACCOUNT_EMAIL";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setEmail(attrValue);
			}
		}

		attrName = "ACCOUNT_DN";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setDn(attrValue);
			}
		}

		attrName = "IDENTITY_UID";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setIdentityUid(attrValue);
			}
		}

		attrName = "ENTITLEMENT_TYPE";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setCodInsProfilo(attrValue);
			}
		}

		attrName = "ENTITLEMENT_DESC";
		if (data.containsKey(attrName)) {
			if (data.get(attrName) != null) {
				attrValue = (String)data.get(attrName);
				tAuth.setDescProfilo(attrValue);
			}
		}
		
		// The fixed fields are set last. Both record type and profile code are B. The user code is
		// the account code as given and may be null. The profile is the entitlement name, or
		// NOTAVAILABLE when that name is missing.
		tAuth.setTipoRecord(CONSTANT_B);
		tAuth.setData(new Date());
		tAuth.setCodUtente(code);
		tAuth.setStatoUtente(userState);
		tAuth.setProfilo(profile);
		tAuth.setCodProfilo(CONSTANT_B);
		tAuth.setConnectorID(connectorId);
		tAuth.setProcessID(processId);		
		return tAuth;
	}
}
