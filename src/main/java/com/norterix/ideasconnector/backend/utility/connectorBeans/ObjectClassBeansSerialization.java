/*
 * Pairs one object class of a driver with the list of its fields, for nesting inside
 * DriverSerialization. The constructor looks the class up again under the given driver through a
 * DriverDAO and loads the fields of what it finds.
 */
package com.norterix.ideasconnector.backend.utility.connectorBeans;

import com.norterix.ideasconnector.backend.dao.DriverDAO;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.engiweb.logger.Logger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.BackendException;

import java.io.Serializable;

public class ObjectClassBeansSerialization implements Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";
	
	ObjectClassBean objectClassBean = null;
	BeanList<ObjectClassFieldBean> objectClassFieldBeans = null;
	
	private static final long serialVersionUID = 7332782853261808911L;
	/**
	 * Leaves both fields null, so the object can be rebuilt through the setters.
	 */
	public ObjectClassBeansSerialization(){}
	
	public ObjectClassBeansSerialization(DriverBean dBean,ObjectClassBean objClassBean, DAO dao) throws BackendException {
		
		this.objectClassBean = objClassBean;
		DriverDAO dDAO = new DriverDAO(Logger.getImpl(""));
		dDAO.setDAO(dao);
		BeanList<ObjectClassBean> objectClassBeans = dDAO.findObjectClass(objClassBean, dBean, null);
		// The loop variable shadows the objectClassBean field and refers to each lookup result.
		// Each pass replaces objectClassFieldBeans, so the list ends up with the fields of the
		// last class returned, and it stays null when the lookup returns nothing.
		for (ObjectClassBean objectClassBean : objectClassBeans) {
			objectClassFieldBeans = dDAO.findObjectClassField(null, objectClassBean, null);
		}
		
	}

	public ObjectClassBean getObjectClassBean() {
		return objectClassBean;
	}

	public void setObjectClassBean(ObjectClassBean objectClassBean) {
		this.objectClassBean = objectClassBean;
	}
	
	public BeanList<ObjectClassFieldBean> getObjectClassFieldBeans() {
		return objectClassFieldBeans;
	}

	public void setObjectClassFieldBeans(BeanList<ObjectClassFieldBean> objectClassFieldBeans) {
		this.objectClassFieldBeans = objectClassFieldBeans;
	}
}
