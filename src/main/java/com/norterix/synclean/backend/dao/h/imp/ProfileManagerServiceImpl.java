/*
 * Resolves an Application's configuration from the IAM repository. completeSyncAppl looks up the
 * target by name, then that target's password configuration. When sync is enabled, it stores the
 * target's sync-enabled applications and the configuration on the Application.
 * initAccountForApplication relies on a PwdCfgBean already being set on the Application, as
 * completeSyncAppl does. It lists the distinct pwdmanagement ids for that configuration through
 * plain SQL on the DAO's connection, and its errors come back as ProfileManagerException.
 */
package com.norterix.synclean.backend.dao.h.imp;

import com.norterix.synclean.backend.dao.interfaces.IProfileManagerService;
import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.exception.ProfileManagerException;
import com.norterix.synclean.util.Util;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.ApplicationBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.profilemanager.common.bean.TargetBean;
import com.engiweb.profilemanager.common.bean.entitlement.EntitlementBean;
import com.engiweb.profilemanager.common.interfaces.IApplicationDirect;

import common.direct.DirectFactory;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ProfileManagerServiceImpl implements IProfileManagerService {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example"
	+"\n"
	+"5725-T18\n"
	+"(C)Copyright Example Corp. 2014-2016."
	+"\n"
	+"US Government Users Restricted Rights - Use, duplication or"
	+"\n"
	+"disclosure restricted by GSA ADP Schedule Contract with Example Corp."
	+"\n\n";
	
	// Creazione dell'oggetto log
	private ILogger log;


	// Dao di accesso al DB dedicata alla parte di configurazione della <<IAM>>
	private DAO dao;

	// Costruttore
	public ProfileManagerServiceImpl(DAO dao, ILogger logger) {

		// Shared by every lookup here, both the direct SQL and the checkAB and find calls.
		this.dao = dao;
		// Inizializzazione del log, se necessario
		if (logger != null) {
			this.log = logger;
		}
	}

	// Getter
	public DAO getDAO() {
		return dao;
	}

	@Override
	public void deleteEntitlements(ApplicationBean aBean) throws ProfileManagerException {

	}

	@Override
	public void deleteProfiles(ApplicationBean aBean) throws ProfileManagerException {

	}

	@Override
	public void deleteRoles(ApplicationBean aBean) throws ProfileManagerException {

	}

	@Override
	public BeanList<EntitlementBean> findProfilesForApplication(EntitlementBean pBean, Application workingApplication,
			Paging paging) throws ProfileManagerException {
		return null;
	}

	public List<Long> initAccountForApplication(Application application) throws ProfileManagerException {

		// Start time for the debug timing logged after the rows are read.
		long startTime=System.currentTimeMillis();
		try {
			// The schema is the connection's dbUser; the query selects ids of pwdmanagement rows
			// whose pwdcfg equals the application's password configuration id.
			String sqlH = "select distinct id from "+dao.getCntSQL().dbUser+".pwdmanagement where pwdcfg = "
					+ application.getPwdCfgBean().getId();
			List<Long> result = new ArrayList<Long>();
			ResultSet rS = dao.getCntSQL().getStmt().executeQuery(sqlH);
			// Each row contributes one id; no rows give an empty list, not null.
			while (rS.next()) {
				Long lg = rS.getLong(1);
				result.add(lg);
			}
			
			long endTime=System.currentTimeMillis();
			log.debug(">>>>>>>> initAccountForApplication: "+Util.formatMillisecondDifference(startTime, endTime));
			return result;
		} catch (Exception e) {
			log.error("Error initAccountForApplication on IAM: for application " + application.getName(), e);
			throw new ProfileManagerException("initAccountForApplication on IAM: for application "
					+ application.getName() + "; message:" + e.getMessage());
		}
	}
	
	public Application completeSyncAppl(Application syncAppl) throws ProfileManagerException {
		// Application interface obtained by name from DirectFactory; both lookups below go through
		// it with this class's dao.
		IApplicationDirect iApplicationDirect = (IApplicationDirect) DirectFactory.getDirectInterface("profilemanager.ApplicationEJB");
		TargetBean tBean = new TargetBean();
		tBean.setValue(syncAppl.getTargetName());
		PwdCfgBean pwdCfg = new PwdCfgBean();
		// A HashSet stores an application returned twice only once, as far as ApplicationBean's
		// equality allows.
		HashSet<ApplicationBean> result = new HashSet<ApplicationBean>();
		try{
			// The result replaces the name-only TargetBean, and its pwdcfg id seeds the next
			// lookup, so the two calls must run in this order.
			tBean = (TargetBean) iApplicationDirect.checkAB(tBean, true, dao);
			pwdCfg.setId(tBean.getPwdcfg_id());
			pwdCfg = (PwdCfgBean) iApplicationDirect.checkAB(pwdCfg, true, dao);
		}catch(Exception e){
			log.error("Error finding applications from the target", e);
			// A failure in either lookup is reported as the target not being found.
			throw new ProfileManagerException(String.format("Application with target '%s' not found.", syncAppl.getTargetName()));
		}
		
		// Sync counts as enabled at 1 or more; a null or 0 value takes the else branch, e.g.
		// sync=0 throws "AccountCfg ... not found".
		if(pwdCfg.getSync()!=null&&pwdCfg.getSync()>=1l){
    		ApplicationBean aBean = new ApplicationBean();
    		// The example bean restricts the search to this target's applications whose
    		// syncDisable is 0.
    		aBean.setTarget_id(tBean.getId());
    		aBean.setSyncDisable(0l);
    		try{
	    		BeanList<ApplicationBean> bL = (BeanList<ApplicationBean>) iApplicationDirect.find(aBean, null, new Paging(100000), dao);
	    		for(Object tmp:bL){
	    			result.add((ApplicationBean) tmp);
	    		}
    		}catch(Exception e){
    			log.error("Error finding applications from the target", e);
    			throw new ProfileManagerException(String.format("Application with target '%s' not found.", syncAppl.getTargetName()));
    		}
    		// Sync enabled but no matching application is still an error.
    		if(result.isEmpty()){
    			throw new ProfileManagerException(String.format("No application with sync enabled found with marker '%s'.", syncAppl.getTargetName()));
    		}
    		// Both fields are set on the caller's object, which is returned itself.
    		syncAppl.setApplicationsTarget(result);
    		syncAppl.setPwdCfgBean(pwdCfg);
    		return syncAppl;
    	} else {
			log.error("Error finding AccountCfg from the marker: " + syncAppl.getTargetName());
			throw new ProfileManagerException(String.format("AccountCfg with marker '%s' not found.", syncAppl.getTargetName()));
		}
	}
}
