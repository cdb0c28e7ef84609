/*
 * Tests the legacy platform driver end to end, working through the back end's remote EJBs in the
 * realm legacy. A synchronized, lazy helper turns driver 1 into that driver once per run and
 * caches it in a static field that every test shares. The csv helper gives each target its own in
 * and out folders and imports its schema. Each test pairs the platform with CSV targets in
 * connectors, maps their classes, and runs them through the scheduler. It then checks the outcome
 * by querying the realm's schema: the schema classes, the rows written on read, the file and
 * feedback on write, and the reconciliation cache.
 */
package com.norterix.ideasconnector.drivers.ideas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;

/**
 * The legacy platform driver as the governance side of connectors, set up as a user does through
 * the remote EJBs in a realm of the legacy platform: one schema holds both the connector module's
 * tables and the platform's (settings schema.CONNECTORS.legacy = schema.ACCESSGOVERNANCECORE.legacy),
 * and its driver 1 runs IdeasDriver. The targets are CSV files; the scheduler runs the connectors.
 */
class IdeasDriverTest {

	private static final String REALM = "legacy";
	private static final String IDEAS = "com.norterix.ideasconnector.drivers.ideas.IdeasDriver";
	private static final String CSV = "com.norterix.ideasconnector.drivers.csv.Csv";
	/**
	 * Shared by all instances, so each test gets a distinct suffix even within the same
	 * millisecond.
	 */
	private static final AtomicInteger COUNTER = new AtomicInteger();

	/**
	 * Stays null until platform() finishes every setup step; it is set only at the end, so a
	 * failed setup is retried on the next call.
	 */
	private static DriverBean platform;

	@TempDir
	Path dir;

	/**
	 * Drivers, connectors and codes in the shared realm schema carry this suffix so they do not
	 * collide with earlier runs, e.g. ideas12345_3.
	 */
	private final String unique = "ideas" + System.currentTimeMillis() % 100000 + "_" + COUNTER.incrementAndGet();

	/**
	 * Driver 1 of the realm made the legacy platform driver: its profile runs IdeasDriver, its
	 * properties name the database (for the schema of the tables) and the user columns an account
	 * event carries; then its schema is read. Once per run.
	 */
	private static synchronized DriverBean platform() throws Exception {
		// The method is synchronized, so tests running at once cannot both pass this check and
		// configure driver 1 twice.
		if (platform == null) {
			Drivers.drivers(); // the back end (and its fresh schemas) first
			// Fails with a readable message when the back end has no connectors schema for the
			// realm, before any EJB call is made against it.
			assertNotNull(Global.getDBUser(IdeasApplications.CONNECTORS, REALM), "no schema for the realm " + REALM);
			ClassNameRemote classNames = TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class);
			ClassNameBean filter = new ClassNameBean();
			filter.setId(1L);
			// The class name with id 1 is switched to IdeasDriver; get(0) throws if it is missing.
			ClassNameBean profile = classNames.find(filter, new Paging(10), TestBackend.TOKEN, REALM).get(0);
			profile.setValue(IDEAS);
			classNames.modify(profile, TestBackend.TOKEN, REALM);

			DriverBean driverFilter = new DriverBean();
			driverFilter.setId(1L);
			DriverBean driver = Drivers.drivers().find(driverFilter, new Paging(10), TestBackend.TOKEN, REALM).get(0);
			// The JDBC settings are copied from the back end's own db settings, so the driver
			// reaches the same database. ideasUserPersonalData names SURNAME and EMAIL, which the
			// write test maps into account columns.
			Drivers.drivers().modify(Drivers.properties("jdbcUrl", Global.getSetting("db.url"), "jdbcUsername",
					Global.getSetting("db.user"), "jdbcPassword", Global.getSetting("db.password"), "jdbcDriverClassName",
					"org.postgresql.Driver", "ideasUserPersonalData", "SURNAME,EMAIL"), driver, null, TestBackend.TOKEN, REALM);
			// The schema is read only after the class and properties are saved.
			Drivers.drivers().addDriverSchema(driver, TestBackend.TOKEN, REALM);
			platform = driver;
		}
		return platform;
	}

	/** A CSV target of the realm reading dir/name/in and writing dir/name/out, with the columns. */
	private DriverBean csv(String name, String columns) throws Exception {
		Path home = dir.resolve(name);
		Files.createDirectories(home.resolve("in"));
		Files.createDirectories(home.resolve("out"));
		// The same column list serves both for reading and for writing. formatFileName string(out)
		// gives the fixed file out.csv that the write test reads.
		DriverBean driver = Drivers.driver(REALM, name + "_" + unique, CSV, new String[] { "pathFile",
				home.resolve("in").toString(), "csvSeparator", ",", "attributesColumnsName", columns, "PathForEvents",
				home.resolve("out").toString(), "howToWriteColumns", columns, "formatFileName", "string(out)" });
		// Importing the schema creates the CSVDriver object class that Connectors.map refers to.
		Drivers.drivers().addDriverSchema(driver, TestBackend.TOKEN, REALM);
		return driver;
	}

	/** The file the CSV target named name reads. */
	private void file(String name, String content) throws Exception {
		// Each target reads a single file, rows.csv in its in folder.
		Files.writeString(dir.resolve(name).resolve("in").resolve("rows.csv"), content, StandardCharsets.ISO_8859_1);
	}

	/** A stopped connector of the platform (driver 1) and the target, with history on. */
	private ConnectorBean connector(DriverBean target, ChannelMode mode, String... properties) throws Exception {
		// The connector name is derived from the target name, so each target has one connector;
		// the true flag turns history on, which the write test reads.
		return Connectors.insert(Connectors.bean("conn_" + target.getName(), platform(), target, mode, true), REALM,
				properties);
	}

	/** The field names of the driver's object class, sorted. */
	private static List<String> fields(DriverBean driver, String objectClass) throws Exception {
		// toList gives a sorted list that compares equal to a List.of of the same names.
		return Drivers.drivers().findObjectClassField(null, Connectors.objectClass(driver, objectClass, REALM),
				new Paging(100), TestBackend.TOKEN, REALM).stream().map(ObjectClassFieldBean::getName).sorted().toList();
	}

	/** The rows of the query in the realm's schema, each row's columns joined by spaces. */
	private static List<String> rows(String sql, Object... values) throws Exception {
		// Rows come back as strings with columns joined by spaces; a null column shows as null, as
		// in the reconciliation check.
		return TestRows.rows(REALM, IdeasApplications.CONNECTORS, sql, values);
	}

	private static long insert(String sql, Object... values) throws Exception {
		// Expects a returning id statement; the first column of its single row is parsed as the
		// new id.
		return Long.parseLong(rows(sql, values).get(0));
	}

	@Test
	void getSchemaGivesTheUserOuAccountItRoleAndPermissionClasses() throws Exception {
		DriverBean ideas = platform();

		List<String> classes = Drivers.drivers().findObjectClass(null, ideas, new Paging(100), TestBackend.TOKEN, REALM).stream()
				.map(ObjectClassBean::getName).sorted().toList();

		// The five classes come from the schema import done in platform(), sorted by name.
		assertEquals(List.of("ACCOUNT", "ITROLE", "ORGANIZATIONAL_UNIT", "PERMISSION", "USER"), classes);
		// the user and unit columns are those of the platform's tables
		assertEquals(List.of("DISPLAY_NAME", "DN", "EMAIL", "ID", "IDENTITY_UID", "LAST_MOD_TIME", "NAME", "OU", "PM_CODE",
				"SURNAME"), fields(ideas, "USER"));
		assertEquals(List.of("DESCRIPTION", "ID", "LAST_MOD_TIME", "NAME", "OU", "PARENT_OU"),
				fields(ideas, "ORGANIZATIONAL_UNIT"));
		// containsAll, since the account class has more fields than the ones checked.
		assertTrue(fields(ideas, "ACCOUNT").containsAll(List.of("CODE", "DISABLED", "PASSWORD", "PERMISSION")));
		assertEquals(List.of("ACCOUNT_CODE", "APPLICATION", "NAME", "TYPE"), fields(ideas, "PERMISSION"));
		assertEquals(List.of("APPLICATION", "NAME", "PERMISSION"), fields(ideas, "ITROLE"));
	}

	@Test
	void readFromWritesUsersAndUnitsAndQueuesAccountsPermissionsAndRolesForThePlatform() throws Exception {
		DriverBean ideas = platform();
		DriverBean users = csv("users", "ID,OU,NAME,MAIL");
		DriverBean units = csv("units", "OU,NAME,PARENT");
		DriverBean accounts = csv("accounts", "ID,NAME,MAIL");
		DriverBean permissions = csv("permissions", "PERM,TYPE,ID");
		DriverBean roles = csv("roles", "ROLE,APP");
		List<ConnectorBean> all = new ArrayList<>();
		// Each entry holds the target driver, the platform class it feeds, and source=target
		// column mappings.
		for (Object[] c : new Object[][] { { users, "USER", new String[] { "ID=PM_CODE", "OU=OU", "NAME=NAME", "MAIL=EMAIL" } },
				{ units, "ORGANIZATIONAL_UNIT", new String[] { "OU=OU", "NAME=NAME", "PARENT=PARENT_OU" } },
				{ accounts, "ACCOUNT", new String[] { "ID=CODE", "NAME=GIVEN_NAME", "MAIL=EMAIL" } },
				{ permissions, "PERMISSION", new String[] { "PERM=NAME", "TYPE=TYPE", "ID=ACCOUNT_CODE" } },
				{ roles, "ITROLE", new String[] { "ROLE=NAME", "APP=APPLICATION" } } }) {
			ConnectorBean connector = connector((DriverBean) c[0], ChannelMode.READFROM);
			// For READFROM the CSV driver's class is the source and the platform class the
			// destination.
			Connectors.map(REALM, connector, ChannelMode.READFROM, (DriverBean) c[0], "CSVDriver", ideas, (String) c[1],
					(String[]) c[2]);
			all.add(connector);
		}
		// Users and units get unique codes, because their rows stay in the shared schema across
		// runs and are looked up by code.
		file("users", "u_" + unique + ",ou1,Ann,ann@x\n");
		file("units", "ou_" + unique + ",Sales,root\n");
		file("accounts", "a1,Ann,ann@x\n");
		file("permissions", "READ,GROUP,a1\n");
		file("roles", "ROLE1,APP1\n");

		for (ConnectorBean connector : all) {
			// All connectors are started before any is awaited, so they may run concurrently; each
			// await waits for one run of its connector.
			Connectors.start(connector, OperationMode.CONNECTOR, REALM);
		}
		for (ConnectorBean connector : all) {
			Connectors.await(connector, OperationMode.CONNECTOR, 1, REALM);
		}

		// Users and units are written straight into the platform's tables.
		assertEquals(List.of("ou1 Ann ann@x"), rows("select ou, name, email from user_erc where pm_code = ?", "u_" + unique));
		assertEquals(List.of("Sales root"),
				rows("select name, parent_ou from organizational_unit_erc where ou = ?", "ou_" + unique));
		// Accounts, permissions and roles are instead queued in event_target under the target
		// value, with operations 10, 1 and 22; account rows get state 0.
		assertEquals(List.of("10 a1 Ann ann@x 0"),
				rows("select operation, code, name, email, state from event_target where target = ?", accounts.getValue()));
		assertEquals(List.of("1 a1 READ GROUP"), rows(
				"select operation, code, functionality, functionality_type from event_target where target = ?",
				permissions.getValue()));
		assertEquals(List.of("22 ROLE1 APP1"),
				rows("select operation, code, application from event_target where target = ?", roles.getValue()));
	}

	@Test
	void writeToTurnsThePendingUserEventsOfTheTargetIntoAccountEventsAndSetsTheirStatus() throws Exception {
		DriverBean ideas = platform();
		DriverBean csv = csv("events", "ID,NAME,MAIL");
		ConnectorBean connector = connector(csv, ChannelMode.WRITETO);
		// The direction is reversed here: the platform's ACCOUNT is the source and SURNAME and
		// EMAIL come from the user row of the event.
		Connectors.map(REALM, connector, ChannelMode.WRITETO, ideas, "ACCOUNT", csv, "CSVDriver", "CODE=ID", "SURNAME=NAME",
				"EMAIL=MAIL");
		// The driver's value serves as both the application and the target column of each event,
		// which is how events are matched to this target.
		String target = csv.getValue();
		// the status that each update sets, kept (the driver deletes the row once done)
		Connectors.recordFeedback(REALM);
		long person = insert("insert into user_erc (pm_code, surname, email) values (?, 'Lee', 'lee@x') returning id",
				"p_" + unique);
		String event = "insert into user_event_erc (user_erc, operation, cod_operation, application, target, user_id,"
				+ " attr1, attr3) values (?, ?, 'PM', ?, ?, ?, ?, ?) returning id";
		// an unknown operation is turned off first, and the events after it still run
		long unknown = insert(event, person, 99, target, target, "acc3", null, null);
		// Operation 8 carries attr1 and attr3, operation 9 carries none, and the last event names
		// another target.
		long create = insert(event, person, 8, target, target, "acc1", "acc1", "000000");
		long remove = insert(event, person, 9, target, target, "acc2", null, null);
		long other = insert(event, person, 8, "other_" + unique, "other_" + unique, "acc4", "acc4", "000000");

		// One run of the connector handles every pending event of this target.
		Connectors.run(connector, OperationMode.CONNECTOR, 1, REALM);

		// The create row takes the surname and email from user_erc; the remove row has only the
		// code. The unknown operation writes no row.
		assertEquals("acc1,Lee,lee@x\nacc2,,\n",
				Files.readString(dir.resolve("events").resolve("out").resolve("out.csv"), StandardCharsets.ISO_8859_1));
		// done events are deleted; the other target's event waits
		assertEquals("1 ", Connectors.feedback(create, REALM));
		// Status 1 marks a finished event; the unknown operation gets 2.
		assertEquals("1 ", Connectors.feedback(remove, REALM));
		assertEquals("2 ", Connectors.feedback(unknown, REALM));
		assertEquals(" (pending)", Connectors.feedback(other, REALM));
		// The run's history result is 0 even though one event got status 2.
		assertEquals(0, Connectors.history(connector, REALM).get(0).getResult().intValue());
	}

	@Test
	void fullReconciliationFillsTheTargetCacheThroughHiberSynclean() throws Exception {
		DriverBean ideas = platform();
		DriverBean csv = csv("recon", "ID,PERM,APP");
		// reconciliationCode 7 comes back as process_id in every target_auth row.
		ConnectorBean connector = connector(csv, ChannelMode.RECONCILIATION, "reconciliationCode", "7");
		Connectors.map(REALM, connector, ChannelMode.RECONCILIATION, csv, "CSVDriver", ideas, "PERMISSION",
				"ID=ACCOUNT_CODE", "PERM=NAME", "APP=APPLICATION");
		file("recon", "ann,READ,APP1\nbob,WRITE,APP1\n");

		Connectors.run(connector, OperationMode.RIC_DOWN_COMPARE, 1, REALM);

		// Ordered by tipo_record then cod_utente: one B row per CSV line with status U, then a
		// single F row with the values 000, L, END, a null application and the process id.
		assertEquals(List.of("B ann U READ APP1 7", "B bob U WRITE APP1 7", "F 000 L END null 7"),
				rows("select tipo_record, cod_utente, stato_utente, profilo, cod_applicazione, process_id from target_auth"
						+ " where connector_id = ? order by 1, 2", connector.getId()));
	}
}
