/*
 * Part of the stand-in for the remote-function-call client library (com.sap.conn.jco.rt): the
 * functions the in-memory system offers, with the parameters of each (the user-management calls
 * and the generic table read, as far as the connector driver uses them).
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoFunctionTemplate;
import com.sap.conn.jco.JCoRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves a fixed set of function descriptions built once in the constructor and never throws,
 * whereas the library's repository reads the descriptions from the connected system and can fail
 * while doing so.
 */
final class DefaultRepository implements JCoRepository {

	/**
	 * The return structure has only these four text fields here, while the real return structure
	 * of these calls has more, such as the message variables.
	 */
	static final DefaultMetaData RETURN = DefaultMetaData.chars("RETURN", "TYPE", "ID", "NUMBER", "MESSAGE");
	static final DefaultMetaData LOGONDATA = DefaultMetaData.chars("LOGONDATA", "GLTGV", "GLTGB", "USTYP", "CLASS", "ACCNT", "TZONE");
	static final DefaultMetaData DEFAULTS = DefaultMetaData.chars("DEFAULTS", "STCOD", "SPLD", "SPLG", "SPDB", "SPDA", "DATFM",
			"DCPFM", "LANGU", "KOSTL", "TIMEFM");
	static final DefaultMetaData ADDRESS = DefaultMetaData.chars("ADDRESS", "FIRSTNAME", "LASTNAME", "FULLNAME", "TITLE",
			"DEPARTMENT", "FUNCTION", "TEL1_NUMBR", "E_MAIL");
	static final DefaultMetaData COMPANY = DefaultMetaData.chars("COMPANY", "COMPANY");
	static final DefaultMetaData SNC = DefaultMetaData.chars("SNC", "PNAME", "GUIFLAG");
	static final DefaultMetaData ALIAS = DefaultMetaData.chars("ALIAS", "USERALIAS");
	/** The user data structures a user keeps, in the order they are read back. */
	static final DefaultMetaData[] USER_DATA = { LOGONDATA, DEFAULTS, ADDRESS, COMPANY, SNC, ALIAS };
	static final DefaultMetaData PASSWORD = DefaultMetaData.chars("PASSWORD", "BAPIPWD");
	static final DefaultMetaData ISLOCKED = DefaultMetaData.chars("ISLOCKED", "WRNG_LOGON", "LOCAL_LOCK", "GLOB_LOCK", "NO_USER_PW");
	static final DefaultMetaData PARAMETER = DefaultMetaData.chars("PARAMETER", "PARID", "PARVA", "PARTXT");
	static final DefaultMetaData PROFILES = DefaultMetaData.chars("PROFILES", "BAPIPROF", "BAPIPTEXT", "BAPITYPE", "BAPIAKTPS");
	static final DefaultMetaData ACTIVITYGROUPS = new DefaultMetaData("ACTIVITYGROUPS").chr("AGR_NAME").date("FROM_DAT")
			.date("TO_DAT").chr("AGR_TEXT").chr("ORG_FLAG");
	static final DefaultMetaData SYSTEMS = DefaultMetaData.chars("SYSTEMS", "SUBSYSTEM");

	/** Made after the record descriptions above, which it uses. */
	static final DefaultRepository INSTANCE = new DefaultRepository();

	private final Map<String, DefaultFunctionTemplate> templates = new HashMap<String, DefaultFunctionTemplate>();

	private DefaultRepository() {
		DefaultMetaData userOnly = new DefaultMetaData("IMPORT").chr("USERNAME");
		DefaultMetaData returnOnly = new DefaultMetaData("TABLES").table(RETURN);

		DefaultMetaData create = new DefaultMetaData("IMPORT").chr("USERNAME").struct(PASSWORD);
		DefaultMetaData change = new DefaultMetaData("IMPORT").chr("USERNAME").struct(PASSWORD)
				.struct(PASSWORD.renamed("PASSWORDX")).struct(DefaultMetaData.chars("PARAMETERX", "PARID", "PARVA"));
		DefaultMetaData detail = new DefaultMetaData("EXPORT");
		for (DefaultMetaData data : USER_DATA) {
			create.struct(data);
			change.struct(data).struct(data == ALIAS ? DefaultMetaData.chars("ALIASX", "BAPIALIAS") : data.renamed(data.getName() + "X"));
			detail.struct(data);
		}
		detail.struct(ISLOCKED);

		define("BAPI_USER_CREATE1", create, null, new DefaultMetaData("TABLES").table(PARAMETER).table(RETURN));
		define("BAPI_USER_CHANGE", change, null, new DefaultMetaData("TABLES").table(PARAMETER).table(RETURN));
		define("BAPI_USER_LOCK", userOnly, null, returnOnly);
		define("BAPI_USER_UNLOCK", userOnly, null, returnOnly);
		define("BAPI_USER_DELETE", userOnly, null, returnOnly);
		define("BAPI_USER_EXISTENCE_CHECK", userOnly, new DefaultMetaData("EXPORT").struct(RETURN), null);
		define("BAPI_USER_GET_DETAIL", userOnly, detail,
				new DefaultMetaData("TABLES").table(PARAMETER).table(PROFILES).table(ACTIVITYGROUPS).table(SYSTEMS).table(RETURN));
		define("BAPI_USER_ACTGROUPS_ASSIGN", userOnly, null, new DefaultMetaData("TABLES").table(ACTIVITYGROUPS).table(RETURN));
		define("BAPI_USER_PROFILES_ASSIGN", userOnly, null, new DefaultMetaData("TABLES").table(PROFILES).table(RETURN));
		define("BAPI_USER_SYSTEM_ASSIGN", userOnly, null, new DefaultMetaData("TABLES").table(SYSTEMS).table(RETURN));
		define("BAPI_USER_GETLIST", null, null, new DefaultMetaData("TABLES")
				.table(DefaultMetaData.chars("USERLIST", "USERNAME", "FIRSTNAME", "LASTNAME", "FULLNAME")).table(RETURN));
		// RFC_READ_TABLE takes only QUERY_TABLE and DELIMITER here and has no OPTIONS table or
		// row-count inputs, unlike the real function.
		define("RFC_READ_TABLE", new DefaultMetaData("IMPORT").chr("QUERY_TABLE").chr("DELIMITER"), null, new DefaultMetaData("TABLES")
				.table(DefaultMetaData.chars("FIELDS", "FIELDNAME", "OFFSET", "LENGTH", "TYPE", "FIELDTEXT"))
				.table(DefaultMetaData.chars("DATA", "WA")));
	}

	private void define(String name, DefaultMetaData importMeta, DefaultMetaData exportMeta, DefaultMetaData tableMeta) {
		templates.put(name, new DefaultFunctionTemplate(name, importMeta, exportMeta, tableMeta));
	}

	@Override
	public JCoFunctionTemplate getFunctionTemplate(String functionName) {
		return functionName == null ? null : templates.get(functionName.toUpperCase());
	}
}
