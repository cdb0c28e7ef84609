/*
 * Stand-in for the remote-function-call client library's table (com.sap.conn.jco): rows with a
 * cursor. The record methods read and write the current row; with no current row they throw an
 * IllegalStateException.
 */
package com.sap.conn.jco;

public interface JCoTable extends JCoRecord {

	boolean isEmpty();

	int getNumRows();

	/** Moves to the next row; false (and no move) on the last row. */
	boolean nextRow();

	void setRow(int row);

	/** Adds an empty row at the end and makes it the current row. */
	void appendRow();

	/** Deletes the current row; the row after it (or else the new last row) becomes current. */
	void deleteRow();

	/** Replaces the rows with those of the other table (fields of the same name) and moves to the first. */
	void copyFrom(JCoTable table);
}
