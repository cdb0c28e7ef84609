/*
 * Part of the stand-in for the remote-function-call client library (com.sap.conn.jco.rt): the
 * in-memory system behind a destination name, holding users with their logon, default, address,
 * company, secure-logon and alias data, user parameters, password, lock flags, roles (with their
 * validity days), profiles and child systems. It answers the user-management calls (create, change,
 * lock, unlock, delete, existence check, detail read, role, profile and system assignment, user
 * list) and the generic table read of the user master table USR02 (fields BNAME and UFLAG).
 *
 * A system is made on the first logon to its destination name, with the logon user (and its
 * password) as its only user; all later data comes from the calls. User names are kept in upper
 * case. Messages come in the RETURN parameter as TYPE (S success, I information, E error), ID "01",
 * NUMBER and MESSAGE; an unknown user is 01/124, an existing one (existence check) 01/088.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecord;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class InMemorySystem {

	/** UFLAG bits: locked globally, locked locally by an administrator, locked after wrong logons. */
	private static final int LOCKED_GLOBALLY = 32;
	private static final int LOCKED_LOCALLY = 64;
	private static final int LOCKED_WRONG_LOGONS = 128;

	/** The columns of USR02 the table read offers: name, type, length. */
	private static final List<String> USR02_FIELDS = Arrays.asList("BNAME", "UFLAG");
	private static final String[] USR02_TYPES = { "C", "b" };
	private static final int[] USR02_LENGTHS = { 12, 3 };

	private static final Map<String, InMemorySystem> SYSTEMS = new HashMap<String, InMemorySystem>();

	private static final class User {
		final String name;
		String password;
		int uflag = 0;
		final Map<String, DefaultStructure> data = new LinkedHashMap<String, DefaultStructure>();
		final List<String[]> parameters = new ArrayList<String[]>();
		/** Role name, first day, last day. */
		final List<Object[]> roles = new ArrayList<Object[]>();
		final List<String> profiles = new ArrayList<String>();
		final List<String> systems = new ArrayList<String>();

		User(String name, String password) {
			this.name = name;
			this.password = password;
			for (DefaultMetaData meta : DefaultRepository.USER_DATA) {
				data.put(meta.getName(), new DefaultStructure(meta));
			}
		}
	}

	private final Map<String, User> users = new TreeMap<String, User>();

	/** The system of the destination name, made with the logon user when it does not exist yet. */
	static synchronized InMemorySystem forDestination(String destinationName, String user, String password) {
		InMemorySystem system = SYSTEMS.get(destinationName);
		if (system == null) {
			system = new InMemorySystem();
			system.users.put(key(user), new User(key(user), password));
			SYSTEMS.put(destinationName, system);
		}
		return system;
	}

	private static String key(String userName) {
		return userName == null ? "" : userName.trim().toUpperCase();
	}

	synchronized void logon(String userName, String password) throws JCoException {
		User user = users.get(key(userName));
		if (user == null || !user.password.equals(password)) {
			throw new JCoException("Name or password is incorrect (repeat logon)");
		}
		if (user.uflag != 0) {
			throw new JCoException("User " + user.name + " is locked");
		}
	}

	synchronized void execute(DefaultFunction function) throws JCoException {
		JCoParameterList imports = function.getImportParameterList();
		JCoParameterList tables = function.getTableParameterList();
		String name = function.getName();
		if (name.equals("BAPI_USER_GETLIST")) {
			list(tables.getTable("USERLIST"));
			return;
		}
		if (name.equals("RFC_READ_TABLE")) {
			readTable(imports, tables.getTable("FIELDS"), tables.getTable("DATA"));
			return;
		}
		String userName = key(imports.getString("USERNAME"));
		User user = users.get(userName);
		if (name.equals("BAPI_USER_EXISTENCE_CHECK")) {
			message(function.getExportParameterList().getStructure("RETURN"), "I", user != null ? "088" : "124",
					"User " + userName + (user != null ? " exists" : " does not exist"));
			return;
		}
		JCoTable ret = tables.getTable("RETURN");
		if (name.equals("BAPI_USER_CREATE1")) {
			create(userName, user, imports, tables.getTable("PARAMETER"), ret);
			return;
		}
		if (user == null) {
			ret.appendRow();
			message(ret, "E", "124", "User " + userName + " does not exist");
			return;
		}
		String text;
		if (name.equals("BAPI_USER_CHANGE")) {
			change(user, imports, tables.getTable("PARAMETER"));
			text = "User " + userName + " changed";
		} else if (name.equals("BAPI_USER_LOCK")) {
			user.uflag |= LOCKED_LOCALLY;
			text = "User " + userName + " locked";
		} else if (name.equals("BAPI_USER_UNLOCK")) {
			user.uflag &= ~(LOCKED_LOCALLY | LOCKED_WRONG_LOGONS);
			text = "User " + userName + " unlocked";
		} else if (name.equals("BAPI_USER_DELETE")) {
			users.remove(userName);
			text = "User " + userName + " deleted";
		} else if (name.equals("BAPI_USER_GET_DETAIL")) {
			detail(user, function.getExportParameterList(), tables);
			return;
		} else if (name.equals("BAPI_USER_ACTGROUPS_ASSIGN")) {
			assignRoles(user, tables.getTable("ACTIVITYGROUPS"));
			text = "Role assignments of user " + userName + " changed";
		} else if (name.equals("BAPI_USER_PROFILES_ASSIGN")) {
			assignNames(user.profiles, tables.getTable("PROFILES"), "BAPIPROF");
			text = "Profile assignments of user " + userName + " changed";
		} else if (name.equals("BAPI_USER_SYSTEM_ASSIGN")) {
			assignNames(user.systems, tables.getTable("SYSTEMS"), "SUBSYSTEM");
			text = "System assignments of user " + userName + " changed";
		} else {
			throw new JCoException("Function " + name + " is not available");
		}
		ret.appendRow();
		message(ret, "S", "039", text);
	}

	private static void message(JCoRecord record, String type, String number, String text) {
		record.setValue("TYPE", type);
		record.setValue("ID", "01");
		record.setValue("NUMBER", number);
		record.setValue("MESSAGE", text);
	}

	private void create(String userName, User existing, JCoParameterList imports, JCoTable parameters, JCoTable ret) {
		ret.appendRow();
		if (userName.isEmpty()) {
			message(ret, "E", "055", "Enter a user name");
			return;
		}
		if (existing != null) {
			message(ret, "E", "224", "User " + userName + " already exists");
			return;
		}
		String password = imports.getStructure("PASSWORD").getString("BAPIPWD");
		if (password.isEmpty()) {
			message(ret, "E", "290", "Enter an initial password for user " + userName);
			return;
		}
		User user = new User(userName, password);
		for (DefaultStructure data : user.data.values()) {
			data.copyFrom((DefaultStructure) imports.getStructure(data.meta.getName()));
		}
		readParameters(user, parameters);
		users.put(userName, user);
		message(ret, "S", "102", "User " + userName + " created");
	}

	/** Takes over the fields flagged "X" in the change-flag structures, the password and the parameters. */
	private void change(User user, JCoParameterList imports, JCoTable parameters) {
		for (DefaultStructure data : user.data.values()) {
			String structName = data.meta.getName();
			JCoStructure values = imports.getStructure(structName);
			JCoStructure flags = imports.getStructure(structName + "X");
			for (int i = 0; i < flags.getMetaData().getFieldCount(); i++) {
				if ("X".equals(flags.getString(i))) {
					String field = structName.equals("ALIAS") ? "USERALIAS" : flags.getMetaData().getName(i);
					data.setValue(field, values.getString(field));
				}
			}
		}
		if ("X".equals(imports.getStructure("PASSWORDX").getString("BAPIPWD"))) {
			user.password = imports.getStructure("PASSWORD").getString("BAPIPWD");
		}
		JCoStructure parameterFlags = imports.getStructure("PARAMETERX");
		if ("X".equals(parameterFlags.getString("PARID")) || "X".equals(parameterFlags.getString("PARVA"))) {
			user.parameters.clear();
			readParameters(user, parameters);
		}
	}

	private static void readParameters(User user, JCoTable parameters) {
		for (int i = 0; i < parameters.getNumRows(); i++) {
			parameters.setRow(i);
			if (!parameters.getString("PARID").isEmpty()) {
				user.parameters.add(new String[] { parameters.getString("PARID"), parameters.getString("PARVA") });
			}
		}
	}

	private void detail(User user, JCoParameterList exports, JCoParameterList tables) {
		for (DefaultStructure data : user.data.values()) {
			exports.setValue(data.meta.getName(), data);
		}
		JCoStructure locks = exports.getStructure("ISLOCKED");
		locks.setValue("GLOB_LOCK", (user.uflag & LOCKED_GLOBALLY) != 0 ? "L" : "U");
		locks.setValue("LOCAL_LOCK", (user.uflag & LOCKED_LOCALLY) != 0 ? "L" : "U");
		locks.setValue("WRNG_LOGON", (user.uflag & LOCKED_WRONG_LOGONS) != 0 ? "L" : "U");
		locks.setValue("NO_USER_PW", user.password.isEmpty() ? "L" : "U");

		JCoTable table = tables.getTable("PARAMETER");
		for (String[] parameter : user.parameters) {
			table.appendRow();
			table.setValue("PARID", parameter[0]);
			table.setValue("PARVA", parameter[1]);
		}
		table = tables.getTable("ACTIVITYGROUPS");
		for (Object[] role : user.roles) {
			table.appendRow();
			table.setValue("AGR_NAME", role[0]);
			table.setValue("FROM_DAT", role[1]);
			table.setValue("TO_DAT", role[2]);
		}
		table = tables.getTable("PROFILES");
		for (String profile : user.profiles) {
			table.appendRow();
			table.setValue("BAPIPROF", profile);
			table.setValue("BAPIAKTPS", "A");
		}
		table = tables.getTable("SYSTEMS");
		for (String system : user.systems) {
			table.appendRow();
			table.setValue("SUBSYSTEM", system);
		}
	}

	/** Replaces the roles; a row without first day starts today, one without last day never ends. */
	private static void assignRoles(User user, JCoTable roles) {
		user.roles.clear();
		for (int i = 0; i < roles.getNumRows(); i++) {
			roles.setRow(i);
			String role = roles.getString("AGR_NAME").trim();
			if (!role.isEmpty()) {
				Date from = roles.getDate("FROM_DAT");
				Date to = roles.getDate("TO_DAT");
				user.roles.add(new Object[] { role, from == null ? DefaultRecord.day(new Date()) : from,
						to == null ? DefaultRecord.toDate("99991231") : to });
			}
		}
	}

	/** Replaces a list of names with the non-empty values of a column. */
	private static void assignNames(List<String> names, JCoTable table, String column) {
		names.clear();
		for (int i = 0; i < table.getNumRows(); i++) {
			table.setRow(i);
			String value = table.getString(column).trim();
			if (!value.isEmpty()) {
				names.add(value);
			}
		}
	}

	private void list(JCoTable userList) {
		for (User user : users.values()) {
			JCoStructure address = user.data.get("ADDRESS");
			userList.appendRow();
			userList.setValue("USERNAME", user.name);
			userList.setValue("FIRSTNAME", address.getString("FIRSTNAME"));
			userList.setValue("LASTNAME", address.getString("LASTNAME"));
			userList.setValue("FULLNAME", address.getString("FULLNAME"));
		}
	}

	/**
	 * Reads USR02: the asked fields (all when none is asked) of every user, as one text per user with
	 * each value padded to its field length (text left-aligned, numbers right-aligned) and the values
	 * joined by the delimiter. Fills offset, length and type of the asked fields.
	 */
	private void readTable(JCoParameterList imports, JCoTable fields, JCoTable data) throws JCoException {
		String tableName = imports.getString("QUERY_TABLE").trim().toUpperCase();
		if (!tableName.equals("USR02")) {
			// The library raises this as an AbapException with the key TABLE_NOT_AVAILABLE. This
			// stub throws a plain JCoException whose message starts with the key, and
			// FIELD_NOT_VALID below is handled the same way.
			throw new JCoException("TABLE_NOT_AVAILABLE: " + tableName);
		}
		String delimiter = imports.getString("DELIMITER");
		if (fields.isEmpty()) {
			for (String field : USR02_FIELDS) {
				fields.appendRow();
				fields.setValue("FIELDNAME", field);
			}
		}
		int[] columns = new int[fields.getNumRows()];
		int offset = 0;
		for (int i = 0; i < columns.length; i++) {
			fields.setRow(i);
			columns[i] = USR02_FIELDS.indexOf(fields.getString("FIELDNAME").trim().toUpperCase());
			if (columns[i] < 0) {
				throw new JCoException("FIELD_NOT_VALID: " + fields.getString("FIELDNAME"));
			}
			fields.setValue("OFFSET", String.format("%06d", offset));
			fields.setValue("LENGTH", String.format("%06d", USR02_LENGTHS[columns[i]]));
			fields.setValue("TYPE", USR02_TYPES[columns[i]]);
			offset += USR02_LENGTHS[columns[i]] + delimiter.length();
		}
		for (User user : users.values()) {
			StringBuilder record = new StringBuilder();
			for (int i = 0; i < columns.length; i++) {
				if (i > 0) {
					record.append(delimiter);
				}
				record.append(columns[i] == 0 ? String.format("%-12s", user.name) : String.format("%3d", user.uflag));
			}
			data.appendRow();
			data.setValue("WA", record.toString());
		}
	}
}
