/*
 * Part of the stand-in for the remote-function-call client library (com.sap.conn.jco.rt): the field
 * values of a parameter list, a structure or a table row. Text fields hold strings (empty when not
 * set), date fields hold a day or null, structure and table fields hold the nested record. Dates
 * are given as Date, "yyyyMMdd" or "yyyy-MM-dd" and read back as "yyyy-MM-dd" ("0000-00-00" when
 * not set).
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoMetaData;
import com.sap.conn.jco.JCoRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

abstract class DefaultRecord implements JCoRecord {

	protected final DefaultMetaData meta;

	protected DefaultRecord(DefaultMetaData meta) {
		this.meta = meta;
	}

	/** The values the record methods read and write (for a table, the current row). */
	protected abstract Object[] values();

	/** Initial values: empty text, no date, empty nested records. */
	static Object[] initialValues(DefaultMetaData meta) {
		Object[] values = new Object[meta.getFieldCount()];
		for (int i = 0; i < values.length; i++) {
			switch (meta.getType(i)) {
			case DefaultMetaData.CHAR:
				values[i] = "";
				break;
			case DefaultMetaData.STRUCTURE:
				values[i] = new DefaultStructure(meta.getRecord(i));
				break;
			case DefaultMetaData.TABLE:
				values[i] = new DefaultTable(meta.getRecord(i));
				break;
			default:
				values[i] = null;
			}
		}
		return values;
	}

	@Override
	public JCoMetaData getMetaData() {
		return meta;
	}

	@Override
	public void setValue(String name, String value) {
		setValue(name, (Object) value);
	}

	@Override
	public void setValue(String name, Object value) {
		int index = meta.index(name);
		Object[] values = values();
		switch (meta.getType(index)) {
		case DefaultMetaData.CHAR:
			values[index] = value == null ? "" : value instanceof Date ? format("yyyyMMdd", (Date) value) : value.toString();
			break;
		case DefaultMetaData.DATE:
			values[index] = toDate(value);
			break;
		case DefaultMetaData.STRUCTURE:
			if (!(value instanceof DefaultStructure)) {
				throw new IllegalArgumentException("Field " + name + " of " + meta.getName() + " takes a structure");
			}
			((DefaultStructure) values[index]).copyFrom((DefaultStructure) value);
			break;
		default:
			if (!(value instanceof DefaultTable)) {
				throw new IllegalArgumentException("Field " + name + " of " + meta.getName() + " takes a table");
			}
			((DefaultTable) values[index]).copyFrom((DefaultTable) value);
		}
	}

	@Override
	public String getString(String name) {
		return getString(meta.index(name));
	}

	@Override
	public String getString(int index) {
		Object value = values()[index];
		if (meta.getType(index) == DefaultMetaData.DATE) {
			return value == null ? "0000-00-00" : format("yyyy-MM-dd", (Date) value);
		}
		return value.toString();
	}

	@Override
	public Date getDate(String name) {
		int index = meta.index(name);
		Object value = values()[index];
		if (meta.getType(index) == DefaultMetaData.CHAR) {
			return toDate(value);
		}
		if (meta.getType(index) != DefaultMetaData.DATE) {
			throw new IllegalArgumentException("Field " + name + " of " + meta.getName() + " is not a date");
		}
		return value == null ? null : new Date(((Date) value).getTime());
	}

	/** The raw value (for a structure or table field, the nested record itself). */
	Object getValue(String name) {
		return values()[meta.index(name)];
	}

	@Override
	public JCoFieldIterator getFieldIterator() {
		return new JCoFieldIterator() {
			private int next = 0;

			@Override
			public boolean hasNextField() {
				return next < meta.getFieldCount();
			}

			@Override
			public JCoField nextField() {
				if (!hasNextField()) {
					throw new IllegalStateException("No more fields in " + meta.getName());
				}
				final int index = next++;
				return new JCoField() {
					@Override
					public String getName() {
						return meta.getName(index);
					}

					@Override
					public String getString() {
						return DefaultRecord.this.getString(index);
					}
				};
			}
		};
	}

	/** Copies the fields of the same name from the source values into the target values. */
	static void copyFields(DefaultMetaData sourceMeta, Object[] source, DefaultRecord target) {
		for (int i = 0; i < sourceMeta.getFieldCount(); i++) {
			if (target.meta.indexOf(sourceMeta.getName(i)) >= 0) {
				target.setValue(sourceMeta.getName(i), source[i]);
			}
		}
	}

	/** The content of the record as one text: its values, each followed by a blank. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < meta.getFieldCount(); i++) {
			text.append(getString(i)).append(' ');
		}
		return text.toString();
	}

	static Date toDate(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Date) {
			return day((Date) value);
		}
		String text = value.toString().trim();
		if (text.isEmpty() || text.replace("0", "").replace("-", "").isEmpty()) {
			return null;
		}
		try {
			return new SimpleDateFormat(text.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd").parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Not a date: " + text);
		}
	}

	/** The start of the day of the date. */
	static Date day(Date date) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			return format.parse(format.format(date));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
