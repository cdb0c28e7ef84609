/*
 * Stand-in for the governance core's rights service (the "profilemanager.RightsEJB" direct
 * interface): the rights of people on their entitlements (user_right), in the DAO's schema and on
 * its connection.
 */
package com.engiweb.profilemanager.backend.direct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.ServiceAttributeBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.profilemanager.common.interfaces.IRightsDirect;
import com.engiweb.toolkit.common.BackendException;

public class RightsDirect extends DirectSupport implements IRightsDirect {

	@Override
	public BeanList<ServiceAttributeBean> findPersonRights(Object unused1, Object unused2, UserBean user, Paging paging,
			DAO dao) throws BackendException {
		if (user == null || user.getId() == null) {
			throw new BackendException(CmdHome.NULL_BEAN, "No user given");
		}
		String sql = "select entitlement_id, name, value from " + table(dao, "user_right")
				+ " where user_id = ? order by entitlement_id, name, id";
		List<Object> values = new ArrayList<Object>();
		values.add(user.getId());
		List<String[]> rows = query(dao, sql, values,
				rs -> new String[] { rs.getString("entitlement_id"), rs.getString("name"), rs.getString("value") });
		List<ServiceAttributeBean> rights = new ArrayList<ServiceAttributeBean>();
		ServiceAttributeBean current = null;
		for (String[] row : rows) {
			Long entitlementId = Long.valueOf(row[0]);
			if (current == null || !current.getEntitlement_id().equals(entitlementId)
					|| !Objects.equals(current.getName(), row[1])) {
				current = new ServiceAttributeBean();
				current.setEntitlement_id(entitlementId);
				current.setName(row[1]);
				rights.add(current);
			}
			current.getValues().add(row[2]);
		}
		return page(rights, paging);
	}
}
