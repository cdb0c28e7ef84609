/*
 * Stand-in for the governance core's in-process rights service
 * (com.engiweb.profilemanager.common.interfaces), reached through common.direct.DirectFactory under
 * "profilemanager.RightsEJB"; it works on the connection of the DAO it is given.
 */
package com.engiweb.profilemanager.common.interfaces;

import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.ServiceAttributeBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.toolkit.common.BackendException;

public interface IRightsDirect {

	/**
	 * The rights of the user: one bean per entitlement and right name with all its values, by
	 * entitlement id and name; paging null: all of them. The first two arguments are not used
	 * (callers pass null).
	 */
	BeanList<ServiceAttributeBean> findPersonRights(Object unused1, Object unused2, UserBean user, Paging paging, DAO dao)
			throws BackendException;
}
