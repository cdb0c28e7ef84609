/*
 * Stand-in for the governance core's user service (the "profilemanager.UserEJB" direct
 * interface): the accounts of people (pwdmanagement) and the entitlements assigned to them
 * (user_entitlement, entitlement, entitlement_hier), in the DAO's schema and on its connection.
 */
package com.engiweb.profilemanager.backend.direct;

import java.util.ArrayList;
import java.util.List;

import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.profilemanager.common.bean.entitlement.EntitlementBean;
import com.engiweb.profilemanager.common.interfaces.IUserDirect;
import com.engiweb.toolkit.common.BackendException;

public class UserDirect extends DirectSupport implements IUserDirect {

	@Override
	public AbstractBean checkAB(AbstractBean bean, boolean mustExist, DAO dao) throws BackendException {
		if (!(bean instanceof AccountBean)) {
			throw new BackendException(CmdHome.NULL_BEAN, "The user service checks an AccountBean");
		}
		return checkAccount((AccountBean) bean, mustExist, dao);
	}

	@Override
	public BeanList<EntitlementBean> findProfile(EntitlementBean filter, UserBean user, Paging paging, DAO dao)
			throws BackendException {
		StringBuilder sql = new StringBuilder(assigned(dao));
		List<Object> values = new ArrayList<Object>();
		values.add(userId(user));
		if (filter != null) {
			where(sql, values, "e.application_id", filter.getApplication_id());
		}
		sql.append(" order by e.id");
		return page(query(dao, sql.toString(), values, ENTITLEMENT), paging);
	}

	@Override
	public BeanList<EntitlementBean> findDelegatedEntitlement(Object unused1, Object unused2, UserBean user,
			boolean unusedFlag, Paging paging, DAO dao) throws BackendException {
		String sql = assigned(dao) + " and exists (select 1 from " + table(dao, "entitlement_hier")
				+ " h where h.parent_id = e.id) order by e.id";
		List<Object> values = new ArrayList<Object>();
		values.add(userId(user));
		return page(query(dao, sql, values, ENTITLEMENT), paging);
	}

	/** The entitlements assigned to the user (parameter 1). */
	private static String assigned(DAO dao) throws BackendException {
		return "select " + ENTITLEMENT_COLUMNS + " from " + table(dao, "user_entitlement") + " ue join "
				+ table(dao, "entitlement") + " e on e.id = ue.entitlement_id left join " + table(dao, "application")
				+ " a on a.id = e.application_id where ue.user_id = ?";
	}

	private static Long userId(UserBean user) throws BackendException {
		if (user == null || user.getId() == null) {
			throw new BackendException(CmdHome.NULL_BEAN, "No user given");
		}
		return user.getId();
	}
}
