/*
 * Part of the stand-in for the remote-function-call client library (com.sap.conn.jco.rt): a
 * structure, one set of field values.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoStructure;

public class DefaultStructure extends DefaultRecord implements JCoStructure {

	private final Object[] values;

	DefaultStructure(DefaultMetaData meta) {
		super(meta);
		values = initialValues(meta);
	}

	@Override
	protected Object[] values() {
		return values;
	}

	/** Takes over the fields of the same name from the other structure. */
	void copyFrom(DefaultStructure other) {
		if (other != this) {
			copyFields(other.meta, other.values, this);
		}
	}
}
