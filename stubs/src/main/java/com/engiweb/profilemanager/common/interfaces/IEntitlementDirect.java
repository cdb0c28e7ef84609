/*
 * Stand-in for the governance core's in-process entitlement service
 * (com.engiweb.profilemanager.common.interfaces), reached through common.direct.DirectFactory under
 * "profilemanager.EntitlementEJB"; it works on the connection of the DAO it is given.
 */
package com.engiweb.profilemanager.common.interfaces;

import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.entitlement.EntitlementBean;
import com.engiweb.toolkit.common.BackendException;

public interface IEntitlementDirect {

	/**
	 * The direct children of the parent entitlement (a role) matching the filter's non-null
	 * application_id and administrative, by id; paging null: all of them.
	 */
	BeanList<EntitlementBean> findEntitlementChild(EntitlementBean filter, EntitlementBean parent, Paging paging, DAO dao)
			throws BackendException;
}
