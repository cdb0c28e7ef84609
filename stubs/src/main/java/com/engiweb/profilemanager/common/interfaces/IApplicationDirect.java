/*
 * Stand-in for the governance core's in-process application service
 * (com.engiweb.profilemanager.common.interfaces), reached through common.direct.DirectFactory under
 * "profilemanager.ApplicationEJB". Every method works on the connection of the DAO it is given (a
 * DAO opened on the governance core's schema, e.g. by openDAO); the caller commits.
 */
package com.engiweb.profilemanager.common.interfaces;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.BackendException;

public interface IApplicationDirect {

	/**
	 * Opens a DAO (a session and a transaction) on the schema dbUser. tx true: closing it commits;
	 * false: closing it rolls back what was not committed.
	 */
	DAO openDAO(boolean tx, String dbUser, String lastModUser, String codOper, ILogger logger) throws BackendException;

	/**
	 * The stored bean: a TargetBean by id or else by value, a PwdCfgBean or an ApplicationBean by
	 * id. Not found: BackendException when mustExist, otherwise the bean given.
	 */
	AbstractBean checkAB(AbstractBean bean, boolean mustExist, DAO dao) throws BackendException;

	/**
	 * The ApplicationBeans matching the non-null fields of the filter (id, target_id,
	 * syncDisable), by id; paging null: all of them. The second argument is not used (callers pass
	 * null).
	 */
	@SuppressWarnings("rawtypes")
	BeanList find(AbstractBean filter, Object unused, Paging paging, DAO dao) throws BackendException;

	/** Stores a new EventTargetBean (a row of event_target); returns it with its id. */
	AbstractBean insertAB(AbstractBean bean, DAO dao) throws BackendException;
}
