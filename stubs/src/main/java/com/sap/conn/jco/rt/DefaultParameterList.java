/*
 * Part of the stand-in for the remote-function-call client library (com.sap.conn.jco.rt): the
 * import, export or table parameters of one call.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

class DefaultParameterList extends DefaultRecord implements JCoParameterList {

	private final Object[] values;

	DefaultParameterList(DefaultMetaData meta) {
		super(meta);
		values = initialValues(meta);
	}

	@Override
	protected Object[] values() {
		return values;
	}

	@Override
	public JCoStructure getStructure(String name) {
		Object value = getValue(name);
		if (!(value instanceof DefaultStructure)) {
			throw new IllegalArgumentException("Parameter " + name + " is not a structure");
		}
		return (DefaultStructure) value;
	}

	@Override
	public JCoTable getTable(String name) {
		Object value = getValue(name);
		if (!(value instanceof DefaultTable)) {
			throw new IllegalArgumentException("Parameter " + name + " is not a table");
		}
		return (DefaultTable) value;
	}
}
