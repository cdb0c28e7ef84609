/*
 * Keeps the comparison logic it inherits and adds persistence and event output for
 * synchronisation. After each user pair is compared it commits the profile manager DAO. Each time
 * an event is recorded, it also writes matching target events through the application interface.
 * The account event comes first and its permission and right events follow, except that an account
 * removal is written after its children. Failures in the commit or in writing events are logged
 * and do not stop the comparison.
 */
package com.norterix.synclean.backend.dao.service;

import com.norterix.synclean.backend.hbean.CompareLog;
import com.norterix.synclean.business.SProfile;
import com.norterix.synclean.business.SUser;
import com.norterix.synclean.enums.EventCode;
import com.engiweb.logger.ILogger;
import com.engiweb.profilemanager.common.bean.event.EventTargetBean;
import com.engiweb.profilemanager.common.interfaces.IApplicationDirect;
import com.engiweb.ruleengine.backend.enumerations.Flow;
import com.engiweb.toolkit.common.DBMSException;

import common.direct.DirectFactory;

import java.util.Date;
import java.util.Iterator;

public class SyncServiceImpl extends CompareServiceImpl {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public SyncServiceImpl(ILogger logger) {
		super(logger);
	}

	@Override
	protected void compareUser(SUser pmUser, SUser targetUser) {
		// When there is no user on either side there is nothing to compare, so no commit happens
		// either.
		if (pmUser == null && targetUser == null)
			return;

		super.compareUser(pmUser, targetUser);

		try {
			// Committing after every user pair means one user's changes persist even if a later
			// user fails. A DBMSException is logged and the run goes on.
			getPmSource().getProfileManagerService().getDAO().commit();
		} catch (DBMSException e) {
			logger.error("", e);
		}
	}

	@Override
	protected void updateEvent(EventCode eventCode, CompareLog compareLogParent, String message) {
		// The inherited event handling runs first. Any exception from writing the target events is
		// caught below, so the caller never sees it.
		super.updateEvent(eventCode, compareLogParent, message);

		try {
			writeToEventTarget(eventCode, compareLogParent);

		} catch (Exception e) {
			logger.error("", e);
		}
	}

	private void writeToEventTarget(EventCode eventCode, CompareLog compareLogParent) throws Exception {
		// The application interface is looked up again on every call. It is used for every insert
		// in this method.
		IApplicationDirect iApplicationDirect = (IApplicationDirect) DirectFactory
				.getDirectInterface("profilemanager.ApplicationEJB");

		EventTargetBean eT = new EventTargetBean();
		eT.setSyncStatus(0L);
		// The parent event code picks the account operation. Codes 30 and 31 both map to account
		// disable. Any code not listed returns at once, so neither the account nor its children
		// are written. Codes 18 and 36 leave the operation null: only the child events are
		// written.
		switch (eventCode.getCode()) {
		case 7:
			eT.setOperation(Flow.LIVEEVENTS_TARGET_ACCOUNTUNMATCHED.getOperation());
			break;
		case 19:
			eT.setOperation(Flow.LIVEEVENTS_TARGET_ACCOUNTCREATE.getOperation());
			break;
		case 30:
			eT.setOperation(Flow.LIVEEVENTS_TARGET_ACCOUNTDISABLE.getOperation());
			break;
		case 29:
			eT.setOperation(Flow.LIVEEVENTS_TARGET_ACCOUNTENABLE.getOperation());
			break;
		case 31:
			eT.setOperation(Flow.LIVEEVENTS_TARGET_ACCOUNTDISABLE.getOperation());
			break;
		case 20:
			eT.setOperation(Flow.LIVEEVENTS_TARGET_ACCOUNTREMOVE.getOperation());
			break;
		case 37:
			eT.setOperation(Flow.LIVEEVENTS_TARGET_ACCOUNTMODIFY.getOperation());
			break;
		case 18:
		case 36:
			// no account event, only the child events are written
			break;
		default:
			return;
		}

		// The object code and target name are always copied. User details, including the process
		// ID, are copied only when the logged object is an SUser.
		eT.setCode(compareLogParent.getObjectCode());
		if (compareLogParent.getObject() != null) {
			Object userO = compareLogParent.getObject();
			if (userO instanceof SUser) {
				SUser sUser = (SUser) (userO);
				eT.setName(sUser.getName());
				eT.setSurname(sUser.getSurname());
				eT.setEmail(sUser.getEmail());
				eT.setDn(sUser.getDn());
				eT.setDisplayName(sUser.getDisplayName());
				eT.setIdentityUID(sUser.getIdentityUid());
				eT.setAttr1(sUser.getAttr1());
				eT.setAttr2(sUser.getAttr2());
				eT.setAttr3(sUser.getAttr3());
				eT.setAttr4(sUser.getAttr4());
				eT.setAttr5(sUser.getAttr5());
				eT.setProcessID(this.getTargetSourceService().getProcessID());
			}
		}

		eT.setTarget(this.getWorkingApplication().getTargetName());

		eT.setDateEvent(new Date());
		eT.setDateProcess(new Date());

		eT.setOwnership("SYNC");

		eT.setState(0L);

		eT.setPriority(1L);

		// an account removal is written after its permission events
		if (eT.getOperation() != null && !eT.getOperation().equals(Flow.LIVEEVENTS_TARGET_ACCOUNTREMOVE.getOperation())) {

			iApplicationDirect.insertAB(eT, this.getPmSource().getProfileManagerService().getDAO());
		}

		// Each child compare log becomes its own event with the parent's object code. Child codes
		// 11 and 22 both become permission add. Other unlisted codes are skipped by the continue.
		for (Iterator<CompareLog> cLogIter = compareLogParent.getCompareLogs().iterator(); cLogIter.hasNext();) {

			CompareLog cLog = cLogIter.next();
			EventTargetBean eTChildren = new EventTargetBean();

			eTChildren.setSyncStatus(0L);
			eTChildren.setCode(compareLogParent.getObjectCode());
			switch (cLog.getEventCode().getCode()) {
			case 11:
			case 22:
				eTChildren.setOperation(Flow.LIVEEVENTS_TARGET_PERMISSIONADD.getOperation());
				break;
			case 21:
				eTChildren.setOperation(Flow.LIVEEVENTS_TARGET_PERMISSIONREMOVE.getOperation());
				break;
			case 34:
				eTChildren.setOperation(Flow.LIVEEVENTS_TARGET_RIGHTREMOVE.getOperation());
				break;
			case 35:
				eTChildren.setOperation(Flow.LIVEEVENTS_TARGET_RIGHTADD.getOperation());
				break;
			default:
				continue;
			}

			// The child's object code goes into both functionality and attr3.
			eTChildren.setFunctionality(cLog.getObjectCode());
			eTChildren.setAttr3(cLog.getObjectCode());
			eTChildren.setTarget(this.getWorkingApplication().getTargetName());

			eTChildren.setDateEvent(new Date());
			eTChildren.setDateProcess(new Date());

			eTChildren.setOwnership("SYNC");

			eTChildren.setState(0L);

			eTChildren.setPriority(1L);

			// Profile details are copied only when the child object is an SProfile. Otherwise the
			// child is still inserted with just the common fields.
			if (cLog.getObject() != null && cLog.getObject() instanceof SProfile) {
				SProfile p = (SProfile) cLog.getObject();

				eTChildren.setAttr11(p.getAttr1());
				eTChildren.setAttr12(p.getAttr2());
				eTChildren.setAttr13(p.getAttr3());
				eTChildren.setAttr14(p.getAttr4());
				eTChildren.setAttr15(p.getAttr5());
				eTChildren.setApplication(p.getApplication());
				eTChildren.setFunctionalityType(p.getType());
				eTChildren.setProcessID(this.getTargetSourceService().getProcessID());
				
				// A non-null key value must hold at least two entries, or indexing [1] throws. The
				// two entries go to attr5 and attr6.
				if (p.getKeyValue() != null) {
					eTChildren.setAttr5(p.getKeyValue()[0]);
					eTChildren.setAttr6(p.getKeyValue()[1]);
				}

				// For a permission add, a non-null description overwrites the attr5 that was taken
				// from the key value.
				if (Long.valueOf(Flow.LIVEEVENTS_TARGET_PERMISSIONADD.getOperation()).equals(eTChildren.getOperation())) {
					if (p.getDescription() != null) {
						eTChildren.setAttr5(p.getDescription());
					}
				}

				// The profile's own date replaces the current time set a few lines above.
				if (p.getDate() != null) {
					eTChildren.setDateEvent(p.getDate());
				}
			}

			iApplicationDirect.insertAB(eTChildren, this.getPmSource().getProfileManagerService().getDAO());
		}

		// The removal is inserted only after every child event has been written.
		if (eT.getOperation() != null && eT.getOperation().equals(Flow.LIVEEVENTS_TARGET_ACCOUNTREMOVE.getOperation())) {
			iApplicationDirect.insertAB(eT, this.getPmSource().getProfileManagerService().getDAO());
		}
	}

	@Override
	protected boolean compareUserProfile(SUser pmUser, SUser targetUser) {
		// Returns the inherited result unchanged.
		boolean b = super.compareUserProfile(pmUser, targetUser);
		return b;
	}
}
