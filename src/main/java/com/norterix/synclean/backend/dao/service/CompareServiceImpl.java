package com.norterix.synclean.backend.dao.service;

import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.backend.hbean.CompareLog;
import com.norterix.synclean.business.SProfile;
import com.norterix.synclean.business.SUser;
import com.norterix.synclean.data.SyncleanCompareEvent;
import com.norterix.synclean.data.SyncleanEventContainer;
import com.norterix.synclean.enums.EventCode;
import com.norterix.synclean.enums.ObjectType;
import com.norterix.synclean.exception.EventCarrier;
import com.norterix.synclean.exception.ServiceException;
import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Compares user accounts between the active IAM source and the target source and records each
 * difference as a CompareLog inside the shared event container. Instances hold a counter and
 * per-run state, so one instance serves one comparison run at a time.
 */
public class CompareServiceImpl  {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
			+ "5725-T18\n" //$NON-NLS-1$
			+ "(C)Copyright Example Corp. 2014-2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";//$NON-NLS-1$
	
	protected transient ILogger	logger	= Log.getLog(null, IdeasApplications.CONNECTORS);
	
	private final boolean debugSkip = false;
	
	/**
	 * Numero massimo di utenti comparati prima del rollback.
	 */
	private final int MAX_COUNT_ROLLBACK = 10;
	
	/**
	 *  Contatore elaborazioni utenti comparate.
	 */
	private int iCount = 0;

	/**
	 * Active source for comparing
	 */
	private PMSourceService pmSource;
	
	/**
	 * Target source for comparing
	 */
	private SourceService  targetSourceService;
	
	/**
	 * Working Application business Object
	 */
	private Application  workingApplication;
	
	private SyncleanEventContainer syncleanEventContainer;

	/**
	 * A null logger keeps the default logger from the field initializer.
	 */
	public CompareServiceImpl(ILogger logger) {
		if (logger != null) {
			this.logger = logger;
		}
	}
	
	public PMSourceService getPmSource() {
		return pmSource;
	}

	public void setPmSource(PMSourceService pmSource) {
		this.pmSource = pmSource;
	}

	public SourceService getTargetSourceService() {
		return targetSourceService;
	}

	public void setTargetSourceService(SourceService targetSourceService) {
		this.targetSourceService = targetSourceService;
	}

	/**
	 * @return the workingApplication
	 */
	public Application getWorkingApplication() {
		return workingApplication;
	}

	/**
	 * @param workingApplication the workingApplication to set
	 */
	public void setWorkingApplication(Application workingApplication) {
		this.workingApplication = workingApplication;
	}

	/**
	 * @return the syncleanEventContainer
	 */
	public SyncleanEventContainer getSyncleanEventContainer() {
		return syncleanEventContainer;
	}

	/**
	 * @param syncleanEventContainer the syncleanEventContainer to set
	 */
	public void setSyncleanEventContainer(
			SyncleanEventContainer syncleanEventContainer) {
		this.syncleanEventContainer = syncleanEventContainer;
	}

	/**
	 * Any EventCarrier raised during the comparison is logged and wrapped in a ServiceException.
	 * The end timing line is written only on success.
	 */
	public void execute() throws ServiceException{
		long t_start = 0l;
		long t_end = 0l;
		
		t_start = System.currentTimeMillis();
		logger.debug("execute -start- " + t_start);
		
		try {
			compareUsers();
		} catch (EventCarrier ec) {
			logger.error("", ec);
			throw new ServiceException(ec);
		}
		
		t_end = System.currentTimeMillis();
		logger.debug("execute -end- elapseTime: " + (t_end - t_start));
	}
	
	/**
	 * Effettua la compare sugli utenti specifici. In particolare per ogni utenza della sorgente attiva
	 * viene effettuata la compare sulla sorgente di target e viceversa.
	 * 
	 * @throws EventCarrier
	 */
	private void compareUsers() throws EventCarrier{
		//*****************************************************
		//
		// ACCOUNT UTENZE
		//
		//*****************************************************
		/*
		 * Compare con SourceService Target
		 */
		this.getTargetSourceService().initSearch();
		/*
		 * Iniziamo a prendere gli utenti della PM.
		 */
		this.getPmSource().initSearch();
		
		// First pass: every IAM user is looked up on the target. A null user from the source is
		// skipped and does not end the loop; only isEnd() ends it.
		while ( true ) {				
			iCount++;
			// iCount goes up once per iteration, so every eleventh iteration (the limit is 10)
			// rolls back the IAM DAO and resets the counter. The counter is shared by both passes
			// and is never reset between them.
			if (iCount > MAX_COUNT_ROLLBACK) {
				this.getPmSource().getProfileManagerService().getDAO().rollback(false);
				iCount = 0;
			}

			if (this.getPmSource().isEnd()) {									
				break;
			}
			
			SUser pmUser = this.getPmSource().getNextUser();
			if (pmUser == null) {
				continue;
			}

			logger.debug("Init compare pmUser: " + pmUser.getCode());
			manageUserEvent(EventCode.ELABORATO_UTENTE, "", pmUser, ObjectType.PM_USER, false);
			
			SUser targetUser = this.getTargetSourceService().findUser(pmUser.getCode());
			compareUser(pmUser, targetUser);
			
			logger.debug("End compare pmUser: "	+ pmUser.getCode());
		}
		
		/*
		 * Compare con SourceService Active
		 */
		this.getTargetSourceService().rewindSearch();
		// Second pass: every target user is looked up on IAM. Here a null user ends the loop,
		// unlike the first pass.
		while(true){
			
			iCount++;
			if (iCount > MAX_COUNT_ROLLBACK) {
				this.getPmSource().getProfileManagerService().getDAO().rollback(false);
				iCount = 0;
			}
			
			SUser targetUser = this.getTargetSourceService().getNextUser();
			if(targetUser == null){
				break;
			}
			
			logger.debug("Init compare targetUser: "+ targetUser.getCode());
			manageUserEvent(EventCode.ELABORATO_UTENTE, "", targetUser, ObjectType.TARGET_USER, false);
			
			// The target code is upper-cased before the IAM lookup, while the first pass looks up
			// the target with the IAM code as it is. findUser took the users matched there out of
			// the target's results, so only target users the first pass never compared are left.
			SUser pmUser = this.getPmSource().findAccountUser(targetUser.getCode().toUpperCase());
			
			compareUser(pmUser, targetUser);
							
			logger.debug("End compare targetUser: "+ targetUser.getCode());
		}
	}	
	
	
	/**
	 * Comparazione di due profili di utenti
	 * 
	 * @param pmProfile
	 * @param targetProfile
	 */
	protected void compareProfile(SProfile pmProfile, SProfile targetProfile){
		// Reports whichever side is missing. When both are present, nothing is reported.
		if (pmProfile == null && targetProfile == null) {
			return;
		}

		if (targetProfile == null) {
			manageProfileEvent(EventCode.FUNZIONALITA_NON_TROVATA_SU_TARGET,
					"Profile not present on the Target.", pmProfile, ObjectType.PM_PROFILE);
		}
		
		if (pmProfile == null) {
			manageProfileEvent(EventCode.FUNZIONALITA_NON_TROVATA_SU_PM, "Profile not present on IAM.",
					targetProfile, ObjectType.TARGET_PROFILE);
		}		
	}
	
	/**
	 * Comparazione di due utenti.
	 * 
	 * @param pmUser
	 * @param targetUser
	 */
	protected void compareUser(SUser pmUser, SUser targetUser){
		// Gli utenti sono entrambi null
		if (pmUser == null && targetUser == null) {
			// Both sides missing means there is nothing to report.
			return;
		}

		// L'utente non e' presente su PM ma e' presente sul target.
		if (pmUser == null) {
			manageUserEvent(EventCode.UTENTE_SU_TARGET_MA_NON_SU_PM, "Account present on the target but not on IAM.",
					targetUser, ObjectType.TARGET_USER, true);
			
			// The disabled state is read only from the target side, because no IAM user exists
			// here.
			if (targetUser.isDisabledApplication()){
				manageUserEvent(EventCode.UTENTE_BLOCCATO_SU_TARGET, "", 
								targetUser, ObjectType.TARGET_USER, false);
			}
			
			return;
		}
		
		// L'utente e' stato cessato 
		if (pmUser.isCessed()) {
			manageUserEvent(EventCode.UTENTE_CESSATO, "User ceased on IAM.", pmUser, ObjectType.PM_USER, false);
		}

		/*
		 *  L'utente non e' presente sul target ma e' presente su PM.
		 */
		if (targetUser == null) {
			manageUserEvent(EventCode.UTENTE_SU_PM_E_NON_SU_TARGET, "User present on IAM but not on the target", 
							pmUser, ObjectType.PM_USER, true);

			// With no target user, the later checks on identity, profiles and services are
			// skipped.
			return;
		}
				
		// L'utente non e' matchato su PM
		if (!pmUser.isMatched()) {
			manageUserEvent(EventCode.UTENTE_SU_TARGET_UNMATCHED_SU_PM, "User unmatched on IAM.", targetUser, ObjectType.TARGET_USER, false);
		}

		// Lo stato di disabling deve essere lo stesso sul Profile Manager e sul Target.
		if (pmUser.isDisabledApplication() != targetUser.isDisabledApplication()) {
			// Both of these events pass targetUser as the object but tag it as PM_USER.
			if (pmUser.isDisabledApplication()) {
				manageUserEvent(EventCode.UTENTE_BLOCCATO_SU_IAM_E_NON_SU_TARGET, "Account blocked on IAM but not on the target.",
						targetUser, ObjectType.PM_USER, false);
			} else {
				manageUserEvent(EventCode.UTENTE_BLOCCATO_SU_TARGET_E_NON_SU_IAM, "Account blocked on the taregt but not on IAM.", 
						targetUser, ObjectType.PM_USER, false);
			}
		}
		
		/*
		 * Verifica le identita' tra utenti su PM e utenti su Target.
		 */
		if ( !pmUser.isSameIdentity(targetUser) ) {
			manageUserEvent(EventCode.UTENTE_SU_PM_E_SU_TARGET_MA_IDENTITY_DIVERSI, 
					"", targetUser, ObjectType.TARGET_USER, false);
		}
		
		compareUserProfile(pmUser, targetUser);
		
		compareUserProfileService(pmUser, targetUser);
		
	}
	
	/** 
	 * Comparazione tra le funzionalita' assegnate a un utente su PM e sul target.
	 * 
	 * @param pmUser
	 * @param targetUser
	 * @return true se sono state trovate differenze
	 */
	protected boolean compareUserProfile(SUser pmUser, SUser targetUser){		
		boolean diff = false;
		
		/*
		 * Le utenze sono identiche dal punto di vista della gestione dei profili.
		 */
		if (pmUser.isEquals(targetUser)) {
			return diff;
		}
		
		EventCode eventCode = EventCode.UTENTE_SU_PM_E_SU_TARGET_MA_DIVERSI;
		
		/*
		 * Profili su PM
		 */
		CompareLog compareLogParent = new CompareLog();
		compareLogParent.setEventCode(eventCode);
		compareLogParent.setMessage("There are differences between target and IAM.");
		compareLogParent.setObjectCode(pmUser.getCode());
		compareLogParent.setObjectType(ObjectType.PM_USER.getCode());
		
		// The sets are cloned because removeAll changes its receiver; without the clone the users'
		// own profile sets would lose elements.
		HashSet<SProfile> pmProf = (HashSet)pmUser.getProfiles().clone();
		HashSet<SProfile> targetProf = (HashSet)targetUser.getProfiles().clone();
		
		pmProf.removeAll(targetProf);
		if(!pmProf.isEmpty()){
			for (SProfile profile : pmProf) {
				diff = true;
				
				CompareLog compareLogChild = new CompareLog();
				compareLogChild.setEventCode(EventCode.FUNZIONALITA_NON_TROVATA_SU_TARGET);
				compareLogChild.setObjectCode(profile.getName());
				compareLogChild.setObjectType(ObjectType.PM_PROFILE.getCode());
				compareLogChild.setObject(profile);
				compareLogChild.setMessage("Functionalty assigned on IAM but not on the taregt");
				
				compareLogParent.addCompareLog(compareLogChild);
			}
		}
		
		/*
		 * Profili su Target
		 */
		pmProf = (HashSet)pmUser.getProfiles().clone();
		targetProf = (HashSet)targetUser.getProfiles().clone();
		
		targetProf.removeAll(pmProf);
		if(!targetProf.isEmpty()){
			for (SProfile profile : targetProf) {
				diff = true;
				
				CompareLog compareLogChild = new CompareLog();
				compareLogChild.setEventCode(EventCode.FUNZIONALITA_NON_ASSEGNATA);
				compareLogChild.setObjectCode(profile.getName());
				compareLogChild.setObjectType(ObjectType.TARGET_PROFILE.getCode());
				compareLogChild.setObject(profile);
				compareLogChild.setMessage("Functionalty assigned on the taregt but on IAM");
				
				compareLogParent.addCompareLog(compareLogChild);
			}
		}
		
		
		updateEvent(eventCode, compareLogParent, "User present on IAM and target but with differences");
		
		return diff;
	}
	
	/**
	 * Comparazione tra le associazioni funzionalita' e servizi di un utenti su Target e PM.
	 * 
	 * @param pmUser
	 * @param targetUser
	 */
	protected boolean compareUserProfileService(SUser pmUser, SUser targetUser){				
		
		boolean diff = false;
					
		EventCode eventCode = EventCode.UTENTE_SU_PM_E_SU_TARGET_MA_RIGHT_DIVERSI;

		
		CompareLog compareLogParent = new CompareLog();
		compareLogParent.setEventCode(eventCode);
		compareLogParent.setMessage("ere are differences between target and IAM services.");
		compareLogParent.setObjectCode(pmUser.getCode());
		compareLogParent.setObjectType(ObjectType.PM_USER.getCode());
		
		diff = diffPMUserTargetUserService(pmUser, targetUser, compareLogParent);
		
		if(diff){
			updateEvent(eventCode, compareLogParent, "User present on target and IAM but with differences on services");
		}
		
		return diff;
	}
	
	/**
	 * Adds one child log to compareLogParent for each service value that exists on one side and
	 * not the other, checked in both directions. Returns true if any child was added. Profiles
	 * with no services are ignored. Example: IAM key k has values [a, b] and the target has [b],
	 * which yields one SERVIZIO_NON_TROVATO_SU_TARGET child for k=a.
	 */
	private boolean diffPMUserTargetUserService(SUser pmUser, SUser targetUser, CompareLog compareLogParent){
		
		boolean diff = false;
		
		HashSet<SProfile> listPMUserProfileService = pmUser.getProfilesWithServices();
		for (SProfile sPMProfile : listPMUserProfileService) {	
			// Se non ci sono servizi si passa al successivo.
			if (sPMProfile.getServices().isEmpty()) {
				continue;
			}
			
			SProfile targetProfile = targetUser.getProfileWithServices(sPMProfile);
			// Profilo vuoto se non esiste.
			if (targetProfile == null) {
				// An empty profile stands in for a missing one, so every IAM value counts as
				// absent on the target.
				targetProfile = new SProfile();
			}		

			// Confrontiamo tutti i servizi del profilo.
			for (String key : sPMProfile.getServices().keySet()) {				
				// Prendiamo tutti i valori di ogni chiave
				final List<String> pmKeyValuesTmp = sPMProfile.getServices().get(key);
				// The values are copied so that removeAll below does not change the profile's own
				// service list.
				final List<String> pmKeyValues = new ArrayList<String>();
				for(String keyTmp : pmKeyValuesTmp){
					pmKeyValues.add(keyTmp);
				}

				List<String> targetKeyValues = targetProfile.getServices().get(key);
				// Tutte i valori inizializzati per definizioni.
				if(targetKeyValues == null){
					targetKeyValues = new ArrayList<String>();
				}
				
				// removeAll drops every occurrence, so duplicate IAM values present once on the
				// target are all removed.
				pmKeyValues.removeAll(targetKeyValues);
				
				for(String strValue : pmKeyValues	){
					diff = true;
					
					CompareLog compareLogChild = new CompareLog();
					compareLogChild.setEventCode(EventCode.SERVIZIO_NON_TROVATO_SU_TARGET);
					compareLogChild.setObjectCode(sPMProfile.getName());
					compareLogChild.setObjectType(ObjectType.PM_RIGHT.getCode());
					
					SProfile tmp = new SProfile();
					tmp.setApplication(sPMProfile.getApplication());
					tmp.setCodProfile(sPMProfile.getCodProfile());
					tmp.setDate(sPMProfile.getDate());
					tmp.setDescription(sPMProfile.getDescription());
					tmp.setName(sPMProfile.getName());
					tmp.setType(sPMProfile.getType());
					tmp.setTypeDescription(sPMProfile.getTypeDescription());
					
					final String[] keyValue = {key,strValue};
					tmp.setKeyValue(keyValue);
										
					compareLogChild.setObject(tmp);
					compareLogChild.setMessage("Service assigned on IAM but not on the target");
					
					compareLogParent.addCompareLog(compareLogChild);
				}
			}
		}
		
		HashSet<SProfile> listTUserProfileService = targetUser.getProfilesWithServices();
		for (SProfile targetProfile : listTUserProfileService) {
			// Se non ci sono servizi si passa al successivo.
			if (targetProfile.getServices().isEmpty()) {
				continue;
			}
			
			SProfile sPMProfile = pmUser.getProfileWithServices(targetProfile);
			// Profilo vuoto se non esiste.
			if (sPMProfile == null) {
				sPMProfile = new SProfile();
			}
			
			// Confrontiamo tutti i servizi del profilo.
			for(String key: targetProfile.getServices().keySet()) {
				// Prendiamo tutti i valori di ogni chiave.
				final List<String> targetKeyValuesTmp = targetProfile.getServices().get(key);
				final List<String> targetKeyValues = new ArrayList<String>();
				for(String keyTmp : targetKeyValuesTmp){
					targetKeyValues.add(keyTmp);
				}

				List<String> pmKeyValues = sPMProfile.getServices().get(key);
				// Tutte i valori inizializzati per definizioni (nel caso si annulli l'assegnazione delle servizio)
				if( pmKeyValues == null ){
					pmKeyValues = new ArrayList<String>();
				}
				
				targetKeyValues.removeAll(pmKeyValues);
								
				for (String strValue : targetKeyValues) {
					diff = true;
					
					CompareLog compareLogChild = new CompareLog();
					compareLogChild.setEventCode(EventCode.SERVIZIO_NON_ASSEGNATO);
					compareLogChild.setObjectCode(targetProfile.getName());
					compareLogChild.setObjectType(ObjectType.TARGET_RIGHT.getCode());
					
					// Target-side children also copy attr1 to attr5, which the IAM-side children
					// do not.
					SProfile tmp = new SProfile();
					tmp.setApplication(targetProfile.getApplication());
					tmp.setCodProfile(targetProfile.getCodProfile());
					tmp.setDate(targetProfile.getDate());
					tmp.setDescription(targetProfile.getDescription());
					tmp.setName(targetProfile.getName());
					tmp.setType(targetProfile.getType());
					tmp.setTypeDescription(targetProfile.getTypeDescription());
					tmp.setAttr1(targetProfile.getAttr1());
					tmp.setAttr2(targetProfile.getAttr2());
					tmp.setAttr3(targetProfile.getAttr3());
					tmp.setAttr4(targetProfile.getAttr4());
					tmp.setAttr5(targetProfile.getAttr5());


					final String[] keyValue = {key,strValue};
					tmp.setKeyValue(keyValue);
					
					compareLogChild.setObject(tmp);
					compareLogChild.setMessage("Service assigned on the target but not on IAM");
					
					compareLogParent.addCompareLog(compareLogChild);
				}
			}
		}
		
		return diff;		
	}
	
	/**
	 * Crea il nuovo messaggio. Utilizzato per creare un messaggio a partire da un <tt>SUser</tt>
	 * 
	 * @param eventCode
	 * @param message
	 * @param user
	 * @param oT
	 * @param detail
	 */
	protected void manageUserEvent(EventCode eventCode, String message, SUser user, ObjectType oT, boolean detail){			
		CompareLog compareLogParent = new CompareLog();
		compareLogParent.setEventCode(eventCode);
		compareLogParent.setMessage(message);
		compareLogParent.setObjectCode(user.getCode());
		compareLogParent.setObjectType(oT.getCode());
		compareLogParent.setObject(user);
		
		if(detail){
			if(!user.getProfiles().isEmpty()){
				for (SProfile profile : user.getProfiles()) {
					CompareLog compareLogChild = new CompareLog();
					compareLogChild.setObject(profile);
					compareLogChild.setObjectCode(profile.getName());
					// PM_USER is matched by code. Any other object type is treated as target-side.
					if(oT.getCode() == ObjectType.PM_USER.getCode()){
						compareLogChild.setEventCode(EventCode.FUNZIONALITA_NON_TROVATA_SU_TARGET);
						compareLogChild.setObjectType(ObjectType.PM_PROFILE.getCode());
					}else{
						compareLogChild.setEventCode(EventCode.FUNZIONALITA_NON_TROVATA_SU_PM);
						compareLogChild.setObjectType(ObjectType.TARGET_PROFILE.getCode());
					}
					
					compareLogParent.addCompareLog(compareLogChild);
				}
			}
			
			if(!user.getProfilesWithServices().isEmpty()){
				if(oT.getCode() == ObjectType.PM_USER.getCode()){									
					// An empty SUser as the other side makes every service value of this user show
					// up as a difference.
					diffPMUserTargetUserService(user, new SUser(), compareLogParent);
				}else{
					diffPMUserTargetUserService(new SUser(), user, compareLogParent);
				}
				
			}
		}
		updateEvent(eventCode, compareLogParent, null);
	}

	protected void manageProfileEvent(EventCode eventCode, String message, SProfile profile, ObjectType oT) {	
		CompareLog compareLogParent = new CompareLog();
		compareLogParent.setObject(profile);
		compareLogParent.setEventCode(eventCode);
		compareLogParent.setMessage(message);
		compareLogParent.setObjectCode(profile.getName());
		compareLogParent.setObjectType(oT.getCode());
		
		updateEvent(eventCode, compareLogParent, null);
	}
	
	/**
	 * Each event goes both into the container and onto the current execution log. The container
	 * and its execution log must be set before any comparison runs.
	 */
	protected void updateEvent(EventCode eventCode, CompareLog compareLogParent, String message)
	{
		/*
		 * New log
		 */
		SyncleanCompareEvent syncleanCompareEvent = new SyncleanCompareEvent(eventCode, compareLogParent, message);	
		getSyncleanEventContainer().add(syncleanCompareEvent);
		
		getSyncleanEventContainer().getExecutionLog().addCompareLog(compareLogParent);		
	}
}
