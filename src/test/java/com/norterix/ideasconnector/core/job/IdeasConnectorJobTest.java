package com.norterix.ideasconnector.core.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import java.util.function.BooleanSupplier;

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
 * Connector runs as a user sets them up through the remote EJBs: a connector from the governance
 * core to a CSV or debug driver, with mappings, started so that the scheduler runs
 * IdeasConnectorJob on it.
 */
class IdeasConnectorJobTest {

	private static final long TIMEOUT_MS = 60_000;
	private static final AtomicInteger COUNTER = new AtomicInteger();
	private static final String CSV = "com.norterix.ideasconnector.drivers.csv.Csv";
	private static final String CSV_TRIGGERLESS = "com.norterix.ideasconnector.drivers.csv.CsvTriggerless";
	private static final String DEBUG = "com.norterix.ideasconnector.drivers.DebugDriver";

	@TempDir
	Path dir;

	private final String unique = "job" + System.currentTimeMillis() % 100000 + "_" + COUNTER.incrementAndGet();

	private static DriverRemote drivers() throws Exception {
		return TestBackend.lookup("connector.DriverEJBRemote", DriverRemote.class);
	}

	private static ConnectorRemote connectors() throws Exception {
		return TestBackend.lookup("connector.ConnectorEJBRemote", ConnectorRemote.class);
	}

	/** A target driver of the class, with its schema; its value (the target name) is the driver name. */
	private DriverBean driver(String className, String... properties) throws Exception {
		ClassNameBean profile = new ClassNameBean();
		profile.setName("profile_" + unique);
		profile.setValue(className);
		profile.setDriverType_id(1L);
		profile.setIsAccount(1L);
		profile.setIsUser(1L);
		profile = TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class).insert(profile,
				TestBackend.TOKEN, TestBackend.REALM);

		DriverBean driver = new DriverBean();
		driver.setName("target_" + unique);
		driver.setValue("target_" + unique);
		driver.setClassNameRef_id(profile.getId());
		driver.setClassNameRef_name(profile.getName());
		driver.setMisaligned(false);
		driver.setMultitarget(false);
		BeanList<DriverPropertyBean> list = new BeanList<>();
		for (int i = 0; i < properties.length; i += 2) {
			DriverPropertyBean p = new DriverPropertyBean();
			p.setName(properties[i]);
			p.setValue(properties[i + 1]);
			list.add(p);
		}
		driver = drivers().insert(driver, list, null, TestBackend.TOKEN, TestBackend.REALM);
		drivers().addDriverSchema(driver, TestBackend.TOKEN, TestBackend.REALM);
		return driver;
	}

	/** A CSV driver reading dir/in and writing dir/out, with the columns ID,NAME,MAIL. */
	private DriverBean csvDriver(String className) throws Exception {
		Files.createDirectories(dir.resolve("in"));
		Files.createDirectories(dir.resolve("out"));
		Files.createDirectories(dir.resolve("hash"));
		return driver(className, "pathFile", dir.resolve("in").toString(), "csvSeparator", ",",
				"attributesColumnsName", "ID,NAME,MAIL", "PathForEvents", dir.resolve("out").toString(),
				"howToWriteColumns", "ID,NAME,MAIL", "formatFileName", "string(accounts)", "DRIVER_HASH_PATH",
				dir.resolve("hash").toString());
	}

	private static DriverBean governance() throws Exception {
		DriverBean governance = new DriverBean();
		governance.setId(1L);
		governance.setName("Governance");
		drivers().addDriverSchema(governance, TestBackend.TOKEN, TestBackend.REALM);
		return governance;
	}

	private ConnectorBean connector(DriverBean target, ChannelMode mode) throws Exception {
		return connector(1L, target, mode);
	}

	private ConnectorBean connector(long source, DriverBean target, ChannelMode mode) throws Exception {
		ConnectorBean connector = new ConnectorBean();
		connector.setName("conn_" + unique);
		connector.setDriverSource_id(source);
		connector.setDriverSource_name("Governance");
		connector.setDriverDestination_id(target.getId());
		connector.setDriverDestination_name(target.getName());
		connector.setChannelMode(mode.getCode());
		connector.setState(111L);
		connector.setIsAccount(1L);
		connector.setHistoryEnabled("1");
		return connectors().insert(connector, null, null, TestBackend.TOKEN, TestBackend.REALM);
	}

	private static ObjectClassBean objectClass(DriverBean driver, String name) throws Exception {
		ObjectClassBean filter = new ObjectClassBean();
		filter.setName(name);
		BeanList<ObjectClassBean> found = drivers().findObjectClass(filter, driver, new Paging(100), TestBackend.TOKEN,
				TestBackend.REALM);
		return found.stream().filter(c -> name.equals(c.getName())).findFirst().get();
	}

	private static ObjectClassFieldBean field(ObjectClassBean objectClass, String name) throws Exception {
		ObjectClassFieldBean filter = new ObjectClassFieldBean();
		filter.setName(name);
		BeanList<ObjectClassFieldBean> found = drivers().findObjectClassField(filter, objectClass, new Paging(100),
				TestBackend.TOKEN, TestBackend.REALM);
		return found.stream().filter(f -> name.equals(f.getName())).findFirst().get();
	}

	/**
	 * Maps source fields to destination fields: pairs "SOURCE=DEST", a leading "*" marks a key
	 * field.
	 */
	private static void map(ConnectorBean connector, ChannelMode mode, DriverBean source, String sourceClass,
			DriverBean destination, String destinationClass, String... pairs) throws Exception {
		ObjectClassBean from = objectClass(source, sourceClass);
		ObjectClassBean to = objectClass(destination, destinationClass);
		BeanList<MappingBean> mappings = new BeanList<>();
		for (String pair : pairs) {
			boolean key = pair.startsWith("*");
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
			mapping.setMappingKey(key);
			mappings.add(mapping);
		}
		TestBackend.lookup("connector.MappingEJBRemote", MappingRemote.class).insert(mappings, connector, mode, null,
				TestBackend.TOKEN, TestBackend.REALM);
	}

	/** The connector with its CONNECTOR job, as the connector list shows it. */
	private static ConnectorBean withJob(ConnectorBean connector) throws Exception {
		ConnectorBean filter = new ConnectorBean();
		filter.setName(connector.getName());
		return connectors().findConnectorChannel(filter, new Paging(10), TestBackend.TOKEN, TestBackend.REALM).get(0);
	}

	/** Arms the CONNECTOR job with the state and makes it runnable, as the front end's start does. */
	private static void start(ConnectorBean connector, long state, String cron) throws Exception {
		ConnectorBean job = withJob(connector);
		job.setState(state);
		job.setJobConnectorCronRespawn(cron);
		job.setJobFixedDate(null);
		connectors().setConnectorJob(job, OperationMode.CONNECTOR, false, null, TestBackend.TOKEN, TestBackend.REALM);
		connectors().startConnector(job, OperationMode.CONNECTOR, false, null, TestBackend.TOKEN, TestBackend.REALM);
	}

	private static List<ConnectorHistoryBean> history(ConnectorBean connector) throws Exception {
		ConnectorHistoryBean filter = new ConnectorHistoryBean();
		filter.setConnector_id(connector.getId());
		return TestBackend.lookup("connector.ConnectorHistoryEJBRemote", ConnectorHistoryRemote.class).find(filter,
				new Paging(100), TestBackend.TOKEN, TestBackend.REALM);
	}

	private static void await(String what, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(200);
		}
	}

	/** Waits until the scheduler has ended the connector's runs-th run (history written, job pending). */
	private static ConnectorBean awaitRun(ConnectorBean connector, int runs) throws Exception {
		await("run " + runs + " of " + connector.getName(), () -> {
			try {
				ConnectorBean job = withJob(connector);
				return history(connector).size() >= runs && Long.valueOf(0L).equals(job.getJobStatus())
						&& job.getJobEndTime() != null;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return withJob(connector);
	}

	private static Connection governanceDb() throws Exception {
		Connection c = DriverManager.getConnection(Global.getSetting("db.url"), Global.getSetting("db.user"),
				Global.getSetting("db.password"));
		c.createStatement().execute("set search_path to "
				+ Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, TestBackend.REALM));
		return c;
	}

	/** The inbound events of the target, "operation code name email" in id order. */
	private static List<String> targetEvents(String target) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = governanceDb();
				PreparedStatement ps = c.prepareStatement(
						"select operation, code, name, email from event_target where target = ? order by id")) {
			ps.setString(1, target);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				rows.add(rs.getLong(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
			}
		}
		return rows;
	}

	private void csvFile(String name, String content) throws Exception {
		Files.writeString(dir.resolve("in").resolve(name), content, StandardCharsets.ISO_8859_1);
	}

	/**
	 * Keeps the status and trace that each update sets on an outbound event, as the governance
	 * core's feedback (the driver deletes the row once its feedback is written).
	 */
	private static void recordFeedback() throws Exception {
		drivers(); // the back end (and its fresh schemas) first
		try (Connection c = governanceDb()) {
			c.createStatement().execute("create table if not exists event_feedback (id bigint, status bigint, trace text)");
			c.createStatement().execute("create or replace function keep_feedback() returns trigger as $$ begin "
					+ "insert into event_feedback values (new.id, new.status, new.trace); return new; end $$ language plpgsql");
			c.createStatement().execute("drop trigger if exists keep_feedback on user_event_erc");
			c.createStatement().execute("create trigger keep_feedback after update of status on user_event_erc "
					+ "for each row when (new.status is distinct from old.status) execute function keep_feedback()");
		}
	}

	/**
	 * A pending outbound event of the governance core for the target; the account attributes
	 * ("LOCAL_FIXED:name" = "Ann", ...) go into its change log. Returns its id.
	 */
	private static long outEvent(String target, long operation, String userId, String... attributes) throws Exception {
		StringBuilder json = new StringBuilder("{\"attributes\": {");
		for (int i = 0; i < attributes.length; i += 2) {
			json.append(i == 0 ? "" : ", ").append('"').append(attributes[i]).append("\": {\"oldValues\": [], \"newValues\": [\"")
					.append(attributes[i + 1]).append("\"]}");
		}
		json.append("}}");
		try (Connection c = governanceDb()) {
			ResultSet log = c.createStatement().executeQuery("insert into change_log (blob, operation) values ('"
					+ json.toString().replace("'", "''") + "'::bytea, 'ACCOUNT') returning id");
			log.next();
			ResultSet out = c.createStatement()
					.executeQuery("insert into event_out (change_log_id) values (" + log.getLong(1) + ") returning id");
			out.next();
			PreparedStatement ps = c.prepareStatement("insert into user_event_erc (user_erc, operation, cod_operation, "
					+ "application, target, user_id, event_out_id) values (7, ?, 'PM', ?, ?, ?, ?) returning id");
			ps.setLong(1, operation);
			ps.setString(2, target);
			ps.setString(3, target);
			ps.setString(4, userId);
			ps.setLong(5, out.getLong(1));
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getLong(1);
		}
	}

	/** The feedback given to the event: "status trace" of each update, and whether the row is left. */
	private static String feedback(long id) throws Exception {
		try (Connection c = governanceDb()) {
			List<String> updates = new ArrayList<>();
			ResultSet rs = c.createStatement().executeQuery("select status, trace from event_feedback where id = " + id);
			while (rs.next()) {
				updates.add(rs.getLong(1) + " " + rs.getString(2));
			}
			boolean left = c.createStatement().executeQuery("select 1 from user_event_erc where id = " + id).next();
			return String.join(";", updates) + (left ? " (pending)" : "");
		}
	}

	@Test
	void readFromTurnsTheRowsOfACsvFileIntoGovernanceEvents() throws Exception {
		DriverBean governance = governance();
		DriverBean csv = csvDriver(CSV);
		ConnectorBean connector = connector(csv, ChannelMode.READFROM);
		map(connector, ChannelMode.READFROM, csv, "CSVDriver", governance, "ACCOUNT", "ID=CODE", "NAME=NAME",
				"MAIL=EMAIL");
		csvFile("accounts.csv", "u1,Ann,ann@x\nu2,Bob,bob@x\n");

		start(connector, 211L, null);
		ConnectorBean job = awaitRun(connector, 1);

		assertEquals(List.of("10 u1 Ann ann@x", "10 u2 Bob bob@x"), targetEvents(csv.getValue()));
		String[] left = dir.resolve("in").toFile().list();
		assertEquals(1, left.length);
		assertTrue(left[0].startsWith("accounts.csv.done_"), left[0]);
		List<ConnectorHistoryBean> history = history(connector);
		assertEquals(1, history.size());
		assertEquals(ChannelMode.READFROM.getCode(), history.get(0).getChannelMode().longValue());
		assertEquals(0, history.get(0).getResult().intValue());
		assertTrue(job.getJobError().contains("Channel-ReadFrom"), job.getJobError());
		// a run without a cron leaves the connector stopped
		assertEquals(111L, job.getState().longValue());
	}

	@Test
	void writeToWritesThePendingEventsOfTheTargetAndGivesThemFeedback() throws Exception {
		recordFeedback();
		DriverBean governance = governance();
		DriverBean csv = csvDriver(CSV);
		// mode 0 runs both channels; the folder to read holds no file
		ConnectorBean connector = connector(csv, ChannelMode.WRITETO_READFROM_RECONCILIATION);
		map(connector, ChannelMode.WRITETO, governance, "ACCOUNT", csv, "CSVDriver", "CODE=ID", "NAME=NAME",
				"EMAIL=MAIL");
		String target = csv.getValue();
		long create = outEvent(target, 8, "acc1", "LOCAL_FIXED:name", "Ann", "LOCAL_FIXED:email", "ann@x");
		long remove = outEvent(target, 9, "acc2");
		long unknown = outEvent(target, 99, "acc3");
		long otherTarget = outEvent("other_" + unique, 8, "acc4");

		start(connector, 211L, null);
		ConnectorBean job = awaitRun(connector, 2);

		assertEquals("acc1,Ann,ann@x\nacc2,,\n",
				Files.readString(dir.resolve("out").resolve("accounts.csv"), StandardCharsets.ISO_8859_1));
		assertEquals("1 ", feedback(create));
		assertEquals("1 ", feedback(remove));
		assertEquals("2 Operation: 99 unknown.", feedback(unknown));
		assertEquals(" (pending)", feedback(otherTarget));
		List<ConnectorHistoryBean> history = history(connector);
		assertEquals(List.of(ChannelMode.READFROM.getCode(), ChannelMode.WRITETO.getCode()),
				history.stream().map(h -> h.getChannelMode()).sorted().toList());
		assertTrue(job.getJobError().startsWith("Channel-WriteTo:"), job.getJobError());
	}

	@Test
	void theTriggerlessCsvDriverReportsAddsChangesAndDeletesBetweenRuns() throws Exception {
		DriverBean governance = governance();
		DriverBean csv = csvDriver(CSV_TRIGGERLESS);
		ConnectorBean connector = connector(csv, ChannelMode.READFROM);
		// two key fields: an account is known by its code and its mail
		map(connector, ChannelMode.READFROM, csv, "CSVDriver", governance, "ACCOUNT", "*ID=CODE", "NAME=NAME",
				"*MAIL=EMAIL");

		csvFile("accounts.csv", "u1,Ann,ann@x\nu2,Bob,bob@x\n");
		start(connector, 211L, null);
		awaitRun(connector, 1);
		csvFile("accounts.csv", "u1,Anna,ann@x\nu3,Cy,cy@x\n");
		start(connector, 211L, null);
		awaitRun(connector, 2);

		assertEquals(List.of("10 u1 Ann ann@x", "10 u2 Bob bob@x", "8 u1 Anna ann@x", "10 u3 Cy cy@x",
				"11 u2 null bob@x"), targetEvents(csv.getValue()));
	}

	@Test
	void theDebugDriverAsTargetTakesTheEventsAndGivesItsOwn() throws Exception {
		recordFeedback();
		DriverBean governance = governance();
		DriverBean debug = driver(DEBUG, "uid", "test");
		ConnectorBean connector = connector(debug, ChannelMode.WRITETO_READFROM);
		// the debug driver finds no account: a create stays a create, a change fails
		map(connector, ChannelMode.WRITETO, governance, "ACCOUNT", debug, "User", "*CODE=dn", "NAME=GivenName");
		map(connector, ChannelMode.READFROM, debug, "User", governance, "ACCOUNT", "userId=CODE", "GivenName=NAME");
		long create = outEvent(debug.getValue(), 8, "dbg1", "LOCAL_FIXED:name", "Dee");
		long disable = outEvent(debug.getValue(), 6, "dbg1");

		start(connector, 211L, null);
		awaitRun(connector, 2);

		assertEquals("1 ", feedback(create));
		assertEquals("2 java.lang.Exception: Operation modify: destination Object not Found.", feedback(disable));
		// its groups have no mapping; its users become account events
		assertEquals(List.of("10 myTest01 test1surname null", "10 myTest02 test2surname null",
				"10 myTest02 null null", "11 myTest02 null null", "8 myTest01 null null"),
				targetEvents(debug.getValue()));
	}

	@Test
	void aStoppedConnectorIsNoLongerRunAndARunOfAStoppedConnectorIsRefused() throws Exception {
		governance();
		DriverBean csv = csvDriver(CSV);
		ConnectorBean connector = connector(csv, ChannelMode.READFROM);

		// every second, until stopped
		start(connector, 211L, "* * * * * ?");
		awaitRun(connector, 1);
		connectors().stopConnector(withJob(connector), null, TestBackend.TOKEN, TestBackend.REALM);
		// a run that the scheduler had already begun ends first
		Thread.sleep(2000);
		int runs = history(connector).size();
		Thread.sleep(3000);
		assertEquals(runs, history(connector).size());
		assertEquals(Boolean.FALSE, withJob(connector).getJobRunnable());

		// the connector's own state says stopped: the job runs and refuses
		start(connector, 111L, null);
		await("the refusal", () -> {
			try {
				return ("Connector '" + connector.getName() + "' is stopped!").equals(withJob(connector).getJobError());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals(runs, history(connector).size());
	}

	@Test
	void writeToFromASecondGovernanceDriverRunsOnTheDispatcherWithEveryEventOnce() throws Exception {
		recordFeedback();
		DriverBean csv = csvDriver(CSV);
		DriverBean governance = new DriverBean();
		governance.setName("governance_" + unique);
		governance.setClassNameRef_name("Governance");
		governance.setMisaligned(false);
		governance.setMultitarget(false);
		governance = drivers().insert(governance, new BeanList<>(), null, TestBackend.TOKEN, TestBackend.REALM);
		drivers().addDriverSchema(governance, TestBackend.TOKEN, TestBackend.REALM);
		ConnectorBean connector = connector(governance.getId(), csv, ChannelMode.WRITETO);
		map(connector, ChannelMode.WRITETO, governance, "ACCOUNT", csv, "CSVDriver", "CODE=ID", "NAME=NAME");
		String target = csv.getValue();
		long first = outEvent(target, 8, "acc1", "LOCAL_FIXED:name", "Ann");
		long second = outEvent(target, 8, "acc2", "LOCAL_FIXED:name", "Bob");
		long again = outEvent(target, 9, "acc1");
		long noAccount = outEvent(target, 9, null);

		start(connector, 211L, null);
		awaitRun(connector, 1);

		List<String> rows = Files.readAllLines(dir.resolve("out").resolve("accounts.csv"), StandardCharsets.ISO_8859_1);
		assertEquals(List.of("acc1,,", "acc1,Ann,", "acc2,Bob,"), rows.stream().sorted().toList());
		assertEquals("1 ", feedback(first));
		assertEquals("1 ", feedback(second));
		assertEquals("1 ", feedback(again));
		assertEquals("2 Missing Account unique identifier.", feedback(noAccount));
	}
}
