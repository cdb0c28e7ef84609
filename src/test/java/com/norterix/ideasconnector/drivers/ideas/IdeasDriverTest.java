package com.norterix.ideasconnector.drivers.ideas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.FunctionBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingSourceFieldBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorHistoryRemote;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.norterix.ideasconnector.common.interfaces.remote.MappingRemote;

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
	private static final long TIMEOUT_MS = 60_000;
	private static final AtomicInteger COUNTER = new AtomicInteger();

	private static DriverBean platform;

	@TempDir
	Path dir;

	private final String unique = "ideas" + System.currentTimeMillis() % 100000 + "_" + COUNTER.incrementAndGet();

	private static DriverRemote drivers() throws Exception {
		return TestBackend.lookup("connector.DriverEJBRemote", DriverRemote.class);
	}

	private static ConnectorRemote connectors() throws Exception {
		return TestBackend.lookup("connector.ConnectorEJBRemote", ConnectorRemote.class);
	}

	private static DriverPropertyBean property(String name, String value) {
		DriverPropertyBean p = new DriverPropertyBean();
		p.setName(name);
		p.setValue(value);
		return p;
	}

	/**
	 * Driver 1 of the realm made the legacy platform driver: its profile runs IdeasDriver, its
	 * properties name the database (for the schema of the tables) and the user columns an account
	 * event carries; then its schema is read. Once per run.
	 */
	private static synchronized DriverBean platform() throws Exception {
		if (platform == null) {
			drivers(); // the back end (and its fresh schemas) first
			assertNotNull(Global.getDBUser(IdeasApplications.CONNECTORS, REALM), "no schema for the realm " + REALM);
			ClassNameRemote classNames = TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class);
			ClassNameBean filter = new ClassNameBean();
			filter.setId(1L);
			ClassNameBean profile = classNames.find(filter, new Paging(10), TestBackend.TOKEN, REALM).get(0);
			profile.setValue(IDEAS);
			classNames.modify(profile, TestBackend.TOKEN, REALM);

			DriverBean driverFilter = new DriverBean();
			driverFilter.setId(1L);
			DriverBean driver = drivers().find(driverFilter, new Paging(10), TestBackend.TOKEN, REALM).get(0);
			BeanList<DriverPropertyBean> properties = new BeanList<>();
			properties.add(property("jdbcUrl", Global.getSetting("db.url")));
			properties.add(property("jdbcUsername", Global.getSetting("db.user")));
			properties.add(property("jdbcPassword", Global.getSetting("db.password")));
			properties.add(property("jdbcDriverClassName", "org.postgresql.Driver"));
			properties.add(property("ideasUserPersonalData", "SURNAME,EMAIL"));
			drivers().modify(properties, driver, null, TestBackend.TOKEN, REALM);
			drivers().addDriverSchema(driver, TestBackend.TOKEN, REALM);
			platform = driver;
		}
		return platform;
	}

	/** A CSV target of the realm reading dir/name/in and writing dir/name/out, with the columns. */
	private DriverBean csv(String name, String columns) throws Exception {
		Path home = dir.resolve(name);
		Files.createDirectories(home.resolve("in"));
		Files.createDirectories(home.resolve("out"));
		ClassNameBean profile = new ClassNameBean();
		profile.setName("profile_" + name + "_" + unique);
		profile.setValue(CSV);
		profile.setDriverType_id(1L);
		profile.setIsAccount(1L);
		profile.setIsUser(1L);
		profile = TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class).insert(profile,
				TestBackend.TOKEN, REALM);
		DriverBean driver = new DriverBean();
		driver.setName(name + "_" + unique);
		driver.setValue(name + "_" + unique);
		driver.setClassNameRef_id(profile.getId());
		driver.setClassNameRef_name(profile.getName());
		driver.setMisaligned(false);
		driver.setMultitarget(false);
		BeanList<DriverPropertyBean> properties = new BeanList<>();
		properties.add(property("pathFile", home.resolve("in").toString()));
		properties.add(property("csvSeparator", ","));
		properties.add(property("attributesColumnsName", columns));
		properties.add(property("PathForEvents", home.resolve("out").toString()));
		properties.add(property("howToWriteColumns", columns));
		properties.add(property("formatFileName", "string(out)"));
		driver = drivers().insert(driver, properties, null, TestBackend.TOKEN, REALM);
		drivers().addDriverSchema(driver, TestBackend.TOKEN, REALM);
		return driver;
	}

	/** The file the CSV target named name reads. */
	private void file(String name, String content) throws Exception {
		Files.writeString(dir.resolve(name).resolve("in").resolve("rows.csv"), content, StandardCharsets.ISO_8859_1);
	}

	/** A stopped connector of the platform (driver 1) and the target, with history on. */
	private ConnectorBean connector(DriverBean target, ChannelMode mode, String... properties) throws Exception {
		ConnectorBean connector = new ConnectorBean();
		connector.setName("conn_" + target.getName());
		connector.setDriverSource_id(1L);
		connector.setDriverSource_name("Governance");
		connector.setDriverDestination_id(target.getId());
		connector.setDriverDestination_name(target.getName());
		connector.setChannelMode(mode.getCode());
		connector.setState(111L);
		connector.setIsAccount(1L);
		connector.setHistoryEnabled("1");
		BeanList<ConnectorPropertyBean> list = new BeanList<>();
		for (int i = 0; i < properties.length; i += 2) {
			ConnectorPropertyBean p = new ConnectorPropertyBean();
			p.setName(properties[i]);
			p.setValue(properties[i + 1]);
			list.add(p);
		}
		return connectors().insert(connector, list, null, TestBackend.TOKEN, REALM);
	}

	private static ObjectClassBean objectClass(DriverBean driver, String name) throws Exception {
		ObjectClassBean filter = new ObjectClassBean();
		filter.setName(name);
		return drivers().findObjectClass(filter, driver, new Paging(100), TestBackend.TOKEN, REALM).stream()
				.filter(c -> name.equals(c.getName())).findFirst().get();
	}

	private static List<String> fields(ObjectClassBean objectClass) throws Exception {
		return drivers().findObjectClassField(null, objectClass, new Paging(100), TestBackend.TOKEN, REALM).stream()
				.map(ObjectClassFieldBean::getName).sorted().toList();
	}

	private static ObjectClassFieldBean field(ObjectClassBean objectClass, String name) throws Exception {
		ObjectClassFieldBean filter = new ObjectClassFieldBean();
		filter.setName(name);
		return drivers().findObjectClassField(filter, objectClass, new Paging(100), TestBackend.TOKEN, REALM).stream()
				.filter(f -> name.equals(f.getName())).findFirst().get();
	}

	/** Maps source fields to destination fields (DIRECT), pairs "SOURCE=DEST". */
	private static void map(ConnectorBean connector, ChannelMode mode, DriverBean source, String sourceClass,
			DriverBean destination, String destinationClass, String... pairs) throws Exception {
		ObjectClassBean from = objectClass(source, sourceClass);
		ObjectClassBean to = objectClass(destination, destinationClass);
		BeanList<MappingBean> mappings = new BeanList<>();
		for (String pair : pairs) {
			String[] names = pair.split("=");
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
			mapping.setMappingKey(false);
			mappings.add(mapping);
		}
		TestBackend.lookup("connector.MappingEJBRemote", MappingRemote.class).insert(mappings, connector, mode, null,
				TestBackend.TOKEN, REALM);
	}

	private static List<ConnectorHistoryBean> history(ConnectorBean connector) throws Exception {
		ConnectorHistoryBean filter = new ConnectorHistoryBean();
		filter.setConnector_id(connector.getId());
		return TestBackend.lookup("connector.ConnectorHistoryEJBRemote", ConnectorHistoryRemote.class).find(filter,
				new Paging(100), TestBackend.TOKEN, REALM);
	}

	/** The connector with its job (connector or reconciliation job, by the mode). */
	private static ConnectorBean withJob(ConnectorBean connector, OperationMode mode) throws Exception {
		ConnectorBean filter = new ConnectorBean();
		filter.setName(connector.getName());
		return (mode == OperationMode.CONNECTOR
				? connectors().findConnectorChannel(filter, new Paging(10), TestBackend.TOKEN, REALM)
				: connectors().findReconciliationChannel(filter, new Paging(10), TestBackend.TOKEN, REALM)).get(0);
	}

	/** Starts the connector's job once in the mode, as the front end's start does. */
	private static void start(ConnectorBean connector, OperationMode mode) throws Exception {
		ConnectorBean job = withJob(connector, mode);
		if (mode == OperationMode.CONNECTOR) {
			job.setState(211L);
			job.setJobConnectorCronRespawn(null);
		} else {
			job.setState(121L);
			job.setJobReconciliationCronRespawn(null);
		}
		job.setJobFixedDate(null);
		connectors().setConnectorJob(job, mode, false, null, TestBackend.TOKEN, REALM);
		connectors().startConnector(job, mode, false, null, TestBackend.TOKEN, REALM);
	}

	/** Waits until the scheduler has ended the connector's runs-th run. */
	private static void await(ConnectorBean connector, OperationMode mode, int runs) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			ConnectorBean job = withJob(connector, mode);
			if (history(connector).size() >= runs && Long.valueOf(0L).equals(job.getJobStatus())
					&& job.getJobEndTime() != null) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for run " + runs + " of " + connector.getName());
			}
			Thread.sleep(200);
		}
	}

	private static Connection db() throws Exception {
		String password = Global.getSetting("db.password");
		Connection c = DriverManager.getConnection(Global.getSetting("db.url"), Global.getSetting("db.user"),
				password == null ? "" : password);
		try (PreparedStatement ps = c.prepareStatement("select set_config('search_path', ?, false)")) {
			ps.setString(1, Global.getDBUser(IdeasApplications.CONNECTORS, REALM));
			ps.execute();
		}
		return c;
	}

	/** The rows of the query in the realm's schema, each row's columns joined by spaces. */
	private static List<String> rows(String sql, Object... values) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = db(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				List<String> columns = new ArrayList<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					columns.add(rs.getString(i));
				}
				rows.add(String.join(" ", columns));
			}
		}
		return rows;
	}

	private static long insert(String sql, Object... values) throws Exception {
		return Long.parseLong(rows(sql, values).get(0));
	}

	@Test
	void getSchemaGivesTheUserOuAccountItRoleAndPermissionClasses() throws Exception {
		DriverBean ideas = platform();

		List<String> classes = drivers().findObjectClass(null, ideas, new Paging(100), TestBackend.TOKEN, REALM).stream()
				.map(ObjectClassBean::getName).sorted().toList();

		assertEquals(List.of("ACCOUNT", "ITROLE", "ORGANIZATIONAL_UNIT", "PERMISSION", "USER"), classes);
		// the user and unit columns are those of the platform's tables
		assertEquals(List.of("DISPLAY_NAME", "DN", "EMAIL", "ID", "IDENTITY_UID", "LAST_MOD_TIME", "NAME", "OU", "PM_CODE",
				"SURNAME"), fields(objectClass(ideas, "USER")));
		assertEquals(List.of("DESCRIPTION", "ID", "LAST_MOD_TIME", "NAME", "OU", "PARENT_OU"),
				fields(objectClass(ideas, "ORGANIZATIONAL_UNIT")));
		assertTrue(fields(objectClass(ideas, "ACCOUNT")).containsAll(List.of("CODE", "DISABLED", "PASSWORD", "PERMISSION")));
		assertEquals(List.of("ACCOUNT_CODE", "APPLICATION", "NAME", "TYPE"), fields(objectClass(ideas, "PERMISSION")));
		assertEquals(List.of("APPLICATION", "NAME", "PERMISSION"), fields(objectClass(ideas, "ITROLE")));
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
		for (Object[] c : new Object[][] { { users, "USER", new String[] { "ID=PM_CODE", "OU=OU", "NAME=NAME", "MAIL=EMAIL" } },
				{ units, "ORGANIZATIONAL_UNIT", new String[] { "OU=OU", "NAME=NAME", "PARENT=PARENT_OU" } },
				{ accounts, "ACCOUNT", new String[] { "ID=CODE", "NAME=GIVEN_NAME", "MAIL=EMAIL" } },
				{ permissions, "PERMISSION", new String[] { "PERM=NAME", "TYPE=TYPE", "ID=ACCOUNT_CODE" } },
				{ roles, "ITROLE", new String[] { "ROLE=NAME", "APP=APPLICATION" } } }) {
			ConnectorBean connector = connector((DriverBean) c[0], ChannelMode.READFROM);
			map(connector, ChannelMode.READFROM, (DriverBean) c[0], "CSVDriver", ideas, (String) c[1], (String[]) c[2]);
			all.add(connector);
		}
		file("users", "u_" + unique + ",ou1,Ann,ann@x\n");
		file("units", "ou_" + unique + ",Sales,root\n");
		file("accounts", "a1,Ann,ann@x\n");
		file("permissions", "READ,GROUP,a1\n");
		file("roles", "ROLE1,APP1\n");

		for (ConnectorBean connector : all) {
			start(connector, OperationMode.CONNECTOR);
		}
		for (ConnectorBean connector : all) {
			await(connector, OperationMode.CONNECTOR, 1);
		}

		assertEquals(List.of("ou1 Ann ann@x"), rows("select ou, name, email from user_erc where pm_code = ?", "u_" + unique));
		assertEquals(List.of("Sales root"),
				rows("select name, parent_ou from organizational_unit_erc where ou = ?", "ou_" + unique));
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
		map(connector, ChannelMode.WRITETO, ideas, "ACCOUNT", csv, "CSVDriver", "CODE=ID", "SURNAME=NAME", "EMAIL=MAIL");
		String target = csv.getValue();
		try (Connection c = db()) {
			// the status that each update sets, kept (the driver deletes the row once done)
			c.createStatement().execute("create table if not exists event_status (id bigint, status bigint, trace text)");
			c.createStatement().execute("create or replace function keep_status() returns trigger as $$ begin "
					+ "insert into event_status values (new.id, new.status, new.trace); return new; end $$ language plpgsql");
			c.createStatement().execute("drop trigger if exists keep_status on user_event_erc");
			c.createStatement().execute("create trigger keep_status after update of status on user_event_erc "
					+ "for each row when (new.status is distinct from old.status) execute function keep_status()");
		}
		long person = insert("insert into user_erc (pm_code, surname, email) values (?, 'Lee', 'lee@x') returning id",
				"p_" + unique);
		String event = "insert into user_event_erc (user_erc, operation, cod_operation, application, target, user_id,"
				+ " attr1, attr3) values (?, ?, 'PM', ?, ?, ?, ?, ?) returning id";
		// an unknown operation is turned off first, and the events after it still run
		long unknown = insert(event, person, 99, target, target, "acc3", null, null);
		long create = insert(event, person, 8, target, target, "acc1", "acc1", "000000");
		long remove = insert(event, person, 9, target, target, "acc2", null, null);
		long other = insert(event, person, 8, "other_" + unique, "other_" + unique, "acc4", "acc4", "000000");

		start(connector, OperationMode.CONNECTOR);
		await(connector, OperationMode.CONNECTOR, 1);

		assertEquals("acc1,Lee,lee@x\nacc2,,\n",
				Files.readString(dir.resolve("events").resolve("out").resolve("out.csv"), StandardCharsets.ISO_8859_1));
		String status = "select status || ' ' || coalesce(trace, '') from event_status where id = ?";
		assertEquals(List.of("1 "), rows(status, create));
		assertEquals(List.of("1 "), rows(status, remove));
		assertEquals(List.of("2 "), rows(status, unknown));
		assertEquals(0, history(connector).get(0).getResult().intValue());
		// done events are deleted; the other target's event waits
		assertEquals(List.of(String.valueOf(other)),
				rows("select id from user_event_erc where id in (?, ?, ?, ?)", create, remove, unknown, other));
	}

	@Test
	void fullReconciliationFillsTheTargetCacheThroughHiberSynclean() throws Exception {
		DriverBean ideas = platform();
		DriverBean csv = csv("recon", "ID,PERM,APP");
		ConnectorBean connector = connector(csv, ChannelMode.RECONCILIATION, "reconciliationCode", "7");
		map(connector, ChannelMode.RECONCILIATION, csv, "CSVDriver", ideas, "PERMISSION", "ID=ACCOUNT_CODE", "PERM=NAME",
				"APP=APPLICATION");
		file("recon", "ann,READ,APP1\nbob,WRITE,APP1\n");

		start(connector, OperationMode.RIC_DOWN_COMPARE);
		await(connector, OperationMode.RIC_DOWN_COMPARE, 1);

		assertEquals(List.of("B ann U READ APP1 7", "B bob U WRITE APP1 7", "F 000 L END null 7"),
				rows("select tipo_record, cod_utente, stato_utente, profilo, cod_applicazione, process_id from target_auth"
						+ " where connector_id = ? order by 1, 2", connector.getId()));
	}
}
