/*
 * Three scheduler-run tests of an IB target driver: reading account and group deltas into
 * governance events, writing a sequence of governance out events to the IB target, and reading
 * delete deltas that carry no attribute changes. Each test first calls connector(...), which
 * imports a profile built from PROFILE, stores the new driver in the ib field and configures it.
 * That is why IbTargets.targetId(ib) is read only after that call. The read tests check the events
 * queued for the driver and the deltas still present; the write test checks the accounts that
 * IBServer.getInstance() returns.
 */
package com.norterix.ideasconnector.drivers.ib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.engiweb.toolkit.utility.CryptoUtil;
import com.ibm.ib.server.IBServer;
import com.ibm.ib.server.IBServer.Account;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;

/**
 * A connector with an IB target driver, set up as a user does (profile import, driver, connector,
 * configuration that creates the IB target), run by the scheduler.
 */
class TargetBrokerageDriverTest {

	/**
	 * Static so that instances created in the same millisecond still get different prefixes.
	 */
	private static final AtomicInteger COUNTER = new AtomicInteger();

	@TempDir
	Path dir;

	/**
	 * One prefix per test instance, for example ibt42137_2, naming the profile, driver, connector
	 * and service.
	 */
	private final String unique = "ibt" + System.currentTimeMillis() % 100000 + "_" + COUNTER.incrementAndGet();

	/** Accounts with their groups (of profile <name>Group, memberships with rights) in ergroup. */
	private static final String PROFILE = "accountAttributes=eruid:string:required,erpassword,eraccountstatus,cn,"
			+ "ergroup:string:multi\ngroupProfiles=%sGroup:erGroupClass:ergroup:complex\ngroupAttributes=name,description\n";

	/**
	 * Set by connector(...) and used by each test after it; every new test instance starts with it
	 * null.
	 */
	private DriverBean ib;

	/** A target driver (ib) of a new imported profile, with its IB target, in a connector of the mode. */
	private ConnectorBean connector(DriverBean governance, ChannelMode mode) throws Exception {
		// The %s in PROFILE becomes unique, giving the group profile <unique>Group that the deltas
		// and out events name.
		ClassNameBean profile = IbTargets.importProfile(dir, unique, String.format(PROFILE, unique));
		ib = Drivers.driver(profile, "target_" + unique);
		ConnectorBean connector = Connectors.connector("conn_" + unique, governance, ib, mode);
		IbTargets.configure(ib, "erservicename", "svc_" + unique);
		return connector;
	}

	@Test
	void readFromTurnsAccountAndGroupDeltasIntoGovernanceEvents() throws Exception {
		DriverBean governance = Connectors.governance();
		ConnectorBean connector = connector(governance, ChannelMode.READFROM);
		String targetId = IbTargets.targetId(ib);
		// Only eruid and cn are mapped into governance; the asserted events show null in the other
		// columns.
		Connectors.map(connector, ChannelMode.READFROM, ib, unique, governance, "ACCOUNT", "eruid=CODE", "cn=NAME");

		IbTargets.accountDelta(targetId, "u1", "ADD",
				IbTargets.changes("cn", "_added", "Ann", "eraccountstatus", "_added", "1"));
		IbTargets.groupDelta(targetId, "g1", unique + "Group", "ADD",
				IbTargets.changes("name", "_added", "Sales", "members", "_added", "u1"));
		// A cn of 300 characters. It is expected to stay as ADD-FAIL-1 with the message Error code
		// 24, a refusal from the governance core rather than a failure to build the event.
		IbTargets.accountDelta(targetId, "u2", "ADD", IbTargets.changes("cn", "_added", "x".repeat(300)));
		// Adds a null cn; its expected failure message is null, because no event is built from it.
		IbTargets.accountDelta(targetId, "u3", "ADD", "{\"_attributeChanges\":{\"cn\":{\"_added\":[null]}}}");

		Connectors.run(connector, 1);

		// account create and disable, role create, permission add
		assertEquals(List.of("10 u1 Ann null null null", "6 u1 null null null null", "24   null Sales g1 PERMISSION",
				"1 u1 null null g1 PERMISSION"),
				Connectors.targetEvents(ib.getValue(), "code", "name", "attr1", "attr3", "attr4"));
		// the deltas whose events succeeded are gone; the one the governance core refused and the one
		// no event could be built from are failed
		assertEquals(List.of("u2 ADD-FAIL-1 Error code 24", "u3 ADD-FAIL-1 null"), IbTargets.accountDeltas(targetId));
		// The g1 delta produced its role and permission events and is no longer queued.
		assertEquals(List.of(), IbTargets.groupDeltas(targetId));
	}

	@Test
	void writeToProvisionsAccountsPermissionsAndRightsOnTheIbTarget() throws Exception {
		DriverBean governance = Connectors.governance();
		ConnectorBean connector = connector(governance, ChannelMode.WRITETO);
		String targetId = IbTargets.targetId(ib);
		// Maps CODE, NAME and PASSWORD onto eruid, cn and erpassword; only these attributes are
		// set from the account events.
		Connectors.map(connector, ChannelMode.WRITETO, governance, "ACCOUNT", ib, unique, "CODE=eruid", "NAME=cn",
				"PASSWORD=erpassword");
		String target = ib.getValue();
		String group = unique + "Group";
		// The password event carries the encrypted value, yet acc1.getPassword() is asserted to be
		// plain pw2.
		CryptoUtil crypto = new CryptoUtil();
		// the core's events in order: create, modify, password, permission and right add, disable;
		// permission and right add and remove, disable, enable, rename; create and remove
		Connectors.outEvent(target, 8, "acc1", null, "LOCAL_FIXED:name", null, "Ann");
		// Changes cn from Ann to Anna, which is the value asserted on acc1 later.
		Connectors.outEvent(target, 10, "acc1", null, "LOCAL_FIXED:name", "Ann", "Anna");
		IbTargets.outEvent(target, 11, "acc1", null, crypto.encrypt("pw2"));
		// Puts g1 into acc1's ergroup as a PERMISSION of <unique>Group.
		IbTargets.outEvent(target, 1, "acc1", "Sales", group, "g1", null, "PERMISSION");
		// Sets right level=high under Sales, read back through acc1.getRights().get("Sales").
		IbTargets.outEvent(target, 12, "acc1", "level", "high", "Sales", null, "PERMISSION");
		IbTargets.outEvent(target, 6, "acc1");
		Connectors.outEvent(target, 8, "acc2", null);
		IbTargets.outEvent(target, 1, "acc2", "Sales", group, "g1", null, "PERMISSION");
		IbTargets.outEvent(target, 12, "acc2", "level", "low", "Sales", null, "PERMISSION");
		// Same right and value as the line above under another code; acc2 ends with an empty
		// rights map and no ergroup.
		IbTargets.outEvent(target, 13, "acc2", "level", "low", "Sales", null, "PERMISSION");
		IbTargets.outEvent(target, 2, "acc2", "Sales", group, "g1", null, "PERMISSION");
		IbTargets.outEvent(target, 6, "acc2");
		IbTargets.outEvent(target, 7, "acc2");
		// Renames acc2 to acc2b. Afterwards getAccount finds no acc2, and acc2b holds
		// eraccountstatus 0.
		Connectors.outEvent(target, 10, "acc2b", "acc2");
		Connectors.outEvent(target, 8, "acc3", null);
		// acc3 is created and removed within the same run, so no acc3 account remains.
		IbTargets.outEvent(target, 9, "acc3");

		Connectors.run(connector, 1);

		// Every queued out event was consumed in the single run.
		assertEquals(0, IbTargets.pendingOutEvents(target));
		IBServer server = IBServer.getInstance();
		Account acc1 = server.getAccount(targetId, "acc1");
		assertEquals(List.of("Anna"), acc1.getAttributes().get("cn"));
		assertEquals("pw2", acc1.getPassword());
		assertEquals(List.of("g1"), acc1.getAttributes().get("ergroup"));
		assertEquals(Map.of("level", List.of("high")), acc1.getRights().get("Sales"));
		assertEquals(List.of("1"), acc1.getAttributes().get("eraccountstatus"));
		assertNull(server.getAccount(targetId, "acc2"));
		Account acc2 = server.getAccount(targetId, "acc2b");
		assertNull(acc2.getAttributes().get("ergroup"));
		assertEquals(Map.of(), acc2.getRights());
		assertEquals(List.of("0"), acc2.getAttributes().get("eraccountstatus"));
		assertNull(server.getAccount(targetId, "acc3"));
	}

	@Test
	void deltasWithoutAttributeChangesStillRemoveTheAccountAndTheGroup() throws Exception {
		DriverBean governance = Connectors.governance();
		ConnectorBean connector = connector(governance, ChannelMode.READFROM);
		String targetId = IbTargets.targetId(ib);
		Connectors.map(connector, ChannelMode.READFROM, ib, unique, governance, "ACCOUNT", "eruid=CODE");
		// An empty JSON object has no _attributeChanges key, unlike the group's empty map; both
		// still produce the removal events.
		IbTargets.accountDelta(targetId, "u1", "DELETE", "{}");
		IbTargets.groupDelta(targetId, "g1", unique + "Group", "DELETE", "{\"_attributeChanges\":{}}");

		Connectors.run(connector, 1);

		// account remove, role remove
		assertEquals(List.of("11 u1 null", "25   g1"), Connectors.targetEvents(ib.getValue(), "code", "attr3"));
		// Both deltas leave the queues once their events are produced.
		assertEquals(List.of(), IbTargets.accountDeltas(targetId));
		assertEquals(List.of(), IbTargets.groupDeltas(targetId));
	}
}
