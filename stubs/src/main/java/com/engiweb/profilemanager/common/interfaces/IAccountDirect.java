/*
 * Stand-in for the governance core's in-process account service
 * (com.engiweb.profilemanager.common.interfaces), reached through common.direct.DirectFactory under
 * "profilemanager.AccountEJB"; it works on the connection of the DAO it is given.
 */
package com.engiweb.profilemanager.common.interfaces;

import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.BackendException;

public interface IAccountDirect {

	/**
	 * The stored AccountBean by id or else by code and pwdcfg_id (and person_id when set). Not
	 * found: BackendException when mustExist, otherwise the bean given with id 0.
	 */
	AbstractBean checkAB(AbstractBean bean, boolean mustExist, DAO dao) throws BackendException;
}
