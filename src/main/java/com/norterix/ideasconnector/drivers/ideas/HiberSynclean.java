/*
 * Writes reconciliation rows to a table through a CmdHome persistence session opened for one
 * database user, one TargetAuth record per account, profile and right. The calls run in order:
 * init stores the connector id and reconciliation code that tag every row, openConnection starts
 * the transaction, createObject turns each DataBean into rows through addRow, and closeConnection
 * writes a closing summary row and ends the transaction. The first addRow call asks the store to
 * delete rows carrying this connector's id. The oldCacheDeleted and endRowAdded flags make that
 * deletion happen once per instance and the end row happen only after rows were written. Each
 * saved row is committed and the session cleared at once, so no pending entities build up.
 */
package com.norterix.ideasconnector.drivers.ideas;

import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.drivers.interfaces.ALoggerDriver;
import com.norterix.synclean.backend.hbean.TargetAuth;
import com.norterix.synclean.enums.TargetAuthEnum;
import com.engiweb.pm.dao.CmdHome;
import com.engiweb.toolkit.common.BackendException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiberSynclean extends ALoggerDriver {
	
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme" + "\n"
													+ "5725-T18" + "\n" + "(C)Copyright Acme Ltd. 2014-2016."
													+ "\n" + "US Government Users Restricted Rights - Use, duplication or"
													+ "\n" + "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."
													+ "\n\n";
	
	private static final String DRIVER_NAME = "[HiberSynclean]";
	public static final String IN_PERMISSION = "PERMISSION";
	public static final String IN_CODE = "CODE";
	public static final String IN_DISABLED = "DISABLED";

	private static final String RECORD_TYPE = "F";
	private static final String COD_USER = "000";
	private static final String USER_STATUS = "L";
	private static final String END_STATUS = "END";
	private static final String COD_PROFILE = "F";
	private static final String CONSTANT_B = "B";
	private static final String OBJECTCLASS_ACCOUNT = "ACCOUNT";
	private static final String OBJECTCLASS_PERMISSION = "PERMISSION";
	private static final String ACCOUNT_CODE = "ACCOUNT_CODE";
	private static final String NAME = "NAME";
	private static final String APPLICATION = "APPLICATION";
	private static final String ATTR1 = "attr1";
	private static final String ATTR2 = "attr2";
	private static final String ATTR3 = "attr3";
	private static final String ATTR4 = "attr4";
	private static final String ATTR5 = "attr5";
	private static final String RIGHT = "RIGHT";
	private static final String TYPE = "TYPE";

	/**
	 * Splits a RIGHT value of the form NAME=VALUE at its first occurrence.
	 */
	private String rightSeparator = "=";
	/**
	 * Counts rows saved by addRow; addEndRow writes the total into the end row's note.
	 */
	private int rowCount = 0;
	/**
	 * Stays -1 until init copies the driver's connector id, so rows saved before init carry -1.
	 */
	private long connectorId = -1;
	private String targetName = null;
	private CmdHome cmd;
	private String dbUser;
	private String reconciliationCode;
	private ConnectorParameters connectorParameters;
	private HashMap<String, String> parametersMap;
	private ObjectDriver objectDriver;

	/**
	 * True once the end row is committed; cleanReconTable resets it so a new end row can follow a
	 * new load.
	 */
	private boolean endRowAdded = false;
	/**
	 * Set after the first successful cleanReconTable call from addRow; it also gates addEndRow, so
	 * no end row is written when no row was ever added.
	 */
	private boolean oldCacheDeleted = false;

	public HiberSynclean(String applicationName, String dbUser) {

		// The session is bound to dbUser only when openConnection opens the transaction.
		cmd = new CmdHome(applicationName, null);
		this.dbUser = dbUser;
		rowCount = 0;
	}

	/**
	 * @throws DriverException
	 * @see com.norterix.ideasconnector.drivers.interfaces.AConnector#init(com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters,
	 *      com.norterix.ideasconnector.common.xml.configuration.ObjectDriver)
	 */
	public void init(ConnectorParameters connectorParameters, ObjectDriver objectDriver)
			throws DriverException {

		this.connectorParameters = connectorParameters;
		this.objectDriver = objectDriver;
		// parametersMap comes from the driver's connection parameters and needs a non-null
		// ObjectDriver.
		this.parametersMap = objectDriver.getConnectionParameters().getParametersMap();

		connectorId = objectDriver.getConnectorId();
		// reconciliationCode becomes the process id of every row, including the end row.
		reconciliationCode = connectorParameters.getGlobalParameter("reconciliationCode");
	}

	/**
	 * @see com.norterix.ideasconnector.drivers.interfaces.AConnector#openConnection()
	 */
	public void openConnection() throws DriverException {

		log.debug("[HiberSynclean] Open connection.");
		try {
			// Any failure here is rethrown as DriverException 4101 carrying the cause's message.
			cmd.openTransaction(dbUser);
		} catch (Exception e) {
			log.error("[HiberSynclean] Error opening driver connection: " + e);
			throw new DriverException(4101,
					e.getMessage());
		}
	}

	/**
	 * In this implementation this method is usually invoked at the end of re-coniliation, so insert the last row in reconciliation table.
	 * 
	 * @see com.norterix.ideasconnector.drivers.interfaces.ALoggerDriver#closeConnection()
	 */
	public void closeConnection() throws DriverException {

		try {

			// With no open session the method returns early, so it writes no end row and does not
			// call closeTransaction.
			if (cmd.getSession() == null) {
				// se la sessione è chiusa non resettiamo più lo status e non aggiungiamo record END_FILE
				return;
			}

			// addEndRow commits its own row, so the summary row is already stored before
			// closeTransaction runs.
			addEndRow();
			log.debug("[HiberSynclean] Last row added.");

		} catch (Exception e) {
			log.error("[HiberSynclean] Error opening driver connection: " + e);
			throw new DriverException(4107,
					e.getMessage());
		}

		log.debug("[HiberSynclean] Close connection.");
		try {
			if (cmd != null)
				cmd.closeTransaction(false);
		} catch (Exception e) {
			log.error("[HiberSynclean] Error closing driver connection: " + e);
			throw new DriverException(
					4102, e.getMessage());
		}
	}

	/**
	 * @see com.norterix.ideasconnector.drivers.interfaces.ALoggerDriver#createObject(com.norterix.ideasconnector.common.enums.EventOperationType,
	 *      com.norterix.ideasconnector.core.databean.DataBean)
	 */
	public Map<String, Object> createObject(EventOperationType operation,
			DataBean data) throws DriverException {

		// Only PERMISSION and ACCOUNT object classes produce rows; a bean of any other class is
		// ignored, and the method returns null in every case.
		if (data.getObjectClass()
				.equals(HiberSynclean.OBJECTCLASS_PERMISSION)) // permission
		{
			String profileName = (String) data
					.getCurrentAttribute(HiberSynclean.NAME);

			// ACCOUNT_CODE may hold one account code or a list of them, and each code gets its own
			// row for the same profile.
			Object users = data.getCurrentAttribute(HiberSynclean.ACCOUNT_CODE);
			Object application = data.getCurrentAttribute(HiberSynclean.APPLICATION);
			Object type = data.getCurrentAttribute(HiberSynclean.TYPE);
			
			
			// The map carries APPLICATION and TYPE into manageTargetAuth but no RIGHT key, so
			// addRow writes exactly one row per account here. For example, ACCOUNT_CODE
			// ["u1","u2"] gives two rows with the same profile name.
			Map<String,Object> map=new  HashMap<String, Object>();
			map.put(HiberSynclean.APPLICATION, application);
			map.put(HiberSynclean.TYPE, type);
			if (users instanceof List<?>) {
				List<String> userList = (List<String>) users;
				for (String account : userList) {
					this.addRow(profileName, account, false, map, data.getCurrentAttributesValues());
				}
			} else {
				this.addRow(profileName, (String) users, false, map, data.getCurrentAttributesValues());
			}

		} else if (data.getObjectClass().equals(
				HiberSynclean.OBJECTCLASS_ACCOUNT)) 
		{
			
			// PERMISSION may be a list of profile maps, a single map, or absent.
			Object profile = data.getCurrentAttribute(HiberSynclean.IN_PERMISSION);
			String code = (String) data.getCurrentAttribute(HiberSynclean.IN_CODE);

			boolean disabled = false;
			// A missing DISABLED attribute leaves the account enabled; a present value must be a
			// Boolean or the cast fails.
			if (data.getCurrentAttribute(HiberSynclean.IN_DISABLED)!=null)
				 disabled = (Boolean) data.getCurrentAttribute(HiberSynclean.IN_DISABLED);

			if (profile instanceof List<?>)
			{
				List<Map<String,Object>> profiles = (List<Map<String,Object>>) profile;
				for (Map<String, Object> map : profiles)
				{
					// Each profile map supplies the profile NAME and may also supply APPLICATION,
					// TYPE and RIGHT, which addRow and manageTargetAuth read.
					this.addRow((String)map.get(HiberSynclean.NAME), code, disabled, map,data.getCurrentAttributesValues());
				}
			} else 
			{
				// An absent profile is replaced by a map whose NAME is NOTAVAILABLE, so the
				// account still gets one row.
				if (profile==null) {
					profile = new HashMap<String, Object>();
					((Map)profile).put(NAME, "NOTAVAILABLE");
				}
				Map<String,Object> map = (Map<String,Object>)profile;
				// This runs before getCurrentAttributesValues on the next line, so the attribute
				// values passed to addRow already include the profile's APPLICATION.
				data.setCurrentAttributeValue(HiberSynclean.APPLICATION, map.get(APPLICATION));
				this.addRow((String)map.get(HiberSynclean.NAME), code, disabled, (Map<String, Object>) profile,data.getCurrentAttributesValues());
			}
		}

		return null;
	}

	/**
	 * insert the last row in reconciliation table.
	 * @throws DriverException 
	 */
	private void addEndRow() throws DriverException {
		// The end row is written at most once per load, and only after addRow has cleared the
		// table at least once.
		if (!endRowAdded && this.oldCacheDeleted)
		{
			log.debug("[HiberSynclean] Adding last row ...");
			TargetAuth tAuth = new TargetAuth();
			// The end row uses record type F and profile END, unlike the B rows from
			// manageTargetAuth. Its note holds rowCount, so after three saved rows the note is
			// "3".
			tAuth.setTipoRecord(HiberSynclean.RECORD_TYPE);
			tAuth.setData(new Date());
			tAuth.setCodUtente(HiberSynclean.COD_USER);
			tAuth.setStatoUtente(HiberSynclean.USER_STATUS);
			tAuth.setProfilo(HiberSynclean.END_STATUS);
			tAuth.setCodProfilo(HiberSynclean.COD_PROFILE);
			tAuth.setNote("" + rowCount);
			tAuth.setConnectorID(connectorId);
			tAuth.setProcessID(reconciliationCode);
			try 
			{
				cmd.saveORupdate(tAuth);
				cmd.commit();
				cmd.getSession().clear();
				// The flag is set only after the commit succeeds, so a failed attempt lets a later
				// closeConnection try again.
				endRowAdded = true;
			} 
			catch( Exception e ) 
			{
				log.error( e );
				throw new DriverException(4105,"[HiberSynclean] Adding last row: " + e.getMessage());
			}
			log.info("[HiberSynclean]insert last record done");
		}
	}

	/**
	 * Save reconciliation row.
	 * @param profile
	 * @param code
	 * @param disabled
	 * @param map
	 * @param data
	 * @throws DriverException 
	 */
	private void addRow(String profile, String code, boolean disabled,
			Map<String,Object> map , Map<String,Object> data) throws DriverException {

		// The first row triggers the cleanup of this connector's rows. If cleanReconTable throws,
		// the flag stays false and the next call tries again.
		if (!this.oldCacheDeleted) 
		{
			cleanReconTable();
			this.oldCacheDeleted = true;
		}

		log.debug("[HiberSynclean] Adding row ...");

		//verificare se ci sono più right

		List<String> rList = null;

		// RIGHT may be a list or a single string. Any other type, or no RIGHT, leaves rList null
		// and gives one row without a right.
		if(map!=null && map.get(HiberSynclean.RIGHT)!=null)
		{
			Object r = map.get(HiberSynclean.RIGHT);
			if( r instanceof List<?>)
			{
				rList = (List<String>)map.get(HiberSynclean.RIGHT);
			}
			else if( r instanceof String)
			{
				rList = new ArrayList<String>();
				String right = (String) r;
				rList.add(right);
			}
		}

		TargetAuth tAuth = null;
		
		
		if(rList!=null)
		{
			// One row is saved per right, each from a freshly built TargetAuth. An empty list
			// saves no row at all for this account and profile.
			for (String right : rList) 
			{
				tAuth = manageTargetAuth(profile, code, disabled, map,data);
				// "ROLE=admin" gives right ROLE and value admin, and "a=b=c" gives right a and
				// value b=c. A value without "=", or a null element, becomes right RIGHT with the
				// raw value.
				if(right!=null && right.contains(rightSeparator))
				{
					/*Il formato del valore di right è NAME=VALUE, non viene eseguito il controllo di separator=="="*/
					int indexOf = right.indexOf(rightSeparator);
					tAuth.setRight(right.substring(0, indexOf));
					tAuth.setRightValue(right.substring(indexOf+1));
				}
				else
				{
					tAuth.setRight(HiberSynclean.RIGHT);
					tAuth.setRightValue(right);
				}
	
				try 
				{
					// The object returned by saveORupdate replaces tAuth so that the log line
					// below reports the stored ID.
					tAuth = (TargetAuth) cmd.saveORupdate(tAuth);
					cmd.commit();
					cmd.getSession().clear();
				} 
				catch( Exception e ) 
				{
					log.error( e );
					throw new DriverException(4105,"[HiberSynclean] Adding row: " + e.getMessage());
				}
				// The count grows only after a commit succeeds, so the end row's total reflects
				// committed rows.
				rowCount++;
				log.debug("[HiberSynclean] insert record done, ID=" + tAuth.getId());
			}
		}	
		else
		{
			try
			{
				// Here the row is built inside the try, but an exception from manageTargetAuth
				// itself is also wrapped as code 4105.
				tAuth = manageTargetAuth(profile, code, disabled, map, data);
				tAuth = (TargetAuth) cmd.saveORupdate(tAuth);
				cmd.commit();
				cmd.getSession().clear();
			}
			catch( Exception e ) 
			{
				log.error( e );
				throw new DriverException(4105,"[HiberSynclean] Adding row: " + e.getMessage());
			}
			rowCount++;
			log.debug("[HiberSynclean] insert record done, ID=" + tAuth.getId());
		}

	}
	
	/**
	 * Creates the object TargetAuth
	 * @param profile
	 * @param code
	 * @param disabled
	 * @param map
	 * @param data
	 * @see TargetAuth
	 * @return the prepared object tAuth
	 */
	public TargetAuth manageTargetAuth(String profile, String code,
			boolean disabled, Map<String, Object> map, Map<String, Object> data) {
		
		// Builds one unsaved TargetAuth: APPLICATION and TYPE come from the profile map, and the
		// optional identity attributes come from the bean's attribute values.
		TargetAuth tAuth = new TargetAuth();
		
		// The user state is U for an enabled account and L for a disabled one.
		String userState = "U";
		if (disabled)
			userState = "L";

		if(map!=null)
		{
			if(map.get(HiberSynclean.APPLICATION)!=null)
			{
				tAuth.setCodApplicazione((String)map.get(HiberSynclean.APPLICATION));
			}
			if(map.get(HiberSynclean.TYPE)!=null)
			{
				tAuth.setCodInsProfilo((String)map.get(HiberSynclean.TYPE));
			}
		}
		
		// When the profile map gives no application, the bean's TARGET attribute is used instead.
		if (tAuth.getCodApplicazione()==null && data.get("TARGET")!=null)
		{	
			tAuth.setCodApplicazione((String)data.get("TARGET"));
		}
		
		// Each optional attribute may arrive under its lowercase or its uppercase key. The
		// uppercase value is set second, so it wins when both are non-null: attr1="x" and
		// ATTR1="Y" give Y.
		if (data.containsKey(ATTR1) || data.containsKey(ATTR1.toUpperCase())) {
			if (data.get(ATTR1)!=null)
				tAuth.setAttr1((String)data.get(ATTR1));
			if (data.get(ATTR1.toUpperCase())!=null)
				tAuth.setAttr1((String)data.get(ATTR1.toUpperCase()));
		}
		
		if (data.containsKey(ATTR2) || data.containsKey(ATTR2.toUpperCase())) {
			if (data.get(ATTR2)!=null)
				tAuth.setAttr2((String)data.get(ATTR2));
			if (data.get(ATTR2.toUpperCase())!=null)
				tAuth.setAttr2((String)data.get(ATTR2.toUpperCase()));
		}
		
		if (data.containsKey(ATTR3) || data.containsKey(ATTR3.toUpperCase())) {
			if (data.get(ATTR3)!=null)
				tAuth.setAttr3((String)data.get(ATTR3));
			if (data.get(ATTR3.toUpperCase())!=null)
				tAuth.setAttr3((String)data.get(ATTR3.toUpperCase()));
		}
		
		if (data.containsKey(ATTR4) || data.containsKey(ATTR4.toUpperCase())) {
			if (data.get(ATTR4)!=null)
				tAuth.setAttr4((String)data.get(ATTR4));
			if (data.get(ATTR4.toUpperCase())!=null)
				tAuth.setAttr4((String)data.get(ATTR4.toUpperCase()));
		}
		
		if (data.containsKey(ATTR5) || data.containsKey(ATTR5.toUpperCase())) {
			if (data.get(ATTR5)!=null)
				tAuth.setAttr5((String)data.get(ATTR5));
			if (data.get(ATTR5.toUpperCase())!=null)
				tAuth.setAttr5((String)data.get(ATTR5.toUpperCase()));
		}
		
		// The TargetAuthEnum keys follow the same pattern, checking each enum value and its
		// uppercase form.
		if (data.containsKey(TargetAuthEnum.GIVEN_NAME.getValue()) || data.containsKey(TargetAuthEnum.GIVEN_NAME.getValue().toUpperCase())) {
			if (data.get(TargetAuthEnum.GIVEN_NAME.getValue())!=null)
				tAuth.setGivenName((String)data.get(TargetAuthEnum.GIVEN_NAME.getValue()));
			if (data.get(TargetAuthEnum.GIVEN_NAME.getValue().toUpperCase())!=null)
				tAuth.setGivenName((String)data.get(TargetAuthEnum.GIVEN_NAME.getValue().toUpperCase()));
		}
		
		if (data.containsKey(TargetAuthEnum.SURNAME.getValue()) || data.containsKey(TargetAuthEnum.SURNAME.getValue().toUpperCase())) {
			if (data.get(TargetAuthEnum.SURNAME.getValue())!=null)
				tAuth.setSurname((String)data.get(TargetAuthEnum.SURNAME.getValue()));
			if (data.get(TargetAuthEnum.SURNAME.getValue().toUpperCase())!=null)
				tAuth.setSurname((String)data.get(TargetAuthEnum.SURNAME.getValue().toUpperCase()));
		}
		
		if (data.containsKey(TargetAuthEnum.DISPLAYNAME.getValue()) || data.containsKey(TargetAuthEnum.DISPLAYNAME.getValue().toUpperCase())) {
			if (data.get(TargetAuthEnum.DISPLAYNAME.getValue())!=null)
				tAuth.setDisplayName((String)data.get(TargetAuthEnum.DISPLAYNAME.getValue()));
			if (data.get(TargetAuthEnum.DISPLAYNAME.getValue().toUpperCase())!=null)
				tAuth.setDisplayName((String)data.get(TargetAuthEnum.DISPLAYNAME.getValue().toUpperCase()));
		}
		
		if (data.containsKey(TargetAuthEnum.EMAIL.getValue()) || data.containsKey(TargetAuthEnum.EMAIL.getValue().toUpperCase())) {
			if (data.get(TargetAuthEnum.EMAIL.getValue())!=null)
				tAuth.setEmail((String)data.get(TargetAuthEnum.EMAIL.getValue()));
			if (data.get(TargetAuthEnum.EMAIL.getValue().toUpperCase())!=null)
				tAuth.setEmail((String)data.get(TargetAuthEnum.EMAIL.getValue().toUpperCase()));
		}
		
		if (data.containsKey(TargetAuthEnum.DN.getValue()) || data.containsKey(TargetAuthEnum.DN.getValue().toUpperCase())) {
			if (data.get(TargetAuthEnum.DN.getValue())!=null)
				tAuth.setDn((String)data.get(TargetAuthEnum.DN.getValue()));
			if (data.get(TargetAuthEnum.DN.getValue().toUpperCase())!=null)
				tAuth.setDn((String)data.get(TargetAuthEnum.DN.getValue().toUpperCase()));
		}
		
		if (data.containsKey(TargetAuthEnum.IDENTITYUID.getValue()) || data.containsKey(TargetAuthEnum.IDENTITYUID.getValue().toUpperCase())) {
			if (data.get(TargetAuthEnum.IDENTITYUID.getValue())!=null)
				tAuth.setIdentityUid((String)data.get(TargetAuthEnum.IDENTITYUID.getValue()));
			if (data.get(TargetAuthEnum.IDENTITYUID.getValue().toUpperCase())!=null)
				tAuth.setIdentityUid((String)data.get(TargetAuthEnum.IDENTITYUID.getValue().toUpperCase()));
		}

		tAuth.setTipoRecord(HiberSynclean.CONSTANT_B);
		tAuth.setData(new Date());
		tAuth.setCodUtente(code);
		tAuth.setStatoUtente(userState);
		// An empty profile name is stored as NOTAVAILABLE; a null name stays null.
		if(profile!=null && profile.equals(""))
		{
			tAuth.setProfilo("NOTAVAILABLE");
		}
		else
		{
			tAuth.setProfilo(profile);
		}
		tAuth.setCodProfilo(HiberSynclean.CONSTANT_B);
		tAuth.setConnectorID(connectorId);
		tAuth.setProcessID(reconciliationCode);
		return tAuth;
	}
	
	/**
	 * Deletes the rows of this connector from the reconciliation table.
	 * @throws DriverException
	 */
	public void cleanReconTable() throws DriverException 
	{
		// An example object with only the connector id set is the criterion for deleteByCriteria.
		TargetAuth tAuth = new TargetAuth();
		tAuth.setConnectorID(connectorId);
		try 
		{
			cmd.deleteByCriteria( tAuth );
			cmd.commit();
			cmd.getSession().clear();
			// Resetting the flag allows one new end row after the rows that follow this cleanup.
			endRowAdded = false;
		} 
		catch( BackendException e ) 
		{
			// A backend failure is rethrown with code 0 and the backend's message.
			throw new DriverException(0, e.getMessage());
		}
	}
}
