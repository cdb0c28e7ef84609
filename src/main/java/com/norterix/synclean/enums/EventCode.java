/*
 * Catalogues the events a reconciliation run can report. Each event has a numeric code, a
 * per-event message, a summary-count label, the ReturnCode it implies, and two flags for logging
 * and counting. A static map is built once when the enum loads, and get uses it to turn a stored
 * integer code back into its constant, giving null for null or unmatched codes.
 */
package com.norterix.synclean.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum EventCode {
	/**
	 * Arguments run code, message, countMessage, returnCode, loggable, countable. The codes are
	 * unique but not contiguous (5, 6 and 8 to 10 among others are unassigned), so every constant
	 * gets its own lookup entry and a gap code resolves to null.
	 * UTENTE_SU_PM_E_SU_TARGET_MA_DIVERSI and UTENTE_SU_PM_E_SU_TARGET_MA_RIGHT_DIVERSI share a
	 * message and differ only in countMessage.
	 */
	ELABORATO_UTENTE(1, "User Processed", "Total users Processed", ReturnCode.COMPLETED, false, true),
    GENERAL_ERROR(2, "General Error", "Total number of General Error", ReturnCode.ERROR, false, true),
    CONTROL_RECORD_INVALID_COUNT(3, "Control Record not consistent with counted records", "Number of Inconsistent Control Records", ReturnCode.ERROR, true, true),
    CONTROL_RECORD_NOT_FOUND(4, "Control Record not Found", "Number of Control Records not Found", ReturnCode.ERROR, true, true),
    UTENTE_SU_TARGET_UNMATCHED_SU_PM(7, "Account unMatched in ISIG", "Number of Accounts unMatched in ISIG", ReturnCode.COMPLETED, true, true),
    FUNZIONALITA_NON_ASSEGNATA(11, "Permission Not assigned on ISIG", "Number of Permissions Not assigned on ISIG", ReturnCode.WARNING, true, true),
    UTENTE_SU_PM_E_SU_TARGET_MA_DIVERSI(18, "Account match with differences", "Number of Accounts with different permissions", ReturnCode.COMPLETED, true, true),
    UTENTE_SU_TARGET_MA_NON_SU_PM(19, "Account not Found in ISIG", "Number of Accounts not found in ISIG", ReturnCode.COMPLETED, true, true),
    UTENTE_SU_PM_E_NON_SU_TARGET(20, "Account not found on Target", "Number of Accounts not found on Target", ReturnCode.COMPLETED, true, true),
    FUNZIONALITA_NON_TROVATA_SU_TARGET(21, "Permission not found on Target", "Number of Permissions not found on target", ReturnCode.WARNING, true, true),
    FUNZIONALITA_NON_TROVATA_SU_PM(22, "Permission not Found", "Number of Permissions not found in ISIG", ReturnCode.COMPLETED, true, true),
    UTENTE_CESSATO(24, "User Globally Disabled", "Number of Users Globally Disabled", ReturnCode.COMPLETED, true, true),
    UTENTE_BLOCCATO_SU_IAM_E_NON_SU_TARGET(29, "Account Disabled in ISIG and not disabled on Target", "Number of Accounts Disabled in ISIG and not disabled on Target", ReturnCode.COMPLETED, true, false),
    UTENTE_BLOCCATO_SU_TARGET_E_NON_SU_IAM(30, "Account Disabled on Target and not disabled in ISIG", "Number of Accounts Disabled on Target and not disabled in ISIG", ReturnCode.COMPLETED, true, false),
    /**
     * The only constant with both loggable and countable false.
     */
    UTENTE_BLOCCATO_SU_TARGET(31, "Account Disabled on Target", "Number of Accounts Disabled on Target", ReturnCode.COMPLETED, false, false),
    SERVIZIO_NON_TROVATO_SU_TARGET(34, "Right not found on Target", "Number of Rights not found on target", ReturnCode.WARNING, true, true),
    SERVIZIO_NON_ASSEGNATO(35, "Right not assigned on ISIG", "Number of Rights Not assigned on ISIG", ReturnCode.WARNING, true, true),
    UTENTE_SU_PM_E_SU_TARGET_MA_RIGHT_DIVERSI(36, "Account match with differences", "Number of Accounts with different rights", ReturnCode.COMPLETED, true, true),
    UTENTE_SU_PM_E_SU_TARGET_MA_IDENTITY_DIVERSI(37, "Account match with identity differences", "Number of Accounts with different identities", ReturnCode.COMPLETED, true, true);

    private int code;
    private String message;
    private String countMessage;
    private ReturnCode returnCode;
    private Boolean loggable;
    private Boolean countable;

    /**
     * Filled by the static block below, which can see every constant through EnumSet.allOf because
     * enum constants are built before static initializers run.
     */
    private static final Map<Integer,EventCode> lookup = new HashMap<Integer,EventCode>();
    static 
    {
        for(EventCode s : EnumSet.allOf(EventCode.class))
            lookup.put(s.getCode(), s);
    }
           
    /**
     * countMessage is the third argument even though it is stored after returnCode, and message
     * and countMessage are both Strings, so swapping them in a new constant would compile and mix
     * the labels.
     */
    private EventCode(int code, String message, String countMessage, ReturnCode returnCode, Boolean loggable, Boolean countable) {
        this.code = code;
        this.message = message;
        this.returnCode = returnCode;
        this.countMessage = countMessage;
        this.loggable = loggable;
        this.countable = countable;
    }
    
    public int getCode() {
        return code;
    }
    
    public String getMessage() {
    	return this.message;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
    
    /**
     * Boxed Boolean, but every constant passes a literal, so unboxing the result never meets null.
     */
    public Boolean isLoggable() {
    	return this.loggable;
    }
    
    public String getCountMessage() {
    	return this.countMessage;
    }
   
    public Boolean isCountable() {
    	return this.countable;
    }
    
    /**
     * Get EventCode by code
     * 
     * @param code
     * @return
     */
    public static EventCode get(Integer code){
    	// Guarded explicitly, though the map would also yield null for a null key since none is
    	// ever stored. Example: get(4) gives CONTROL_RECORD_NOT_FOUND and get(5) gives null.
    	if(code == null){
    		return null;
    	}
    	
    	return lookup.get(code);
    }
}
