/*
 * Declares the profile-manager operations the backend relies on: three deletions scoped to one
 * ApplicationBean and one paged search returning entitlement beans. Each reports failure only by
 * throwing ProfileManagerException, since no method returns a status.
 */
package com.norterix.synclean.backend.dao.interfaces;

import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.exception.ProfileManagerException;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.ApplicationBean;
import com.engiweb.profilemanager.common.bean.entitlement.EntitlementBean;

public interface IProfileManagerService {
	
	/**
	 * As an interface field this string is implicitly public, static and final, so all
	 * implementers share one constant.
	 */
	String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
			+ "5725-T18\n" //$NON-NLS-1$
			+ "(C)Copyright Example Corp. 2014-2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";//$NON-NLS-1$
	
	public void deleteEntitlements(final ApplicationBean applicationBean) throws ProfileManagerException;
	
	public void deleteProfiles(final ApplicationBean applicationBean) throws ProfileManagerException;
	
	public void deleteRoles(final ApplicationBean applicationBean) throws ProfileManagerException;
	
	/**
	 * Results are bounded by the Paging argument and come back as a BeanList of EntitlementBean.
	 */
	public BeanList<EntitlementBean> findProfilesForApplication(final EntitlementBean entitlementBean,
			final Application application, final Paging paging) throws ProfileManagerException;
}
