/*
 * Declares access to TargetAuth rows that belong to an Application. It covers listing and counting
 * the rows, reading the newest control record with its date and processID, and save and update
 * calls that take an entity name next to the record.
 */
package com.norterix.synclean.backend.dao.h;

import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.backend.hbean.TargetAuth;

import java.util.Date;
import java.util.List;

public interface TargetAuthDAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example"
	+"\n"
	+"5725-T18\n"
	+"(C)Copyright Example Corp. 2014-2016."
	+"\n"
	+"US Government Users Restricted Rights - Use, duplication or"
	+"\n"
	+"disclosure restricted by GSA ADP Schedule Contract with Example Corp."
	+"\n\n";
	
	public List<TargetAuth> findTargetAuth(Application application);
	
	public Date getLastImportDate(Application app);	
	
	public String getProcessID(Application application);
	
	public TargetAuth getControlRecord(Application targetApplication);
	
	public Long countTargetAuth(Application application);

	public TargetAuth saveTargetAuth(String entityName, TargetAuth targetGrant);

	public TargetAuth updateTargetAuth(String entityName, TargetAuth applicationGrant);


}
