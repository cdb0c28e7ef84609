/*
 * Supplies connector settings read lazily from a fixed XML configuration path. Each path getter
 * first calls initConnectorsCfg, which parses the file and copies four keys into static fields.
 * Until that succeeds, the getters return the field initializers.
 */
package com.norterix.ideasconnector.backend;

import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.utility.ReadFileCfg;

import java.util.HashMap;

public class InitConfig {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static HashMap<String, Object> configData = null;
	private static String CFG_FILE = "/connectors/backend/connectors.xml";
	private static String RESTRICT_ROOT_PATH = "";
	private static String HASH_PATH = null;
	private static String DEFAULT_PATH = "/opt/ideas/connectors";
	private static String CUSTOM_DRIVER_LOCATION = "com.custom";
	

	/**
	 * Parses only while configData is null, so a readCfg failure leaves it null and the next
	 * getter call tries again; once the map is assigned, later calls skip the read entirely.
	 */
	private static void initConnectorsCfg() {
		if (configData == null) {
			ReadFileCfg read = new ReadFileCfg("");
			try {
				String nomeFile = getCfgFile();
				configData = read.readCfg(nomeFile);
				// Each key overwrites its field, so a key absent from the map sets that field to
				// null in place of its initial value.
				DEFAULT_PATH = (String) configData.get("DEFAULT_PATH");
				RESTRICT_ROOT_PATH = (String) configData.get("RESTRICT_ROOT_PATH");
				HASH_PATH = (String) configData.get("HASH_PATH");
				CUSTOM_DRIVER_LOCATION = (String) configData.get("CUSTOM_DRIVER_LOCATION");
			} catch (Exception ex) {
				Log.getLog(null, IdeasApplications.CONNECTORS).error("Error init cfg file", ex);
			}
		}
	}
	
	public static String getCfgFile() {
		return CFG_FILE;
	}
	
	public static String getApplicationName() {
		return IdeasApplications.CONNECTORS.getName();
	}
	
	public static String getHashPath() {
		initConnectorsCfg();
		return HASH_PATH;
	}
	public static String getDEFAULT_PATH() {
		initConnectorsCfg();
		return DEFAULT_PATH;
	}
	public static String getRESTRICT_ROOT_PATH() {
		initConnectorsCfg();
		return RESTRICT_ROOT_PATH;
	}
	public static String getCUSTOM_DRIVER_LOCATION() {
		initConnectorsCfg();
		return CUSTOM_DRIVER_LOCATION;
	}
}
