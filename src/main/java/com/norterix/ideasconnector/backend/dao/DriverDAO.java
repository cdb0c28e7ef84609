package com.norterix.ideasconnector.backend.dao;

import com.norterix.ideasconnector.backend.hbean.ClassName;
import com.norterix.ideasconnector.backend.hbean.Connector;
import com.norterix.ideasconnector.backend.hbean.Driver;
import com.norterix.ideasconnector.backend.hbean.DriverHier;
import com.norterix.ideasconnector.backend.hbean.DriverProperty;
import com.norterix.ideasconnector.backend.hbean.DriverType;
import com.norterix.ideasconnector.backend.hbean.ObjectClass;
import com.norterix.ideasconnector.backend.hbean.ObjectClassField;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EntityType;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.drivers.interfaces.DriverFactory;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.norterix.ideasconnector.utility.DriverBeanConverter;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.FrontendBean;
import com.engiweb.toolkit.utility.CryptoUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Database Access Object per la gestione dell'entità Driver
 * 
 * DAO = Data Access Object
 *
 */
public class DriverDAO extends ConnectorAbstractDAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private String realm = "Ideas";
	private static final String PROTOCOL = "destination";

	public DriverDAO(ILogger logger) {
		super(logger);
	}
	
	
	public void setRealm(String realm) {
		this.realm = realm;
	}	
	
	
	/**
	 * Inserisce un nuovo Driver e i suoi parametri nel database di Ideas Connector
	 * 
	 * @param driverBean il bean contenente i dettagli del driver da inserire
	 * @param listPropertiesBean i parametri del driver da inserire
	 * @return il bean del driver nel caso in cui le inserzioni sono andate a buon fine
	 * @throws BackendException 
	 */
	public DriverBean insertDriver(DriverBean driverBean, BeanList<DriverPropertyBean> listPropertiesBean) throws BackendException {
		if(driverBean == null)
			throw new DBMSException(310);

		if(driverBean.getId() > 0)
			throw new ConnectorException(4216);

		if(driverBean.getName() == null)
			throw new ConnectorException(4217);

		Driver logicalBeanByName = new Driver();
		logicalBeanByName.setName(driverBean.getName());
		// The name lookup passes false, so a missing name does not throw; a result with id > 0
		// means the name is already taken.
		logicalBeanByName = (Driver) cntSQL.cmdHome.checkID(logicalBeanByName, false);
		
		if(logicalBeanByName.getId() > 0)
			driverBean.setName(String.valueOf(System.currentTimeMillis()));
		
		Driver driver = (Driver) converter.AB2HB(driverBean);

		if(driver.getClassNameRef() == null)
			throw new BackendException("ClassName is null");
		
		ClassName profile = driver.getClassNameRef();

		try{
			logger.info("Looking for the profile " + driver.getClassNameRef().getName());
			// checkID with true fails with DBMSException when the profile is absent. Error code
			// 721 is turned into a BackendException that names the profile, and other codes are
			// rethrown unchanged.
			profile = (ClassName) cntSQL.cmdHome.checkID(profile,true);
			logger.info("profile "+driver.getClassNameRef().getName()+ " found, ID="+profile.getId());
		}catch(DBMSException e){
			logger.error(e);
			if(e.getErrorCode()==721){
				logger.error("Profile " + driver.getClassNameRef().getName() + " not found.");
				throw new BackendException(721,"Profile " + driver.getClassNameRef().getName() + " not found.");
			}
			else
				throw e;
		}
		driver.setClassNameRef(profile);
		// The driver type always comes from the resolved profile, never from the incoming bean.
		driver.setDriverType(driver.getClassNameRef().getDriverType());
		
		driver = (Driver) cntSQL.cmdHome.saveORupdate(driver);

		if(listPropertiesBean != null && !listPropertiesBean.isEmpty())
			for (DriverPropertyBean propertiesBean : listPropertiesBean) {
				DriverProperty driverProperty = (DriverProperty) converter.AB2HB(propertiesBean);
				driverProperty.setDriver(driver);
				// Encryption must happen before save, so values flagged with attr1 "1" are stored
				// encrypted.
				encryptValue(driverProperty);
				cntSQL.cmdHome.saveORupdate(driverProperty);
			}
		
		DriverBean result = (DriverBean) converter.HB2AB(driver);
		
		return result;
	}
	
	
	/**
	 * Funzione usata per ricevere la struttura dei dati presente sul target per
	 * un certo driver, e memorizzarle poi nel database di Ideas Connector e quindi
	 * recuperabili facilmente per i successivi utilizzi.
	 * 
	 * @param driverBean il bean contenete le informazioni per ricavare il driver
	 * @param realm il realm, passato al driver come parametro interno REALM
	 * @throws BackendException 
	 */
	@SuppressWarnings("deprecation")
	public void addDriverSchema(DriverBean driverBean, String realm) throws BackendException {
		if(driverBean == null)
			throw new DBMSException(310);
		
		Driver driver = (Driver) converter.AB2HB(driverBean);
		driver = (Driver) cntSQL.cmdHome.checkID(driver,true);

		// leggo i dettagli del driver dal database
		BeanList<DriverBean> driverBeanList = findDriver(driverBean,new Paging());
		DriverBean dBean =  driverBeanList.get(0);
		BeanList<DriverPropertyBean> driverPropertyBeanList = findProperties(null,dBean, new Paging());

    	ClassNameBean cnBean = getClassNameBean(dBean);
    	com.norterix.ideasconnector.drivers.interfaces.Driver driverClass = getDriverInstance(cnBean);
    	driverClass.setLogger(logger);

    	DriverBeanConverter converter = new DriverBeanConverter(); 
		ObjectDriver od = converter.fromDriverBeanToObjectDriver(dBean, driverPropertyBeanList, PROTOCOL);
		od.setInternalParameter("REALM", realm);
		
		DriverBean result = (DriverBean) this.converter.HB2AB(driver);

		try {
			driverClass.init(new ConnectorParameters(), od);
	
			try {
				// A failed open is only logged. getSchema is still attempted, and its result
				// decides whether the call succeeds.
				driverClass.openConnection();
			} catch (Exception e) {
				logger.error(e);
			}
			
			Map<ObjectClassBean,BeanList<ObjectClassFieldBean>> objectClassFields = driverClass.getSchema();
			
			if (objectClassFields != null ){
				// addObjectClass commits, so object classes persist even if saving the fields
				// fails later.
				this.addObjectClass(objectClassFields.keySet(),driverBean);

				ObjectClassBean ocBean = null;
				for (Map.Entry<ObjectClassBean, BeanList<ObjectClassFieldBean>> entry : objectClassFields.entrySet()) {
					ocBean = new ObjectClassBean();
					ocBean.setName(entry.getKey().getName());
					// A fresh bean is built with only name and driver id so that
					// addObjectClassField finds the object class stored above by its natural key.
					ocBean.setDriver_id(driver.getId());
						
					this.addObjectClassField(entry.getValue(),ocBean);
					
				}
			}
		} 
		catch (BackendException e) {
			logger.error(e);
			throw e;
		} finally {
			// The connection is closed even when the open failed or the schema read threw.
			if (driverClass != null)
				driverClass.closeConnection();
		}
	}
	
	/**
	 * Aggiunge le proprietà di un driver non ancora presenti
	 * 
	 * @param listPropertiesBean i parametri del driver da aggiungere
	 */
	public void addProperties(BeanList<DriverPropertyBean> listPropertiesBean, DriverBean driverBean) throws BackendException {
		if(listPropertiesBean == null || listPropertiesBean.isEmpty())
			return;

		if(driverBean == null)
			throw new DBMSException(310);

		Driver driver = (Driver) converter.AB2HB(driverBean);
		driver = (Driver) cntSQL.cmdHome.checkID(driver,true);

		for (DriverPropertyBean propertiesBean : listPropertiesBean) {
			DriverProperty driverProperty = (DriverProperty) converter.AB2HB(propertiesBean);
			driverProperty.setDriver(driver);
			// The value is encrypted before the lookup so that the encrypted form is what the
			// existing-row match compares against.
			encryptValue(driverProperty);
			driverProperty = (DriverProperty) cntSQL.cmdHome.checkID(driverProperty,false);
			
			// A property that already exists is skipped, never overwritten; addProperties only
			// adds missing ones.
			if(driverProperty.getKey() != null)
				continue;
			
			cntSQL.cmdHome.saveORupdate(driverProperty);
		}
	}


	/**
	 * Elimina i parametri indicati di un driver
	 * 
	 * @param listPropertiesBean i parametri da eliminare
	 * @throws BackendException 
	 */
	public void removeProperties(BeanList<DriverPropertyBean> listPropertiesBean, DriverBean driverBean) throws BackendException {
		if(listPropertiesBean == null || listPropertiesBean.isEmpty())
			return;

		if(driverBean == null)
			throw new DBMSException(310);

		Driver driver = (Driver) converter.AB2HB(driverBean);
		driver = (Driver) cntSQL.cmdHome.checkID(driver,true);

		for (DriverPropertyBean propertiesBean : listPropertiesBean) {
			DriverProperty driverProperty = (DriverProperty) converter.AB2HB(propertiesBean);
			driverProperty.setDriver(driver);
			driverProperty = (DriverProperty) cntSQL.cmdHome.checkID(driverProperty,false);

			// Only properties that are actually found are deleted; unknown ones are ignored
			// silently.
			if(driverProperty.getKey() != null)
				cntSQL.cmdHome.delete(driverProperty);
		}
	}
	

	/**
	 * Elimina un driver da Ideas Connector
	 * 
	 * @param driverBean il bean del driver da eliminare
	 * @throws BackendException 
	 */
	public void delete(DriverBean driverBean) throws BackendException {
		// A null bean is a no-op here, while most other mutators throw code 310.
		if(driverBean == null)
			return;

		Driver driver = (Driver) converter.AB2HB(driverBean);
		driver = (Driver) cntSQL.cmdHome.checkID(driver,false);

		if(driver.getKey() != null)
			cntSQL.cmdHome.delete(driver);
	}

	
	/**
	 * Modifica un driver e i suoi parametri all'interno di Ideas Connector
	 * 
	 * @param listPropertiesBean i parametri del driver da modificare
	 * @param driverBean il bean contenente il driver da modificare
	 * @param lang la lingua del sistema
	 * @throws BackendException 
	 */
	@SuppressWarnings("deprecation")
	public void modify(BeanList<DriverPropertyBean> listPropertiesBean, DriverBean driverBean, String lang) throws BackendException {
		if(driverBean == null)
			return;

		String event_marker = driverBean.getValue();
		ClassNameBean classNameBean = getClassNameBean(driverBean);
		// Profiles flagged IB may get a TARGET_EXTERNAL_REF property added to the list before it
		// is saved.
		if (classNameBean.isIBProfile()) {
			migrateILCTarget(event_marker,listPropertiesBean);
		}
		
		// Verifica che il driver esista nel database
		Driver driver = (Driver) converter.AB2HB(driverBean);
		Driver checkDriver = new Driver();
		checkDriver.setId(driver.getId());
		// The existence check uses a bare Driver with only the id, so that the other fields of the
		// incoming bean do not narrow the match.
		cntSQL.cmdHome.checkID(checkDriver,true);

		DriverType checkDriverType = driver.getDriverType();
		checkDriverType = (DriverType) cntSQL.cmdHome.checkID(checkDriverType,true);

		// Eliminazione precedenti proprietă driver (vengono sovrascritte)
		DriverProperty tmpDriverProperty = new DriverProperty();
		tmpDriverProperty.setDriver(driver);
		// All existing properties of the driver are deleted first. Only the properties in the
		// list, plus whatever saveConfiguration returns, survive the call.
		cntSQL.cmdHome.deleteByCriteria(tmpDriverProperty);
		cntSQL.cmdHome.findByCriteria(tmpDriverProperty);
		
		// Associa il Driver al DriverType
		driver.setDriverType(checkDriverType);
		
		cntSQL.cmdHome.saveORupdate(driver);
		
		// With a null or empty list the driver ends up with no properties at all, because they
		// were all deleted above.
		if(listPropertiesBean != null && !listPropertiesBean.isEmpty()) {
			//	Parametri del Driver
			ConnectorBean connectorBean = this.getConnectorBean(driverBean);
			listPropertiesBean =  this.saveDriverConfiguration(classNameBean,connectorBean,driverBean,listPropertiesBean,lang);
			
			String value;
			for (DriverPropertyBean propertyBean : listPropertiesBean) {
				// TODO i valori del custom target devono essere gestiti e salvati indipendentemente
				value = propertyBean.getValue();
				// Properties with a null or empty value are not stored, so clearing a value in the
				// list removes that property.
				if(value == null || value.length() == 0)
					continue;
				
				tmpDriverProperty = (DriverProperty) converter.AB2HB(propertyBean);
				tmpDriverProperty.setDriver(driver);
				encryptValue(tmpDriverProperty);
				cntSQL.cmdHome.saveORupdate(tmpDriverProperty);
			}
		}
	}
	
	/**
	 * Funzione usata per modificare i parametri di configurazione 
	 * di un driver già esistente.
	 * 
	 * @param listPropertiesBean la lista dei parametri da associare al driver
	 * @param driverBean il bean contenente i dettagli del driver al quale
	 * dovranno essere associati i parametri specificati
	 * @throws BackendException 
	 */
	public void modifyProperties(BeanList<DriverPropertyBean> listPropertiesBean, DriverBean driverBean) throws BackendException {
		if(listPropertiesBean == null || listPropertiesBean.isEmpty())
			return;

		if(driverBean == null)
			throw new DBMSException(310);

		Driver driver = (Driver) converter.AB2HB(driverBean);
		driver = (Driver) cntSQL.cmdHome.checkID(driver,true);
		
		for (DriverPropertyBean propertiesBean : listPropertiesBean) {
			DriverProperty driverProperty = (DriverProperty) converter.AB2HB(propertiesBean);
			driverProperty.setDriver(driver);
			
			DriverProperty checkDriverProperty = new DriverProperty();
			checkDriverProperty.setId(driverProperty.getId());
			// Each property must already exist by id, otherwise checkID throws. This method never
			// creates properties.
			cntSQL.cmdHome.checkID(checkDriverProperty, true);

			encryptValue(driverProperty);

			cntSQL.cmdHome.saveORupdate(driverProperty);
		}
	}


	/**
	 * Recupera tutti i driver presenti all'interno di Ideas Connector
	 * 
	 * @param filterDriver
	 * @param paging
	 * @return BeanList di DriverBean
	 * @throws BackendException 
	 */
	public BeanList<DriverBean> findDriver(DriverBean filterDriver, Paging paging) throws BackendException {
		Driver driver = (Driver) converter.AB2HB(filterDriver);
		if(driver == null)
			driver = new Driver();
		// Results are always sorted by name ascending; order code 0 is used that way throughout
		// this class.
		driver.addOrder("name", 0);
		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(driver, paging);
		BeanList<DriverBean> result =converter.list2BeanList(res); 
		return result;
	}
	

	/**
	 * Recupera un driver dal database di Ideas Connector dato il suo tipo ed i suoi identificativi
	 * 
	 * @param parentBean il bean contenente gli identificativi del driver
	 * @param filterDriver il driver (se esiste) con il tipo atteso
	 * @param paging
	 * @return i dettagli del driver
	 * @throws BackendException 
	 */
	public BeanList<DriverBean> findDriverByParentType(DriverBean filterDriver, DriverBean parentBean, Paging paging) throws BackendException {
		Driver filter = (Driver) converter.AB2HB(filterDriver);
		Driver parent = (Driver) converter.AB2HB(parentBean);
		parent = (Driver) cntSQL.cmdHome.checkID(parent,true);

		if(filter == null)
			filter = new Driver();
		filter.setDriverType(parent.getDriverType());
		// evito di trovare anche il genitore che devo invece escludere
		filter.addCriteria("id",parentBean.getId(),9);
		filter.addCriteria("className",parentBean.getClassName(),4);
		filter.addOrder("name", 0);
		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(filter, paging);
		BeanList<DriverBean> result =converter.list2BeanList(res); 
		return result;
	}

	/**
	 * Recupera figli driver
	 * 
	 * @param filterDriver driverBean used for filtering
	 * @param parentBean  where to search
	 * @param paging current paging
	 * @return {@link BeanList} of {@link DriverBean}
	 * @throws BackendException
	 */
	public BeanList<DriverBean> findDriverChild(DriverBean filterDriver, DriverBean parentBean, Paging paging) throws BackendException {
		
		if(parentBean == null)
			throw new DBMSException(310);
		
		if(filterDriver == null)
			filterDriver = new DriverBean();

		Driver filter = (Driver) converter.AB2HB(filterDriver);
		Driver parent = (Driver) converter.AB2HB(parentBean);
		parent = (Driver) cntSQL.cmdHome.checkID(parent,true);

		DriverHier dH = new DriverHier();
		dH.setParent(parent);
		dH.setChild(filter);
		// The hierarchy query returns the child side of each DriverHier row matching the parent.
		dH.setObjReturn("child");
		
		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(dH, paging);

		BeanList<DriverBean> result =converter.list2BeanList(res);
		return result;
	}
	
	/**
	 * recupera il parent di quello passato
	 * 
	 * @param filterDriver driverBean as parameter
	 * @param paging current paging
	 * @return <code>DriverBean</code> or <code>null</code>
	 * @throws BackendException
	 */
	public DriverBean findDriverParent(DriverBean filterDriver, Paging paging) throws BackendException{
		if(filterDriver == null)
			throw new DBMSException(310);

		Driver filter = (Driver) converter.AB2HB(filterDriver);
		filter = (Driver) cntSQL.cmdHome.checkID(filter,true);

		DriverHier dH = new DriverHier();
		dH.setChild(filter);
		dH.setObjReturn("parent");
		
		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(dH, paging);
		
		// findByCriteria returns a list whose element 0 is a Paging holding the total count; the
		// rows start at index 1. More than one parent is an error, and none yields null.
		if( ((Paging)res.get(0)).getCount() > 1)
			throw new ConnectorException(4201,"more than one parent found for the Driver: " + filter.getName());
		
		if(((Paging)res.get(0)).getCount() == 0)
			return null;
		
		return (DriverBean) converter.HB2AB((Driver) res.get(1));
	}

	/**
	 * Recupera tutti i tipi di driver
	 * 
	 * @param filterDriverType
	 * @param paging
	 * @return BeanList  di DriverTypeBean
	 * @throws BackendException 
	 */
	public BeanList<DriverTypeBean> findDriverType(DriverTypeBean filterDriverType, Paging paging) throws BackendException {
		DriverType driverType = (DriverType) converter.AB2HB(filterDriverType);
		if(driverType == null)
			driverType = new DriverType();
		driverType.addOrder("name", 0);
		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(driverType, paging);
		BeanList<DriverTypeBean> result =converter.list2BeanList(res); 
		return result;
	}

	/**
	 * Clona un Driver
	 * 
	 * @param srcDriverBean
	 * @param newDriverBean 
	 * @throws BackendException 
	 */
	public DriverBean cloneDriver(DriverBean srcDriverBean, DriverBean newDriverBean) throws BackendException {
		if(srcDriverBean == null)
			throw new DBMSException(310);

		
				Driver driver = (Driver) converter.AB2HB(srcDriverBean);
				// The source is reloaded so its property and object-class collections can be read.
				driver = (Driver) cntSQL.cmdHome.checkID(driver,true);
		
				Driver newDriver = (Driver) converter.AB2HB(newDriverBean);
				newDriver.setDriverType(driver.getDriverType());
				newDriver.setDescription(driver.getDescription());
				newDriver.setState(driver.getState());
				newDriver.setMisaligned(driver.getMisaligned());
				newDriver.setMultitarget(driver.getMultitarget());
				
				newDriver = (Driver) cntSQL.cmdHome.saveORupdate(newDriver);

		//load driver properties
				Set<DriverProperty> srcPropList = driver.getDriverProperties();
				for (DriverProperty driverProperty : srcPropList) {
					// Each property is detached from the session before its id is reset to 0. This
					// makes saveORupdate insert a copy for the new driver instead of moving the
					// source row.
					cntSQL.cmdHome.getSession().evict(driverProperty);
					driverProperty.setId(0L);
					driverProperty.setDriver(newDriver);

					// The loaded value is copied as it is stored, already encrypted.
					cntSQL.cmdHome.saveORupdate(driverProperty);
				}
		
		//load Objectclasses
				Set<ObjectClass> objClassList = driver.getObjectClasses();
				
				for (ObjectClass objectClass : objClassList){
					Set<ObjectClassField> fieldList = objectClass.getObjectClassFields();
					if(!fieldList.isEmpty()) {
						// Reading one field forces the field set to load before the object class
						// is detached; once detached, the collection could no longer be filled.
						ObjectClassField o = (ObjectClassField) fieldList.toArray()[0];
						o.getName();
					}
						// The same detach, reset id and save pattern is used as for properties, so
						// object classes and their fields are copied, not reassigned.
						cntSQL.cmdHome.getSession().evict(objectClass);
						objectClass.setId(0L);
						objectClass.setDriver(newDriver);
						objectClass = (ObjectClass) cntSQL.cmdHome.saveORupdate(objectClass);
						for (ObjectClassField objectClassField : fieldList){
							cntSQL.cmdHome.getSession().evict(objectClassField);
							objectClassField.setId(0L);
							// Each field points to the newly saved object class copy, not the
							// source one.
							objectClassField.setObjectClass(objectClass);
							cntSQL.cmdHome.saveORupdate(objectClassField);
						}
				}
				DriverBean result = (DriverBean) converter.HB2AB(newDriver);
				return result;
	}

	/**
	 * Aggiunge una nuova objectclass
	 * @param objClassList la lista degli ObjectClassBean da aggiungere al driver
	 * @param driverBean driver a cui vanno aggiunti
	 * @throws BackendException
	 */
	public void addObjectClass(BeanList<ObjectClassBean> objClassList, DriverBean driverBean) 
				throws BackendException {
		Driver driver = (Driver) converter.AB2HB(driverBean);
		driver = (Driver) cntSQL.cmdHome.checkID(driver,true);

		ObjectClassBean tmpObjectClassBean;
		
		for (ObjectClassBean objectClassBean : objClassList) {
			tmpObjectClassBean = objectClassBean;
			tmpObjectClassBean.setDriver_id(driver.getId());
			ObjectClass objectClassFilter = new ObjectClass();
			objectClassFilter.setDriver(driver);
			objectClassFilter.setName(objectClassBean.getName());
			ObjectClass objectClass = (ObjectClass) cntSQL.cmdHome.checkID(objectClassFilter, false);
			// Only classes whose driver and name match no stored row are inserted; existing ones
			// are left unchanged.
			if(objectClass.getKey()==null){
				objectClass = (ObjectClass) converter.AB2HB(tmpObjectClassBean);
				cntSQL.cmdHome.saveORupdate(objectClass);
			}
		}
		
		// The transaction is committed here, so callers cannot roll these inserts back.
		commit();
	}
	
	/**
	 * Aggiunge un nuovo objectClass
	 * 
	 * @param objClassNames gli objectclass da agginugere
	 * @param driverBean cui far puntare l'objectclass
	 * @throws BackendException
	 */
	public void addObjectClass(Set<ObjectClassBean> objClassNames, DriverBean driverBean) 
			throws BackendException{
		BeanList<ObjectClassBean> objClassList = new BeanList<ObjectClassBean>();
		
		for (ObjectClassBean bean : objClassNames) {
			// Beans with no channel mode default to WRITETO_READFROM_RECONCILIATION before they
			// are stored.
			if( bean.getChannelMode() == null )
				bean.setChannelMode(ChannelMode.WRITETO_READFROM_RECONCILIATION.name());
			objClassList.add(bean);
		}
		
		addObjectClass(objClassList,driverBean);
	}
	
	/**
	 * Rimuove gli oggetti objectclass indicati
	 * @param listObjectClass gli oggetti objectclass da rimuovere
	 * @param driverBean il driver a cui appartengono
	 * @throws BackendException 
	 */
	public void removeObjectClass(BeanList<ObjectClassBean> listObjectClass, DriverBean driverBean) 
			throws BackendException {
		if(listObjectClass == null || listObjectClass.isEmpty())
			return;

		if(driverBean == null)
			throw new DBMSException(310);

		Driver driver = (Driver) converter.AB2HB(driverBean);
		driver = (Driver) cntSQL.cmdHome.checkID(driver, true);

		ObjectClass objectClass;
		
		for (Object objectClassBean : listObjectClass) {
			if (objectClassBean instanceof ObjectClassBean) {
				objectClass = (ObjectClass) converter.AB2HB((ObjectClassBean) objectClassBean);
				objectClass.setDriver(driver);
				objectClass = (ObjectClass) cntSQL.cmdHome.checkID(objectClass, false);
				if (objectClass.getKey() != null) {
					cntSQL.cmdHome.delete(objectClass);
				}
			}
		}
	}
	
	public BeanList<ObjectClassBean> findObjectClass(ObjectClassBean objectClassBean,
			DriverBean dBean, Paging paging) throws BackendException{
		
		if(objectClassBean==null)
			objectClassBean = new ObjectClassBean();

		Driver driver = (Driver) converter.AB2HB(dBean);
		driver = (Driver) cntSQL.cmdHome.checkID(driver,true);
		// checkID with true throws when the driver is missing, so this fallback to an empty Driver
		// only matters if it returns a keyless record.
		if(driver.getKey()==null)
			driver = new Driver();
		
		// ottiene gli ObjectClassFields associati all'ObjectClass
		ObjectClass objectClass = (ObjectClass) converter.AB2HB(objectClassBean);
		objectClass.setDriver(driver);

		if(objectClassBean.isObjectClassParent())
			objectClass.addCriteria("parent", null,6);

		objectClass.addOrder("name", 0);
		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(objectClass, paging);

		// workaround per ottenere la lista dello schema
		if(res.size() == 1 && driver.getName().equalsIgnoreCase("Governance")) {
				addDriverSchema(dBean, realm);
				res =  (List<?>) cntSQL.cmdHome.findByCriteria(objectClass, paging);
		}
	
		BeanList<ObjectClassBean> result =converter.list2BeanList(res); 
	
		return result;
	}

		/**
	 * Rimuove gli objectclassfield specificati
	 * @param fieldBeans gli oggetti objectclassfield da eliminare
	 * @param objectClassBean l'oggetto objectclass
	 * @throws BackendException 
	 */
	public void removeObjectClassField(BeanList<ObjectClassFieldBean> fieldBeans, ObjectClassBean objectClassBean) throws BackendException {
		if(fieldBeans == null || fieldBeans.isEmpty())
			return;

			for (ObjectClassFieldBean fieldBean : fieldBeans) {
				ObjectClassField objectClassField = (ObjectClassField) converter.AB2HB(fieldBean);
				objectClassField = (ObjectClassField) cntSQL.cmdHome.checkID(objectClassField, false);
		
				if(objectClassField.getKey() != null)
					cntSQL.cmdHome.delete(objectClassField);
			}
	}
	
	/**
	 * Funzione usata per trovare tutti i figli (anche quelli non direttamente legati al padre)
	 * di un certo ObjectClass e/o ObjectClassField
	 * 
	 * @param objectClassBean object class di partenza
	 * ritorna anche oggetti ObjectClass
	 * @return la lista degli objectClass field trovati
	 * @throws BackendException 
	 */
	public BeanList findObjectClassAllChildren(ObjectClassBean objectClassBean, ObjectClassFieldBean objectClassFieldBean,
			DriverBean driverBean) throws BackendException {
		
		Driver driver = (Driver) converter.AB2HB(driverBean);
		driver = (Driver) cntSQL.cmdHome.checkID(driver,true);
		if(driver.getKey()==null)
			driver = new Driver();
		
		// Ottiene gli ObjectClassFields associati all'ObjectClass
		ObjectClass parent = null;
		// filtra per object class padre solo se l'id è valorizzato
		if(objectClassBean.getId()!=null){
			parent = new ObjectClass();
			parent.setId(objectClassBean.getId());
		}
		ObjectClass objectClass = new ObjectClass();
		objectClass.setDriver(driver);
		objectClass.setParent(parent);

		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(objectClass, null);
		
		// Fields of the given class come first in the result, followed by its child object
		// classes.
		BeanList result = findObjectClassField(objectClassFieldBean, objectClassBean, null);
		BeanList result2 = converter.list2BeanList(res); 
		for (Object oClass : result2) {
			ObjectClassBean objClass = (ObjectClassBean) oClass;
			// Children are one tree level below the parent, and level 1 is the default when the
			// parent level is unset. When the parent is at level 1 its child classes are not
			// added.
			if( objectClassBean.getTREE_LEVEL() != null ){
				if( objectClassBean.getTREE_LEVEL() == 1)
					continue;
				else
					objClass.setTREE_LEVEL(objectClassBean.getTREE_LEVEL() + 1);
			}
			else
				objClass.setTREE_LEVEL(1);
			result.add(objClass);
		}
		
		return result;
	}

	public BeanList findObjectClassAllChildrenByChannelMode(ChannelMode channelMode, ObjectClassBean objectClassBean, ObjectClassFieldBean objectClassFieldBean,
			DriverBean driverBean) throws BackendException{
		BeanList<ObjectClassBean> tempResult = findObjectClassAllChildren(objectClassBean, objectClassFieldBean, driverBean);
		BeanList<FrontendBean> result = new BeanList<FrontendBean>();
		
		if (tempResult.isEmpty())
			return result;
		
		for (Object oBean : tempResult) {
			if (oBean instanceof ObjectClassFieldBean) {
				ObjectClassFieldBean bean = (ObjectClassFieldBean) oBean;
				// An item with no channel mode is always kept. Otherwise its comma-free mode
				// string must contain the requested mode name.
				if (bean.getChannelMode()!=null && !bean.getChannelMode().contains(channelMode.name()))
					continue;
				result.add(bean);
			}
			else if (oBean instanceof ObjectClassBean) {
				ObjectClassBean bean = (ObjectClassBean) oBean;
				if (bean.getChannelMode()!=null && !bean.getChannelMode().contains(channelMode.name()))
					continue;
				result.add(bean);
			}
		}
		
		return result;
	}

	public BeanList findObjectClassAllChildrenByChannelModePlain(ChannelMode channelMode, ObjectClassBean objectClassBean,
			DriverBean driverBean) throws BackendException{
		BeanList<ObjectClassBean> tempResult = findObjectClassAllChildrenPlain(objectClassBean, driverBean);
		BeanList<FrontendBean> result = new BeanList<FrontendBean>();
		
		for (Object oBean : tempResult) {
			if (oBean instanceof ObjectClassFieldBean) {
				ObjectClassFieldBean bean = (ObjectClassFieldBean) oBean;
				if (bean.getChannelMode()!=null && !bean.getChannelMode().contains(channelMode.name()))
					continue;
				result.add(bean);
			}
			else if (oBean instanceof ObjectClassBean) {
				ObjectClassBean bean = (ObjectClassBean) oBean;
				if (bean.getChannelMode()!=null && !bean.getChannelMode().contains(channelMode.name()))
					continue;
				result.add(bean);
			}
		}
		
		return result;
	}

	
	public BeanList findObjectClassAllChildrenPlain(ObjectClassBean objectClassBean,
			DriverBean driverBean) throws BackendException {
		
		return findObjectClassField(new ObjectClassFieldBean(), objectClassBean, null);
	}


	
	/**
	 * Aggiunge o aggiorna gli objectclassfield indicati
	 * 
	 * @param fieldBeanList gli objectclassfield da aggiungere 
	 * @param objectClassBean l'objectclass a cui appartengono
	 */
	public void addObjectClassField(BeanList<ObjectClassFieldBean> fieldBeanList,
			ObjectClassBean objectClassBean) throws BackendException {
		if(fieldBeanList == null || fieldBeanList.isEmpty())
			return;

		if(objectClassBean == null)
			throw new DBMSException(310);

		ObjectClass objectClass = (ObjectClass) converter.AB2HB(objectClassBean);
		objectClass = (ObjectClass) cntSQL.cmdHome.checkID(objectClass, true);

		for (ObjectClassFieldBean fieldBean : fieldBeanList) {

			ObjectClassField objectClassField = (ObjectClassField) converter.AB2HB(fieldBean);
			objectClassField.setObjectClass(objectClass);
			ObjectClassField objectClassFieldToSearch = new ObjectClassField();
			
			objectClassFieldToSearch.setName(objectClassField.getName());
			objectClassFieldToSearch.setObjectClass(objectClass);
			if(fieldBean.getType()!=null)
				objectClassFieldToSearch.setType(fieldBean.getType());
			objectClassFieldToSearch = (ObjectClassField) cntSQL.cmdHome.checkID(objectClassFieldToSearch, false);
			
			//set parent
			if(fieldBean.getParent_name()!=null){
				ObjectClassField oParent = new ObjectClassField();
				oParent.setName(fieldBean.getParent_name());
				oParent.setObjectClass(objectClass);
				oParent = (ObjectClassField) cntSQL.cmdHome.checkID(oParent, false);
				objectClassField.setParent(oParent); 
			} 
			
			// When a field with the same name, class and type already exists, its id is reused so
			// that saveORupdate updates it instead of inserting.
			if(objectClassFieldToSearch.getId()!=0){
				objectClassField.setId(objectClassFieldToSearch.getId());
			}
			// Missing multivalue, required and read-only flags default to 0 before save.
			if(objectClassField.getMultivalue()==null)
				objectClassField.setMultivalue(Long.valueOf("0"));
			if(objectClassField.getRequired()==null)
				objectClassField.setRequired(Long.valueOf("0"));
			if(objectClassField.getReadOnly()==null)
				objectClassField.setReadOnly(Long.valueOf("0"));
			
			logger.info("objectClassField value:" + objectClassField);
			cntSQL.cmdHome.saveORupdate(objectClassField);
		}
		// The field save is committed at the end of each batch.
		cntSQL.cmdHome.commit();
	}

	/**
	 * Recupera una o più objectclassfield in base al filtro impostato
	 * 
	 * @param filterFieldBean objectclass field con i valori da ricercare
	 * @param objectClassBean objectclass parent
	 * @param paging tipo di paging
	 * @return lista di {@link ObjectClassFieldBean}
	 */
	public BeanList<ObjectClassFieldBean> findObjectClassField(ObjectClassFieldBean filterFieldBean,
			ObjectClassBean objectClassBean, Paging paging) throws BackendException{
		
		// TODO far restituire quelle nella cache

		ObjectClass objectClass = (ObjectClass) converter.AB2HB(objectClassBean);
		// sametodo solo per prendere il suo id - mi serve per il findcriteria
		if(objectClass==null)
			objectClass = new ObjectClass();
		else
			objectClass = (ObjectClass) cntSQL.cmdHome.checkID(objectClass,false);

		// serve per la gerarchia
		ObjectClassField objectClassField = null;
		if(filterFieldBean==null){
			objectClassField = new ObjectClassField();
			// The multivalue flag is cleared so that it does not act as a search filter.
			objectClassField.setMultivalue(null);
			// With no filter only root fields (null parent) are returned.
			objectClassField.addCriteria("parent", null,6);
		}else{		
			objectClassField = (ObjectClassField) converter.AB2HB(filterFieldBean);
			objectClassField.setMultivalue(null);
		}
		objectClassField.setObjectClass(objectClass);
		objectClassField.addOrder("name",0);

		// Paging is ignored here; all matching fields are returned.
		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(objectClassField);
		BeanList<ObjectClassFieldBean> result =converter.list2BeanList(res);
			return result;
	}
	
	/**
	 * Reads all driver properties from the driver whose filter was provided
	 * by <code>filterPropertiesBean</code> and <code>driverBean</code>
	 * 
	 * @param filterPropertiesBean
	 * @param driverBean
	 * @param paging
	 * @return list of driver properties
	 * @throws BackendException 
	 */
	public BeanList<DriverPropertyBean> findProperties(DriverPropertyBean filterPropertiesBean, DriverBean driverBean, Paging paging) throws BackendException {
		if(filterPropertiesBean==null)
			filterPropertiesBean = new DriverPropertyBean();
		
		Driver driver = (Driver) converter.AB2HB(driverBean);
		driver = (Driver) cntSQL.cmdHome.checkID(driver,false);
		if(driver.getKey()==null)
			driver = new Driver();
		
		DriverProperty driverProperty = (DriverProperty) converter.AB2HB(filterPropertiesBean);
		driverProperty.setMandatory(null);
		driverProperty.setDriver(driver);
		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(driverProperty, paging);
		try{
			CryptoUtil cU=new CryptoUtil();
			for(Object bb : res) {
				DriverProperty pBean = (DriverProperty)bb;
				// Only properties with attr1 "1" and a non-empty value are decrypted, mirroring
				// encryptValue. Values are decrypted in place on the loaded records.
				if("1".equals(pBean.getAttr1())&&pBean.getValue()!=null&&!pBean.getValue().equals("")){
					String valueEncr=cU.decrypt(pBean.getValue());
					pBean.setValue(valueEncr);
				}
			}
		}catch(Exception e){}
		BeanList<DriverPropertyBean> result =converter.list2BeanList(res); 
		return result;
	}

	public void addDriverChild(BeanList<DriverBean> childList, DriverBean parentDriver) throws BackendException{
		if(childList == null || parentDriver == null)
			throw new ConnectorException(310);
		
		Driver parent = (Driver) converter.AB2HB(parentDriver);
		for (DriverBean childBean : childList) {
			Driver child = (Driver) converter.AB2HB(childBean);
			DriverHier dH = new DriverHier();
			dH.setParent(parent);
			dH.setChild(child);
			dH = (DriverHier) cntSQL.cmdHome.checkID(dH, false);
			// An existing parent-child link is skipped, so adding the same link twice never
			// duplicates it.
			if(dH.getId()>0)
				continue; // already present
			cntSQL.cmdHome.saveORupdate(dH);
		}
	}

	public void removeDriverChild(BeanList<DriverBean> childList, DriverBean parentDriver) throws BackendException{
		if(childList == null || parentDriver == null)
			throw new ConnectorException(310);
		
		Driver parent = (Driver) converter.AB2HB(parentDriver);
		for (DriverBean childBean : childList) {
			Driver child = (Driver) converter.AB2HB(childBean);
			DriverHier dH = new DriverHier();
			dH.setParent(parent);
			dH.setChild(child);
			// A missing link makes checkID throw, so removing an unlinked child fails instead of
			// being ignored.
			dH = (DriverHier) cntSQL.cmdHome.checkID(dH, true);
			cntSQL.cmdHome.delete(dH);
		}		
	}
	
	/**
	 * Recupera tutti i driver, escluso quello di IDEAS, usati come destinazione da almeno un connettore
	 */
	public BeanList<DriverBean> findWithoutIdeasDriver(DriverBean filterDriver, Paging paging) throws BackendException {
		Driver driver = (Driver) converter.AB2HB(filterDriver);
		if(driver == null)
			driver = new Driver();
		// Driver id 1 is excluded with operator 9, the counterpart of findOnlyIdeasDriver, which
		// matches id 1 with operator 4.
		driver.addCriteria("id", 1L, 9);
		driver.addOrder("name", 0);
		
		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(driver, paging);

		List<Driver> returnResults = new ArrayList<Driver>();
		
		Connector connector = null;
		for (Object driverResult : res) {
			if (driverResult instanceof Driver) {
				Driver dResult = (Driver) driverResult;
				connector = new Connector();
				connector.addCriteria("driverDestination", dResult, 4);
				// One query per driver counts the connectors that use it as destination, and only
				// drivers used at least once are kept. Paging is rebuilt from the filtered size.
				List<?> conn =  (List<?>) cntSQL.cmdHome.findByCriteria(connector, paging);
				if (((Paging)conn.get(0)).getCount() > 0)
					returnResults.add(dResult);
			}
		}
		
		BeanList<DriverBean> result = converter.list2BeanList(returnResults); 
		result.setPaging(new Paging(returnResults.size()));
		
		return result;
	}

	/**
	 * Recupera <b>SOLO</b> il driver che ha come destinazione IDEAS
	 */
	public BeanList<DriverBean> findOnlyIdeasDriver() throws BackendException {
		Driver driver = new Driver();
		driver.addCriteria("id", 1L, 4);
		
		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(driver, new Paging());
		
		BeanList<DriverBean> result = converter.list2BeanList(res); 
		result.setPaging(new Paging(res.size()));
		return result;
	}

	/**
	 * Modifica una ObjectClassField
	 * 
	 * @param fieldBean objectclassField da modificare
	 * @param objectClassBean objectclass del field
	 */
	public void modifyObjectClassField(ObjectClassFieldBean fieldBean, ObjectClassBean objectClassBean) throws BackendException {
		if(fieldBean == null)
			return;

		if(objectClassBean == null)
			throw new DBMSException(310);

		ObjectClass objectClass = (ObjectClass) converter.AB2HB(objectClassBean);
		objectClass = (ObjectClass) cntSQL.cmdHome.checkID(objectClass,true);

		ObjectClassField objectClassField = (ObjectClassField) converter.AB2HB(fieldBean);
		objectClassField.setObjectClass(objectClass);

		ObjectClassField checkObjectClassField = new ObjectClassField();
		checkObjectClassField.setId(fieldBean.getId());
		cntSQL.cmdHome.checkID(checkObjectClassField, true);

		if(objectClassField.getKey() != null)
			cntSQL.cmdHome.saveORupdate(objectClassField);
	}
	
	/**
	 * Modifica una ObjectClass
	 * 
	 * @param objectClassBean objectclass da modificare
	 * @param driverBean driver di riferimento
	 */
	public void modifyObjectClass(ObjectClassBean objectClassBean, DriverBean driverBean) throws BackendException {
		if(objectClassBean == null)
			return;

		if(driverBean == null)
			throw new DBMSException(310);

		Driver driver = (Driver) converter.AB2HB(driverBean);
		driver = (Driver) cntSQL.cmdHome.checkID(driver,true);
		
		ObjectClass objectClass = (ObjectClass) converter.AB2HB(objectClassBean);
		objectClass.setDriver(driver);

		ObjectClass checkObjectClass = new ObjectClass();
		checkObjectClass.setId(objectClassBean.getId());
		cntSQL.cmdHome.checkID(checkObjectClass, true);

		if(objectClass.getKey() != null)
			objectClass = (ObjectClass) cntSQL.cmdHome.saveORupdate(objectClass);
	}
	
	
	/**
	 * Controlla se la connessione con il driver è valida
	 * 
	 * @param driverBean il bean del driver
	 * @throws BackendException 
	 * @throws InvocationTargetException 
	 */
	public void checkConnection(DriverBean driverBean) throws BackendException, InvocationTargetException {

		// leggo i dettagli del driver dal database
		BeanList<DriverBean> driverBeanList = findDriver(driverBean,new Paging());
		BeanList<DriverPropertyBean> driverPropertyBeanList = findProperties(null,driverBean,new Paging());
		
		// Exactly one driver must match the filter; zero or several raise error 0.
		if(driverBeanList==null || driverBeanList.size()!=1)
			throw new BackendException(0);
		
    	ClassNameBean cnBean = getClassNameBean(driverBeanList.get(0));
		driverBeanList.get(0).getClassName();
		com.norterix.ideasconnector.drivers.interfaces.Driver driver = getDriverInstance(cnBean);
				
    	DriverBeanConverter converter = new DriverBeanConverter();
		ObjectDriver od = converter.fromDriverBeanToObjectDriver(driverBeanList.get(0),driverPropertyBeanList,PROTOCOL);

    	driver.setLogger(logger);
    	try {
			driver.init(new ConnectorParameters(),od);

			driver.checkConnection();

		}
		catch(ConnectorException e) {
			logger.error(e.getMessage(),e);
			throw e;
		}
	}

	/**
	 * Testa la connessione col driver con l'oggetto passato che non esiste necessariamente nel database.
	 * 
	 * @param DriverBean
	 * @param List<DriverPropertyBean>
	 * @param lang - linguaggio della connessione 
	 * @return Risultato del test della connessione. Esiti possibili successful, invalid credentials, server temporaneamente non raggiungibile, errore generico
	 * @throws BackendException 
	 * @throws InvocationTargetException 
	 */
	public Properties checkConnection(DriverBean driverBean, BeanList<DriverPropertyBean> driverPropertyBeanList, String lang) throws BackendException, InvocationTargetException {

		BeanList<DriverBean> driverBeanList = findDriver(driverBean,new Paging());
		
		if(driverBeanList==null || driverBeanList.size()!=1)
			throw new BackendException(0);
			
		DriverBean dBean = driverBeanList.get(0);
    	
		ClassNameBean cnBean = getClassNameBean(dBean);
		com.norterix.ideasconnector.drivers.interfaces.Driver driver = getDriverInstance(cnBean);
		
		// FILTRA LE DRIVER PROPERTIES TOGLIENDO QUELLE NON MODIFICABILI
		BeanList<DriverPropertyBean> targetProps = filterDriverProperties(driverPropertyBeanList);

		DriverBeanConverter converter = new DriverBeanConverter();
		ObjectDriver od = converter.fromDriverBeanToObjectDriver(driverBeanList.get(0),targetProps,PROTOCOL);
		
		// aggiunge I PARAMETRI LINGUISTICI PER I MESSAGGI G.U.I. all'OBJECTDRIVER
		RequestParam params = new RequestParam();
		params.setLanguage(lang);
		od.setRequestParam(params);


		driver.setLogger(logger);
		
		try {
			driver.init(new ConnectorParameters(), od);
			Properties result = driver.checkConnection();
			return result;
		}
		catch(ConnectorException e) {
			logger.error(e.getMessage(),e);
			throw e;
		}
	}

	/**
	 * Resets found delta flag informations from the driver 
	 * whose filter was provided by <code>driverBean</code>.
	 * 
	 * @param driverBean driver filter
	 * @throws BackendException 
	 * @throws InvocationTargetException 
	 */
	public void resetDriver(DriverBean driverBean) throws BackendException, InvocationTargetException {
		
		BeanList<DriverBean> driverBeanList = findDriver(driverBean,new Paging());
		
		BeanList<DriverPropertyBean> driverPropertyBeanList = findProperties(null,driverBean,new Paging());
		if(driverBeanList.size()!=1)
			throw new BackendException(0);
    	
		ClassNameBean cnBean = getClassNameBean(driverBeanList.get(0));
		com.norterix.ideasconnector.drivers.interfaces.Driver driver = getDriverInstance(cnBean);
    	
    	DriverBeanConverter converter = new DriverBeanConverter(); 
    	
		ObjectDriver od = converter.fromDriverBeanToObjectDriver(driverBeanList.get(0),driverPropertyBeanList,PROTOCOL);
		
		driver.setLogger(logger);
		
    	try {
			driver.init(new ConnectorParameters(), od);
		}
		catch(ConnectorException e) {
			logger.error(e.getMessage(),e);
			throw e;
		}
		// resetDelta runs only after init succeeds, and no connection is opened first.
		driver.resetDelta();
	}
	
	/**
	 * Recupera i parametri standard di un driver passato per argomento
	 * 
	 * @param driverClassName la classe del driver
	 * @return i parametri del driver
	 * @throws BackendException 
	 */
	public BeanList<DriverPropertyBean> findDefaulDriverPropertiesFromClassName(String driverClassName) throws BackendException {
		com.norterix.ideasconnector.drivers.interfaces.Driver driver = getDriverInstance(driverClassName);
		
		BeanList<DriverPropertyBean> result = driver.getProperties(null);
		return result;
	}
	
	/**
	 * Recupera i parametri standard di un determinato driver
	 * 
	 * @param driverBean il bean del driver
	 * @return i parametri del driver indicato
	 * @throws BackendException 
	 */
	public BeanList<DriverPropertyBean> findDefaulDriverProperties(ConnectorBean connectorBean,DriverBean driverBean, String lang) throws BackendException {
		Map<String, String> defaultValues = new Hashtable<String, String>();
		
		if(connectorBean != null) {
			defaultValues.put("CONNECTOR_NAME",connectorBean.getName());
			String desc = connectorBean.getDescription();
			if(desc != null && desc.length() > 0)
				defaultValues.put("CONNECTOR_DESC",connectorBean.getDescription());
		}

		// creo oggetto Driver
		ClassNameBean cnBean = getClassNameBean(driverBean);
		com.norterix.ideasconnector.drivers.interfaces.Driver driver = getDriverInstance(cnBean);

		RequestParam params = new RequestParam();
		if(lang != null && lang.length() > 0)
			params.setLanguage(lang);
		params.setDefaultValues(defaultValues);
		
		BeanList<DriverPropertyBean> result = driver.getProperties(params); 
		return result;
	}

	/**
	 * Controlla la connessione con il driver ed esegue una lettura di prova
	 * 
	 * @param driverBean il bean del driver
	 * @return il risultato della lettura di prova
	 * @throws BackendException 
	 * @throws InvocationTargetException 
	 */
	public String checkDriverQuery(DriverBean driverBean) throws BackendException, InvocationTargetException {

		// leggo i dettagli del driver dal database
		BeanList<DriverBean> driverBeanList = findDriver(driverBean,new Paging());
		BeanList<DriverPropertyBean> driverPropertyBeanList = findProperties(null,driverBean,new Paging());

		if(driverBeanList.size()!=1)
			throw new BackendException(0);
    	
		ClassNameBean cnBean = getClassNameBean(driverBeanList.get(0));
    	com.norterix.ideasconnector.drivers.interfaces.Driver driver = getDriverInstance(cnBean);

    	DriverBeanConverter converter = new DriverBeanConverter();
    	ObjectDriver od = converter.fromDriverBeanToObjectDriver(driverBeanList.get(0),driverPropertyBeanList,PROTOCOL);
    	
    	driver.setLogger(logger);
    	try {
    		driver.init(new ConnectorParameters(), od);
		}
		catch(ConnectorException e) {
			logger.error(e.getMessage(),e);
			throw e;
		}
		try {
			driver.openConnection();
			return driver.checkRead();
		} finally {
			driver.closeConnection();
		}
	}
	
	/**
	 * Ritorna <b>vero</b> se il driver è stateless, altrimenti <b>falso</b>
	 * 
	 * @param driverBean il bean del driver di cui controllare se è stateless
	 * @return <b>vero</b> se il driver ha la funzione stateless, altrimenti <b>falso</b>
	 * @throws BackendException 
	 */
	public boolean isDriverStateless(DriverBean driverBean) throws BackendException {

		BeanList<DriverBean> driverBeanList = findDriver(driverBean,new Paging());
		BeanList<DriverPropertyBean> driverPropertyBeanList = findProperties(null,driverBean,new Paging());
		if(driverBeanList.size()!=1)
			throw new BackendException(0);

    	ClassNameBean cnBean = getClassNameBean(driverBeanList.get(0));
    	com.norterix.ideasconnector.drivers.interfaces.Driver driver = getDriverInstance(cnBean);

    	DriverBeanConverter converter = new DriverBeanConverter(); 
		ObjectDriver od = converter.fromDriverBeanToObjectDriver(driverBeanList.get(0),driverPropertyBeanList,PROTOCOL);

		driver.setLogger(logger);
		try {
			driver.init(new ConnectorParameters(), od);
		}
		catch(ConnectorException e) {
			logger.error(e.getMessage(),e);
			throw e;
		}
		return driver.isStateless();
	}

	/**
	 * Recupera la lista dei canali supportati dal driver
	 * 
	 * @param driverBean il bean del driver
	 * @return la lista dei canali supportati dal driver
	 * @throws BackendException 
	 */
	public List<ChannelMode> getDriverSupportedChannels(DriverBean driverBean) throws BackendException {
		if(driverBean == null) {
			logger.error("driverBean is null");
			throw new BackendException(0);
		}
		String driverClassName = driverBean.getClassName();

		com.norterix.ideasconnector.drivers.interfaces.Driver driver = getDriverInstance(driverClassName);
		return driver.getSupportedChannels();
	}

	/**
	 * Ritorna <b>vero</b> se il driver ha un meccanismo di HASH (caching), altrimenti non lo ha
	 * 
	 * @param driverBean il bean del driver da esaminare
	 * @return <b>vero</b> se il driver ha un meccanismo di HASH (caching), altrimenti <b>falso</b>
	 * @throws BackendException 
	 */
	public Boolean getDriverHasCache(DriverBean driverBean) throws BackendException {
		if(driverBean == null) {
			logger.error("driverBean is null");
			throw new BackendException(0);
		}
		String driverClassName = driverBean.getClassName();

		com.norterix.ideasconnector.drivers.interfaces.Driver driver = getDriverInstance(driverClassName);
		return driver.isHashConfigured();
	}
	
		/**
	 * Recupera la lista di {@link ObjectClassFieldBean} relativa 
	 * all'objectClass specificato
	 * @param objectClassName objectClass
	 * @param driver istanza del driver
	 * @return ObjectClassFieldBean List
	 * @throws Exception 
	 */
	private List<ObjectClassFieldBean> getObjectClassFields(String objectClassName,com.norterix.ideasconnector.drivers.interfaces.Driver driver) throws Exception{
		Map<ObjectClassBean,BeanList<ObjectClassFieldBean>> schemaMap = driver.getSchema();
		ObjectClassBean key = new ObjectClassBean();
		key.setName(objectClassName);
		// The lookup uses a bean built only from the name, so it relies on ObjectClassBean
		// equality by name. It returns null when the class is unknown.
		return schemaMap.get(key);
	}
	


	/**
	 * The {@link #queryDump(DriverBean, String)} method is mainly used to perform a dump 
	 * of the specified target. The main purpose is to produce a report in Comma
	 * Separated Value (The CSV text format) for each objectClass included in the 
	 * target.
	 * 
	 * @param driverBean target to read
	 * @param realm realm where search for
	 * @return the binary content of the files, one for each objectClass
	 * @throws BackendException  
	 * @deprecated
	 */
	@Deprecated
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<byte[]> queryDump(DriverBean driverBean, String realm) throws BackendException {
		List<byte[]> dumps = new ArrayList<byte[]>();

		BeanList<DriverBean> driverBeanList = findDriver(driverBean,new Paging());
		BeanList<DriverPropertyBean> driverPropertyBeanList = findProperties(null,driverBean,new Paging());

		if(driverBeanList==null || driverBeanList.size()!=1)
			throw new BackendException(0);
			
    	ClassNameBean cnBean = getClassNameBean(driverBeanList.get(0));
		com.norterix.ideasconnector.drivers.interfaces.Driver driver = getDriverInstance(cnBean);

		DriverBeanConverter converter = new DriverBeanConverter();
		
		Map<ObjectClassBean,ArrayList<ObjectClassFieldBean>> objectClassAndObjectClassField = new HashMap<ObjectClassBean, ArrayList<ObjectClassFieldBean>>();

		BeanList<ObjectClassBean> objectClass = findObjectClass(null, driverBeanList.get(0), new Paging(1000));
		for (ObjectClassBean objectClassBean : objectClass) {
			((Map) objectClassAndObjectClassField).put(objectClassBean, findObjectClassField(null, objectClassBean, null));
		}
		

		File tmpFile = null;

		Event currentEvent = null;
		DataBean dBean = null;
		boolean isHeader = true;
		List<ObjectClassFieldBean> ocfbList = new ArrayList<ObjectClassFieldBean>();

		String objClass = null;
		
		HashMap<String,StringBuffer> dumpsMap = new HashMap<String, StringBuffer>();
		HashMap<String,List<ObjectClassFieldBean>> fieldsMap = new HashMap<String, List<ObjectClassFieldBean>>();

		ObjectDriver od = converter.fromDriverBeanToObjectDriver(driverBeanList.get(0),driverPropertyBeanList,PROTOCOL);

		od.setObjClassObjClassFieldMap(objectClassAndObjectClassField);

		driver.setLogger(logger);

		try {
			
			// The dump flag is set before init so that the driver sees it while initialising.
			od.setInternalParameter("isDump", String.valueOf(true));
			driver.init(new ConnectorParameters(), od);
			driver.openConnection();
	
			// Events arrive in whatever order the driver yields them. The first event of an object
			// class writes its header row from the schema fields, and later events of that class
			// reuse the same field list.
			while((currentEvent = driver.readNextChange()) != null) {
				
				objClass = currentEvent.getBean().getObjectClass();
				if(!fieldsMap.containsKey(objClass))
					fieldsMap.put(objClass, getObjectClassFields(objClass, driver));
				ocfbList = fieldsMap.get(objClass);
				if(!dumpsMap.containsKey(objClass)){
					dumpsMap.put(objClass, new StringBuffer());
					if(ocfbList==null)
						throw new ConnectorException(4127,"Driver Attributes List is not valued");
					for (ObjectClassFieldBean ofb : ocfbList) {
						dumpsMap.get(objClass).append(ofb.getName()).append(";");
					}
					dumpsMap.get(objClass).append("\n");
				}
				// riempie la store delle righe da scrivere
				if(ocfbList.isEmpty())
					throw new ConnectorException(4127,"Driver Attributes List is not valued");
				dBean = currentEvent.getBean();
				
				for (ObjectClassFieldBean ofb : ocfbList) {
					dumpsMap.get(objClass).append(dBean.getCurrentAttribute(ofb.getName())).append(";");
				}
				dumpsMap.get(objClass).append("\n");
			}
			
			//dopo aver generato la store creo i file e le relative entry in dumps
			String outText = null;
			for (String oClass : dumpsMap.keySet()) {
				// Each object class gets its own temp file; the class name prefixes the file name
				// and the millisecond timestamp keeps names apart between runs.
				tmpFile = File.createTempFile(oClass+"query_dump." + System.currentTimeMillis(), ".csv");
				tmpFile.deleteOnExit();

				BufferedWriter out = new BufferedWriter(new FileWriter(tmpFile));
	
				// il file csv viene generato in memoria
				outText = dumpsMap.get(oClass).toString();
				out.write(outText);
				
				out.close();
					dumps.add(getBytesFromFile(tmpFile));
				
			}
				
			//restuituisce un array con un file per ogni singola object class
			return dumps;

		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			// Any failure during the dump, checked or not, is wrapped in a ConnectorException with
			// code 4220, keeping the original message.
			throw new ConnectorException(4220,e.getMessage());
		} finally {
			// The connection is closed on every exit path, including when a read or a file write
			// throws.
			driver.closeConnection();
		}
	}
	
	/**
	 * Recupera tutte le object class di un driver filtrate sulla base del channel mode
	 * 
	 * @param channelMode la modalità di canale da filtrare
	 * @param filterObjectClassBean oggetto di tipo objectClassBean per discriminare ricerche tramite sintassi LIKE
	 * @param driverBean il driver le cui object class devono essere esaminate
	 * @return la lista delle object class trovate che rispettano il criterio di ricerca
	 */
	@SuppressWarnings("unchecked")
	public BeanList<ObjectClassBean> findObjectClassByChannelMode(ChannelMode channelMode, EntityType entity, ObjectClassBean filterObjectClassBean, DriverBean driverBean, 
			Object object) throws BackendException{
		BeanList<ObjectClassBean> tempResult = findObjectClass(filterObjectClassBean,driverBean,new Paging(1000));

		BeanList<ObjectClassBean> result = new BeanList<ObjectClassBean>();
		// An empty lookup is an error, code 4208, and not an empty result.
		if (tempResult.isEmpty())
			throw new ConnectorException(4208);
		
		for (ObjectClassBean ocfBean : tempResult) {
			String channelModeName = ocfBean.getChannelMode();
			String entityName = ocfBean.getEntity();
			// A missing entity on either side matches everything. A missing channel mode also
			// matches, otherwise the mode string must contain the mode name.
			if ((entityName==null || entity==null) || entityName.equals(entity.name())) {
				if (channelModeName==null || channelModeName.contains(channelMode.name())){
					result.add(ocfBean);
				}
			}
			
		}
		
		return result;
	}
	
	/**
	 * Inserisce un nuovo tipo di driver
	 * 
	 * @param bean i dettagli del driver type da inserire
	 * @return el tipo di driver
	 * @throws BackendException 
	 */
	public DriverTypeBean insertDriverType(DriverTypeBean bean) throws BackendException {
		if(bean == null)
			throw new DBMSException(310);

		if(bean.getId() > 0)
			throw new ConnectorException(7050);

		if(bean.getName() == null)
			throw new ConnectorException(7051);

		DriverType logicalBean = new DriverType();
		logicalBean.setName(bean.getName());
		logicalBean = (DriverType) cntSQL.cmdHome.checkID(logicalBean, false);
		
		// Duplicate driver type names are rejected, unlike driver names, which are renamed.
		if(logicalBean.getId() > 0)
			throw new ConnectorException(7052);
		
		DriverType driverTypeReal = (DriverType) converter.AB2HB(bean);
		driverTypeReal = (DriverType) cntSQL.cmdHome.saveORupdate(driverTypeReal);

		return (DriverTypeBean) converter.HB2AB(driverTypeReal);
	}
	
	/**
	 * Cancella un tipo di driver
	 * 
	 * @param bean i dettagli del driver type da cancellare
	 * @throws BackendException 
	 */
	public void deleteDriverType(DriverTypeBean bean) throws BackendException {
		if(bean == null)
			throw new ConnectorException(7053);

		// With no positive id, the type is deleted by name. A name that is not found is ignored in
		// both branches.
		if(bean.getId() <= 0 ) {
			if(bean.getName() == null)
				throw new ConnectorException(7054);
			
			DriverType logicalBean = new DriverType();
			logicalBean.setName(bean.getName());
			logicalBean = (DriverType) cntSQL.cmdHome.checkID(logicalBean, false);
			
			if(logicalBean.getId() > 0)
				cntSQL.cmdHome.delete(logicalBean);
		}
		else {
			DriverType physicalBean = new DriverType();
			physicalBean.setId(bean.getId());
			physicalBean = (DriverType) cntSQL.cmdHome.checkID(physicalBean, false);
			
			if(physicalBean.getName() != null)
				cntSQL.cmdHome.delete(physicalBean);
		}
	}
	
	/**
	 * Modifica un tipo di driver
	 * 
	 * @param bean i dettagli del driver type da modificare
	 * @throws BackendException 
	 */
	public void modifyDriverType(DriverTypeBean bean) throws BackendException {
		if(bean == null)
			throw new ConnectorException(7055);

		if(bean.getId() <= 0)
			throw new ConnectorException(7056);
		
		if(bean.getName() == null)
			throw new ConnectorException(7057);
		
				DriverType driverType = (DriverType) converter.AB2HB(bean);
				DriverType checkDriverType = new DriverType();
				checkDriverType.setId(bean.getId());
				cntSQL.cmdHome.checkID(checkDriverType, true);
				
				driverType = (DriverType) cntSQL.cmdHome.saveORupdate(driverType);
	}
	
	private com.norterix.ideasconnector.drivers.interfaces.Driver getDriverInstance(String driverClassName) 
			throws ConnectorException {
		try {
			return DriverFactory.getDriverInstance(driverClassName);
		} catch (ClassNotFoundException e) {
			logger.error(e.getMessage(),e);
			throw new ConnectorException(4210);
		} catch (InstantiationException e) {
			logger.error(e.toString(),e);
			throw new ConnectorException(4210,e.getMessage());
		} catch (IllegalAccessException e) {
			logger.error(e.toString(),e);
			throw new ConnectorException(4215,e.getMessage());
		}
	}
	
	private com.norterix.ideasconnector.drivers.interfaces.Driver getDriverInstance(ClassNameBean driverClassName) 
			throws ConnectorException {
		try {
			return DriverFactory.getDriverInstance(driverClassName);
		} catch (ClassNotFoundException e) {
			logger.error(e.getMessage(),e);
			throw new ConnectorException(4210);
		} catch (InstantiationException e) {
			logger.error(e.toString(),e);
			throw new ConnectorException(4210,e.getMessage());
		} catch (IllegalAccessException e) {
			logger.error(e.toString(),e);
			throw new ConnectorException(4215,e.getMessage());
		}
	}
	
	public BeanList<DriverPropertyBean> saveDriverConfiguration(ClassNameBean driverClassName, ConnectorBean connectorBean, DriverBean driverBean,
			BeanList<DriverPropertyBean> driverProps, String lang) throws BackendException {

		com.norterix.ideasconnector.drivers.interfaces.Driver driver = getDriverInstance(driverClassName);

		// FILTRA LE DRIVER PROPERTIES TOGLIENDO QUELLE NON MODIFICABILI
		BeanList<DriverPropertyBean> targetProps = filterDriverProperties(driverProps);
		
		// leggo i dettagli del driver dal database
		DriverBean dBean = getDriverBean(driverBean);
			 
		DriverBeanConverter converter = new DriverBeanConverter(); 
		ObjectDriver od = converter.fromDriverBeanToObjectDriver(dBean,targetProps,PROTOCOL);

		// aggiunge I PARAMETRI LINGUISTICI PER I MESSAGGI G.U.I. all'OBJECTDRIVER
		RequestParam params = new RequestParam();
		params.setLanguage(lang);
		Map<String, String> defaultValues = new Hashtable<String, String>();
		if(connectorBean != null) {
			defaultValues.put("CONNECTOR_NAME",connectorBean.getName());
			String desc = connectorBean.getDescription();
			if(desc != null && desc.length() > 0)
				defaultValues.put("CONNECTOR_DESC",connectorBean.getDescription());
		}
		params.setDefaultValues(defaultValues);
		od.setRequestParam(params);
		driver.init(new ConnectorParameters(), od);
		
		BeanList<DriverPropertyBean> result = driver.saveConfiguration();
		
		if(result == null)
			result = new BeanList<DriverPropertyBean>();
		// The returned list holds any driver-generated properties followed by all input
		// properties, including the ones the filter removed.
		result.addAll(driverProps);
		return result;
	}

	public ClassNameBean getClassNameBean(DriverBean driverBean) throws BackendException {
		ClassNameBean classNameBean = new ClassNameBean();
		classNameBean.setId(driverBean.getClassNameRef_id());
		ClassName findBean = (ClassName) converter.AB2HB(classNameBean);
		BeanList<ClassNameBean> result = converter.list2BeanList(cntSQL.cmdHome.findByCriteria(findBean));
		// It throws when no ClassName matches the driver's reference id.
		return result.get(0);
	}
	
	private DriverBean getDriverBean(DriverBean driverBean) throws BackendException {
		BeanList<DriverBean> driverBeanList = findDriver(driverBean,new Paging());
		return driverBeanList.get(0);
	}
	
	private void encryptValue(DriverProperty driverProperty) throws BackendException {
		// Only properties flagged with attr1 "1" that have a non-empty value are encrypted. An
		// encryption failure aborts the save with a BackendException.
		if("1".equals(driverProperty.getAttr1())&&driverProperty.getValue()!=null&&!driverProperty.getValue().equals("")){
			try{
				CryptoUtil cU=new CryptoUtil();
				driverProperty.setValue(cU.encrypt(driverProperty.getValue()));
			}catch(Exception e){
				logger.error(e.getMessage(),e);
				throw new BackendException("Unable to encrypt driver property value");
			}
		}
	}
	
	// FILTRA LE DRIVER PROPERTIES TOGLIENDO QUELLE NON MODIFICABILI
	private BeanList<DriverPropertyBean> filterDriverProperties(BeanList<DriverPropertyBean> driverProps) {
		BeanList<DriverPropertyBean> bl = new BeanList<DriverPropertyBean>();
		Boolean isInternal = null;
		String val = null;
		Boolean notEdit = null;
		for(DriverPropertyBean bean : driverProps) {
			isInternal = bean.getIsInternal();
			// Internal properties are always kept, whatever their value or editability.
			if(isInternal!=null && isInternal) {
				bl.add(bean);
			}
			else {
				notEdit = bean.getNotEditable();
				if(notEdit!=null && notEdit) {
					continue;
				}
				
				// fix per i radio button
				// se la lista di valori possibili non è vuota
				// si assume il value ritornato dalla parte
				// gestione del radio button inizia qui
				val = bean.getValue();
				// Editable properties with a null or empty value are dropped.
				if(val!=null && val.length()>0) {
					List<String> col = bean.getAvailableValues();
					if(col!=null && col.size()>0) {
						String s = null;
						Map<String,String> map = bean.getAvailableValueMap();
						// For list-valued properties, a submitted value that is a key in the
						// available-value map is replaced by its mapped value; other values pass
						// through.
						s = map.get(val);
						if(s!=null && s.length()>0) {
							val = s;
							bean.setValue(val);
						}
					}
					bl.add(bean);
				}
			}
		}
		return bl;
	}
	
	private BeanList<ClassNameBean> findClassName(ClassNameBean filterClassName, Paging paging) throws BackendException {
		ClassName className = (ClassName) converter.AB2HB(filterClassName);
		if(className == null)
			className = new ClassName();
		className.addOrder("name",0);
		
		List<?> res =  (List<?>) cntSQL.cmdHome.findByCriteria(className, paging);
		BeanList<ClassNameBean> result = converter.list2BeanList(res);
		return result;
	}

	/*******************************************************
	 *
	 * INTERIM OPERATION  
	 * USED TO ALIGN THE TARGET IBASEUSER to ILC settings
	 * ONLY SAVERONLY,SYNCONLY for CUSTOM OPERATION
	 * 
	 * IL CUSTOM è ILC+ = ILC SAVERONLY INIZIALE 
	 * 
	 ********************************************************/
	private void migrateILCTarget(String event_marker, BeanList<DriverPropertyBean> listPropertiesBean) {
		if (event_marker != null && event_marker.startsWith("ILC_")) {
			
			boolean isFound = false;
			String val = null;
			// Example: "ILC_42" gives target id "42", which fills TARGET_EXTERNAL_REF only when
			// that property is missing or empty.
			String targetId = event_marker.replace("ILC_", "");
			for(DriverPropertyBean bean : listPropertiesBean) {
				String name = bean.getName();
				if (name.equals("TARGET_EXTERNAL_REF")) {
					isFound = true;
					val = bean.getValue();
					if (val==null || val.length()==0) {
						bean.setValue(targetId);
					}
				}
			}
			if (!isFound) {
				DriverPropertyBean bean = new DriverPropertyBean();
				bean.setName("TARGET_EXTERNAL_REF");
				bean.setValue(targetId);
				listPropertiesBean.add(bean);
			}
		}
	}
	
	/**
	 * Recupera il bean del connector collegato all'entità driver
	 * 
	 * @param driverBean il bean contenete i dettagli del driver di cui cercare il connector collegato
	 * @return il bean del connector collegato
	 * @throws BackendException 
	 */
	private ConnectorBean getConnectorBean(DriverBean driverBean) throws BackendException {
		ConnectorDAO connectorDao = new ConnectorDAO(logger);
		// The connector DAO shares this DAO, so it works in the same session and transaction.
		connectorDao.setDAO(this);
		return connectorDao.findByDriverId(driverBean.getId());
	}
	
}
