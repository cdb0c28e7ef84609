/*
 * Runs the SAP driver end to end against a system whose ID is the test's unique string. Driver
 * beans are built from a fixed property list. Their schemas are added before connectors map
 * governance-core objects onto the user class "US". Queued events are inserted as governance-core
 * rows, and a connector run carries them to the system. Results are then checked by signing the
 * driver on to the system directly.
 */
package com.norterix.ideasconnector.drivers.sapr3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.logger.Logger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.enumerations.LiveEvents;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;
import com.norterix.ideasconnector.utility.DriverBeanConverter;

/** The SAP driver on the in-memory system, set up and run as a user does through the remote EJBs. */
class SAPR3Test {

	private static final String TOKEN = TestBackend.TOKEN;
	private static final String REALM = TestBackend.REALM;
	private static final AtomicInteger COUNTER = new AtomicInteger();

	/**
	 * JUnit makes a new instance per test method, so each test gets its own name and system ID;
	 * for example, at a clock of 1234567890123 ms the first instance gives "sap90123_1", and the
	 * counter keeps two instances made in the same millisecond apart.
	 */
	private final String unique = "sap" + System.currentTimeMillis() % 100000 + "_" + COUNTER.incrementAndGet();

	/** An SAP driver (target name = driver name) on the system with that ID, signed on as the user. */
	private static DriverBean sapDriver(String name, String system) throws Exception {
		// Signs on with the RFCADMIN credentials, the same ones account() uses to read the system
		// back.
		return Drivers.driver(name, SAPR3.class.getName(), properties(system, "RFCADMIN", "Secret1"));
	}

	private static String[] properties(String system, String user, String password) {
		// Alternating property name and value entries; only the system ID, user and password vary
		// between callers.
		return new String[] { "repositoryName", system, "hostnameConnection", "127.0.0.1", "client", "100",
				"systemNumber", "00", "useridConnection", user, "passwordConnection", password, "language", "EN" };
	}

	/** The driver signed on to the system directly, to look at what the runs left there. */
	private static SAPR3 signOn(String system, String user, String password) throws Exception {
		BeanList<DriverPropertyBean> list = Drivers.properties(properties(system, user, password));
		DriverBean bean = new DriverBean();
		bean.setName(system);
		bean.setValue(system);
		SAPR3 sap = new SAPR3();
		sap.setLogger(Logger.getImpl(SAPR3Test.class));
		// The bean's name and value are both the system ID; init must come before openConnection,
		// and the caller owns the open connection and must close it.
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
			// readObject is only called once findObject has found the user, so a missing account
			// gives null rather than a read of nothing.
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
		// Keeps the text before the first '|', so "Z_ROLE_A|X" becomes "Z_ROLE_A"; an entry
		// without '|' makes substring(0, -1) throw.
		return roles.stream().map(r -> r.substring(0, r.indexOf('|'))).collect(Collectors.toList());
	}

	private static DriverRemote drivers() throws Exception {
		return Drivers.drivers();
	}

	/**
	 * Starts the CONNECTOR job once, as the front end's start does, waits for the scheduler's run
	 * and checks that no event of the run failed.
	 */
	private static void run(ConnectorBean connector) throws Exception {
		// Passes the history size plus one, so after two earlier runs it asks for the third run
		// rather than returning an old one.
		ConnectorBean job = Connectors.run(connector, Connectors.history(connector).size() + 1);
		// The job error text doubles as the failure message, so a failed run shows its own report.
		assertTrue(job.getJobError().contains("Error\t: 0"), job.getJobError());
	}

	/** An outbound event of the governance core for the target, with its change log (JSON) if any. */
	private static void event(String target, LiveEvents operation, String user, String attr1, String attr2, String changeLog)
			throws Exception {
		// Stays null without a change log, so the event row then has no event_out_id.
		Long eventOut = null;
		if (changeLog != null) {
			// The change log row is written first because its generated id goes into event_out,
			// whose id is in turn linked from the event row.
			long log = TestRows.insert(IdeasApplications.ACCESSGOVERNANCECORE,
					"insert into change_log (blob, operation) values (?, 'ACCOUNT') returning id",
					changeLog.getBytes(StandardCharsets.UTF_8));
			eventOut = TestRows.insert(IdeasApplications.ACCESSGOVERNANCECORE,
					"insert into event_out (change_log_id) values (?) returning id", log);
		}
		// The operation number is bound twice: once as is and once prefixed with 'CO' by SQL
		// concatenation; attr3 is fixed at '000000'.
		TestRows.insert(IdeasApplications.ACCESSGOVERNANCECORE,
				"insert into user_event_erc (operation, cod_operation, target, user_id, attr1, attr2, attr3, event_out_id)"
						+ " values (?, 'CO' || ?, ?, ?, ?, ?, '000000', ?) returning id",
				operation.getOperation(), operation.getOperation(), target, user, attr1, attr2, eventOut);
	}

	/** A change log of account attributes from triples: name, old value (null for none), new value. */
	private static String changeLog(String... triples) {
		List<String> changes = new ArrayList<>();
		// Reads the arguments three at a time, so their count must be a multiple of three or the
		// last pass indexes past the end; ("surname", "Doe", "Doe-Smith") yields {"attributes":
		// {"LOCAL_FIXED:surname": {"oldValues": ["Doe"], "newValues": ["Doe-Smith"]}}}, and a null
		// old value gives an empty oldValues array.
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
		// The imported schema must hold exactly one object class, the user class "US".
		assertEquals(List.of("US"), classes.stream().map(ObjectClassBean::getName).collect(Collectors.toList()));
		List<String> fields = drivers().findObjectClassField(null, classes.get(0), new Paging(1000), TOKEN, REALM)
				.stream().map(ObjectClassFieldBean::getName).collect(Collectors.toList());
		// containsAll only checks that these fields are present, so the schema may carry more.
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
		DriverBean governance = Connectors.governance();
		DriverBean roles = sapDriver("roles_" + unique, unique);
		drivers().addDriverSchema(roles, TOKEN, REALM);
		DriverBean profiles = sapDriver("profiles_" + unique, unique);
		drivers().addDriverSchema(profiles, TOKEN, REALM);
		// Both drivers point at the same system unique; the roles connector maps ACCOUNT
		// attributes and ASSIGNMENT to AGR_NAME, while the profiles connector below maps only
		// ASSIGNMENT, to BAPIPROF.
		ConnectorBean rolesConnector = Connectors.connector("roles_" + unique, governance, roles, ChannelMode.WRITETO);
		Connectors.map(rolesConnector, ChannelMode.WRITETO, governance, "ACCOUNT", roles, "US", "*CODE=USERNAME",
				"NAME=ADDRESS:FIRSTNAME", "SURNAME=ADDRESS:LASTNAME", "PASSWORD=driver_password",
				"DISABLED=driver_user_disabled");
		Connectors.map(rolesConnector, ChannelMode.WRITETO, governance, "ASSIGNMENT", roles, "US",
				"*ACCOUNT_CODE=USERNAME", "ENTITLEMENT_NAME=AGR_NAME");
		ConnectorBean profilesConnector = Connectors.connector("profiles_" + unique, governance, profiles,
				ChannelMode.WRITETO);
		Connectors.map(profilesConnector, ChannelMode.WRITETO, governance, "ASSIGNMENT", profiles, "US",
				"*ACCOUNT_CODE=USERNAME", "ENTITLEMENT_NAME=BAPIPROF");

		// Account and role events are addressed to the roles driver's target value, so only
		// rolesConnector picks them up.
		String target = roles.getValue();
		// On create and password change attr2 carries the password; on permission events attr1 is
		// the permission and attr2 its type.
		event(target, LiveEvents.OUT_ACCOUNTCREATE, "JDOE", null, "Init$000", changeLog("name", null, "John", "surname", null, "Doe"));
		event(target, LiveEvents.OUT_ACCOUNTMODIFY, "JDOE", null, null, changeLog("surname", "Doe", "Doe-Smith"));
		event(target, LiveEvents.OUT_PERMISSIONADD, "JDOE", "Z_ROLE_A", "ROLE", null);
		event(target, LiveEvents.OUT_PERMISSIONADD, "JDOE", "Z_ROLE_B", "ROLE", null);
		event(target, LiveEvents.OUT_ACCOUNTDISABLE, "JDOE", null, null, null);
		// One run handles all five queued events: create, surname change, two role adds and the
		// lock, checked together below.
		run(rolesConnector);
		DataBean jdoe = account(unique, "JDOE");
		assertEquals("John", jdoe.getCurrentAttribute("ADDRESS:FIRSTNAME"));
		assertEquals("Doe-Smith", jdoe.getCurrentAttribute("ADDRESS:LASTNAME"));
		assertEquals(List.of("Z_ROLE_A", "Z_ROLE_B"), roles(jdoe));
		assertEquals("L", jdoe.getCurrentAttribute("ISLOCKED:LOCAL_LOCK"));

		// Profile events go to the second target and are run through profilesConnector; add 1, add
		// 2, then remove 1 should leave only Z_PROF_2.
		event(profiles.getValue(), LiveEvents.OUT_PERMISSIONADD, "JDOE", "Z_PROF_1", "PROFILE", null);
		event(profiles.getValue(), LiveEvents.OUT_PERMISSIONADD, "JDOE", "Z_PROF_2", "PROFILE", null);
		event(profiles.getValue(), LiveEvents.OUT_PERMISSIONREMOVE, "JDOE", "Z_PROF_1", "PROFILE", null);
		run(profilesConnector);
		// Queued for the roles target and handled together by the next rolesConnector run.
		event(target, LiveEvents.OUT_ACCOUNTENABLE, "JDOE", null, null, null);
		event(target, LiveEvents.OUT_ACCOUNTPWDCHANGE, "JDOE", null, "New$001", null);
		event(target, LiveEvents.OUT_PERMISSIONREMOVE, "JDOE", "Z_ROLE_A", "ROLE", null);
		run(rolesConnector);
		jdoe = account(unique, "JDOE");
		assertEquals(List.of("Z_ROLE_B"), roles(jdoe));
		assertEquals(List.of("Z_PROF_2"), jdoe.getCurrentAttribute(SAPR3.ATTR_PROFILE));
		// The lock flag flips from "L" after the disable to "U" after the enable.
		assertEquals("U", jdoe.getCurrentAttribute("ISLOCKED:LOCAL_LOCK"));
		// the new password signs the user on
		signOn(unique, "JDOE", "New$001").closeConnection();

		event(target, LiveEvents.OUT_ACCOUNTREMOVE, "JDOE", null, null, null);
		run(rolesConnector);
		// After the remove, findObject finds nothing and account() returns null.
		assertNull(account(unique, "JDOE"));
	}

	/** A full load reads every user of the system and gives one event per user and role. */
	@Test
	void readFromLoadsEveryUserOnceForEachOfItsRoles() throws Exception {
		DriverBean governance = Connectors.governance();
		DriverBean sap = sapDriver("read_" + unique, unique);
		drivers().addDriverSchema(sap, TOKEN, REALM);
		SAPR3 system = signOn(unique, "RFCADMIN", "Secret1");
		// Each row is a user name followed by its roles; the users are written straight through
		// the driver, not through events.
		for (String[] user : new String[][] { { "JDOE", "Z_ROLE_A", "Z_ROLE_B" }, { "ASMITH", "Z_ROLE_C" } }) {
			DataBean bean = new DataBean(SAPR3.OBJECT_CLASS_USER);
			bean.setCurrentAttributeValue(SAPR3.ATTR_UID, user[0]);
			bean.setCurrentAttributeValue(SAPR3.SYSTEM_ATTR_PASSWORD, "Init$000");
			// The roles go as a new ArrayList copied from the subList after the user name.
			bean.setCurrentAttributeValue(SAPR3.ATTR_ROLE_OLD, new ArrayList<>(List.of(user).subList(1, user.length)));
			system.createObject(null, bean);
		}
		system.closeConnection();
		// A READFROM connector maps the system's users to governance ASSIGNMENT rows, one per user
		// name and role.
		ConnectorBean connector = Connectors.connector("read_" + unique, governance, sap, ChannelMode.READFROM);
		Connectors.map(connector, ChannelMode.READFROM, sap, "US", governance, "ASSIGNMENT", "USERNAME=ACCOUNT_CODE",
				"AGR_NAME=ENTITLEMENT_NAME");

		run(connector);

		long add = LiveEvents.TARGET_PERMISSIONADD.getOperation();
		// RFCADMIN exists on the system without roles and still yields one event, with a null
		// functionality.
		assertEquals(List.of(add + " ASMITH Z_ROLE_C", add + " JDOE Z_ROLE_A", add + " JDOE Z_ROLE_B", add + " RFCADMIN null"),
				Connectors.targetEvents(sap.getValue(), "code", "functionality"));
	}
}
