/*
 * Names the operations the tool can run, pairing each lowercase code with a description and the id
 * of the service bean that handles it; get resolves a code string through a static map.
 */
package com.norterix.synclean.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum OperationType {
	RESET_EXEC("resetexec", "reset pending execution", "syncleanResetService"),
	ERASE("erase", "erase operation", "syncleanService"),
	SYNC("sync", "syncronize operation", "syncService"),
	LOAD("load", "first load operation", "loadService"),
	COMPARE("compare", "compare operation", "compareService"),
	/**
	 * The code for COMPARE_USERS is users, not compare_users, so callers must pass that exact
	 * string.
	 */
	COMPARE_USERS("users", "compare users operation", "syncleanCompareUsersService");
    

	
    private static final Map<String,OperationType> lookup = new HashMap<String,OperationType>();
    static 
    {
        for(OperationType v : EnumSet.allOf(OperationType.class))
            lookup.put(v.getCode(), v);
    }
    
    private String code;
    private String message;
    private String serviceSpringBeanId;
    
    private OperationType(String code, String message, String serviceBeanId) {
        this.code = code;
        this.message = message;
        this.serviceSpringBeanId = serviceBeanId;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getMessage() {
    	return this.message;
    }

    /**
     * Matching is exact and case-sensitive: get("sync") gives SYNC, while get("SYNC") or an
     * unknown code gives null.
     */
    public static OperationType get(String code){       
        if(code == null)
            return null;
        return lookup.get(code);     
    }
    
    /**
     * @return the serviceSpringBeanId
     */
    public String getServiceSpringBeanId() {
        return serviceSpringBeanId;
    }
}
