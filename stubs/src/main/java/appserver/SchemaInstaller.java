/*
 * Part of the stand-in application server: installs the database schema of each application.
 * For every application with a key schema.sql.<APPLICATION> (a comma list of SQL resources) it
 * applies each resource into each schema named by schema.<APPLICATION>.<realm> when a table that
 * the resource creates is missing there, so the resources are written to run again over what they
 * created before (if not exists, on conflict do nothing). Plain JDBC on the settings' database.
 *
 * A resource is split into statements at each line that ends with ';' (a plain splitter: no
 * statement may hold such a line inside, e.g. a function body). A listed resource that does not
 * exist is skipped with a warning.
 */
package appserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.engiweb.logger.ILogger;
import com.engiweb.logger.Logger;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class SchemaInstaller {

	private static final ILogger LOG = Logger.getImpl(SchemaInstaller.class);

	private static final Pattern SCHEMA_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	private static final Pattern CREATE_TABLE = Pattern
			.compile("create\\s+table\\s+(?:if\\s+not\\s+exists\\s+)?((?:\"[^\"]+\"|[\\w$]+)(?:\\.(?:\"[^\"]+\"|[\\w$]+))?)",
					Pattern.CASE_INSENSITIVE);

	/**
	 * Applies the missing DDL of every application into its schemas (creating the schemas when
	 * missing). dropFirst: drops those schemas (cascade) first, so that everything is created anew.
	 */
	public static void install(boolean dropFirst) throws SQLException, IOException {
		Map<String, List<String>> plan = new LinkedHashMap<String, List<String>>();
		for (IdeasApplications application : IdeasApplications.values()) {
			String resources = Global.getSetting("schema.sql." + application.name());
			if (resources == null || resources.trim().isEmpty()) {
				continue;
			}
			for (Map<String, String> realm : Global.getRealms().values()) {
				if (realm.containsKey(application.name())) {
					String schema = checkedSchema(realm.get(application.name()));
					List<String> list = plan.computeIfAbsent(schema, s -> new ArrayList<String>());
					for (String resource : resources.split(",")) {
						if (!resource.trim().isEmpty() && !list.contains(resource.trim())) {
							list.add(resource.trim());
						}
					}
				}
			}
		}

		String password = Global.getSetting("db.password");
		try (Connection connection = DriverManager.getConnection(Global.getSetting("db.url"),
				Global.getSetting("db.user"), password == null ? "" : password)) {
			connection.setAutoCommit(false);
			try (Statement st = connection.createStatement()) {
				if (dropFirst) {
					for (String schema : plan.keySet()) {
						LOG.info("[SchemaInstaller] Dropping schema " + schema);
						st.execute("drop schema if exists " + schema + " cascade");
					}
				}
				for (String schema : plan.keySet()) {
					st.execute("create schema if not exists " + schema);
				}
				connection.commit();
			}
			for (Map.Entry<String, List<String>> entry : plan.entrySet()) {
				for (String resource : entry.getValue()) {
					apply(connection, entry.getKey(), resource);
				}
			}
		}
	}

	/** Runs the resource in the schema when a table it creates is missing there. */
	private static void apply(Connection connection, String schema, String resource) throws SQLException, IOException {
		String sql = read(resource);
		if (sql == null) {
			LOG.warn("[SchemaInstaller] SQL resource " + resource + " not found: skipped");
			return;
		}
		List<String> tables = tables(sql);
		if (tables.isEmpty()) {
			LOG.warn("[SchemaInstaller] SQL resource " + resource + " creates no table: skipped");
			return;
		}
		boolean missing = false;
		for (String table : tables) {
			missing |= !tableExists(connection, schema, table);
		}
		if (!missing) {
			LOG.debug("[SchemaInstaller] the tables of " + resource + " exist in " + schema + ": already applied");
			return;
		}
		LOG.info("[SchemaInstaller] Applying " + resource + " into schema " + schema);
		Set<String> searchPath = new LinkedHashSet<String>();
		searchPath.add(schema);
		searchPath.addAll(Global.getSchemas());
		int n = 0;
		try (Statement st = connection.createStatement()) {
			try (PreparedStatement ps = connection.prepareStatement("select set_config('search_path', ?, false)")) {
				ps.setString(1, String.join(", ", searchPath));
				ps.execute();
			}
			for (String statement : statements(sql)) {
				n++;
				st.execute(statement);
			}
			connection.commit();
		} catch (SQLException e) {
			connection.rollback();
			throw new SQLException("Statement " + n + " of " + resource + " failed in schema " + schema + ": "
					+ e.getMessage(), e);
		}
	}

	/** The statements of a script: each ends at a line ending with ';'; comment-only pieces are dropped. */
	static List<String> statements(String sql) {
		List<String> statements = new ArrayList<String>();
		StringBuilder current = new StringBuilder();
		for (String line : sql.split("\r?\n")) {
			current.append(line).append('\n');
			if (line.trim().endsWith(";")) {
				addStatement(statements, current.toString());
				current.setLength(0);
			}
		}
		addStatement(statements, current.toString());
		return statements;
	}

	private static void addStatement(List<String> statements, String text) {
		String statement = text.trim();
		if (statement.endsWith(";")) {
			statement = statement.substring(0, statement.length() - 1).trim();
		}
		for (String line : statement.split("\n")) {
			String trimmed = line.trim();
			if (!trimmed.isEmpty() && !trimmed.startsWith("--")) {
				statements.add(statement);
				return;
			}
		}
	}

	/** The tables of the script's "create table" statements, without schema; lower case unless quoted. */
	private static List<String> tables(String sql) {
		StringBuilder code = new StringBuilder();
		for (String line : sql.split("\r?\n")) {
			if (!line.trim().startsWith("--")) {
				code.append(line).append('\n');
			}
		}
		List<String> tables = new ArrayList<String>();
		Matcher m = CREATE_TABLE.matcher(code);
		while (m.find()) {
			String name = m.group(1);
			int dot = name.lastIndexOf('.');
			if (dot >= 0 && !name.endsWith("\"")) {
				name = name.substring(dot + 1);
			} else if (name.endsWith("\"")) {
				name = name.substring(name.lastIndexOf('"', name.length() - 2));
			}
			tables.add(name.startsWith("\"") ? name.substring(1, name.length() - 1) : name.toLowerCase());
		}
		return tables;
	}

	private static boolean tableExists(Connection connection, String schema, String table) throws SQLException {
		try (PreparedStatement ps = connection
				.prepareStatement("select 1 from information_schema.tables where table_schema = ? and table_name = ?")) {
			ps.setString(1, schema.toLowerCase());
			ps.setString(2, table);
			try (ResultSet rs = ps.executeQuery()) {
				boolean exists = rs.next();
				connection.commit();
				return exists;
			}
		}
	}

	private static String read(String resource) throws IOException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null || loader.getResource(resource) == null) {
			loader = SchemaInstaller.class.getClassLoader();
		}
		try (InputStream in = loader.getResourceAsStream(resource)) {
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int r; (r = in.read(buffer)) > 0;) {
				out.write(buffer, 0, r);
			}
			return out.toString(StandardCharsets.UTF_8.name());
		}
	}

	/** A schema name fit to stand unquoted in a statement. */
	private static String checkedSchema(String schema) {
		if (schema == null || !SCHEMA_NAME.matcher(schema.trim()).matches()) {
			throw new IllegalArgumentException("Invalid schema name in the settings: " + schema);
		}
		return schema.trim();
	}
}
