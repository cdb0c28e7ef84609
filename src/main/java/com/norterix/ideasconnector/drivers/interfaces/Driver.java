package com.norterix.ideasconnector.drivers.interfaces;

import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.core.databean.Result;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Contract between the connector engine and an endpoint driver. The engine calls init before any
 * other operation, and a null result from readNextChange marks the end of changes.
 */
public interface Driver {
	static final String COPYRIGHT =
			"Licensed Materials - Property of Acme Software\n"+
					"5725-T18\n"+
					"(C)Copyright Acme Software Ltd. 2014-2016.\n"+
					"US Government Users Restricted Rights - Use, duplication or\n"+
					"disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n"+ 
					"\n";

	/**
	 * Set the logger
	 * @param logger 
	 */
	public void setLogger(ILogger logger);

	/**
	 * Inform whether the driver is dealing with User object
	 * @return a boolean.
	 */
	public boolean isUser();

	/**
	 * Inform whether the driver is dealing with Account object
	 * @return a boolean.
	 */
	public boolean isAccount();

	/**
	 * Function used to synchronize the changes received from the endpoint and returns a Properties containing data to store then into the change log.
	 * @return - Properties containing the lastsynchTimestamp 
	 */
	public Properties synchChangeLog();

	/**
	 * Return the channels supported by the driver 
	 */
	public List<ChannelMode> getSupportedChannels();

	/**
	 * Save the driver configuration
	 * @throws DriverException
	 */
	public BeanList<DriverPropertyBean> saveConfiguration()throws DriverException;

	/**
	 * Check if the driver can establish a connection to the endpoint
	 * @throws DriverException
	 * @return
	 */
	public Properties checkConnection() throws DriverException;

	/**
	 * Check if the driver can read data form endpoint
	 * @throws DriverException
	 * @return
	 */
	public String checkRead()throws DriverException;

	/**
	 * Init the Driver with the connector parameters and the object driver configuration
	 * @param connectorParameters
	 * @param objectDriver
	 * @throws DriverException
	 */
	public void init(ConnectorParameters connectorParameters, ObjectDriver objectDriver) throws DriverException;

	/**
	 * Connect the engine to the configured Driver
	 * @throws DriverException
	 */
	public void openConnection() throws DriverException;

	/**
	 * Disconnect from the configured driver.
	 * @throws DriverException
	 */
	public void closeConnection() throws DriverException;

	/**
	 * Function used to obtain the specific driver parameters. Among the specified parameters there is the whole set of the source class object data beans.  
	 * Thus the engine can retrieve from here the pull slices and the snapshot slices available configuration 
	 * @param params
	 * @throws DriverException
	 */
	public BeanList<DriverPropertyBean> getProperties(RequestParam params) throws DriverException;

	/**
	 * Function used to obtain the target class object and its fields. This method can be called by the engine only when the schema is not configurable.
	 * @return
	 * @throws DriverException
	 */
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getSchema() throws DriverException;

	/**
	 * Find the object corresponding to the key.
	 * @param objectKey
	 * @return the found object
	 * @throws DriverException
	 */
	public DataBean findObject(DataBean objectKey) throws DriverException;
	/**
	 * This methods creates an object into the Driver and returns  the created object.
	 * @param operation
	 * @param objectToAdd
	 * @return the new created object.
	 * @throws DriverException
	 */
	public Map<String, Object> createObject(EventOperationType operation, DataBean objectToAdd)throws DriverException;


	/**
	 * This methods modify an object in the Driver and returns  the modified object.
	 * @param operation
	 * @param objectToModify
	 * @return the modified object.
	 * @throws DriverException
	 */
	public Map<String, Object> modifyObject(EventOperationType operation, DataBean objectToModify) throws DriverException;


	/**
	 * This methods delete an object into the Driver. 
	 * @param operation
	 * @param objectToDelete
	 * @throws DriverException
	 */
	public void deleteObject(EventOperationType operation, DataBean objectToDelete) throws DriverException;

	/**
	 * This method resets the value used to synchronize the changes received from the driver.
	 * @throws DriverException
	 */
	public void resetDelta() throws DriverException;	

	/**
	 * Function used by the engine to read the next change. Warning return null only if it is finished 
	 * @return the next change.
	 * @throws DriverException
	 */
	public Event readNextChange() throws DriverException;

	/**
	 * Function used by the framework to specify fullLoad flag in the driver
	 * @param enabled
	 */
	public void setfullLoad(boolean enabled);

	/**
	 * Function used by the engine to notify the result of the change to the driver.
	 * @param result
	 * @throws DriverException
	 */
	public void notifyNextChangeResult(Result result) throws DriverException;

	/**
	 * Function used to get an object from the endpoint.
	 * @param objectKey
	 * @param attributes
	 * @return
	 * @throws DriverException
	 */
	public DataBean readObject(DataBean objectKey, List<String> attributes) throws DriverException;

	/**
	 * This method should return true if the drives requests a hash configuration 
	 * by the user, false otherwise.
	 * @return true if the driver needs the hash, false if it doesn't.
	 */
	public boolean isHashConfigured();

	/**
	 * This method should return true if the driver is stateless, false in the
	 * other case.
	 * 
	 * @return
	 */
	public boolean isStateless();
}
