package com.norterix.ideasconnector.drivers;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.FunctionBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingSourceFieldBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorHistoryRemote;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote;
import com.norterix.ideasconnector.common.interfaces.remote.MappingRemote;

/**
 * Connector runs set up as a user does through the remote EJBs (connector, mappings, start), run
 * by the scheduler, for the driver tests; the same steps as the engine's job tests. The methods
 * without a realm work in TestBackend.REALM.
 */
public final class Connectors {

	/**
	 * Bounds await, so a run that never ends fails after a minute.
	 */
	private static final long TIMEOUT_MS = 60_000;

	private Connectors() {
	}

	/**
	 * The EJB is looked up anew on every call.
	 */
	public static ConnectorRemote connectors() throws Exception {
		return TestBackend.lookup("connector.ConnectorEJBRemote", ConnectorRemote.class);
	}

	/** The governance core driver (id 1), with its schema. */
	public static DriverBean governance() throws Exception {
		// Only the schema is added. The driver with id 1 is not inserted here.
		DriverBean governance = new DriverBean();
		governance.setId(1L);
		governance.setName("Governance");
		Drivers.drivers().addDriverSchema(governance, TestBackend.TOKEN, TestBackend.REALM);
		return governance;
	}

	/** A stopped account connector from source to destination in the channel mode, with history on. */
	public static ConnectorBean connector(String name, DriverBean source, DriverBean destination, ChannelMode mode)
			throws Exception {
		return connector(name, source, destination, mode, true);
	}

	/** The same of accounts or, with account false, of people. */
	public static ConnectorBean connector(String name, DriverBean source, DriverBean destination, ChannelMode mode,
			boolean account) throws Exception {
		return insert(bean(name, source, destination, mode, account), TestBackend.REALM);
	}

	/** The connector bean as the connector form sends it (stopped, history on), not yet inserted. */
	public static ConnectorBean bean(String name, DriverBean source, DriverBean destination, ChannelMode mode,
			boolean account) {
		ConnectorBean connector = new ConnectorBean();
		connector.setName(name);
		connector.setDriverSource_id(source.getId());
		connector.setDriverSource_name(source.getName());
		connector.setDriverDestination_id(destination.getId());
		connector.setDriverDestination_name(destination.getName());
		connector.setChannelMode(mode.getCode());
		// 111 is the stopped state, so the connector only runs once start arms it.
		connector.setState(111L);
		connector.setIsAccount(account ? 1L : 0L);
		connector.setHasSynch(0L);
		// History must be on, because run and await count history rows to detect an ended run.
		connector.setHistoryEnabled("1");
		return connector;
	}

	/** Inserts the connector in the realm with the connector properties given as name, value pairs. */
	public static ConnectorBean insert(ConnectorBean connector, String realm, String... properties) throws Exception {
		BeanList<ConnectorPropertyBean> list = new BeanList<>();
		// Properties come in name, value pairs, and an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < properties.length; i += 2) {
			ConnectorPropertyBean p = new ConnectorPropertyBean();
			p.setName(properties[i]);
			p.setValue(properties[i + 1]);
			list.add(p);
		}
		return connectors().insert(connector, list, null, TestBackend.TOKEN, realm);
	}

	public static ObjectClassBean objectClass(DriverBean driver, String name) throws Exception {
		return objectClass(driver, name, TestBackend.REALM);
	}

	public static ObjectClassBean objectClass(DriverBean driver, String name, String realm) throws Exception {
		ObjectClassBean filter = new ObjectClassBean();
		filter.setName(name);
		BeanList<ObjectClassBean> found = Drivers.drivers().findObjectClass(filter, driver, new Paging(100),
				TestBackend.TOKEN, realm);
		// Only an exact name among the first 100 found counts. If none matches, get() throws
		// NoSuchElementException.
		return found.stream().filter(c -> name.equals(c.getName())).findFirst().get();
	}

	public static ObjectClassFieldBean field(ObjectClassBean objectClass, String name) throws Exception {
		return field(objectClass, name, TestBackend.REALM);
	}

	public static ObjectClassFieldBean field(ObjectClassBean objectClass, String name, String realm) throws Exception {
		ObjectClassFieldBean filter = new ObjectClassFieldBean();
		filter.setName(name);
		BeanList<ObjectClassFieldBean> found = Drivers.drivers().findObjectClassField(filter, objectClass,
				new Paging(100), TestBackend.TOKEN, realm);
		// Same rule as objectClass: exact name within the first 100, or NoSuchElementException.
		return found.stream().filter(f -> name.equals(f.getName())).findFirst().get();
	}

	/**
	 * Maps source fields to destination fields (DIRECT): pairs "SOURCE=DEST", a leading "*" marks a
	 * key field, a quoted source ('text') is a constant.
	 */
	public static void map(ConnectorBean connector, ChannelMode mode, DriverBean source, String sourceClass,
			DriverBean destination, String destinationClass, String... pairs) throws Exception {
		map(TestBackend.REALM, connector, mode, source, sourceClass, destination, destinationClass, pairs);
	}

	/** The same in the realm. */
	public static void map(String realm, ConnectorBean connector, ChannelMode mode, DriverBean source,
			String sourceClass, DriverBean destination, String destinationClass, String... pairs) throws Exception {
		ObjectClassBean from = objectClass(source, sourceClass, realm);
		ObjectClassBean to = objectClass(destination, destinationClass, realm);
		BeanList<MappingBean> mappings = new BeanList<>();
		for (String pair : pairs) {
			boolean key = pair.startsWith("*");
			// Every "*" is removed and the pair is split on "=", so field names may contain
			// neither. A pair without "=" throws on names[1].
			String[] names = pair.replace("*", "").split("=");
			MappingSourceFieldBean sourceFieldBean = new MappingSourceFieldBean();
			if (names[0].startsWith("'")) {
				sourceFieldBean.setFixedValue(1L);
				// All quotes are stripped, so 'Ann' becomes the constant Ann.
				sourceFieldBean.setValue(names[0].replace("'", ""));
			} else {
				ObjectClassFieldBean sourceField = field(from, names[0], realm);
				sourceFieldBean.setFixedValue(0L);
				sourceFieldBean.setObjectClassField_id(sourceField.getId());
				sourceFieldBean.setObjectClassField_name(sourceField.getName());
			}
			FunctionBean direct = new FunctionBean();
			direct.setId(1L);
			direct.setName("DIRECT");
			MappingBean mapping = new MappingBean();
			mapping.setSourceObjectClass(from);
			mapping.setDestinationBean(field(to, names[1], realm));
			mapping.setFunctionBean(direct);
			// A new ArrayList gives the bean a mutable list.
			mapping.setSourceFieldBean(new ArrayList<>(List.of(sourceFieldBean)));
			mapping.setMappingKey(key);
			mappings.add(mapping);
		}
		// All pairs go in one insert for the channel mode.
		TestBackend.lookup("connector.MappingEJBRemote", MappingRemote.class).insert(mappings, connector, mode, null,
				TestBackend.TOKEN, realm);
	}

	/** The connector with its CONNECTOR job, as the connector list shows it. */
	public static ConnectorBean withJob(ConnectorBean connector) throws Exception {
		return withJob(connector, OperationMode.CONNECTOR, TestBackend.REALM);
	}

	/**
	 * The connector with its job of the mode, as the list of the mode shows it: the connector list,
	 * the IB change-log synch list or the reconciliation list.
	 */
	public static ConnectorBean withJob(ConnectorBean connector, OperationMode mode, String realm) throws Exception {
		ConnectorBean filter = new ConnectorBean();
		filter.setName(connector.getName());
		if (mode == OperationMode.CONNECTOR) {
			// get(0) takes the first connector found by the name and throws
			// IndexOutOfBoundsException if none is found. The unique names in the tests keep it to
			// one.
			return connectors().findConnectorChannel(filter, new Paging(10), TestBackend.TOKEN, realm).get(0);
		}
		if (mode == OperationMode.IB_CL_SYNC) {
			return connectors().findIBSyncChannel(filter, new Paging(10), TestBackend.TOKEN, realm).get(0);
		}
		return connectors().findReconciliationChannel(filter, new Paging(10), TestBackend.TOKEN, realm).get(0);
	}

	/** Starts the CONNECTOR job once (polling, no cron), as the front end's start does. */
	public static void start(ConnectorBean connector) throws Exception {
		start(connector, OperationMode.CONNECTOR, TestBackend.REALM);
	}

	/** Starts the connector's job of the mode once (no cron), as the front end's start does. */
	public static void start(ConnectorBean connector, OperationMode mode, String realm) throws Exception {
		// Each mode has its own start state. Callers needing another state use the five-argument
		// start.
		long state = mode == OperationMode.CONNECTOR ? 211L : mode == OperationMode.IB_CL_SYNC ? 112L : 121L;
		start(connector, mode, state, null, realm);
	}

	/** Arms the connector's job of the mode with the state and cron (null: once) and makes it runnable. */
	public static void start(ConnectorBean connector, OperationMode mode, long state, String cron, String realm)
			throws Exception {
		ConnectorBean job = withJob(connector, mode, realm);
		job.setState(state);
		if (mode == OperationMode.CONNECTOR) {
			job.setJobConnectorCronRespawn(cron);
		} else if (mode == OperationMode.IB_CL_SYNC) {
			job.setJobIBSyncCronRespawn(cron);
		} else {
			job.setJobReconciliationCronRespawn(cron);
		}
		// Clearing the fixed date leaves the cron, or a single run when the cron is null.
		job.setJobFixedDate(null);
		// The job settings are stored before the start, which acts on the stored job.
		connectors().setConnectorJob(job, mode, false, null, TestBackend.TOKEN, realm);
		connectors().startConnector(job, mode, false, null, TestBackend.TOKEN, realm);
	}

	public static List<ConnectorHistoryBean> history(ConnectorBean connector) throws Exception {
		return history(connector, TestBackend.REALM);
	}

	public static List<ConnectorHistoryBean> history(ConnectorBean connector, String realm) throws Exception {
		ConnectorHistoryBean filter = new ConnectorHistoryBean();
		filter.setConnector_id(connector.getId());
		return TestBackend.lookup("connector.ConnectorHistoryEJBRemote", ConnectorHistoryRemote.class).find(filter,
				new Paging(100), TestBackend.TOKEN, realm);
	}

	/** Starts the connector and waits until the scheduler has ended its runs-th run; gives its job. */
	public static ConnectorBean run(ConnectorBean connector, int runs) throws Exception {
		return run(connector, OperationMode.CONNECTOR, runs, TestBackend.REALM);
	}

	/** The same with the connector's job of the mode, in the realm. */
	public static ConnectorBean run(ConnectorBean connector, OperationMode mode, int runs, String realm)
			throws Exception {
		start(connector, mode, realm);
		return await(connector, mode, runs, realm);
	}

	/** Waits until the scheduler has ended the runs-th run of the connector's job of the mode; gives the job. */
	public static ConnectorBean await(ConnectorBean connector, OperationMode mode, int runs, String realm)
			throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			ConnectorBean job = withJob(connector, mode, realm);
			// A run is over only when all three hold: enough history rows, job status 0, and an
			// end time. History rows alone can appear before the job status has settled.
			if (history(connector, realm).size() >= runs && Long.valueOf(0L).equals(job.getJobStatus())
					&& job.getJobEndTime() != null) {
				return job;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for run " + runs + " of " + connector.getName());
			}
			Thread.sleep(200);
		}
	}

	/** The inbound governance events of the target, "operation code name" in id order. */
	public static List<String> targetEvents(String target, String... columns) throws Exception {
		// With no columns given, code and name are selected.
		String select = columns.length == 0 ? "code, name" : String.join(", ", columns);
		return TestRows.rows(IdeasApplications.ACCESSGOVERNANCECORE,
				"select operation, " + select + " from event_target where target = ? order by id", target);
	}

	/**
	 * A pending outbound event of the governance core for the target, as the core writes it: the
	 * account (userId; oldUserId when it is renamed) and its changed attributes in the change log,
	 * given as key, old value, new value ("LOCAL_FIXED:surname", "Lee", "Smith"; null for none).
	 * Gives its id.
	 */
	public static long outEvent(String target, long operation, String userId, String oldUserId, String... changes)
			throws Exception {
		// Values are put in unescaped, so they must not contain quotes or backslashes. For
		// example, ("LOCAL_FIXED:name", null, "Ann") gives {"attributes": {"LOCAL_FIXED:name":
		// {"oldValues": [], "newValues": ["Ann"]}}}.
		StringBuilder json = new StringBuilder("{\"attributes\": {");
		// Changes come in threes. A count that is not a multiple of three throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < changes.length; i += 3) {
			json.append(i == 0 ? "" : ", ").append('"').append(changes[i]).append("\": {\"oldValues\": [")
					.append(changes[i + 1] == null ? "" : '"' + changes[i + 1] + '"').append("], \"newValues\": [")
					.append(changes[i + 2] == null ? "" : '"' + changes[i + 2] + '"').append("]}");
		}
		json.append("}}");
		IdeasApplications g = IdeasApplications.ACCESSGOVERNANCECORE;
		// Each insert uses the id returned by the one before: change log, then event_out, then the
		// event.
		long log = TestRows.insert(g, "insert into change_log (blob, operation) values (?, 'ACCOUNT') returning id",
				json.toString().getBytes(StandardCharsets.UTF_8));
		long out = TestRows.insert(g, "insert into event_out (change_log_id) values (?) returning id", log);
		// The target is given as both application and target, and the old user id goes in attr4.
		return TestRows.insert(g, "insert into user_event_erc (user_erc, operation, cod_operation, application, target,"
				+ " user_id, attr4, event_out_id) values (7, ?, 'PM', ?, ?, ?, ?, ?) returning id", operation, target,
				target, userId, oldUserId, out);
	}

	/**
	 * Keeps the status and trace that each update sets on an outbound event of the realm's
	 * governance core, as its feedback (the drivers delete the row once its feedback is written).
	 */
	public static void recordFeedback(String realm) throws Exception {
		Drivers.drivers(); // the back end (and its fresh schemas) first
		try (Connection c = TestRows.connect(realm, IdeasApplications.ACCESSGOVERNANCECORE)) {
			// Each statement can run again, so every test may call this on the same schema.
			c.createStatement().execute("create table if not exists event_feedback (id bigint, status bigint, trace text)");
			c.createStatement().execute("create or replace function keep_feedback() returns trigger as $$ begin "
					+ "insert into event_feedback values (new.id, new.status, new.trace); return new; end $$ language plpgsql");
			c.createStatement().execute("drop trigger if exists keep_feedback on user_event_erc");
			// The trigger fires only when the status actually changes, so an update that leaves it
			// alone records nothing.
			c.createStatement().execute("create trigger keep_feedback after update of status on user_event_erc "
					+ "for each row when (new.status is distinct from old.status) execute function keep_feedback()");
		}
	}

	public static String feedback(long id) throws Exception {
		return feedback(id, TestBackend.REALM);
	}

	/** The feedback given to the event: "status trace" of each update, and whether the row is left. */
	public static String feedback(long id, String realm) throws Exception {
		IdeasApplications g = IdeasApplications.ACCESSGOVERNANCECORE;
		List<String> updates = TestRows.rows(realm, g,
				"select status || ' ' || coalesce(trace, '') from event_feedback where id = ?", id);
		boolean left = !TestRows.rows(realm, g, "select 1 from user_event_erc where id = ?", id).isEmpty();
		// For example, one update to status 1 with no trace, after which the row was deleted,
		// gives "1 ". No update with the row left gives " (pending)".
		return String.join(";", updates) + (left ? " (pending)" : "");
	}
}
