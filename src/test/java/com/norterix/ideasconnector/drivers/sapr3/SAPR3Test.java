package com.norterix.ideasconnector.drivers.sapr3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.logger.Logger;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.enumerations.LiveEvents;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.FunctionBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingSourceFieldBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorHistoryRemote;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.norterix.ideasconnector.common.interfaces.remote.MappingRemote;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.drivers.Drivers;
import com.norterix.ideasconnector.utility.DriverBeanConverter;

/** The SAP driver on the in-memory system, set up and run as a user does through the remote EJBs. */
class SAPR3Test {

	private static final String TOKEN = TestBackend.TOKEN;
	private static final String REALM = TestBackend.REALM;
	private static final AtomicInteger COUNTER = new AtomicInteger();

	private final String unique = "sap" + System.currentTimeMillis() % 100000 + "_" + COUNTER.incrementAndGet();

	/** An SAP driver (target name = driver name) on the system with that ID, signed on as the user. */
	private static DriverBean sapDriver(String name, String system) throws Exception {
		return Drivers.driver(name, SAPR3.class.getName(), properties(system, "RFCADMIN", "Secret1"));
	}

	private static String[] properties(String system, String user, String password) {
		return new String[] { "repositoryName", system, "hostnameConnection", "127.0.0.1", "client", "100",
				"systemNumber", "00", "useridConnection", user, "passwordConnection", password, "language", "EN" };
	}

	/** The driver signed on to the system directly, to look at what the runs left there. */
	private static SAPR3 signOn(String system, String user, String password) throws Exception {
		BeanList<DriverPropertyBean> list = new BeanList<>();
		String[] p = properties(system, user, password);
		for (int i = 0; i < p.length; i += 2) {
			DriverPropertyBean b = new DriverPropertyBean();
			b.setName(p[i]);
			b.setValue(p[i + 1]);
			list.add(b);
		}
		DriverBean bean = new DriverBean();
		bean.setName(system);
		bean.setValue(system);
		SAPR3 sap = new SAPR3();
		sap.setLogger(Logger.getImpl(SAPR3Test.class));
		sap.init(new ConnectorParameters(), new DriverBeanConverter().fromDriverBeanToObjectDriver(bean, list, "destination"));
		sap.openConnection();
		return sap;
	}

	/** The account as the system holds it; null when there is none. */
	private static DataBean account(String system, String user) throws Exception {
		SAPR3 sap = signOn(system, "RFCADMIN", "Secret1");
		try {
			DataBean probe = new DataBean(SAPR3.OBJECT_CLASS_USER);
			probe.setCurrentAttributeValue(SAPR3.ATTR_UID, user);
			return sap.findObject(probe) == null ? null : sap.readObject(probe, null);
		} finally {
			sap.closeConnection();
		}
	}

	/** The names of the account's roles (each read as NAME|FROM_DAT: ...). */
	@SuppressWarnings("unchecked")
	private static List<String> roles(DataBean account) {
		List<String> roles = (List<String>) account.getCurrentAttribute(SAPR3.ATTR_ROLE);
		if (roles == null)
			return List.of();
		return roles.stream().map(r -> r.substring(0, r.indexOf('|'))).collect(Collectors.toList());
	}

	private static DriverRemote drivers() throws Exception {
		return Drivers.drivers();
	}

	private static ConnectorRemote connectors() throws Exception {
		return TestBackend.lookup("connector.ConnectorEJBRemote", ConnectorRemote.class);
	}

	private static DriverBean governance() throws Exception {
		DriverBean governance = new DriverBean();
		governance.setId(1L);
		governance.setName("Governance");
		drivers().addDriverSchema(governance, TOKEN, REALM);
		return governance;
	}

	private ConnectorBean connector(String name, DriverBean target, ChannelMode mode) throws Exception {
		ConnectorBean connector = new ConnectorBean();
		connector.setName(name);
		connector.setDriverSource_id(1L);
		connector.setDriverSource_name("Governance");
		connector.setDriverDestination_id(target.getId());
		connector.setDriverDestination_name(target.getName());
		connector.setChannelMode(mode.getCode());
		connector.setState(111L);
		connector.setIsAccount(1L);
		connector.setHistoryEnabled("1");
		return connectors().insert(connector, null, null, TOKEN, REALM);
	}

	private static ObjectClassBean objectClass(DriverBean driver, String name) throws Exception {
		ObjectClassBean filter = new ObjectClassBean();
		filter.setName(name);
		return drivers().findObjectClass(filter, driver, new Paging(100), TOKEN, REALM).stream()
				.filter(c -> name.equals(c.getName())).findFirst().get();
	}

	private static ObjectClassFieldBean field(ObjectClassBean objectClass, String name) throws Exception {
		ObjectClassFieldBean filter = new ObjectClassFieldBean();
		filter.setName(name);
		return drivers().findObjectClassField(filter, objectClass, new Paging(100), TOKEN, REALM).stream()
				.filter(f -> name.equals(f.getName())).findFirst().get();
	}

	/** Maps source fields to destination fields: pairs "SOURCE=DEST", a leading "*" marks a key field. */
	private static void map(ConnectorBean connector, ChannelMode mode, DriverBean source, String sourceClass,
			DriverBean destination, String destinationClass, String... pairs) throws Exception {
		ObjectClassBean from = objectClass(source, sourceClass);
		ObjectClassBean to = objectClass(destination, destinationClass);
		BeanList<MappingBean> mappings = new BeanList<>();
		for (String pair : pairs) {
			String[] names = pair.replace("*", "").split("=");
			ObjectClassFieldBean sourceField = field(from, names[0]);
			MappingSourceFieldBean sourceFieldBean = new MappingSourceFieldBean();
			sourceFieldBean.setFixedValue(0L);
			sourceFieldBean.setObjectClassField_id(sourceField.getId());
			sourceFieldBean.setObjectClassField_name(sourceField.getName());
			FunctionBean direct = new FunctionBean();
			direct.setId(1L);
			direct.setName("DIRECT");
			MappingBean mapping = new MappingBean();
			mapping.setSourceObjectClass(from);
			mapping.setDestinationBean(field(to, names[1]));
			mapping.setFunctionBean(direct);
			mapping.setSourceFieldBean(new ArrayList<>(List.of(sourceFieldBean)));
			mapping.setMappingKey(pair.startsWith("*"));
			mappings.add(mapping);
		}
		TestBackend.lookup("connector.MappingEJBRemote", MappingRemote.class).insert(mappings, connector, mode, null,
				TOKEN, REALM);
	}

	/** The connector with its CONNECTOR job, as the connector list shows it. */
	private static ConnectorBean withJob(ConnectorBean connector) throws Exception {
		ConnectorBean filter = new ConnectorBean();
		filter.setName(connector.getName());
		return connectors().findConnectorChannel(filter, new Paging(10), TOKEN, REALM).get(0);
	}

	private static List<ConnectorHistoryBean> history(ConnectorBean connector) throws Exception {
		ConnectorHistoryBean filter = new ConnectorHistoryBean();
		filter.setConnector_id(connector.getId());
		return TestBackend.lookup("connector.ConnectorHistoryEJBRemote", ConnectorHistoryRemote.class).find(filter,
				new Paging(100), TOKEN, REALM);
	}

	/**
	 * Starts the CONNECTOR job once, as the front end's start does, waits for the scheduler's run
	 * and checks that no event of the run failed.
	 */
	private static void run(ConnectorBean connector) throws Exception {
		int runs = history(connector).size() + 1;
		ConnectorBean job = withJob(connector);
		job.setState(211L);
		job.setJobConnectorCronRespawn(null);
		job.setJobFixedDate(null);
		connectors().setConnectorJob(job, OperationMode.CONNECTOR, false, null, TOKEN, REALM);
		connectors().startConnector(job, OperationMode.CONNECTOR, false, null, TOKEN, REALM);
		long end = System.currentTimeMillis() + 60_000;
		do {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for run " + runs + " of " + connector.getName());
			Thread.sleep(200);
			job = withJob(connector);
		} while (history(connector).size() < runs || !Long.valueOf(0L).equals(job.getJobStatus()) || job.getJobEndTime() == null);
		assertTrue(job.getJobError().contains("Error\t: 0"), job.getJobError());
	}

	/** An outbound event of the governance core for the target, with its change log (JSON) if any. */
	private static void event(String target, LiveEvents operation, String user, String attr1, String attr2, String changeLog)
			throws Exception {
		Long eventOut = null;
		if (changeLog != null) {
			long log = TestRows.insert(IdeasApplications.ACCESSGOVERNANCECORE,
					"insert into change_log (blob, operation) values (?, 'ACCOUNT') returning id",
					changeLog.getBytes(StandardCharsets.UTF_8));
			eventOut = TestRows.insert(IdeasApplications.ACCESSGOVERNANCECORE,
					"insert into event_out (change_log_id) values (?) returning id", log);
		}
		TestRows.insert(IdeasApplications.ACCESSGOVERNANCECORE,
				"insert into user_event_erc (operation, cod_operation, target, user_id, attr1, attr2, attr3, event_out_id)"
						+ " values (?, 'CO' || ?, ?, ?, ?, ?, '000000', ?) returning id",
				operation.getOperation(), operation.getOperation(), target, user, attr1, attr2, eventOut);
	}

	/** A change log of account attributes from triples: name, old value (null for none), new value. */
	private static String changeLog(String... triples) {
		List<String> changes = new ArrayList<>();
		for (int i = 0; i < triples.length; i += 3) {
			changes.add("\"LOCAL_FIXED:" + triples[i] + "\": {\"oldValues\": [" + (triples[i + 1] == null ? "" : "\"" + triples[i + 1] + "\"")
					+ "], \"newValues\": [\"" + triples[i + 2] + "\"]}");
		}
		return "{\"attributes\": {" + String.join(", ", changes) + "}}";
	}

	@Test
	void theConnectionIsCheckedAndTheUserSchemaImported() throws Exception {
		DriverBean driver = sapDriver("check_" + unique, unique);

		drivers().checkConnection(driver, TOKEN, REALM);
		drivers().addDriverSchema(driver, TOKEN, REALM);

		BeanList<ObjectClassBean> classes = drivers().findObjectClass(null, driver, new Paging(100), TOKEN, REALM);
		assertEquals(List.of("US"), classes.stream().map(ObjectClassBean::getName).collect(Collectors.toList()));
		List<String> fields = drivers().findObjectClassField(null, classes.get(0), new Paging(1000), TOKEN, REALM)
				.stream().map(ObjectClassFieldBean::getName).collect(Collectors.toList());
		assertTrue(fields.containsAll(List.of("USERNAME", "ADDRESS:LASTNAME", "LOGONDATA:USTYP", "AGR_NAME", "BAPIPROF",
				"driver_password", "driver_user_disabled")), fields.toString());
	}

	/**
	 * The governance core's account and permission events reach the system: roles go through one
	 * connector (permission name to role), profiles through a second target on the same system
	 * (permission name to profile).
	 */
	@Test
	void governanceEventsCreateChangeLockUnlockAndDeleteTheUserAndItsRolesAndProfiles() throws Exception {
		DriverBean governance = governance();
		DriverBean roles = sapDriver("roles_" + unique, unique);
		drivers().addDriverSchema(roles, TOKEN, REALM);
		DriverBean profiles = sapDriver("profiles_" + unique, unique);
		drivers().addDriverSchema(profiles, TOKEN, REALM);
		ConnectorBean rolesConnector = connector("roles_" + unique, roles, ChannelMode.WRITETO);
		map(rolesConnector, ChannelMode.WRITETO, governance, "ACCOUNT", roles, "US", "*CODE=USERNAME",
				"NAME=ADDRESS:FIRSTNAME", "SURNAME=ADDRESS:LASTNAME", "PASSWORD=driver_password",
				"DISABLED=driver_user_disabled");
		map(rolesConnector, ChannelMode.WRITETO, governance, "ASSIGNMENT", roles, "US", "*ACCOUNT_CODE=USERNAME",
				"ENTITLEMENT_NAME=AGR_NAME");
		ConnectorBean profilesConnector = connector("profiles_" + unique, profiles, ChannelMode.WRITETO);
		map(profilesConnector, ChannelMode.WRITETO, governance, "ASSIGNMENT", profiles, "US", "*ACCOUNT_CODE=USERNAME",
				"ENTITLEMENT_NAME=BAPIPROF");

		String target = roles.getValue();
		event(target, LiveEvents.OUT_ACCOUNTCREATE, "JDOE", null, "Init$000", changeLog("name", null, "John", "surname", null, "Doe"));
		event(target, LiveEvents.OUT_ACCOUNTMODIFY, "JDOE", null, null, changeLog("surname", "Doe", "Doe-Smith"));
		event(target, LiveEvents.OUT_PERMISSIONADD, "JDOE", "Z_ROLE_A", "ROLE", null);
		event(target, LiveEvents.OUT_PERMISSIONADD, "JDOE", "Z_ROLE_B", "ROLE", null);
		event(target, LiveEvents.OUT_ACCOUNTDISABLE, "JDOE", null, null, null);
		run(rolesConnector);
		DataBean jdoe = account(unique, "JDOE");
		assertEquals("John", jdoe.getCurrentAttribute("ADDRESS:FIRSTNAME"));
		assertEquals("Doe-Smith", jdoe.getCurrentAttribute("ADDRESS:LASTNAME"));
		assertEquals(List.of("Z_ROLE_A", "Z_ROLE_B"), roles(jdoe));
		assertEquals("L", jdoe.getCurrentAttribute("ISLOCKED:LOCAL_LOCK"));

		event(profiles.getValue(), LiveEvents.OUT_PERMISSIONADD, "JDOE", "Z_PROF_1", "PROFILE", null);
		event(profiles.getValue(), LiveEvents.OUT_PERMISSIONADD, "JDOE", "Z_PROF_2", "PROFILE", null);
		event(profiles.getValue(), LiveEvents.OUT_PERMISSIONREMOVE, "JDOE", "Z_PROF_1", "PROFILE", null);
		run(profilesConnector);
		event(target, LiveEvents.OUT_ACCOUNTENABLE, "JDOE", null, null, null);
		event(target, LiveEvents.OUT_ACCOUNTPWDCHANGE, "JDOE", null, "New$001", null);
		event(target, LiveEvents.OUT_PERMISSIONREMOVE, "JDOE", "Z_ROLE_A", "ROLE", null);
		run(rolesConnector);
		jdoe = account(unique, "JDOE");
		assertEquals(List.of("Z_ROLE_B"), roles(jdoe));
		assertEquals(List.of("Z_PROF_2"), jdoe.getCurrentAttribute(SAPR3.ATTR_PROFILE));
		assertEquals("U", jdoe.getCurrentAttribute("ISLOCKED:LOCAL_LOCK"));
		// the new password signs the user on
		signOn(unique, "JDOE", "New$001").closeConnection();

		event(target, LiveEvents.OUT_ACCOUNTREMOVE, "JDOE", null, null, null);
		run(rolesConnector);
		assertNull(account(unique, "JDOE"));
	}

	/** The inbound events of the target, "operation code permission" in id order. */
	private static List<String> targetEvents(String target) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(Global.getSetting("db.url"), Global.getSetting("db.user"),
				Global.getSetting("db.password"));
				PreparedStatement ps = c.prepareStatement("select operation, code, functionality from "
						+ TestRows.schema(IdeasApplications.ACCESSGOVERNANCECORE) + ".event_target where target = ? order by id")) {
			ps.setString(1, target);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				rows.add(rs.getLong(1) + " " + rs.getString(2) + " " + rs.getString(3));
		}
		return rows;
	}

	/** A full load reads every user of the system and gives one event per user and role. */
	@Test
	void readFromLoadsEveryUserOnceForEachOfItsRoles() throws Exception {
		DriverBean governance = governance();
		DriverBean sap = sapDriver("read_" + unique, unique);
		drivers().addDriverSchema(sap, TOKEN, REALM);
		SAPR3 system = signOn(unique, "RFCADMIN", "Secret1");
		for (String[] user : new String[][] { { "JDOE", "Z_ROLE_A", "Z_ROLE_B" }, { "ASMITH", "Z_ROLE_C" } }) {
			DataBean bean = new DataBean(SAPR3.OBJECT_CLASS_USER);
			bean.setCurrentAttributeValue(SAPR3.ATTR_UID, user[0]);
			bean.setCurrentAttributeValue(SAPR3.SYSTEM_ATTR_PASSWORD, "Init$000");
			bean.setCurrentAttributeValue(SAPR3.ATTR_ROLE_OLD, new ArrayList<>(List.of(user).subList(1, user.length)));
			system.createObject(null, bean);
		}
		system.closeConnection();
		ConnectorBean connector = connector("read_" + unique, sap, ChannelMode.READFROM);
		map(connector, ChannelMode.READFROM, sap, "US", governance, "ASSIGNMENT", "USERNAME=ACCOUNT_CODE",
				"AGR_NAME=ENTITLEMENT_NAME");

		run(connector);

		long add = LiveEvents.TARGET_PERMISSIONADD.getOperation();
		assertEquals(List.of(add + " ASMITH Z_ROLE_C", add + " JDOE Z_ROLE_A", add + " JDOE Z_ROLE_B", add + " RFCADMIN null"),
				targetEvents(sap.getValue()));
	}
}
