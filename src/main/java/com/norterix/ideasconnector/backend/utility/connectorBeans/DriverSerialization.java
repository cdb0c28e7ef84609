/*
 * Captures one driver by name with its properties and, for each of its object classes, a nested
 * ObjectClassBeansSerialization with that class's fields, all read through a DriverDAO bound to
 * the given DAO. Properties with attr1 "1" are handled as passwords: getProperty encrypts them
 * with the xor scheme before handing the list out, and setProperty decrypts them before storing,
 * so the exported form carries them encrypted.
 */
package com.norterix.ideasconnector.backend.utility.connectorBeans;

import com.norterix.ideasconnector.backend.dao.DriverDAO;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.profilemanager.common.encryption.ENGEncryptionException;
import com.engiweb.profilemanager.common.encryption.MetaEncrypter;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.io.Serializable;

public class DriverSerialization implements Serializable{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";
	
	/**
	 * Transient, so it is left out of Java serialization; the DAO constructor replaces it with a
	 * logger for that DAO's database user.
	 */
	protected transient ILogger logger = Log.getLog(null, IdeasApplications.CONNECTORS);

	private static final long serialVersionUID = 3861360644958827571L;
	DriverBean driver = null;
	BeanList<DriverPropertyBean> property = null; 
	BeanList<ObjectClassBeansSerialization> objectClassesHier = new BeanList<ObjectClassBeansSerialization>(); // gerarchia: per ogni object class del driver, i suoi campi
	BeanList<ObjectClassBean> objectClasses;
	
	public DriverSerialization(){}
	
	public DriverSerialization(String driverBeanName, DAO dao) throws BackendException{
		
		this.logger = Log.getLog(dao.getCntSQL().dbUser, IdeasApplications.CONNECTORS);
		
		this.driver = new DriverBean();
		this.driver.setName(driverBeanName);
		DriverDAO destinationDAO = new DriverDAO(logger);
		destinationDAO.setDAO(dao);
		// Only the first driver found for the name is kept; the bean built just above serves only
		// as search criteria.
		driver =  destinationDAO.findDriver(driver,null).get(0);
		this.property = destinationDAO.findProperties(null, driver, null);
		// This local list shadows the objectClasses field, which the constructor leaves null; that
		// field is set only through setObjectClasses.
		BeanList<ObjectClassBean> objectClasses = destinationDAO.findObjectClass(null, driver, null);
		for (ObjectClassBean objectClassBean : objectClasses) {
			objectClassesHier.add(new ObjectClassBeansSerialization(driver, objectClassBean,dao));
		}
	}
	
	public DriverBean getDriver() {
		return driver;
	}
	public void setDriver(DriverBean driver) {
		this.driver = driver;
	}
	/**
	 * Works in place on the stored beans, so after a call this object holds the encrypted values
	 * too. For example, attr1 "1" with a value lacking "xor" is encrypted, while attr1 "0", a null
	 * value or one already containing "xor" is left as is; a failed encryption is logged and the
	 * value kept.
	 */
	public BeanList<DriverPropertyBean> getProperty() {
		// i property di tipo password vengono cifrati con xor
		if (property != null){
			for (DriverPropertyBean dProperty : property) {
				if(dProperty.getAttr1() != null && dProperty.getAttr1().equals("1") && dProperty.getValue() != null && !dProperty.getValue().contains("xor"))
					try {
						dProperty.setValue(MetaEncrypter.encrypt(dProperty.getValue(), "xor"));
					} catch (ENGEncryptionException e) {
						logger.error(e);
					}
			}
		}

		return property;
	}
	
	/**
	 * Returns the stored list without the xor step, holding whatever values it has at the moment.
	 */
	public BeanList<DriverPropertyBean> getPropertyNoXor() {
		return property;
	}
	
	/**
	 * Decrypts in place only values with attr1 "1" that contain "xor", logs any failure and keeps
	 * that value, then stores the caller's list itself.
	 */
	public void setProperty(BeanList<DriverPropertyBean> property) {
		// i property di tipo password cifrati con xor vengono decifrati
		if (property != null){
			for (DriverPropertyBean dProperty : property) {
				if(dProperty.getAttr1() != null && dProperty.getAttr1().equals("1") && dProperty.getValue() != null && dProperty.getValue().contains("xor"))
					try {
						dProperty.setValue(MetaEncrypter.decrypt(dProperty.getValue()));
					} catch (ENGEncryptionException e) {
						logger.error(e);
					}
			}
		}
		
		this.property = property;
	}
	public BeanList<ObjectClassBeansSerialization> getObjectClassesHier() {
		return objectClassesHier;
	}
	public void setObjectClassesHier(BeanList<ObjectClassBeansSerialization> objectClasses) {
		this.objectClassesHier = objectClasses;
	}
	
	public BeanList<ObjectClassBean> getObjectClasses() {
		return objectClasses;
	}
	public void setObjectClasses(BeanList<ObjectClassBean> objectClasses) {
		this.objectClasses = objectClasses;
	}
	
}
