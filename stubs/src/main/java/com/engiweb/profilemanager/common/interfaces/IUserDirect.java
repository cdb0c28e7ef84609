/*
 * Stand-in for the governance core's in-process user service
 * (com.engiweb.profilemanager.common.interfaces), reached through common.direct.DirectFactory under
 * "profilemanager.UserEJB"; it works on the connection of the DAO it is given.
 */
package com.engiweb.profilemanager.common.interfaces;

import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.profilemanager.common.bean.entitlement.EntitlementBean;
import com.engiweb.toolkit.common.BackendException;

public interface IUserDirect {

	/**
	 * The stored account of a person: an AccountBean by id or else by person_id and pwdcfg_id (and
	 * code when set). Not found: BackendException when mustExist, otherwise the bean given with id 0.
	 */
	AbstractBean checkAB(AbstractBean bean, boolean mustExist, DAO dao) throws BackendException;

	/**
	 * The entitlements assigned to the user directly, restricted to the filter's application_id
	 * (when set), by id; paging null: all of them.
	 */
	BeanList<EntitlementBean> findProfile(EntitlementBean filter, UserBean user, Paging paging, DAO dao)
			throws BackendException;

	/**
	 * The roles the user holds (assigned entitlements that hold other entitlements), through
	 * which the user gets their child entitlements; by id, paging null: all of them. The first two
	 * arguments and the flag are not used (callers pass null, null, false).
	 */
	BeanList<EntitlementBean> findDelegatedEntitlement(Object unused1, Object unused2, UserBean user, boolean unusedFlag,
			Paging paging, DAO dao) throws BackendException;
}
