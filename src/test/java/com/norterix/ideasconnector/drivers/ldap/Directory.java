package com.norterix.ideasconnector.drivers.ldap;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.schema.ObjectClassDefinition;
import com.unboundid.ldap.sdk.schema.Schema;

/**
 * An in-memory LDAP directory on 127.0.0.1 (ephemeral port) for the LDAP driver tests: base
 * dc=example,dc=com, bind user cn=admin / secret.
 * <p>
 * Its schema is the server's default standard schema without the class naturalPerson: that class
 * names its attribute by the second name of the type ('e' 'emailAddress'), which the JNDI schema
 * tree (where the driver reads the schema) lists only under the first name, so the schema walk
 * would fail on it.
 */
final class Directory {

	static final String BASE = "dc=example,dc=com";
	static final String ADMIN = "cn=admin";
	static final String PASSWORD = "secret";

	private Directory() {
	}

	/** The started server, with the base entry and ou=people, ou=groups under it. */
	static InMemoryDirectoryServer start() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
		config.addAdditionalBindCredentials(ADMIN, PASSWORD);
		// Port 0 lets the system pick a free port; the tests read it back through getListenPort.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
				InetAddress.getByName("127.0.0.1"), 0, null));
		config.setSchema(schema());
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		// Parents go in before their children, and all before listening starts, so a driver never
		// sees the tree half built.
		server.add("dn: " + BASE, "objectClass: top", "objectClass: domain", "dc: example");
		server.add("dn: ou=people," + BASE, "objectClass: top", "objectClass: organizationalUnit", "ou: people");
		server.add("dn: ou=groups," + BASE, "objectClass: top", "objectClass: organizationalUnit", "ou: groups");
		server.startListening();
		return server;
	}

	private static Schema schema() throws Exception {
		// The copy is edited, leaving the default schema's own entry untouched.
		Entry entry = Schema.getDefaultStandardSchema().getSchemaEntry().duplicate();
		List<String> classes = new ArrayList<>();
		for (String definition : entry.getAttributeValues(Schema.ATTR_OBJECT_CLASS)) {
			// hasNameOrOID matches any of the class's names as well as its OID.
			if (!new ObjectClassDefinition(definition).hasNameOrOID("naturalPerson")) {
				classes.add(definition);
			}
		}
		// Only the object classes are replaced; the attribute types and other definitions stay as
		// in the default.
		entry.setAttribute(Schema.ATTR_OBJECT_CLASS, classes);
		return new Schema(entry);
	}
}
