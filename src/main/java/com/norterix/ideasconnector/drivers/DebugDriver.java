/*
 * Implements the connector's Driver contract with no external system behind it. Writes, finds and
 * reads print the incoming data to standard output. The connection check accepts only a configured
 * uid of "test". Reads replay a fixed list of synthetic user and group events. init must run
 * before openConnection because it fills parametersMap, which openConnection reads. readNextChange
 * builds the event list once, on its first call, using the content chosen by the fullLoad flag
 * that setfullLoad sets. It then hands out events one at a time from the head, and returns null
 * once the list is drained.
 */
package com.norterix.ideasconnector.drivers;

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
import com.norterix.ideasconnector.core.databean.Result;
import com.norterix.ideasconnector.drivers.interfaces.Driver;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DebugDriver implements Driver{
	private static final long serialVersionUID = 1L;
	
	
	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Corp\n"
			+"5725-T18\n"
			+"(C)Copyright Example Corp. 2014-2016.\n"
			+"US Government Users Restricted Rights - Use, duplication or\n"
			+"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private ConnectorParameters connectorParameters;
	@SuppressWarnings("unused")
	private ObjectDriver objectDriver;
	/**
	 * Filled by init from the object driver's connection parameters and null until then;
	 * openConnection looks up the "uid" key here.
	 */
	public HashMap<String, String> parametersMap;
	
	@SuppressWarnings("unused")
	private Properties prop;

	/**
	 * Null means the events have not been built yet. readNextChange fills this list once and
	 * consumes it from index 0. Nothing in this class sets it back to null, so a drained list is
	 * never rebuilt.
	 */
	private List<Event> events=null;
	
	
	private ILogger log;
	@Override
	public void setLogger(ILogger logger){
	     log = logger;
	}
	
	/**
	 * Chooses which event set readNextChange builds. It has an effect only if set before the first
	 * readNextChange, because the list is built a single time.
	 */
	private boolean fullLoad = false;
	
	// Object classes and field names
		public static String OBJECT_CLASS_USER = "User";
		/**
		 * Field names shared by getSchema and the synthetic events; users and groups both use "dn"
		 * as a field name.
		 */
		public static String OBJECT_FIELD_USER_DN = "dn";
		public static String OBJECT_FIELD_USER_STATUS = "accountStatus";
		public static String OBJECT_FIELD_USER_UID = "userId";
		public static String OBJECT_FIELD_USER_PWD = "password";
		public static String OBJECT_FIELD_USER_GNAME = "GivenName";
		public static String OBJECT_FIELD_USER_SNAME = "Surname";
		public static String OBJECT_FIELD_USER_MEMBEROF = "memberOf";
		
		public static String OBJECT_CLASS_GROUP = "Group";
		public static String OBJECT_FIELD_GROUP_NAME = "name";
		public static String OBJECT_FIELD_GROUP_DN = "dn";
		public static String OBJECT_FIELD_GROUP_DESCRIPTION = "description";
		
	@Override
	public boolean isUser(){
		return true;
	}
	@Override
	public boolean isAccount(){
		return true;
	}
	@Override
	public List<ChannelMode> getSupportedChannels(){
		// A new list is built on every call, so callers may change it without affecting later
		// calls.
		List<ChannelMode> supportedChanneld=new ArrayList<ChannelMode>();
		 supportedChanneld.add(ChannelMode.WRITETO);
		 supportedChanneld.add(ChannelMode.READFROM);
		 supportedChanneld.add(ChannelMode.RECONCILIATION);
		return supportedChanneld;
	}
	@Override
	public BeanList<DriverPropertyBean> saveConfiguration() throws DriverException{
		// Returns null rather than a list, so callers receive no properties to save.
		return null;
	}
	@Override
	public Properties checkConnection() throws DriverException{
		// Fixed values reported without contacting anything.
		Properties connectionInfo = new Properties();
		connectionInfo.setProperty("Ping", "1 sec");
		connectionInfo.setProperty("test property", "test value");
		return connectionInfo;
		
	}
	@Override
	public String checkRead() throws DriverException{
		return "Check READ OK";
		
	}

	@Override
	public void init(ConnectorParameters connectorParameters, ObjectDriver objectDriver)
			throws DriverException {
		this.connectorParameters = connectorParameters;
		this.objectDriver = objectDriver;
		// Cached so openConnection can read the connection user without going back to
		// objectDriver.
		parametersMap = objectDriver.getConnectionParameters().getParametersMap();
	}

	@Override
	public void openConnection() throws DriverException {
		// GET connection info from xml file connectionParameters
		String uid = parametersMap.get("uid"); //$NON-NLS-1$
		
		// Only the exact value "test" passes; any other uid raises DriverException with code 11.
		if(!uid.equals("test")){
			throw new DriverException(11);
		}
	}

	@Override
	public void closeConnection() throws DriverException {}
	
	@Override
	public BeanList<DriverPropertyBean> getProperties(RequestParam params)
			throws DriverException {
		
		// The names hostName, uid and pwd become the keys of the connection parameter map that
		// init later caches. Positions 1 to 3 fix their display order, and pwd is shown with a
		// password widget.
		BeanList<DriverPropertyBean> defaultProperties = new BeanList<DriverPropertyBean>(); 
		// Host name
		DriverPropertyBean hostName = new DriverPropertyBean();
		hostName.setPosition(1);
		hostName.setName("hostName");
		hostName.setDisplayedName("Hostname");
		hostName.setDescription("Fake host name.");
		hostName.setMandatory(true);
		defaultProperties.add(hostName);
		
		// Connection user
		DriverPropertyBean userid = new DriverPropertyBean();
		userid.setPosition(2);
		userid.setName("uid");
		userid.setDisplayedName("UserId");
		userid.setDescription("Fake Connection User ... use \"test\"");
		userid.setMandatory(true);
		defaultProperties.add(userid);
		
		// User password
		DriverPropertyBean password = new DriverPropertyBean();
		password.setPosition(3);
		password.setName("pwd");
		password.setDisplayedName("Password");
		password.setDescription("Fake Connection Password");
		password.setUiWidget(DriverPropertyBean.UI_WIDGET_PASSWORD);
		password.setMandatory(true);
		defaultProperties.add(password);
		
		return defaultProperties;
	}
	@Override
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getSchema()
			throws DriverException {
		// Maps each object class to its field list, two classes in all: User with five fields and
		// Group with three. Type names are given as class-name strings.
		HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>> objectClassFields = new HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>>();
		BeanList<ObjectClassFieldBean> list = new BeanList<ObjectClassFieldBean>();
		// A new ObjectClassFieldBean is created for each field. The list keeps references, so
		// reusing one bean would make every entry show the last name and type set.
		ObjectClassFieldBean oClassField = new ObjectClassFieldBean();
		
		oClassField.setName(OBJECT_FIELD_USER_UID);
		oClassField.setType("java.lang.Integer");
		list.add(oClassField);
		
		oClassField = new ObjectClassFieldBean();
		oClassField.setName(OBJECT_FIELD_USER_PWD);
		oClassField.setType("java.lang.String");
		list.add(oClassField);
		
		oClassField = new ObjectClassFieldBean();
		oClassField.setName(OBJECT_FIELD_USER_DN);
		oClassField.setType("java.lang.String");
		list.add(oClassField);
		
		oClassField = new ObjectClassFieldBean();
		oClassField.setName(OBJECT_FIELD_USER_GNAME);
		oClassField.setType("java.lang.String");
		list.add(oClassField);
		
		oClassField = new ObjectClassFieldBean();
		oClassField.setName(OBJECT_FIELD_USER_SNAME);
		oClassField.setType("java.lang.String");
		list.add(oClassField);
		
		ObjectClassBean objClassBean = new ObjectClassBean();
		objClassBean.setName(OBJECT_CLASS_USER);
		objectClassFields.put(objClassBean, list);
		
		
		// A fresh list is needed because the previous one is already stored in the map under User,
		// and adding to it would mix group fields into the user class.
		list = new BeanList<ObjectClassFieldBean>();
		
		oClassField = new ObjectClassFieldBean();
		oClassField.setName(OBJECT_FIELD_GROUP_NAME);
		oClassField.setType("java.lang.Integer");
		list.add(oClassField);
		
		oClassField = new ObjectClassFieldBean();
		oClassField.setName(OBJECT_FIELD_GROUP_DN);
		oClassField.setType("java.lang.Integer");
		list.add(oClassField);
		
		oClassField = new ObjectClassFieldBean();
		oClassField.setName(OBJECT_FIELD_GROUP_DESCRIPTION);
		oClassField.setType("java.lang.Integer");
		list.add(oClassField);
		
		
		objClassBean = new ObjectClassBean();
		objClassBean.setName(OBJECT_CLASS_GROUP);
		objectClassFields.put(objClassBean, list);
		
		return objectClassFields;
	}
	@Override
	public DataBean findObject(DataBean objectKey) throws DriverException {
		System.out.println("-------- FIND -------------");
			System.out.println(objectKey.toString());
		System.out.println("-----------------------------");
		// Reports the object as found, by returning the key itself, only when its current
		// TESTFINDOK attribute equals "true". A missing attribute compares as not equal, so null
		// is returned and the object counts as absent.
		if("true".equals(objectKey.getCurrentAttribute("TESTFINDOK")))
			return objectKey;
		else
		return null;
	}
	@SuppressWarnings("unused")
	@Override
	public Map<String, Object> createObject(EventOperationType operation,
			DataBean data) throws DriverException {
		// Only prints the operation and data, then returns null.
		System.out.println("-------- CREATE -------------");
		System.out.println("Operation: "+operation);
		System.out.println(data.toString());
		System.out.println("-----------------------------");
		return null;
	}

	@SuppressWarnings("unused")
	@Override
	public Map<String, Object> modifyObject(EventOperationType operation,
			DataBean data) throws DriverException {
		System.out.println("-------- MODIFY -------------");
		System.out.println("Operation: "+operation);
		System.out.println(data.toString());
		System.out.println("-----------------------------");
		return null;
	}
	@Override
	public void deleteObject(EventOperationType operation, DataBean objectKey)
			throws DriverException {
		// Prints the delete request and changes nothing.
		System.out.println("-------- DELETE -------------");
		System.out.println("Operation: "+operation);
		System.out.println(objectKey.toString());
		System.out.println("-----------------------------");
	}
	@Override
	public void resetDelta() throws DriverException {
		
	}
	
	
	private void readAllObjects() throws DriverException {
		// Replaces the list with three add events. Group groupTest1 gets id "0000". User myTest01,
		// whose memberOf names groupTest1, gets "0001", and user myTest02 gets "0002". The group
		// comes before the user that refers to it.
		events=new ArrayList<Event>();
		Event ev;
		DataBean data;
		data = new DataBean(OBJECT_CLASS_GROUP);
		data.setCurrentAttributeValue(OBJECT_FIELD_GROUP_NAME, "groupTest1");
		data.setCurrentAttributeValue(OBJECT_FIELD_GROUP_DN, "cn=groupTest1,o=example");
		data.setCurrentAttributeValue(OBJECT_FIELD_GROUP_DESCRIPTION, "my test group");
		ev = new Event(EventType.TYPE_ADD, EventOperationType.OPERATION_ENTITLEMENT_ADD,
				 data);
		ev.setEventId("0000");
		
		events.add(ev);
		
		data = new DataBean(OBJECT_CLASS_USER);
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_UID, "myTest01");
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_DN, "cn=myTest01,o=example");
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_SNAME, "test1name");
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_GNAME, "test1surname");
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_STATUS, "active");
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_MEMBEROF, "groupTest1");
		ev = new Event(EventType.TYPE_ADD, EventOperationType.OPERATION_ACCOUNT_CREATE,
				 data);
		ev.setEventId("0001");
		
		events.add(ev);
		
		data = new DataBean(OBJECT_CLASS_USER);
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_UID, "myTest02");
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_DN, "cn=myTest02,o=example");
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_SNAME, "test2name");
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_GNAME, "test2surname");
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_STATUS, "active");
		ev = new Event(EventType.TYPE_ADD, EventOperationType.OPERATION_ACCOUNT_CREATE,
				 data);
		ev.setEventId("0002");
		
		events.add(ev);
	}
	
	private void readEventsFromchangelog() throws DriverException {
		
		// The changelog set is the full set followed by four delta events, so a run without full
		// load yields 3 + 4 = 7 events in this order.
		readAllObjects();
		
		Event ev;
		DataBean data;
		data = new DataBean(OBJECT_CLASS_USER);
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_UID, "myTest02");
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_STATUS, "locked");
		// myTest02 moves to status "locked", carried as an account-disable operation.
		ev = new Event(EventType.TYPE_ADD, EventOperationType.OPERATION_ACCOUNT_DISABLE, data);
		ev.setEventId("delta0001");
		
		events.add(ev);
		
		data = new DataBean(OBJECT_CLASS_USER);
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_UID, "myTest02");
		// Removes myTest02. Only the key attribute is set because a delete needs nothing else.
		ev = new Event(EventType.TYPE_DELETE, EventOperationType.OPERATION_ACCOUNT_REMOVE, data);
		ev.setEventId("delta0002");
		events.add(ev);
		
		data = new DataBean(OBJECT_CLASS_GROUP);
		data.setCurrentAttributeValue(OBJECT_FIELD_GROUP_NAME, "groupTest2");
		data.setCurrentAttributeValue(OBJECT_FIELD_GROUP_DN, "cn=groupTest2,o=example");
		data.setCurrentAttributeValue(OBJECT_FIELD_GROUP_DESCRIPTION, "my test group");
		ev = new Event(EventType.TYPE_ADD, EventOperationType.OPERATION_ENTITLEMENT_ADD, data);
		ev.setEventId("delta0003");
		events.add(ev);
		
		data = new DataBean(OBJECT_CLASS_USER);
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_UID, "myTest01");
		// The removed value holds the old membership and the current value the new one. One modify
		// event thus moves myTest01 from groupTest1 to groupTest2, which the event "delta0003"
		// just before it adds.
		data.setRemovedAttributeValue(OBJECT_FIELD_USER_MEMBEROF, "groupTest1");
		data.setCurrentAttributeValue(OBJECT_FIELD_USER_MEMBEROF, "groupTest2");
		ev = new Event(EventType.TYPE_MODIFY, EventOperationType.OPERATION_MULTIPLE_CHANGES, data);
		ev.setEventId("delta0004");
		events.add(ev);
		
	}
	
	
	@Override
	public Event readNextChange() throws DriverException {
		// Lazy build on the first call. With fullLoad false, the changelog set of seven events is
		// used; with fullLoad true, the full set of three.
		if(this.events==null){
			if(!fullLoad){
				readEventsFromchangelog();
			}
			else
				readAllObjects();
				
		}
		// Null tells the caller there are no more changes. Because the list is never rebuilt,
		// every later call also returns null.
		if(events.isEmpty()) 
			return null;
		Event ev = events.get(0);
		
		
		// Taking from the head keeps build order, so events come out as "0000", "0001", "0002" and
		// then the delta ids.
		if(ev!=null)
			events.remove(0);
		return ev;
	}
	
	
	@Override
	public void setfullLoad(boolean enabled){
		// Must be called before the first readNextChange to matter.
		this.fullLoad = enabled;
	}
	
	@SuppressWarnings("unused")
	@Override
	public void notifyNextChangeResult(Result res) throws DriverException {
		// Only prints the result. The queue is not touched, so the next readNextChange returns the
		// following event whatever this result says.
		System.out.println("-------- RESULT ------------");
		System.out.println(res.toString());
		System.out.println("-----------------------------");
		
	}
	@Override
	public DataBean readObject(DataBean objectKey, List<String> attributes)
			throws DriverException {
		System.out.println("-------- READ -------------");
		System.out.println(objectKey.toString());
		System.out.println("-----------------------------");
		// Echoes the key back unchanged; the attributes list is not consulted.
		return objectKey;
	}
	
	
	@Override
	public boolean isHashConfigured() {
		return false;
	}
	@Override
	public Properties synchChangeLog() {
		// A new empty Properties object on every call.
		return new Properties();
	}
	
	@Override
	public boolean isStateless() {
		// Reports false; the driver keeps the event queue and fullLoad between calls.
		return false;
	}
	
}
