/*
 * Drives the remote ClassNameEJB through its jobs: keeping profiles, finding the connectors that
 * write through one, keeping driver types and offering custom driver classes. One looked-up EJB
 * and one set of schemas serve every test, so each test uses names of its own ending in -ejb. Rows
 * a test leaves behind stay in place for the rest. Refusals are checked by the error code on the
 * thrown exception.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.custom.SampleCustomDriver;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;

/** The jobs of ClassNameEJB (profiles, the connectors using them, driver types, custom drivers). */
class ClassNameEJBJobsTest {

	private static final String TOKEN = TestBackend.TOKEN;
	private static final String REALM = TestBackend.REALM;

	private static ClassNameRemote ejb;

	@BeforeAll
	static void lookup() throws Exception {
		ejb = TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class);
	}

	@Test
	void aProfileIsInsertedFoundModifiedAndDeleted() throws Exception {
		ClassNameBean inserted = ejb.insert(profile("Crm-ejb", "com.example.CrmDriver"), TOKEN, REALM);
		assertNotNull(inserted.getId());
		ClassNameBean filter = new ClassNameBean();
		filter.setName("Crm-ejb");
		Paging paging = new Paging();
		BeanList<ClassNameBean> found = ejb.find(filter, paging, TOKEN, REALM);
		// The name filter must match only the inserted row, and paging must report a count of 1,
		// so a leftover Crm-ejb row would break both checks.
		assertEquals(List.of(inserted.getId()), found.stream().map(ClassNameBean::getId).collect(Collectors.toList()));
		assertEquals(1, found.getPaging().getCount());

		inserted.setDescription("changed");
		ejb.modify(inserted, TOKEN, REALM);
		// find shows the new description; findAll with the same filter still reads the value that
		// modify left as inserted.
		assertEquals("changed", ejb.find(filter, null, TOKEN, REALM).get(0).getDescription());
		assertEquals("com.example.CrmDriver", ejb.findAll(filter, TOKEN, REALM).get(0).getValue());

		ejb.delete(inserted, TOKEN, REALM);
		assertTrue(ejb.find(filter, null, TOKEN, REALM).isEmpty());
	}

	@Test
	void modifyAndDeleteRefuseWhatTheDaoChecks() throws Exception {
		ClassNameBean first = ejb.insert(profile("Hr-ejb", "com.example.HrDriver"), TOKEN, REALM);
		ejb.insert(profile("Erp-ejb", "com.example.ErpDriver"), TOKEN, REALM);
		// Giving the first profile the name Erp-ejb, which the second insert already holds, must
		// be refused with 6010.
		first.setName("Erp-ejb");
		assertEquals(6010, assertThrows(ConnectorException.class, () -> ejb.modify(first, TOKEN, REALM)).getErrorCode());
		ClassNameBean missing = profile("Missing-ejb", "com.example.X");
		// Id 999999 is taken to belong to no row, so modify gets past the name checks and fails
		// with 721.
		missing.setId(999999L);
		assertEquals(721, assertThrows(DBMSException.class, () -> ejb.modify(missing, TOKEN, REALM)).getErrorCode());
		// A bean with nothing set, not even an id, is refused for delete with 6009.
		assertEquals(6009, assertThrows(ConnectorException.class,
				() -> ejb.delete(new ClassNameBean(), TOKEN, REALM)).getErrorCode());
		assertThrows(AuthorizationException.class,
				() -> ejb.insert(profile("Viewer-ejb", "com.example.X"), TestBackend.VIEWER_TOKEN, REALM));
	}

	@Test
	void refusedInsertsAnswerCodeZeroAndKeepNoConnection() throws Exception {
		// more refusals than the back end has pooled connections
		for (int i = 0; i < 60; i++) {
			// A profile with no name fails every time with code 0. The findAll afterwards can only
			// answer if each failed insert gave its connection back.
			assertEquals(0, assertThrows(BackendException.class,
					() -> ejb.insert(profile(null, "com.example.X"), TOKEN, REALM)).getErrorCode());
		}
		assertFalse(ejb.findAll(null, TOKEN, REALM).isEmpty());
	}

	@Test
	void theConnectorsWritingThroughAProfileAreFound() throws Exception {
		// The idle profile gets its own driver and connector, so the lookup must show it leaves
		// out connectors of other profiles.
		ClassNameBean used = ejb.insert(profile("Work-ejb", "com.example.WorkDriver"), TOKEN, REALM);
		ClassNameBean other = ejb.insert(profile("Idle-ejb", "com.example.IdleDriver"), TOKEN, REALM);
		connector("work-connector-ejb", driver("work-driver-ejb", used.getId()));
		connector("idle-connector-ejb", driver("idle-driver-ejb", other.getId()));

		BeanList<ConnectorBean> work = ejb.findClassNameWork(null, used, new Paging(), TOKEN, REALM);
		assertEquals(List.of("work-connector-ejb"), work.stream().map(ConnectorBean::getName).collect(Collectors.toList()));
		ClassNameBean noValue = new ClassNameBean();
		noValue.setName("Work-ejb");
		// A bean with only the name, and no id or value, is refused with 6012.
		assertEquals(6012, assertThrows(ConnectorException.class,
				() -> ejb.findClassNameWork(null, noValue, null, TOKEN, REALM)).getErrorCode());
	}

	@Test
	void aDriverTypeIsInsertedModifiedAndDeleted() throws Exception {
		DriverRemote drivers = TestBackend.lookup("connector.DriverEJBRemote", DriverRemote.class);
		DriverTypeBean type = new DriverTypeBean();
		type.setName("Mainframe-ejb");
		type.setDescription("first");
		DriverTypeBean inserted = ejb.insertDriverType(type, TOKEN, REALM);
		assertTrue(inserted.getId() > 0);

		inserted.setDescription("second");
		ejb.modifyDriverType(inserted, TOKEN, REALM);
		DriverTypeBean filter = new DriverTypeBean();
		filter.setName("Mainframe-ejb");
		assertEquals("second", drivers.findDriverType(filter, null, TOKEN, REALM).get(0).getDescription());

		ejb.deleteDriverType(inserted, TOKEN, REALM);
		assertTrue(drivers.findDriverType(filter, null, TOKEN, REALM).isEmpty());
	}

	@Test
	void aDriverTypeNeedsAFreeName() throws Exception {
		DriverTypeBean type = new DriverTypeBean();
		// Governance is a type name the fresh schemas already hold, so the insert gets 7052. A
		// type with no name gets 7051 on every one of the 60 tries.
		type.setName("Governance");
		assertEquals(7052, assertThrows(ConnectorException.class, () -> ejb.insertDriverType(type, TOKEN, REALM)).getErrorCode());
		DriverTypeBean nameless = new DriverTypeBean();
		// more refusals than the back end has pooled connections
		for (int i = 0; i < 60; i++) {
			assertEquals(7051, assertThrows(ConnectorException.class,
					() -> ejb.insertDriverType(nameless, TOKEN, REALM)).getErrorCode());
		}
		assertFalse(ejb.findAll(null, TOKEN, REALM).isEmpty());
	}

	@Test
	void aCustomDriverIsOfferedUntilAProfileUsesIt() throws Exception {
		// The class is offered, keyed by its name, until a profile uses it as its value. The
		// finally block deletes that profile, so the class is offered again even if the check
		// fails.
		String name = SampleCustomDriver.class.getName();
		assertEquals(SampleCustomDriver.class, ejb.getAvailableCustomDriverClass(TOKEN, REALM).get(name));
		ClassNameBean profile = ejb.insert(profile("Custom-ejb", name), TOKEN, REALM);
		try {
			assertFalse(ejb.getAvailableCustomDriverClass(TOKEN, REALM).containsKey(name));
		} finally {
			ejb.delete(profile, TOKEN, REALM);
		}
		assertThrows(AuthorizationException.class, () -> ejb.getAvailableCustomDriverClass("no-such-token", REALM));
	}

	/**
	 * Every profile built here is an account profile of driver type 1 (isAccount 1, isUser 0). A
	 * null name gives one the back end refuses.
	 */
	private static ClassNameBean profile(String name, String value) {
		ClassNameBean bean = new ClassNameBean();
		bean.setName(name);
		bean.setValue(value);
		bean.setDriverType_id(1L);
		bean.setIsAccount(1L);
		bean.setIsUser(0L);
		return bean;
	}

	/**
	 * Writes a driver that points at the profile id and returns the new id, which TestRows.insert
	 * parses from the first row of the returning clause.
	 */
	private static long driver(String name, long classNameId) throws Exception {
		return TestRows.insert(IdeasApplications.CONNECTORS,
				"insert into driver (name, class_name_ref_id, driver_type_id) values (?, ?, 1) returning id", name, classNameId);
	}

	/**
	 * The connector takes fixed state 0, channel mode 1 and source driver 1, so a driver with id 1
	 * must exist. The given driver becomes its destination, and findClassNameWork finds it through
	 * that destination driver.
	 */
	private static long connector(String name, long destination) throws Exception {
		return TestRows.insert(IdeasApplications.CONNECTORS,
				"insert into connector (name, state, channel_mode, driver_source_id, driver_destination_id) values (?, 0, 1, 1, ?) returning id",
				name, destination);
	}
}
