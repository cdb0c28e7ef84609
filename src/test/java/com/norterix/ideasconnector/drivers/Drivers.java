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
		// The EJB is looked up anew on every call.
		return TestBackend.lookup("connector.DriverEJBRemote", DriverRemote.class);
	}

	/**
	 * A profile (ClassName) whose value is the driver class, and a driver of that profile named
	 * (and with target name) {@code name}, with the properties given as name, value pairs.
	 */
	public static DriverBean driver(String name, String driverClass, String... properties) throws Exception {
		return driver(TestBackend.REALM, name, driverClass, properties);
	}

	/** The same in the realm. */
	public static DriverBean driver(String realm, String name, String driverClass, String[] properties)
			throws Exception {
		ClassNameRemote classNames = TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class);
		ClassNameBean profile = new ClassNameBean();
		profile.setName(name);
		profile.setValue(driverClass);
		// The profile is marked for both accounts and users, so either kind of connector can use
		// the driver.
		profile.setDriverType_id(1L);
		profile.setIsAccount(1L);
		profile.setIsUser(1L);
		// Insert the profile first, because the driver refers to it by its generated id.
		return driver(classNames.insert(profile, TestBackend.TOKEN, realm), name, realm, properties);
	}

	/** A driver of the profile named (and with target name) {@code name}, without properties. */
	public static DriverBean driver(ClassNameBean profile, String name) throws Exception {
		return driver(profile, name, TestBackend.REALM, new String[0]);
	}

	private static DriverBean driver(ClassNameBean profile, String name, String realm, String[] properties)
			throws Exception {
		DriverBean driver = new DriverBean();
		driver.setName(name);
		// The value is the target name of the driver's events, so it is kept equal to the name.
		driver.setValue(name);
		driver.setClassNameRef_id(profile.getId());
		driver.setClassNameRef_name(profile.getName());
		// as the driver form sends it: a driver stored without the flag reads back as false and is
		// then not found by its own bean
		driver.setMisaligned(false);
		driver.setMultitarget(false);
		return drivers().insert(driver, properties(properties), null, TestBackend.TOKEN, realm);
	}

	/** Driver properties from name, value pairs. */
	public static BeanList<DriverPropertyBean> properties(String... pairs) {
		BeanList<DriverPropertyBean> properties = new BeanList<>();
		// Properties come in name, value pairs, and an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) {
			DriverPropertyBean p = new DriverPropertyBean();
			p.setName(pairs[i]);
			p.setValue(pairs[i + 1]);
			properties.add(p);
		}
		return properties;
	}
}
