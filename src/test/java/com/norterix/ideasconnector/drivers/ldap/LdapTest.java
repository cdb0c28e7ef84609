/*
 * Tests LDAP drivers against an in-memory directory that each test starts itself and shuts down in
 * finally. Drivers are created through the driver EJB with connection properties that point at the
 * server's listen port. After a schema import, keepClasses trims the object classes, so that dumps
 * and mappings see only the ones needed. The connector tests map classes between the governance
 * driver and an LDAP driver and run the connector once. They check governance's target events, or
 * the entries read straight from the server.
 */
package com.norterix.ideasconnector.drivers.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;

/**
 * LDAP drivers on an in-memory directory, as a user sets them up through the remote EJBs: checked
 * and read through the driver EJB, and run in connectors that read the directory into governance
 * and write governance's account events to it.
 */
class LdapTest {

	/**
	 * Builds the connection properties as alternating name, value strings; the more pairs are
	 * appended after the base ones.
	 */
	static DriverBean ldapDriver(String name, String driverClass, InMemoryDirectoryServer server, String filter,
			String... more) throws Exception {
		// The port is read from the server, because the listener binds an ephemeral port.
		String[] base = { "connectionHost", "127.0.0.1", "connectionPort", String.valueOf(server.getListenPort()),
				"connectionUserDistinguishedName", Directory.ADMIN, "connectionUserPassword", Directory.PASSWORD,
				"ssl", "false", "subtree", "true", "basedn", Directory.BASE, "ldapFilter", filter };
		String[] all = new String[base.length + more.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return Drivers.driver(name, driverClass, all);
	}

	/** Keeps only the named object classes of the driver (after a schema import). */
	static void keepClasses(DriverBean driver, String... names) throws Exception {
		// Lists up to 1000 classes of the driver, keeps every class whose name is not given, and
		// removes those. Names that match no class are ignored.
		DriverRemote drivers = Drivers.drivers();
		BeanList<ObjectClassBean> others = new BeanList<>();
		drivers.findObjectClass(null, driver, new Paging(1000), TestBackend.TOKEN, TestBackend.REALM).stream()
				.filter(c -> !List.of(names).contains(c.getName())).forEach(others::add);
		drivers.removeObjectClass(others, driver, null, TestBackend.TOKEN, TestBackend.REALM);
	}

	@Test
	void aDriverIsCheckedItsSchemaImportedAndItsEntriesDumped() throws Exception {
		InMemoryDirectoryServer server = Directory.start();
		try {
			server.add("dn: cn=Ann,ou=people," + Directory.BASE, "objectClass: top", "objectClass: person",
					"cn: Ann", "sn: Lee");
			DriverBean driver = ldapDriver("ldap-check", Ldap.class.getName(), server, "(objectClass=person)");
			DriverRemote drivers = Drivers.drivers();

			drivers.checkConnection(driver, TestBackend.TOKEN, TestBackend.REALM);
			// checkQuery gives the text Not Available for this driver.
			assertEquals("Not Available", drivers.checkQuery(driver, TestBackend.TOKEN, TestBackend.REALM));

			drivers.addDriverSchema(driver, TestBackend.TOKEN, TestBackend.REALM);
			BeanList<ObjectClassBean> classes = drivers.findObjectClass(null, driver, new Paging(1000), TestBackend.TOKEN, TestBackend.REALM);
			List<String> names = classes.stream().map(ObjectClassBean::getName).collect(Collectors.toList());
			// containsAll, since the default standard schema yields many more classes. The names
			// list is the failure message.
			assertTrue(names.containsAll(List.of("person", "inetOrgPerson", "groupOfNames")), names.toString());
			// get() throws if the schema import gave no class named person.
			ObjectClassBean person = classes.stream().filter(c -> c.getName().equals("person")).findFirst().get();
			BeanList<ObjectClassFieldBean> fields = drivers.findObjectClassField(null, person, new Paging(100), TestBackend.TOKEN, TestBackend.REALM);
			List<String> fieldNames = fields.stream().map(ObjectClassFieldBean::getName).collect(Collectors.toList());
			assertTrue(fieldNames.containsAll(List.of("cn", "sn", "description")), fieldNames.toString());

			// the dump names each entry by the managed classes it holds: only person is kept
			keepClasses(driver, "person");
			// After trimming, the dump holds one item: a semicolon-separated header line and one
			// row for the single person entry.
			List<byte[]> dump = drivers.queryDump(driver, TestBackend.TOKEN, TestBackend.REALM);
			assertEquals(1, dump.size());
			String[] lines = new String(dump.get(0), StandardCharsets.UTF_8).split("\n");
			assertEquals(2, lines.length);
			List<String> header = List.of(lines[0].split(";"));
			List<String> row = List.of(lines[1].split(";"));
			// Values are found by header position, since the test does not fix the column order.
			assertEquals("Ann", row.get(header.indexOf("cn")));
			assertEquals("Lee", row.get(header.indexOf("sn")));
		} finally {
			// shutDown(true) also closes the client connections, so the next test starts a new
			// server on a new port.
			server.shutDown(true);
		}
	}

	@Test
	void aMissingPortIsRefusedAndUntickedBoxesAreFalse() throws Exception {
		InMemoryDirectoryServer server = Directory.start();
		try {
			DriverRemote drivers = Drivers.drivers();
			DriverBean noPort = Drivers.driver("ldap-noport", Ldap.class.getName(), "connectionHost", "127.0.0.1",
					"connectionUserDistinguishedName", Directory.ADMIN, "connectionUserPassword", Directory.PASSWORD,
					"ssl", "false", "subtree", "true", "basedn", Directory.BASE, "ldapFilter", "(objectClass=*)");
			// Without connectionPort the connection check fails with error code 4104.
			assertEquals(4104, assertThrows(BackendException.class,
					() -> drivers.checkConnection(noPort, TestBackend.TOKEN, TestBackend.REALM)).getErrorCode());

			// ssl and subtree are left out entirely; the check passes with them absent.
			DriverBean noBoxes = Drivers.driver("ldap-noboxes", Ldap.class.getName(), "connectionHost", "127.0.0.1",
					"connectionPort", String.valueOf(server.getListenPort()), "connectionUserDistinguishedName",
					Directory.ADMIN, "connectionUserPassword", Directory.PASSWORD, "basedn", Directory.BASE,
					"ldapFilter", "(objectClass=*)");
			// The server is still up here, so a failure would point at the missing boxes and not
			// at the network.
			drivers.checkConnection(noBoxes, TestBackend.TOKEN, TestBackend.REALM);
		} finally {
			server.shutDown(true);
		}
	}

	@Test
	void readFromTurnsEntriesAndGroupMembershipsIntoGovernanceEvents(@TempDir Path hash) throws Exception {
		InMemoryDirectoryServer server = Directory.start();
		try {
			String people = "ou=people," + Directory.BASE;
			server.add("dn: uid=u1," + people, "objectClass: inetOrgPerson", "uid: u1", "cn: Ann Lee", "sn: Lee",
					"givenName: Ann");
			server.add("dn: uid=u2," + people, "objectClass: inetOrgPerson", "uid: u2", "cn: Bob Ray", "sn: Ray",
					"givenName: Bob");
			server.add("dn: cn=admins,ou=groups," + Directory.BASE, "objectClass: groupOfNames", "cn: admins",
					"member: uid=u1," + people, "member: uid=u2," + people);
			// The filter matches both users and groups, so one run reads both;
			// groupMembershipAttribute names the group class and its member attribute in lower
			// case, and the hash folder is a per-test temp dir.
			DriverBean ldap = ldapDriver("ldap-read", LdapTriggerless.class.getName(), server,
					"(|(objectClass=inetOrgPerson)(objectClass=groupOfNames))", "groupMembershipAttribute",
					"groupofnames.member", "DRIVER_HASH_PATH", hash.toString());
			Drivers.drivers().addDriverSchema(ldap, TestBackend.TOKEN, TestBackend.REALM);
			keepClasses(ldap, "inetOrgPerson", "groupOfNames");
			DriverBean governance = Connectors.governance();
			ConnectorBean connector = Connectors.connector("ldap-read", governance, ldap, ChannelMode.READFROM);
			// Each class maps to its own governance class, with the star prefix on uid, cn and
			// member as the mapping helper takes it.
			Connectors.map(connector, ChannelMode.READFROM, ldap, "inetOrgPerson", governance, "ACCOUNT", "*uid=CODE",
					"givenName=NAME");
			Connectors.map(connector, ChannelMode.READFROM, ldap, "groupOfNames", governance, "ASSIGNMENT",
					"*cn=ENTITLEMENT_NAME", "*member=ACCOUNT_CODE");

			ConnectorBean job = Connectors.run(connector, 1);

			// Events are sorted because their order is not fixed. Each user gives an operation 10
			// event with uid as code and givenName as name. The group gives one operation 1 event
			// per member, with the member DN as code and the group cn as functionality.
			List<String> events = Connectors.targetEvents(ldap.getValue(), "code", "name", "functionality");
			assertEquals(List.of("1 uid=u1," + people + " null admins", "1 uid=u2," + people + " null admins",
					"10 u1 Ann null", "10 u2 Bob null"), events.stream().sorted().collect(Collectors.toList()),
					job.getJobError());
		} finally {
			server.shutDown(true);
		}
	}

	@Test
	void writeToCreatesModifiesRenamesAndDeletesEntries() throws Exception {
		InMemoryDirectoryServer server = Directory.start();
		try {
			DriverRemote drivers = Drivers.drivers();
			DriverBean ldap = ldapDriver("ldap-write", Ldap.class.getName(), server, "(objectClass=person)");
			drivers.addDriverSchema(ldap, TestBackend.TOKEN, TestBackend.REALM);
			keepClasses(ldap, "person");
			// the entry's name is no schema attribute: the user adds it as a field
			ObjectClassFieldBean dn = new ObjectClassFieldBean();
			dn.setName("dn");
			dn.setType(String.class.getName());
			BeanList<ObjectClassFieldBean> fields = new BeanList<>();
			fields.add(dn);
			drivers.addField(fields, Connectors.objectClass(ldap, "person"), null, TestBackend.TOKEN, TestBackend.REALM);
			DriverBean governance = Connectors.governance();
			ConnectorBean connector = Connectors.connector("ldap-write", governance, ldap, ChannelMode.WRITETO);
			Connectors.map(connector, ChannelMode.WRITETO, governance, "ACCOUNT", ldap, "person", "CODE=dn",
					"NAME=cn", "SURNAME=sn");
			String ann = "cn=Ann,ou=people," + Directory.BASE;
			String anna = "cn=Anna,ou=people," + Directory.BASE;
			String bob = "cn=Bob,ou=people," + Directory.BASE;
			String target = ldap.getValue();
			// Events are queued in this order: create ann and bob, change ann's sn from Lee to
			// Smith, rename ann to anna, delete bob.
			Connectors.outEvent(target, 8, ann, null, "LOCAL_FIXED:name", null, "Ann", "LOCAL_FIXED:surname", null, "Lee");
			Connectors.outEvent(target, 8, bob, null, "LOCAL_FIXED:name", null, "Bob", "LOCAL_FIXED:surname", null, "Ray");
			Connectors.outEvent(target, 10, ann, null, "LOCAL_FIXED:surname", "Lee", "Smith");
			Connectors.outEvent(target, 10, anna, ann);
			Connectors.outEvent(target, 9, bob, null);

			ConnectorBean job = Connectors.run(connector, 1);

			// The job error is the failure message of each check, so a failed run shows its cause.
			assertNull(server.getEntry(ann), job.getJobError());
			assertNull(server.getEntry(bob), job.getJobError());
			// The renamed entry keeps sn Smith and takes cn Anna from its new DN, so the modify
			// applied before the rename carried over.
			Entry renamed = server.getEntry(anna);
			assertEquals(List.of("Anna"), List.of(renamed.getAttributeValues("cn")), job.getJobError());
			assertEquals(List.of("Smith"), List.of(renamed.getAttributeValues("sn")));
		} finally {
			server.shutDown(true);
		}
	}
}
