/*
 * Caches entity schema mappings per custom class name in one shared instance, loading each class
 * lazily from the database through the mapping DAO. getInstance creates the instance on first use.
 * Once the configured refresh interval has passed since the last refresh, it swaps in an empty
 * table, so later lookups reload from the database. The logger given on the first call is kept for
 * the life of the instance.
 */
package com.ibm.igi.connector.ib.recon;

import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.BackendException;
import com.ibm.igi.connector.backend.dao.EntityMappingDAO;
import com.ibm.igi.connector.common.bean.EntitySchemaMap;
import com.ibm.igi.util.PropertiesManager;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

class EntitySchemaMapTable {

	private static final String CLASS_NAME = EntitySchemaMapTable.class.getName();
	private final ILogger logger;
	
	/**
	 * Keyed by lower-cased custom class name, so lookups ignore case.
	 */
	private Hashtable<String, EntitySchemaMap> ws = new Hashtable<String, EntitySchemaMap>();
	private static EntitySchemaMapTable gInstance = null;
	
	private static final long DEFAULT_INTERVAL = 600000; // 10 minutes
	private static final String CACHE_TIMEOUT_KEY = "enrole.schema.timeout";

	private static long ms_refreshInterval = 0;
	static {
		// The default is set first, so a missing file or a non-numeric value keeps 10 minutes. The
		// property is in minutes; for example, "5" gives 5 * 1000 * 60 = 300000 ms.
		ms_refreshInterval = DEFAULT_INTERVAL;
		try {
			PropertiesManager propertiesManager = PropertiesManager.gInstance();
			String strTimeout = propertiesManager.getProperty("enrole", CACHE_TIMEOUT_KEY);
			ms_refreshInterval = Long.parseLong(strTimeout) * 1000 * 60;
		} catch (IOException e) {} catch (NumberFormatException e) {}
	}

	
	private long ms_lastRefreshTime = 0;

	public static EntitySchemaMapTable getInstance(ILogger logger) {
		long currentTime = System.currentTimeMillis();;
		if (gInstance == null) {
			synchronized(EntitySchemaMapTable.class) {
				if (gInstance == null) {
					gInstance = new EntitySchemaMapTable( logger);
					// A new instance counts its creation as the last refresh, so the first refresh
					// comes one full interval later.
					gInstance.setLastRefreshTime(currentTime);
				}
			}
		} // If the current instance not yet initialized, initialize it.
		// If the refresh interval elapsed, refresh the schema cache. 
		long lastRefreshTime = gInstance.getLastRefreshTime();
		// Refreshes when the elapsed time reaches the interval. For example, with 600000 ms, a
		// last refresh at 1000 and now at 601000, the table is replaced and the last refresh time
		// becomes 601000.
		if ((currentTime - lastRefreshTime) >= ms_refreshInterval) {
			synchronized(EntitySchemaMapTable.class) {
				if ((currentTime - lastRefreshTime) >= ms_refreshInterval) {
					gInstance.setLastRefreshTime(currentTime);
					gInstance.refresh();
				}
			}
		}
		return gInstance;		
	}


	public long getLastRefreshTime() {
		return ms_lastRefreshTime;
   	}


	public void setLastRefreshTime(long time) {
		ms_lastRefreshTime = time;
   	}

   	public void refresh() {
		final String thisMethod = "refresh";
		logger.debug(getLogMsg(CLASS_NAME, thisMethod, "Refreshing schema cache..."));
		/*
		 * Benchmarking code starts
		 */
		EntitySchemaMapTable newInstance = new EntitySchemaMapTable(logger);
		long now = new Date().getTime();
		/*
		 * Benchmarking code ends
		 */
		// Perform a synchronized refresh under this instance
		//
		synchronized (this) {
			// Swapping the reference under the instance lock puts the whole new table in place in
			// one step.
			ws = newInstance.ws;
		} // Release newInstance for garbage collection
		newInstance = null;
		/*
		 * Benchmarking code starts
		 */
		long timing = new Date().getTime();
		logger.debug(getLogMsg(CLASS_NAME, thisMethod, 
				String.format("SchemaTable refresh time in synchronized block: %f secs", (timing - now)/1000.0)));
		/*
		 * Benchmarking code ends
		 */
	}
	
	/**
	 * A miss triggers one database load and a second lookup. A class with no mapping is never
	 * stored, so every lookup for it queries the database again and returns null. customClass must
	 * not be null.
	 */
	public EntitySchemaMap getEntitySchemaMap(String customClass) throws BackendException{
		EntitySchemaMap attrMap = null;
		if (ws != null) {
			attrMap = ws.get(customClass.toLowerCase());
			
			if(attrMap == null){
				loadSchemaMap(customClass);
				attrMap = ws.get(customClass.toLowerCase());
			}

		} 
		return attrMap;
	}

	
	private EntitySchemaMapTable(ILogger logger) {
		this.logger= logger;
		logger.trace(getLogMsg(CLASS_NAME, "constructor", "Create EntitySchemaMapTable object"));
		ws = new Hashtable<String, EntitySchemaMap>();
	}
	
	@SuppressWarnings({ "rawtypes" })
	private String printTable(Hashtable table){
		StringBuffer sb = new StringBuffer();
		sb.append("Total="+table.size());
		Enumeration keys = table.keys();
		while(keys.hasMoreElements()){
			String key = (String)keys.nextElement();
			sb.append("\n"+table.get(key));
		}
		
		return sb.toString();
    }	
	
	private void loadSchemaMap(String customClass) throws BackendException{
		System.out.println("Loading entity schema map from db..");
		EntityMappingDAO dao = new EntityMappingDAO(logger);
				
		// Every class is read against "v_account". A class without a mapping is not cached, so
		// the lookup gives null.
		EntitySchemaMap map = dao.getEntitySchemaMap("v_account", customClass);
		if (map != null) {
			ws.put(customClass.toLowerCase(), map);
		}
	}
	/**
	 * For example, it gives "<class>.refresh - Refreshing schema cache...".
	 */
	protected String getLogMsg(String className, String methodName, String msg) {
		return className + "." + methodName + " - " + msg;
	}
}
