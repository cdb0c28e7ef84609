/*
 * Part of the stand-in for the remote-function-call client library (com.sap.conn.jco.rt): a table,
 * rows of field values with a cursor on the current row.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoTable;

import java.util.ArrayList;
import java.util.List;

class DefaultTable extends DefaultRecord implements JCoTable {

	private final List<Object[]> rows = new ArrayList<Object[]>();
	private int row = -1;

	DefaultTable(DefaultMetaData meta) {
		super(meta);
	}

	@Override
	protected Object[] values() {
		if (row < 0 || row >= rows.size()) {
			throw new IllegalStateException("Table " + meta.getName() + " has no current row");
		}
		return rows.get(row);
	}

	@Override
	public boolean isEmpty() {
		return rows.isEmpty();
	}

	@Override
	public int getNumRows() {
		return rows.size();
	}

	@Override
	public boolean nextRow() {
		if (row + 1 < rows.size()) {
			row++;
			return true;
		}
		return false;
	}

	@Override
	public void setRow(int row) {
		if (row < 0 || row >= rows.size()) {
			throw new IndexOutOfBoundsException("Row " + row + " of table " + meta.getName() + " (" + rows.size() + " rows)");
		}
		this.row = row;
	}

	@Override
	public void appendRow() {
		rows.add(initialValues(meta));
		row = rows.size() - 1;
	}

	@Override
	public void deleteRow() {
		values();
		rows.remove(row);
		if (row >= rows.size()) {
			row = rows.size() - 1;
		}
	}

	@Override
	public void copyFrom(JCoTable table) {
		DefaultTable other = (DefaultTable) table;
		if (other == this) {
			return;
		}
		rows.clear();
		for (Object[] values : other.rows) {
			appendRow();
			copyFields(other.meta, values, this);
		}
		row = rows.isEmpty() ? -1 : 0;
	}

	/** Moves to the first row, if there is one (done after a call, as the library does). */
	void firstRow() {
		row = rows.isEmpty() ? -1 : 0;
	}

	/** The content of all rows, one after the other. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		int current = row;
		for (row = 0; row < rows.size(); row++) {
			text.append(super.toString());
		}
		row = current;
		return text.toString();
	}
}
