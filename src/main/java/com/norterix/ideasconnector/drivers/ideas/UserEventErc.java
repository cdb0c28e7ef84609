package com.norterix.ideasconnector.drivers.ideas;

import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.utility.JdbcUtil;
import com.engiweb.logger.ILogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Classe di utilities per la lettura della tabella USER_EVENT_ERC.<br/><br>
 * 
 */
public class UserEventErc {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n"
		+ "5725-T18\n"
		+ "(C)Copyright Acme Vendor Ltd. 2014-2016.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor Ltd.\n\n";

	
	/**
	* Column ID table USER_EVENT_ERC.
	*/
	public static final String COLUMN_ID = "ID";
	
	/**
	* Column STATUS table USER_EVENT_ERC.
	*/
	public static final String COLUMN_STATUS = "STATUS";
	
	/**
	 * ID univoco del record nella tabella.
	 */
	private long id;
	
	/**
	 * id univoco di ERC_ACCOUNT
	 */
	private long user_erc;
	
	/**
	 * tipo operazione
	 */
	private int operation;
	
	/**
	 * codice univoco dell'operazione
	 */
	private String codiceOperation;
	
	/**
	 * applicazione di destinazione
	 */	
	private String application;
	
	private String target;
	
	/**
	 * varie informazioni correlate all'evento
	 */	
	private String attr1;
	private String attr2;
	private String attr3;
	private String attr4;
	private String attr5;
	
	/**
	 * STATUS ERC
	 */
	private int status;
	
	/**
	 * userId dell'evento.
	 */
	private String code;
	
	private String association; 
	
    private ILogger log;
	
	public static final String USER_ERC = "USER_ERC";
	public static final String ID = "ID";
	public static final String OPERATION = "OPERATION";
	public static final String COD_OPERATION = "COD_OPERATION";
	public static final String APPLICATION = "APPLICATION";
	private static final String ASSOCIATION = "ASSOCIATION";
	
	/**
	 * The base query aliases USER_ID as CODE and adds a null ASSOCIATION column, so the ResultSet
	 * constructor can read CODE and ASSOCIATION on every row it selects.
	 */
	private String JOIN = "select u.*,u.user_id as code,null as association from <USER_EVENT_ERC> u";
		
	private String QUERY_SELECT = JOIN + " where u.id=?"; 
    
	private String QUERY_SELECT_NEW_EVENTS = JOIN + " where u.TARGET in (<TARGETLIST>) and u.status is null order by u.ID"; 

	private String QUERY_DELETE = "delete from <USER_EVENT_ERC> where ID=?"; 
	
    /**
     * The #COLUMN=?,# placeholder is filled in by JdbcUtil.executeSQL from the data map.
     * updateEventStatus passes only STATUS, so only that column is set.
     */
    private String QUERY_MODIFY = "update <USER_EVENT_ERC> set #COLUMN=?,# where ID=?";
  
	/**
	 * Tipologia di ERC per aggiunta ad un gruppo (di un qualsiasi tipo). 
	 */
	public static final int TYPE_ADD_PERMISSION = 1;

	/**
	 * Tipologia di ERC per rimozione ad un gruppo (di un qualsiasi tipo). 
	 */
	public static final int TYPE_REMOVE_PERMISSION = 2;
	
	/**
	 * Tipologia di ERC per disable account. 
	 */
	public static final int TYPE_DISABLE_ACCOUNT = 6;

	/**
	 * Tipologia di ERC per Enable account. 
	 */
	public static final int TYPE_ENABLE_ACCOUNT = 7;
	/**
	 * Tipologia di ERC per Create account. 
	 */
	public static final int TYPE_CREATE_ACCOUNT = 8;
	/**
	 * Tipologia di ERC per Delete account. 
	 */
	public static final int TYPE_DELETE_ACCOUNT = 9;
	
	/**
	 * Tipologia di ERC per Modify account. 
	 */
	public static final int TYPE_MODIFY_ACCOUNT = 10;
	
	/**
	 * Tipologia di ERC per reset password on account. 
	 */
	public static final int TYPE_RESET_PWD_ACCOUNT = 11;
	
	/**
	 * Tipologia di ERC per Modify User Account role.
	 */
	public static final int TYPE_MODIFY_USER_ACCOUNT = 116;
	
	/**
	 * Tipologia di ERC per aggiunta ad un gruppo ed ad un mapping a risorsa nella stessa transazione. 
	 */
	public static final int TYPE_ADD_RIGHT = 12;

	/**
	 * Tipologia di ERC per rimozione di un gruppo ed un mapping a risorsa. 
	 */
	public static final int TYPE_REMOVE_RIGHT = 13;
	
	/**
	 * Tipologia di ERC per aggiunta di una risorsa. 
	 */
	public static final int TYPE_ADD_RESOURCE = 14;

	/**
	 * Tipologia di ERC per rimozione di una risorsa. 
	 */
	public static final int TYPE_REMOVE_RESOURCE = 15;
	
	/**
	 * Status ERC aggiunto al DB.
	 */
	public static final int STATUS_PENDING = 9;
	
	/**
	 * Status ERC eliminato e tutto OK.
	 */
	public static final int STATUS_OK = 1;
	
	/**
	 * Status ERC fallito.
	 */
	public static final int STATUS_ERROR = 2;
	
	/**
	 * Costruttore vuoto.
	 */
	public UserEventErc() {		
	}
	
	/**
	 * Costruttore.
	 * @param rs ResultSet dal quale creare il bean.
	 * @throws while reading columns. 
	 */
	public UserEventErc(ResultSet rs) throws Exception {
		// These column names must stay in step with the aliases produced by JOIN.
		id = rs.getLong(ID);
		user_erc = rs.getLong(USER_ERC);
		operation = rs.getInt(OPERATION);
		codiceOperation = rs.getString(COD_OPERATION);
		application = rs.getString(APPLICATION);
		target = rs.getString("TARGET");
		attr1 = rs.getString("ATTR1");
		attr2 = rs.getString("ATTR2");
		attr3 = rs.getString("ATTR3");
		attr4 = rs.getString("ATTR4");
		attr5 = rs.getString("ATTR5");
		// A null STATUS is read as 0 by getInt. So 0 here means "not yet processed", which differs
		// from STATUS_PENDING (9), STATUS_OK (1) and STATUS_ERROR (2).
		status = rs.getInt("STATUS");
		code =rs.getString("CODE");
		association =rs.getString(ASSOCIATION);
	}
	
	/**
	 * Getter of log.
	 * @return the value.
	 */
	public ILogger getLog() {
		return log;
	}

	/**
	 * Set the value of log.
	 * @param log the value to set.
	 */
	public void setLog(ILogger log) {
		this.log = log;
	}

	/**
	 * Restituisce l'id.
	 * @return l'id.
	 */
	public long getId() {
		return id;
	}
	
	/**
	 * Restituisce la match value di erc_account.
	 * @return la match value di erc_account.
	 */
	public long getUser_erc() {
		return user_erc;
	}
	
	/**
	 * Restituisce l'operazione.
	 * @return l'operazione.
	 */
	public int getOperazione() {
		return operation;
	}
	
	/**
	 * Restituisce il codice dell' operazione.
	 * @return il codice dell'operazione.
	 */
	public String getCodiceOperazione() {
		return codiceOperation;
	}
	
	/**
	 * Restituisce il target.
	 * @return il target.
	 */
	public String getTarget() {
		return target;
	}
	
	/**
	 * Restituisce l'applicazione.
	 * @return l'applicazione.
	 */
	public String getApplicazione() {
		return application;
	}
	
	/**
	 * Restituisce il valore1.
	 * @return il valore1.
	 */
	public String getValore1() {
		return attr1;
	}
	
	/**
	 * Restituisce il valore2.
	 * @return il valore2.
	 */
	public String getValore2() {
		return attr2;
	}
	
	/**
	 * Restituisce il valore3.
	 * @return il valore3.
	 */
	public String getValore3() {
		return attr3;
	}
	
	/**
	 * Restituisce il valore4.
	 * @return il valore4.
	 */
	public String getValore4() {
		return attr4;
	}
	
	/**
	 * Restituisce il valore5.
	 * @return il valore5.
	 */
	public String getValore5() {
		return attr5;
	}
	
	/**
	 * Restituisce lo stato dell'operazione.
	 * @return lo stato dell'operazione.
	 */
	public int getStatus() {
		return status;
	}
	
	/**
	 * Gets code value.
	 * @return code value.
	 */
	public String getCode(){
		return code;
	}

	/**
	 * Sets code value.
	 * @param code value to set.
	 */
	public void setCode(String code){
		this.code = code;
	}	
	
	/**
	 * Gets association value.
	 * @return association value.
	 */
	public String getAssociation(){
		return association;
	}
    
	/**
	 * Delete 
	 * @param conn
	 * @throws Exception
	 */
	public void delete(Connection conn,ObjectDriver objectDriver)throws Exception {
		initQueryDelete(objectDriver);
		String query=QUERY_DELETE;
	    List<Object> whereValues = new ArrayList<Object>();
	    whereValues.add(getId());
	    JdbcUtil.executeSQL(conn,query,null,whereValues);
	    conn.commit();
	}
	
	/**
	 * Select by ID.
	 * @param conn
	 * @param id
	 * @param objectDriver
	 * @return
	 * @throws Exception
	 */
	public UserEventErc selectById(Connection conn, long id,ObjectDriver objectDriver) throws Exception {
		initQuerySelect(objectDriver);
		String query=QUERY_SELECT;
		List<Object> whereValues=new ArrayList<Object>();
		whereValues.add(Long.valueOf(id));
		// The statement is closed on both branches. Closing it also closes the ResultSet, so the
		// bean must be built before close is called.
		PreparedStatement ps=JdbcUtil.executeSelect(conn,query,whereValues);
		ResultSet rs=ps.getResultSet();
		if(rs.next()){
			// The constructor reads every column by name. The select must return ID, USER_ERC,
			// OPERATION, COD_OPERATION, APPLICATION, TARGET, ATTR1 to ATTR5, STATUS, CODE and
			// ASSOCIATION, or getX throws.
			UserEventErc ope=new UserEventErc(rs);
			ps.close();
			return ope;
		}else{
			ps.close();
			return null;
		}
	}
		
	/**
	 * Select by Targets.
	 * @param conn
	 * @param targetList
	 * @param objectDriver
	 * @return table list.
	 * @throws Exception
	 */
	public PreparedStatement selectNewEvents(Connection conn,String targetList,ObjectDriver objectDriver) throws Exception {
		initQueryNewEvents(objectDriver);
		// targetList is pasted into the SQL text, not bound as a parameter. It must already be a
		// well-formed IN list, for example 'A','B'. An empty string yields "in ()", which most
		// databases reject.
		String query=QUERY_SELECT_NEW_EVENTS.replace("<TARGETLIST>", targetList);
		// The caller receives an open PreparedStatement and must read its result set and close it.
		// The rows come in ID order and include only events whose status is still null.
		return JdbcUtil.executeSelect(conn,query,null);
	}
	
	/**
	 * Delete ID.
	 * @param conn
	 * @param id
	 * @throws Exception
	 */
	public void deleteById(Connection conn, long id,ObjectDriver objectDriver) throws Exception {
		initQueryDelete(objectDriver);
		String query=QUERY_DELETE;
		List<Object> whereValues = new ArrayList<Object>();
		whereValues.add(id);
		JdbcUtil.executeSQL(conn,query,null,whereValues);
		conn.commit();
	}
	
    /**
     * Update Status.
     * @param conn connessione al DB.
     * @param id dell'ERC.
     * @param status stato dell'ERC.
     * @param objectDriver from which to update.
     * @return record updated.
     * @throws Exception 
     */
    public int updateEventStatus(Connection conn,long id,int status,ObjectDriver objectDriver) throws Exception{
    	initQueryModify(objectDriver);
		ArrayList<Object> whereList=new ArrayList<Object>(); 
		whereList.add(id);			
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put(COLUMN_STATUS,status);  
		// Returns the row count reported by JdbcUtil. A result of 0 means no event has this id.
		int ret=JdbcUtil.executeSQL(conn,this.QUERY_MODIFY,data,whereList);
		conn.commit();
		return ret;
	}
	
	    	
	/**
	* Set the correct table name into the Delete query.
	*/
	private void initQueryDelete(ObjectDriver objectDriver) {
		String tablename = "USER_EVENT_ERC";
		// With no ideasSchema parameter, the table name is left unqualified and the connection's
		// default schema is used.
		String schema = objectDriver.getConnectionParameters().getParametersMap().get("ideasSchema");
		if (schema != null) {
			tablename = schema + "." + tablename;
		}
		// The placeholder is replaced in the instance field itself, so only the first call on an
		// instance sets the table name. Later calls find no placeholder, and a changed ideasSchema
		// is ignored for that instance.
		QUERY_DELETE = QUERY_DELETE.replace("<USER_EVENT_ERC>", tablename);
	}
	
	/**
	* Set the correct table name into the Modify query.
	*/
	private void initQueryModify(ObjectDriver objectDriver) {
		String tablename = "USER_EVENT_ERC";
		String schema = objectDriver.getConnectionParameters().getParametersMap().get("ideasSchema");
		if (schema != null) {
			tablename = schema + "." + tablename;
		}
		QUERY_MODIFY = QUERY_MODIFY.replace("<USER_EVENT_ERC>", tablename);
	}
	  	
	/**
	* Set the correct table names into the New Events query.
	*/
	private void initQueryNewEvents(ObjectDriver objectDriver) {
		String tablename = "USER_EVENT_ERC";
		String schema = objectDriver.getConnectionParameters().getParametersMap().get("ideasSchema");
		if (schema != null) {
			tablename = schema + "." + tablename;
		}
		QUERY_SELECT_NEW_EVENTS = QUERY_SELECT_NEW_EVENTS.replace("<USER_EVENT_ERC>", tablename);
		tablename = "ACCOUNT_ERC";
		if (schema != null) {
			tablename = schema + "." + tablename;
		}
		// The join query has no ACCOUNT_ERC placeholder, so this replacement currently changes
		// nothing. It only matters if JOIN is extended to reference that table.
		QUERY_SELECT_NEW_EVENTS = QUERY_SELECT_NEW_EVENTS.replace("<ACCOUNT_ERC>", tablename);
	}
	
	/**
	 * Set the correct table name into the Select query.
	 */
	private void initQuerySelect(ObjectDriver objectDriver) {
		String tablename = "USER_EVENT_ERC";
		String schema = objectDriver.getConnectionParameters().getParametersMap().get("ideasSchema");
		if (schema != null) {
			tablename = schema + "." + tablename;
		}
		QUERY_SELECT = QUERY_SELECT.replace("<USER_EVENT_ERC>", tablename);
		tablename = "ACCOUNT_ERC";
		if (schema != null) {
			tablename = schema + "." + tablename;
		}
		QUERY_SELECT = QUERY_SELECT.replace("<ACCOUNT_ERC>", tablename);
	}
}
