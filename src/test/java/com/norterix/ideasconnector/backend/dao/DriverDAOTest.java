/*
 * Checks the secret-property handling of the driver DAO in three steps. The driver is inserted
 * with its properties on one connection, which is then closed. The stored rows are read over a
 * separate JDBC connection, bypassing the DAO. The properties are then read back through the same
 * DAO object on a new connection. The driver name carries System.nanoTime() so that repeated runs
 * insert distinct drivers.
 */
package com.norterix.ideasconnector.backend.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;

/**
 * A driver inserted with its properties: a secret property (attr1 "1") is stored encrypted and
 * read back readable.
 */
class DriverDAOTest {

	@Test
	void secretPropertyIsStoredEncryptedAndReadBackReadable() throws Exception {
		TestBackend.schemas();
		// The schema name serves both for the DAO connections and as the table prefix in the raw
		// SQL.
		String schema = Global.getDBUser(IdeasApplications.CONNECTORS, TestBackend.REALM);
		String name = "dao-secret-" + System.nanoTime();

		DriverBean driver = new DriverBean();
		driver.setName(name);
		// The class-name reference is given by name only, with no id.
		driver.setClassNameRef_name("Governance");
		BeanList<DriverPropertyBean> props = new BeanList<DriverPropertyBean>();
		props.add(property("password", "s3cret", "1"));
		// A null attr1 marks a plain property that is stored as written.
		props.add(property("host", "localhost", null));

		DriverDAO dao = new DriverDAO(null);
		DriverBean inserted;
		try {
			dao.setConnection(true, schema, "test", "op", IdeasApplications.CONNECTORS.getName());
			inserted = dao.insertDriver(driver, props);
		} finally {
			// The connection is closed even when insertDriver throws.
			dao.closeConnection();
		}
		assertTrue(inserted.getId() > 0);

		Map<String, String> stored = new HashMap<String, String>();
		// A raw connection built from the db.url, db.user and db.password settings shows the value
		// exactly as stored, before any decoding by the DAO.
		try (Connection c = DriverManager.getConnection(Global.getSetting("db.url"), Global.getSetting("db.user"),
				Global.getSetting("db.password"));
				PreparedStatement ps = c.prepareStatement("select name, value from " + schema + ".driver_property where driver_id = ?")) {
			ps.setLong(1, inserted.getId());
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					stored.put(rs.getString(1), rs.getString(2));
				}
			}
		}
		assertEquals("localhost", stored.get("host"));
		assertNotEquals("s3cret", stored.get("password"));
		// This rules out the plaintext being stored inside a longer value, which the inequality
		// alone would allow.
		assertTrue(!stored.get("password").contains("s3cret"));

		Map<String, String> read = new HashMap<String, String>();
		try {
			// The same DAO object is connected again after its first connection was closed.
			dao.setConnection(false, schema, "test", null, IdeasApplications.CONNECTORS.getName());
			for (DriverPropertyBean p : dao.findProperties(null, inserted, new Paging())) {
				read.put(p.getName(), p.getValue());
			}
		} finally {
			dao.closeConnection();
		}
		// The DAO turns the stored value back into the original text.
		assertEquals("s3cret", read.get("password"));
		assertEquals("localhost", read.get("host"));
	}

	private static DriverPropertyBean property(String name, String value, String attr1) {
		DriverPropertyBean p = new DriverPropertyBean();
		p.setName(name);
		p.setValue(value);
		p.setAttr1(attr1);
		return p;
	}
}
