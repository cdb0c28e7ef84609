/*
 * Stand-in for the remote-function-call client library's record (com.sap.conn.jco): the common part
 * of parameter lists, structures and tables (for a table, the fields of its current row). A name
 * that is not a field of the record raises an IllegalArgumentException.
 */
package com.sap.conn.jco;

import java.util.Date;

public interface JCoRecord {

	JCoMetaData getMetaData();

	void setValue(String name, String value);

	/** Sets a text, a date, or copies a structure or table given for a field of that kind. */
	void setValue(String name, Object value);

	String getString(String name);

	String getString(int index);

	/** The value of a date field; null when the date is not set. */
	Date getDate(String name);

	JCoFieldIterator getFieldIterator();
}
