/*
 * Part of the stand-in for the remote-function-call client library (com.sap.conn.jco.rt): the
 * description of a function's import, export and table parameters (null when it has none).
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoFunctionTemplate;

final class DefaultFunctionTemplate implements JCoFunctionTemplate {

	final String name;
	final DefaultMetaData importMeta;
	final DefaultMetaData exportMeta;
	final DefaultMetaData tableMeta;

	DefaultFunctionTemplate(String name, DefaultMetaData importMeta, DefaultMetaData exportMeta, DefaultMetaData tableMeta) {
		this.name = name;
		this.importMeta = importMeta;
		this.exportMeta = exportMeta;
		this.tableMeta = tableMeta;
	}

	@Override
	public JCoFunction getFunction() {
		return new DefaultFunction(this);
	}
}
