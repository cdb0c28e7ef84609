package com.norterix.ideasconnector.drivers.ldap;

import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.drivers.interfaces.AbstractDriver;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.engiweb.pm.entity.BeanList;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.AuthenticationException;
import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

/** <p>This driver reads events from a LDAP server using the java naming libray.</p>
 *  <p>It implements all the IDEAS driver functionalities to manage events and objects.</p>
 *  
 */
public class Ldap extends AbstractDriver {
	public final static String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor" +
		"\n5725-T18" +
		"\n(C)Copyright Example Vendor Inc. 2014-2016." +
		"\nUS Government Users Restricted Rights - Use, duplication or" +
		"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc." +
		"\n\n";
	//Driver Parameters
	public static final String LDAP_KEYSTORE_FILE_NAME = "keystoreFileName";
	public static final String LDAP_USER_NAME ="connectionUserDistinguishedName";
	public static final String LDAP_PASSWORD ="connectionUserPassword";
	public static final String IS_SSL_CONNECTION = "ssl";
	public static final String LDAP_BASE_DN ="basedn";
	public static final String IS_LDAP_SUBTREE ="subtree";
	public static final String LDAP_PORT="connectionPort";
	public static final String LDAP_HOST="connectionHost";
	public static final String LDAP_FILTER ="ldapFilter";
	public static final String GROUP_MEMBERSHIP_ATTRIBUTE = "groupMembershipAttribute";

	protected String ldapKeystoreFileName;
	protected String ldapUserName;
	protected String ldapPassword;
	protected String ldapHost;
	protected String ldapBaseDn;
	protected String ldapURL;
	protected String ldapFilter;
	protected String groupMembershipAttribute;
	
	private int ldapPort = -1;

	private boolean isSslConnection = false;
	private boolean isLdapSubtree= false;

	protected LdapContext ctx;

	//Reconciliation
	protected Iterator<SearchResult> objectsIterator = null;
	/**
	 * Holds the events split from the last entry that have not yet been returned. readNextChange
	 * drains it before advancing the iterator.
	 */
	protected ArrayList<Event> userMultipleEvents = new ArrayList<Event>(); 
	public static final String OBJECT_CLASS_TO_MANAGE = "objectClassToManage";

	/**
	 * Rebuilt on every reconciliation query from the configured object classes.
	 */
	protected List<String> objectClassToManage = null; //Object classes matched against the read ldap objects

	private static final String DRIVER_NAME = "[LDAPDriver]";
	
	/**
	 * Filled by initOid2JavaMap when getSchema runs. It is null until then, so oidToJavaObject
	 * must not be called earlier.
	 */
	HashMap<String, String> oid2Java;

	/**
	 * Initialize the driver with the required parameters.</p>
	 * 
	 * @param connectorParameters
	 * 			the connector parameters		
	 * @param objectDriver
	 * 			the objectDriver bean.								
	 * @throws DriverException
	 * 				if an error occurs
	 */
	@Override
	public void init(ConnectorParameters connectorParameters, ObjectDriver objectDriver)
			throws DriverException {
		super.init(connectorParameters, objectDriver);

		//Store configuration parameters
		ldapKeystoreFileName = parametersMap.get(LDAP_KEYSTORE_FILE_NAME);
		ldapUserName = parametersMap.get(LDAP_USER_NAME);
		ldapPassword = parametersMap.get(LDAP_PASSWORD);
		ldapHost = parametersMap.get(LDAP_HOST);
		// The port must be an integer string; a missing one stays -1 for the check below. A
		// non-numeric value makes parseInt throw.
		ldapPort = parametersMap.get(LDAP_PORT) == null ? -1 : Integer.parseInt(parametersMap.get(LDAP_PORT));
		ldapBaseDn = parametersMap.get(LDAP_BASE_DN);
		// Any value other than "true" (case-insensitive), or none (an unticked checkbox), means
		// false.
		isSslConnection = "true".equalsIgnoreCase(parametersMap.get(IS_SSL_CONNECTION));
		isLdapSubtree = "true".equalsIgnoreCase(parametersMap.get(IS_LDAP_SUBTREE));
		ldapFilter=parametersMap.get(LDAP_FILTER);
		groupMembershipAttribute = parametersMap.get(GROUP_MEMBERSHIP_ATTRIBUTE);

		//Parameters checks
		if(isSslConnection && ldapKeystoreFileName != null){
			File keystoreFileName2 = new File(ldapKeystoreFileName);
			if(!keystoreFileName2.exists())
				throw new DriverException(4104, DRIVER_NAME + "Ldap keystore file: " + keystoreFileName2 + ", doesn't exist.");
		}
		if(ldapHost==null)
			throw new DriverException(4104, DRIVER_NAME + "Ldap Host not defined in configuration file.");		
		if(ldapPort==-1)
			throw new DriverException(4104, DRIVER_NAME + "Ldap Port not defined in configuration file");
		if(ldapUserName==null)
			throw new DriverException(4104, DRIVER_NAME + "Ldap Username not defined in configuration file");
		if(ldapPassword==null)		
			throw new DriverException(4104, DRIVER_NAME + "Ldap Password not defined in configuration file.");
		if(ldapBaseDn==null)
			throw new DriverException(4104, DRIVER_NAME + "Ldap BaseDN not defined in configuration file.");
		if(ldapFilter==null)
			throw new DriverException(4104, DRIVER_NAME + "Ldap Filter not defined in configuration file.");		
		if(isSslConnection && ldapKeystoreFileName==null)
			throw new DriverException(4104, DRIVER_NAME + "Ldap Keystore path not defined in configuration file.");		

		if(isSslConnection){
			ldapURL ="ldaps://"+ldapHost+":"+ldapPort;
		} else {
			ldapURL ="ldap://"+ldapHost+":"+ldapPort;
		}
	}

	/**
	 * Opens connection to LDAP server directory.</p>
	 * 
	 * The following parameters are provided :</p>
	 * <ul><li>authentication : simple</li>
	 * <li>principal and credentials of the connection user</li>
	 * <li>protocol : ssl or none (with the configured trust store)</li>
	 * <li>provider url</li></ul>
	 * 
	 * @throws DriverException	
	 * 			  if an error occurs
	 */
	@Override
	public void openConnection() throws DriverException {
		// Set up environment for creating initial context
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.SECURITY_AUTHENTICATION, "simple");  

		// Authenticate as the configured connection user
		env.put(Context.SECURITY_PRINCIPAL, ldapUserName);
		env.put(Context.SECURITY_CREDENTIALS, ldapPassword);

		//Set keystore for SSL connection
		if(isSslConnection){
			env.put(Context.SECURITY_PROTOCOL, "ssl");
			if(ldapKeystoreFileName != null && !ldapKeystoreFileName.equals("")){
				// This sets a JVM-wide system property, so it affects every SSL connection in the
				// process, not only this driver. It must be set before the context is created.
				System.setProperty("javax.net.ssl.trustStore", ldapKeystoreFileName);
			}
		}

		env.put(Context.PROVIDER_URL, ldapURL);

		try{
			// Create LDAP initial context.
			ctx = new InitialLdapContext(env, null);
		} catch (AuthenticationException e1) {
			log.error(e1.getMessage());
			// Authentication failures get their own code, 4116, distinct from the generic
			// connection failure, 4101.
			throw new DriverException(4116, "Invalid ad credentials");
		} catch (Exception e2) {	
			log.error(e2);
			throw new DriverException(4101, DRIVER_NAME + ' ' + e2.getMessage());
		}
	}

	/** Closes the connection.</p> 
	 * 
	 * @throws DriverException	 
	 * 			if an error occurs
	 */
	@Override
	public void closeConnection() throws DriverException {

		log.debug("[LdapDriver] Closing Ldap Connection...");
		try {			
			if(ctx!=null)
				ctx.close();	

		} catch (NamingException e) {
			log.error(e);
			throw new DriverException(4102, DRIVER_NAME + ' ' + e.getMessage());
		} 

		log.debug(DRIVER_NAME + " Ldap Connection closed");
	}

	/** Reads an object on ldap.<br>
	 * This method is invoked either by the service implementation to verify if the object is already stored or by the reconciliation process.</p>
	 * 
	 * @param objectKey		
	 * 			the object identifier									
	 * @return the read data
	 *</p>
	 * @throws DriverException	
	 * 			if an error occurs
	 */
	@Override
	public DataBean readObject(DataBean objectKey, List<String> attributes)	throws DriverException {
		//Initialization of LDAP variables
		NamingEnumeration<?> answer=null;
		SearchControls searchCtls=null;
		String  tempDn = null;
		String  tempId = null;
		String searchFilter = null;
		String basednValue = null;

		log.debug(DRIVER_NAME + " Finding object " + objectKey + " and returning attributes: " + attributes);

		Attributes currentData = getCurrentAttrValuesToAttributes(objectKey);

		if(objectKey != null){
			//Remove dn if is in the LDAP filter, in order to search based on other attributes
			if(objectKey.getCurrentAttribute("dn") != null){
				currentData.remove("dn");
				//search base dn only on one level 
				//(supposing dn of objectKey is the baseDN string in application datastore)
				tempDn = (String) objectKey.getCurrentAttribute("dn"); 
				// The dn must hold an '=' before its first ','. For
				// "uid=jdoe,ou=people,dc=example", tempId is "jdoe" and "uid" becomes a filter
				// attribute, so the entry is found by its RDN rather than by its full dn. A dn
				// without a ',' after the '=' makes substring throw.
				tempId = tempDn.substring(tempDn.indexOf("=")+1, tempDn.indexOf(","));
				currentData.put(tempDn.substring(0,tempDn.indexOf("=")), tempId.trim());
			}

			// Specify the search scope
			searchCtls = new SearchControls();
			//Specify the attributes to return
			if(attributes!=null){
				// Copied into an array because SearchControls takes a String[]. An empty list
				// requests no attributes, while null requests all of them.
				String[] attrs = new String[(attributes.size())];

				int ai = 0;
				for (String attr : attributes) {
					attrs[ai] = attr;
					ai++;
				}

				searchCtls.setReturningAttributes(attrs);
			} else
				searchCtls.setReturningAttributes(null);

			if(isLdapSubtree){
				searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
				log.debug(DRIVER_NAME + " Finding object on subtree.");
			} else {
				searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
				log.debug(DRIVER_NAME + " Finding object on one level.");
			}

			//Generate the string representing the filter
			searchFilter = getFilterFromAttributes(currentData);

			log.debug(DRIVER_NAME + " Ldap filter: " +searchFilter);

			// Search for objects using the filter
			try{
				if(tempDn!=null)
				{
					// The search base is everything after the first ',' of the dn, which is the
					// entry's parent ("ou=people,dc=example" in the example above). With one-level
					// scope, the RDN filter then matches the entry itself.
					answer = ctx.search(tempDn.substring(tempDn.indexOf(",")+1), 
							searchFilter, searchCtls);
					basednValue = tempDn;
				}
				else
				{
					answer = ctx.search(ldapBaseDn, searchFilter, searchCtls);
					basednValue = ldapBaseDn;
				}
			} catch(Exception e){
				throw new DriverException(4106, DRIVER_NAME + ' ' + e.getMessage());
			}				    	

			try{
				// empty -> search not successful
				if (!answer.hasMoreElements()) {
					return null;
				}
				//there could be only 1 element, since the key point to the dn of an object
				SearchResult sr = (SearchResult)answer.next();
				//Check the number of results of the search
				if(answer.hasMoreElements()){
					log.error(DRIVER_NAME + " More than one element found for search filter: " + searchFilter);
					return null;
				}

				return mapAttributesToDataBean(sr, objectKey.getObjectClass(), basednValue);

			} catch(NamingException e){
				log.error(e);
				throw new DriverException(4106, DRIVER_NAME + ' ' + e.getMessage());
			}
		} else
			throw new DriverException(4104, DRIVER_NAME + "DataBean Object is null");
	}

	/** Finds out whether an object exists on ldap.</p>
	 * 
	 * In order to write an event on a LDAP it is an essential operation as for example it may be
	 * managed a case of previous modify operations that change attribute values.
	 * 
	 * @param objectKey
	 * 			the objectKey to find
	 * 
	 * @return the found objectKey
	 * 
	 * @throws DriverException
	 * 			if an error occurs
	 */
	@Override
	public DataBean findObject(DataBean objectKey) throws DriverException {
		// By default the resource uses the readobject method. In complex situations this can be overriden using the   
		//resource specific api (background api) to avoid complex dataBeans to be returned and stored in memory    
		//but only a minimal dataBean containing the objectKey only                                                 

		List<String> findObject = new ArrayList<String>();

		// Only the dn is requested, so the returned bean is minimal. A null result covers both
		// "not found" and "more than one match".
		findObject.add("dn");// just return the DN

		DataBean tempObject = null;
		if((tempObject = readObject(objectKey, findObject)) != null)
			return tempObject;

		return null;
	}
	
	/** Finds all the objects on ldap matching the given key, returning all their attributes.
	 * 
	 * @param objectKey
	 * 			the objectKey to find
	 * 
	 * @return the found objects, empty if none matches
	 * 
	 * @throws DriverException
	 * 			if an error occurs
	 */
	public List<DataBean> findObjects(DataBean objectKey) throws DriverException {
			//Initialization of LDAP variables
			NamingEnumeration<?> answer=null;
			SearchControls searchCtls=null;
			String  tempDn = null;
			String  tempId = null;
			String searchFilter = null;
			String basednValue = null;

			Attributes currentData = getCurrentAttrValuesToAttributes(objectKey);

			if(objectKey != null){
				//Remove dn if is in the LDAP filter, in order to search based on other attributes
				if(objectKey.getCurrentAttribute("dn") != null){
					currentData.remove("dn");
					//search base dn only on one level 
					//(supposing dn of objectKey is the baseDN string in application datastore)
					tempDn = (String) objectKey.getCurrentAttribute("dn"); 
					// Same dn split as in readObject: the RDN becomes a filter term and the parent
					// becomes the search base. The dn must contain '=' followed by ','.
					tempId = tempDn.substring(tempDn.indexOf("=")+1, tempDn.indexOf(","));
					currentData.put(tempDn.substring(0,tempDn.indexOf("=")), tempId.trim());
				}

				// Specify the search scope
				searchCtls = new SearchControls();
				//Return all the attributes
				searchCtls.setReturningAttributes(null);

				if(isLdapSubtree){
					searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
					log.debug(DRIVER_NAME + " Finding object on subtree.");
				} else {
					searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
					log.debug(DRIVER_NAME + " Finding object on one level.");
				}

				//Generate the string representing the filter
				searchFilter = getFilterFromAttributes(currentData);

				log.debug(DRIVER_NAME + " Ldap filter: " +searchFilter);

				// Search for objects using the filter
				try{
					if(tempDn!=null)
					{
						// Search under the parent of the key's dn. Unlike readObject, every match
						// is kept, so the result may hold zero, one or many beans.
						answer = ctx.search(tempDn.substring(tempDn.indexOf(",")+1), 
								searchFilter, searchCtls);
						basednValue = tempDn;
					}
					else
					{
						answer = ctx.search(ldapBaseDn, searchFilter, searchCtls);
						basednValue = ldapBaseDn;
					}
				} catch(Exception e){
					throw new DriverException(4106, DRIVER_NAME + ' ' + e.getMessage());
				}				    	

				try{
					List<DataBean> results =  new ArrayList<DataBean>();
					
					while(answer.hasMoreElements()){
						SearchResult sr = (SearchResult)answer.next();
						results.add( mapAttributesToDataBean(sr, objectKey.getObjectClass(), basednValue));
					}

					return results;

				} catch(NamingException e){
					log.error(e);
					throw new DriverException(4106, DRIVER_NAME + ' ' + e.getMessage());
				}
			} else
				throw new DriverException(4104, DRIVER_NAME + "DataBean Object is null");
	}

	/** modifies an existing object on ldap.</p> 
	 * 
	 * @param operation
	 * 			the operation (reset, add, remove, modify)
	 * @param data
	 * 			data to add/remove/modify
	 *</p> 
	 * @return always null
	 * 
	 * @throws DriverException		  
	 * 			if an error occurs
	 */
	@Override
	public Map<String, Object> modifyObject(EventOperationType operation, DataBean data)
			throws DriverException {

		String dnObject = null;

		if((dnObject = (String)data.getCurrentAttribute("dn")) == null){
			log.debug(DRIVER_NAME + " Error : dn not defined.");
			throw new DriverException(4104, DRIVER_NAME + "Error : dn not defined."); 
		}
		// modify the user

		log.debug(DRIVER_NAME + " Retrieving ldap object dn: " + dnObject);

		//Check if OU (where to move the object) or the RDN has changed and:
		//- If OU has changed = move new user to a new OU
		//- if dn has changed = move new user without modify (move in the same OU)
		if (data.getCurrentAttributesValues().containsKey("dn") && data.getCurrentAttribute("dn") != null
				&& data.getRemovedAttributesValues().containsKey("dn") && data.getRemovedAttribute("dn") != null)
		{
			String newDN = (String)data.getCurrentAttribute("dn");
			String oldDN = (String)data.getRemovedAttribute("dn");


			// The rename happens only when the normalized dns differ. It must run before
			// modifyAttributes, because dnObject already holds the new dn, which exists only after
			// the rename.
			if(!areNormarlizedEquals(newDN, oldDN))

				moveObject(data);

			// The old dn is dropped so it is not turned into a REMOVE_ATTRIBUTE item.
			data.stripRemovedAttribute("dn");

		}
		//Remove the dn, as it is not a valid attribute in the modify operation
		data.stripCurrentAttribute("dn");

		log.debug(DRIVER_NAME + " Modifing object to ldap... " + dnObject);		

		ModificationItem[] modItem = mapDataBeanToModificationItemArray(data);

		try{
			ctx.modifyAttributes(dnObject, modItem);
		} catch(Exception e){
			log.error(DRIVER_NAME + " Error modifing object " + dnObject);
			throw new DriverException(4105, DRIVER_NAME + "Modifing object " + dnObject + ": " + e.getMessage());
		}
		log.debug(DRIVER_NAME + " Object modified" + dnObject);

		return null;
	}

	/** Creates a new user object on ldap.</p>
	 * 
	 * @param operation
	 * 			the operation (reset, add, remove, modify)
	 * @param data
	 * 			the data to create
	 * </p>
	 * @return always null
	 * 
	 * @throws DriverException
	 * 			if an error occurs
	 */
	@Override
	public Map<String, Object> createObject(EventOperationType operation, DataBean data)
			throws DriverException {
		log.debug(DRIVER_NAME + " Creating object to ldap... ");
		String tempDn = null;

		if(data.getCurrentAttribute("dn") == null){
			log.error(DRIVER_NAME + " Error : dn not defined.");
			throw new DriverException(4104, DRIVER_NAME + "Error: dn not defined."); 
		}

		//Remove the dn from the attributes, it is used as the name of the new object
		tempDn = (String) data.getCurrentAttribute("dn"); 
		data.stripCurrentAttribute("dn");

		log.debug(DRIVER_NAME + " Creating object: " + tempDn);		

		Attributes currentData = getCurrentAttrValuesToAttributes(data);

		try{
			ctx.createSubcontext(tempDn, currentData);
			log.debug(DRIVER_NAME + " Object created");

			return null;
		} catch(Exception e){
			log.error(e);
			throw new DriverException(4105, DRIVER_NAME + "Creating object " + tempDn + ": " + e.getMessage());
		}
	}

	/** Removes an object from ldap.</p>
	 * 
	 *@param operation
	 * 			the operation (reset, add, remove, modify) 
	 * @param objectKey
	 * 			the user key to delete
	 * </p>
	 * @throws DriverException
	 * 			if an error occurs
	 */
	@Override
	public void deleteObject(EventOperationType operation, DataBean objectKey) throws DriverException {

		String dnObject = null;

		if((dnObject = (String)objectKey.getCurrentAttribute("dn")) == null){
			log.debug(DRIVER_NAME + " Error : dn not defined.");
			throw new DriverException(4104, DRIVER_NAME + "Error : dn not defined."); 
		}
		log.debug(DRIVER_NAME + " Removing user from ldap... ");

		log.debug(DRIVER_NAME + " dn object : " + dnObject);

		try{
			// unbind removes only the named entry. The dn must be present in the bean's current
			// attributes.
			ctx.unbind(dnObject);		
		} catch(Exception e){
			log.debug(e);
			throw new DriverException(4105, DRIVER_NAME + "Deleting object " + dnObject + ": " + e.getMessage());
		}		
	}

	/** Move an object (modify operation) inside the LDAP.<br>
	 * The object is renamed from the removed dn to the current dn.</p>
	 * 
	 * @param dataBean the modified dataBean 
	 * (with the modify operation attribute list)
	 *</p>
	 * @throws DriverException
	 * 			if an error occurs
	 */
	private void moveObject(DataBean dataBean)throws DriverException{

		log.debug(DRIVER_NAME + " Creating object to ldap... ");

		if(dataBean.getCurrentAttribute("dn") == null){
			log.error(DRIVER_NAME + " Error : dn not defined.");
			throw new DriverException(4104, DRIVER_NAME + "Error : dn not defined."); 
		}
		//Remove user from the old OU and put it in the new one
		String newDN = (String)dataBean.getCurrentAttribute("dn");
		String oldDN = (String)dataBean.getRemovedAttribute("dn");
		try{
			ctx.rename(oldDN, newDN);	
		} catch(NamingException e){
			log.error(e);
			throw new DriverException(4105, DRIVER_NAME + "Renaming object " + oldDN + " to " + newDN + ": " + e.getMessage());
		}
		//Finally change the currentAttributes dn to the new created so to have
		// a successful modify and no concurrent acces (reconciliation)
		dataBean.getCurrentAttributesValues().remove(OU);
		dataBean.setCurrentAttributeValue("dn", newDN);

		log.debug(DRIVER_NAME + " Object created");

	}

	/**
	 * Executes a query for searching all the events.</p>
	 * 
	 * @throws DriverException
	 * 			if an error occurs
	 */
	private void executeEventsQuery() throws DriverException {
		//Used only for searching the attribute list, should be used attributes from user directly
		if(objectDriver.getObjClassObjClassFieldMap().size() == 0){
			throw new DriverException(4205, "the Driver must have one or more objectClass set.");
		}

		//Find all the attributes to retrieve
		ArrayList<String> arrayListAttributes = new ArrayList<String>();

		objectClassToManage = new ArrayList<String>();

		for (Map.Entry<ObjectClassBean, ArrayList<ObjectClassFieldBean>> objClassBeanEntry : objectDriver.getObjClassObjClassFieldMap().entrySet())
		{	
			//List of defined objectClasses
			objectClassToManage.add(objClassBeanEntry.getKey().getName());
			//List of defined attributes
			for(ObjectClassFieldBean attribute : objClassBeanEntry.getValue()){
				arrayListAttributes.add(attribute.getName());
			}
		}
		//Add object class to attribute list in order to know the object class of an object
		arrayListAttributes.add("objectClass");

		NamingEnumeration<?> answer = null;
		SearchControls searchCtls=null;

		// Specify the search scope
		searchCtls = new SearchControls();
		//Specify the attributes to return
		String[] stockArr = new String[arrayListAttributes.size()];
		stockArr = arrayListAttributes.toArray(stockArr);
		searchCtls.setReturningAttributes(stockArr);
		// Reconciliation always searches the whole subtree and uses the configured ldapFilter. The
		// subtree flag applies only to readObject and findObjects.
		searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE); 
		//List of the matching entries -> accessible through NamingEnumeration
		List<SearchResult> eventsToRead = new ArrayList<SearchResult>();
		try{
			answer = ctx.search(ldapBaseDn, ldapFilter,  searchCtls);
		} catch(Exception e){
			throw new DriverException(4108, DRIVER_NAME + ' ' + e.getMessage());
		}						    	

		try{
			// All results are buffered in memory before the first event is returned, so later
			// events come from this snapshot.
			while(answer.hasMoreElements()){
				SearchResult sr = (SearchResult)answer.next();
				//Add user to the events to read
				eventsToRead.add(sr);
			}
		} catch(NamingException e){
			log.error(e);
			throw new DriverException(4108, DRIVER_NAME + ' ' + e.getMessage());
		}

		objectsIterator = eventsToRead.iterator();
	}

	/** Reconciliation Method. Loads all events one at a time.<br>
	 * Each event is an object (account or profile or ownership relation) read from an LDAP directory.  
	 * </p>
	 *@return on success the Event read otherwise null if there are no new events.
	 *
	 * @throws DriverException
	 * 			if an error occurs
	 */	
	@Override
	public Event readNextChange() throws DriverException {
		Event connectorEvent = null;
		//Eventually return pending event previously read
		if(userMultipleEvents.size()>0){
			connectorEvent = userMultipleEvents.get(0);
			userMultipleEvents.remove(0);
			return connectorEvent;
		}

		//Execute search on ldap
		if(objectsIterator==null)
			executeEventsQuery();

		//Return null if there are no more events to read
		if(objectsIterator==null)
			return null;

		String currentObjectClass = null;
		while(currentObjectClass == null && objectsIterator.hasNext()){
			SearchResult searchResult = objectsIterator.next();
			//Check if it is an object that has been defined with a matching object
			String objectClasses = searchResult.getAttributes().get("objectClass").toString();

			if(objectClasses!=null){
				//verify if an objectClass declared to manage is contained in the processed ldap object
				for(String objClass : objectClassToManage)
				{	
					// Case-insensitive substring test on the attribute's whole toString(), so a
					// managed class name that is a substring of another class name also matches.
					// The loop does not break, so when several managed classes match, the last one
					// in objectClassToManage wins.
					if(objectClasses.toLowerCase().contains(objClass.toLowerCase())){ //Object is managed
						currentObjectClass = objClass;
					}
				}
			}
			else{
				objectsIterator = null;
				return null;
			}

			//objectClass not found -> skip this object
			if(currentObjectClass==null)
				continue;


			log.info(DRIVER_NAME + " obj : " + currentObjectClass);

			DataBean data = mapAttributesToDataBean(searchResult.getAttributes(), currentObjectClass);
			// searchResult.getName() is relative to the search base. Appending ldapBaseDn gives
			// the full dn, e.g. "cn=a" becomes "cn=a,dc=example".
			data.setCurrentAttributeValue("dn", searchResult.getName()+","+ldapBaseDn);

			// Tag the data with the current driver process id
			data.setCurrentAttributeValue(DRIVER_PROCESS_ID, timeMillis);

			//Create a new unique Event to send to the Engine (based on currentAttributes present)
			//The data have been already mapped with system specific object and attributes
			connectorEvent = new Event(EventType.TYPE_ADD, data);

			//Event connector id	
			connectorEvent.setEventId("LDAP_" + currentObjectClass+ "###"+ System.currentTimeMillis());

			//Try to verify if there is an attribute that can be splitted in more events (in order to manage relations)
			userMultipleEvents = splitEvent(connectorEvent);

			//Eventually return first event
			if(userMultipleEvents.size()>0){
				connectorEvent = userMultipleEvents.get(0);
				userMultipleEvents.remove(0);
			}
			return connectorEvent;
		}
		//If there are no more events
		objectsIterator = null;
		return null;

	}

	/**
	 * Splits an event depending on a mapping.</p>
	 * 
	 * Useful when "block" attributes conteins (in the list of attributes values) information to
	 * create additional events for example in case of an Ownership relationships or some other
	 * specific management functionalities.</p>
	 * 
	 * @param masterEvent
	 * 			the event to split
	 * 
	 * @return additional events created
	 */
	private ArrayList<Event> splitEvent(Event masterEvent) 
	{
		ArrayList<Event> eventList = new ArrayList<Event>();

		DataBean masterDataBean = masterEvent.getBean();

		// Check multi valued attribut
		//groupMembershipAttribute has the form <objectClass>.<attributename>
		Object multiValuedAttribute = null;

		if(groupMembershipAttribute != null && groupMembershipAttribute.contains(".") && groupMembershipAttribute.toLowerCase().contains(masterDataBean.getObjectClass().toLowerCase()))
		{
			// groupMembershipAttribute has the form "<objectClass>.<attribute>", e.g.
			// "groupofnames.member" gives "member". The class part is matched by a
			// case-insensitive contains against the bean's class. A value without '.' is ignored
			// by the check above.
			String attributeName = this.groupMembershipAttribute.split("\\.")[1];
			multiValuedAttribute = masterDataBean.getCurrentAttribute(attributeName);

			// It is really a multivalued attribute
			if(multiValuedAttribute != null && multiValuedAttribute instanceof List<?>)
			{
				List<String> valueList = (List<String>) multiValuedAttribute;
				for (String singleValue : valueList)
				{
					// One event is produced per value. Each copy keeps every other attribute of
					// the master and carries a single member value in place of the list.
					DataBean newDataBean = new DataBean(masterDataBean);
					newDataBean.stripCurrentAttribute(attributeName);
					newDataBean.setCurrentAttributeValue(attributeName, singleValue);
					Event newEvent = new Event(masterEvent, newDataBean);

					// Add additional Events (to manage relationships)
					eventList.add(newEvent);
				}
			}
		}
		//If no relationship has been split, send the single Event
		if(eventList.isEmpty())
		{
			// When the attribute is absent, single-valued or an empty list, the master event is
			// returned unchanged, so the list is never empty.
			eventList.add(masterEvent);
		}
		return eventList;
	}

	/** Maps data from IDEAS to Ldap.<br>
	 * The following operations are produced:<br>
	 *  + DirContext.ADD_ATTRIBUTE: current multi valued attributes <br>
	 * +  DirContext.REPLACE_ATTRIBUTE: current single valued attributes <br>
	 * +  DirContext.REMOVE_ATTRIBUTE: removed attributes
	 * 
	 * @param ideasDataBean
	 * 			the atttributes of an IDEAS dataBean 
	 * 
	 * @return a ModificationItem[] 
	 */
	private ModificationItem[] mapDataBeanToModificationItemArray(DataBean ideasDataBean){

		List<ModificationItem> modList = new ArrayList<ModificationItem>();			
		Object tempValue1 = null;
		//Attribute to be replaced
		for(Map.Entry<String, Object> entrySet: ideasDataBean.getCurrentAttributesValues().entrySet()){
			if(entrySet.getKey().equals("dn"))
				continue;
			if((tempValue1 = entrySet.getValue()) instanceof List<?>){//Multiple values
				List<?> ideasList = (List<?>) tempValue1;
				Attribute multiValueAttr = null;
				for(Object name: ideasList){
					String objValue = (String) name;
					if(multiValueAttr==null)
						multiValueAttr =  new BasicAttribute(entrySet.getKey());
					multiValueAttr.add(objValue);
				}

				if(multiValueAttr != null){
					// List values are added, not replaced, so values already on the entry stay. An
					// empty list produces no modification item at all.
					modList.add(new ModificationItem(DirContext.ADD_ATTRIBUTE, multiValueAttr));
				}

			} else { //Single Value
				// Scalar values overwrite whatever the entry holds for that attribute.
				modList.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(entrySet.getKey(), tempValue1)));
			}	      
		}

		//Removed attributes
		for(Map.Entry<String, Object> entrySet: ideasDataBean.getRemovedAttributesValues().entrySet()){
			if(entrySet.getKey().equals("dn"))
				continue;
			if((tempValue1 = entrySet.getValue()) instanceof List<?>){//Multiple values
				List<?> ideasList = (List<?>) tempValue1;
				Attribute multiValueAttr = null;
				for(Object name: ideasList){
					String objValue = (String) name;

					if(multiValueAttr==null)
						multiValueAttr =  new BasicAttribute(entrySet.getKey());

					multiValueAttr.add(objValue);

				}

				// Removals go before the ADD and REPLACE items: after those, the old values would
				// be gone and their removal would fail the whole modification.
				if(multiValueAttr != null)
					modList.add(0, new ModificationItem(DirContext.REMOVE_ATTRIBUTE, multiValueAttr));

			} else //Single Value
				modList.add(0, new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(entrySet.getKey(), tempValue1)));	      
		}		

		return listToModificationItemArray(modList);
	}

	/**
	 * Maps LDAP attributes to IDEAS DataBean.
	 * 
	 * @param sr 	
	 * 			SearchResult containing the map of the (key , value) of the attributes
	 * 
	 * @param objectClassName
	 * 			the name defining the objectClass
	 * 			
	 * @return a DataBean 
	 * 
	 * @throws DriverException
	 * 			if an error occurs
	 */
	private DataBean mapAttributesToDataBean(SearchResult sr, String objectClassName, String baseDn)throws DriverException {

		DataBean mapObject = new DataBean(objectClassName);

		mapObject.setCurrentAttributeValue("dn", sr.getNameInNamespace());

		try {
			NamingEnumeration<?> ae = sr.getAttributes().getAll();
			while ( ae.hasMore() ) {
				Attribute attr = (Attribute)ae.next();
				NamingEnumeration<?> values = attr.getAll();
				while ( values.hasMore() ) {
					String val = String.valueOf(values.next());
					// Only attributes holding more than one value are accumulated with add. An
					// attribute with exactly one value is stored as a plain value even if it is
					// multi-valued in the schema, so splitEvent and
					// mapDataBeanToModificationItemArray see it as single.
					if (attr.size() > 1)
						mapObject.addCurrentAttributeValue(attr.getID(), val);
					else 
						mapObject.setCurrentAttributeValue(attr.getID(), val);	    
				}
			}
		} catch (NamingException e) {
			log.error(e);
			throw new DriverException(4105, DRIVER_NAME + ' ' + e.getMessage());
		}

		return mapObject;
	}

	/**
	 * Get the list of properties required for the connector configuration.
	 * 
	 * @param params
	 * 			request param list
	 * 
	 * @return the DriverPropertyBean list containing the required parameters
	 * 
	 * @throws DriverException
	 * 			if an error occurs
	 * 
	 */
	@Override
	public BeanList<DriverPropertyBean> getProperties(RequestParam params)throws DriverException {
		BeanList<DriverPropertyBean> defaultProperties = super.getProperties(params);

		DriverPropertyBean property = new DriverPropertyBean();

		property.setPosition(1);
		property.setName(Ldap.LDAP_HOST);
		property.setDescription("IP address or the server name.");
		property.setMandatory(true);
		defaultProperties.add(property);

		property = new DriverPropertyBean();
		property.setPosition(2);
		property.setName(Ldap.LDAP_PORT);
		property.setDescription("Connection port (Ex. 389/636).");
		property.setMandatory(true);
		defaultProperties.add(property);

		property = new DriverPropertyBean();
		property.setPosition(3);
		property.setName(Ldap.LDAP_USER_NAME);
		property.setDescription("DN of the connection user.");
		property.setMandatory(true);
		defaultProperties.add(property);

		property = new DriverPropertyBean();
		property.setPosition(4);
		property.setName(Ldap.LDAP_PASSWORD);
		property.setDescription("Password of the connection user.");
		property.setUiWidget(DriverPropertyBean.UI_WIDGET_PASSWORD);
		property.setMandatory(true);
		defaultProperties.add(property);

		property = new DriverPropertyBean();
		property.setPosition(5);		
		property.setName(Ldap.IS_SSL_CONNECTION);
		property.setUiWidget(DriverPropertyBean.UI_WIDGET_CHECKBOX);
		property.setDescription("Enable/disable ssl connection.");
		property.setMandatory(true);
		defaultProperties.add(property);		

		property = new DriverPropertyBean();
		property.setPosition(6);
		property.setName(Ldap.LDAP_KEYSTORE_FILE_NAME);
		property.setDescription("Path of the keystore file containing certificates for SSL connection.");
		property.setMandatory(false);
		defaultProperties.add(property);

		property = new DriverPropertyBean();
		property.setPosition(7);
		property.setName(Ldap.LDAP_BASE_DN);
		property.setDescription("baseDN from LDAP query.");
		property.setMandatory(true);
		defaultProperties.add(property);

		property = new DriverPropertyBean();
		property.setPosition(8);
		property.setName(Ldap.IS_LDAP_SUBTREE);
		property.setUiWidget(DriverPropertyBean.UI_WIDGET_CHECKBOX);
		property.setDescription("Enable/Disable reading in subtree starting from baseDN.");
		property.setMandatory(true);
		defaultProperties.add(property); 

		property = new DriverPropertyBean();
		property.setPosition(9);
		property.setName(Ldap.LDAP_FILTER);
		property.setDescription("Ldap query filter (Ex. (objectClass=person) )");
		property.setMandatory(true);
		defaultProperties.add(property);

		property = new DriverPropertyBean();
		property.setPosition(10);
		property.setName(Ldap.GROUP_MEMBERSHIP_ATTRIBUTE);
		property.setDescription("[Mandatory for reconciliation channel] ObjectClass and attribute (format: <objectClass>.<attributename>) containing the relation person-group (Ex. groupofnames.member)");
		property.setMandatory(false);
		defaultProperties.add(property);

		return defaultProperties;
	}

	/** Checks whether the resource is stateless or stateful (default).</p>
	 * 
	 * The resource should be stateless when it is not accessed through a connection or the connection mantains a state valid for all the users.
	 * On the contrary it is stateful if it authenticates with different users or the resource state change is impacting the reconciliation process.</p>
	 * 
	 * @return true, this resource is stateless.
	 */

	@Override
	public boolean isStateless() {
		// The driver reports itself as stateless: it uses one connection user for all operations.
		return true;
	}

	/** Checks the status of the resource.</p>
	 *
	 * The check is not available for this driver.</p>
	 * 
	 * @return the string "Not Available". 
	 * 
	 * @throws DriverException
	 * 			if an error occurs
	 */
	@Override
	public String checkRead() throws DriverException {
		// No read check is performed. The fixed string is returned without contacting the server.
		return "Not Available";
	}

	/** Reads the objectClasses entry of the resource schema.
	 * </p>
	 * @return an empty map, the read object classes are not parsed.
	 * @throws Exception
	 *             if an error occurs
	 */
	public Map<String, List<String>> readSchema() throws Exception {
		Map<String, List<String>> r = new HashMap<String, List<String>>();
		SearchControls searchControls = new SearchControls();
		 searchControls.setSearchScope(SearchControls.OBJECT_SCOPE);
		 searchControls.setReturningAttributes(new String[] {"objectClasses"});
		
		 // Reads the objectClasses attribute of the "cn=config" entry with object scope. The
		 // values are fetched but not parsed, so the returned map is always empty.
		 NamingEnumeration<SearchResult> results = ctx.search("cn=config", "(ObjectClass=)", searchControls);
		SearchResult result = results.next();
		Attributes entry = result.getAttributes();
		
		Attribute objectClasses = entry.get("objectClasses");
		objectClasses.getAll();
		
		return r;
	}

	@Override
	public boolean isUser() {
		return false;
	}

	@Override
	public boolean isAccount() {
		return true;
	}

	@Override
	public List<ChannelMode> getSupportedChannels() {
		// Supports writing to LDAP and reconciliation reads.
		List<ChannelMode> supportedChanneld = new ArrayList<ChannelMode>();
		supportedChanneld.add(ChannelMode.WRITETO);
		supportedChanneld.add(ChannelMode.RECONCILIATION);
		return supportedChanneld;
	}	

	@Override
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getSchema() throws DriverException {
		HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>> objclassMap = new HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>>();
		BeanList<ObjectClassFieldBean> objClassFieldBean = null;
		initOid2JavaMap();
		try{
			DirContext schema = ctx.getSchema("");
			NamingEnumeration bindings = schema.listBindings("ClassDefinition");	
			ObjectClassBean objClass = null;
			while (bindings.hasMore()) {
				Binding bd = (Binding)bindings.next();
				objClass = new ObjectClassBean();
				objClass.setName(bd.getName());
				DirContext oc = (DirContext) schema.lookup("ClassDefinition/" + bd.getName());
				Attributes classAttrs = oc.getAttributes("");
				objClassFieldBean = new BeanList<ObjectClassFieldBean>();
				for (NamingEnumeration<?> ae = classAttrs.getAll(); ae.hasMore();) {
					Attribute attr = (Attribute)ae.next();
					NamingEnumeration<?> values = attr.getAll();
					//Only the MUST and MAY attributes are read
					if (attr.getID().equals("SUP") || attr.getID().equals("MUST") == false && attr.getID().equals("MAY") == false) {
						continue;
					}
					ObjectClassFieldBean oAttribute = null;
					while ( values.hasMore() ) {
						String val = String.valueOf(values.next());
						DirContext attrDef = (DirContext) schema.lookup("AttributeDefinition/" + val);
						Attributes definitionsAttrs = attrDef.getAttributes(""); 
						oAttribute = new ObjectClassFieldBean();
						// An attribute without SYNTAX (it takes it from its SUP, as cn and sn do)
						// is a String, like one of an unknown syntax.
						oAttribute.setType(String.class.getCanonicalName());
						for (NamingEnumeration<?> attrEnum = definitionsAttrs.getAll(); attrEnum.hasMore();) {
							Attribute a = (Attribute)attrEnum.next();
							if (a.getID().equals("NAME")) {
									// Each attribute definition is added to the list when its NAME
									// is read. SINGLE-VALUE and SYNTAX update the same bean,
									// whether they appear before or after NAME.
									oAttribute.setName(String.valueOf(a.get()));
									if(oAttribute!=null)
										objClassFieldBean.add(oAttribute);
							} else if (a.getID().equals("SINGLE-VALUE")) {
								// The value is parsed with Boolean.valueOf, so only "true"
								// (case-insensitive) marks an attribute single-valued. Anything
								// else makes it multivalue.
								boolean isSingleValue = Boolean.valueOf((String)a.get());
									oAttribute.setMultivalue(!isSingleValue);
							} else if (a.getID().equals("SYNTAX")) {
									oAttribute.setType(oidToJavaObject((String)a.get()));
							}
						}					
					}
				}
				objclassMap.put(objClass, objClassFieldBean);
			}
			return objclassMap;
		}
		catch(NamingException e){
			log.error(e);
			// On failure the context is closed but not cleared, so openConnection must be called
			// again before further use.
			try{
				if(ctx!=null)
					ctx.close();	
			} catch (NamingException e1) {
				log.error(e1);
			}
			// The failure is reported with code 0; the cause is only logged.
			throw new DriverException(0);
		}
	}

	public BeanList<ObjectClassBean> getObjectClass() throws DriverException {
		BeanList<ObjectClassBean> objClassBeanList = new BeanList<ObjectClassBean>(); 
		try{
			log.debug("Connection established as Anonymous user");
			DirContext schema = ctx.getSchema("");
			NamingEnumeration bindings = schema.listBindings("ClassDefinition");	
			while (bindings.hasMore()) {
				Binding bd = (Binding)bindings.next();
				ObjectClassBean objClassBean = new ObjectClassBean();
				objClassBean.setName(bd.getName());
				
				objClassBeanList.add(objClassBean);
			}
			return objClassBeanList;

		}
		catch(NamingException e){
			log.error(e);
			try{
				if(ctx!=null)
					ctx.close();	
			} catch (NamingException e1) {
				log.error(e1);
			}
			throw new DriverException(0);
		}

	}

	private String oidToJavaObject(String oid){
		String javaObj = null;
		javaObj = oid2Java.get(oid);
		// A syntax OID not in the map falls back to String, so unknown syntaxes are still
		// reported.
		if(javaObj==null)
			return String.class.getCanonicalName();
		else
			return javaObj;
	}

	private void initOid2JavaMap(){
		//Mapping between LDAP datatype soid and java objects
		oid2Java = new HashMap<String, String>();
		// This table is rebuilt on each getSchema call. Keys are syntax OIDs, and the value is the
		// Java class name reported as the field type.
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.40", String.class.getCanonicalName()); 
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.12", String.class.getCanonicalName());
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.15", String.class.getCanonicalName());
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.40", String.class.getCanonicalName());
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.53", String.class.getCanonicalName());
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.24", String.class.getCanonicalName());
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.36", String.class.getCanonicalName());
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.44", String.class.getCanonicalName());
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.38", String.class.getCanonicalName());
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.43", String.class.getCanonicalName());
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.26", String.class.getCanonicalName());
		oid2Java.put("1.2.840.113556.1.4.906", BigInteger.class.getCanonicalName());
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.27", Integer.class.getCanonicalName());
		oid2Java.put("1.3.6.1.4.1.1466.115.121.1.7", Boolean.class.getCanonicalName());
	}
}
