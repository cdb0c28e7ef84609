package com.norterix.ideasconnector.drivers.ib;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;

/**
 * Identity Brokerage targets set up as a user does: a target profile imported through the class
 * name EJB, a driver of that profile, and its configuration saved so that the IB target is
 * created; plus the IB deltas the IB server leaves in its tables.
 */
public final class IbTargets {

	private IbTargets() {
	}

	public static ClassNameRemote classNames() throws Exception {
		return TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class);
	}

	/** Imports the profile file name.properties with the content; gives its class name. */
	public static ClassNameBean importProfile(Path dir, String name, String content) throws Exception {
		Path file = dir.resolve(name + ".properties");
		Files.writeString(file, content, StandardCharsets.UTF_8);
		DriverTypeBean type = new DriverTypeBean();
		type.setId(1L);
		classNames().importProfile(file.toFile(), type, TestBackend.TOKEN, TestBackend.REALM);
		ClassNameBean filter = new ClassNameBean();
		filter.setProfileRef(name);
		return classNames().find(filter, null, TestBackend.TOKEN, TestBackend.REALM).get(0);
	}

	/** A driver of the profile named name (its value, the target name, too). */
	public static DriverBean driver(ClassNameBean profile, String name) throws Exception {
		DriverBean driver = new DriverBean();
		driver.setName(name);
		driver.setValue(name);
		driver.setClassNameRef_id(profile.getId());
		driver.setClassNameRef_name(profile.getName());
		driver.setMisaligned(false);
		driver.setMultitarget(false);
		return Drivers.drivers().insert(driver, new BeanList<>(), null, TestBackend.TOKEN, TestBackend.REALM);
	}

	/** A stopped connector of people (not accounts) from the governance core to the driver, in the mode. */
	public static ConnectorBean peopleConnector(String name, DriverBean governance, DriverBean driver, ChannelMode mode)
			throws Exception {
		ConnectorBean connector = new ConnectorBean();
		connector.setName(name);
		connector.setDriverSource_id(governance.getId());
		connector.setDriverSource_name(governance.getName());
		connector.setDriverDestination_id(driver.getId());
		connector.setDriverDestination_name(driver.getName());
		connector.setChannelMode(mode.getCode());
		connector.setState(111L);
		connector.setIsAccount(0L);
		connector.setHistoryEnabled("1");
		return Connectors.connectors().insert(connector, null, null, TestBackend.TOKEN, TestBackend.REALM);
	}

	/** Saves the driver's configuration (name, value pairs) as the driver form does. */
	public static void configure(DriverBean driver, String... properties) throws Exception {
		BeanList<DriverPropertyBean> props = new BeanList<>();
		for (int i = 0; i < properties.length; i += 2) {
			DriverPropertyBean p = new DriverPropertyBean();
			p.setName(properties[i]);
			p.setValue(properties[i + 1]);
			props.add(p);
		}
		Drivers.drivers().modify(props, driver, null, TestBackend.TOKEN, TestBackend.REALM);
	}

	/** A simple managed target profile (accounts with eruid, cn; no groups) named name, imported. */
	public static ClassNameBean simpleProfile(Path dir, String name) throws Exception {
		return importProfile(dir, name, "accountAttributes=eruid:string:required,erpassword,eraccountstatus,cn\n");
	}

	/** The IB target id the driver's configuration holds. */
	public static String targetId(DriverBean driver) throws Exception {
		for (DriverPropertyBean p : Drivers.drivers().findProperties(null, driver, new Paging(100), TestBackend.TOKEN,
				TestBackend.REALM)) {
			if (BrokerageDriver.TARGET_EXTERNAL_REF.equals(p.getName())) {
				return p.getValue();
			}
		}
		return null;
	}

	public static Connection connectorsDb() throws Exception {
		Connection c = DriverManager.getConnection(Global.getSetting("db.url"), Global.getSetting("db.user"),
				Global.getSetting("db.password"));
		c.createStatement().execute("set search_path to "
				+ Global.getDBUser(IdeasApplications.CONNECTORS, TestBackend.REALM));
		return c;
	}

	/**
	 * A pending outbound event of the governance core for the target and account, with its
	 * columns attr1 to attr5 (nulls allowed), as the core writes it.
	 */
	public static void outEvent(String target, long operation, String userId, String... attrs) throws Exception {
		try (Connection c = governanceDb(); PreparedStatement ps = c.prepareStatement("insert into user_event_erc "
				+ "(user_erc, operation, cod_operation, application, target, user_id, attr1, attr2, attr3, attr4, attr5) "
				+ "values (7, ?, 'PM', ?, ?, ?, ?, ?, ?, ?, ?)")) {
			ps.setLong(1, operation);
			ps.setString(2, target);
			ps.setString(3, target);
			ps.setString(4, userId);
			for (int i = 0; i < 5; i++) {
				ps.setString(5 + i, i < attrs.length ? attrs[i] : null);
			}
			ps.executeUpdate();
		}
	}

	/** The outbound events of the target still pending (not yet given feedback). */
	public static int pendingOutEvents(String target) throws Exception {
		try (Connection c = governanceDb();
				PreparedStatement ps = c.prepareStatement("select count(*) from user_event_erc where target = ?")) {
			ps.setString(1, target);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}

	/** The rows of the governance core's table (user_erc, ...) with the column values given, in id order. */
	public static List<String> governanceRows(String table, String where, String... columns) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = governanceDb()) {
			ResultSet rs = c.createStatement().executeQuery(
					"select " + String.join(", ", columns) + " from " + table + " where " + where + " order by id");
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= columns.length; i++) {
					row.append(i == 1 ? "" : " ").append(rs.getString(i));
				}
				rows.add(row.toString());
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

	/** An account delta as IB writes it; gives its id. */
	public static long accountDelta(String targetId, String accountId, String operation, String json) throws Exception {
		try (Connection c = connectorsDb(); PreparedStatement ps = c.prepareStatement(
				"insert into ib_account_deltas (clientid, targetid, accountid, operationtype, delta, requestid) "
						+ "values ('igi_user', ?, ?, ?, ?, 'req1') returning id")) {
			ps.setString(1, targetId);
			ps.setString(2, accountId);
			ps.setString(3, operation);
			ps.setBytes(4, json.getBytes(StandardCharsets.UTF_8));
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getLong(1);
		}
	}

	/** A group delta as IB writes it; gives its id. */
	public static long groupDelta(String targetId, String groupId, String groupType, String operation, String json)
			throws Exception {
		try (Connection c = connectorsDb(); PreparedStatement ps = c.prepareStatement(
				"insert into ib_group_deltas (clientid, targetid, groupid, grouptype, operationtype, delta, requestid) "
						+ "values ('igi_user', ?, ?, ?, ?, ?, 'req1') returning id")) {
			ps.setString(1, targetId);
			ps.setString(2, groupId);
			ps.setString(3, groupType);
			ps.setString(4, operation);
			ps.setBytes(5, json.getBytes(StandardCharsets.UTF_8));
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getLong(1);
		}
	}

	/** The account deltas of the target left: "accountid operationtype short_trace", in id order. */
	public static List<String> accountDeltas(String targetId) throws Exception {
		return deltas("ib_account_deltas", "accountid", targetId);
	}

	/** The group deltas of the target left: "groupid operationtype short_trace", in id order. */
	public static List<String> groupDeltas(String targetId) throws Exception {
		return deltas("ib_group_deltas", "groupid", targetId);
	}

	private static List<String> deltas(String table, String key, String targetId) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = connectorsDb(); PreparedStatement ps = c.prepareStatement(
				"select " + key + ", operationtype, short_trace from " + table + " where targetid = ? order by id")) {
			ps.setString(1, targetId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				rows.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
			}
		}
		return rows;
	}

	/** The attribute changes JSON of a delta, one value a change: name, kind (_added, _removed, _replaced), value. */
	public static String changes(String... triples) {
		StringBuilder json = new StringBuilder("{\"_attributeChanges\":{");
		for (int i = 0; i < triples.length; i += 3) {
			json.append(i == 0 ? "" : ",").append('"').append(triples[i]).append("\":{\"").append(triples[i + 1])
					.append("\":[\"").append(triples[i + 2]).append("\"]}");
		}
		return json.append("}}").toString();
	}
}
