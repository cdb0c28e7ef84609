/*
 * Tests of JDBC query drivers against the PostgreSQL database named by the db.* settings: one
 * driver is checked and read through the remote driver EJB, one runs once in a READFROM connector,
 * and a triggerless driver runs twice with table changes in between. table(...) recreates a
 * per-test schema holding acct, and jdbcDriver(...) wraps a reconciliation query on it with the
 * connection settings. addDriverSchema runs before any connector mapping names the JDBCDriver
 * class. The same URL, USER and PASSWORD seed and alter the table and are given to the drivers.
 */
package com.norterix.ideasconnector.drivers.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;

/**
 * JDBC drivers reading a PostgreSQL table through their reconciliation query, as a user sets them
 * up through the remote EJBs: checked and read through the driver EJB, and run in connectors that
 * read the table into governance.
 */
class JdbcQueryDriverTest {

	/** The database of the settings, read by the drivers here as a user's database. */
	static final String URL = Global.getSetting("db.url");
	static final String USER = Global.getSetting("db.user");
	/**
	 * A missing password setting becomes an empty string, so both DriverManager and the driver
	 * properties get a non-null value.
	 */
	static final String PASSWORD = Global.getSetting("db.password") == null ? "" : Global.getSetting("db.password");

	/**
	 * A fresh scratch schema (the name, after the test run's connectors schema) holding table acct
	 * with the given rows (uid, name).
	 */
	static String table(String name, String... rows) throws Exception {
		// The schema name joins the realm's connectors database user with name, as in
		// <user>_check. Dropping it with cascade first means each run starts from the given rows
		// only.
		String schema = Global.getDBUser(IdeasApplications.CONNECTORS, TestBackend.REALM) + "_" + name;
		try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD);
				Statement s = c.createStatement()) {
			s.execute("drop schema if exists " + schema + " cascade");
			s.execute("create schema " + schema);
			s.execute("create table " + schema + ".acct (uid varchar(20) primary key, name varchar(40))");
			PreparedStatement insert = c.prepareStatement("insert into " + schema + ".acct values (?, ?)");
			// rows is read as (uid, name) pairs: for u1, Ann, u2, Bob the loop runs at i = 0 and i
			// = 2. The count must be even, or rows[i + 1] goes out of bounds.
			for (int i = 0; i < rows.length; i += 2) {
				insert.setString(1, rows[i]);
				insert.setString(2, rows[i + 1]);
				insert.executeUpdate();
			}
		}
		return schema;
	}

	/**
	 * Runs one statement on its own connection in JDBC's default auto-commit mode, so the drivers
	 * see the change at once.
	 */
	static void sql(String statement) throws Exception {
		try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD);
				Statement s = c.createStatement()) {
			s.execute(statement);
		}
	}

	/**
	 * Puts the connection settings and the query in front of the extra pairs in more, making one
	 * flat alternating key, value array.
	 */
	static DriverBean jdbcDriver(String name, String driverClass, String query, String... more) throws Exception {
		String[] base = { "jdbcUrl", URL, "jdbcUsername", USER, "jdbcPassword", PASSWORD,
				"jdbcDriverClassName", "org.postgresql.Driver", "reconciliationQuery", query };
		String[] all = new String[base.length + more.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return Drivers.driver(name, driverClass, all);
	}

	@Test
	void aDriverIsCheckedItsSchemaImportedAndItsRowsDumped() throws Exception {
		String schema = table("check", "u1", "Ann", "u2", "Bob");
		DriverBean driver = jdbcDriver("jdbc-check", JdbcQueryDriver.class.getName(),
				"select uid, name from " + schema + ".acct order by uid");
		DriverRemote drivers = Drivers.drivers();

		drivers.checkConnection(driver, TestBackend.TOKEN, TestBackend.REALM);
		// checkQuery returns only the first row, written as uid - name with a trailing newline,
		// although the table holds two.
		assertEquals("u1 - Ann\n", drivers.checkQuery(driver, TestBackend.TOKEN, TestBackend.REALM));

		drivers.addDriverSchema(driver, TestBackend.TOKEN, TestBackend.REALM);
		BeanList<ObjectClassBean> classes = drivers.findObjectClass(null, driver, new Paging(100), TestBackend.TOKEN, TestBackend.REALM);
		List<String> classNames = classes.stream().map(ObjectClassBean::getName).collect(Collectors.toList());
		// addDriverSchema creates one class, JDBCDriver. Its fields are the query's columns, typed
		// java.lang.String and sorted here because their order is not asserted.
		assertEquals(List.of("JDBCDriver"), classNames);
		BeanList<ObjectClassFieldBean> fields = drivers.findObjectClassField(null, classes.get(0), new Paging(100), TestBackend.TOKEN, TestBackend.REALM);
		assertEquals(List.of("name:java.lang.String", "uid:java.lang.String"),
				fields.stream().map(f -> f.getName() + ":" + f.getType()).sorted().collect(Collectors.toList()));

		// One block: a header of column names, then every row, each line ending in a semicolon.
		List<byte[]> dump = drivers.queryDump(driver, TestBackend.TOKEN, TestBackend.REALM);
		assertEquals(1, dump.size());
		assertEquals("uid;name;\nu1;Ann;\nu2;Bob;\n", new String(dump.get(0), StandardCharsets.UTF_8));

		// the checks closed their connections: no transaction of theirs holds the table
		sql("set lock_timeout = '5s'; drop table " + schema + ".acct");
	}

	@Test
	void readFromTurnsTheRowsOfTheQueryIntoGovernanceEvents() throws Exception {
		String schema = table("read", "u1", "Ann", "u2", "Bob");
		DriverBean jdbc = jdbcDriver("jdbc-read", JdbcQueryDriver.class.getName(),
				"select uid, name from " + schema + ".acct order by uid");
		Drivers.drivers().addDriverSchema(jdbc, TestBackend.TOKEN, TestBackend.REALM);
		DriverBean governance = Connectors.governance();
		ConnectorBean connector = Connectors.connector("jdbc-read", governance, jdbc, ChannelMode.READFROM);
		// JDBCDriver is the class that addDriverSchema created above.
		Connectors.map(connector, ChannelMode.READFROM, jdbc, "JDBCDriver", governance, "ACCOUNT", "uid=CODE",
				"name=NAME");

		ConnectorBean job = Connectors.run(connector, 1);

		assertEquals(List.of("10 u1 Ann", "10 u2 Bob"), Connectors.targetEvents(jdbc.getValue()));
		// The first history entry must have result 0; if it does not, the job error becomes the
		// failure message.
		assertEquals(0, Connectors.history(connector).get(0).getResult().intValue(), job.getJobError());
	}

	@Test
	void theTriggerlessDriverReportsTheChangesBetweenTwoRuns(@TempDir Path hash) throws Exception {
		String schema = table("delta", "u1", "Ann", "u2", "Bob");
		DriverBean jdbc = jdbcDriver("jdbc-delta", JdbcTriggerlessDriver.class.getName(),
				"select uid, name from " + schema + ".acct order by uid", "DRIVER_HASH_PATH", hash.toString());
		Drivers.drivers().addDriverSchema(jdbc, TestBackend.TOKEN, TestBackend.REALM);
		DriverBean governance = Connectors.governance();
		ConnectorBean connector = Connectors.connector("jdbc-delta", governance, jdbc, ChannelMode.READFROM);
		Connectors.map(connector, ChannelMode.READFROM, jdbc, "JDBCDriver", governance, "ACCOUNT", "*uid=CODE",
				"name=NAME");

		// The first run reports both rows, just as the plain query driver does.
		Connectors.run(connector, 1);
		assertEquals(List.of("10 u1 Ann", "10 u2 Bob"), Connectors.targetEvents(jdbc.getValue()));

		// Between the runs, u2 is renamed, u1 is deleted and u3 is inserted.
		sql("update " + schema + ".acct set name = 'Robert' where uid = 'u2'");
		sql("delete from " + schema + ".acct where uid = 'u1'");
		sql("insert into " + schema + ".acct values ('u3', 'Cy')");
		ConnectorBean job = Connectors.run(connector, 2);

		// Events build up across runs. The second run appends three: u2 with Robert, u3 with Cy,
		// and last u1 with no name.
		assertEquals(List.of("10 u1 Ann", "10 u2 Bob", "8 u2 Robert", "10 u3 Cy", "11 u1 null"),
				Connectors.targetEvents(jdbc.getValue()), job.getJobError());
	}
}
