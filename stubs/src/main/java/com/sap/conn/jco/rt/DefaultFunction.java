/*
 * Part of the stand-in for the remote-function-call client library (com.sap.conn.jco.rt): one call
 * of a function. Executing it logs on to the destination and lets its in-memory system answer;
 * afterwards every table stands on its first row.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;

final class DefaultFunction implements JCoFunction {

	private final String name;
	private final DefaultParameterList importList;
	private final DefaultParameterList exportList;
	private final DefaultParameterList tableList;

	DefaultFunction(DefaultFunctionTemplate template) {
		name = template.name;
		importList = template.importMeta == null ? null : new DefaultParameterList(template.importMeta);
		exportList = template.exportMeta == null ? null : new DefaultParameterList(template.exportMeta);
		tableList = template.tableMeta == null ? null : new DefaultParameterList(template.tableMeta);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public JCoParameterList getImportParameterList() {
		return importList;
	}

	@Override
	public JCoParameterList getExportParameterList() {
		return exportList;
	}

	@Override
	public JCoParameterList getTableParameterList() {
		return tableList;
	}

	@Override
	public void execute(JCoDestination destination) throws JCoException {
		((DefaultDestination) destination).logon().execute(this);
		if (tableList != null) {
			for (int i = 0; i < tableList.getMetaData().getFieldCount(); i++) {
				((DefaultTable) tableList.getTable(tableList.getMetaData().getName(i))).firstRow();
			}
		}
	}
}
