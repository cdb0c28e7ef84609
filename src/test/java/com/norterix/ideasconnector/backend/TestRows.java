package com.norterix.ideasconnector.backend;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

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

	/** The rows of the query in the application's schema, each row's columns joined by spaces. */
	public static List<String> rows(IdeasApplications application, String sql, Object... values) throws Exception {
		return rows(TestBackend.REALM, application, sql, values);
	}

	/** The rows of the query in the application's schema of the realm, each row's columns joined by spaces. */
	public static List<String> rows(String realm, IdeasApplications application, String sql, Object... values)
			throws Exception {
		List<String> rows = new ArrayList<>();
		// Values are bound in order from parameter 1, so their count must match the placeholders.
		try (Connection c = connect(realm, application); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				List<String> columns = new ArrayList<>();
				// Every column is read as a string.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					// A null column appears as "null" in the joined row.
					columns.add(rs.getString(i));
				}
				rows.add(String.join(" ", columns));
			}
		}
		return rows;
	}

	/** Runs an insert ... returning id in the application's schema and gives the new id. */
	public static long insert(IdeasApplications application, String sql, Object... values) throws Exception {
		// The query must return exactly one column: the first row is parsed, no row throws
		// IndexOutOfBoundsException, and more columns make the joined text unparsable.
		return Long.parseLong(rows(application, sql, values).get(0));
	}

	/** A connection on the application's schema of the test realm. */
	public static Connection connect(IdeasApplications application) throws Exception {
		return connect(TestBackend.REALM, application);
	}

	/** A connection on the application's schema of the realm. */
	public static Connection connect(String realm, IdeasApplications application) throws Exception {
		String password = Global.getSetting("db.password");
		// A missing password setting is sent as an empty string.
		Connection c = DriverManager.getConnection(Global.getSetting("db.url"), Global.getSetting("db.user"),
				password == null ? "" : password);
		// With false the search_path lasts for the whole session, not one transaction, so
		// unqualified table names in later statements resolve to the application's schema.
		try (PreparedStatement ps = c.prepareStatement("select set_config('search_path', ?, false)")) {
			ps.setString(1, Global.getDBUser(application, realm));
			ps.execute();
		} catch (SQLException e) {
			// Closed here because the caller never receives a connection that failed to set its
			// schema.
			c.close();
			throw e;
		}
		return c;
	}
}
