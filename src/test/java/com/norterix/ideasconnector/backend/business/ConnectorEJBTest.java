/*
 * Drives ConnectorEJB through its remote interface against a running backend. Each result is
 * checked both through the EJB and by reading the connector schema with plain JDBC through rows,
 * jobs, flows and job. Helpers build the drivers, object classes, mappings and connectors a test
 * needs, and every name they make carries the instance suffix so tests never share rows. Order
 * matters: a connector's jobs and flows exist only once insert has run. The job tests must fetch
 * the connector through withJob, which carries the job id and fields, before setting, starting or
 * stopping its job.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.ruleengine.backend.dao.RuleDAONew;
import com.engiweb.ruleengine.backend.enumerations.FlowType;
import com.engiweb.ruleengine.common.bean.FlowBean;
import com.engiweb.ruleengine.common.bean.FlowRuleBean;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.common.enums.IdeasEnvironments;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.FunctionBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingSourceFieldBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.bean.UserEventErcBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.norterix.ideasconnector.common.interfaces.remote.MappingRemote;
import com.norterix.ideasconnector.drivers.Drivers;

/**
 * The connector jobs of ConnectorEJB as a remote client calls them. Jobs made runnable here keep a
 * fixed date in the future, so the scheduler does not run them while their rows are checked.
 */
class ConnectorEJBTest {

	private static final String T = TestBackend.TOKEN;
	private static final String R = TestBackend.REALM;
	/**
	 * COUNTER is static, so it survives the new instance JUnit makes for every test method. Two
	 * tests that start in the same millisecond still get different suffixes.
	 */
	private static final AtomicInteger COUNTER = new AtomicInteger();

	/**
	 * The clock part separates runs and the counter separates the tests of one run. At a clock
	 * ending in 12345, the third test created gets ce12345_3.
	 */
	private final String unique = "ce" + System.currentTimeMillis() % 100000 + "_" + COUNTER.incrementAndGet();

	@TempDir
	Path dir;

	private static ConnectorRemote connectors() throws Exception {
		return TestBackend.lookup("connector.ConnectorEJBRemote", ConnectorRemote.class);
	}

	private static DriverRemote drivers() throws Exception {
		return TestBackend.lookup("connector.DriverEJBRemote", DriverRemote.class);
	}

	/** A target driver (governance-core profile) with the properties name, value, ... */
	private DriverBean target(String... properties) throws Exception {
		// The name depends only on the suffix, and no test here calls target more than once, so
		// every test has a driver of its own.
		DriverBean driver = new DriverBean();
		driver.setName("tgt_" + unique);
		driver.setClassNameRef_name("Governance");
		return drivers().insert(driver, Drivers.properties(properties), null, T, R);
	}

	private ConnectorBean newConnector(String name, DriverBean target, ChannelMode mode, long hasSynch) {
		// Builds the bean without storing it. State 111, log level INFO and history 1 are the same
		// for every connector of these tests. The channel-list test overrides the state with 0 to
		// get a connector that the connector channel leaves out.
		ConnectorBean connector = new ConnectorBean();
		connector.setName(name);
		connector.setDescription("connector " + name);
		connector.setDriverDestination_id(target.getId());
		connector.setChannelMode(mode.getCode());
		connector.setState(111L);
		connector.setIsAccount(1L);
		connector.setHasSynch(hasSynch);
		connector.setLogLevel("INFO");
		connector.setHistoryEnabled("1");
		return connector;
	}

	private ConnectorBean insert(String name, DriverBean target, ChannelMode mode, long hasSynch) throws Exception {
		// Inserts without properties. The returned bean carries the id that the row checks and
		// later EJB calls use.
		return connectors().insert(newConnector(name, target, mode, hasSynch), null, null, T, R);
	}

	/** The connector of that name as find lists it (its job slots filled in). */
	private static ConnectorBean find(String name) throws Exception {
		ConnectorBean filter = new ConnectorBean();
		filter.setName(name);
		// The name filter acts as a LIKE pattern, as the import test relies on, so the underscores
		// in these names match any character. Requiring exactly one hit makes the helper fail
		// instead of picking one of several matches.
		BeanList<ConnectorBean> found = connectors().find(filter, new Paging(10), T, R);
		assertEquals(1, found.size(), name);
		return found.get(0);
	}

	private static ConnectorPropertyBean property(String name, String value) {
		ConnectorPropertyBean p = new ConnectorPropertyBean();
		p.setName(name);
		p.setValue(value);
		return p;
	}

	@SafeVarargs
	private static <X> BeanList<X> list(X... items) {
		// The items are copied into a BeanList, the list type handed to the insert, property and
		// mapping calls here.
		BeanList<X> list = new BeanList<>();
		list.addAll(List.of(items));
		return list;
	}

	/** Rows of the query on the connector schema, each row its columns joined by a blank. */
	private static List<String> rows(String sql, Object... values) throws Exception {
		List<String> rows = new ArrayList<>();
		// Each call opens and closes its own connection and statement, and the values are bound in
		// order from parameter 1.
		try (Connection c = TestRows.connect(IdeasApplications.CONNECTORS); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ResultSet rs = ps.executeQuery();
			// Every column passes through String.valueOf, so numbers come out plain and SQL NULL
			// as the text null. A job row with operation 99 and runnable 0 becomes "99 0".
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				List<String> row = new ArrayList<>();
				for (int i = 1; i <= n; i++) {
					row.add(String.valueOf(rs.getObject(i)));
				}
				rows.add(String.join(" ", row));
			}
		}
		return rows;
	}

	/** "operation runnable" of each job of the connector, by operation. */
	private static List<String> jobs(long connectorId) throws Exception {
		// A job knows its connector only through its CONNECTOR_ID property, which is stored as
		// text, so the id is bound as a string. Ordering by operation gives a fixed list such as
		// 0, 99, 103.
		return rows("select j.operation, j.runnable from job j join job_property p on p.job_id = j.id"
				+ " where p.name = 'CONNECTOR_ID' and p.value = ? order by j.operation", String.valueOf(connectorId));
	}

	private static List<String> flows(long connectorId) throws Exception {
		// The backslash makes LIKE match the underscore literally. For id 42 this matches
		// 42_WRITETO_POST_MAPPING but not a flow of connector 421, which an unescaped underscore
		// would let through.
		return rows("select name from flow where name like ? order by name", connectorId + "\\_%");
	}

	@Test
	void insertCreatesTheFlowsAndJobsAndModifyAndDeleteChangeTheConnector() throws Exception {
		DriverBean target = target();
		String name = "conn_" + unique;
		// A WRITETO connector with hasSynch 1 and one property p1=v1.
		ConnectorBean inserted = connectors().insert(newConnector(name, target, ChannelMode.WRITETO, 1L),
				list(property("p1", "v1")), null, T, R);
		long id = inserted.getId();

		assertTrue(id > 0);
		assertEquals("Governance", inserted.getDriverSource_name());
		// Three jobs exist right after insert, none of them runnable. The WRITETO connector with
		// hasSynch 0 in the last test gets only operations 0 and 103, so 99 comes with hasSynch 1.
		assertEquals(List.of("0 0", "99 0", "103 0"), jobs(id));
		// Although the connector is WRITETO only, it also gets the READFROM and RECONCILIATION
		// flows: seven in all, named by id, mode and stage.
		assertEquals(List.of(id + "_READFROM_DATA_TRANSFORMATION", id + "_READFROM_POST_MAPPING",
				id + "_RECONCILIATION_DATA_TRANSFORMATION", id + "_RECONCILIATION_POST_MAPPING",
				id + "_WRITETO_DATA_TRANSFORMATION", id + "_WRITETO_POST_MAPPING", id + "_WRITETO_RESPONSE"),
				flows(id));
		assertEquals(List.of("p1 v1"), rows("select name, value from connector_property where connector_id = ?", id));

		ConnectorBean found = find(name);
		assertEquals(id, found.getId().longValue());
		assertEquals(target.getName(), found.getDriverDestination_name());
		// find fills the three job flags, and all are false because nothing has been started.
		assertEquals(Boolean.FALSE, found.getJobRunnable());
		assertEquals(Boolean.FALSE, found.getJobIBSyncRunnable());
		assertEquals(Boolean.FALSE, found.getJobReconciliationRunnable());

		found.setDescription("changed");
		// The viewer token is refused by modify, while the full token on the next line succeeds.
		assertThrows(AuthorizationException.class, () -> connectors().modify(found, null, TestBackend.VIEWER_TOKEN, R));
		connectors().modify(found, null, T, R);
		assertEquals("changed", find(name).getDescription());

		// A fresh bean from find is deleted. After that no jobs and no flows of the id are left,
		// so delete removes what insert created.
		connectors().delete(find(name), null, T, R);
		ConnectorBean filter = new ConnectorBean();
		filter.setName(name);
		assertTrue(connectors().find(filter, null, T, R).isEmpty());
		assertEquals(List.of(), jobs(id));
		assertEquals(List.of(), flows(id));
	}

	@Test
	void aTakenNameAndAnUnknownConnectorAreRefused() throws Exception {
		DriverBean target = target();
		String name = "conn_" + unique;
		insert(name, target, ChannelMode.WRITETO, 0L);

		// The second insert fails with code 4054 although it asks for a different mode, and the
		// stored connector keeps its WRITETO mode.
		BackendException taken = assertThrows(BackendException.class,
				() -> insert(name, target, ChannelMode.READFROM, 0L));
		assertEquals(4054, taken.getErrorCode());
		assertEquals(ChannelMode.WRITETO.getCode(), find(name).getChannelMode().longValue());

		ConnectorBean unknown = newConnector("unknown_" + unique, target, ChannelMode.WRITETO, 0L);
		// No connector has id Long.MAX_VALUE, and both modify and addProperties answer it with
		// code 721.
		unknown.setId(Long.MAX_VALUE);
		assertEquals(721, assertThrows(BackendException.class, () -> connectors().modify(unknown, null, T, R))
				.getErrorCode());
		assertEquals(721, assertThrows(BackendException.class,
				() -> connectors().addProperties(list(property("p", "v")), unknown, null, T, R)).getErrorCode());
	}

	@Test
	void propertiesAreAddedFoundUpdatedAndRemoved() throws Exception {
		ConnectorBean connector = insert("conn_" + unique, target(), ChannelMode.WRITETO, 0L);

		// b is given before a, yet properties reads them back as a, b, so they come back sorted by
		// name.
		connectors().addProperties(list(property("b", "2"), property("a", "1")), connector, null, T, R);
		// adding a property that is there already leaves it as it was
		connectors().addProperties(list(property("a", "other")), connector, null, T, R);
		assertEquals(List.of("a=1", "b=2"), properties(connector));

		assertThrows(AuthorizationException.class, () -> connectors().updateProperties(list(property("a", "5")),
				connector, null, TestBackend.VIEWER_TOKEN, R));
		// updateProperties both changes a and adds c, which did not exist, unlike addProperties
		// above, which left an existing a alone.
		connectors().updateProperties(list(property("a", "3"), property("c", "4")), connector, null, T, R);
		assertEquals(List.of("a=3", "b=2", "c=4"), properties(connector));
		// A filter property with a null value selects by name only.
		ConnectorPropertyBean filter = property("c", null);
		assertEquals(List.of("c=4"), connectors().findProperties(filter, connector, null, T, R).stream()
				.map(p -> p.getName() + "=" + p.getValue()).collect(Collectors.toList()));

		// Removal goes by name, so a null value is enough to drop b.
		connectors().removeProperties(list(property("b", null)), connector, null, T, R);
		assertEquals(List.of("a=3", "c=4"), properties(connector));
	}

	private static List<String> properties(ConnectorBean connector) throws Exception {
		// A null filter and null paging list every property of the connector as name=value.
		return connectors().findProperties(null, connector, null, T, R).stream()
				.map(p -> p.getName() + "=" + p.getValue()).collect(Collectors.toList());
	}

	/** "operation runnable state cron attr1 error fixed_date" of the job. */
	private static String job(long jobId) throws Exception {
		// The columns are joined by blanks, so the cron text brings its own blanks and an empty
		// error leaves two blanks in a row. An unset job reads, for example, "0 0 0 0 0 3 * * ?
		// DEBUG  " followed by the fixed date.
		return rows("select operation, runnable, state, cron_respawn, attr1, error, fixed_date from job where id = ?",
				jobId).get(0);
	}

	private static ConnectorBean withJob(ConnectorBean connector, String list) throws Exception {
		ConnectorBean filter = new ConnectorBean();
		filter.setName(connector.getName());
		BeanList<ConnectorBean> found;
		// Any list name other than connector or reconciliation, such as ibsync, goes to
		// findIBSyncChannel. The returned connector bean carries the job fields of that channel.
		if (list.equals("connector")) {
			found = connectors().findConnectorChannel(filter, null, T, R);
		} else if (list.equals("reconciliation")) {
			found = connectors().findReconciliationChannel(filter, null, T, R);
		} else {
			found = connectors().findIBSyncChannel(filter, null, T, R);
		}
		assertEquals(1, found.size(), list + " " + connector.getName());
		return found.get(0);
	}

	@Test
	void setStartAndStopChangeTheJobRowAndTheConnectorState() throws Exception {
		ConnectorBean connector = insert("conn_" + unique,
				target(), ChannelMode.WRITETO_READFROM_RECONCILIATION, 0L);
		ConnectorBean job = withJob(connector, "connector");
		long jobId = job.getJobId();
		// The time is rounded down to a whole second, so its text ends in .0 like the value read
		// back from fixed_date, and then moved one day ahead.
		Timestamp future = new Timestamp(System.currentTimeMillis() / 1000 * 1000 + 86_400_000L);

		job.setState(211L);
		job.setJobFixedDate(new Date(future.getTime()));
		job.setJobConnectorCronRespawn("0 0 3 * * ?");
		job.setJobReconciliationCronRespawn("0 0 4 * * ?");
		job.setJobAttr1("DEBUG");
		// setConnectorJob stores the settings without starting the job. The row takes the
		// connector cron, not the reconciliation one, attr1 DEBUG and the fixed date. Its runnable
		// and state columns read 0, while the state 211 lands on the connector itself.
		connectors().setConnectorJob(job, OperationMode.CONNECTOR, false, null, T, R);
		assertEquals("0 0 0 0 0 3 * * ? DEBUG  " + future, job(jobId));
		assertEquals(211L, find(connector.getName()).getState().longValue());

		// Starting flips only runnable to 1; every other column keeps what setConnectorJob wrote.
		connectors().startConnector(job, OperationMode.CONNECTOR, false, null, T, R);
		assertEquals("0 1 0 0 0 3 * * ? DEBUG  " + future, job(jobId));
		assertEquals(Boolean.TRUE, withJob(connector, "connector").getJobRunnable());

		// Stopping sets runnable back to 0 and leaves the rest as it was.
		connectors().stopConnector(job, null, T, R);
		assertEquals("0 0 0 0 0 3 * * ? DEBUG  " + future, job(jobId));

		// a state with a 3 in it makes the job not runnable
		connectors().startConnector(job, OperationMode.CONNECTOR, false, null, T, R);
		job.setState(131L);
		// The first start made the job runnable again, and this start with state 131 turns it back
		// to 0.
		connectors().startConnector(job, OperationMode.CONNECTOR, false, null, T, R);
		assertEquals("0 0 0 0 0 3 * * ? DEBUG  " + future, job(jobId));

		// the reconciliation job takes the reconciliation cron and the operation it is set to
		ConnectorBean reconciliation = withJob(connector, "reconciliation");
		// A new reconciliation job starts at RIC_DOWN_SYNC. The call below moves it to
		// RIC_DOWN_COMPARE, which the row shows as 102 with the reconciliation cron. Its attr1
		// reads INFO, not the DEBUG set on the connector job's bean.
		assertEquals(OperationMode.RIC_DOWN_SYNC.getCode(), reconciliation.getJobOperation().longValue());
		reconciliation.setJobFixedDate(new Date(future.getTime()));
		reconciliation.setJobReconciliationCronRespawn("0 0 4 * * ?");
		reconciliation.setState(211L);
		connectors().setConnectorJob(reconciliation, OperationMode.RIC_DOWN_COMPARE, false, null, T, R);
		assertEquals("102 0 0 0 0 4 * * ? INFO  " + future, job(reconciliation.getJobId()));
	}

	@Test
	void channelListsShowTheConnectorsOfTheirModesWithTheirJob() throws Exception {
		DriverBean target = target();
		// Three connectors: one with every mode, one with IB sync only and hasSynch 1, and one
		// WRITETO connector with state 0.
		ConnectorBean all = insert("all_" + unique, target, ChannelMode.WRITETO_READFROM_RECONCILIATION, 0L);
		ConnectorBean ibSync = insert("ib_" + unique, target, ChannelMode.IB_CL_SYNC, 1L);
		ConnectorBean stopped = newConnector("stopped_" + unique, target, ChannelMode.WRITETO, 0L);
		stopped.setState(0L);
		stopped = connectors().insert(stopped, null, null, T, R);

		ConnectorBean connectorJob = withJob(all, "connector");
		// The channel bean keeps the connector's own id, with the job operation and flag added to
		// it.
		assertEquals(all.getId(), connectorJob.getId());
		assertEquals(OperationMode.CONNECTOR.getCode(), connectorJob.getJobOperation().longValue());
		assertEquals(Boolean.FALSE, connectorJob.getJobRunnable());
		assertEquals(OperationMode.RIC_DOWN_SYNC.getCode(),
				withJob(all, "reconciliation").getJobOperation().longValue());
		assertEquals(OperationMode.IB_CL_SYNC.getCode(), withJob(ibSync, "ibsync").getJobOperation().longValue());

		ConnectorBean filter = new ConnectorBean();
		filter.setName(ibSync.getName());
		// Neither the IB-sync-only connector nor the one with state 0 shows up in the connector
		// channel.
		assertTrue(connectors().findConnectorChannel(filter, null, T, R).isEmpty());
		filter.setName(stopped.getName());
		assertTrue(connectors().findConnectorChannel(filter, null, T, R).isEmpty());
		// mode filter 1 keeps only the connectors whose job is runnable
		filter.setName(all.getName());
		filter.setModeFilter("1");
		assertTrue(connectors().findConnectorChannel(filter, null, T, R).isEmpty());
		// The job of this connector is not runnable, so filter 1 drops it, while filter 0 lists
		// it.
		filter.setModeFilter("0");
		assertEquals(1, connectors().findConnectorChannel(filter, null, T, R).size());
	}

	/** Adds a rule to the connector's flow, as the rule editor does. */
	private static void addRule(long connectorId, String flow, String ruleName, String rule) throws Exception {
		DAO dao = new DAO();
		// The DAO gets its own connection on the realm's connector schema and is closed in
		// finally, even when a rule call throws.
		dao.setConnection(true, Global.getDBUser(IdeasApplications.CONNECTORS, R), "test", null,
				IdeasApplications.CONNECTORS.getName());
		try {
			RuleDAONew rules = new RuleDAONew(null);
			rules.setDAO(dao);
			FlowBean flowBean = new FlowBean();
			// Flows are named as insert creates them: connector id, underscore, flow name.
			flowBean.setName(connectorId + "_" + flow);
			FlowRuleBean ruleBean = new FlowRuleBean();
			ruleBean.setName(ruleName);
			ruleBean.setRuleStr(rule);
			rules.addRule(ruleBean, flowBean);
			// The rule is stored first and then attached to the flow with type RUN, which the
			// import test reads back as flow_type RUN.
			rules.addEntity(ruleBean, null, flowBean, FlowType.RUN);
		} finally {
			dao.closeConnection();
		}
	}

	private static ObjectClassBean objectClass(DriverBean driver, String name, String... fields) throws Exception {
		ObjectClassBean oc = new ObjectClassBean();
		oc.setName(name);
		oc.setChannelMode(ChannelMode.WRITETO_READFROM_RECONCILIATION.name());
		oc.setEntity("ACCOUNT");
		// Every class added here is given the WRITETO_READFROM_RECONCILIATION mode and entity
		// ACCOUNT.
		drivers().addObjectClass(list(oc), driver, null, T, R);
		ObjectClassBean filter = new ObjectClassBean();
		filter.setName(name);
		// The class is looked up again by name to get the stored bean, which addField and the
		// mappings then use. get(0) takes the first match, so the name must be unique within the
		// driver.
		oc = drivers().findObjectClass(filter, driver, null, T, R).get(0);
		BeanList<ObjectClassFieldBean> list = new BeanList<>();
		for (String field : fields) {
			ObjectClassFieldBean f = new ObjectClassFieldBean();
			f.setName(field);
			f.setType("String");
			list.add(f);
		}
		// Every field is created with type String.
		drivers().addField(list, oc, null, T, R);
		return oc;
	}

	private static ObjectClassFieldBean field(ObjectClassBean oc, String name) throws Exception {
		ObjectClassFieldBean filter = new ObjectClassFieldBean();
		filter.setName(name);
		// The first field of that name in the class is taken.
		return drivers().findObjectClassField(filter, oc, null, T, R).get(0);
	}

	/** A DIRECT mapping from the source field (of its class) to the destination field. */
	private static MappingBean mapping(ObjectClassBean sourceClass, ObjectClassFieldBean sourceField,
			ObjectClassFieldBean destination, boolean key) {
		MappingSourceFieldBean source = new MappingSourceFieldBean();
		source.setFixedValue(0L);
		source.setObjectClassField_id(sourceField.getId());
		source.setObjectClassField_name(sourceField.getName());
		FunctionBean direct = new FunctionBean();
		direct.setId(1L);
		MappingBean mapping = new MappingBean();
		mapping.setSourceObjectClass(sourceClass);
		mapping.setDestinationBean(destination);
		mapping.setFunctionBean(direct);
		mapping.setSourceFieldBean(new ArrayList<>(List.of(source)));
		// The key flag is what mappings later renders as the trailing true or false.
		mapping.setMappingKey(key);
		return mapping;
	}

	/** "source class id: source field ids -> destination field id key" of each mapping of the mode. */
	private static List<String> mappings(ConnectorBean connector, ChannelMode mode) throws Exception {
		// With a null filter every mapping of the connector in that mode is listed. Source class 5
		// with field 7 mapped to field 9 as a key reads "5: 7 -> 9 true".
		return TestBackend.lookup("connector.MappingEJBRemote", MappingRemote.class)
				.find(null, connector, mode, null, T, R).stream()
				.map(m -> m.getSourceObjectClass().getId() + ": "
						+ m.getSourceFieldBean().stream().map(f -> String.valueOf(f.getObjectClassField_id()))
								.collect(Collectors.joining(","))
						+ " -> " + m.getDestinationBean().getId() + " " + m.getMappingKey())
				.collect(Collectors.toList());
	}

	/** "name=value" of each property of the driver, then "class.field" of each field of its classes. */
	private static List<String> schema(DriverBean driver) throws Exception {
		// The properties come first, then the fields class by class in the order the finders
		// return them. A target with host=h1 and class ACCOUNT holding uid gives host=h1 and
		// ACCOUNT.uid.
		List<String> result = drivers().findProperties(null, driver, null, T, R).stream()
				.map(p -> p.getName() + "=" + p.getValue()).collect(Collectors.toList());
		for (ObjectClassBean oc : drivers().findObjectClass(null, driver, null, T, R)) {
			for (ObjectClassFieldBean f : drivers().findObjectClassField(null, oc, null, T, R)) {
				result.add(oc.getName() + "." + f.getName());
			}
		}
		return result;
	}

	@Test
	void anExportedConnectorIsImportedAgainWithItsDriverMappingsAndRules() throws Exception {
		DriverBean governance = new DriverBean();
		// Only the id is set; addObjectClass and the finders are given no more of the driver than
		// that.
		governance.setId(1L);
		// The governance driver is shared by all tests, so its class name carries the suffix. The
		// target is new here, so its class can simply be ACCOUNT.
		ObjectClassBean user = objectClass(governance, unique + "_USER", "CODE");
		DriverBean target = target("host", "h1");
		ObjectClassBean account = objectClass(target, "ACCOUNT", "uid");
		ConnectorBean connector = connectors().insert(
				newConnector("conn_" + unique, target, ChannelMode.WRITETO_READFROM, 0L), list(property("p1", "v1")),
				null, T, R);
		MappingRemote mappingEjb = TestBackend.lookup("connector.MappingEJBRemote", MappingRemote.class);
		// WRITETO maps the governance CODE to the target uid as a key, and READFROM maps uid back
		// to CODE without a key.
		mappingEjb.insert(list(mapping(user, field(user, "CODE"), field(account, "uid"), true)), connector,
				ChannelMode.WRITETO, null, T, R);
		mappingEjb.insert(list(mapping(account, field(account, "uid"), field(user, "CODE"), false)), connector,
				ChannelMode.READFROM, null, T, R);
		addRule(connector.getId(), "WRITETO_DATA_TRANSFORMATION", "r1", "rule \"r1\" when then end");
		// Captured before the export so that the last lines can prove the exported connector
		// unchanged.
		List<String> writeTo = mappings(connector, ChannelMode.WRITETO);

		// Export starts from a bean fresh from find. The XML goes to a temporary file because
		// importConnector is given a path.
		byte[] xml = connectors().exportConnector(find(connector.getName()), null, T, R);
		File file = dir.resolve("export.xml").toFile();
		Files.write(file.toPath(), xml);
		connectors().importConnector(file.getAbsolutePath(), false, false, false, false, T, R);

		// the name is taken, so the copy gets a suffix
		ConnectorBean filter = new ConnectorBean();
		// The backslash keeps the underscore literal, so only names made of the original name, an
		// underscore and a suffix match.
		filter.setName(connector.getName() + "\\_%");
		BeanList<ConnectorBean> imported = connectors().find(filter, null, T, R);
		assertEquals(1, imported.size());
		ConnectorBean copy = imported.get(0);
		assertEquals(connector.getDescription(), copy.getDescription());
		assertEquals(ChannelMode.WRITETO_READFROM.getCode(), copy.getChannelMode().longValue());
		assertEquals(List.of("p1=v1"), properties(copy));
		// The copy is WRITETO_READFROM with hasSynch 0 and gets jobs 0 and 103, none runnable,
		// just as a freshly inserted connector would.
		assertEquals(List.of("0 0", "103 0"), jobs(copy.getId()));

		DriverBean copyTarget = new DriverBean();
		copyTarget.setId(copy.getDriverDestination_id());
		// The import made a new target driver with its own id and the same properties and schema
		// as the original.
		assertNotEquals(target.getId(), copyTarget.getId());
		assertEquals(List.of("host=h1", "ACCOUNT.uid"), schema(copyTarget));
		ObjectClassBean copyAccount = drivers().findObjectClass(null, copyTarget, null, T, R).get(0);
		long copyUid = field(copyAccount, "uid").getId();
		long code = field(user, "CODE").getId();
		// The copy's WRITETO mapping still starts from the shared governance class and CODE field,
		// but ends at the uid of the copied target. Its READFROM mapping starts from the copied
		// ACCOUNT class.
		assertEquals(List.of(user.getId() + ": " + code + " -> " + copyUid + " true"),
				mappings(copy, ChannelMode.WRITETO));
		assertEquals(List.of(copyAccount.getId() + ": " + copyUid + " -> " + code + " false"),
				mappings(copy, ChannelMode.READFROM));
		assertEquals(1, mappingEjb.findObjClassMapping(copy, ChannelMode.WRITETO, null, T, R).size());
		// The rule reaches the copy's flow of the same stage with its name, text and RUN type.
		assertEquals(List.of("r1 rule \"r1\" when then end RUN"),
				rows("select r.name, r.rule_str, r.flow_type from rule r join flow f on f.id = r.flow_id where f.name = ?",
						copy.getId() + "_WRITETO_DATA_TRANSFORMATION"));
		String workspace = "select w.package_str from workspace w join flow f on f.id = w.flow_id where f.name = ?";
		// The WRITETO_RESPONSE workspace text of the copy equals the original's, whatever it
		// holds.
		assertEquals(rows(workspace, connector.getId() + "_WRITETO_RESPONSE"),
				rows(workspace, copy.getId() + "_WRITETO_RESPONSE"));

		// the exported connector keeps what it had
		assertEquals(List.of("p1=v1"), properties(connector));
		assertEquals(List.of("host=h1", "ACCOUNT.uid"), schema(target));
		assertEquals(writeTo, mappings(connector, ChannelMode.WRITETO));
	}

	@Test
	void theOutOfTheBoxConnectorsAreTheXmlFilesOfTheOotbFolder() throws Exception {
		// The folder is connectors/ootb below the directory named by the IDEAS_HOME system
		// property.
		File ootb = new File(System.getProperty(IdeasEnvironments.IDEAS_HOME.name()), "connectors/ootb");
		File xml = new File(ootb, unique + ".xml");
		File upper = new File(ootb, unique + "_upper.XML");
		File text = new File(ootb, unique + ".txt");
		try {
			// The three files have the same content and differ only in their ending. Only .xml and
			// .XML are listed, so the ending is matched without regard to case and .txt is left
			// out.
			for (File f : List.of(xml, upper, text)) {
				Files.writeString(f.toPath(), "<connectorImportExport/>");
			}
			List<String> names = connectors().findOutOfTheBoxConnectors(T, R).stream().map(File::getName)
					.filter(n -> n.startsWith(unique)).sorted().collect(Collectors.toList());
			assertEquals(List.of(xml.getName(), upper.getName()), names);
		} finally {
			// The files are removed even when an assertion fails, so the shared folder is left as
			// it was found.
			for (File f : List.of(xml, upper, text)) {
				f.delete();
			}
		}
	}

	@Test
	void theUnprocessedOutEventsAreThePendingEventsOfTheConnectorsTarget() throws Exception {
		String name = "conn_" + unique;
		List<Long> pending = new ArrayList<>();
		// The events go into the user_event_erc table of the governance core schema, and RETURNING
		// hands back each new id.
		try (Connection c = TestRows.connect(IdeasApplications.ACCESSGOVERNANCECORE); PreparedStatement ps = c.prepareStatement(
				"insert into user_event_erc (target, status, user_id) values (?, ?, ?) returning id")) {
			// Three events for this connector's target, with status 0, null and 1, and one event
			// with status 0 for another target.
			Object[][] events = { { name, 0L }, { name, null }, { name, 1L }, { "other_" + unique, 0L } };
			for (Object[] event : events) {
				ps.setString(1, (String) event[0]);
				ps.setObject(2, event[1], java.sql.Types.BIGINT);
				ps.setString(3, "u_" + unique);
				ResultSet rs = ps.executeQuery();
				rs.next();
				// Comparing through Long.valueOf(1L).equals copes with the null status. The first
				// two events end up in pending, the processed one and the other target's do not.
				if (event[0].equals(name) && !Long.valueOf(1L).equals(event[1])) {
					pending.add(rs.getLong(1));
				}
			}
		}
		ConnectorBean connector = new ConnectorBean();
		connector.setName(name);
		// Only the name is set on the connector, and the events are matched to it by their target.
		// The exact list check also shows they come back in insertion order.
		BeanList<UserEventErcBean> events = connectors().findUnprocessedOutEvents(connector, null, T, R);
		assertEquals(pending, events.stream().map(UserEventErcBean::getId).collect(Collectors.toList()));
		assertTrue(events.stream().allMatch(e -> name.equals(e.getTarget())));
	}

	@Test
	void aConnectorWhoseJobsAreGoneGetsThemBackOnModify() throws Exception {
		ConnectorBean connector = insert("conn_" + unique, target(), ChannelMode.WRITETO, 0L);
		// The jobs are deleted straight from the table through their CONNECTOR_ID property,
		// leaving the connector row itself in place.
		try (Connection c = TestRows.connect(IdeasApplications.CONNECTORS); PreparedStatement ps = c.prepareStatement(
				"delete from job where id in (select job_id from job_property where name = 'CONNECTOR_ID' and value = ?)")) {
			ps.setString(1, String.valueOf(connector.getId()));
			ps.executeUpdate();
		}
		connectors().modify(find(connector.getName()), null, T, R);

		// modify recreates the missing jobs, 0 and 103, not runnable, just as insert made them.
		assertEquals(List.of("0 0", "103 0"), jobs(connector.getId()));
		assertFalse(find(connector.getName()).getJobRunnable());
	}
}
