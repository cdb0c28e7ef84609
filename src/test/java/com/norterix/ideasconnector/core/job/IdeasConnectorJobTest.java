/*
 * Exercises connector runs end to end against the shared test backend. Each test builds a
 * governance source and a target driver, maps fields and feeds input, either a CSV file in the
 * temp folder or pending outbound events. It then starts the connector and polls until the
 * scheduler has ended the requested number of runs. It checks the written files, the inbound
 * target events, the feedback on outbound events and the run history. The per-instance unique
 * suffix keeps names apart on the shared backend, and tests that read feedback call recordFeedback
 * before any event is processed.
 */
package com.norterix.ideasconnector.core.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;

/**
 * Connector runs as a user sets them up through the remote EJBs: a connector from the governance
 * core to a CSV or debug driver, with mappings, started so that the scheduler runs
 * IdeasConnectorJob on it.
 */
class IdeasConnectorJobTest {

	/**
	 * Bounds each polling loop; at one check every 200 ms that allows about 300 checks before the
	 * test fails.
	 */
	private static final long TIMEOUT_MS = 60_000;
	/**
	 * Static, so it counts across the separate instances JUnit creates for each test method and
	 * separates instances created in the same millisecond.
	 */
	private static final AtomicInteger COUNTER = new AtomicInteger();
	private static final String CSV = "com.norterix.ideasconnector.drivers.csv.Csv";
	private static final String CSV_TRIGGERLESS = "com.norterix.ideasconnector.drivers.csv.CsvTriggerless";
	private static final String DEBUG = "com.norterix.ideasconnector.drivers.DebugDriver";

	@TempDir
	Path dir;

	/**
	 * For example, 1712345678901 % 100000 gives 78901, and with counter 3 the suffix is
	 * "job78901_3", used in driver and connector names.
	 */
	private final String unique = "job" + System.currentTimeMillis() % 100000 + "_" + COUNTER.incrementAndGet();

	/** A target driver of the class, with its schema; its value (the target name) is the driver name. */
	private DriverBean driver(String className, String... properties) throws Exception {
		DriverBean driver = Drivers.driver("target_" + unique, className, properties);
		// The schema must be added before map looks up the driver's object classes and fields by
		// name.
		Drivers.drivers().addDriverSchema(driver, TestBackend.TOKEN, TestBackend.REALM);
		return driver;
	}

	/** A CSV driver reading dir/in and writing dir/out, with the columns ID,NAME,MAIL. */
	private DriverBean csvDriver(String className) throws Exception {
		// The three folders are created before the driver is stored, so reading, writing and the
		// DRIVER_HASH_PATH folder exist when a run starts.
		Files.createDirectories(dir.resolve("in"));
		Files.createDirectories(dir.resolve("out"));
		Files.createDirectories(dir.resolve("hash"));
		return driver(className, "pathFile", dir.resolve("in").toString(), "csvSeparator", ",",
				"attributesColumnsName", "ID,NAME,MAIL", "PathForEvents", dir.resolve("out").toString(),
				"howToWriteColumns", "ID,NAME,MAIL", "formatFileName", "string(accounts)", "DRIVER_HASH_PATH",
				dir.resolve("hash").toString());
	}

	private ConnectorBean connector(DriverBean source, DriverBean target, ChannelMode mode) throws Exception {
		return Connectors.connector("conn_" + unique, source, target, mode);
	}

	/**
	 * Checks the condition before each 200 ms sleep and fails with the label once the deadline
	 * passes; an exception from the supplier ends the wait at once.
	 */
	private static void await(String what, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(200);
		}
	}

	private void csvFile(String name, String content) throws Exception {
		// Written in ISO-8859-1, the same charset the tests use to read the output folder.
		Files.writeString(dir.resolve("in").resolve(name), content, StandardCharsets.ISO_8859_1);
	}

	@Test
	void readFromTurnsTheRowsOfACsvFileIntoGovernanceEvents() throws Exception {
		DriverBean governance = Connectors.governance();
		DriverBean csv = csvDriver(CSV);
		ConnectorBean connector = connector(governance, csv, ChannelMode.READFROM);
		Connectors.map(connector, ChannelMode.READFROM, csv, "CSVDriver", governance, "ACCOUNT", "ID=CODE", "NAME=NAME",
				"MAIL=EMAIL");
		csvFile("accounts.csv", "u1,Ann,ann@x\nu2,Bob,bob@x\n");

		// Waits until at least one history row exists and the job shows status 0 with an end time,
		// then returns that job.
		ConnectorBean job = Connectors.run(connector, 1);

		assertEquals(List.of("10 u1 Ann ann@x", "10 u2 Bob bob@x"),
				Connectors.targetEvents(csv.getValue(), "code", "name", "email"));
		// After reading, the input file is renamed with a done_ suffix, so it is the only entry
		// left in the folder.
		String[] left = dir.resolve("in").toFile().list();
		assertEquals(1, left.length);
		assertTrue(left[0].startsWith("accounts.csv.done_"), left[0]);
		List<ConnectorHistoryBean> history = Connectors.history(connector);
		assertEquals(1, history.size());
		// Result 0 on the single history row marks the read as ended without error.
		assertEquals(ChannelMode.READFROM.getCode(), history.get(0).getChannelMode().longValue());
		assertEquals(0, history.get(0).getResult().intValue());
		assertTrue(job.getJobError().contains("Channel-ReadFrom"), job.getJobError());
		// a run without a cron leaves the connector stopped
		assertEquals(111L, job.getState().longValue());
	}

	@Test
	void writeToWritesThePendingEventsOfTheTargetAndGivesThemFeedback() throws Exception {
		Connectors.recordFeedback(TestBackend.REALM);
		DriverBean governance = Connectors.governance();
		DriverBean csv = csvDriver(CSV);
		// mode 0 runs both channels; the folder to read holds no file
		ConnectorBean connector = connector(governance, csv, ChannelMode.WRITETO_READFROM_RECONCILIATION);
		Connectors.map(connector, ChannelMode.WRITETO, governance, "ACCOUNT", csv, "CSVDriver", "CODE=ID", "NAME=NAME",
				"EMAIL=MAIL");
		String target = csv.getValue();
		// Operation 8 carries name and email changes, 9 has none, 99 has no handler, and the last
		// event belongs to another target.
		long create = Connectors.outEvent(target, 8, "acc1", null, "LOCAL_FIXED:name", null, "Ann", "LOCAL_FIXED:email",
				null, "ann@x");
		long remove = Connectors.outEvent(target, 9, "acc2", null);
		long unknown = Connectors.outEvent(target, 99, "acc3", null);
		long otherTarget = Connectors.outEvent("other_" + unique, 8, "acc4", null);

		// Two runs, because this channel mode writes one history row for the write and one for the
		// read.
		ConnectorBean job = Connectors.run(connector, 2);

		// The event without attribute changes still writes its ID, leaving the other columns
		// empty.
		assertEquals("acc1,Ann,ann@x\nacc2,,\n",
				Files.readString(dir.resolve("out").resolve("accounts.csv"), StandardCharsets.ISO_8859_1));
		// "1 " is status 1 with an empty trace and no " (pending)", so the row was updated and
		// then deleted.
		assertEquals("1 ", Connectors.feedback(create));
		assertEquals("1 ", Connectors.feedback(remove));
		assertEquals("2 Operation: 99 unknown.", Connectors.feedback(unknown));
		// No feedback and the row still present: the run for this target never touched the other
		// target's event.
		assertEquals(" (pending)", Connectors.feedback(otherTarget));
		List<ConnectorHistoryBean> history = Connectors.history(connector);
		assertEquals(List.of(ChannelMode.READFROM.getCode(), ChannelMode.WRITETO.getCode()),
				history.stream().map(h -> h.getChannelMode()).sorted().toList());
		assertTrue(job.getJobError().startsWith("Channel-WriteTo:"), job.getJobError());
	}

	@Test
	void theTriggerlessCsvDriverReportsAddsChangesAndDeletesBetweenRuns() throws Exception {
		DriverBean governance = Connectors.governance();
		DriverBean csv = csvDriver(CSV_TRIGGERLESS);
		ConnectorBean connector = connector(governance, csv, ChannelMode.READFROM);
		// two key fields: an account is known by its code and its mail
		Connectors.map(connector, ChannelMode.READFROM, csv, "CSVDriver", governance, "ACCOUNT", "*ID=CODE", "NAME=NAME",
				"*MAIL=EMAIL");

		// First run: both rows are new and become operation 10; the second file changes u1's name
		// (8), adds u3 (10) and drops u2 (11).
		csvFile("accounts.csv", "u1,Ann,ann@x\nu2,Bob,bob@x\n");
		Connectors.run(connector, 1);
		csvFile("accounts.csv", "u1,Anna,ann@x\nu3,Cy,cy@x\n");
		Connectors.run(connector, 2);

		assertEquals(List.of("10 u1 Ann ann@x", "10 u2 Bob bob@x", "8 u1 Anna ann@x", "10 u3 Cy cy@x",
				"11 u2 null bob@x"), Connectors.targetEvents(csv.getValue(), "code", "name", "email"));
	}

	@Test
	void theDebugDriverAsTargetTakesTheEventsAndGivesItsOwn() throws Exception {
		Connectors.recordFeedback(TestBackend.REALM);
		DriverBean governance = Connectors.governance();
		DriverBean debug = driver(DEBUG, "uid", "test");
		ConnectorBean connector = connector(governance, debug, ChannelMode.WRITETO_READFROM);
		// the debug driver finds no account: a create stays a create, a change fails
		Connectors.map(connector, ChannelMode.WRITETO, governance, "ACCOUNT", debug, "User", "*CODE=dn", "NAME=GivenName");
		Connectors.map(connector, ChannelMode.READFROM, debug, "User", governance, "ACCOUNT", "userId=CODE",
				"GivenName=NAME");
		long create = Connectors.outEvent(debug.getValue(), 8, "dbg1", null, "LOCAL_FIXED:name", null, "Dee");
		// Operation 6 on the same account fails, because the debug driver finds no account to
		// modify.
		long disable = Connectors.outEvent(debug.getValue(), 6, "dbg1", null);

		Connectors.run(connector, 2);

		assertEquals("1 ", Connectors.feedback(create));
		assertEquals("2 java.lang.Exception: Operation modify: destination Object not Found.", Connectors.feedback(disable));
		// its groups have no mapping; its users become account events
		assertEquals(List.of("10 myTest01 test1surname null", "10 myTest02 test2surname null",
				"10 myTest02 null null", "11 myTest02 null null", "8 myTest01 null null"),
				Connectors.targetEvents(debug.getValue(), "code", "name", "email"));
	}

	@Test
	void aStoppedConnectorIsNoLongerRunAndARunOfAStoppedConnectorIsRefused() throws Exception {
		DriverBean governance = Connectors.governance();
		DriverBean csv = csvDriver(CSV);
		ConnectorBean connector = connector(governance, csv, ChannelMode.READFROM);

		// every second, until stopped
		Connectors.start(connector, OperationMode.CONNECTOR, 211L, "* * * * * ?", TestBackend.REALM);
		// Waits for one completed run, so the cron schedule is known to be active before the stop.
		Connectors.await(connector, OperationMode.CONNECTOR, 1, TestBackend.REALM);
		Connectors.connectors().stopConnector(Connectors.withJob(connector), null, TestBackend.TOKEN, TestBackend.REALM);
		// a run that the scheduler had already begun ends first
		Thread.sleep(2000);
		// Counted after the grace sleep, so any run already under way is included.
		int runs = Connectors.history(connector).size();
		Thread.sleep(3000);
		// With a one-second cron, three more seconds would add rows if the job still ran.
		assertEquals(runs, Connectors.history(connector).size());
		assertEquals(Boolean.FALSE, Connectors.withJob(connector).getJobRunnable());

		// the connector's own state says stopped: the job runs and refuses
		Connectors.start(connector, OperationMode.CONNECTOR, 111L, null, TestBackend.REALM);
		// Polls the CONNECTOR job's message until the refusal for this connector's name appears.
		await("the refusal", () -> {
			try {
				return ("Connector '" + connector.getName() + "' is stopped!")
						.equals(Connectors.withJob(connector).getJobError());
			} catch (Exception e) {
				// BooleanSupplier cannot throw checked exceptions, so the lookup failure is
				// wrapped.
				throw new IllegalStateException(e);
			}
		});
		// The refused run adds no history row.
		assertEquals(runs, Connectors.history(connector).size());
	}

	@Test
	void writeToFromASecondGovernanceDriverRunsOnTheDispatcherWithEveryEventOnce() throws Exception {
		Connectors.recordFeedback(TestBackend.REALM);
		DriverBean csv = csvDriver(CSV);
		// A second governance driver stored directly, with the same flag settings the Drivers
		// helper sends, so its id differs from the core driver's id 1.
		DriverBean governance = new DriverBean();
		governance.setName("governance_" + unique);
		governance.setClassNameRef_name("Governance");
		governance.setMisaligned(false);
		governance.setMultitarget(false);
		governance = Drivers.drivers().insert(governance, new BeanList<>(), null, TestBackend.TOKEN, TestBackend.REALM);
		Drivers.drivers().addDriverSchema(governance, TestBackend.TOKEN, TestBackend.REALM);
		ConnectorBean connector = connector(governance, csv, ChannelMode.WRITETO);
		Connectors.map(connector, ChannelMode.WRITETO, governance, "ACCOUNT", csv, "CSVDriver", "CODE=ID", "NAME=NAME");
		String target = csv.getValue();
		long first = Connectors.outEvent(target, 8, "acc1", null, "LOCAL_FIXED:name", null, "Ann");
		long second = Connectors.outEvent(target, 8, "acc2", null, "LOCAL_FIXED:name", null, "Bob");
		// A delete of acc1 after its create, which appends the row "acc1,," with empty columns.
		long again = Connectors.outEvent(target, 9, "acc1", null);
		// An event with no account id, which the run rejects with the missing-identifier feedback.
		long noAccount = Connectors.outEvent(target, 9, null, null);

		Connectors.run(connector, 1);

		List<String> rows = Files.readAllLines(dir.resolve("out").resolve("accounts.csv"), StandardCharsets.ISO_8859_1);
		// Sorted, so the check covers that each event is written exactly once and leaves their
		// order open.
		assertEquals(List.of("acc1,,", "acc1,Ann,", "acc2,Bob,"), rows.stream().sorted().toList());
		assertEquals("1 ", Connectors.feedback(first));
		assertEquals("1 ", Connectors.feedback(second));
		assertEquals("1 ", Connectors.feedback(again));
		assertEquals("2 Missing Account unique identifier.", Connectors.feedback(noAccount));
	}
}
