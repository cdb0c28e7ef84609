/*
 * Stand-in for the governance core's entitlement service (the "profilemanager.EntitlementEJB"
 * direct interface): entitlements and the roles that hold them (entitlement, entitlement_hier),
 * in the DAO's schema and on its connection.
 */
package com.engiweb.profilemanager.backend.direct;

import java.util.ArrayList;
import java.util.List;

import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.entitlement.EntitlementBean;
import com.engiweb.profilemanager.common.interfaces.IEntitlementDirect;
import com.engiweb.toolkit.common.BackendException;

public class EntitlementDirect extends DirectSupport implements IEntitlementDirect {

	@Override
	public BeanList<EntitlementBean> findEntitlementChild(EntitlementBean filter, EntitlementBean parent, Paging paging,
			DAO dao) throws BackendException {
		if (parent == null || parent.getId() == null) {
			throw new BackendException(CmdHome.NULL_BEAN, "No parent entitlement given");
		}
		StringBuilder sql = new StringBuilder("select " + ENTITLEMENT_COLUMNS + " from " + table(dao, "entitlement_hier")
				+ " h join " + table(dao, "entitlement") + " e on e.id = h.child_id left join " + table(dao, "application")
				+ " a on a.id = e.application_id where h.parent_id = ?");
		List<Object> values = new ArrayList<Object>();
		values.add(parent.getId());
		if (filter != null) {
			where(sql, values, "e.application_id", filter.getApplication_id());
			where(sql, values, "e.administrative", filter.getAdministrative());
		}
		sql.append(" order by e.id");
		return page(query(dao, sql.toString(), values, ENTITLEMENT), paging);
	}
}
