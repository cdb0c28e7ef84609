/*
 * Creates Driver instances by reflection from a class name, given directly as a string or read
 * from a class-name record. Every overload loads the class with Class.forName and calls its
 * no-argument constructor. The two record-based overloads also hand the record's profile reference
 * to a BrokerageDriver. The DriverBean overload first fetches that record through ClassNameDAO by
 * the bean's reference id, then delegates to the ClassNameBean overload.
 */
package com.norterix.ideasconnector.drivers.interfaces;

import com.norterix.ideasconnector.backend.dao.ClassNameDAO;
import com.norterix.ideasconnector.backend.hbean.ClassName;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.drivers.ib.BrokerageDriver;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.BackendException;

public class DriverFactory {

	/**
	 * getDriverInstance: instantiates the driver from its class name.
	 * 
	 * @param driverClassName
	 * @return
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public static Driver getDriverInstance(String driverClassName) throws ClassNotFoundException, InstantiationException, IllegalAccessException {

		Driver driver;
		@SuppressWarnings("rawtypes")
		Class cls = null;

		cls = Class.forName(driverClassName);
		// newInstance needs an accessible no-argument constructor; a loaded class that does not
		// implement Driver fails here with ClassCastException.
		driver = (Driver) cls.newInstance();
		// A bare class name carries no profile reference, so a BrokerageDriver built this way gets
		// no profile name.
		if (driver instanceof BrokerageDriver) {
			// Nothing to do.
		}

		return driver;
	}

	/**
	 * getDriverInstance: looks up the driver class name referenced by the bean.
	 * 
	 * @param driverBean
	 * @return
	 */
	public static Driver getDriverInstance(DriverBean driverBean) throws ClassNotFoundException, InstantiationException, IllegalAccessException, BackendException {
		ClassNameDAO driverClassNameDAO = new ClassNameDAO(null);

		ClassNameBean classNameSearchBean = new ClassNameBean();
		classNameSearchBean.setId(driverBean.getClassNameRef_id());
		// The search bean carries only the id, and only the first record returned is used.
		BeanList<ClassNameBean> classNames = driverClassNameDAO.findAll(classNameSearchBean);

		return getDriverInstance(classNames.get(0));
	}

	/**
	 * getDriverInstance
	 * 
	 * @param driverClassName
	 * @return
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public static Driver getDriverInstance(ClassName driverClassName) throws ClassNotFoundException, InstantiationException, IllegalAccessException {

		Driver driver;
		@SuppressWarnings("rawtypes")
		Class cls = null;

		String className = driverClassName.getValue();
		String ibProfileName = driverClassName.getProfileRef();

		cls = Class.forName(className);
		driver = (Driver) cls.newInstance();
		// Only a BrokerageDriver receives the profile reference; any other Driver ignores it.
		if (driver instanceof BrokerageDriver) {
			((BrokerageDriver) driver).setProfileName(ibProfileName);
		}

		return driver;
	}

	/**
	 * getDriverInstance
	 * 
	 * @param driverClassName
	 * @return
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public static Driver getDriverInstance(ClassNameBean driverClassName) throws ClassNotFoundException, InstantiationException, IllegalAccessException {

		Driver driver;
		@SuppressWarnings("rawtypes")
		Class cls = null;

		// Same steps as the ClassName overload, but reading the bean form that the DAO lookup
		// returns.
		String className = driverClassName.getValue();
		String ibProfileName = driverClassName.getProfileRef();

		cls = Class.forName(className);
		driver = (Driver) cls.newInstance();
		if (driver instanceof BrokerageDriver) {
			((BrokerageDriver) driver).setProfileName(ibProfileName);
		}

		return driver;
	}
}
