/*
 * Stand-in for the platform's global settings (com.engiweb.pm.dao.db): the schema of each
 * application in each realm and the database kind, read from the settings file
 * (resource backend.properties, each key overridable by a system property of the same name).
 */
package com.engiweb.pm.dao.db;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class Global {

	/** The settings file, a classpath resource. */
	public static final String SETTINGS_RESOURCE = "backend.properties";

	/** Prefix of the keys schema.<APPLICATION>.<realm>. */
	private static final String SCHEMA_PREFIX = "schema.";

	/** Prefix of the keys schema.sql.<APPLICATION> (DDL resources, not schemas). */
	private static final String SCHEMA_SQL_PREFIX = "schema.sql.";

	private static Properties settings;

	/** The PostgreSQL schema of the application (its name or enum name, any case) in the realm (any case); null when unknown. */
	public static String getDBUser(String application, String realm) throws BackendException {
		if (application == null || realm == null) {
			return null;
		}
		IdeasApplications app = getApplication(application);
		// A realm name matches in any case: the drivers name the default realm "Ideas".
		Map<String, String> schemas = getRealms().get(realm);
		return schemas == null ? null : schemas.get(app != null ? app.name() : application.toUpperCase());
	}

	/** The PostgreSQL schema of the application in the realm; null when unknown. */
	public static String getDBUser(IdeasApplications application, String realm) throws BackendException {
		return application == null ? null : getDBUser(application.name(), realm);
	}

	/** The application named by its enum name or its display name (any case); null when unknown. */
	public static IdeasApplications getApplication(String application) {
		if (application != null) {
			for (IdeasApplications app : IdeasApplications.values()) {
				if (app.name().equalsIgnoreCase(application) || app.getName().equalsIgnoreCase(application)) {
					return app;
				}
			}
		}
		return null;
	}

	/**
	 * The keys schema.<APPLICATION>.<realm>: for each realm (any case, in name order) the schema of
	 * each application that has one.
	 */
	public static Map<String, Map<String, String>> getRealms() {
		Map<String, Map<String, String>> realms = new TreeMap<String, Map<String, String>>(String.CASE_INSENSITIVE_ORDER);
		for (String key : getSettingKeys()) {
			int dot = key.indexOf('.', SCHEMA_PREFIX.length());
			String schema = getSetting(key);
			if (key.startsWith(SCHEMA_PREFIX) && !key.startsWith(SCHEMA_SQL_PREFIX) && dot > 0 && schema != null
					&& !schema.trim().isEmpty()) {
				realms.computeIfAbsent(key.substring(dot + 1), r -> new TreeMap<String, String>())
						.put(key.substring(SCHEMA_PREFIX.length(), dot), schema.trim());
			}
		}
		return realms;
	}

	/** Every schema named by a schema.<APPLICATION>.<realm> key, in name order. */
	public static Set<String> getSchemas() {
		Set<String> schemas = new TreeSet<String>();
		for (Map<String, String> realm : getRealms().values()) {
			schemas.addAll(realm.values());
		}
		return schemas;
	}

	/**
	 * The schemas of every realm that names the schema (for any application), in name order: the
	 * schemas that a session of that schema sees before those of other realms.
	 */
	public static Set<String> getRealmSchemas(String schema) {
		Set<String> schemas = new TreeSet<String>();
		for (Map<String, String> realm : getRealms().values()) {
			for (String s : realm.values()) {
				if (s.equalsIgnoreCase(schema)) {
					schemas.addAll(realm.values());
				}
			}
		}
		return schemas;
	}

	public static DBType getDBType() {
		return DBType.POSTGRE;
	}

	public static boolean isDBType(DBType type) {
		return getDBType() == type;
	}

	/** A key of the settings file, overridden by the system property of the same name; null when unset. */
	public static String getSetting(String key) {
		String value = System.getProperty(key);
		return value != null ? value : settings().getProperty(key);
	}

	/** The keys of the settings file and the system properties. */
	public static Set<String> getSettingKeys() {
		Set<String> keys = new TreeSet<String>(settings().stringPropertyNames());
		keys.addAll(System.getProperties().stringPropertyNames());
		return keys;
	}

	private static synchronized Properties settings() {
		if (settings == null) {
			Properties props = new Properties();
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader == null || loader.getResource(SETTINGS_RESOURCE) == null) {
				loader = Global.class.getClassLoader();
			}
			try (InputStream in = loader.getResourceAsStream(SETTINGS_RESOURCE)) {
				if (in != null) {
					props.load(in);
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + SETTINGS_RESOURCE, e);
			}
			settings = props;
		}
		return settings;
	}
}
