package com.norterix.ideasconnector.backend;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import appserver.TestBackend;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.toolkit.common.enums.IdeasApplications;

/**
 * Rows that the tests put straight into the test schemas, as other parts of the platform would
 * write them (plain JDBC on the settings' database).
 */
public final class TestRows {

	private TestRows() {
	}

	/** The schema of the application in the test realm. */
	public static String schema(IdeasApplications application) throws Exception {
		return Global.getDBUser(application, TestBackend.REALM);
	}

	/** Runs an insert ... returning id in the application's schema and gives the new id. */
	public static long insert(IdeasApplications application, String sql, Object... values) throws Exception {
		try (Connection c = connect(application); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getLong(1);
			}
		}
	}

	private static Connection connect(IdeasApplications application) throws Exception {
		String password = Global.getSetting("db.password");
		Connection c = DriverManager.getConnection(Global.getSetting("db.url"), Global.getSetting("db.user"),
				password == null ? "" : password);
		try (PreparedStatement ps = c.prepareStatement("select set_config('search_path', ?, false)")) {
			ps.setString(1, schema(application));
			ps.execute();
		} catch (SQLException e) {
			c.close();
			throw e;
		}
		return c;
	}
}
