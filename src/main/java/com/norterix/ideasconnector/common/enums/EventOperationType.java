package com.norterix.ideasconnector.common.enums;

import com.engiweb.toolkit.common.BackendException;

public enum EventOperationType {
	/**
	 * The code -1 marks an unspecified operation and resolves normally through get().
	 */
	OPERATION_NOT_SPECIFIED(-1),

	OPERATION_MULTIPLE_CHANGES(0), // tutte le operation in cui sono stati modificati PIU' di un campo
	OPERATION_USER_ADD(1), // tutte le operation che riguardano l'aggiunta di un utente
	OPERATION_USER_MODIFY(2), // tutte le operation che riguardano la modifica di un utente
	OPERATION_USER_REMOVE(3), // tutte le operation che riguardano la rimozione di un utente
	OPERATION_ORGUNIT_ADD(9), // tutte le operation che riguardano l'aggiunta di un org-unit
	OPERATION_ORGUNIT_MODIFY(10), // tutte le operation che riguardano la modifica di un org-unit
	OPERATION_ORGUNIT_REMOVE(11), // tutte le operation che riguardano la rimozione di un org-unit
	
	// Account Categories
	OPERATION_ACCOUNT_CREATE(8),
	/**
	 * Several codes repeat, 10 for ORGUNIT_MODIFY and ACCOUNT_RENAME, 11 for ORGUNIT_REMOVE and
	 * ACCOUNT_PWD, 9 for ORGUNIT_ADD and ACCOUNT_REMOVE.
	 */
	OPERATION_ACCOUNT_RENAME(10),
	OPERATION_ACCOUNT_MODIFY(116),
	
	// Password management Categories
	OPERATION_ACCOUNT_PWD(11), 
	OPERATION_ACCOUNT_DISABLE(6),
	OPERATION_ACCOUNT_ENABLE(7),
	OPERATION_ACCOUNT_REMOVE(9),
	
	// Assignments
	OPERATION_ASSIGNMENT_ADD(12),
	OPERATION_ASSIGNMENT_REMOVE(13),
	OPERATION_ASSIGNMENT_RIGHT_ADD(14),
	OPERATION_ASSIGNMENT_RIGHT_REMOVE(15),
	OPERATION_ASSIGNMENT_RESOURCE_ADD(16),
	OPERATION_ASSIGNMENT_RESOURCE_REMOVE(17),

	// Access Policies
	OPERATION_ENTITLEMENT_ADD(21),
	OPERATION_ENTITLEMENT_MODIFY(22),
	OPERATION_ENTITLEMENT_REMOVE(23);
	
	private long code;
	EventOperationType(long code){
		this.code = code;
	}
	public long getCode(){
		return code;
	}
	/**
	 * The scan returns the first constant in declaration order, so a repeated code always maps to
	 * the earlier one, for example 10 gives OPERATION_ORGUNIT_MODIFY and never
	 * OPERATION_ACCOUNT_RENAME.
	 */
	public static EventOperationType get(long code) throws BackendException{
		EventOperationType[] list = EventOperationType.values();
		for(int i=0;i<list.length; i++)
			if(code==list[i].getCode()) return list[i];
		throw new BackendException(0);
	}
}
