package com.norterix.ideasconnector.drivers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import appserver.TestBackend;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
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
 * by the scheduler, for the driver tests; the same steps as the engine's job tests.
 */
public final class Connectors {

	private static final long TIMEOUT_MS = 60_000;

	private Connectors() {
	}

	public static ConnectorRemote connectors() throws Exception {
		return TestBackend.lookup("connector.ConnectorEJBRemote", ConnectorRemote.class);
	}

	/** The governance core driver (id 1), with its schema. */
	public static DriverBean governance() throws Exception {
		DriverBean governance = new DriverBean();
		governance.setId(1L);
		governance.setName("Governance");
		Drivers.drivers().addDriverSchema(governance, TestBackend.TOKEN, TestBackend.REALM);
		return governance;
	}

	/** A stopped connector from source to destination in the channel mode, with history on. */
	public static ConnectorBean connector(String name, DriverBean source, DriverBean destination, ChannelMode mode)
			throws Exception {
		ConnectorBean connector = new ConnectorBean();
		connector.setName(name);
		connector.setDriverSource_id(source.getId());
		connector.setDriverSource_name(source.getName());
		connector.setDriverDestination_id(destination.getId());
		connector.setDriverDestination_name(destination.getName());
		connector.setChannelMode(mode.getCode());
		connector.setState(111L);
		connector.setIsAccount(1L);
		connector.setHistoryEnabled("1");
		return connectors().insert(connector, null, null, TestBackend.TOKEN, TestBackend.REALM);
	}

	public static ObjectClassBean objectClass(DriverBean driver, String name) throws Exception {
		ObjectClassBean filter = new ObjectClassBean();
		filter.setName(name);
		BeanList<ObjectClassBean> found = Drivers.drivers().findObjectClass(filter, driver, new Paging(100),
				TestBackend.TOKEN, TestBackend.REALM);
		return found.stream().filter(c -> name.equals(c.getName())).findFirst().get();
	}

	public static ObjectClassFieldBean field(ObjectClassBean objectClass, String name) throws Exception {
		ObjectClassFieldBean filter = new ObjectClassFieldBean();
		filter.setName(name);
		BeanList<ObjectClassFieldBean> found = Drivers.drivers().findObjectClassField(filter, objectClass,
				new Paging(100), TestBackend.TOKEN, TestBackend.REALM);
		return found.stream().filter(f -> name.equals(f.getName())).findFirst().get();
	}

	/**
	 * Maps source fields to destination fields (DIRECT): pairs "SOURCE=DEST", a leading "*" marks a
	 * key field, a quoted source ('text') is a constant.
	 */
	public static void map(ConnectorBean connector, ChannelMode mode, DriverBean source, String sourceClass,
			DriverBean destination, String destinationClass, String... pairs) throws Exception {
		ObjectClassBean from = objectClass(source, sourceClass);
		ObjectClassBean to = objectClass(destination, destinationClass);
		BeanList<MappingBean> mappings = new BeanList<>();
		for (String pair : pairs) {
			boolean key = pair.startsWith("*");
			String[] names = pair.replace("*", "").split("=");
			MappingSourceFieldBean sourceFieldBean = new MappingSourceFieldBean();
			if (names[0].startsWith("'")) {
				sourceFieldBean.setFixedValue(1L);
				sourceFieldBean.setValue(names[0].replace("'", ""));
			} else {
				ObjectClassFieldBean sourceField = field(from, names[0]);
				sourceFieldBean.setFixedValue(0L);
				sourceFieldBean.setObjectClassField_id(sourceField.getId());
				sourceFieldBean.setObjectClassField_name(sourceField.getName());
			}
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
	public static ConnectorBean withJob(ConnectorBean connector) throws Exception {
		ConnectorBean filter = new ConnectorBean();
		filter.setName(connector.getName());
		return connectors().findConnectorChannel(filter, new Paging(10), TestBackend.TOKEN, TestBackend.REALM).get(0);
	}

	/** Starts the CONNECTOR job once (polling, no cron), as the front end's start does. */
	public static void start(ConnectorBean connector) throws Exception {
		ConnectorBean job = withJob(connector);
		job.setState(211L);
		job.setJobConnectorCronRespawn(null);
		job.setJobFixedDate(null);
		connectors().setConnectorJob(job, OperationMode.CONNECTOR, false, null, TestBackend.TOKEN, TestBackend.REALM);
		connectors().startConnector(job, OperationMode.CONNECTOR, false, null, TestBackend.TOKEN, TestBackend.REALM);
	}

	public static List<ConnectorHistoryBean> history(ConnectorBean connector) throws Exception {
		ConnectorHistoryBean filter = new ConnectorHistoryBean();
		filter.setConnector_id(connector.getId());
		return TestBackend.lookup("connector.ConnectorHistoryEJBRemote", ConnectorHistoryRemote.class).find(filter,
				new Paging(100), TestBackend.TOKEN, TestBackend.REALM);
	}

	/** Starts the connector and waits until the scheduler has ended its runs-th run; gives its job. */
	public static ConnectorBean run(ConnectorBean connector, int runs) throws Exception {
		start(connector);
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			ConnectorBean job = withJob(connector);
			if (history(connector).size() >= runs && Long.valueOf(0L).equals(job.getJobStatus())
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
		String select = columns.length == 0 ? "code, name" : String.join(", ", columns);
		List<String> rows = new ArrayList<>();
		try (Connection c = governanceDb()) {
			try (PreparedStatement ps = c.prepareStatement(
					"select operation, " + select + " from event_target where target = ? order by id")) {
				ps.setString(1, target);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					StringBuilder row = new StringBuilder().append(rs.getLong(1));
					for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
						row.append(' ').append(rs.getString(i));
					}
					rows.add(row.toString());
				}
			}
		}
		return rows;
	}

	private static Connection governanceDb() throws Exception {
		Connection c = DriverManager.getConnection(Global.getSetting("db.url"), Global.getSetting("db.user"),
				Global.getSetting("db.password"));
		c.createStatement().execute("set search_path to "
				+ Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, TestBackend.REALM));
		return c;
	}

	/**
	 * A pending outbound event of the governance core for the target, as the core writes it: the
	 * account (userId; oldUserId when it is renamed) and its changed attributes in the change log,
	 * given as key, old value, new value ("LOCAL_FIXED:surname", "Lee", "Smith"; null for none).
	 */
	public static void outEvent(String target, long operation, String userId, String oldUserId, String... changes)
			throws Exception {
		StringBuilder json = new StringBuilder("{\"attributes\": {");
		for (int i = 0; i < changes.length; i += 3) {
			json.append(i == 0 ? "" : ", ").append('"').append(changes[i]).append("\": {\"oldValues\": [")
					.append(changes[i + 1] == null ? "" : '"' + changes[i + 1] + '"').append("], \"newValues\": [")
					.append(changes[i + 2] == null ? "" : '"' + changes[i + 2] + '"').append("]}");
		}
		json.append("}}");
		try (Connection c = governanceDb()) {
			PreparedStatement log = c.prepareStatement(
					"insert into change_log (blob, operation) values (?, 'ACCOUNT') returning id");
			log.setBytes(1, json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
			ResultSet logId = log.executeQuery();
			logId.next();
			ResultSet out = c.createStatement()
					.executeQuery("insert into event_out (change_log_id) values (" + logId.getLong(1) + ") returning id");
			out.next();
			PreparedStatement ps = c.prepareStatement("insert into user_event_erc (user_erc, operation, cod_operation, "
					+ "application, target, user_id, attr4, event_out_id) values (7, ?, 'PM', ?, ?, ?, ?, ?)");
			ps.setLong(1, operation);
			ps.setString(2, target);
			ps.setString(3, target);
			ps.setString(4, userId);
			ps.setString(5, oldUserId);
			ps.setLong(6, out.getLong(1));
			ps.executeUpdate();
		}
	}
}
