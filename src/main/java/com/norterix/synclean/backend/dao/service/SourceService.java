/*
 * Declares what a user and profile source offers callers: counting and paging through users and
 * profiles after initSearch, rewinding or closing that search, and looking up a single user by
 * code. Of all the operations, only initSearch declares the checked EventCarrier.
 */
package com.norterix.synclean.backend.dao.service;

import com.norterix.synclean.backend.dao.h.imp.TargetAuthDAOImp;
import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.business.SProfile;
import com.norterix.synclean.business.SUser;
import com.norterix.synclean.exception.EventCarrier;

public interface SourceService
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public Long getCount();

	/**
	 * Only this method declares EventCarrier; every other method here throws no checked exception.
	 */
	public void initSearch() throws EventCarrier;
	
	public SUser findUser(String code);

	public SUser getNextUser();
	
	public void closeSearch();

	public void rewindSearch();
	
	public SProfile getNextProfile();
	
	public Boolean existsUser(String code);

	public Boolean isUserDisabled(String code);
	
	public void setTargetAuthDAO(TargetAuthDAOImp targetAuthDAO);
	
	public void setApplication(Application application);
	
	public String getProcessID();
	
	public boolean checkProfile(SProfile p);
}
