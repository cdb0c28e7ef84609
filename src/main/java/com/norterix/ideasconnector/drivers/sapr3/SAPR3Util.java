/*
 * Wraps SAP JCo calls that manage user accounts on an SAP system: opening and closing a
 * destination, creating, changing, locking, unlocking, deleting and reading users, managing role,
 * profile and CUA child-system assignments, and listing all users. A caller first opens a
 * JCoDestination with openConnection, which writes the connection settings into the shared
 * destination data provider registered by the constructor, then passes that destination to each
 * operation. Most write operations fill the import parameters and tables of a BAPI function taken
 * from the destination's repository, execute it, and hand its RETURN table to checkSAPException,
 * which throws on an error message. Role and profile changes read the current list with
 * BAPI_USER_GET_DETAIL, copy it into the assign BAPI's table, edit it and write the whole list
 * back. Account data travels as maps whose keys are plain parameter names, STRUCT:FIELD pairs or
 * the special PARAMETER key.
 */
package com.norterix.ideasconnector.drivers.sapr3;

import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.utility.sap.CIDestinationDataProvider;
import com.engiweb.toolkit.utility.sap.SapConnection;
import com.sap.conn.jco.JCoContext;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoFunctionTemplate;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRepository;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;
import com.sap.conn.jco.ext.Environment;
import com.sap.conn.jco.rt.DefaultStructure;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

/**
 * Instances keep only logging settings and a reference to the shared data provider; the
 * destination itself is passed into every operation rather than stored.
 */
public class SAPR3Util {
	
	/**
	 * When true, printMsg logs at info level instead of debug; it has no effect when logger is
	 * null.
	 */
	private Boolean verbose = false;

	/**
	 * Optional; when null, printMsg writes to standard output instead of logging.
	 */
	private ILogger logger;

	/**
	 * The toolkit-wide provider taken from SapConnection.dataProvider; openConnection writes each
	 * connection's settings into it before asking JCoDestinationManager for the destination.
	 */
	private CIDestinationDataProvider dataProvider;
	
    // user flag
	/** 
	 * Locked globally (by administrator)
	 */
	public static final String UFLAG_LOCKED_GLOBALLY_BY_ADMIN = "32";
	/** 
	 * Locked locally (by administrator)
	 */
	public static final String UFLAG_LOCKED_LOCALLY_BY_ADMIN = "64";
	/** 
	 * Locked (incorrect logons)
	 */
	public static final String UFLAG_LOCKED_INCORRECT_LOGONS = "128";
	/** 
	 * Locked locally (by administrator) and (incorrect logons)
	 */
	public static final String UFLAG_LOCKED_BY_ADMIN_AND_INCORRECT_LOGONS = "192";
	
	//hex
	/** 
	 * Locked globally (by administrator) (hex)
	 */
	public static final String UFLAG_LOCKED_GLOBALLY_BY_ADMIN_HEX = "20";
	/** 
	 * Locked locally (by administrator) (hex)
	 */
	public static final String UFLAG_LOCKED_LOCALLY_BY_ADMIN_HEX = "40";
	/** 
	 * Locked (incorrect logons) (hex)
	 */
	public static final String UFLAG_LOCKED_INCORRECT_LOGONS_HEX = "80";
	/** 
	 * Locked locally (by administrator) and (incorrect logons) (hex)
	 */
	public static final String UFLAG_LOCKED_BY_ADMIN_AND_INCORRECT_LOGONS_HEX = "C0";
	
	
	/**
	 * Registers the shared provider with JCo only if no provider is registered yet, because JCo
	 * accepts a single destination data provider per JVM and rejects a second registration; a
	 * later instance therefore reuses whichever provider is already registered.
	 */
	public SAPR3Util(ILogger logger, Boolean isDebug) {
		
		verbose = isDebug;
		this.logger = logger;
		dataProvider = SapConnection.dataProvider;
		if(!Environment.isDestinationDataProviderRegistered() ) {
			Environment.registerDestinationDataProvider( dataProvider );
		}
	}

	/**
	 * Inspects only the row the RETURN table's cursor is on: it joins TYPE|ID|NUMBER|MESSAGE, logs
	 * it, throws it when TYPE is E and otherwise returns it, while an empty table yields an empty
	 * string. For example a row with TYPE E, ID 01, NUMBER 124 raises an Exception whose message
	 * starts with E|01|124|. Callers in this class ignore the returned string, so only the throw
	 * matters to them.
	 */
	private String checkSAPException(JCoTable ret) throws Exception {
		
		if (!ret.isEmpty()) {
			
			String type = ret.getString("TYPE");			
			String id = ret.getString("ID");	
			String num = ret.getString("NUMBER");	
			String message = ret.getString("MESSAGE");
			
			String retMessage = type+"|"+id+"|"+num+"|"+message;
			printMsg(retMessage);
			
			// Success, warning, information and any other type are all returned without throwing;
			// only E aborts the caller.
			if (type.equals("S")) {
				return retMessage;				
			} else if (type.equals("E")) {
				throw new Exception(retMessage);
			} else {
				return retMessage;
			}
		}	
		return "";
	}
	
	
	/**
	 * Loads a Java properties file, such as one holding the jco.client.* keys that
	 * openConnection(Properties) reads; the test entry points use it to build their connection
	 * settings.
	 */
	public Properties readProperties(String filenameAndPath) throws Exception{
		Properties prop = new Properties();
		InputStream input = new FileInputStream(filenameAndPath);
		// load a properties file
		prop.load(input);
		input.close();
		return prop;
		
	}
	
	/**
	 * 
	 * @param destinationName SAP destination name
	 * @param sapClient
	 * @param userid
	 * @param password
	 * @param language
	 * @param hostname the SAP application server host
	 * @param systemNumber the SAP system number
	 * @return a SAP destination object
	 * @throws Exception
	 */
	public JCoDestination openConnection(String destinationName, String sapClient, String userid, String password, String language, String hostname, String systemNumber) throws Exception {

		// Maps each argument to the JCo client property key that openConnection(Properties) reads
		// back, so both overloads take the same connection path.
		Properties connectProperties = new Properties();
		connectProperties.setProperty("jco.client.dest",  destinationName);
		connectProperties.setProperty("jco.client.ashost", hostname);
		connectProperties.setProperty("jco.client.sysnr", systemNumber);
		connectProperties.setProperty("jco.client.client", sapClient);
		connectProperties.setProperty("jco.client.user", userid);
		connectProperties.setProperty("jco.client.passwd", password);
		connectProperties.setProperty("jco.client.lang", language);	
		JCoDestination destination = openConnection(connectProperties);
		return destination;
		
	}
	
	
	public JCoDestination openConnection(Properties connectProperties) throws Exception {
		
		// jco.client.dest is both the name under which the data provider is filled and the name
		// JCoDestinationManager resolves below.
		String destinationName = connectProperties.getProperty("jco.client.dest");
		printMsg("Connection properties");
		// Logs a copy so the caller's Properties keep the real password; only the copy is masked
		// before it is printed.
		Properties loggedProperties = new Properties();
		loggedProperties.putAll(connectProperties);
		if (loggedProperties.containsKey("jco.client.passwd")) {
			loggedProperties.setProperty("jco.client.passwd", "********");
		}
		printMsg(loggedProperties.toString());
		String sapClient = connectProperties.getProperty("jco.client.client");
		String sapUserid = connectProperties.getProperty("jco.client.user");
		String sapPassword = connectProperties.getProperty("jco.client.passwd");
		String sapLanguage = connectProperties.getProperty("jco.client.lang");
		String sapHostname = connectProperties.getProperty("jco.client.ashost");
		String sapSystemNumber = connectProperties.getProperty("jco.client.sysnr");
		try {
			// Init the data provider
			dataProvider.setProperties(destinationName, sapClient, sapUserid, sapPassword, sapLanguage, sapHostname, sapSystemNumber);
			JCoDestination destination = JCoDestinationManager.getDestination(destinationName);
			if (destination == null) {
				throw new Exception("JCoDestinationManager: "+destinationName + " not found");
			}
			
			// ping makes a round trip to the server, so a wrong host, client or credential fails
			// here rather than on the first BAPI; getRepository then loads the function metadata
			// that every operation below relies on.
			destination.ping();
			destination.getRepository();		
			printMsg(destination.getAttributes().toString());
			return destination;
			
		} catch (Exception e) {
			printMsg("Unable to connect");
			printMsg(e.toString());
			throw new Exception(e.getMessage());
		}
		
	}
	
	
	/**
	 * Ends a stateful JCo session on the destination; failures are only logged, so closing never
	 * throws to the caller.
	 */
	public void closeConnection(JCoDestination destination) {
		// End the stateful context of the destination
		try {
			JCoContext.end(destination);
		} catch (Exception e1) {
			printMsg(e1.toString());
		}
	}
	
	
	/**
	 * Modifies user data with BAPI_USER_CHANGE
	 * @param destination SAP destination
	 * @param userId
	 * @param data attributes to change
	 * @throws Exception
	 */
	public void modifyAccount(JCoDestination destination, String userId, Map<String, Object> data) throws Exception {
		
	    // BAPI_USER_CHANGE applies a field only when its flag in the matching X structure
	    // (ADDRESSX, PARAMETERX and so on) is set to X, so each value written below is paired with
	    // such a flag.
	    JCoRepository repository = destination.getRepository();
	    
	    // ----- Process functions 'BAPI_USER_CHANGE' -----
	    JCoFunction function = repository.getFunctionTemplate("BAPI_USER_CHANGE").getFunction();
	    if (function != null)
	    {
	    	JCoParameterList input = function.getImportParameterList();
	    	JCoParameterList tables = function.getTableParameterList();
	    	
	    	// USERNAME selects the user to change; every other import value comes from the data
	    	// map.
	    	input.setValue("USERNAME", userId);
	    	
	    	Iterator iterator = data.keySet().iterator();
			
			while (iterator.hasNext()) {
				
				String key = (String) iterator.next();
				// Keys are matched by upper-casing, so address:firstname and ADDRESS:FIRSTNAME
				// address the same attribute.
				String attrName = key.toUpperCase(); //force uppercase
				// Every value must be a String; any other type fails this cast with
				// ClassCastException.
				String attrValue = (String) data.get(key);
				
				//TABLE MANAGEMENT ########
				if (attrName.equals("PARAMETER")) {
					
					// PARAMETER becomes rows of the PARAMETER table, and PARAMETERX marks the
					// PARID and PARVA columns as changed.
					JCoTable table = tables.getTable(attrName);
					JCoStructure structX = input.getStructure(attrName+"X");
					
					/*
						attrValue is in the form name1=value1,name2=value2
					*/
					String[] valuesArray = attrValue.split(",");
					
					// For FWS=EUR,NDR=X this appends two rows: PARID FWS with PARVA EUR, then
					// PARID NDR with PARVA X.
					for (int i=0; i<valuesArray.length; i++) {
						
						String[] valueComponents = valuesArray[i].split("=");
						
						// A piece without exactly one equals sign, such as FWS or A=B=C, is
						// skipped without any error.
						if (valueComponents.length == 2) {
							
							String tableAttrName  = valueComponents[0];
							String tableAttrValue = valueComponents[1];
							
							table.appendRow();
							table.setValue("PARID", tableAttrName);
							structX.setValue("PARID", "X");
							table.setValue("PARVA", tableAttrValue);
							structX.setValue("PARVA", "X");
						}
					}
				}
				//STRUCTURE MANAGEMENT ########
				else {
					
					// ADDRESS:FIRSTNAME splits into structure ADDRESS and field FIRSTNAME; a key
					// with no colon, or with more than one, falls through to the simple-field
					// branch.
					String[] attrComponents = attrName.split(":");
					// A colon indicates a structure
					if (attrComponents.length == 2) {
						
						String structName = attrComponents[0];
						String subAttrName = attrComponents[1];
						String subAttrNameX = subAttrName;
						
						// In ALIASX the flag for USERALIAS is named BAPIALIAS, so only the flag
						// name is mapped while the value still goes to ALIAS.USERALIAS.
						if (subAttrNameX.equalsIgnoreCase("USERALIAS"))
							subAttrNameX = "BAPIALIAS";
						
						JCoStructure struct = input.getStructure(structName);
						JCoStructure structX = input.getStructure(structName+"X");
						
						struct.setValue(subAttrName, attrValue);
						
						//mark the field as changed in the X structure
						structX.setValue(subAttrNameX, "X");					
					} 
					//SIMPLE FIELDS MANAGEMENT ########
					else {
						// Keys without a structure prefix are set directly as import parameters,
						// so they must name an import parameter of BAPI_USER_CHANGE or JCo throws
						// on setValue.
						input.setValue(attrName, attrValue);	
					}
				}
			}
	       
			//all parameters are set, so the BAPI can be called
	        function.execute(destination);
	        
	        // An E message in RETURN becomes an Exception here; messages of any other type are
	        // only logged.
	        JCoTable ret = function.getTableParameterList().getTable("RETURN");
			checkSAPException(ret);
	    }
	}
	
	public void resetPwdAccount(JCoDestination destination, String userId, String newPassword) throws Exception {
		
	    // Reuses BAPI_USER_CHANGE with only the password pair filled, so no other user attribute
	    // is flagged for change.
	    JCoRepository repository = destination.getRepository();
	    
	    JCoFunction function = repository.getFunctionTemplate("BAPI_USER_CHANGE").getFunction();
	    if (function != null)
	    {

	    	JCoParameterList importList = function.getImportParameterList();

	    	JCoStructure structurePassword = importList.getStructure("PASSWORD");
	    	JCoStructure structurePasswordX =importList.getStructure("PASSWORDX");

	    	//before call BAPI_USER_CHANGE to reset password we need:
	    	structurePassword.setValue("BAPIPWD", newPassword); //set new password
	    	structurePasswordX.setValue("BAPIPWD", "X"); //tells SAP to change the password
	    	importList.setValue("USERNAME", userId); //set user id
	    	importList.setValue("PASSWORD", structurePassword); //add password structure to call
	    	importList.setValue("PASSWORDX", structurePasswordX); //add password structure to toggle password change to call

	        function.execute(destination);
	        
	        JCoTable ret = function.getTableParameterList().getTable("RETURN");
			checkSAPException(ret);
	    }
	}
	
	/**
	 * Unlocks the user with BAPI_USER_UNLOCK.
	 */
	public void enableAccount(JCoDestination destination, String userId) throws Exception {
		
	    // Same single-call pattern as lockAccount and deleteAccount: only USERNAME is set, and an
	    // E message in RETURN is raised as an Exception.
	    JCoRepository repository = destination.getRepository();
	    
	    JCoFunction function = repository.getFunctionTemplate("BAPI_USER_UNLOCK").getFunction();
	    if (function != null)
	    {
	    	JCoParameterList importList = function.getImportParameterList();
	    	importList.setValue("USERNAME", userId);

	    	function.execute(destination);
	        
	        JCoTable ret = function.getTableParameterList().getTable("RETURN");
			checkSAPException(ret);
			
	    }
	}
	
	
	/**
	 * Locks the user with BAPI_USER_LOCK.
	 */
	public void lockAccount(JCoDestination destination, String userId) throws Exception {

	    JCoRepository repository = destination.getRepository();
	    
	    // Only USERNAME is passed; the lock status this produces can later be seen through
	    // readAccount or readAllAccountsTableUSR02.
	    JCoFunction function = repository.getFunctionTemplate("BAPI_USER_LOCK").getFunction();
	    if (function != null)
	    {
	    	JCoParameterList importList = function.getImportParameterList();
	    	importList.setValue("USERNAME", userId);
	    	
	        function.execute(destination);
	        
	        JCoTable ret = function.getTableParameterList().getTable("RETURN");
			checkSAPException(ret);
	    }
	}
	
	/**
	 * Delete a user
	 */
	public void deleteAccount(JCoDestination destination, String userId) throws Exception {
		
	    JCoRepository repository = destination.getRepository();
	    
	    // Deletion takes effect in this single call with no confirmation step; deleteCuaAccount
	    // calls this once no child systems remain.
	    JCoFunction function = repository.getFunctionTemplate("BAPI_USER_DELETE").getFunction();
	    if (function != null)
	    {
			JCoParameterList importList = function.getImportParameterList();
	    	importList.setValue("USERNAME", userId);
	    	
	        function.execute(destination);
	        
	        JCoTable ret = function.getTableParameterList().getTable("RETURN");
			checkSAPException(ret);
	    }
	}
	
	
	/**
	 * Checks which CUA systems would remain for the user without the passed system name;
	 * if none remain, the account is deleted.
	 * @param destination SAP destination
	 * @param userId
	 * @param cuaSystemName
	 * @return true if the account has been deleted (no systems remain), false otherwise
	 * @throws Exception
	 */
	public boolean deleteCuaAccount(JCoDestination destination, String userId, String cuaSystemName) throws Exception {
		
		// A comma-separated list such as SYS1,SYS2, or an empty string when the user has no
		// SYSTEMS rows.
		String currentSystems = readCuaChildSystem(destination, userId);
		
		// With a null cuaSystemName nothing is removed, so the account is deleted only if the user
		// already has no child systems at all.
		if (cuaSystemName != null) {
			// For a user assigned only to SYS1, removing SYS1 leaves an empty string, which leads
			// to deletion below.
			currentSystems = currentSystems.replace(cuaSystemName, "");
			currentSystems = currentSystems.replace(",,", "");
			currentSystems = currentSystems.replaceFirst(",$", "");
			currentSystems = currentSystems.replaceFirst("^,", "");
		}
		
		// A non-empty remainder means the user still belongs to another system, so nothing is
		// changed and false is returned.
		if (currentSystems.isEmpty()) {
			// This instruction is destructive!
			deleteAccount(destination, userId);
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Check if an account exists
	 */
	public boolean existsAccount(JCoDestination destination, String userId) throws Exception {
		
	    // Unlike the other calls here, this BAPI returns a single RETURN structure in its export
	    // list rather than a table.
	    JCoRepository repository = destination.getRepository();
	    
	    JCoFunction function = repository.getFunctionTemplate("BAPI_USER_EXISTENCE_CHECK").getFunction();
	    if (function != null)
	    {
			JCoParameterList importList = function.getImportParameterList();
	    	importList.setValue("USERNAME", userId);
	    	
	        function.execute(destination);
	        
	        JCoStructure ret = function.getExportParameterList().getStructure("RETURN");
			String type = ret.getString("TYPE");
	        
	    	if (!type.equals("I")) {
	    		
	    		String id = ret.getString("ID");	
				String num = ret.getString("NUMBER");	
				String message = ret.getString("MESSAGE");
				
				throw new Exception(type+"|"+id+"|"+num+"|"+message);
	    	} else {
	    		
	    		String id = ret.getString("ID");	
				String num = ret.getString("NUMBER");	
				
				// Message 01/088 is taken to mean the user exists; any other information message
				// returns false.
				if (id.equals("01") && num.equals("088")) { //user exists
					return true;
				}
				else {
					return false;
				}
	    	}

	    }
	    else {
	    	throw new Exception("E|BAPI_USER_EXISTENCE_CHECK not found");	
	    }
	}
	
	
	
	/**
	 * Reads user data, roles and profiles with BAPI_USER_GET_DETAIL.
	 * Returns null if the user is unknown.
	 */
	public Map<String, Object> readAccount(JCoDestination destination, String userId, boolean ignoreIndirectAssignments) throws Exception  {
		
		// Hashtable accepts neither null keys nor null values, so every value put below must be
		// non-null.
		Hashtable<String, Object> userData = new Hashtable<String, Object>();

	    JCoRepository repository = destination.getRepository();
	    
	    JCoFunction function = repository.getFunctionTemplate("BAPI_USER_GET_DETAIL").getFunction();
	    if (function == null)
		      throw new Exception("unable to call function BAPI_USER_GET_DETAIL");
	    
	    JCoParameterList input = function.getImportParameterList();
	    input.setValue("USERNAME", userId);
	    
	    function.execute(destination);
	    
		// RETURN is normally empty for a successful read; message 01/124 makes the method return
		// null, and any other row goes through checkSAPException, which throws only for type E.
		JCoTable ret = function.getTableParameterList().getTable("RETURN");
        if (!ret.isEmpty()) {
        	String id = ret.getString("ID");	
			String num = ret.getString("NUMBER");
			if (id.equals("01") && num.equals("124")) {
				//UNKNOWN USER
				return null;
			} else {
				checkSAPException(ret);
			}
		}

	    // USERNAME is stored from the argument, not read back from SAP.
	    userData.put("USERNAME", userId);

    	JCoParameterList exportList = function.getExportParameterList();
        
        // iterate all fields of EXPORT parameters
	    JCoFieldIterator iterator = exportList.getFieldIterator();
        
	    // The STRUCT:FIELD keys produced here use the same form that modifyAccount and
	    // createAccount split on the colon.
	    do {
        	
        	JCoField field = iterator.nextField();
        	// Each export parameter is a structure, read by the parameter's name. Every
        	// field then goes into the map as STRUCT:FIELD.
        	String struct = field.getName();
		    JCoStructure structure = exportList.getStructure(struct);
		        	
        	for (int i = 0; i < structure.getMetaData().getFieldCount(); i++) {
		        	
        		String attrName = structure.getMetaData().getName(i);
        		String attrValue = structure.getString(attrName);
        		userData.put(struct+":"+attrName, attrValue);
        		
		    }

        } while (iterator.hasNextField());

	    
	    //collect extended data ###
	    JCoParameterList paramList = function.getTableParameterList();
	    
	    //errors reading the SYSTEMS table are ignored
	    try {
		    
		    // SYSTEMS rows are stored as a list under the key SUBSYSTEM: (with the trailing
		    // colon), and only when at least one row exists; any exception while reading them is
		    // swallowed so the rest of the map is still returned.
		    JCoTable tab = paramList.getTable("SYSTEMS");
		    
		    if (tab.getNumRows() != 0) {
		        
		    	ArrayList<String> attrValueList = new ArrayList<String>();
		        do {
		        	
		        	attrValueList.add(tab.getString("SUBSYSTEM"));
		        	
		        } while (tab.nextRow());
		        
		        userData.put("SUBSYSTEM:", attrValueList);
		    }
		    
	    } catch (Exception e) {
	    }

	    // Each role becomes one string NAME|FROM_DAT: <from>|TO_DAT: <to>|ORG_FLAG: <flag>;
	    // testRead strips everything from the first pipe to recover the role name.
	    JCoTable tab = paramList.getTable("ACTIVITYGROUPS");
        
        if (tab.getNumRows() != 0) {
            
        	ArrayList<String> attrValueList = new ArrayList<String>();
            do {
            	
            	String role = tab.getString("AGR_NAME");
            	String from_date = tab.getString("FROM_DAT");
            	String to_date = tab.getString("TO_DAT");
            	String assignType = tab.getString("ORG_FLAG");
            	
            	// With ignoreIndirectAssignments set, only rows with an empty ORG_FLAG are kept;
            	// when it is false every row is kept.
            	if (!ignoreIndirectAssignments || assignType.equals("")) {
                	role += "|FROM_DAT: "+from_date;
                	role += "|TO_DAT: "+to_date;
                	role += "|ORG_FLAG: "+assignType;
                	
                	attrValueList.add(role);
            	}
            	
            } while (tab.nextRow());
            
            // The key is added only when at least one role survives the filter, so a missing
            // ACTIVITYGROUPS key means no roles were kept.
            if (attrValueList.size() != 0) {
            	userData.put("ACTIVITYGROUPS", attrValueList);
            }
        }
        
        
        // Profiles are stored as bare BAPIPROF names, and rows whose BAPITYPE is G are left out.
        tab = paramList.getTable("PROFILES");
        
        if (tab.getNumRows() != 0) {
        
        	ArrayList<String> attrValueList = new ArrayList<String>();
            do {
            	
            	String profile = tab.getString("BAPIPROF");
            	String assignType = tab.getString("BAPITYPE");
            	//G = profile group level
            	if (!assignType.equals("G")) {
            		attrValueList.add(profile);
            	}
            	
            } while (tab.nextRow());
            
            if (attrValueList.size() != 0) {
	            userData.put("PROFILES", attrValueList);
            }
        }

	    // Which keys are present varies per user: SUBSYSTEM:, ACTIVITYGROUPS and PROFILES appear
	    // only when they have entries.
	    return userData;
	}
	
	
	/**
	 * CREATE or modify an account, depending on its existence
	 */
	public void createOrUpdateAccount(JCoDestination destination, String userId, String password, Map<String, Object> data) throws Exception {
		
		//evaluate if user exists
		if (!existsAccount(destination, userId)) {
			//if does not exists create it
			createAccount(destination, userId, password, data);
		} else {
			//otherwise modify it
			modifyAccount(destination, userId, data);
		}
	}
	
	/**
	 * CREATE an account
	 */
	public void createAccount(JCoDestination destination, String userId, String password, Map<String, Object> data) throws Exception {
		
	    // Unlike modifyAccount, BAPI_USER_CREATE1 is filled without X flag structures, so values
	    // are written without change markers.
	    JCoRepository repository = destination.getRepository();
	    
	    // If the repository has no BAPI_USER_CREATE1 template, the method returns without creating
	    // anything and without throwing.
	    JCoFunctionTemplate ftemplate = repository.getFunctionTemplate("BAPI_USER_CREATE1");
	    if (ftemplate != null)
	    {
		    //for each call a new function is generated from the template
		    JCoFunction function = ftemplate.getFunction();
		    
		    JCoParameterList input = function.getImportParameterList();
			JCoParameterList tables = function.getTableParameterList();
		    
		    input.setValue("USERNAME", userId); //userId mandatory
		    JCoStructure structurePassword = input.getStructure("PASSWORD");
		    structurePassword.setValue("BAPIPWD", password); //password mandatory
		    input.setValue("PASSWORD", structurePassword);
		    
		    // The data map is read as in modifyAccount: PARAMETER as name=value rows, STRUCT:FIELD
		    // keys into import structures, other keys as plain import parameters, each value cast
		    // to String.
		    Iterator iterator = data.keySet().iterator();
			
			while (iterator.hasNext()) {
				
				String key = (String) iterator.next();
				String attrName = key.toUpperCase(); //force uppercase
				String attrValue = (String) data.get(key);

				//TABLE MANAGEMENT ########
				if (attrName.equals("PARAMETER")) { 
					
					JCoTable table = tables.getTable(attrName);
					
					/*
						attrValue is in the form name1=value1,name2=value2
					*/
					String[] valuesArray = attrValue.split(",");
					
					for (int i=0; i<valuesArray.length; i++) {
						
						String[] valueComponents = valuesArray[i].split("=");
						
						if (valueComponents.length == 2) {
							
							String tableAttrName  = valueComponents[0];
							String tableAttrValue = valueComponents[1];
							
							table.appendRow();
							table.setValue("PARID", tableAttrName);
							table.setValue("PARVA", tableAttrValue);
						}
					}
				}
				//STRUCTURE MANAGEMENT ########
				else {
					
					String[] attrComponents = attrName.split(":");
					// A colon indicates a structure
					if (attrComponents.length == 2) {
						
						String structName = attrComponents[0];
						String subAttrName = attrComponents[1];
						
						// ALIAS:USERALIAS needs no flag-name mapping here because no X structure
						// is written.
						JCoStructure struct = input.getStructure(structName);
						struct.setValue(subAttrName, attrValue);
					} 
					//SIMPLE FIELDS MANAGEMENT ########
					else {
						input.setValue(attrName, attrValue);	
					}
				}
			}
			
			//execution of creation BAPI
		    function.execute(destination);
		    
		    JCoTable ret = function.getTableParameterList().getTable("RETURN");
			checkSAPException(ret);
	    }
	}
	
	
	
	/***
	 * This method returns the systems for the CUA user as a comma separated string
	 * @param destination
	 * @param userId
	 * @return list of CUA systems or empty string "" if none
	 * @throws Exception
	 */
	public String readCuaChildSystem(JCoDestination destination, String userId) throws Exception {
		
		//searching for user on CUA system and get list of CUA Systems
	    JCoRepository repository = destination.getRepository();
	    
	    JCoFunction ftemplate = repository.getFunctionTemplate("BAPI_USER_GET_DETAIL").getFunction();
	    String currentSystems = ""; //the value returned if no function is available
	    if (ftemplate != null)
	    {
	    	JCoParameterList input = ftemplate.getImportParameterList();
	    	input.setValue("USERNAME", userId);
	    	
	    	ftemplate.execute(destination);
	    	
	    	//reading CUA ID assigned to user
			JCoTable ret = ftemplate.getTableParameterList().getTable("SYSTEMS");
	        
	        if (ret.getNumRows() != 0) {
	        	
	        	do {
	        	
	        		// Each subsystem is prefixed with a comma, giving ,SYS1,SYS2 for two rows; the
	        		// leading comma is stripped below to yield SYS1,SYS2.
	        		currentSystems += ","+ret.getString("SUBSYSTEM");
	        		
	        	} while(ret.nextRow());
	        }
	    }
	    
	    if (currentSystems.startsWith(","))
	    	currentSystems = currentSystems.substring(1);
	    
	    return currentSystems;
	}
	
	
	/**
	 * Remove a CUA system from the systems assigned to the user
	 */
	public void removeCuaChildSystem(JCoDestination destination, String userId, String childSystem) throws Exception {
		
		// A null or empty system name is a no-op rather than an error.
		if (childSystem == null || childSystem.isEmpty()) {
			
			return ;
		}
		
		JCoRepository repository = destination.getRepository();
		repository.getFunctionTemplate("BAPI_USER_GET_DETAIL").getFunction();
	    
	    String currentSystems = readCuaChildSystem(destination, userId);
	    
	    // Both an empty current list and a list without the system return without calling SAP.
	    if (currentSystems.isEmpty()) {
	    	
	    	return ;
	    }
	    
	    if (!currentSystems.contains(childSystem)) {
	    	
	    	return;
	    }
	    
	    // Worked example: SYS1,SYS2,SYS3 minus SYS2 gives SYS1,,SYS3 and the double comma
	    // collapses to SYS1,SYS3; removing SYS3 instead gives SYS1,SYS2, with a trailing comma
	    // that the next step cuts.
	    String newSystems = currentSystems.replace(childSystem, "");
	    newSystems = newSystems.replace(",,", ",");
	    newSystems = newSystems.replaceFirst(",$", "");
	    newSystems = newSystems.replaceFirst("^,", "");
	    
	    // The remaining list is passed whole to overwriteCuaChildSystems, which sends it as the
	    // full SYSTEMS table.
	    overwriteCuaChildSystems(destination, userId, newSystems);

	}
	
	/**
	 * Adds one child system by reading the current list, appending the name and writing the full
	 * list back through overwriteCuaChildSystems; null or empty names are ignored.
	 */
	public void addCuaChildSystem(JCoDestination destination, String userId, String newChildSystem) throws Exception {
		
		if ((newChildSystem == null) || (newChildSystem.isEmpty())) {
			
			return ;
		}
		
		//searching for user on CUA system and get list of CUA Systems
	    String currentSystems = readCuaChildSystem(destination, userId);

	    //already assigned to the system
		if (currentSystems.contains(newChildSystem)) {
			return;
		}
		
		String newSystems = null;
		// SYS1 plus SYS2 gives SYS1,SYS2, while an empty current list gives just SYS2, so no
		// leading comma is produced.
		if (!currentSystems.isEmpty()) {
			newSystems = currentSystems+","+newChildSystem;
		} else {
			newSystems = newChildSystem;
		}
		
		overwriteCuaChildSystems(destination, userId, newSystems);
	}
	
	/**
	 * Replace the CUA systems assigned to the user with the passed comma separated list
	 */
	public void overwriteCuaChildSystems(JCoDestination destination, String userId, String childSystems) throws Exception {
		
		// Null is treated like an empty list.
		if (childSystems == null)
			childSystems = "";
		
		//split systems string to array use comma as separator
		String[] childSystemsArray = childSystems.split(",");
		
	    JCoRepository repository = destination.getRepository();
	    
	    // If the repository lacks BAPI_USER_SYSTEM_ASSIGN, nothing is sent and no error is raised.
	    JCoFunctionTemplate ftemplate = repository.getFunctionTemplate("BAPI_USER_SYSTEM_ASSIGN");
	    
	    if (ftemplate != null)
	    {
	    	JCoFunction function = ftemplate.getFunction();
	    	JCoParameterList input = function.getImportParameterList();
	    	JCoParameterList tableList = function.getTableParameterList();
	    	
	    	input.setValue("USERNAME", userId);
	    	
	    	JCoTable table = tableList.getTable("SYSTEMS");
	    	
	    	for (int i=0; i<childSystemsArray.length; i++) {
	    		// Empty pieces from input such as SYS1,,SYS2 are skipped, so the SYSTEMS table
	    		// gets only names; an empty input sends the call with no rows.
	    		if (!childSystemsArray[i].isEmpty()) {
		    		table.appendRow();
		    		table.setValue("SUBSYSTEM", childSystemsArray[i]);
	    		}
	    	}
	    	
	    	function.execute(destination);

	    	JCoTable ret = function.getTableParameterList().getTable("RETURN");
			checkSAPException(ret);
	    }
	}
	
			
			
	public void removeSapProfile (JCoDestination destination, String userId, String profileToRemove) throws Exception {

		// A blank userId or profile is rejected with an Exception before any call to SAP.
		if (userId == null || userId.equals("")) {
			throw new Exception("Invalid userId " + userId);
		}
		
		if (profileToRemove == null || profileToRemove.equals("")) {
			throw new Exception("Invalid profile " + profileToRemove);
		}
			
		JCoRepository repository = destination.getRepository();
		// BAPI_USER_PROFILES_ASSIGN receives the complete profile list, so the current list is
		// first read with BAPI_USER_GET_DETAIL and then written back minus the removed profile.
		JCoFunctionTemplate ftemplate1 = repository.getFunctionTemplate("BAPI_USER_GET_DETAIL");
		JCoFunctionTemplate ftemplate2 = repository.getFunctionTemplate("BAPI_USER_PROFILES_ASSIGN");
	    
	    if (ftemplate1 != null)
	    {
	    	JCoFunction function1 = ftemplate1.getFunction();
	    	JCoParameterList importList1 = function1.getImportParameterList();
	    	JCoParameterList tableList1 = function1.getTableParameterList();
	    	importList1.setValue("USERNAME", userId);
	    	
	    	function1.execute(destination);
	    	
	    	JCoTable currentProfiles = tableList1.getTable("PROFILES");
	    	
	    	if (currentProfiles == null) {
	    		throw new Exception("E|Error assigning ROLE - PROFILES TABLE is null");
	    	}
	    	
	    	JCoFunction function2 = ftemplate2.getFunction();
	    	JCoParameterList importList2 = function2.getImportParameterList();
	    	JCoParameterList tableList2 = function2.getTableParameterList();
	    	importList2.setValue("USERNAME", userId);
	    	
	    	//copy the current profiles
			JCoTable newProfiles = tableList2.getTable("PROFILES");
			// copyFrom copies the rows read by BAPI_USER_GET_DETAIL into the assign call's
			// PROFILES table, taking over matching columns such as BAPIPROF.
			newProfiles.copyFrom(currentProfiles);
			
			do {
	    			
    			String roleName = newProfiles.getString("BAPIPROF");
    			// Rows whose BAPIPROF equals profileToRemove exactly are deleted before the list
    			// is written back.
    			if (roleName.equals(profileToRemove)) {
    				newProfiles.deleteRow();
    			}
    			
    		} while (newProfiles.nextRow());
			
			//assign the remaining profiles
	    	function2.execute(destination);
	    	
	    	JCoTable ret = tableList2.getTable("RETURN");
			checkSAPException(ret);
	    }
	}
	
	public void removeSapRole (JCoDestination destination, String userId, String roleToRemove) throws Exception {
		
		if (userId == null || userId.equals("")) {
			throw new Exception("Invalid userId " + userId);
		}
		
		if (roleToRemove == null || roleToRemove.equals("")) {
			throw new Exception("Invalid role " + roleToRemove);
		}
			
		JCoRepository repository = destination.getRepository();
		JCoFunctionTemplate ftemplate1 = repository.getFunctionTemplate("BAPI_USER_GET_DETAIL");
		// Same read-modify-write pattern as removeSapProfile, but on the ACTIVITYGROUPS table with
		// BAPI_USER_ACTGROUPS_ASSIGN.
		JCoFunctionTemplate ftemplate2 = repository.getFunctionTemplate("BAPI_USER_ACTGROUPS_ASSIGN");
	    JCoFunction function1;
	    
	    if (ftemplate1 != null)
	    {
	    	function1 = ftemplate1.getFunction();
	    	JCoParameterList importList1 = function1.getImportParameterList();
	    	JCoParameterList tableList1 = function1.getTableParameterList();
	    	importList1.setValue("USERNAME", userId);
	    	
	    	function1.execute(destination);
	    	
	    	JCoTable currentRoles = tableList1.getTable("ACTIVITYGROUPS");
	    	
	    	if (currentRoles != null) {
			    
	    		// A user with no roles has nothing to remove, so the method returns before any
	    		// assign call.
	    		if (currentRoles.isEmpty()) {
	    			
	    			return;
	    		}
	    		
	    	} else {
	    		throw new Exception("E|Error assigning ROLE - ACTIVITYGROUPS is null");
	    	}
	    	
	    	JCoFunction function2 = ftemplate2.getFunction();
	    	JCoParameterList importList2 = function2.getImportParameterList();
	    	JCoParameterList tableList2 = function2.getTableParameterList();
	    	importList2.setValue("USERNAME", userId);
	    	
			JCoTable newRoles = tableList2.getTable("ACTIVITYGROUPS");
			newRoles.copyFrom(currentRoles);
			
			do {
    			
    			//searching for role in list
    			String roleName = newRoles.getString("AGR_NAME");
    			if (roleName.equals(roleToRemove)) {
    				
    				// Only an assignment whose FROM_DAT is already in the past is deleted; a
    				// matching role that starts now or later is kept and written back unchanged.
    				Date currentFromDate = newRoles.getDate("FROM_DAT");
    				
    				Date now = new Date();
    				if (now.after(currentFromDate))
    					newRoles.deleteRow();
    			}
    			
    		} while (newRoles.nextRow());
			
			//remove role
	    	function2.execute(destination);
	    	
	    	JCoTable ret = tableList2.getTable("RETURN");
			checkSAPException(ret);
	    }
	}
	
	
	public void assignSapProfile (JCoDestination destination, String userId, String profileToAdd) throws Exception {

		if (userId == null || userId.equals("")) {
			throw new Exception("Invalid userId " + userId);
		}
		
		if (profileToAdd == null || profileToAdd.equals("")) {
			throw new Exception("Invalid profile " + profileToAdd);
		}
			
		JCoRepository repository = destination.getRepository();
		JCoFunctionTemplate ftemplate1 = repository.getFunctionTemplate("BAPI_USER_GET_DETAIL");
		JCoFunctionTemplate ftemplate2 = repository.getFunctionTemplate("BAPI_USER_PROFILES_ASSIGN");
	    
	    // Reads the current profiles, returns early if profileToAdd is already among them, and
	    // otherwise appends it and sends the full list to BAPI_USER_PROFILES_ASSIGN.
	    if (ftemplate1 != null) {
	    	
	    	JCoFunction function1 = ftemplate1.getFunction();
	    	JCoParameterList importList1 = function1.getImportParameterList();
	    	JCoParameterList tableList1 = function1.getTableParameterList();
	    	importList1.setValue("USERNAME", userId);
	    	
	    	function1.execute(destination);
	    	
	    	JCoTable currentProfiles = tableList1.getTable("PROFILES");
	    	
	    	if (currentProfiles == null) {
	    		throw new Exception("E|Error assigning PROFILE - PROFILES TABLE is null");
	    	}
	    	
	    	JCoFunction function2 = ftemplate2.getFunction();
	    	JCoParameterList importList2 = function2.getImportParameterList();
	    	JCoParameterList tableList2 = function2.getTableParameterList();
	    	importList2.setValue("USERNAME", userId);
	    	
	    	//assign profile
			JCoTable newProfiles = tableList2.getTable("PROFILES");
			newProfiles.copyFrom(currentProfiles);
			
    		//searching for profile in list
    		if (!newProfiles.isEmpty()) {
    		
	    		do {
	    			
	    			String roleName = newProfiles.getString("BAPIPROF");
	    			// An exact match means the profile is already assigned, so the method returns
	    			// without calling the assign BAPI.
	    			if (roleName.equals(profileToAdd)) {
	    				//profile is already in the list
	    				return;
	    			}
	    			
	    		} while (newProfiles.nextRow());
    		}
			
			// The new row gets only BAPIPROF; its other columns are left unset.
			newProfiles.appendRow();
			newProfiles.setValue("BAPIPROF", profileToAdd);
			
	    	function2.execute(destination);
	    	
	    	JCoTable ret = tableList2.getTable("RETURN");
			checkSAPException(ret);
	    }
	}
	
	/**
	 * Adds roleToAdd with an optional validity window; startDate and endDate may each be null, in
	 * which case FROM_DAT or TO_DAT is not set on the new row.
	 */
	public void assignSapRole (JCoDestination destination, String userId, String roleToAdd, Date startDate, Date endDate) throws Exception {
			
		if (userId == null || userId.equals("")) {
			throw new Exception("Invalid userId " + userId);
		}
		
		if (roleToAdd == null || roleToAdd.equals("")) {
			throw new Exception("Invalid role " + roleToAdd);
		}
		
		JCoRepository repository = destination.getRepository();
		JCoFunctionTemplate ftemplate1 = repository.getFunctionTemplate("BAPI_USER_GET_DETAIL");
		JCoFunctionTemplate ftemplate2 = repository.getFunctionTemplate("BAPI_USER_ACTGROUPS_ASSIGN");
	    JCoFunction function1;
	    
	    if (ftemplate1 != null)
	    {
	    	function1 = ftemplate1.getFunction();
	    	JCoParameterList importList1 = function1.getImportParameterList();
	    	JCoParameterList tableList1 = function1.getTableParameterList();
	    	importList1.setValue("USERNAME", userId);
	    	
	    	function1.execute(destination);
	    	
	    	JCoTable currentRoles = tableList1.getTable("ACTIVITYGROUPS");
	    	
	    	if (currentRoles == null) {
	    		throw new Exception("E|Error assigning ROLE - ACTIVITYGROUPS is null");
	    	}
	    	
	    	JCoFunction function2 = ftemplate2.getFunction();
	    	JCoParameterList importList2 = function2.getImportParameterList();
	    	JCoParameterList tableList2 = function2.getTableParameterList();
	    	importList2.setValue("USERNAME", userId);
	    	
			JCoTable newRoles = tableList2.getTable("ACTIVITYGROUPS");
			newRoles.copyFrom(currentRoles);
			
			if (!newRoles.isEmpty()) {
			
				do {
	    			
	    			//searching for role in list
	    			String roleName = newRoles.getString("AGR_NAME");
	    			if (roleName.equals(roleToAdd)) {

	    				Date currentFromDate = newRoles.getDate("FROM_DAT");
	    				Date currentToDate = newRoles.getDate("TO_DAT");
	    				
	    				// The reference date is startDate when given, else the current time; an
	    				// existing assignment of the same role covering that date makes the whole
	    				// call a no-op.
	    				Date now = new Date();
	    				if (startDate != null)
	    					now = startDate;
	    				
	    				// Example: an existing row valid up to the end of last month with
	    				// startDate null; now is after TO_DAT, so that row is dropped and a fresh
	    				// assignment is appended below, whereas a now inside FROM_DAT..TO_DAT
	    				// would return instead.
	    				if (now.after(currentToDate) || now.before(currentFromDate)) {

	    					//the existing assignment does not cover the date: remove it
	    					newRoles.deleteRow();
	    				}
	    				else {
	    					//role is already assigned
	    					return;
	    				}
	    			}
	    			
	    		} while (newRoles.nextRow());
			
			}
			
			// The new row is appended even when an older row of the same role was deleted above,
			// so the written list swaps the outdated validity for the new one.
			newRoles.appendRow();
			newRoles.setValue("AGR_NAME", roleToAdd);
			if (startDate != null) {
				newRoles.setValue("FROM_DAT", startDate);
			}
			if (endDate != null) {
				newRoles.setValue("TO_DAT", endDate);
			}
			
	    	// The complete ACTIVITYGROUPS list is sent, so every other role is written back with
	    	// the dates copied from the read.
	    	function2.execute(destination);
	    	
	    	JCoTable ret = tableList2.getTable("RETURN");
			checkSAPException(ret);
	    }
	}
	
	/**
	 * Copies every field of the named structure into userData as STRUCT:FIELD strings, reading
	 * values by column index; the cast expects the parameter list to return JCo's DefaultStructure
	 * implementation.
	 */
	private void readJcoStructure(String structName, JCoParameterList paramList, Hashtable<String, Object> userData) throws Exception {
		
		DefaultStructure struct = (DefaultStructure)paramList.getStructure(structName);
		
		for (int index = 0; index < struct.getMetaData().getFieldCount(); index++) {

			String attrName = struct.getMetaData().getName(index);
			String attrValue = struct.getString(index);
			
			userData.put(structName+":"+attrName, attrValue);
		}
	}
	
	
	/**
	 * Executes BAPI_USER_GETLIST with no import values set and returns its USERLIST table as JCo
	 * delivers it; the caller walks the rows.
	 */
	public JCoTable readAllAccountsBapi(JCoDestination destination) throws Exception {
		
		JCoRepository repository = destination.getRepository();
	    JCoFunction function = repository.getFunctionTemplate("BAPI_USER_GETLIST").getFunction();
	    if (function != null) {
	    	
	    	function.execute(destination);

	    	JCoTable usersList = function.getTableParameterList().getTable("USERLIST");
	    	
	    	return usersList;
	    } else {
	    	return null;
	    }

	}
	
	/**
	 * Reads user names straight from table USR02 through RFC_READ_TABLE, requesting only the BNAME
	 * column.
	 */
	public ArrayList<String> readAllAccountsUID(JCoDestination destination) throws Exception {
		
		ArrayList<String> users = new ArrayList<String>();
		
		
		JCoRepository repository = destination.getRepository();
		JCoFunction function = repository.getFunctionTemplate("RFC_READ_TABLE").getFunction();
		
		JCoParameterList paramTab = function.getImportParameterList();  
	    paramTab.setValue("QUERY_TABLE", "USR02");
	    // The delimiter separates the requested columns inside each DATA row; with a single column
	    // each row holds just the name.
	    paramTab.setValue("DELIMITER", ";");
	    
	    //adding field to query
	    JCoTable fields = function.getTableParameterList().getTable("FIELDS");
	    fields.appendRow();
	    fields.setValue("FIELDNAME", "BNAME");//account uid

	    function.execute(destination);
	    
	    JCoTable tableData = function.getTableParameterList().getTable("DATA");  
        int numRows = tableData.getNumRows();
        
        String userid = "";
        for (int i = 0; i < numRows; i++) {
        	
        	tableData.setRow(i);  // Move cursor to row i
        	
        	// Each DATA row exposes its fields; every non-empty field value is collected, so with
        	// one requested column each row adds one user name.
        	JCoFieldIterator it = tableData.getFieldIterator();
        	while (it.hasNextField()) {
        		JCoField field = it.nextField();
        		userid = tableData.getString(field.getName());
        		if (!userid.equals("")) {
        			
        			users.add(userid);
        		}
        	}
        }
	    
	    return users;
	}
	
	
	/**
	 * Lists every user with lock flags taken from USR02.UFLAG, using RFC_READ_TABLE with BNAME and
	 * UFLAG separated by semicolons; each map carries USERNAME and the four ISLOCKED keys that
	 * readUserSchema also lists.
	 */
	public List<Map<String, Object>> readAllAccountsTableUSR02(JCoDestination destination) throws Exception{
		
			
		ArrayList<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		
		JCoRepository repository = destination.getRepository();
		JCoFunction function = repository.getFunctionTemplate("RFC_READ_TABLE").getFunction();
		
		JCoParameterList paramTab = function.getImportParameterList();  
	    paramTab.setValue("QUERY_TABLE", "USR02");
	    paramTab.setValue("DELIMITER", ";");
	    
	    //adding field to query
	    JCoTable fields = function.getTableParameterList().getTable("FIELDS");
	    fields.appendRow();
	    fields.setValue("FIELDNAME", "BNAME");//account uid
	    fields.appendRow();
	    fields.setValue("FIELDNAME", "UFLAG");//user flag

	    function.execute(destination);
	    
	    JCoTable tableData = function.getTableParameterList().getTable("DATA");
        int numRows = tableData.getNumRows();
        
        String record = "";
        String[] fieldsValue;
        String userId = "";
        String uflag = "0";

        for (int i = 0; i < numRows; i++) {
        	
        	tableData.setRow(i);  // Move cursor to row i
        	
        	// Column 0 of each DATA row holds BNAME;UFLAG, for example a padded name, a semicolon
        	// and 64; both parts are trimmed after the split.
        	record = tableData.getString(0);
        	
        	// Rows without a semicolon are skipped, so only rows that split into name and flag
        	// produce a user.
        	if (record != null && record.contains(";")) {
        		
        		fieldsValue = record.split(";");
				userId = fieldsValue[0].trim();
        		uflag  = fieldsValue[1].trim();
        	
	        	HashMap<String, Object> user = new HashMap<String, Object>();
	        	user.put("USERNAME", userId);
	        	
	        	// Only the four exact UFLAG values are recognised, in decimal or hex form: 32 sets
	        	// GLOB_LOCK, 64 sets LOCAL_LOCK, 128 sets WRNG_LOGON, and 192 sets both LOCAL_LOCK
	        	// and WRNG_LOGON. Any other value, such as 0, leaves all three at U.
	        	boolean globalLock =	uflag.equals(UFLAG_LOCKED_GLOBALLY_BY_ADMIN) ||
	        							uflag.equals(UFLAG_LOCKED_GLOBALLY_BY_ADMIN_HEX);
	        	
	        	boolean localLock =		uflag.equals(UFLAG_LOCKED_LOCALLY_BY_ADMIN) ||
	        							uflag.equals(UFLAG_LOCKED_LOCALLY_BY_ADMIN_HEX);
	        	
	        	boolean wrgLogon =		uflag.equals(UFLAG_LOCKED_INCORRECT_LOGONS) ||
	        							uflag.equals(UFLAG_LOCKED_INCORRECT_LOGONS_HEX);
	        	
	        	boolean localLockAndWrgLogon = 	uflag.equals(UFLAG_LOCKED_BY_ADMIN_AND_INCORRECT_LOGONS) ||
	        									uflag.equals(UFLAG_LOCKED_BY_ADMIN_AND_INCORRECT_LOGONS_HEX);
	        	
	        	user.put("ISLOCKED:GLOB_LOCK", 	globalLock?"L":"U");
	        	user.put("ISLOCKED:LOCAL_LOCK", (	localLock ||
	        										localLockAndWrgLogon)?"L":"U");
	        	
	        	user.put("ISLOCKED:WRNG_LOGON", (	wrgLogon ||
	        										localLockAndWrgLogon)?"L":"U");
	        	
				// USR02 is queried for no password status here, so NO_USER_PW is always reported
				// as U.
				user.put("ISLOCKED:NO_USER_PW",  "U");
	        	
	        	users.add(user);
        	}
        }

	    return users;
	}
	
	
	/**
	 * Builds the attribute names a consumer can expect: fixed names, every STRUCT:FIELD from
	 * BAPI_USER_GET_DETAIL's export structures (taken from metadata, without executing the call)
	 * and the four ISLOCKED flags, sorted alphabetically.
	 */
	public ArrayList<String> readUserSchema(JCoDestination destination) throws Exception {
		
		ArrayList<String> list = new ArrayList<String>();
		
	    JCoRepository repository = destination.getRepository();
	    JCoFunction function = repository.getFunctionTemplate("BAPI_USER_GET_DETAIL").getFunction();
	    
    	JCoParameterList exportList = function.getExportParameterList();
    	
    	list.add("USERNAME");
    	list.add("ACTIVITYGROUPS");
    	list.add("PROFILES");
    	list.add("PARAMETER");
    	list.add("SYSTEMS");
    	
        //retrieve the attribute lists for schema from the export structures
	    JCoFieldIterator iterator = exportList.getFieldIterator();

	    do {
        	
        	JCoField field = iterator.nextField();
        	String struct = field.getName();
		    JCoStructure structure = exportList.getStructure(struct);
		        	
        	for (int i = 0; i < structure.getMetaData().getFieldCount(); i++) {
		        	
        		String attrName = structure.getMetaData().getName(i);

        		list.add(struct+":"+attrName);
		    }

        } while (iterator.hasNextField());
        
	    
	    //metadata info for lock status
        if (!list.contains("ISLOCKED:LOCAL_LOCK")) {
	        // Added only when no export structure already supplies ISLOCKED:LOCAL_LOCK, so the
	        // four lock names are not listed twice.
	        list.add("ISLOCKED:LOCAL_LOCK");
	        list.add("ISLOCKED:GLOB_LOCK");
	        list.add("ISLOCKED:WRNG_LOGON");
			list.add("ISLOCKED:NO_USER_PW");
        }
        
	    //sort alphabetically attribute lists
        Collections.sort(list);
        
        return list;
	}
	
	/**
	 * Without a logger, messages go to standard output with a JCO Message: prefix; with one,
	 * verbose selects info over debug.
	 */
	private void printMsg(String msg) {
		
		if (logger == null) {
			
			System.out.println("JCO Message: "+msg);
		} else {
			
			if (verbose)
				logger.info(msg);
			else
				logger.debug(msg);
		}
	}
	
	//for testing only==============================
	public static void main(String[] args) throws Exception {

		//JAVA OPTIONS: -Djava.library.path=.\\TEST
		if (args.length == 0) {
			System.out.println("Missing argument (R/W/CUSTOM)");
			return ;
		}
		
		// R runs testRead, W runs testWrite and CUSTOM runs testCustom; anything else prints the
		// usage line.
		if (args[0].equals("R")) {
			testRead(args);
		} else if (args[0].equals("W")) {
			testWrite(args);
		} else if (args[0].equals("CUSTOM")) {
			testCustom(args);
		} else {
			System.out.println("Missing argument (R/W/CUSTOM)");
		}
	}

	
	/**
	 * Connects using a properties file, TEST\sap-connection.properties under the working directory
	 * when only the mode is given and args[1] otherwise, then assigns and removes one role for
	 * user TESTCONN.
	 */
	public static void testCustom(String[] args) throws Exception {
		String filename = null;
		if (args.length == 1) {
			System.out.println(System.getProperty("java.library.path"));
			//the first string is the path for dll
			//the second one is the current project's path
			String projectDir = System.getProperty("user.dir");
			filename = projectDir + "\\TEST\\sap-connection.properties";
		} else {
			filename = args[1];
		}

		System.out.println("TEST START");		
		
		// A null logger routes every printMsg line to the console.
		SAPR3Util util = new SAPR3Util(null, true);

		Properties prop = util.readProperties(filename);

		
		System.out.println("connecting ...");
		JCoDestination destination = util.openConnection(prop);
		
		System.out.println("OK");
		//=================================================
		
		String userId = "TESTCONN";
		
		String role1 = "SAP_BC_BATCH_ADMIN_REDWOOD";
		String role2 = "AAA_INFOBASE";
		String role3 = "IDES_WP_COST_ESTIMATOR";
		String role4 = "SAP_CO_PC_PLAN_REFERENCE_SIMUL";
		
		// With null dates the new role row gets no FROM_DAT or TO_DAT.
		util.assignSapRole(destination, userId, role1, null, null);
		
		util.removeSapRole(destination, userId, role1);

		
		//------------------------------------------------
		String profile1 = "SAP_ALL";
		String profile2 = "";

		util.closeConnection(destination);
		
		System.out.println("test END");
	}

	
	/**
	 * Interactive read test: prints the schema, then either one user's sorted attributes or a
	 * semicolon-separated listing for all users.
	 */
	public static void testRead(String[] args) throws Exception {

		Scanner scanner = new Scanner(System.in);
		
		String filename = null;
		if (args.length == 1) {
			System.out.println(System.getProperty("java.library.path"));
			//the first string is the path for dll
			//the second one is the current project's path
			String projectDir = System.getProperty("user.dir");
			filename = projectDir + "\\TEST\\sap-connection.properties";
		} else {
			filename = args[1];
		}

		System.out.println("TEST START");		
		
		SAPR3Util util = new SAPR3Util(null, true);
		
		Properties prop = util.readProperties(filename);

		System.out.println("connecting ...");	

		JCoDestination destination = util.openConnection(prop);

        //=================================================
        System.out.println("Read schema:");	
        ArrayList<String> attrList = util.readUserSchema(destination);

        for (String string : attrList) {
			
        	System.out.println(string);	
		}

        System.out.println("Read All Users? (Y/N): ");
		// Any answer other than Y, in either case, leads to reading a single user.
		String response = scanner.next();
		
		if (!response.equalsIgnoreCase("Y")) {
			//read a single user
			System.out.println("insert UserID: ");
			String userID = scanner.next();		

			Map<String, Object> userData = util.readAccount(destination, userID, false);
			
			if (userData == null) {
				System.out.println("Not found: "+userID);
				System.out.println("test END");	
				return;
			}
			
			List<String> tmp = new ArrayList<String>();
			tmp.addAll(userData.keySet());
			Collections.sort(tmp);
			
			for (String key : tmp) {
				
				Object value = userData.get(key);
				
				// List values such as roles, profiles and subsystems print one line per entry
				// under the same key.
				if (value instanceof ArrayList) {
					ArrayList list = (ArrayList) value;
					for (Object object : list) {
						System.out.println(key+": "+object.toString());	
					}
				} else {
					System.out.println(key+": "+value.toString());
				}
			}
			
			System.out.println("test END");
			
		} else {
			
			// USR02 supplies names and lock flags; each user is then read in full and the lock
			// keys are merged over the detail map with putAll.
			List<Map<String, Object>> users = util.readAllAccountsTableUSR02(destination);
			String userid;
			String csvrow;
			String status;
			ArrayList<String> roles;
			ArrayList<String> profiles;
			String role;
			
			System.out.println("userid;status;role;profile");

			for (Map<String, Object> user : users) {
				
				userid = (String) user.get("USERNAME"); 
				Map<String, Object> userData = util.readAccount(destination, userid, false);
				userData.putAll(user);
				
				csvrow = null;
				// The four flags are concatenated in the order LOCAL, NO_USER_PW, GLOB, WRNG, e.g.
				// LUUU for a local lock only, and any L collapses the status to L.
				status = (String) userData.get("ISLOCKED:LOCAL_LOCK");
				status += (String) userData.get("ISLOCKED:NO_USER_PW");
				status += (String) userData.get("ISLOCKED:GLOB_LOCK");
				status += (String) userData.get("ISLOCKED:WRNG_LOGON");
				if(status.contains("L")) {
					status = "L";
				} else{
					status = "U";
				}
				roles = (ArrayList) userData.get("ACTIVITYGROUPS");
				profiles = (ArrayList) userData.get("PROFILES");
				
				if (roles != null) {
					for (String roleFull : roles) {
						// Strips from the first pipe on, turning NAME|FROM_DAT: ... into NAME.
						role = roleFull.replaceAll("\\|.*", "");
						// Roles fill the third column and profiles the fourth, so each line
						// carries one or the other; a user with neither gets a single line with
						// only id and status.
						csvrow = userid+";"+status+";"+role+";";
						System.out.println(csvrow);
					}
				}
				
				if (profiles != null) {
					for (String profile : profiles) {
						csvrow = userid+";"+status+";;"+profile;
						System.out.println(csvrow);
					}
				}
				
				if (roles == null && profiles == null) {
					csvrow = userid+";"+status+";";
					System.out.println(csvrow);
				}
			}


			util.closeConnection(destination);	
			
			System.out.println("test END");
		}
	}
	
	
	/**
	 * Interactive write test for user TESTCONN: create or update, modify, lock, unlock, password
	 * reset, role assignment and removal, then deletion, with every step after the first gated by
	 * a Y answer.
	 */
	public static void testWrite(String[] args) throws Exception {

		SimpleDateFormat sdf = new SimpleDateFormat("YYYYMMdd");
		
		Scanner scanner = new Scanner(System.in);
		
		String filename = null;
		if (args.length == 1) {
			System.out.println(System.getProperty("java.library.path"));
			//the first string is the path for dll
			//the second one is the current project's path
			String projectDir = System.getProperty("user.dir");
			filename = projectDir + "\\TEST\\sap-connection.properties";
		} else {
			filename = args[1];
		}
		
		System.out.println("TEST START");		
		
		SAPR3Util util = new SAPR3Util(null, true);

		Properties prop = util.readProperties(filename);

		
		System.out.println("connecting ...");
		JCoDestination destination = util.openConnection(prop);
		
		System.out.println("OK");
		//=================================================
		
		String userId = "TESTCONN";
				
		System.out.println("Creating user ..."+userId);
        
        // Raw Hashtable whose values are all Strings, as modifyAccount and createAccount cast
        // them; keys use the STRUCT:FIELD form and PARAMETER holds name=value pairs.
        Hashtable data = new Hashtable();
        
        data.put("ADDRESS:FIRSTNAME", "test first name");
        data.put("ADDRESS:LASTNAME", "test surname");
        data.put("DEFAULTS:LANGU", "EN");
        data.put("LOGONDATA:USTYP", "A");
        data.put("DEFAULTS:SPLD", "LOCL");
		data.put("DEFAULTS:SPDB", "G");
		data.put("DEFAULTS:SPDA", "D");
		data.put("DEFAULTS:DATFM", "1");

		//time zone
        data.put("LOGONDATA:TZONE", "CET");
        
        //Single sign on
        data.put("SNC:PNAME", userId+"@corp.example");
        
        //user alias visible in properties tab
        data.put("ALIAS:USERALIAS", userId+"-alias");
       
		//Parameter multiple rows separated by ,
		data.put("PARAMETER", "FWS=EUR,NDR=X");
     
		try {
			
			// existsAccount is called here only for the message; createOrUpdateAccount checks
			// existence again itself.
			boolean exists = util.existsAccount(destination, userId);
			if (exists){
				
				System.out.println("account already exists, updating ...");
			}
			// The password is used only if the account is created; the update path does not touch
			// it.
			util.createOrUpdateAccount(destination, userId, "Init$000", data);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
        
        System.out.println("OK");
        
      //******************************************************************
        
        System.out.println("Modify user ...");
        System.out.println("Continue? Y/N: ");
		String response = scanner.next();
		
		if (!response.equalsIgnoreCase("Y")) {
			//the user stops the test
			System.out.println("test END");
			return;
		}
        
        // A fresh map limits the change call to the three attributes below, so BAPI_USER_CHANGE
        // flags only those fields.
        data = new Hashtable();
      
        data.put("DEFAULTS:LANGU", "EN");
		//Parameter multiple rows separated by ,
		data.put("PARAMETER", "FWS=EUR");		
        // Goes through the USERALIAS to BAPIALIAS flag mapping in modifyAccount.
        data.put("ALIAS:USERALIAS", userId+"-aliasModified");
        
        // Unlike the other steps this call has no try/catch around it, so a failure ends the test
        // with the exception.
        util.modifyAccount(destination, userId, data);
        

		System.out.println("OK");
		
		//********************************************************
		System.out.println("Lock user ...");
        System.out.println("Continue? Y/N: ");
		response = scanner.next();
		
		if (!response.equalsIgnoreCase("Y")) {
			//the user stops the test
			System.out.println("test END");
			return;
		}
		
		try {
			
			// Each later step catches and prints its own exception so the following steps can
			// still be tried.
			util.lockAccount(destination, userId);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
        

		System.out.println("OK");
        
		//********************************************************
		
		System.out.println("Un-Lock user ...");
        System.out.println("Continue? Y/N: ");
		response = scanner.next();
		
		if (!response.equalsIgnoreCase("Y")) {
			//the user stops the test
			System.out.println("test END");
			return;
		}
		
		try {
			
			util.enableAccount(destination, userId);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
        

		System.out.println("OK");

      //******************************************************************
		
		System.out.println("Reset pwd ...");
        System.out.println("Continue? Y/N: ");
		response = scanner.next();
		
		if (!response.equalsIgnoreCase("Y")) {
			//the user stops the test
			System.out.println("test END");
			return;
		}
        
		try {
			
			util.resetPwdAccount(destination, userId, "Init$001");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
        

		System.out.println("OK");
      
      //******************************************************************

		System.out.println("Assign Role ...");
        System.out.println("Continue? Y/N: ");
		response = scanner.next();
		
		if (!response.equalsIgnoreCase("Y")) {
			//the user stops the test
			System.out.println("test END");
			return;
		}
        
		System.out.println("Insert role Name (defautl SAP_BC_DWB_ABAPDEVELOPER):");
		String rolename = "SAP_BC_DWB_ABAPDEVELOPER";
		response = scanner.next();		
		if (!response.equalsIgnoreCase("")) {
			rolename = response;
		}
		System.out.println("Assign Role ..."+rolename);
		try {
			
			util.assignSapRole(destination, userId, rolename, null, null);
		} catch (Exception e) {
			
			e.printStackTrace();
		}

		System.out.println("OK");
        
	      //******************************************************************
		System.out.println("Remove Role ..."+rolename);
        System.out.println("Continue? Y/N: ");
		response = scanner.next();
		
		if (!response.equalsIgnoreCase("Y")) {
			//the user stops the test
			System.out.println("test END");
			return;
		}
        
		try {
			
			// removeSapRole deletes the row only if its FROM_DAT is before the current time, so a
			// role just assigned with null dates is checked against the date SAP stored.
			util.removeSapRole(destination, userId, rolename);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}

		System.out.println("OK");
	      
	      //******************************************************************
	      
		System.out.println("delete user ...");
        System.out.println("Continue? Y/N: ");
		response = scanner.next();
		
		if (!response.equalsIgnoreCase("Y")) {
			//the user stops the test
			System.out.println("test END");
			return;
		}
        
		try {
			
			util.deleteAccount(destination, userId);
		} catch (Exception e) {
			
			e.printStackTrace();
		}


		System.out.println("OK");
        
		//******************************************************************

		System.out.println("Closing connection ...");
		// Ends the JCo context on the destination; an exception there is only printed.
		util.closeConnection(destination);
		
		System.out.println("test END");
	}
}
