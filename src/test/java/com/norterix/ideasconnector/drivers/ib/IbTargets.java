package com.norterix.ideasconnector.drivers.ib;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import appserver.TestBackend;

import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;
import com.norterix.ideasconnector.drivers.Drivers;

/**
 * Identity Brokerage targets set up as a user does: a target profile imported through the class
 * name EJB, a driver of that profile, and its configuration saved so that the IB target is
 * created; plus the IB deltas the IB server leaves in its tables.
 */
public final class IbTargets {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private IbTargets() {
	}

	public static ClassNameRemote classNames() throws Exception {
		return TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class);
	}

	/** Imports the profile file name.properties with the content; gives its class name. */
	public static ClassNameBean importProfile(Path dir, String name, String content) throws Exception {
		// The lookup below filters on a profile ref equal to name, so the file is named after it.
		Path file = dir.resolve(name + ".properties");
		Files.writeString(file, content, StandardCharsets.UTF_8);
		DriverTypeBean type = new DriverTypeBean();
		// Every profile is imported under driver type 1.
		type.setId(1L);
		classNames().importProfile(file.toFile(), type, TestBackend.TOKEN, TestBackend.REALM);
		ClassNameBean filter = new ClassNameBean();
		filter.setProfileRef(name);
		// Throws if no profile matched; if several matched, the first one is taken.
		return classNames().find(filter, null, TestBackend.TOKEN, TestBackend.REALM).get(0);
	}

	/** Saves the driver's configuration (name, value pairs) as the driver form does. */
	public static void configure(DriverBean driver, String... properties) throws Exception {
		Drivers.drivers().modify(Drivers.properties(properties), driver, null, TestBackend.TOKEN, TestBackend.REALM);
	}

	/** A simple managed target profile (accounts with eruid, cn; no groups) named name, imported. */
	public static ClassNameBean simpleProfile(Path dir, String name) throws Exception {
		return importProfile(dir, name, "accountAttributes=eruid:string:required,erpassword,eraccountstatus,cn\n");
	}

	/** The IB target id the driver's configuration holds. */
	public static String targetId(DriverBean driver) throws Exception {
		// Only the first 100 properties are scanned. Before configure has run there is no target
		// property, so null is returned.
		for (DriverPropertyBean p : Drivers.drivers().findProperties(null, driver, new Paging(100), TestBackend.TOKEN,
				TestBackend.REALM)) {
			if (BrokerageDriver.TARGET_EXTERNAL_REF.equals(p.getName())) {
				return p.getValue();
			}
		}
		return null;
	}

	/**
	 * A pending outbound event of the governance core for the target and account, with its
	 * columns attr1 to attr5 (nulls allowed), as the core writes it.
	 */
	public static void outEvent(String target, long operation, String userId, String... attrs) throws Exception {
		// Values follow the placeholders: operation, application, target, user_id, then attr1 to
		// attr5 at indexes 4 to 8. Attributes not given stay null, and more than five make
		// arraycopy throw. The target is written as both application and target.
		Object[] values = { operation, target, target, userId, null, null, null, null, null };
		System.arraycopy(attrs, 0, values, 4, attrs.length);
		TestRows.insert(IdeasApplications.ACCESSGOVERNANCECORE, "insert into user_event_erc (user_erc, operation,"
				+ " cod_operation, application, target, user_id, attr1, attr2, attr3, attr4, attr5)"
				+ " values (7, ?, 'PM', ?, ?, ?, ?, ?, ?, ?, ?) returning id", values);
	}

	/** The outbound events of the target still pending (not yet given feedback). */
	public static int pendingOutEvents(String target) throws Exception {
		// Counts every row of the target, whatever its state.
		return Integer.parseInt(TestRows.rows(IdeasApplications.ACCESSGOVERNANCECORE,
				"select count(*) from user_event_erc where target = ?", target).get(0));
	}

	/** The rows of the governance core's table (user_erc, ...) with the column values given, in id order. */
	public static List<String> governanceRows(String table, String where, String... columns) throws Exception {
		// where and the column names are pasted into the SQL text as they are, so callers quote
		// string literals themselves, as the tests do.
		return TestRows.rows(IdeasApplications.ACCESSGOVERNANCECORE,
				"select " + String.join(", ", columns) + " from " + table + " where " + where + " order by id");
	}

	/** An account delta as IB writes it; gives its id. */
	public static long accountDelta(String targetId, String accountId, String operation, String json) throws Exception {
		// clientid and requestid are fixed. The delta JSON is stored as UTF-8 bytes.
		return TestRows.insert(IdeasApplications.CONNECTORS, "insert into ib_account_deltas (clientid, targetid, accountid,"
				+ " operationtype, delta, requestid) values ('igi_user', ?, ?, ?, ?, 'req1') returning id", targetId,
				accountId, operation, json.getBytes(StandardCharsets.UTF_8));
	}

	/** A group delta as IB writes it; gives its id. */
	public static long groupDelta(String targetId, String groupId, String groupType, String operation, String json)
			throws Exception {
		return TestRows.insert(IdeasApplications.CONNECTORS, "insert into ib_group_deltas (clientid, targetid, groupid,"
				+ " grouptype, operationtype, delta, requestid) values ('igi_user', ?, ?, ?, ?, ?, 'req1') returning id",
				targetId, groupId, groupType, operation, json.getBytes(StandardCharsets.UTF_8));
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
		return TestRows.rows(IdeasApplications.CONNECTORS,
				"select " + key + ", operationtype, short_trace from " + table + " where targetid = ? order by id", targetId);
	}

	/** The attribute changes JSON of a delta, one value a change: name, kind (_added, _removed, _replaced), value. */
	public static String changes(String... triples) {
		// Example: changes("cn", "_added", "Ann") gives
		// {"_attributeChanges":{"cn":{"_added":["Ann"]}}}, and no arguments give
		// {"_attributeChanges":{}}. Values are not escaped, so they must hold no quotes or
		// backslashes. The argument count must be a multiple of three, or the loop runs past the
		// array.
		StringBuilder json = new StringBuilder("{\"_attributeChanges\":{");
		for (int i = 0; i < triples.length; i += 3) {
			// Every attribute after the first is preceded by a comma.
			json.append(i == 0 ? "" : ",").append('"').append(triples[i]).append("\":{\"").append(triples[i + 1])
					.append("\":[\"").append(triples[i + 2]).append("\"]}");
		}
		return json.append("}}").toString();
	}
}
