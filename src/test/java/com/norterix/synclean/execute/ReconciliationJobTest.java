package com.norterix.synclean.execute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.TargetAuthBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.interfaces.remote.TargetAuthRemote;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;
import com.norterix.synclean.enums.EventCode;
import com.norterix.synclean.enums.ObjectType;

/**
 * Reconciliation runs as a user sets them up: a connector from the governance core to a CSV
 * target with a reconciliation mapping, its reconciliation job armed through the remote
 * ConnectorEJB so that the scheduler runs IdeasConnectorJob. The governance core holds, for the
 * target, the accounts ann (READ, WRITE and the right level=2 on READ, mail ann@x) and bob (READ);
 * the target file holds ann (READ, ADMIN, mail ann@new) and carl (READ, disabled).
 */
class ReconciliationJobTest {

	/**
	 * Keeps the names of tests in one JVM apart even within the same millisecond.
	 */
	private static final AtomicInteger COUNTER = new AtomicInteger();
	/**
	 * Columns ID,APP,PERM,DIS,MAIL. targetFile replaces APP with this test's application. carl has
	 * DIS true, so his cache row carries state L.
	 */
	private static final String TARGET_FILE = "ann,APP,READ,false,ann@new\nann,APP,ADMIN,false,ann@new\ncarl,APP,READ,true,carl@x\n";

	@TempDir
	Path dir;

	/**
	 * For example "rec12345_3". It changes each run, so rows left in the shared databases by
	 * earlier runs do not match.
	 */
	private final String unique = "rec" + System.currentTimeMillis() % 100000 + "_" + COUNTER.incrementAndGet();
	private final String application = "app_" + unique;
	private DriverBean target;
	private ConnectorBean connector;

	/** Each test's CSV target holding TARGET_FILE, its connector and the governance core's side. */
	@BeforeEach
	void setUp() throws Exception {
		// The order matters: the connector needs the target, the governance rows need its value,
		// and targetFile writes into the "in" folder that csvTarget creates.
		target = csvTarget();
		connector = connector(target);
		governanceData(target.getValue());
		targetFile(TARGET_FILE);
	}

	/** A CSV target reading dir/in with the columns ID,APP,PERM,DIS,MAIL. */
	private DriverBean csvTarget() throws Exception {
		Files.createDirectories(dir.resolve("in"));
		DriverBean driver = Drivers.driver("target_" + unique, "com.norterix.ideasconnector.drivers.csv.Csv", "pathFile",
				dir.resolve("in").toString(), "csvSeparator", ",", "attributesColumnsName", "ID,APP,PERM,DIS,MAIL");
		Drivers.drivers().addDriverSchema(driver, TestBackend.TOKEN, TestBackend.REALM);
		return driver;
	}

	/**
	 * A reconciliation connector from the governance core to the target, logging at INFO, with
	 * reconciliationCode 1 and the mapping of the file's columns to ASSIGNMENT_RECON.
	 */
	private ConnectorBean connector(DriverBean target) throws Exception {
		DriverBean governance = Connectors.governance();
		ConnectorBean connector = Connectors.bean("conn_" + unique, governance, target, ChannelMode.RECONCILIATION, true);
		connector.setLogLevel("INFO");
		// Starts at 1. Each run raises it by one, so
		// eachRunIsInTheHistoryAndRaisesTheReconciliationCode expects 3 after two runs.
		connector = Connectors.insert(connector, TestBackend.REALM, "reconciliationCode", "1");
		Connectors.map(connector, ChannelMode.RECONCILIATION, target, "CSVDriver", governance, "ASSIGNMENT_RECON",
				"ID=ACCOUNT_CODE", "APP=APPLICATION_NAME", "PERM=ENTITLEMENT_NAME", "DIS=ACCOUNT_DISABLED",
				"MAIL=ACCOUNT_EMAIL");
		return connector;
	}

	/** The governance core's side: the target, its application, people, accounts, permissions. */
	private void governanceData(String target) throws Exception {
		IdeasApplications g = IdeasApplications.ACCESSGOVERNANCECORE;
		long cfg = TestRows.insert(g, "insert into pwdcfg (name, sync) values (?, 1) returning id", "cfg_" + unique);
		long targetId = TestRows.insert(g, "insert into target (value, pwdcfg_id) values (?, ?) returning id", target, cfg);
		long app = TestRows.insert(g, "insert into application (name, target_id) values (?, ?) returning id", application,
				targetId);
		long read = entitlement("READ", app);
		long write = entitlement("WRITE", app);
		long ann = person("ann", cfg, "ann@x", read, write);
		// This right hangs on ann's READ, so the compare reports it as PM_RIGHT READ and the sync
		// queues "21 ann READ level 2".
		TestRows.insert(g, "insert into user_right (user_id, entitlement_id, name, value) values (?, ?, 'level', '2')"
				+ " returning id", ann, read);
		person("bob", cfg, "bob@x", read);
	}

	private static long entitlement(String name, long app) throws Exception {
		return TestRows.insert(IdeasApplications.ACCESSGOVERNANCECORE,
				"insert into entitlement (name, functionality_type, application_id) values (?, 'GROUP', ?) returning id", name,
				app);
	}

	/** A person with the own account (configuration 1), the account on the target and permissions. */
	private long person(String code, long cfg, String mail, long... entitlements) throws Exception {
		IdeasApplications g = IdeasApplications.ACCESSGOVERNANCECORE;
		long person = TestRows.insert(g, "insert into users (code) values (?) returning id", unique + "_" + code);
		// The person's own account uses the prefixed code, so only the second account matches the
		// file's ID column.
		TestRows.insert(g, "insert into pwdmanagement (code, pwdcfg, person_id, lock_code) values (?, 1, ?, '000000')"
				+ " returning id", unique + "_" + code, person);
		// The account code is the bare code, such as ann, as in the file, under the target's
		// configuration.
		TestRows.insert(g, "insert into pwdmanagement (code, pwdcfg, person_id, lock_code, email) values (?, ?, ?,"
				+ " '000000', ?) returning id", code, cfg, person, mail);
		for (long e : entitlements) {
			TestRows.insert(g, "insert into user_entitlement (user_id, entitlement_id) values (?, ?) returning id", person,
					e);
		}
		return person;
	}

	private void targetFile(String content) throws Exception {
		// The content is ASCII, so ISO-8859-1 does not change the bytes.
		Files.writeString(dir.resolve("in").resolve("accounts.csv"), content.replace("APP", application),
				StandardCharsets.ISO_8859_1);
	}

	/** Arms the reconciliation job in the mode, started locally, and waits for the runs-th run. */
	private static ConnectorBean run(ConnectorBean connector, OperationMode mode, int runs) throws Exception {
		return Connectors.run(connector, mode, runs, TestBackend.REALM);
	}

	/** "user status profile application process" of the connector's cache rows, sorted. */
	private static List<String> cache(ConnectorBean connector) throws Exception {
		// "order by 1, 2, 4" sorts by record type, user and profile. The B data rows come before
		// the F control row, and ann ADMIN comes before ann READ.
		return TestRows.rows(IdeasApplications.CONNECTORS, "select tipo_record, cod_utente, stato_utente, profilo,"
				+ " cod_applicazione, email, note, process_id from target_auth where connector_id = ? order by 1, 2, 4",
				connector.getId());
	}

	/** The counts of the last execution log of the target by event code, without the zero ones. */
	private static TreeMap<Integer, Long> counters(String target) throws Exception {
		TreeMap<Integer, Long> counts = new TreeMap<>();
		// max(id) takes the newest execution log of the target, which is the last run's.
		for (String row : TestRows.rows(IdeasApplications.CONNECTORS, "select c.event_type_code, c.event_count"
				+ " from counter_log c where c.execution_log_id = (select max(id) from execution_log where cod_applicazione = ?)"
				+ " and c.event_count > 0", target)) {
			// Each row is "code count". Both are numbers with no spaces, so the split gives
			// exactly two parts.
			String[] parts = row.split(" ");
			counts.put(Integer.valueOf(parts[0]), Long.valueOf(parts[1]));
		}
		return counts;
	}

	/** "operation code functionality" of the target's inbound events, sorted. */
	private static List<String> targetEvents(String target) throws Exception {
		// Operation sorts as a number, so 8 comes before 10 and 11 in the sync test.
		return TestRows.rows(IdeasApplications.ACCESSGOVERNANCECORE, "select operation, code, functionality, attr5,"
				+ " attr6, email from event_target where target = ? and ownership = 'SYNC' order by 1, 2, 3", target);
	}

	/** The connector's log file (the first of its rotation). */
	private static String connectorLog(ConnectorBean connector) throws Exception {
		// IDEAS_HOME/../log/connectors/<connector name>.log.0.
		return Files.readString(Path.of(System.getProperty("IDEAS_HOME"), "..", "log", "connectors",
				connector.getName() + ".log.0"), StandardCharsets.UTF_8);
	}

	/** A line of the report: the kind of object, its code and what differs. */
	private static String line(ObjectType type, String code, EventCode event) {
		// The leading space and the trailing newline make contains() match the whole entry, not a
		// prefix of a longer code.
		return " " + type.getMessage() + " " + code + " " + event.getMessage() + "\n";
	}

	@Test
	void aDownloadWritesTheTargetRowsAndTheClosingControlRow() throws Exception {
		// The control row's 3 is the count of the three data rows, and its last column is the
		// process, 1 on the first run.
		run(connector, OperationMode.RIC_DOWN_COMPARE, 1);

		// the data rows ("B", disabled "L") and the control row with their count, all of process 1
		assertEquals(List.of("B ann U ADMIN " + application + " ann@new null 1", "B ann U READ " + application + " ann@new null 1",
				"B carl L READ " + application + " carl@x null 1", "F 000 L END null null 3 1"), cache(connector));
	}

	@Test
	void aCompareReportsTheAccountsAndPermissionsThatDiffer() throws Exception {
		run(connector, OperationMode.RIC_DOWN_COMPARE, 1);

		// 3 accounts processed; ann differs in permissions (18), rights (36) and mail (37); carl
		// only on the target (19), bob only in the governance core (20)
		TreeMap<Integer, Long> expected = new TreeMap<>();
		expected.put(1, 3L);
		expected.put(18, 1L);
		expected.put(19, 1L);
		expected.put(20, 1L);
		expected.put(36, 1L);
		expected.put(37, 1L);
		assertEquals(expected, counters(target.getValue()));
		assertEquals(List.of("4 0"), TestRows.rows(IdeasApplications.CONNECTORS,
				"select qta_record, esito_elaborazione from execution_log where cod_applicazione = ?", target.getValue()));
		String log = connectorLog(connector);
		assertTrue(log.contains("Target: " + target.getValue()), log);
		for (String line : new String[] { line(ObjectType.PM_USER, "ann", EventCode.UTENTE_SU_PM_E_SU_TARGET_MA_DIVERSI),
				line(ObjectType.PM_PROFILE, "WRITE", EventCode.FUNZIONALITA_NON_TROVATA_SU_TARGET),
				line(ObjectType.TARGET_PROFILE, "ADMIN", EventCode.FUNZIONALITA_NON_ASSEGNATA),
				line(ObjectType.PM_RIGHT, "READ", EventCode.SERVIZIO_NON_TROVATO_SU_TARGET),
				line(ObjectType.TARGET_USER, "ann", EventCode.UTENTE_SU_PM_E_SU_TARGET_MA_IDENTITY_DIVERSI),
				line(ObjectType.TARGET_USER, "carl", EventCode.UTENTE_SU_TARGET_MA_NON_SU_PM),
				line(ObjectType.TARGET_PROFILE, "READ", EventCode.FUNZIONALITA_NON_TROVATA_SU_PM),
				line(ObjectType.PM_USER, "bob", EventCode.UTENTE_SU_PM_E_NON_SU_TARGET),
				line(ObjectType.PM_PROFILE, "READ", EventCode.FUNZIONALITA_NON_TROVATA_SU_TARGET),
				EventCode.UTENTE_SU_PM_E_NON_SU_TARGET.getCountMessage() + ": 1" }) {
			assertTrue(log.contains(line), line + " in\n" + log);
		}
		// a compare queues nothing
		assertEquals(List.of(), targetEvents(target.getValue()));
	}

	@Test
	void aSyncAlsoQueuesATargetEventForEachDifference() throws Exception {
		run(connector, OperationMode.RIC_DOWN_SYNC, 1);

		assertEquals(List.of("1 ann ADMIN null null null", "1 carl READ null null null", "2 ann WRITE null null null",
				"2 bob READ null null null", "6 carl null null null carl@x", "8 ann null null null ann@new",
				"10 carl null null null carl@x", "11 bob null null null bob@x", "21 ann READ level 2 null"),
				targetEvents(target.getValue()));
		// A sync still writes the same counters as a compare.
		assertEquals(1L, counters(target.getValue()).get(19));
	}

	@Test
	void eachRunIsInTheHistoryAndRaisesTheReconciliationCode() throws Exception {
		run(connector, OperationMode.RIC_DOWN_COMPARE, 1);
		// no download: the compare reads the cache of the first run
		ConnectorBean job = run(connector, OperationMode.RIC_NODOWN_COMPARE, 2);

		List<ConnectorHistoryBean> history = Connectors.history(connector);
		assertEquals(List.of(ChannelMode.RECONCILIATION.getCode(), ChannelMode.RECONCILIATION.getCode()),
				history.stream().map(ConnectorHistoryBean::getChannelMode).collect(Collectors.toList()));
		assertEquals(List.of(0, 0), history.stream().map(ConnectorHistoryBean::getResult).collect(Collectors.toList()));
		// Both runs compare the same data and find carl only on the target, so entry 0 holds the
		// count 1 whichever run it is.
		assertTrue(history.get(0).getMessage().contains(EventCode.UTENTE_SU_TARGET_MA_NON_SU_PM.getCountMessage() + ": 1"),
				history.get(0).getMessage());
		ConnectorPropertyBean filter = new ConnectorPropertyBean();
		filter.setName("reconciliationCode");
		// 1 from the insert plus one for each of the two runs.
		assertEquals("3", Connectors.connectors().findProperties(filter, connector, null, TestBackend.TOKEN,
				TestBackend.REALM).get(0).getValue());
		// the run without a cron leaves the reconciliation stopped
		assertEquals(111L, job.getState().longValue());
	}

	@Test
	void theTargetAuthorisationsListTheDownloadedRows() throws Exception {
		run(connector, OperationMode.RIC_DOWN_COMPARE, 1);

		TargetAuthBean filter = new TargetAuthBean();
		filter.setConnectorId(connector.getId());
		BeanList<TargetAuthBean> found = TestBackend.lookup("connector.TargetAuthEJBRemote", TargetAuthRemote.class)
				.find(filter, new Paging(), TestBackend.VIEWER_TOKEN, TestBackend.REALM);
		// The expected order follows the file's rows, READ before ADMIN for ann, unlike the sorted
		// cache().
		assertEquals(List.of("ann READ", "ann ADMIN", "carl READ"),
				found.stream().map(t -> t.getUserCode() + " " + t.getPermission()).collect(Collectors.toList()));
	}

	@Test
	void aDownloadThatReadsNoRowEmptiesTheCache() throws Exception {
		run(connector, OperationMode.RIC_DOWN_COMPARE, 1);

		// every account was removed from the target
		targetFile("");
		run(connector, OperationMode.RIC_DOWN_COMPARE, 2);

		// The control row counts 0 rows and carries process 2, and no data row of the first run is
		// left.
		assertEquals(List.of("F 000 L END null null 0 2"), cache(connector));
		TreeMap<Integer, Long> expected = new TreeMap<>();
		expected.put(1, 2L);
		// With no target row, ann and bob are both only in the governance core. Two accounts are
		// processed, and 20 counts both.
		expected.put(20, 2L);
		assertEquals(expected, counters(target.getValue()));
	}
}
