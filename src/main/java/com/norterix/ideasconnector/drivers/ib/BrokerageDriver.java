/*
 * Provisions accounts and entitlements on one target through an identity brokerage SCIM client,
 * and manages that target's configuration through BrokerageDriverHelper. The createObject,
 * deleteObject and modifyObject methods dispatch on the operation code to per-operation methods.
 * Each of those builds a request from DataBean attributes, sends it through the client returned by
 * RestClientFactory, and treats response code 0 as success; any other code, or a client exception,
 * becomes a DriverException. Every provisioning operation locates the target through getTargetId,
 * which reads TARGET_EXTERNAL_REF from objectDriver's internal parameters and then its connection
 * parameters. The reconciliation methods forward to the ReconHandler from getReconHandler and
 * rethrow its ReconDeltaException as a DriverException carrying the same error code.
 */
package com.norterix.ideasconnector.drivers.ib;

import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.DataBeanAttribute;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.core.databean.Result;
import com.norterix.ideasconnector.drivers.interfaces.AbstractDriver;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.engiweb.pm.entity.BeanList;
import com.ibm.RestClientFactory;
import com.ibm.igi.common.AttributeValue;
import com.ibm.igi.connector.ib.recon.ReconHandler;
import com.ibm.igi.connector.ib.recon.exception.ReconDeltaException;
import com.ibm.igi.ib.bean.SchemaAttributeObject;
import com.ibm.igi.ib.bean.ScimUser;
import com.ibm.igi.ib.scim.client.AccountAddRequest;
import com.ibm.igi.ib.scim.client.AccountDisableRequest;
import com.ibm.igi.ib.scim.client.AccountEnableRequest;
import com.ibm.igi.ib.scim.client.AccountModifyRequest;
import com.ibm.igi.ib.scim.client.AccountRemoveRequest;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientException;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientInterface;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientResponse;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientUtilities;
import com.ibm.igi.ib.scim.client.PasswordChangeRequest;
import com.ibm.igi.ib.scim.client.PermissionAddRequest;
import com.ibm.igi.ib.scim.client.PermissionRemoveRequest;
import com.ibm.igi.ib.scim.client.PermissionRequest;
import com.ibm.igi.ib.scim.client.RightsAddRequest;
import com.ibm.igi.ib.scim.client.RightsRemoveRequest;
import com.ibm.igi.ib.scim.client.RightsRequest;
import com.ibm.igi.connector.ib.util.AttributeMappingServiceClient;
import com.engiweb.toolkit.common.BackendException;
import com.ibm.igi.mapping.common.frontendbean.AttributePermValuesValueBean;
import com.ibm.igi.mapping.common.frontendbean.ValuesBean;
import com.ibm.itim.util.encryption.EncryptionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Driver whose state is the resolved profile and target names plus the objectDriver inherited from
 * AbstractDriver; it opens no stateful connection, so each operation fetches a fresh SCIM client
 * from RestClientFactory.
 */
public class BrokerageDriver extends AbstractDriver {
	/**
	 * Separator between class name and value.
	 */
	public static final String CLASS_NAME_VALUE_SEPARATOR = "-";
	/***
	 * the target GID
	 */
	public static final String TARGET_EXTERNAL_REF = "TARGET_EXTERNAL_REF";

	// Logging component to be used for tracing
	private static final String LOGGING_COMPONENT = "[BrokerageDriver]";

	/**
	 * Filled lazily by getProfileName from objectDriver's profile reference when it is null or
	 * empty, or set directly through setProfileName.
	 */
	protected String profileName;
	/**
	 * Not read by the methods here; the target id is always looked up again through getTargetId.
	 */
	protected String targetExternalRef = null;
	/**
	 * Set in init from objectDriver's name and refilled by getTargetName when empty; it is sent on
	 * permission and modify requests and stamped on the DataBeans and Events this driver returns.
	 */
	protected String targetName;
	
	/**
	 * Account attribute holding the account id; it is excluded from createUser's default
	 * attributes and treated specially by modifyUser and renameUser.
	 */
	private static final String UID = "eruid";
	/**
	 * Account attribute holding the password, which createUser, resetPwd and renameUser decrypt
	 * through EncryptionManager before sending.
	 */
	private static final String PASSWORD = "erpassword";
	/**
	 * Group attribute that modifyUser strips so it is not treated as an ordinary account
	 * attribute.
	 */
	private static final String GROUP = "ergroup";
	
	/**
	 * Prefix and suffix that convertUserData uses to find the extension schema URN and cut the
	 * object class name out of it.
	 */
	private static final String USER_EXTENSION_URN_PREFIX = "urn:ibm:idbrokerage:params:scim:schemas:extension:";
	private static final String USER_EXTENSION_URN_SUFFIX = ":2.0:User";
	
	/**
	 * Separates permission name from value inside an ENTITLEMENT_REF, for example
	 * "erRole#$$#admin" gives permission name "erRole" and value "admin".
	 */
	private static final String PERMISSION_VALUE_DELIMITER = "#$$#";
	
	/**
	 * Prefixes that getBooleanPermissionValue looks for at the start of mapped attribute values to
	 * find the value used on add (TRUE/) or remove (FALSE/).
	 */
	private static final String BOOLEAN_RIGHT_VALUE_TRUE_PREFIX = "TRUE/";
	private static final String BOOLEAN_RIGHT_VALUE_FALSE_PREFIX = "FALSE/";
	
	
	/**
	 * Constructor
	 */
	public BrokerageDriver() {
	}

	/**
	 * Caches the object driver's name as targetName once the inherited initialisation has run,
	 * because the permission and modify requests read the field directly.
	 */
	@Override
	public void init(ConnectorParameters connectorParameters,
			ObjectDriver objectDriver) throws DriverException {
		super.init(connectorParameters, objectDriver);
		this.targetName = objectDriver.getName();		
	}	

	/**
	 * @throws DriverException 
	 * @see com.norterix.ideasconnector.drivers.interfaces.AbstractDriver#closeConnection()
	 */
	public void closeConnection() throws DriverException{
		// NO stateful connections are open .
	}
	
	/**
	 * @throws DriverException 
	 * @see com.norterix.ideasconnector.drivers.interfaces.AbstractDriver#openConnection()
	 */
	public void openConnection() throws DriverException {
		// Only clears any pending reconciliation delta, so that a new run starts without a delta
		// left over from an earlier one; a failure keeps the recon error code.
		try {
			this.getReconHandler().resetPendingDelta();	
		} catch (ReconDeltaException e) {
			throw new DriverException(e.getErrorCode());
		}
	}

	/**
	 * @see com.norterix.ideasconnector.drivers.interfaces.AbstractDriver#getSupportedChannels()
	 */
	public List<ChannelMode> getSupportedChannels() {
		// No channel modes are reported by this driver.
		return null;
	}
	
	/**
	 * @return the profileName
	 */
	public String getProfileName() {
		
		// Lazy fill: the profile reference is copied from objectDriver only while the field is
		// still null or empty, so a value set through setProfileName is kept.
		if (null == this.profileName || this.profileName.length() == 0){
			if( null != this.objectDriver){
				this.profileName = this.objectDriver.getProfile_ref();
			}
		}
		
		return this.profileName;
		
	}
	
	/**
	 * @return the targetName
	 */
	public String getTargetName() {
		
		// Same lazy pattern as getProfileName, falling back to objectDriver's name when init did
		// not leave a usable targetName.
		if (null == this.targetName || this.targetName.length() == 0){
			if( null != this.objectDriver){
				this.targetName = this.objectDriver.getName();
			}
		}
		
		return this.targetName;
		
	}
	
	/**
	 * @param profileName
	 *            the profileName to set
	 */
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}


	/**
	 * returns a list of endpoint specific properties
	 * 
	 * @return the target properties
	 */
	public BeanList<DriverPropertyBean> getProperties(RequestParam params) throws DriverException {
		// The check reads the profileName field itself, not getProfileName, so a profile known
		// only to objectDriver passes only after getProfileName or setProfileName has filled the
		// field; otherwise error code 0 is raised.
		if (null == profileName || profileName.trim().isEmpty()) {
			throw new DriverException(0);
		} else {
			// The hidden TARGET_EXTERNAL_REF property is passed as the default list so the helper
			// can merge it with the target-specific properties.
			BeanList<DriverPropertyBean> defaultProperties = getProperties();
			BrokerageDriverHelper driverHelper = new BrokerageDriverHelper(log);
			return driverHelper.getTargetProperties(getProfileName(), defaultProperties,
					params);
		}
	}

	/**
	 * 
	 * returns the target connection properties
	 * 
	 * @return the target connection properties
	 */
	public Properties checkConnection() throws DriverException {
		// Tests the target described by the current connection parameters and returns whatever
		// connection information the helper reports.
		BrokerageDriverHelper driverHelper = new BrokerageDriverHelper(log);
		RequestParam params = objectDriver.getRequestParam();
		Map<String, String> targetData = objectDriver
				.getConnectionParameters().getParametersMap();
		
		// Values are masked before logging because the parameters can hold service passwords.
		log.debug(LOGGING_COMPONENT + " checkConnection: " + maskedValues(targetData));
		
		Properties connectionInfo = driverHelper.testConnection(getProfileName(),
				targetData, params);
		return connectionInfo;
	}

	/**
	 * The connection parameters as " key=value" pairs for the log.
	 */
	private static String maskedValues(Map<String, String> targetData) {
		// Builds " key=value" pairs in the map's iteration order, replacing any value whose key
		// contains "password" or "servicepwd" (case-sensitive) with "*****"; for example {user=a,
		// servicepwd=x} gives " user=a servicepwd=*****", while a null password stays "null".
		String targetDataValues = "";
		for(Map.Entry<String, String> entry: targetData.entrySet()){
			String value = null;
			if(entry.getKey().contains("password") || entry.getKey().contains("servicepwd")){
				value = (entry.getValue() == null ? null : "*****");
			} else {
				value = entry.getValue();
			}
			targetDataValues += (" " + entry.getKey() + "=" + value);
		}
		return targetDataValues;
	}

	/**
	 * save the target properties
	 * 
	 * @return the target properties
	 */
	public BeanList<DriverPropertyBean> saveConfiguration() throws DriverException {
			// Decides between updating an existing target and creating a new one: an id from
			// getTargetId is confirmed through targetExists, otherwise the CONNECTOR_NAME default
			// value is looked up by name, and only when neither finds a target is a new one
			// created.
			String targetId = null;
		boolean targetExists = false;
		boolean needUpdateRef = false;
		BrokerageDriverHelper driverHelper = new BrokerageDriverHelper(log);
		RequestParam params = objectDriver.getRequestParam();
		String targetName = params.getDefaultValues()
				.get("CONNECTOR_NAME");
		Map<String, String> targetData = objectDriver
				.getConnectionParameters().getParametersMap();
		
		log.debug(LOGGING_COMPONENT + " saveConfiguration: " + maskedValues(targetData));
		
		// The id is read before TARGET_EXTERNAL_REF is removed below, because getTargetId falls
		// back to that key in the connection parameters.
		targetId = getTargetId();
		// The internal reference is taken out of the parameters so it is not sent to the helper as
		// an ordinary target setting.
		if (targetData.containsKey(TARGET_EXTERNAL_REF)) {
			targetData.remove(TARGET_EXTERNAL_REF);
		}
		if (targetId != null && targetId.length() > 0) {
			targetExists = targetExists(targetId);
		} else {
			// look for target id by name
			if (targetName != null && targetName.length() > 0){
				// A target found by name is treated as existing, but its id did not come from the
				// stored reference, so needUpdateRef marks that the reference must be returned.
				targetId = getTargetIdByName(targetName,params.getLanguage());
				if (targetId!=null && targetId.length() >0){
					targetExists = true;
					needUpdateRef = true;
				}
			}
		}
		if (targetExists) {
			BeanList<DriverPropertyBean> rtnList = driverHelper.updateTarget(
					getProfileName(), targetId, targetData, params);
			// The id found by name is appended as an internal TARGET_EXTERNAL_REF property so that
			// later getTargetId calls can find it without a name lookup.
			if (needUpdateRef) {// update driver ref
				DriverPropertyBean bean = new DriverPropertyBean();
				bean.setName(TARGET_EXTERNAL_REF);
				bean.setValue(targetId);
				bean.setIsInternal(true);
				rtnList.add(bean);

			}
			return rtnList;
		} else {
			return driverHelper.createIBTarget(getProfileName(),
							targetData, params);
		}
	}

	/**
	 * Default property list holding only the hidden, internal, optional TARGET_EXTERNAL_REF entry
	 * with empty display name and description.
	 */
	@SuppressWarnings("unchecked")
	protected BeanList<DriverPropertyBean> getProperties()
			throws DriverException {
		// for hidden
		BeanList<DriverPropertyBean> defaultProperties = new BeanList<DriverPropertyBean>();
		DriverPropertyBean targetRef = new DriverPropertyBean();
		targetRef.setName(TARGET_EXTERNAL_REF);
		targetRef.setDisplayedName("");
		targetRef.setDescription("");
		targetRef.setMandatory(false);
		targetRef.setIsInternal(true);
		targetRef.setNotEditable(false);
		defaultProperties.add(targetRef);
		return defaultProperties;
	}

	
	//
	// Driver methods
	//

	// Entitlement management

	protected boolean addEntitlement(DataBean dataBean) throws DriverException {
		// Entry point for assignment add and right add operations; the work is shared with
		// deleteEntitlement through processEntitlement.
		log.debug(LOGGING_COMPONENT + " addEntitlement: " + dataBean);
		return processEntitlement(dataBean, true);
	}

	/**
	 * Removal counterpart of addEntitlement, sharing processEntitlement with isAdd set to false.
	 */
	protected boolean deleteEntitlement(DataBean dataBean) throws DriverException {
		log.debug(LOGGING_COMPONENT + " deleteEntitlement: " + dataBean);
		return processEntitlement(dataBean, false);
	}
	
	/**
	 * Grants or revokes one entitlement, choosing between a rights request (complex groups with
	 * right name and value), a group permission (the target has a group attribute for the
	 * permission type) and an attribute permission (every other case), each sent as an add or
	 * remove according to isAdd.
	 */
	private boolean processEntitlement(DataBean dataBean, boolean isAdd)  throws DriverException {
		
		PermissionRequest request = null;
		
        if (isAdd) {
			request = new PermissionAddRequest();
		} else {
			request = new PermissionRemoveRequest();
		}
        
        // The request class is chosen first so the same variable can be filled and later cast back
        // to the add or remove type for the client call.
        request.setTargetName(targetName);
        
        String targetId = getTargetId();

		// get the entitlement type and entitlement name from the data bean
        String entitlementType = (String) dataBean.getAttributeValue("ENTITLEMENT_TYPE");
        String entitlementExternalRef = (String) dataBean.getAttributeValue("ENTITLEMENT_REF");
        String entitlementName = (String) dataBean.getAttributeValue("ENTITLEMENT_NAME");
        
        String userId = (String)  dataBean.getAttributeValue("ACCOUNT_CODE");
        // The unboxing cast requires USER_ERC_ID to hold a Long.
        long userERCID = (Long) dataBean.getAttributeValue("USER_ERC_ID");
        
        String applicationName = (String) dataBean.getAttributeValue("APPLICATION_NAME");
        
        String permissionType =(String) dataBean.getAttributeValue("PERMISSION_TYPE");
        
        String rightName = (String)  dataBean.getAttributeValue("RIGHT_NAME");
        String rightValue = (String)  dataBean.getAttributeValue("RIGHT_VALUE");
        
        IdentityBrokerageClientInterface ibSCIMClient = RestClientFactory.getIBSCIMClient();
        
        IdentityBrokerageClientResponse response =null;
        
    	String permissionValue=null;
    	String permissionName=null;
        String permissionSyntax=null;
        
        try {
        
        	log.debug(LOGGING_COMPONENT+" Processing request: "+ request);
        	        	
        	// Rights path: taken only when the target has complex groups and both right name and
        	// right value are present; it returns or throws here, so the permission logic below
        	// never runs for it.
        	if (IdentityBrokerageClientUtilities.hasComplexGroups(targetId)
        			&& rightName !=null && rightValue != null){        		
        		RightsRequest rightsRequest = null;
        		        		
            	if (isAdd){
            		rightsRequest = new RightsAddRequest();
            	}else{
            		rightsRequest = new RightsRemoveRequest();
            	}
            	
            	rightsRequest.setPermissionName(entitlementName);
            	rightsRequest.setRightValue(rightValue);
            	rightsRequest.setRightName(rightName);         	
            	
            	rightsRequest.setAttributePermission(false);
            	rightsRequest.setUserId(userId);
            	rightsRequest.setTarget(targetId);
            	rightsRequest.setPermissionSyntax("string");
            	rightsRequest.setPermissionType(permissionType);            	
            	
            	if (isAdd){
            		response = ibSCIMClient.addRight((RightsAddRequest)rightsRequest);
            	}else{
            		response = ibSCIMClient.removeRight((RightsRemoveRequest)rightsRequest);
            	}
            	
            	// A rights request counts as done on code 0 alone, unlike the permission path
            	// below, which also needs a response payload.
            	if (response.getCode() == 0 )  
    		   	{
            		log.debug(LOGGING_COMPONENT+" Rights request processed successfully: "+ rightsRequest);
    		   	    return true;
    		   	}
    		   	else
    		   	{
    		   		log.debug(LOGGING_COMPONENT+" Rights request failed: "+ rightsRequest);
    		   		throw new DriverException(response.getCode(), response.getMessage());
    		   	}
        		
      		}
        	
        	// Group lookup only for plain entitlements: with no right data and a non-boolean
        	// permission type, the permission name becomes the target's group attribute for that
        	// type, or stays null if there is none.
        	if (rightName==null && rightValue==null && !permissionType.equalsIgnoreCase("boolean")){
        		permissionName = IdentityBrokerageClientUtilities.getGroupAttributeName(targetId, permissionType);
        	}
        	
        	// Group permission: the entitlement name is the value written to the group attribute,
        	// and ENTITLEMENT_REF goes in as the permission id.
        	if (permissionName != null){
        		permissionValue = entitlementName;
        		request.setPermissionId(entitlementExternalRef);
        		request.setAttributePermission(false);
        		permissionSyntax = "string";
        	}else {
        		
        		boolean isPermissionRightCombo = false;
        		if (entitlementExternalRef != null){
        			// An ENTITLEMENT_REF containing the delimiter carries both the attribute name
        			// and the value, so no right mapping is needed.
        			isPermissionRightCombo = entitlementExternalRef.contains(PERMISSION_VALUE_DELIMITER);
        		}
        		
        		boolean isBoolean = "boolean".equalsIgnoreCase(permissionType);
        		if (isPermissionRightCombo){
        			permissionName = entitlementExternalRef.substring(0, entitlementExternalRef.indexOf(PERMISSION_VALUE_DELIMITER));
    			    permissionValue = entitlementExternalRef.substring(entitlementExternalRef.indexOf(PERMISSION_VALUE_DELIMITER)+PERMISSION_VALUE_DELIMITER.length());
        		} else {
        			// Without a right value a non-boolean attribute permission has nothing to add,
        			// so an add succeeds without any call, while a remove continues with a null
        			// value.
        			if (rightValue == null && ! isBoolean){
        				if (isAdd){
        					return true;
        				} else {
        					// let pass to modify right value to null value
        				}
        			}
        			permissionName = entitlementExternalRef;
        			permissionValue = rightValue;
        			// Right values and boolean permissions are translated through the attribute
        			// mapping service; the mapping is keyed by the entitlement name and replaces
        			// both permission name and value taken from ENTITLEMENT_REF and RIGHT_VALUE.
        			if (rightValue != null || isBoolean){        				
        				AttributeValue av = convertNonGroupPermissionData(entitlementName, rightValue, targetName, isBoolean, isAdd);
        				permissionName = av.getName();
        				permissionValue = av.getSingleValue().toString();
        			}
        		}
        	
        		// The account schema decides the syntax sent with the request and whether the
        		// attribute is single-valued, for example a single-valued attribute is flagged so
        		// the value is set rather than appended.
        		SchemaAttributeObject attrSchema = ibSCIMClient.getAccountAttributeSchema(targetId, permissionName);
        		permissionSyntax = attrSchema.getType();
        		request.setAttributePermission(true);
        		if (!attrSchema.isMultiValued()) {
        			request.setSingleValued(true);
        		}
        	}
        	
            // Fields common to the group and attribute permission paths are filled only after the
            // name, value and syntax are settled.
            request.setUserId(userId);
            request.setTarget(targetId);
            request.setPermissionName(permissionName); 
            request.setPermissionValue(permissionValue);
            request.setPermissionSyntax(permissionSyntax);
            request.setPermissionType(permissionType);
        	
    		if (isAdd){
        		response = ibSCIMClient.addPermission((PermissionAddRequest)request);
        	}else{
        		response = ibSCIMClient.removePermission((PermissionRemoveRequest)request);
        	}
		} catch (IdentityBrokerageClientException e) {
			// Client failures during schema lookup, mapping or the call itself are all reported
			// with error code 4105 and the client's message.
			e.printStackTrace();
			ConnectorException ce = new ConnectorException();
			ce.setCausedBy(e);
			throw new DriverException(4105, LOGGING_COMPONENT + ": " + e.getMessage());
		}
		
        if (response.getCode() == 0 )  
	   	{
        	log.debug(LOGGING_COMPONENT+" Permission request processed successfully: "+ request);
		    
		    // A success code returns true only when the response carries a payload; a success
		    // without one returns false rather than throwing.
		    return (response.getResponse() != null);
	   	}
	   	else
	   	{
	   		log.debug(LOGGING_COMPONENT+" Permission request failed: "+ request);
	   		throw new DriverException(response.getCode(), response.getMessage());
	   	}   
	}
	

	// Account management method
	@SuppressWarnings("unchecked")
	protected boolean createUser(DataBean dataBean) throws DriverException {
		
		// Creates the account with the id from eruid (or uid when eruid is absent) and the
		// decrypted password, then sends every other non-empty current attribute as a default
		// attribute, shaped by its single- or multi-valued schema.
		log.debug(LOGGING_COMPONENT+" createUser: "+ dataBean);
		
		AccountAddRequest request = new AccountAddRequest();
		
		String userId = (String) dataBean.getAttributeValue(UID);
		// Fallback id source for beans that carry uid instead of eruid.
		if(userId == null) {
			userId = (String) dataBean.getAttributeValue("uid");
		}
		String encryptedPassword = (String) dataBean.getAttributeValue(PASSWORD);
		String password = null;
		// The password is decrypted only when present, so an account can be created without one.
		if(encryptedPassword != null) {
			EncryptionManager encryptor = EncryptionManager.getInstance();
			password = encryptor.decrypt(encryptedPassword);
		}
		
        request.setUserId(userId);
        request.setPassword(password);
                
        String targetId = getTargetId();
        request.setTarget(targetId);
        
        IdentityBrokerageClientInterface ibSCIMClient = RestClientFactory.getIBSCIMClient();
        
        Map<String, Object> currentAttributeValues = dataBean.getCurrentAttributesValues();
        
        if(currentAttributeValues != null) {
        	   Map<String, Object> newAccountDefaults = new HashMap<String, Object>();
        	   
               Collection<Object> values = null;
               
               for(String key : currentAttributeValues.keySet())
               {
            	   // Id and password are already set on the request itself, so they are not
            	   // repeated as default attributes.
            	   if (key.equals(UID)||key.equals(PASSWORD)){
            		   continue;
            	   }
            	   boolean isMV = false;
            	   boolean isEmpty = false;
                   // Every remaining attribute costs one schema lookup, done before the emptiness
                   // check, so even an empty attribute with no schema entry aborts creation with
                   // error code 34.
                   try 
                   {
                       SchemaAttributeObject sao = ibSCIMClient.getAccountAttributeSchema(targetId, key);
                       isMV = sao.isMultiValued();
                   } catch (IdentityBrokerageClientException e) {
                	   e.printStackTrace();
       				throw new DriverException(34,e.getLocalizedMessage());
       				}               
                   
                   Object value = currentAttributeValues.get(key);
                   
                   log.debug(LOGGING_COMPONENT+" current attribute value: [" + value+"]");
                   
                   // Emptiness rules: null, an empty collection, a collection whose elements are
                   // all null or blank, and a blank string all count as empty and are left out of
                   // the request.
                   if(value == null) {
                	   isEmpty = true;
                   }
                   else if (value instanceof Collection) {
                       
                	   log.debug(LOGGING_COMPONENT+" value is a Collection...");
                       
                       Collection<Object> col = (Collection<Object>)value;
                       
                       if (col != null && col.size() > 0) {
                    	   
                    	   Collection<Object> newCol = new ArrayList<Object>(col.size());
                    	   
                           for (Object obj : col) {

                               // Blank and null elements are dropped from collections, for example
                               // ["a", " ", null] becomes ["a"], which is then sent instead of the
                               // original collection.
                               if (obj != null && obj.toString().trim().length() > 0) {
                                       
                            	   newCol.add(obj);
                               }
                           }
                           if (newCol.isEmpty()) {
                        	   isEmpty = true;
                           } else {
                        	   value = newCol;
                           }
                           
                       }
                       else {
                           
                    	   isEmpty = true;
                       }
                   }
                   else if(value.toString().trim().length() == 0) {
                	   
                	   isEmpty = true;
                   }
                                      
                   if (isEmpty){
                   	log.debug(LOGGING_COMPONENT+" The Value Is EMPTY...");
                   }
                   
                   if (isMV) { // multi-value attribute
                	   
                	   log.debug(LOGGING_COMPONENT+" Multi-value attribute: "+key);
                       
                       // Multi-valued attributes are always sent as a collection, so a single
                       // value "x" is wrapped as ["x"].
                       if (value instanceof Collection){
                    	   values = (Collection<Object>)value;                
                       }else{
                    	   values = new ArrayList<Object>();
                    	   values.add(value);
                       }
                       
                       if (!isEmpty){
                    	   
                    	   log.debug(LOGGING_COMPONENT+" Value NOT empty for attribute: "+key);
                    	   
                    	   newAccountDefaults.put(key, values);
                       }
                       else{
                    	   	log.debug(LOGGING_COMPONENT+" Value is empty for attribute: "+key);
                       }                 
                   }
                   else 
                   {
                       log.debug(LOGGING_COMPONENT+" Single-value attribute: "+key);
                       
                	   // Single-valued attributes are sent as they are, which can still be a
                	   // filtered collection when the bean held one.
                	   if (!isEmpty)
                	   {
                    	   log.debug(LOGGING_COMPONENT+" Value NOT empty for attribute: "+key);
                		   newAccountDefaults.put(key, value);                		   
                	   }
                	   else{
                    	   	log.debug(LOGGING_COMPONENT+" Value is empty for attribute: "+key);
                       }
                   }                  
                   
               }
               
               // Only the attributes that passed the emptiness rules reach the request; with no
               // current attributes at all no defaults are set.
               request.setDefaultAttributes(newAccountDefaults);
               
        }     


        IdentityBrokerageClientResponse response =null;
        
		try {
        	log.debug(LOGGING_COMPONENT+" Processing request: "+ request);
			response = ibSCIMClient.addAccount(request);
		} catch (IdentityBrokerageClientException e) {
			e.printStackTrace();
			ConnectorException ce = new ConnectorException();
			ce.setCausedBy(e);
			throw new DriverException(4105, LOGGING_COMPONENT + ": " + e.getMessage());
		}	
		
       if (response.getCode() == 0 )  
	   	{
    	   log.debug(LOGGING_COMPONENT+" Account created: "+ request);
		   
		   // As in the other operations, a success code with no response payload returns false.
		   return (response.getResponse() != null);
	   	}
	   	else
	   	{
	   		log.debug(LOGGING_COMPONENT+" Account not created: "+ request);
	   		throw new DriverException(response.getCode(), response.getMessage());
	   	}
		
	}
	
	/**
	 * Removes the account named by eruid on the resolved target.
	 */
	protected boolean deleteUser(DataBean dataBean) throws DriverException {
		
		log.debug(LOGGING_COMPONENT+" deleteUser: "+ dataBean);
		
		IdentityBrokerageClientInterface ibSCIMClient = RestClientFactory.getIBSCIMClient();
		AccountRemoveRequest request = new AccountRemoveRequest();
		
		String userId = (String) dataBean.getAttributeValue(UID);
		// The password is passed exactly as read from the bean, without the decryption that
		// createUser applies.
		String password = (String) dataBean.getAttributeValue(PASSWORD);		
		
        request.setUserId(userId);
        request.setPassword(password);
        
        String targetId = getTargetId();
        request.setTarget(targetId);
        IdentityBrokerageClientResponse response =null;
        
		try {
        	log.debug(LOGGING_COMPONENT+" Processing request: "+ request);
			response = ibSCIMClient.removeAccount(request);
		} catch (IdentityBrokerageClientException e) {
			e.printStackTrace();
			ConnectorException ce = new ConnectorException();
			ce.setCausedBy(e);
			throw new DriverException(4105, LOGGING_COMPONENT + ": " + e.getMessage());
		}
		
       if (response.getCode() == 0 )  
	   	{
    	   log.debug(LOGGING_COMPONENT+" Account removed: "+ request);
		   // Removal reports true on code 0 without looking at the response payload.
		   return true;
	   	}
	   	else
	   	{
	   		log.debug(LOGGING_COMPONENT+" Account not removed: "+ request);
	   		throw new DriverException(response.getCode(), response.getMessage());
	   	}
	}

	/**
	 * Sends one modify request built from the bean's change tracking: added values go to add
	 * (multi-valued) or replace (single-valued), and removed values go to delete, with the schema
	 * of each attribute deciding which map it lands in.
	 */
	protected boolean modifyUser(DataBean data) throws DriverException {
		
		AccountModifyRequest request = new AccountModifyRequest();
		request.setTargetName(targetName);
		
		String userId = (String) data.getAttributeValue(UID);
		String oldUserId = (String) data.getRemovedAttribute(UID);
		// When eruid itself changed, its removed value is the id the request addresses; otherwise
		// eruid is stripped so an unchanged id is not sent as an attribute change.
		if (oldUserId != null)
		{
			userId = oldUserId;
		}
		else
		{
			data.stripCurrentAttribute(UID);
		}

		// The group attribute has to be removed in order to not be iterated in the attribute processing
		data.stripCurrentAttribute(GROUP);
		
		request.setUserId(userId);
		
		String targetId = getTargetId();
		request.setTarget(targetId);

		Map<String,Collection<Object>> attributesToAdd = new HashMap<String,Collection<Object>>();
		request.setAttributesToAdd(attributesToAdd);
		
		Map<String,Collection<Object>> attributesToReplace = new HashMap<String,Collection<Object>>();
		request.setAttributesToReplace(attributesToReplace);
		
		Map<String, Object> allAttributes = data.getCurrentAttributesValues();
		
        IdentityBrokerageClientInterface ibSCIMClient = RestClientFactory.getIBSCIMClient();
		
		if (allAttributes != null)
		{
			Collection<Object> values = null;
			// Only attributes with added values are considered; each then needs one schema lookup,
			// and a lookup failure aborts the whole modify with code 4105.
			for (String attributeName : allAttributes.keySet())
			{
				DataBeanAttribute value = data.getDataBeanAttribute(attributeName);
				values = value.getAddedValues();
				if (values == null || values.size() == 0) continue;
				
            	   boolean isMv = false;
                   try 
                   {
                       SchemaAttributeObject as = ibSCIMClient.getAccountAttributeSchema( targetId, attributeName);
                       isMv = as.isMultiValued();
                   } catch (IdentityBrokerageClientException e) {
                	   e.printStackTrace();
       				throw new DriverException(4105,e.getLocalizedMessage());
       				}   				
				
				if (values != null && values.size() > 0)
				{
					// Example: multi-valued roles gaining r2 go to attributesToAdd as [r2], while
					// single-valued mail changing to b@x goes to attributesToReplace as [b@x].
					if(isMv)
					{
						attributesToAdd.put(attributeName, values);
					}
					else
					{
						attributesToReplace.put(attributeName, values);
					}
				}
			}
		}
		
		Map<String,Collection<Object>> attributesToDelete = new HashMap<String,Collection<Object>>();
		request.setAttributesToDelete(attributesToDelete);
		 
		Map<String, Object> removedAttributeValues = data.getRemovedAttributesValues();
		if (removedAttributeValues != null){
		
			Collection<Object> values = null;
			
			// Removed values are processed against the same schema; for example multi-valued roles
			// losing r1 produce delete [r1].
			for (String attributeName: removedAttributeValues.keySet()){
				
			DataBeanAttribute value = data.getDataBeanAttribute(attributeName);
      		values = value.getRemovedValues();
      		if (values == null || values.size() == 0) continue;
      		
      		boolean isMv = false;
      		
			try {
				SchemaAttributeObject as = ibSCIMClient.getAccountAttributeSchema( targetId, attributeName);
				isMv = as.isMultiValued();
			} catch (IdentityBrokerageClientException e) {
				e.printStackTrace();
				throw new DriverException(4105,e.getLocalizedMessage());
			}

			if (isMv){
				
				if (values != null && values.size() > 0) {
					attributesToDelete.put(attributeName, values);
				}
			} else {
				// a single-value attribute that also gets a new value is replaced, not deleted
				Collection<Object> addedValues = value.getAddedValues();
				if (addedValues != null && addedValues.size() != 0) {
	      			continue;
	      		}
				// A single-valued attribute removed with nothing added is deleted as a whole,
				// signalled by a null value list.
				attributesToDelete.put(attributeName, null);
			}

			
			}
		}		

        IdentityBrokerageClientResponse response =null;
        
		try {
        	log.debug(LOGGING_COMPONENT+" Processing request: "+ request);
        	response = ibSCIMClient.modifyAccount(request);
		} catch (IdentityBrokerageClientException e) {
			e.printStackTrace();
			ConnectorException ce = new ConnectorException();
			ce.setCausedBy(e);
			throw new DriverException(4105, LOGGING_COMPONENT + ": " + e.getMessage());
		}	
        if (response.getCode() == 0 )  
	   	{
    	   log.debug(LOGGING_COMPONENT+" Account modified: "+ request);
		   
		   return (response.getResponse() != null);
	   	}
	   	else
	   	{
	   		log.debug(LOGGING_COMPONENT+" Account not modified: "+ request);
	   		throw new DriverException(response.getCode(), response.getMessage());
	   	}
	}

	/**
	 * Sends a password change for the eruid account with the decrypted erpassword; decrypt is
	 * called without a null check, so the bean is expected to carry an encrypted password.
	 */
	protected boolean resetPwd(DataBean data) throws DriverException {
		
		IdentityBrokerageClientInterface ibSCIMClient = RestClientFactory.getIBSCIMClient();
		PasswordChangeRequest request = new PasswordChangeRequest();
		
		String userId = (String) data.getAttributeValue(UID);
		
		String encryptedPassword = (String) data.getAttributeValue(PASSWORD);
		EncryptionManager encryptor = EncryptionManager.getInstance();
		String password = encryptor.decrypt(encryptedPassword);		
		
        request.setUserId(userId);
        request.setPassword(password);
        
        String targetId = getTargetId();
        request.setTarget(targetId);
        IdentityBrokerageClientResponse response =null;
      
		try {
        	log.debug(LOGGING_COMPONENT+" Processing request: "+ request);
        	response = ibSCIMClient.changePassword( request);
			
		} catch (IdentityBrokerageClientException e) {
			e.printStackTrace();
			ConnectorException ce = new ConnectorException();
			ce.setCausedBy(e);
			throw new DriverException(4105, LOGGING_COMPONENT + ": " + e.getMessage());
		}
		
       if (response.getCode() == 0 )  
	   	{
    	   log.debug(LOGGING_COMPONENT+" Account password changed: "+ request);
		   
		   return (response.getResponse() != null);
	   	}
	   	else
	   	{
	   		log.debug(LOGGING_COMPONENT+" Account password not changed: "+ request);
	   		throw new DriverException(response.getCode(), response.getMessage());
	   	}
	}

	/**
	 * Enables the eruid account on the target; the password goes on the request as read from the
	 * bean.
	 */
	protected boolean unlockUser(DataBean data) throws DriverException {
		
		IdentityBrokerageClientInterface ibSCIMClient = RestClientFactory.getIBSCIMClient();
        AccountEnableRequest request = new AccountEnableRequest();
        
		String userId = (String) data.getAttributeValue(UID);
		String password = (String) data.getAttributeValue(PASSWORD);		
		
        request.setUserId(userId);
        request.setPassword(password);
        
        String targetId = getTargetId();
        request.setTarget(targetId);
        
        IdentityBrokerageClientResponse response =null;
        
		try {
			log.debug(LOGGING_COMPONENT+" Processing request: "+ request);
			response = ibSCIMClient.enableAccount(request);
		} catch (IdentityBrokerageClientException e) {
			e.printStackTrace();
			ConnectorException ce = new ConnectorException();
			ce.setCausedBy(e);
			throw new DriverException(4105, LOGGING_COMPONENT + ": " + e.getMessage());
		}
		
       if (response.getCode() == 0 )  
	   	{
    	   log.debug(LOGGING_COMPONENT+" User account unlocked: "+ request);
		   return (response.getResponse() != null);
	   	}
	   	else
	   	{
	   		log.debug(LOGGING_COMPONENT+" User account not unlocked: "+ request);
	   		throw new DriverException(response.getCode(), response.getMessage());
	   	}
	}

	/**
	 * Disables the eruid account on the target, built the same way as unlockUser.
	 */
	protected boolean lockUser(DataBean data) throws DriverException {
		
		IdentityBrokerageClientInterface ibSCIMClient = RestClientFactory.getIBSCIMClient();
        AccountDisableRequest request = new AccountDisableRequest();
        
		String userId = (String) data.getAttributeValue(UID);
		String password = (String) data.getAttributeValue(PASSWORD);		
		
        request.setUserId(userId);
        request.setPassword(password);
        
        String targetId = getTargetId();
        request.setTarget(targetId);
        
        IdentityBrokerageClientResponse response =null;
        
		try {
			log.debug(LOGGING_COMPONENT+" Processing request: "+ request);
			response = ibSCIMClient.disableAccount(request);
		} catch (IdentityBrokerageClientException e) {
			e.printStackTrace();
			ConnectorException ce = new ConnectorException();
			ce.setCausedBy(e);
			throw new DriverException(4105, LOGGING_COMPONENT + ": " + e.getMessage());
		}
		
       if (response.getCode() == 0 )  
	   	{
    	   log.debug(LOGGING_COMPONENT+" User account locked: "+ request);
		   return (response.getResponse() != null);
	   	}
	   	else
	   	{
	   		log.debug(LOGGING_COMPONENT+" User account not locked: "+ request);
	   		throw new DriverException(response.getCode(), response.getMessage());
	   	}
	}

	/**
	 * Sends a modify request that replaces eruid with the bean's current eruid, using that same
	 * value as the request's user id.
	 */
	protected boolean renameUser(DataBean data) throws DriverException {
		
		IdentityBrokerageClientInterface ibSCIMClient = RestClientFactory.getIBSCIMClient();
        
        AccountModifyRequest request = new AccountModifyRequest();
        
		Map<String,Collection<Object>> attributesToReplace = new HashMap<String,Collection<Object>>();
		request.setAttributesToReplace(attributesToReplace);
		
		Collection<Object> values = new ArrayList<Object>();
		
		String userId = (String) data.getAttributeValue(UID);
		values.add(userId);
		
		attributesToReplace.put(UID, values);
        
		String encryptedPassword = (String) data.getAttributeValue(PASSWORD);
		// The password is set on the request only when an encrypted password is
		// present.
        request.setUserId(userId);
		// Unlike resetPwd, a rename without a password is allowed and simply leaves the request
		// password unset.
		if(encryptedPassword != null){
			String password = EncryptionManager.getInstance().decrypt(encryptedPassword);
	        request.setPassword(password);
		}
        
        String targetId = getTargetId();
        request.setTarget(targetId);
        
        IdentityBrokerageClientResponse response =null;
        
		try {
        	log.debug(LOGGING_COMPONENT+" Processing request: "+ request);
        	response = ibSCIMClient.modifyAccount( request);
			
		} catch (IdentityBrokerageClientException e) {
			e.printStackTrace();
			ConnectorException ce = new ConnectorException();
			ce.setCausedBy(e);
			throw new DriverException(4105, LOGGING_COMPONENT + ": " + e.getMessage());
		}
		
       if (response.getCode() == 0 )  
	   	{
    	   log.debug(LOGGING_COMPONENT+" Account uid changed: "+ request);
		   return (response.getResponse() != null);
	   	}
	   	else
	   	{
	   		log.debug(LOGGING_COMPONENT+" Account uid not changed: "+ request);
	   		throw new DriverException(response.getCode(), response.getMessage());
	   	}
	}

	/**
	 * Reads from the target as a connectivity check: it asks getAccounts for the target with 1 and
	 * the attribute list {"id"}, converts only the first user returned and gives back that user's
	 * eruid as text, or "[]" when no user or no attributes come back.
	 */
	public String checkRead() throws DriverException {
		
		IdentityBrokerageClientInterface ibSCIMClient = RestClientFactory
				.getIBSCIMClient();
		
		String targetId = getTargetId();

		IdentityBrokerageClientResponse response = null;

		try {

			// This message and the one in the failure branch include the userId field inherited by
			// this class.
			log.debug(LOGGING_COMPONENT + " Processing findObject: " + targetId
					+ ", " + userId);

			response = ibSCIMClient.getAccounts(targetId, null, 1, new String[]{"id"});

		} catch (IdentityBrokerageClientException e) {

			e.printStackTrace();
			ConnectorException ce = new ConnectorException();
			ce.setCausedBy(e);
			throw new DriverException(4105,
					LOGGING_COMPONENT + ": " + e.getMessage());

		}

		if (response.getCode() == 0) {

			@SuppressWarnings("unchecked")
			Collection<ScimUser> users = (Collection<ScimUser>) response
					.getResponse();
			
			if(users != null && users.size() > 0) {
				
				ScimUser user = users.iterator().next();

				log.debug(LOGGING_COMPONENT + " Account found: " + user);
				
				DataBean res = convertUserData(user);
				res.setTargetName(targetId);
				
				if (res.getAllAttributes() != null){
					
					if(res.getAllAttributes().size()>0){
						
						// The id is read from eruid because convertUserData copies the SCIM user's
						// attributes under their own names.
						Object uid = res.getAttributeValue("eruid");
						
						return uid.toString();
						
					} else {
					
						return "[]";
					}
				
				} else {
					
					return "[]";
				}
				
			} else {
				
				return "[]"; 
			}
			
			
		} else {
			
			log.debug(LOGGING_COMPONENT + " Account not found: " + targetId
					+ ", " + userId);
			
			throw new DriverException(response.getCode(), response.getMessage());	
		}
	}
	
	/**
	 * Find an object from the adapter
	 * 
	 * @param dataBean
	 *            the information to search for
	 * @throws DriverException
	 *             if the search fail
	 */
	public DataBean findObject(DataBean dataBean) throws DriverException {
		// Every find request is treated as an account lookup.
		return findUser(dataBean);
	}

	private DataBean findUser(DataBean dataBean) throws DriverException {
		
		log.debug(LOGGING_COMPONENT + " findUser: " + dataBean);
		
		// The lookup key must be present among the current attributes; without eruid the search
		// fails with code 4104 before any client call.
		if(!dataBean.getCurrentAttributesValues().containsKey(UID)) {
			throw new DriverException(4104, LOGGING_COMPONENT + " mandatory attribute missing " + UID);
		}
		
		IdentityBrokerageClientInterface ibSCIMClient = RestClientFactory
				.getIBSCIMClient();
		
		String userId = (String) dataBean.getAttributeValue(UID);		
		
		String targetId = getTargetId();

		IdentityBrokerageClientResponse response = null;

		try {

			log.debug(LOGGING_COMPONENT + " Processing findObject: " + targetId
					+ ", " + userId);

			// Fetches the single account by target and id; a non-zero code, such as an unknown
			// account, is rethrown with the client's code and message.
			response = ibSCIMClient.getAccount(targetId, userId, null);

		} catch (IdentityBrokerageClientException e) {

			e.printStackTrace();
			ConnectorException ce = new ConnectorException();
			ce.setCausedBy(e);
			throw new DriverException(4105,
					LOGGING_COMPONENT + ": " + e.getMessage());

		}

		if (response.getCode() == 0) {

			ScimUser user = (ScimUser) response.getResponse();

			log.debug(LOGGING_COMPONENT + " Account found: " + user);

			// do a conversion

			DataBean res = convertUserData(user);
			// The returned bean is stamped with the target id here, replacing the targetName that
			// convertUserData set.
			res.setTargetName(targetId);
			
			log.debug(LOGGING_COMPONENT + " Check DataBean after convertUserData: " + res);
			
			return res;


		} else {
			
			log.debug(LOGGING_COMPONENT + " Account not found: " + targetId
					+ ", " + userId);
			
			throw new DriverException(response.getCode(), response.getMessage());
			
		}
	}
	
	/**
	 * The schema comes from the helper for the target found by getTargetId.
	 */
	public Map<ObjectClassBean,BeanList<ObjectClassFieldBean>> getSchema() throws DriverException {
		
		BrokerageDriverHelper driverHelper = new BrokerageDriverHelper(log);
		
		return driverHelper.getAccountSchema(getTargetId());
		
	}
	
	public Event readNextChange() throws DriverException {
		
		try {
			
			// Events from the recon handler are stamped with this driver's target name before
			// being handed back; null means no event is available.
			Event event = getReconHandler().getNextEvent();
			
			if (event != null) {
				
				event.setTargetName(targetName);
				
			}
			
			return event;
			
		} catch (ReconDeltaException e) {
			
			throw new DriverException(e.getErrorCode());
			
		}
		
	}
	
	public void notifyNextChangeResult(Result res) throws DriverException {
		
		try {
			
			// Passes the processing result of the last event back to the recon handler.
			getReconHandler().notifyNextEventResult(res);
			
		} catch (ReconDeltaException e) {
			
			throw new DriverException(e.getErrorCode());
			
		}
		
	}
	
	public boolean hasNext() throws DriverException {
		
		try {
			
			// Reports whether the recon handler still has a delta to deliver.
			return getReconHandler().hasNextReconDelta();
			
		} catch (ReconDeltaException e) {
			
			throw new DriverException(e.getErrorCode());
			
		}
		
	}
	
	public void resetFailedChangeLog() throws DriverException {
		
		try {
			
			// Resets failed deltas through the recon handler, passing false.
			getReconHandler().resetFailedDelta(false);
			
		} catch (ReconDeltaException e) {
			
			throw new DriverException(e.getErrorCode());
			
		}
		
	}

	/**
	 * @return the global id of the target
	 */
	protected String getTargetId() {
		
		// Resolution order: the internal parameters win, and the connection parameters are used
		// only when the internal value is missing or empty; the result is null when neither has
		// TARGET_EXTERNAL_REF.
		String targetId = null;
		Map<String, String> internalData = objectDriver.getInternalParameters();
		Map<String, String> targetData = objectDriver.getConnectionParameters().getParametersMap();
		
		if (internalData != null) {
			targetId = internalData.get(TARGET_EXTERNAL_REF);			
		}
		// if not , try get the ref from connection parameter
		if (targetId == null || targetId.length() == 0) {
			targetId = targetData.get(TARGET_EXTERNAL_REF);
		}
		return targetId;
		
	}
	
	/**
	 * determine if the target exists
	 * 
	 * @param targetId
	 *            id of target
	 * @return true if target exists,false otherwise
	 */
	private boolean targetExists(String targetId) {

		// Any failure, including a target record without an "id" entry, is logged and reported as
		// not existing, so saveConfiguration then creates a new target.
		boolean exists = false;
		BrokerageDriverHelper driverHelper = new BrokerageDriverHelper(log);
		try {
			Map<String, Object> map = driverHelper.getTargetData(targetId);
			String globalid = map.get("id").toString();
			if (null != globalid && globalid.length() > 0)
				exists = true;			
		} catch (Exception ex) {
			StringBuffer sb = new StringBuffer("[");
			sb.append(getClass().getName());
			sb.append("] Error: Fail to look up target id [");
			sb.append(targetId);
			sb.append("]");
			log.error(sb.toString());
		}
		return exists;
		
	}
	
	/**
	 * Returns the helper's id for the name and language, or null after logging when the lookup
	 * throws.
	 */
	private String getTargetIdByName(String targetName, String lang){
		
		String id = null;
		
		BrokerageDriverHelper driverHelper = new BrokerageDriverHelper(log);
		
		try {
			
			return driverHelper.getTargetID(targetName,lang);
			
		} catch (Exception ex) {
			
			StringBuffer sb = new StringBuffer("[");
			sb.append(this.getClass().getName());
			sb.append("] Error: Fail to look up target id by name[");
			sb.append(targetName);
			sb.append("]");
			log.error(sb.toString());
			
		}
		
		return id;
		
	}
	
	
	
	/**
	 * Dispatches creations: account create goes to createUser, assignment add and right add go to
	 * addEntitlement, and any other code does nothing; the boolean results are dropped and null is
	 * always returned, so failures surface only as DriverException.
	 */
	public java.util.Map<String, Object> createObject(EventOperationType operation, DataBean data)
	  		throws DriverException {
		
		if (operation.getCode() == EventOperationType.OPERATION_ACCOUNT_CREATE.getCode()) {
			createUser(data);
		} else if (operation.getCode() == EventOperationType.OPERATION_ASSIGNMENT_ADD.getCode() || 
				operation.getCode() == EventOperationType.OPERATION_ASSIGNMENT_RIGHT_ADD.getCode()) {
			addEntitlement(data);
		}
		
		return null;
	}
	
	/**
	 * Dispatches deletions: account remove goes to deleteUser, assignment and right removal go to
	 * deleteEntitlement, and other codes are ignored.
	 */
	public void deleteObject(EventOperationType operation, DataBean dataBean)
 		throws DriverException {
		
		if (operation.getCode() == EventOperationType.OPERATION_ACCOUNT_REMOVE.getCode()) {
			deleteUser(dataBean);
		} else if (operation.getCode() == EventOperationType.OPERATION_ASSIGNMENT_REMOVE.getCode() || 
				operation.getCode() == EventOperationType.OPERATION_ASSIGNMENT_RIGHT_REMOVE.getCode()) {
			deleteEntitlement(dataBean);
		}

	}
	
	/**
	 * Dispatches account changes (modify, disable, enable, password, rename) to their methods and
	 * ignores any other code; null is always returned.
	 */
	public java.util.Map<String, Object> modifyObject(EventOperationType operation, DataBean dataBean)
	  		throws DriverException {
		
		log.debug(LOGGING_COMPONENT + " modifyObject: " + dataBean);
		
		if (operation.getCode() == EventOperationType.OPERATION_ACCOUNT_MODIFY.getCode()) {
			modifyUser(dataBean);
		} else if (operation.getCode() == EventOperationType.OPERATION_ACCOUNT_DISABLE.getCode()) {
			lockUser(dataBean);
		} else if (operation.getCode() == EventOperationType.OPERATION_ACCOUNT_ENABLE.getCode()) {
			unlockUser(dataBean);
		} else if (operation.getCode() == EventOperationType.OPERATION_ACCOUNT_PWD.getCode()) {
			resetPwd(dataBean);
		} else if (operation.getCode() == EventOperationType.OPERATION_ACCOUNT_RENAME.getCode()) {
			renameUser(dataBean);
		}
		
		return null;
	}
	
	/**
	 * Source of the ReconHandler used by openConnection and the reconciliation methods; it returns
	 * null here.
	 */
	protected ReconHandler getReconHandler() throws DriverException {
		return null;
	}
	
	//create an object data bean from the user object and the class name
	private DataBean convertUserData(ScimUser user){
		
		// The object class is the part of the first extension schema URN between the prefix and
		// the suffix, for example prefix + "acct" + ":2.0:User" gives "acct"; with no matching
		// schema it stays null.
		String objectClass = null;
		
		for (String schema : user.getSchemas()){
			if (schema.startsWith(USER_EXTENSION_URN_PREFIX) && schema.endsWith(USER_EXTENSION_URN_SUFFIX)) {
				objectClass = schema.substring(USER_EXTENSION_URN_PREFIX.length(), schema.lastIndexOf(USER_EXTENSION_URN_SUFFIX));
				break;
			}
		}
		
		
			DataBean bean = new DataBean(objectClass);			
			// The attributes are copied entry by entry into a new map, so the bean holds its own
			// map rather than the user's.
			Map attributeMap = new HashMap();
			for (String name : user.getAttributes().keySet()){			
				attributeMap.put(name, user.getAttributes().get(name));
			}			
			bean.setAttributesValues(attributeMap);
			bean.setTargetName(targetName);

			return bean;
		
	}
	
	/**
	 * Maps a right value to the account attribute name and value used on the target through the
	 * attribute mapping service; boolean permissions use the TRUE/ or FALSE/ mapped values, others
	 * the entry whose rights value matches.
	 */
	private AttributeValue convertNonGroupPermissionData(String permissionName, String rightValue, 
			String targetName, boolean isBoolean, boolean isaddPermission) throws IdentityBrokerageClientException {
		
		// convert right value to permission value before we call add or remove right call
		AttributeMappingServiceClient attributeMappingServiceClient = new AttributeMappingServiceClient(log);
		ValuesBean vb = new ValuesBean();
		Collection<AttributePermValuesValueBean> result = null;

		if (isBoolean){

			try {

				// For a boolean permission the mapping is asked with an empty ValuesBean, since
				// the value is picked from the prefixed results rather than matched to a right
				// value.
				result = attributeMappingServiceClient.getRightsValue(
						permissionName, vb, targetName,
						"Ideas");

			} catch (BackendException e) {

				e.printStackTrace();
				throw new IdentityBrokerageClientException(e);

			}
			
			String permissionValue= getBooleanPermissionValue(result, isaddPermission);
			// The attribute name comes from the first mapping entry, so every entry of a boolean
			// mapping is taken to name the same attribute.
			AttributePermValuesValueBean bean = result.iterator().next();
			return new AttributeValue(bean.getAttributeName(), permissionValue);
		}
		
		
		try {
			// The right value is set under the permission name so that the mapping service can
			// resolve it for that permission.
			vb.setAttribute(permissionName, rightValue);
			result = attributeMappingServiceClient.getRightsValue(
					permissionName, vb, targetName,
					"Ideas");


		} catch (BackendException e) {

			e.printStackTrace();
			throw new IdentityBrokerageClientException(e);

		}
		if (result != null && result.size()>0){

			for (AttributePermValuesValueBean bean:result){

				String attributeValue = bean.getAttributeValue();
				String groupRightValue = bean.getRightsValue();
				// Example: with rightValue "Write" and an entry (attribute "erAccess", value "3",
				// rights value "Write"), the result is erAccess = 3.
				if (rightValue.equals(groupRightValue)){
					return new AttributeValue(bean.getAttributeName(),attributeValue );
				}
			}			

		}
			
		// With no matching entry the permission name and right value are used unchanged.
		return new AttributeValue(permissionName, rightValue); 
	}	
	
	/**
	 * Picks the value after the TRUE/ prefix for an add and after the FALSE/ prefix for a remove,
	 * for example entries "TRUE/Y" and "FALSE/N" give "Y" on add and "N" on remove.
	 */
	private String getBooleanPermissionValue(Collection<AttributePermValuesValueBean> result, boolean isAddPermission){
		
		String booleanTrueValue= null;
		String booleanFalseValue= null;
		for (AttributePermValuesValueBean bean:result){			
			
			String value = bean.getAttributeValue();
			int idx = value.indexOf(BOOLEAN_RIGHT_VALUE_TRUE_PREFIX);
			// The prefix must start the value and is matched case-sensitively; when several
			// entries carry the same prefix, the last one wins.
			if (idx ==0){
				booleanTrueValue = value.substring(BOOLEAN_RIGHT_VALUE_TRUE_PREFIX.length());
				continue;
			}
			idx = value.indexOf(BOOLEAN_RIGHT_VALUE_FALSE_PREFIX);
			if (idx ==0){
				booleanFalseValue = value.substring(BOOLEAN_RIGHT_VALUE_FALSE_PREFIX.length());
				continue;
			}
		}
		// Returns null when no entry carries the needed prefix.
		return (isAddPermission? booleanTrueValue : booleanFalseValue);
		
	}

}
