/*
 * Connects the connector driver layer to the identity brokerage service. It turns driver requests
 * into target payloads, schema lookups and connection tests, and turns the replies back into
 * driver beans. Target create, read, update and ID lookup go through IBTargetHelper, while target
 * forms and connection tests go through IBTargetProfileHelper, and schema reads call the SCIM
 * client directly. Every caught backend or client failure is logged and rethrown as a
 * DriverException. Schema conversion rebuilds the type map on each call before decoding any
 * attribute type.
 */
package com.norterix.ideasconnector.drivers.ib;

import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.norterix.ideasconnector.utility.TargetConfigConverter;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.BackendException;
import com.ibm.RestClientFactory;
import com.ibm.igi.ib.bean.FormBean;
import com.ibm.igi.ib.bean.SchemaAttributeObject;
import com.ibm.igi.ib.bean.ScimSchemaObject;
import com.ibm.igi.ib.bean.TargetTestResponse;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientException;
import com.ibm.igi.ib.scim.client.IdentityBrokerageClientInterface;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class BrokerageDriverHelper {
	
	/**
	 * Schema URN pieces. A target payload schema is the prefix, then the profile name, then the
	 * target suffix. Extension schema ids start with the extension prefix, and the class name is
	 * cut from what follows it.
	 */
	private static String IBURN_PREFIX = "urn:ibm:idbrokerage:params:scim:schemas:";
	private static String IBURN_EXT_PREFIX = "urn:ibm:idbrokerage:params:scim:schemas:extension:";
	private static String IBURN_SUFFIX_TARGET =":2.0:Target";
	
	private ILogger logger = null;

	/**
	 * Package-private, so drivers in this package pass in their own logger, which each error path
	 * below writes to.
	 */
	BrokerageDriverHelper(ILogger logger) {
		this.logger = logger;
	}
	
	/**
	 * Fetches the target form for the profile in the request language and merges it with the
	 * default properties through the converter. An AuthorizationException keeps its own error
	 * code; other backend failures are logged and mapped to a fixed driver code.
	 */
	public BeanList<DriverPropertyBean>getTargetProperties(String profileName, 
			BeanList<DriverPropertyBean> defaultProperties, RequestParam params) throws DriverException
	{
		TargetConfigConverter converter = new TargetConfigConverter();
		IBTargetProfileHelper ibHelper = new IBTargetProfileHelper();
		String lang = params.getLanguage();
		try {
			FormBean ibForm = ibHelper.getTargetForm(profileName, lang);
			return converter.fromTargetFormToDriverPropertyBean(defaultProperties, ibForm, params);
		} catch (AuthorizationException ae) {
			throw new DriverException(ae.getErrorCode(), ae.getMessage());
		} catch (BackendException e) {
			logger.error(e.getMessage(), e);
			throw new DriverException(16, e.getMessage());
		}
	}
	
	/**
	 * Builds a SCIM create payload whose "schemas" entry holds one URN, then adds the caller's
	 * values. For profile "LDAP" the URN is
	 * urn:ibm:idbrokerage:params:scim:schemas:LDAP:2.0:Target.
	 */
	public BeanList<DriverPropertyBean>createIBTarget(String profileName, Map<String, String> targetData, 
			RequestParam params) throws DriverException
	{
		IBTargetHelper ibHelper = new IBTargetHelper();
		StringBuffer sb = new StringBuffer(IBURN_PREFIX);
		sb.append(profileName);
		sb.append(IBURN_SUFFIX_TARGET);
		System.out.println("IB URN: " + sb.toString()) ;
		Collection<String> col = new Vector<String>();
		col.add(sb.toString());
		Map<String, Object> map = new Hashtable<String, Object>();
		map.put("schemas", col);
		
		// Null and empty values are dropped, so the service never receives blank attributes, and
		// Hashtable, which rejects null values, never sees one.
		Collection<String> keys = targetData.keySet();
		Iterator<String> kit = keys.iterator();
		while(kit.hasNext()){
			String key  = kit.next();
			String val = targetData.get(key);
			if(val != null && val.length() > 0)
				map.put(key, val);
		} 

		try {
			Map<String, Object> rtnMap = ibHelper.createTarget(map, params);
			// The id the service assigns is returned as the single internal TARGET_EXTERNAL_REF
			// property, which later calls can use as the target id.
			String idValue = rtnMap.get("id").toString();
			
			BeanList<DriverPropertyBean> bl = new BeanList<DriverPropertyBean>();
			DriverPropertyBean bean = new DriverPropertyBean();
			bean.setName("TARGET_EXTERNAL_REF");
			bean.setValue(idValue);
			bean.setIsInternal(true);
			bl.add(bean);
			return bl;
		} catch (BackendException e) {
			logger.error(e.getMessage(), e);
			throw new DriverException(1, e.getMessage());
		}
	}	

	/**
	 * Runs the profile's connection test with the given target data and copies the attributes from
	 * the test reply into a Properties object for the caller.
	 */
	public Properties testConnection(String profileName,  Map<String, String> targetData, 
			RequestParam params) throws DriverException
	{
		IBTargetProfileHelper ibHelper = new IBTargetProfileHelper();
		
		Properties props = new Properties();
		try {
			TargetTestResponse targetTest = ibHelper.testConnection(profileName, targetData, params);
			props.putAll(targetTest.getErAttributes());
			return props;
		} catch (BackendException e) {
			logger.error(e.getMessage(), e);
			throw new DriverException(11, e.getMessage());
		}
	}
	
	/**
	 * Reads one account schema for the target through the SCIM client and converts it into a
	 * single object class with its fields.
	 */
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getAccountSchema(String targetId) throws DriverException
	{
		IdentityBrokerageClientInterface client = RestClientFactory.getIBSCIMClient(); 
		try {
			ScimSchemaObject schemaObject = client.getAccountSchema(targetId);
			return getObjectClassAndObjectClassField(schemaObject);
		} catch (IdentityBrokerageClientException  e) {
			logger.error(e.getMessage(), e);
			throw new DriverException(34, e.getMessage());
		}
	}
	
	/**
	 * Produces a map with exactly one entry. The key is an object class named from the schema id,
	 * and the value lists one field bean per schema attribute, each tagged with that class name.
	 */
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getObjectClassAndObjectClassField(ScimSchemaObject schemaObject) 
	{
		Hashtable<ObjectClassBean, BeanList<ObjectClassFieldBean>> ht = new Hashtable<ObjectClassBean, BeanList<ObjectClassFieldBean>>();

		// Must run before decodeType below, which reads the map this call creates.
		initIBType2JavaMap();
		List<SchemaAttributeObject> attrs = schemaObject.getAttributes();
		String className = getAccountClassName(schemaObject);
		
		ObjectClassBean objClassBean = new ObjectClassBean();
		objClassBean.setName(className);
		objClassBean.setDescription(schemaObject.getDescription());
		BeanList<ObjectClassFieldBean> attrList = new BeanList<ObjectClassFieldBean>();
		for(SchemaAttributeObject attr : attrs)
		{
			ObjectClassFieldBean atrFieldBean = new ObjectClassFieldBean();
			atrFieldBean.setName(attr.getName());
			atrFieldBean.setDescription(attr.getDescription());
			atrFieldBean.setClassName(className);
			atrFieldBean.setMultivalue(new Boolean(attr.isMultiValued()));
			atrFieldBean.setType(decodeType(attr.getType()));
			// Required is set only when the attribute is required, and is left unset otherwise.
			if(attr.isRequired())
				atrFieldBean.setRequired(Boolean.TRUE);
			
			// The converter may return null for an unknown mutability. Only an explicit TRUE
			// switches the field to read-only channel mode.
			Boolean readOnly = TargetConfigConverter.decodeNotEditable(attr.getMutability());
			if(readOnly != null && readOnly.equals(Boolean.TRUE))
				atrFieldBean.setChannelMode(ChannelMode.READFROM.name());
			atrFieldBean.setReadOnly(Boolean.TRUE);
			attrList.add(atrFieldBean);
		}
		ht.put(objClassBean, attrList);
		
		return ht;
		
	}

	/**
	 * Fetches every schema of the target but keeps only extension schemas, merging each one's
	 * single-class map into the result. Schemas without the extension prefix, such as core ones,
	 * are skipped.
	 */
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getTargetSchema(String targetId) throws DriverException
	{
		IdentityBrokerageClientInterface client = RestClientFactory.getIBSCIMClient(); 
		try {
			Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> resultMap = new HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>>();

			Map<String, ScimSchemaObject> targetSchema = client.getTargetSchema(targetId);
			
			Iterator<String> it = targetSchema.keySet().iterator();
			while(it.hasNext())
			{
				String key = it.next();
				ScimSchemaObject schemaObject = targetSchema.get(key);
				String id = schemaObject.getId();
				if(id.startsWith(IBURN_EXT_PREFIX))		//extension only
				{
					resultMap.putAll(getObjectClassAndObjectClassField(schemaObject));
				}

			}
			return resultMap;
		} catch (IdentityBrokerageClientException  e) {
			logger.error(e.getMessage(), e);
			throw new DriverException(34, e.getMessage());
		}
	}

	/**
	 * Thin wrapper that returns the raw target attribute map and turns a backend failure into a
	 * DriverException.
	 */
	public Map<String, Object> getTargetData(String targetId) throws DriverException
	{
		IBTargetHelper ibHelper = new IBTargetHelper();

		try {
			Map<String, Object> rtnMap = ibHelper.getTarget(targetId);
			return rtnMap;
		} catch (BackendException e) {
			logger.error(e.getMessage(), e);
			throw new DriverException(1, e.getMessage());
		}	

	}	
	
	/**
	 * Returns the service id of the target with this name, or null when the lookup finds none.
	 */
	public String getTargetID(String targetName, String lang) throws DriverException
	{
		IBTargetHelper ibHelper = new IBTargetHelper();

		try {
			return ibHelper.getTargetID(targetName, lang);
		} catch (BackendException e) {
			logger.error(e.getMessage(), e);
			throw new DriverException(1, e.getMessage());
		}	

	}	
	
	/**
	 * Sends the same payload shape as createIBTarget: a "schemas" URN from the profile name plus
	 * the non-empty values, applied to the existing target id.
	 */
	public BeanList<DriverPropertyBean>updateTarget(String profileName, String targetId, 
			Map<String, String> targetData, RequestParam params) throws DriverException
	{
		IBTargetHelper ibHelper = new IBTargetHelper();
		StringBuffer sb = new StringBuffer(IBURN_PREFIX);
		sb.append(profileName);
		sb.append(IBURN_SUFFIX_TARGET);
		System.out.println("IB URN: " + sb.toString()) ;
		Collection<String> col = new Vector<String>();
		col.add(sb.toString());
		Map<String, Object> map = new Hashtable<String, Object>();
		map.put("schemas", col);
		
		Collection<String> keys = targetData.keySet();
		Iterator<String> kit = keys.iterator();
		while(kit.hasNext()){
			String key  = kit.next();
			String val = targetData.get(key);
			if(val != null && val.length() > 0)
				map.put(key, val);
		} 

		try {
			ibHelper.updateTarget(targetId, map, params);
			
			// The update reply is not used. An empty list is returned because no new properties
			// result from an update.
			BeanList<DriverPropertyBean> bl = new BeanList<DriverPropertyBean>();
			return bl;
		} catch (BackendException e) {
			logger.error(e.getMessage(), e);
			throw new DriverException(1, e.getMessage());
		}
	
	}
	// the class name is the part of the schema id between the extension prefix and the next ':'
	private String getAccountClassName(ScimSchemaObject schemaObject)
	{
		// For id urn:ibm:idbrokerage:params:scim:schemas:extension:HRProfile:2.0:Account, removing
		// the prefix leaves HRProfile:2.0:Account, and the text before the first ':' gives
		// HRProfile.
		String id = schemaObject.getId();
		String temp = id.replace(IBURN_EXT_PREFIX, "");
		// If no ':' follows the prefix, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException. The schema id must therefore carry a suffix.
		int index = temp.indexOf(":");
		String accountProfileName = temp.substring(0, index);
		return accountProfileName;
	}
	/**
	 * Maps service attribute type names to Java class names. It is null until initIBType2JavaMap
	 * runs.
	 */
	private HashMap<String, String> ibType2Java;
	/**
	 * Any type not in the map, including null, falls back to java.lang.String. For example,
	 * "dateTime" gives java.util.Date, while "reference" gives java.lang.String.
	 */
	private String decodeType(String ibType)
	{
		String javaObj = null;
		if(ibType2Java.containsKey(ibType))
			javaObj = ibType2Java.get(ibType);
		
		if(javaObj == null)
			return String.class.getCanonicalName();
		else
			return javaObj;
	}
	/**
	 * Replaces the map on each call, so it always holds exactly these five type names.
	 */
	private void initIBType2JavaMap()
	{
		ibType2Java = new HashMap<String, String>();
		
		ibType2Java.put("string", String.class.getCanonicalName());
		ibType2Java.put("float", Float.class.getCanonicalName());
		ibType2Java.put("integer", Integer.class.getCanonicalName());
		ibType2Java.put("boolean", Boolean.class.getCanonicalName());
		ibType2Java.put("dateTime", Date.class.getCanonicalName());
	}	
}
