/*
 * Serves as the target side of a comparison. It loads every grant row of one application and turns
 * them into users and profiles. Callers must first give it a DAO and an application and then call
 * initSearch. initSearch checks the row count against a control record and builds a map of users
 * keyed by upper-cased code, plus a set of all profiles. Callers then walk users after
 * rewindSearch, or profiles through getNextProfile. findUser and checkProfile remove what they
 * match, so whatever remains afterwards was never matched.
 */
package com.norterix.synclean.backend.dao.service;

import com.norterix.synclean.backend.dao.h.imp.TargetAuthDAOImp;
import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.backend.hbean.TargetAuth;
import com.norterix.synclean.business.SProfile;
import com.norterix.synclean.business.SUser;
import com.norterix.synclean.enums.EventCode;
import com.norterix.synclean.exception.EventCarrier;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class TargetSourceService implements SourceService {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	@Deprecated
	private Date lastImportDate;
	/**
	 * Fetched from the DAO on each initSearch.
	 */
	private String processID;

	private TargetAuthDAOImp applicationGrantDAO;
	private Application application;

	/**
	 * Keys are upper-cased user codes, so lookups ignore case. findUser removes entries from this
	 * map.
	 */
	private HashMap<String, SUser> userMapResult;
	private Iterator<SUser> userResultIterator;
	/**
	 * Holds every profile built from the grant rows; checkProfile removes entries. It is null
	 * until initSearch succeeds.
	 */
	public HashSet<SProfile> applicationProfile;
	public Iterator<SProfile> applicationIterator;
	/**
	 * Stays null unless the count check in initSearch passes.
	 */
	private Long count;

	public void closeSearch() {
	}

	public Boolean existsUser(String userCode) {
		// Only works after initSearch has built the map.
		return userMapResult.containsKey(userCode.toUpperCase());
	}

	public Long getCount() {
		return count;
	}

	/**
	 * Returns null until rewindSearch has created an iterator, and again once the iterator is
	 * exhausted.
	 */
	public SUser getNextUser() {
		if (userResultIterator == null)
			return null;

		if (!userResultIterator.hasNext())
			return null;

		return userResultIterator.next();
	}

	@Override
	public SProfile getNextProfile() {
		if (applicationProfile == null)
			return null;

		// The iterator is created on the first call and then kept. Only initSearch resets it, so a
		// second pass over profiles requires a new search.
		if (applicationIterator == null)
			applicationIterator = applicationProfile.iterator();

		if (applicationIterator.hasNext())
			return applicationIterator.next();

		return null;
	}

	public void initSearch() throws EventCarrier {
		// All search state is cleared first, so a failed call leaves no results from an earlier
		// search.
		this.userMapResult = null;
		this.count = null;
		this.userResultIterator = null;
		this.applicationProfile = null;
		this.applicationIterator = null;

		if (this.application == null)
			throw new IllegalStateException("application is null");

		this.processID = this.applicationGrantDAO.getProcessID(this.application);
		TargetAuth controlRecord = this.applicationGrantDAO.getControlRecord(this.application);
		if (controlRecord == null)
			throw new EventCarrier(EventCode.CONTROL_RECORD_NOT_FOUND,
					String.format("error: cache empty for application '%s'", this.application.getName()));

		// the control record holds the record count minus one
		long controlLong = Long.valueOf(controlRecord.getNote());
		// For example, a note of "41" means 42 rows are expected. A note of "-1" gives 0, which is
		// reported as an empty cache. A note that is not a number makes Long.valueOf throw
		// NumberFormatException.
		controlLong++;

		if (controlLong == 0)
			throw new EventCarrier(EventCode.CONTROL_RECORD_NOT_FOUND,
					String.format("error: cache empty for application '%s'", this.application.getName()));

		Long countDAO = this.applicationGrantDAO.countTargetAuth(this.application);
		long countLong = countDAO;

		// Users are built only when the actual row count equals the expected one, for example 42
		// and 42. Any other count raises the invalid-count event and nothing is built.
		if (countLong == controlLong) {
			this.count = countDAO;
			List<TargetAuth> searchResult = this.applicationGrantDAO.findTargetAuth(this.application);
			buildUser(searchResult);
		} else {
			throw new EventCarrier(EventCode.CONTROL_RECORD_INVALID_COUNT, String.format(
					"Record count = %s while cotrol record = %s for the application '%s'", countLong, controlLong,
					this.application.getName()));
		}
	}

	private void buildUser(List<TargetAuth> listAG) {
		// initSearch has just nulled the map, so each search starts with a new map and profile
		// set.
		if (userMapResult == null) {
			userMapResult = new HashMap<String, SUser>();
			applicationProfile = new HashSet<SProfile>();
		}
		for (TargetAuth applicationGrant : listAG) {
			SUser user = null;
			// The first row for a code creates the user from that row's columns. Later rows for
			// the same code, in any case, only add profiles to that user.
			if (!userMapResult.containsKey(applicationGrant.getCode().toUpperCase())) {
				user = new SUser();

				user.setCode(applicationGrant.getCode());
				user.setName(applicationGrant.getGivenName());
				user.setSurname(applicationGrant.getSurname());
				user.setEmail(applicationGrant.getEmail());
				user.setDn(applicationGrant.getDn());
				user.setDisplayName(applicationGrant.getDisplayName());
				user.setIdentityUid(applicationGrant.getIdentityUid());
				user.setDescription(applicationGrant.getDescUtente());
				user.setDisabledApplication(applicationGrant.isDisabled());

				user.setAttr1(applicationGrant.getAttr1());
				user.setAttr2(applicationGrant.getAttr2());
				user.setAttr3(applicationGrant.getAttr3());
				user.setAttr4(applicationGrant.getAttr4());
				user.setAttr5(applicationGrant.getAttr5());

				userMapResult.put(applicationGrant.getCode().toUpperCase(), user);
			} else {
				user = userMapResult.get(applicationGrant.getCode().toUpperCase());
			}

			// A row whose profile is "NOTAVAILABLE", in any case, still creates the user but adds
			// no profile.
			if (!applicationGrant.getProfilo().equalsIgnoreCase("NOTAVAILABLE")) {
				SProfile p = new SProfile();
				String codApplicazione = applicationGrant.getCodApplicazione();
				// A null or empty application code leaves the profile's application unset.
				if (codApplicazione != null && !"".equals(codApplicazione)) {
					p.setApplication(codApplicazione);
				}
				p.setDate(applicationGrant.getData());
				p.setName(applicationGrant.getProfilo());
				p.setDescription(applicationGrant.getDescProfilo());
				p.setCodProfile(applicationGrant.getCodProfilo());

				p.setAttr1(applicationGrant.getAttr1());
				p.setAttr2(applicationGrant.getAttr2());
				p.setAttr3(applicationGrant.getAttr3());
				p.setAttr4(applicationGrant.getAttr4());
				p.setAttr5(applicationGrant.getAttr5());

				p.setType(applicationGrant.getCodInsProfilo());

				user.addProfile(p);

				// A row that carries a right also yields a profile with services. If the user
				// already has a matching one, the right and its value are added to it. Otherwise
				// the new copy takes them and is added. Rows for the same profile therefore
				// collect their rights in one place.
				if (applicationGrant.getRight() != null) {
					SProfile pRight = new SProfile();
					if (codApplicazione != null && !"".equals(codApplicazione)) {
						pRight.setApplication(codApplicazione);
					}

					pRight.setDate(applicationGrant.getData());
					pRight.setName(applicationGrant.getProfilo());
					pRight.setDescription(applicationGrant.getDescProfilo());
					pRight.setCodProfile(applicationGrant.getCodProfilo());

					pRight.setType(applicationGrant.getCodInsProfilo());

					pRight.setAttr1(applicationGrant.getAttr1());
					pRight.setAttr2(applicationGrant.getAttr2());
					pRight.setAttr3(applicationGrant.getAttr3());
					pRight.setAttr4(applicationGrant.getAttr4());
					pRight.setAttr5(applicationGrant.getAttr5());
					SProfile tmp = user.getProfileWithServices(pRight);
					if (tmp != null) {
						tmp.addRightValue(applicationGrant.getRight(), applicationGrant.getRightValue());
					} else {
						pRight.addRightValue(applicationGrant.getRight(), applicationGrant.getRightValue());
						user.addProfileWithServices(pRight);
					}
				}

				applicationProfile.add(p);
			}
		}
	}

	@Override
	public Boolean isUserDisabled(String userCode) {
		return null;
	}

	public void rewindSearch() {
		if (userMapResult == null) {
		}
		// Each call starts a fresh iterator over the users still in the map. That requires
		// initSearch to have built it.
		userResultIterator = userMapResult.values().iterator();
	}

	public SUser findUser(String userCode) {
		// Removes the user once found, so users left in the map afterwards were never looked up.
		// Returns null when the code is absent.
		SUser user = userMapResult.get(userCode.toUpperCase());
		userMapResult.remove(userCode.toUpperCase());

		return user;
	}

	public boolean checkProfile(SProfile p) {
		if (p == null)
			return false;

		// True only when the profile was still in the set. Removing it means each profile matches
		// at most once.
		return applicationProfile.remove(p);
	}

	@Override
	public String getProcessID() {
		return processID;
	}

	@Override
	public void setTargetAuthDAO(TargetAuthDAOImp applicationGrantDAO) {
		this.applicationGrantDAO = applicationGrantDAO;
	}

	public void setApplication(Application application) {
		// Required before initSearch, which throws IllegalStateException while it is null.
		this.application = application;
	}
}
