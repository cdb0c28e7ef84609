/*
 * Two scheduler-run tests read an HR-type IB target into the governance core. The first imports a
 * profile and attribute mappings, queues person and unit deltas, runs the connector once, and then
 * checks the governance rows and the deltas left failed. The second imports no mapping and runs
 * four times to follow one person delta's fail count. Each test builds its own profile, driver,
 * connector and IB target from the per-instance unique prefix. It configures the driver before
 * reading targetId and queuing deltas.
 */
package com.norterix.ideasconnector.drivers.ib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;

/**
 * A people (HR) feed from an IB target: its profile and attribute mapping imported, its driver
 * configured (which creates the IB target and the default mappings), its deltas read by the
 * scheduler's run into the governance core's people and organizational units.
 */
class HRBrokerageDriverTest {

	/**
	 * Static so that two test instances created in the same millisecond still get different
	 * prefixes.
	 */
	private static final AtomicInteger COUNTER = new AtomicInteger();

	@TempDir
	Path dir;

	/**
	 * JUnit makes one instance per test method, so each test gets its own prefix, for example
	 * hr42137_1. The millisecond value modulo 100000 keeps it short, and the counter tells
	 * instances apart.
	 */
	private final String unique = "hr" + System.currentTimeMillis() % 100000 + "_" + COUNTER.incrementAndGet();

	@Test
	void readFromTurnsPersonAndUnitDeltasIntoPeopleAndUnitsThroughTheImportedMapping() throws Exception {
		DriverBean governance = Connectors.governance();
		String person = unique + "Person";
		String unit = unique + "Unit";
		// The person and unit profile names come from unique, so the mapping headers below can
		// name them exactly.
		ClassNameBean profile = IbTargets.importProfile(dir, unique, "targetType=HR\naccountProfile=" + person + "\n"
				+ "accountAttributes=eruid:string:required,cn,sn,title\n" + "groupProfiles=" + unit + ":" + unit
				+ "Class:member\n" + "groupAttributes=name,description,erparent\n");
		// The conversion line maps title values through the given table, so a title of 2 arrives
		// as display_name Ms, as the first assertion expects.
		IbTargets.classNames().importAttributeMapping(("Account|" + person + "|HR\nname=cn\nsurname=sn\n"
				+ "display_name=title\n[conversion].title.display_name=\"1=Mr;2=Ms\"\n").getBytes(StandardCharsets.UTF_8),
				TestBackend.TOKEN, TestBackend.REALM);
		// The header names <unit>Class, the class given in the profile's groupProfiles entry, not
		// the unit profile name itself.
		IbTargets.classNames().importAttributeMapping(("Group|" + unit + "Class|HR\nparent_ou=erparent\n")
				.getBytes(StandardCharsets.UTF_8), TestBackend.TOKEN, TestBackend.REALM);
		DriverBean ib = Drivers.driver(profile, "hr_" + unique);
		ConnectorBean connector = Connectors.connector("conn_" + unique, governance, ib, ChannelMode.READFROM, false);
		IbTargets.configure(ib, "erservicename", "svc_" + unique);
		String targetId = IbTargets.targetId(ib);

		// The unit lists p1 among its members, and the expected user row ends with ou_<unique>, so
		// the membership fills the person's ou.
		IbTargets.accountDelta(targetId, "p1_" + unique, "ADD", IbTargets.changes("cn", "_added", "Ann",
				"sn", "_added", "Lee", "title", "_added", "2"));
		IbTargets.groupDelta(targetId, "ou_" + unique, unit, "ADD", IbTargets.changes("name", "_added", "Sales",
				"erparent", "_added", "root", "members", "_added", "p1_" + unique));
		// A change whose only added value is null; each of the two deltas below is expected to
		// stay queued as failed rather than produce a row.
		String noValue = "{\"_attributeChanges\":{\"%s\":{\"_added\":[null]}}}";
		IbTargets.accountDelta(targetId, "p2_" + unique, "ADD", String.format(noValue, "cn"));
		IbTargets.groupDelta(targetId, "ou2_" + unique, unit, "ADD", String.format(noValue, "erparent"));

		// Run number 1; the failed deltas asserted below carry the suffix FAIL-1.
		Connectors.run(connector, 1);

		// Columns come back space-joined in the listed order: pm_code, name, surname, display_name
		// (Ms from title 2) and ou.
		assertEquals(List.of("p1_" + unique + " Ann Lee Ms ou_" + unique), IbTargets.governanceRows("user_erc",
				"pm_code = 'p1_" + unique + "'", "pm_code", "name", "surname", "display_name", "ou"));
		// parent_ou holds root, taken from erparent through the Group mapping imported above.
		assertEquals(List.of("ou_" + unique + " Sales root"), IbTargets.governanceRows("organizational_unit_erc",
				"ou = 'ou_" + unique + "'", "ou", "name", "parent_ou"));
		// the deltas no event could be built from are failed, not gone
		assertEquals(List.of("p2_" + unique + " ADD-FAIL-1 null"), IbTargets.accountDeltas(targetId));
		assertEquals(List.of("ou2_" + unique + " ADD-FAIL-1 null"), IbTargets.groupDeltas(targetId));
	}

	@Test
	void withoutAnImportedMappingPersonDeltasFailAndAreRetriedTwiceBeforeTheyStayFailed() throws Exception {
		DriverBean governance = Connectors.governance();
		// The profile has no accountProfile line, and no attribute mapping is imported in this
		// test.
		ClassNameBean profile = IbTargets.importProfile(dir, unique, "targetType=HR\naccountAttributes=eruid,cn\n");
		DriverBean ib = Drivers.driver(profile, "hr_" + unique);
		ConnectorBean connector = Connectors.connector("conn_" + unique, governance, ib, ChannelMode.READFROM, false);
		IbTargets.configure(ib, "erservicename", "svc_" + unique);
		String targetId = IbTargets.targetId(ib);
		String person = "p1_" + unique;
		IbTargets.accountDelta(targetId, person, "ADD", IbTargets.changes("cn", "_added", "Ann"));

		// each run fails the delta (no mapping for the person class); each next run retries it
		List<String> states = new ArrayList<>();
		// The queue is recorded after each of four runs. The count goes 1, then 2, then the suffix
		// drops to plain ADD-FAIL in runs 3 and 4, so the delta is attempted three times in all.
		for (int run = 1; run <= 4; run++) {
			Connectors.run(connector, run);
			states.add(String.join(",", IbTargets.accountDeltas(targetId)));
		}

		assertEquals(List.of(person + " ADD-FAIL-1 null", person + " ADD-FAIL-2 null", person + " ADD-FAIL null",
				person + " ADD-FAIL null"), states);
		// No governance user exists for the person after all four runs.
		assertEquals(List.of(), IbTargets.governanceRows("user_erc", "pm_code = '" + person + "'", "pm_code"));
	}
}
