package com.norterix.ideasconnector.drivers;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;

/** Drivers set up as a user does through the remote EJBs, for the driver tests. */
public final class Drivers {

	private Drivers() {
	}

	public static DriverRemote drivers() throws Exception {
		return TestBackend.lookup("connector.DriverEJBRemote", DriverRemote.class);
	}

	/**
	 * A profile (ClassName) whose value is the driver class, and a driver of that profile named
	 * (and with target name) {@code name}, with the properties given as name, value pairs.
	 */
	public static DriverBean driver(String name, String driverClass, String... properties) throws Exception {
		ClassNameRemote classNames = TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class);
		ClassNameBean profile = new ClassNameBean();
		profile.setName(name);
		profile.setValue(driverClass);
		profile.setDriverType_id(1L);
		profile.setIsAccount(1L);
		profile.setIsUser(1L);
		profile = classNames.insert(profile, TestBackend.TOKEN, TestBackend.REALM);

		BeanList<DriverPropertyBean> props = new BeanList<>();
		for (int i = 0; i < properties.length; i += 2) {
			DriverPropertyBean p = new DriverPropertyBean();
			p.setName(properties[i]);
			p.setValue(properties[i + 1]);
			props.add(p);
		}
		DriverBean driver = new DriverBean();
		driver.setName(name);
		driver.setValue(name);
		driver.setClassNameRef_id(profile.getId());
		// as the driver form sends it: a driver stored without the flag reads back as false and is
		// then not found by its own bean
		driver.setMisaligned(false);
		return drivers().insert(driver, props, null, TestBackend.TOKEN, TestBackend.REALM);
	}
}
