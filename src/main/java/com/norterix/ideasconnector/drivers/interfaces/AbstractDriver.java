package com.norterix.ideasconnector.drivers.interfaces;

import com.norterix.ideasconnector.backend.InitConfig;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.core.databean.Result;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.profilemanager.common.encryption.IdeasB64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.ModificationItem;

public abstract class AbstractDriver extends ALoggerDriver implements Driver {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of Acme Software\n"+
					"5725-T18\n"+
					"(C)Copyright Acme Software Ltd. 2014-2016.\n"+
					"US Government Users Restricted Rights - Use, duplication or\n"+
					"disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n"+ 
					"\n";

	/* Variables for the new functions */
	public String userId = null;
	public String UID = null;
	public String PROFILE = null;
	public String OU = null;
	public String ACCOUNT_OBJECT_CLASS = null;
	public String OU_OBJECT_CLASS = null;
	public String ATTRIBUTE_NAME_TO_DENORMALIZE = "ATTRIBUTE_NAME_TO_DENORMALIZE";
	public static final String DRIVER_HASH_PATH = "DRIVER_HASH_PATH";
	public static final String DN = "dn";
	public static final String CN = "cn";

	protected Date date;

	public String DISABLED = null;

	public Properties prop;

	private static final String OBJECT_CLASS="objectClass";

	public static String PASSWORD = "driver_password";
	public static String DRIVER_PROCESS_ID = "driver_process_id";
	public static String SYSTEM_OBJECT_CLASS_FIELD = "systemOC";

	protected long timeMillis = -1;

	public HashMap<String, String> parametersMap = null;

	//full load flag
	public boolean fullLoad = false;

	//flag for Dump mode
	public boolean queryDump = false;

	// Parameters for the new function
	protected ConnectorParameters connectorParameters;
	protected ObjectDriver objectDriver; 

	protected String hashPath;

	protected String attributeToDenormalizeValue = null;

	/**
	 * Init the Driver with the connector parameters and the object driver configuration
	 * @param connectorParameters
	 * @param objectDriver
	 * @throws DriverException
	 */
	@Override
	public void init(ConnectorParameters connectorParameters, ObjectDriver objectDriver) throws DriverException{
		this.connectorParameters = connectorParameters;
		this.timeMillis = System.currentTimeMillis();
		this.parametersMap = objectDriver.getConnectionParameters().getParametersMap();
		
		// parametersMap is read here, so init throws NullPointerException when the object driver
		// has no parameters map.
		this.attributeToDenormalizeValue = parametersMap.get(ATTRIBUTE_NAME_TO_DENORMALIZE);
		this.objectDriver = objectDriver;
		
		// A per-driver DRIVER_HASH_PATH takes precedence over the global hash path from
		// InitConfig.
		String driverSpecificPath = this.parametersMap.get(DRIVER_HASH_PATH);
		if (driverSpecificPath != null) {
			this.hashPath =  driverSpecificPath;
		} else {
			this.hashPath = InitConfig.getHashPath();
		}
		
		// A missing or unreadable "isDump" parameter leaves dump mode off rather than failing
		// init; Boolean.parseBoolean also yields false for null or for any text other than "true".
		try{
			String isDumpStr  = objectDriver.getInternalParameter("isDump");
			this.queryDump = Boolean.parseBoolean(isDumpStr);
		}catch(Exception e){
			this.queryDump = false;
		}
			
	}

	/**
	 * Function used to synchronize the changes received from the endpoint and returns a Properties containing data to store then into the change log.
	 * @return - an empty Properties
	 */
	@Override
	public Properties synchChangeLog(){
		Properties props = new Properties();
		return props;
	}

	/**
	 * Connect the engine to the configured Driver
	 * @throws DriverException
	 */
	@Override
	public void openConnection() throws DriverException{
		// Code 42 is the "not supported" code used by every base operation that a concrete driver
		// is expected to override.
		throw new DriverException(42, "["+this.getClass().getName()+"] openConnection not supported.");
	}

	/**
	 * Disconnect from the configured driver.
	 * @throws DriverException
	 */
	@Override
	public void closeConnection() throws DriverException{
		throw new DriverException(42, "["+this.getClass().getName()+"] closeConnection not supported.");
	}

	/**
	 * This methods creates an object into the Driver.
	 * @param operation
	 * @param data
	 * @return null
	 * @throws DriverException
	 */
	@Override
	public Map<String, Object> createObject(EventOperationType operation, DataBean data) throws DriverException{

		/*
		 * createObject can be used both for the creation 
		 * of an user that for the creation of an ou
		 */

		/* USER */
		if(data != null && data.getObjectClass().equalsIgnoreCase(this.ACCOUNT_OBJECT_CLASS)){
			if(!createUser(data)){
				log.error("["+ this.getClass().getName() + "]Error : user " + data.getCurrentAttribute(UID) + " isn't created");
				throw new DriverException(21, "["+ this.getClass().getName() + "]Error : user " + data.getCurrentAttribute(UID) + " isn't created");
			}
		} else if (data != null && data.getObjectClass().equalsIgnoreCase(this.OU_OBJECT_CLASS)){ /* OU */
			if(!createOU(data)){
				log.error("["+ this.getClass().getName() + "]Error : ou " + data.getCurrentAttribute(OU) + " isn't created");
				throw new DriverException(21, "["+ this.getClass().getName() + "]Error : ou " + data.getCurrentAttribute(OU) + " isn't created");
			}
		}
		return null;
	}

	public boolean createOU(DataBean data) throws DriverException {
		throw new DriverException(42, "["+this.getClass().getName()+"] create OU not supported.");
	}

	/**
	 * This methods rename, moves, adds or removes attributes from which some of them might cause unlock, password reset at first login, password expiration.
	 * @param operation
	 * @param data
	 * @throws DriverException
	 */
	@Override
	public Map<String, Object> modifyObject(EventOperationType operation, DataBean data) throws DriverException{

		// UID must be present and not null before any step runs, because every later step and
		// every error message relies on userId.
		if(!data.getCurrentAttributesValues().containsKey(UID) || data.getCurrentAttribute(UID) == null){
			log.error("[" + this.getClass().getName() + "] Error : " + UID + " isn't defined");
			throw new DriverException(4104, "[" + this.getClass().getName() + "] Error : " + UID + " is not defined.");
		}

		userId = (String) data.getCurrentAttribute(UID);

		/* Check if the map contains the new role */

		/*First we add the user into the profile if the profile is set by the event*/
		if(data.getCurrentAttributesValues().containsKey(PROFILE) && data.getCurrentAttribute(PROFILE) != null){
			if(!addEntitlement(data)){
				log.error("["+ this.getClass().getName() + "]Error : adding user " + userId + " to role " + data.getCurrentAttribute(PROFILE));
				// 21 is when we want to fail the changes
				throw new DriverException(21, "["+ this.getClass().getName() + "]Error : adding user " + userId + " to role " + data.getCurrentAttribute(PROFILE));
			}
		}

		/*Then we remove the user from the profile if the removed profile is set by the event*/
		if(data.getRemovedAttributesValues().containsKey(PROFILE) && data.getRemovedAttribute(PROFILE) != null){			
			if(!deleteEntitlement(data)){
				log.error("["+ this.getClass().getName() + "]Error : removing user " + userId + " from role " + data.getRemovedAttribute(PROFILE));
				// 21 is when we want to fail the changes
				throw new DriverException(21, "["+ this.getClass().getName() + "]Error : removing user " + userId + " from role " + data.getRemovedAttribute(PROFILE));
			}
		}


		/*Reset Password */
		if(data.getCurrentAttributesValues().containsKey(PASSWORD) && data.getCurrentAttribute(PASSWORD) != null){
			if(!resetPwd(data)){
				log.error("[" + this.getClass().getName() + "]Error : reset password isn't executed to user " + userId);
				// 21 is when we want to fail the changes
				throw new DriverException(21, "["+ this.getClass().getName() + "]Error : reset password isn't executed to user " + userId);
			}
		}

		/* Search into the current attributes if DISABLED is present */
		if (data.getCurrentAttributesValues().containsKey(DISABLED) && data.getCurrentAttribute(DISABLED) != null){
			// The DISABLED value must be a Boolean; any other type makes this cast throw
			// ClassCastException.
			boolean isDisabled = (Boolean)data.getCurrentAttribute(DISABLED);

			if (isDisabled == true){
				/* User lock */
				if(!lockUser(data)){
					log.error("["+ this.getClass().getName() + "]Error : user " + userId + " isn't locked");
					// 21 is when we want to fail the changes
					throw new DriverException(21, "["+ this.getClass().getName() + "]Error : user " + userId + " isn't locked");
				}
			} else {
				/* User unlock */
				if(!unlockUser(data)){
					log.error("["+ this.getClass().getName() + "]Error : user " + userId + " isn't unlocked");
					// 21 is when we want to fail the changes
					throw new DriverException(21, "["+ this.getClass().getName() + "]Error : user " + userId + " isn't unlocked");
				}
			}
		}

		/* Rename */
		if (data.getCurrentAttributesValues().containsKey(UID) && data.getRemovedAttributesValues().containsKey(UID) && data.getCurrentAttribute(UID) != null && data.getRemovedAttribute(UID) != null){

			String newUid = (String) data.getCurrentAttribute(UID);
			String oldUid = (String) data.getRemovedAttribute(UID);

			/* Rename only if the UID actually changes */
			if (!newUid.equals(oldUid)){ 
				if(!renameUser(data)){
					log.error("["+ this.getClass().getName() + "]Error : user " + oldUid + " isn't renamed into " + newUid);
					throw new DriverException(21, "["+ this.getClass().getName() + "]Error : user " + oldUid + " isn't renamed into " + newUid);
				}
			} else {
				log.warn("["+ this.getClass().getName() + "] rename operation but userid : " + newUid + " is not changing.");
			}
		}

		/* CN (if the cn differs from the one in the DN, we try to rename the user ) */
		if (data.getCurrentAttributesValues().containsKey("cn") && data.getCurrentAttribute("cn") != null){

			String newCN = (String) data.getCurrentAttribute("cn");
			String oldDN = (String) data.getCurrentAttribute("dn");
			// The old CN is taken between the first '=' and the first ',' of the DN, so for
			// "cn=Bob,ou=Sales,dc=x" it is "Bob"; a DN without a comma, or with '=' after the
			// first comma, makes substring throw.
			String oldCN = oldDN.substring(oldDN.indexOf("=")+1, oldDN.indexOf(","));

			// The comparison ignores case, so a CN that differs only in letter case does not
			// trigger a rename.
			if (!oldCN.equalsIgnoreCase(newCN)){
				if(!renameUser(data)){
					log.error("["+ this.getClass().getName() + "]Error : user cn " + oldDN + " isn't renamed into " + newCN);
					throw new DriverException(21, "["+ this.getClass().getName() + "]Error : user cn " + oldDN + " isn't renamed into " + newCN);
				}

			}
		}

		/* OU (if a user change the OU, we try to move the user ) */
		if (data.getCurrentAttributesValues().containsKey(OU) && data.getCurrentAttribute(OU) != null){
			String newOU = (String) data.getCurrentAttribute(OU);
			String dn = (String) data.getCurrentAttribute("dn");
			// The old OU is everything after the first comma of the DN, so for
			// "cn=Bob,ou=Sales,dc=x" it is "ou=Sales,dc=x"; it is compared with the new OU through
			// areNormarlizedEquals.
			String oldOU =  dn.substring(dn.indexOf(",")+1);

			// With the base areNormarlizedEquals always returning false, any OU value in the event
			// triggers moveUser unless a subclass overrides the comparison.
			if (!areNormarlizedEquals(newOU, oldOU)){
				if(!moveUser(data)){
					log.error("["+ this.getClass().getName() + "]Error : user " + userId + " isn't moved");
					throw new DriverException(21, "["+ this.getClass().getName() + "]Error : user " + userId + " isn't moved");
				}

			}
		}


		/* Generic modify */

		if(!modifyUser(data)){
			log.error("["+ this.getClass().getName() + "]Error : user " + userId + " isn't modified");
			throw new DriverException(21, "["+ this.getClass().getName() + "]Error : user " + userId + " isn't modified");
		}

		return null;
	}

	/**
	 * This methods deletes the user; OU objects are ignored.
	 * @param operation
	 * @param objectKey
	 * @throws DriverException
	 */
	@Override
	public void deleteObject(EventOperationType operation, DataBean objectKey) throws DriverException{

		if (objectKey == null){
			throw new DriverException(4104, "[" + this.getClass().getName() + "] Error : objectKey is null.");
		}
		// Even an OU must carry a UID here, because this check comes before the object-class
		// dispatch.
		if(!objectKey.getCurrentAttributesValues().containsKey(UID) || objectKey.getCurrentAttribute(UID) == null){
			log.error("["+ this.getClass().getName() + "]Error : user " + userId + " isn't defined");
			throw new DriverException(4104, "[" + this.getClass().getName() + "] Error : " + UID + " is not defined.");
		}
		userId = (String) objectKey.getCurrentAttribute(UID);
		// Only ACCOUNT_OBJECT_CLASS objects are deleted. OU_OBJECT_CLASS objects are accepted and
		// ignored, and any other class is rejected with code 21.
		if (objectKey != null && objectKey.getObjectClass().equalsIgnoreCase(ACCOUNT_OBJECT_CLASS)){
			if(!deleteUser(objectKey)){
				log.error("["+ this.getClass().getName() + "]Error : user " + userId + " isn't deleted");
				throw new DriverException(21, "["+ this.getClass().getName() + "]Error : user " + userId + " isn't deleted");
			}
		}else if (objectKey != null && objectKey.getObjectClass().equalsIgnoreCase(OU_OBJECT_CLASS)){
			// do nothing
		} else{
			log.error("["+ this.getClass().getName() + "]Error : ou isn't deleted");
			throw  new DriverException(21, "["+ this.getClass().getName() + "]Error : ou isn't deleted");
		}

	}

	/**
	 * Function used by the engine to read the next change. Warning return null only if it is finished 
	 * @return the next change.
	 * @throws DriverException
	 */
	@Override
	public Event readNextChange() throws DriverException{

		throw new DriverException(42, "[" + this.getClass().getName() + "] readNextChange not supported.");
	}

	/**
	 * Function used by the engine to notify the result of the change to the driver.
	 * @param res
	 * @throws DriverException
	 */
	@Override
	public void notifyNextChangeResult(Result res) throws DriverException{

	}

	/**
	 * This function return a TargetObject corresponding to the objectKey passed as parameter. Null if object not found
	 * @param objectKey
	 * @param attributes
	 * @return a complete Object corresponding to the objectKey.
	 * @throws DriverException if more than one object corresponding to the objectKey is found.
	 */
	@Override
	public DataBean readObject(DataBean objectKey, List<String> attributes) throws DriverException{
		// The attribute list is ignored; the base findObject always returns null.
		return findObject(objectKey);
	}

	/**
	 * This function return a TargetObject corresponding to the objectKey passed as parameter. Null if object not found
	 * @param objectKey
	 * @return a complete Object corresponding to the objectKey.
	 * @throws DriverException if more than one object corresponding to the objectKey is found.
	 */
	@Override
	public DataBean findObject(DataBean objectKey) throws DriverException{
		return null;
	}

	/**
	 * This methods renames the user.
	 * @param dataBean
	 * @throws DriverException
	 */
	protected boolean renameUser(DataBean dataBean) throws DriverException{
		throw new DriverException(42, "[" + this.getClass().getName() + "] renameUser not supported.");
	}

	/**
	 * This methods unlocks the user.
	 * @param dataBean
	 * @throws DriverException
	 */
	protected boolean unlockUser(DataBean dataBean) throws DriverException{
		throw new DriverException(42, "[" + this.getClass().getName() + "] unlockUser not supported.");
	}

	/**
	 * This methods locks the user.
	 * @param dataBean
	 * @throws DriverException
	 */
	protected boolean lockUser(DataBean dataBean) throws DriverException{
		throw new DriverException(42, "[" + this.getClass().getName() + "] lockUser not supported.");
	}


	/**
	 * This methods resets the password of the user.
	 * @param dataBean
	 * @throws DriverException
	 */

	protected boolean resetPwd(DataBean dataBean) throws DriverException{
		throw new DriverException(42, "[" + this.getClass().getName() + "] resetPwd not supported.");
	}

	/**
	 * This methods deletes the entitlements to the user.
	 * @param dataBean
	 * @throws DriverException
	 */
	protected boolean deleteEntitlement(DataBean dataBean) throws DriverException{
		throw new DriverException(42, "[" + this.getClass().getName() + "] deleteEntitlement not supported.");
	}

	/**
	 * This methods adds the entitlements to the user.
	 * @param dataBean
	 * @throws DriverException
	 */
	protected boolean addEntitlement(DataBean dataBean) throws DriverException{
		throw new DriverException(42, "[" + this.getClass().getName() + "] addEntitlement not supported.");
	}


	/**
	 * Other attributes modifications
	 * @param data
	 * @throws DriverException
	 */
	protected boolean modifyUser(DataBean data) throws DriverException{
		throw new DriverException(42, "[" + this.getClass().getName() + "] modifyUser not supported.");
	}

	/**
	 * Create a new user.
	 * @param data
	 * @throws DriverException
	 */
	protected boolean createUser(DataBean data) throws DriverException{
		throw new DriverException(42, "[" + this.getClass().getName() + "] createUser not supported.");
	}

	/**
	 * This methods deletes the user.
	 * @param objectKey
	 * @throws DriverException
	 */
	protected boolean deleteUser(DataBean objectKey) throws DriverException{
		throw new DriverException(42, "[" + this.getClass().getName() + "] deleteUser not supported.");
	}

	/**
	 * This methods moves the user into another OU.
	 * @param dataBean
	 * @throws DriverException
	 */
	protected boolean moveUser(DataBean dataBean) throws DriverException{
		throw new DriverException(42, "[" + this.getClass().getName() + "] moveUser not supported.");

	}

	/**
	 * @param stringToConvert    - String to convert for the script
	 * @return encoded Base64 string
	 */
	protected String convertStringForScript (String stringToConvert){
		// getBytes uses the platform default charset, so non-ASCII input can encode differently
		// across JVMs. Line breaks are removed so that the Base64 text stays on one script line.
		String base64String = IdeasB64.encode (stringToConvert.getBytes()); 
		base64String = base64String.replace("\n", "");
		base64String = base64String.trim();
		return base64String;
	}

	/**
	 * Converts the current attribute values of the DataBean into Attributes.
	 *
	 * @param objectKey 
	 * @return the Attributes, or null if objectKey is null.
	 */
	protected Attributes getCurrentAttrValuesToAttributes(DataBean objectKey) {

		if (objectKey != null){
			Attributes attrs = this.mapDataBeanToAttributes(objectKey.getCurrentAttributesValues());
			/*
			 * the DataBean has not yet the objectClass attribute
			 * we add it manually
			 */
			if (!objectKey.getCurrentAttributesValues().containsKey(OBJECT_CLASS)){
				Attribute objclass= new BasicAttribute("objectclass");
				objclass.add(objectKey.getObjectClass());
				attrs.put(objclass);
			}

			return attrs;
		}

		return null;
	}

	protected Attributes mapDataBeanToAttributes(Map<String, Object> attrsValues) {

		// Attribute IDs are case-insensitive here (the true argument), so keys differing only in
		// case collapse into one attribute, with the last one kept.
		Attributes attrs = new BasicAttributes(true);
		Attribute attr = null;

		for (Map.Entry<String, Object>entry : attrsValues.entrySet()) {
			attr = new BasicAttribute(entry.getKey());
			// List values become multi-valued attributes, element by element; any other value is
			// stored as its toString, so a null value throws NullPointerException.
			if (entry.getValue() instanceof List<?>){
				List<?> elements = (List<?>)entry.getValue();
				for(Object elementValue : elements){
					attr.add(elementValue);
				}
			}else{
				attr.add(entry.getValue().toString());
			}

			attrs.put(attr);
		}

		return attrs;
	}


	/**
	 * 
	 * @param filename 
	 * @param object
	 * @return true if the Object is serialized
	 */
	protected boolean serializeObject(String filename , Object object){

		FileOutputStream fos=null;
		ObjectOutputStream out=null;
		try
		{
			fos= new FileOutputStream(filename);
			out = new ObjectOutputStream(fos);
			//Then write the variable into a file as an object 
			out.writeObject(object);
			out.close();
			return true;
		}catch(IOException ex){
			log.error(ex);
			return false;
		}
	}


	/**
	 * Recursively deletes the given path; the child named as exception is kept,
	 * and the directory itself is deleted only when exception is empty.
	 */
	protected boolean deleteDir(String pathname , String exception) {

		File dir = new File(pathname);

		if (dir.isDirectory()) {
			String[] children = dir.list();
			// Child paths are built by plain concatenation, so pathname must end with a separator.
			// Recursive calls pass "" as the exception, so nested entries are all deleted.
			for (int i = 0; i < children.length; i++) {
				if (!children[i].equals(exception)){
					boolean success = deleteDir(pathname+children[i] , "");
					if (!success) {
						return false;
					}
				}

			}
		}
		// A non-empty exception keeps the top directory, returning true once its other children
		// are gone.
		if (exception.equals("")){
			return dir.delete();
		}else{
			return true;
		}
	}

	/**
	 * 
	 * @param list
	 * @return the items as an array, or null if the list is empty
	 */
	protected ModificationItem[] listToModificationItemArray(List<ModificationItem> list){
		ModificationItem [] modItem = null;

		int i=0;

		// An empty list gives null, not an empty array, so callers must check for null before use.
		if(list.size() > 0){
			modItem = new ModificationItem[list.size()];
			for(Iterator<?> iterator = list.iterator(); iterator.hasNext();) {
				ModificationItem modificationItem = (ModificationItem) iterator.next();
				modItem[i] =  modificationItem;
				i++;
			}

		}
		return modItem;
	}

	/**
	 * Builds an AND filter with one equality term for each attribute value.
	 * @param attrs
	 * @return the LDAP filter
	 * @throws DriverException
	 */
	protected String getFilterFromAttributes (Attributes attrs)
			throws DriverException {
		StringBuilder filter = new StringBuilder();
		// Empty attributes give "(&)", the empty AND filter.
		filter.append("(&");
		try {
			for (NamingEnumeration<?> ae = attrs.getAll(); ae.hasMore();) {
				Attribute attr = (Attribute) ae.next();
				for (NamingEnumeration<?> values = attr.getAll();
						values.hasMore();) {
					// Values are escaped so that characters like '*' or ')' match literally
					// instead of changing the filter; attribute IDs are not escaped.
					String val = escapeFilterValue(values.next().toString());
					filter.append("(").append(attr.getID()).append("=").append(val)
					.append(")");
				}
			}
			filter.append(")");
		} catch (NamingException e) {
			log.error(e);
			throw new DriverException(31, "[" + this.getClass().getName() + "] "+e.getMessage());
		}
		return filter.toString();
	}

	/**
	 * Escapes the LDAP filter special characters of a value (RFC 4515).
	 */
	private static String escapeFilterValue(String value) {
		StringBuilder escaped = new StringBuilder();
		for (char c : value.toCharArray()) {
			switch (c) {
			case '\\':
				escaped.append("\\5c");
				break;
			case '*':
				escaped.append("\\2a");
				break;
			case '(':
				escaped.append("\\28");
				break;
			case ')':
				escaped.append("\\29");
				break;
			case '\0':
				escaped.append("\\00");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Compares the two DNs given as parameters.
	 * @param dn1
	 * @param dn2
	 * @return false
	 */
	protected boolean areNormarlizedEquals(String dn1 , String dn2){
		return false;
	}

	/**
	 * This functions normalizes the  DN that is passed as parameter.
	 * @param dn
	 * @return an empty string.
	 */
	protected String normalizeString(String dn){
		return "";
	}


	protected String getParameterInfoMessage(String parameterName, String value) {
		return parameterName + ": " + value;
	}


	protected String getParameterErrorMessage(String parameterName) {
		return "Parameter " + parameterName + " is undefined.";
	}


	protected String getAttributeNotAvailableMessage(String attributeName, String attributeType) {
		String message = "";
		if (attributeType != null) {
			message += attributeType + " ";
		}
		message += "attribute " + attributeName + " not available.";
		return message;
	}

	/**
	 * Map Ldap attributes to a DataBean.
	 * @param attributes
	 * @param objectClassName
	 * @return the mapped Object
	 * @throws DriverException
	 */
	protected DataBean mapAttributesToDataBean(Attributes attributes, String objectClassName)
			throws DriverException {

		DataBean mapObject = new DataBean(objectClassName);
		Attribute attr = null;
		try {
			NamingEnumeration<?> ae = attributes.getAll();
			while(ae.hasMore()){
				attr = (Attribute)ae.next();
				NamingEnumeration<?> values = attr.getAll();
				while (values.hasMore()) {
					String val = String.valueOf(values.next());
					// A multi-valued attribute appends each value, while a single value replaces
					// the current one. All values are kept as strings.
					if (attr.size() > 1){
						mapObject.addCurrentAttributeValue(attr.getID(),val);
					}else{
						mapObject.setCurrentAttributeValue(attr.getID(),val);
					}
				}
			}
		} catch (NamingException e) {
			log.error(e);
			throw new DriverException(21, "[" + this.getClass().getName() + "] "+e.getMessage());
		}

		// Every configured field of this object class that is missing from the entry is set to "",
		// so the bean always carries the full field set.
		for (Map.Entry<ObjectClassBean, ArrayList<ObjectClassFieldBean>> ocBean : this.objectDriver.getObjClassObjClassFieldMap().entrySet()){
			if (ocBean.getKey().getName().equals(objectClassName) && (ocBean.getValue() != null)){
				for (ObjectClassFieldBean fieldBean : ocBean.getValue()){
					if (!mapObject.getCurrentAttributesValues().containsKey(fieldBean.getName())){
						mapObject.setCurrentAttributeValue(fieldBean.getName(), "");
					}
				}
			}
		}

		return mapObject;
	}


	/**
	 * Convert milliseconds to time in the format specified by the given DateFormat.
	 * @param millis  The date expressed in milliseconds
	 * @param dateFormat the dateFormat which is used
	 * @return A String representing the date.
	 */
	protected String millisToFormatDate(long millis, String dateFormat) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return formatter.format(calendar.getTime());
	}

	/**
	 * This method deletes the hash files of this driver found in the hash path.
	 * 
	 * @throws DriverException
	 */
	@Override
	public void resetDelta() throws DriverException {
		log.info("Resetting hash file: " + hashPath);
		File resetFile = new File(hashPath);
		if (resetFile.exists() && resetFile.isDirectory()) {
			// Only files starting with this driver's name and ending in ".dat" are deleted; a
			// deletion failure is logged, not thrown.
			for (File c : resetFile.listFiles()) {
				if (c.getName().endsWith(".dat") && c.getName().startsWith(objectDriver.getDriverName())) { 
					if (c.delete()) {
						log.info("Hash file deleted");
					} else {
						log.error("Hash file isn't deleted");
					}
				}
			}
		}

	}

	@Override
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getSchema() throws DriverException{
		return null;
	}

	@Override
	public String checkRead() throws DriverException{
		return "";
	}

	/**
	 * This method returns false: the driver is not stateless.
	 * 
	 * @return false
	 */
	@Override
	public boolean isStateless() {
		return false;
	}

	/**
	 * This method returns the value of the relative property found in the
	 * driver param map
	 * 
	 * @param propertyName
	 *            the name of the parameter to find
	 * @return the relative value found or null if not
	 */
	public String getDriverPropertyValue(String propertyName) {
		if (this.objectDriver != null && this.objectDriver.getConnectionParameters() != null && this.objectDriver.getConnectionParameters().getParametersMap() != null) {
			for (Map.Entry<String, String> param : this.objectDriver.getConnectionParameters().getParametersMap().entrySet()) {
				// Parameter names match ignoring case, and the first match in map iteration order
				// wins.
				if (param.getKey().toLowerCase().equals(propertyName.toLowerCase())) {
					return param.getValue();
				}
			}
		}
		return null;
	}

	public boolean isHashConfigured() {
		return false;
	}

	public BeanList<DriverPropertyBean> getProperties(RequestParam params) throws DriverException {
		BeanList<DriverPropertyBean> defaultProperties = new BeanList<DriverPropertyBean>();
		DriverPropertyBean prop = new DriverPropertyBean();
		// The hash-path property is offered only when a subclass reports a hash configuration. It
		// is marked not mandatory, although its label says otherwise.
		if (isHashConfigured()) {
			prop = new DriverPropertyBean();
			prop.setName(DRIVER_HASH_PATH);
			prop.setDisplayedName("Cache file path [mandatory for clustered environments]");
			prop.setDescription("Absolute path used to save the changes detection cache file. Must be a folder shared between nodes.");
			prop.setMandatory(false);
			defaultProperties.add(prop);
		}
		return defaultProperties;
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
	 * Checks the connection by opening and closing it.
	 *
	 */
	@Override
	public Properties checkConnection() throws DriverException {
		// In the base class openConnection throws code 42, so this check fails unless a subclass
		// overrides both methods.
		openConnection();
		closeConnection();
		Properties connectionInfo = new Properties();
		return connectionInfo;
	}

	/**
	 * Set fullLoad
	 */
	public void setfullLoad(boolean enabled) {
		this.fullLoad = enabled;
	}
}
