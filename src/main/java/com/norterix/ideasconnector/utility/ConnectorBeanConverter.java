/*
 * Builds an ObjectConnector from a ConnectorBean and its property rows. Log level, account flag
 * and channel mode go into ConnectorParameters, and each property becomes a global parameter. The
 * driver list is assembled next: source first, then destination, then the destination's child
 * drivers when it is multitarget. Each driver is converted by DriverBeanConverter together with
 * its properties and a map of its object classes to their fields. Every database read opens its
 * own DriverDAO connection under the dbUser given at construction and ends with a rollback in
 * finally, so nothing read here is ever committed.
 */
package com.norterix.ideasconnector.utility;

import com.norterix.ideasconnector.backend.dao.DriverDAO;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectConnector;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class converts a ConnectorBean and its properties into an ObjectConnector,
 * loading the related drivers
 * 
 */
public class ConnectorBeanConverter {

	public final static String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
			+ "5725-T18\n"
			+ "(C)Copyright Examplesoft Inc. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

	/**
	 * Database user passed to every setConnection call below; it is fixed by the constructor and
	 * shared by all lookups this instance makes.
	 */
	private String dbUser = null;

	/**
	 * These three constants, with dbUser, form the identity used for each DAO connection this
	 * class opens.
	 */
	private static final String APPLICATION_NAME = "CONNECTORS";
	private static final String USER_NAME = "connector";
	private static final String COD_OPER = "IdeasConnector";

	/**
	 * One DriverBeanConverter per instance, reused for the source, destination and every child
	 * driver.
	 */
	private DriverBeanConverter driverConverter = new DriverBeanConverter();

	public ConnectorBeanConverter(String dbUser) {
		this.dbUser = dbUser;
	}

	/**
	 * Throws BackendException when the source or destination driver does not match exactly one
	 * row, or when any driver, property or object class read fails.
	 */
	public ObjectConnector fromConnectorBeanToObjectConnector(
			ConnectorBean connectorBean,
			BeanList<ConnectorPropertyBean> connectorProperties)
			throws BackendException {

		ConnectorParameters connectorParameters = new ConnectorParameters();
		connectorParameters.setLogLevel(connectorBean.getLogLevel());
		connectorParameters.setIsAccount(connectorBean.getIsAccount());
		// The stored channel mode value is mapped to the ChannelMode enum through ChannelMode.get.
		connectorParameters.setChannelMode(ChannelMode.get(connectorBean
				.getChannelMode()));
		// add other parameter to be added as property (global)
		for (ConnectorPropertyBean property : connectorProperties) {
			String name = property.getName();
			String value = property.getValue();
			connectorParameters.setGlobalParameter(name, value);
		}

		ObjectConnector objectConnector = new ObjectConnector();
		objectConnector.setName(connectorBean.getName());
		objectConnector.setActive(connectorBean.getState());
		objectConnector.setConnectorParameters(connectorParameters);
		
		// The drivers are loaded only after the parameters are set, and each lookup runs on its
		// own connection.
		objectConnector.setObjectDriver(createObjectDriverList(connectorBean));

		return objectConnector;
	}
	
	/**
	 * Resulting order: index 0 is the source, index 1 the destination, and any child drivers
	 * follow. Children are labelled "destination" as well, so a connector with two children yields
	 * four entries.
	 */
	private List<ObjectDriver> createObjectDriverList( ConnectorBean connector ) throws BackendException {

		List<ObjectDriver> objectList = new ArrayList<ObjectDriver>();
		
		DriverBean sourceBean = loadSourceDriver(connector);
		
		ObjectDriver sourceObj=driverConverter.fromDriverBeanToObjectDriver(
				sourceBean,
				loadDriverProperties(sourceBean), "source",
				getMapObjectClassBeanObjectCLassField(sourceBean));
		objectList.add(sourceObj);
		
		DriverBean destinationBean = loadDestinationDriver(connector);
		
		ObjectDriver destinationObj=driverConverter.fromDriverBeanToObjectDriver(
				destinationBean,
				loadDriverProperties(destinationBean), "destination",
				getMapObjectClassBeanObjectCLassField(destinationBean));
		objectList.add(destinationObj);
		
		// Multitarget is a Boolean; the null check avoids an unboxing failure and treats null the
		// same as false.
		if (destinationBean.getMultitarget()!=null && destinationBean.getMultitarget()) {
			// A blank DriverBean is passed as the filter, so the children are selected only by
			// their parent, destinationBean.
			BeanList<DriverBean> childList = loadChildDriver(new DriverBean(), destinationBean);
			ObjectDriver destObj=null;
			for (DriverBean childDriver : childList) {
				destObj=driverConverter.fromDriverBeanToObjectDriver(
						childDriver,
						loadDriverProperties(childDriver), "destination",
						getMapObjectClassBeanObjectCLassField(childDriver));
				objectList.add(destObj);
			}
		}
		
		
		
		return objectList;
		
	}

	/**
	 * Maps each object class of the driver to the list of its fields, using one connection for all
	 * of the queries. HashMap gives no defined order, and the keys rely on the equals and hashCode
	 * of ObjectClassBean.
	 */
	private Map<ObjectClassBean, ArrayList<ObjectClassFieldBean>> getMapObjectClassBeanObjectCLassField(
			DriverBean dBean) throws BackendException {
		Map<ObjectClassBean, ArrayList<ObjectClassFieldBean>> result = new HashMap<ObjectClassBean, ArrayList<ObjectClassFieldBean>>();
		BeanList<ObjectClassBean> findObjClassBean = null;
		BeanList<ObjectClassFieldBean> findObjClassFieldBean = null;
		DriverDAO dao = new DriverDAO(null);
		try {
			dao.setConnection(false, dbUser, USER_NAME, COD_OPER, APPLICATION_NAME);
			findObjClassBean = dao.findObjectClass(new ObjectClassBean(), dBean,
					new Paging());
			for (ObjectClassBean objectClassBean : findObjClassBean) {
				findObjClassFieldBean = dao
						.findObjectClassField(new ObjectClassFieldBean(), objectClassBean,new Paging() );
				// Each BeanList is copied into an ArrayList because the map's value type is
				// ArrayList.
				ArrayList<ObjectClassFieldBean> ocFieldBean = new ArrayList<ObjectClassFieldBean>();
				for (ObjectClassFieldBean objFieldBean : findObjClassFieldBean) {
					ocFieldBean.add(objFieldBean);
				}
				result.put(objectClassBean, ocFieldBean);
			}
		} catch (BackendException ex) {
			throw ex;
		} catch (Exception ex) {
            throw new BackendException(0);
		}
		finally{
			// The rollback runs on success and on failure alike, which ends the read-only
			// connection.
			dao.rollback(true);
		}
		return result;
	}

	private BeanList<DriverPropertyBean> loadDriverProperties(DriverBean driverBean) throws BackendException {
		BeanList<DriverPropertyBean> result = new BeanList<DriverPropertyBean>();
		DriverDAO dao = new DriverDAO(null);
		try {
			dao.setConnection(false, dbUser, USER_NAME, COD_OPER, APPLICATION_NAME);
			// A null filter is passed, so the properties are selected by driverBean alone.
			result = dao.findProperties(null, driverBean,new Paging());
		} catch (BackendException ex) {
			throw ex;
		} catch (Exception ex) {
            throw new BackendException(0);
		}
		finally{
			dao.rollback(true);
		}
		return result;
	}

	private DriverBean loadSourceDriver(ConnectorBean connector) throws BackendException {
		BeanList<DriverBean> result = new BeanList<DriverBean>();
		DriverBean filter = new DriverBean();
		// The driver is looked up by both the id and the name stored on the connector.
		filter.setId(connector.getDriverSource_id());
		filter.setName(connector.getDriverSource_name());

		DriverDAO dao = new DriverDAO(null);
		try {
			dao.setConnection(false, dbUser, USER_NAME, COD_OPER, APPLICATION_NAME);
			result = dao.findDriver(filter, new Paging());
		} catch (BackendException ex) {
			throw ex;
		} catch (Exception ex) {
            throw new BackendException(0);
		} finally{
			dao.rollback(true);
		}
		// Zero matches or several matches both raise BackendException(0); this check is what makes
		// result.get(0) below safe.
		if (result.size()!=1){
            throw new BackendException(0);			
		}
		return result.get(0);
	}
	
	private BeanList<DriverBean> loadChildDriver(DriverBean filter, DriverBean parentBean) throws BackendException {
		BeanList<DriverBean> result = new BeanList<DriverBean>();
		DriverDAO dao = new DriverDAO(null);
		try {
			dao.setConnection(false, dbUser, USER_NAME, COD_OPER, APPLICATION_NAME);
			result = dao.findDriverChild(filter, parentBean, new Paging());
		} catch (BackendException ex) {
			throw ex;
		} catch (Exception ex) {
            throw new BackendException(0);
		} finally{
			dao.rollback(true);
		}
		return result;
	}	
	
	/**
	 * Mirrors loadSourceDriver, but reads the destination id and name from the connector.
	 */
	private DriverBean loadDestinationDriver(ConnectorBean connector) throws BackendException {
		BeanList<DriverBean> result = new BeanList<DriverBean>();
		DriverBean filter = new DriverBean();
		filter.setId(connector.getDriverDestination_id());
		filter.setName(connector.getDriverDestination_name());

		DriverDAO dao = new DriverDAO(null);
		try {
			dao.setConnection(false, dbUser, USER_NAME, COD_OPER, APPLICATION_NAME);
			result = dao.findDriver(filter, new Paging());
		} catch (BackendException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new BackendException(0);
		} finally{
			dao.rollback(true);
		}
		if (result.size()!=1){
            throw new BackendException(0);			
		}
		return result.get(0);
	}


}
