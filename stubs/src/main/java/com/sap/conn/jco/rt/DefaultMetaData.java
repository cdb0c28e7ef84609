/*
 * Part of the stand-in for the remote-function-call client library (com.sap.conn.jco.rt): the
 * description of a record, its name and its fields. A field is text, a date, a structure or a table;
 * the last two carry the description of the nested record, whose name is the field name.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoMetaData;

import java.util.ArrayList;
import java.util.List;

final class DefaultMetaData implements JCoMetaData {

	static final int CHAR = 0;
	static final int DATE = 1;
	static final int STRUCTURE = 2;
	static final int TABLE = 3;

	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Integer> types = new ArrayList<Integer>();
	private final List<DefaultMetaData> nested = new ArrayList<DefaultMetaData>();

	DefaultMetaData(String name) {
		this.name = name;
	}

	/** A record of text fields only. */
	static DefaultMetaData chars(String name, String... fields) {
		DefaultMetaData meta = new DefaultMetaData(name);
		for (String field : fields) {
			meta.chr(field);
		}
		return meta;
	}

	/** The same text fields under another record name (the change-flag structures). */
	DefaultMetaData renamed(String newName) {
		return chars(newName, names.toArray(new String[0]));
	}

	DefaultMetaData chr(String field) {
		return add(field, CHAR, null);
	}

	DefaultMetaData date(String field) {
		return add(field, DATE, null);
	}

	DefaultMetaData struct(DefaultMetaData record) {
		return add(record.getName(), STRUCTURE, record);
	}

	DefaultMetaData table(DefaultMetaData record) {
		return add(record.getName(), TABLE, record);
	}

	private DefaultMetaData add(String field, int type, DefaultMetaData record) {
		names.add(field);
		types.add(type);
		nested.add(record);
		return this;
	}

	String getName() {
		return name;
	}

	@Override
	public int getFieldCount() {
		return names.size();
	}

	@Override
	public String getName(int index) {
		return names.get(index);
	}

	int getType(int index) {
		return types.get(index);
	}

	DefaultMetaData getRecord(int index) {
		return nested.get(index);
	}

	/** The index of the field, or -1. */
	int indexOf(String field) {
		return field == null ? -1 : names.indexOf(field.toUpperCase());
	}

	/** The index of the field; a name that is not a field throws. */
	int index(String field) {
		int index = indexOf(field);
		if (index < 0) {
			throw new IllegalArgumentException("Field " + field + " is not a member of " + name);
		}
		return index;
	}
}
